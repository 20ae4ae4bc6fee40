/*
 * Caches each member's identity-provider entries in the local SQLite table HSPIdpInfo, one row per
 * member and IDP code, holding the provider id and an expose flag. A single lazily created
 * instance takes its open helper from HSPCacheManager. Writes build their rows through
 * makeContentValues, and select rebuilds rows through loadData into the same HSPIDPCode-keyed map
 * that the bulk insert takes apart.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPInfo;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

final class HSPIdpInfoCache {
	private static final String TAG = "HSPIdpInfoCache";

	private static String[] COLUMS = {"memberNo", "idpCode", "idpId", "isExpose"};
	
	private static HSPIdpInfoCache sCache = null;
	
	private final SQLiteOpenHelper sDbHelper;
	
	private HSPIdpInfoCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		
		Log.d(TAG, "HSPIdpInfoCache");
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; the context is used
	 * only by the first call, and later calls ignore it.
	 */
	public static synchronized HSPIdpInfoCache getInstance(Context context) {
		if (null == sCache) {
			sCache = new HSPIdpInfoCache(context);

			Log.d(TAG, "getInstance");
		}
		return sCache;
	}
	
	/**
	 * Returns the new SQLite row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insert(long memberNo, String idpCode, String idpId, boolean isExpose) {
		Log.d(TAG, "HSPIdpInfoCache Insert: " + memberNo + ":" + idpCode + ":" + idpId + ":" + isExpose);
		
		long rowId = -1;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		ContentValues idpInfoValues = makeContentValues(memberNo, idpCode, idpId, isExpose);
		rowId = db.insert("HSPIdpInfo", null, idpInfoValues);		
		HSPCacheManager.dbClose(db);
		return rowId;
	}
	
	/**
	 * Inserts every map entry inside one transaction. A failed row only sets the result to false
	 * while the loop goes on, so the other rows are still committed. An exception skips
	 * setTransactionSuccessful, so endTransaction rolls back the whole batch. An empty map returns
	 * true.
	 */
	public boolean insert(long memberNo, Map<HSPIDPCode, HSPIDPInfo> idpInfoMap) {
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		boolean result = true;
		
		db.beginTransaction();
		try {
			for (HSPIDPInfo idpInfo : idpInfoMap.values()) {
				ContentValues idpInfoValues = makeContentValues(memberNo, idpInfo.mCode.getName(), idpInfo.mIDPID, idpInfo.mExposeID);
				Log.d(TAG, "HSPIdpInfoCache Insert: " + memberNo + ":" + idpInfo + ":" + idpInfo.mCode.getName() + ":" + idpInfo.mExposeID);
				long rowId = db.insert("HSPIdpInfo", null, idpInfoValues);
				if (rowId < 0) {
					Log.w(TAG, "HSPPunishmentCache insert error " + memberNo + ":" + idpInfo + ":" + idpInfo.mCode.getName() + ":" + idpInfo.mExposeID);
					result = false;
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.d(TAG, "HSPPunishmentCache Insert error in transaction", e);
			result = false;
		} finally {
			db.endTransaction();
		}
		return result;
	}
	
	/**
	 * Returns null rather than an empty map when the member has no rows. Entries are keyed by IDP
	 * code, so a later row with the same code replaces an earlier one.
	 */
	public Map<HSPIDPCode, HSPIDPInfo> select(long memberNo) {
		Log.d(TAG, "HSPIdpInfoCache select: " + memberNo);
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();		
		Cursor cur = db.query("HSPIdpInfo", COLUMS, "memberNo=" + memberNo, null, null, null, null);

		Map<HSPIDPCode, HSPIDPInfo> idpInfoMap = null;
		if (null != cur) {
			if (cur.moveToFirst()) {
				idpInfoMap = new HashMap<HSPIDPCode, HSPIDPInfo>();
				do {
					HSPIDPInfo idpInfo = loadData(cur);					
					idpInfoMap.put(idpInfo.mCode, idpInfo);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		HSPCacheManager.dbClose(db);
		return idpInfoMap;
	}
	
	/**
	 * True when at least one row was removed. A null memberNo builds the clause memberNo=null,
	 * which matches no row, so false is returned.
	 */
	public boolean delete(Long memberNo) {
		Log.d(TAG, "HSPIdpInfoCache Delete: " + memberNo);
		
		boolean result = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		result = db.delete("HSPIdpInfo", "memberNo=" + memberNo, null) > 0;
		HSPCacheManager.dbClose(db);
		return result;
	}

	/**
	 * Clears the rows of every member; returns false when the table was already empty.
	 */
	public boolean deleteAll() {
		Log.d(TAG, "HSPIdpInfoCache Delete All");
		
		boolean result = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		result = db.delete("HSPIdpInfo", null, null) > 0;
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	public boolean delete(long memberNo, HSPIDPCode idpCode) {
		Log.d(TAG, "HSPIdpInfoCache Delete: " + memberNo + ":" + idpCode);
		boolean result = false;
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		// the idp code is a string value, so it is bound as an argument instead of being written into the clause
		result = db.delete("HSPIdpInfo", "memberNo=" + memberNo + " and " 
				+ "idpCode" + "=?", new String[] {idpCode.getName()}) > 0;

		HSPCacheManager.dbClose(db);
		return result;
	}
	
	/**
	 * The stored code string is mapped back to an HSPIDPCode by HSPCacheManager.getIdpCode.
	 * isExpose is true only for a stored 1, which is how SQLite keeps a true Boolean put through
	 * ContentValues.
	 */
	private HSPIDPInfo loadData(Cursor c) {
		HSPIDPInfo idpCode = new HSPIDPInfo();
		idpCode.mCode = HSPCacheManager.getIdpCode(c.getString(c.getColumnIndex("idpCode")));		
		idpCode.mIDPID = c.getString(c.getColumnIndex("idpId"));
		idpCode.mExposeID = (c.getInt(c.getColumnIndex("isExpose")) == 1) ? true : false;
		Log.d(TAG, "HSPIdpInfoCache: " + idpCode.mCode + ":" + idpCode.mIDPID + ":" + idpCode.mExposeID);
		return idpCode;
	}

	/**
	 * A null idpCode or idpId is left out of the values, so this insert does not set that column.
	 */
	private ContentValues makeContentValues(long memberNo, String idpCode, String idpId, 
			boolean isExpose) {
		ContentValues cv = new ContentValues();
		cv.put("memberNo", memberNo);
		if (null != idpCode) {
			cv.put("idpCode", idpCode);
		}
		if (null != idpId) {
			cv.put("idpId", idpId);
		}
		cv.put("isExpose", isExpose);
		return cv;
	}
}
