/*
 * Caches member profiles as rows of the HSPProfile table, through a database helper that
 * HSPCacheManager supplies. There is one shared instance, made lazily by getInstance. The
 * single-row methods each open the database and hand it to HSPCacheManager.dbClose before
 * returning. makeContentValues turns a profile into a row and loadData turns it back. Dates are
 * stored as whole seconds and booleans as 1 or 0. selectProfiles runs one IN query and then
 * reorders the hits to match the caller's list.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide cache of member profiles in the HSPProfile table, reached through getInstance.
 * A repeated memberNo replaces the old row (the table's UNIQUE ... ON CONFLICT REPLACE).
 */
final class HSPProfileCache {
	private static final String TAG = "HSPProfileCache";

	/**
	 * loadData looks each column up by name, so the order here does not matter, but every column
	 * it reads must appear here.
	 */
	private static String[] COLUMS = {"memberNo",
		"isValid",
		"nickname",
		"exposeOnline",
		"lastLoginDate",
		"recentPlayedGameNo",
		"reservedData"};

	/**
	 * Created on the first getInstance call. The Context passed to any later call is ignored.
	 */
	private static HSPProfileCache sCache = null;

	private final SQLiteOpenHelper sDbHelper;

	private HSPProfileCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPProfileCache");
	}

	/**
	 * Synchronized so that two threads calling at the same time cannot each build an instance with
	 * its own helper.
	 */
	public static synchronized HSPProfileCache getInstance(Context context) {
		if (sCache == null) {
			sCache = new HSPProfileCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row.
	 */
	public long insert(HSPProfile profile) {
		Log.d(TAG, "HSPProfileCache insert: " + profile.mMemberNo);
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		long rowId = db.insert("HSPProfile", null, makeContentValues(profile));
		HSPCacheManager.dbClose(db);
		return rowId;
	}

	/**
	 * All rows go in one transaction, as in the other caches: a rejected row makes the result false,
	 * an exception rolls every row back.
	 */
	public boolean insert(List<HSPProfile> profileList) {
		boolean result = true;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for (HSPProfile profile : profileList) {
				Log.d(TAG, "HSPProfileCache insert: " + profile.mMemberNo);
				// A rejected row returns -1 and does not stop the loop, so the other rows are
				// still written.
				if (db.insert("HSPProfile", null, makeContentValues(profile)) < 0) {
					Log.w(TAG, "HSPProfileCache insert error " + profile.mMemberNo);
					result = false;
				}
			}
			// This is reached even after rejected rows, so the accepted rows are committed while
			// the method returns false.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			Log.d(TAG, "HSPProfileCache Insert error in transaction", e);
		} finally {
			db.endTransaction();
		}
		return result;
	}

	/**
	 * The cached profiles of the given members, in the order asked (members without a row are left
	 * out).
	 */
	public List<HSPProfile> selectProfiles(List<Long> memberNoList) {
		List<HSPProfile> list = new ArrayList<HSPProfile>();
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		// The placeholder text and the argument array come from the same list, so their counts
		// match. For example, [7, 9] gives "memberNo IN (?, ?)" with the arguments {"7", "9"}.
		Cursor cur = db.query("HSPProfile", COLUMS, makeWhereIn(memberNoList),
				makeSelectionArgs(memberNoList), null, null, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					list.add(loadData(cur));
				} while (cur.moveToNext());
			}
			cur.close();
		}
		HSPCacheManager.dbClose(db);

		// The query gives no ORDER BY, so the rows are put back in the order asked. Asking [9, 7]
		// returns 9 then 7, and a member number asked twice returns its profile twice.
		List<HSPProfile> resultList = new ArrayList<HSPProfile>();
		for (long no : memberNoList) {
			for (HSPProfile profile : list) {
				if (no == profile.mMemberNo) {
					resultList.add(profile);
					break;
				}
			}
		}
		return resultList;
	}

	/**
	 * The given member numbers that have a cached row, in the order asked.
	 */
	public List<Long> selectMemberNos(List<Long> memberNoList) {
		// This loads whole profiles just to read their numbers, so its order and duplicates are
		// the same as selectProfiles.
		List<HSPProfile> profiles = selectProfiles(memberNoList);
		List<Long> resultList = new ArrayList<Long>();
		for (HSPProfile profile : profiles) {
			resultList.add(profile.mMemberNo);
		}
		return resultList;
	}

	public boolean delete(long memberNo) {
		Log.d(TAG, "HSPProfileCache Delete: " + memberNo);
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// False when no row matched, for example for a member who was never cached.
		boolean result = db.delete("HSPProfile", "memberNo=?", new String[] { String.valueOf(memberNo) }) > 0;
		HSPCacheManager.dbClose(db);
		return result;
	}

	public boolean deleteAll() {
		Log.d(TAG, "HSPProfileCache Delete All");
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// Also false when the table was already empty, so false does not mean the delete failed.
		boolean result = db.delete("HSPProfile", null, null) > 0;
		HSPCacheManager.dbClose(db);
		return result;
	}

	private static String makeWhereIn(List<Long> memberNoList) {
		StringBuilder sbWhere = new StringBuilder("memberNo IN (");
		for (int i = 0; i < memberNoList.size(); i++) {
			// Only the first placeholder has no leading comma. Three members give "?, ?, ?".
			sbWhere.append(i == 0 ? "?" : ", ?");
		}
		return sbWhere.append(")").toString();
	}

	private static String[] makeSelectionArgs(List<Long> memberNoList) {
		String[] selectionArgs = new String[memberNoList.size()];
		for (int i = 0; i < selectionArgs.length; i++) {
			// A null element in the list makes toString throw here.
			selectionArgs[i] = memberNoList.get(i).toString();
		}
		return selectionArgs;
	}

	private HSPProfile loadData(Cursor c) {
		HSPProfile profile = new HSPProfile();
		profile.mMemberNo = c.getLong(c.getColumnIndex("memberNo"));
		// Booleans come back as 1 or 0 from makeContentValues, so only exactly 1 reads as true.
		profile.mIsValid = (c.getInt(c.getColumnIndex("isValid")) == 1);
		profile.mNickname = c.getString(c.getColumnIndex("nickname"));
		profile.mExposeOnline = (c.getInt(c.getColumnIndex("exposeOnline")) == 1);
		// Stored in seconds, as HSPGameLogCache does; 0 means no date.
		long lastLoginTime = c.getLong(c.getColumnIndex("lastLoginDate"));
		if (lastLoginTime != 0) {
			// Seconds are turned back into milliseconds. For example, 1500 stored becomes
			// 1,500,000 ms.
			profile.mLastLoginDate = new Date(lastLoginTime * 1000);
		}
		profile.mRecentPlayedGameNo = c.getInt(c.getColumnIndex("recentPlayedGameNo"));
		profile.mReserved = c.getString(c.getColumnIndex("reservedData"));
		return profile;
	}

	private ContentValues makeContentValues(HSPProfile profile) {
		ContentValues cv = new ContentValues();
		cv.put("memberNo", profile.mMemberNo);
		cv.put("isValid", profile.mIsValid);
		// A null field is left out of the values, so the column gets whatever the table gives an
		// unset column.
		if (profile.mNickname != null)
			cv.put("nickname", profile.mNickname);
		cv.put("exposeOnline", profile.mExposeOnline);
		if (profile.mLastLoginDate != null)
			cv.put("lastLoginDate", profile.mLastLoginDate.getTime() / 1000);
		cv.put("recentPlayedGameNo", profile.mRecentPlayedGameNo);
		if (profile.mReserved != null)
			cv.put("reservedData", profile.mReserved);
		return cv;
	}
}
