/*
 * Keeps the punishments of members as rows of the HSPPunishment table, through a helper from
 * HSPCacheManager and one shared instance from getInstance. insert writes every entry of a
 * member's map in a single transaction. select rebuilds a map keyed by type, turning the stored
 * text back into a type with HSPCacheManager.getPunishmentType. deleteAll empties the table. End
 * dates are stored as whole seconds, with 0 meaning none.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentInfo;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentType;
import com.ixrorio.hsp.util.Log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-member punishment rows kept in the "HSPPunishment" table (one row per member and type),
 * reached through one shared instance whose database helper comes from HSPCacheManager.
 */
final class HSPPunishmentCache {
	private static final String TAG = "HSPPunishmentCache";

	/**
	 * loadData reads three of these columns by name, and memberNo is only used in the filter.
	 */
	private static String[] COLUMS = {"memberNo", "type", "count", "endDate"};

	/**
	 * Made on the first getInstance call. Later Contexts are ignored.
	 */
	private static HSPPunishmentCache sCache = null;

	private final SQLiteOpenHelper sDbHelper;

	private HSPPunishmentCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPPunishmentCache");
	}

	public static synchronized HSPPunishmentCache getInstance(Context context) {
		if (null == sCache) {
			sCache = new HSPPunishmentCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}

	/**
	 * Rows go in as one transaction; a rejected row (e.g. an unknown type) makes the result false.
	 */
	public boolean insert(long memberNo, Map<HSPPunishmentType, HSPPunishmentInfo> punishmentInfoMap) {
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		boolean result = true;

		db.beginTransaction();
		try {
			// Each row takes its type from the info itself, not from the map key, so a key and an
			// mType that differ store the mType.
			for (HSPPunishmentInfo info : punishmentInfoMap.values()) {
				Log.d(TAG, "HSPPunishmentCache Insert: " + memberNo + ":" + info.mType + ":" + info.mCount);
				if (db.insert("HSPPunishment", null, makeContentValues(memberNo, info)) < 0) {
					Log.w(TAG, "HSPPunishmentCache insert error " + memberNo + ":" + info.mType);
					result = false;
				}
			}
			// Reached even when some rows were rejected, so the accepted rows still commit and the
			// method returns false.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d(TAG, "HSPPunishmentCache Insert error in transaction", e);
			result = false;
		} finally {
			// If an exception skipped setTransactionSuccessful, ending the transaction here rolls
			// back every row of this call.
			db.endTransaction();
		}
		return result;
	}

	/**
	 * Returns null, not an empty map, when the member has no rows.
	 */
	public Map<HSPPunishmentType, HSPPunishmentInfo> select(long memberNo) {
		Log.d(TAG, "HSPPunishmentCache select: " + memberNo);

		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cur = db.query("HSPPunishment", COLUMS, "memberNo=?", new String[] { String.valueOf(memberNo) }, null, null, null);

		Map<HSPPunishmentType, HSPPunishmentInfo> punishmentInfoMap = null;
		if (null != cur) {
			if (cur.moveToFirst()) {
				// The map is only created once the first row exists, which is why a member without
				// rows gets null.
				punishmentInfoMap = new HashMap<HSPPunishmentType, HSPPunishmentInfo>();
				do {
					HSPPunishmentInfo info = loadData(cur);
					// Two rows of the same type collapse into one entry, and the one read later
					// wins.
					punishmentInfoMap.put(info.mType, info);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		HSPCacheManager.dbClose(db);
		return punishmentInfoMap;
	}

	public boolean deleteAll() {
		Log.d(TAG, "HSPPunishmentCache Delete All");
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// Also false when there was nothing to delete.
		boolean result = db.delete("HSPPunishment", null, null) > 0;
		HSPCacheManager.dbClose(db);
		return result;
	}

	private HSPPunishmentInfo loadData(Cursor c) {
		HSPPunishmentInfo info = new HSPPunishmentInfo();
		// The column holds the type's getValue text, and HSPCacheManager maps it back to a type.
		info.mType = HSPCacheManager.getPunishmentType(c.getString(c.getColumnIndex("type")));
		info.mCount = c.getInt(c.getColumnIndex("count"));
		// Stored in seconds, as HSPGameLogCache does; 0 means no date.
		long endDate = c.getLong(c.getColumnIndex("endDate"));
		if (endDate != 0) {
			// Seconds are turned back into milliseconds. For example, 90 stored becomes 90,000 ms.
			info.mReleaseDate = new Date(endDate * 1000);
		}
		return info;
	}

	private ContentValues makeContentValues(long memberNo, HSPPunishmentInfo info) {
		ContentValues cv = new ContentValues();
		cv.put("memberNo", memberNo);
		// A null type leaves the column out of the row rather than storing a value.
		if (null != info.mType) {
			cv.put("type", info.mType.getValue());
		}
		cv.put("count", info.mCount);
		if (null != info.mReleaseDate) {
			// Dividing by 1000 drops the milliseconds. A date that truncates to 0 seconds reads
			// back as no release date.
			cv.put("endDate", info.mReleaseDate.getTime() / 1000);
		}
		return cv;
	}
}
