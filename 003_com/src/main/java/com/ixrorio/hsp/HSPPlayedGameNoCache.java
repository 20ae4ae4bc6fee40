/*
 * Caches the game numbers each member has played in the local SQLite table HSPPlayedGameNo, one
 * row per member and game number. A single lazily created instance uses the open helper from
 * HSPCacheManager. A list stored by insert comes back from select, and delete or deleteAll clear
 * it. Each method opens the database and hands it back through HSPCacheManager.dbClose.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

final class HSPPlayedGameNoCache {
	private static final String TAG = "HSPPlayedGameNoCache";

	private static String[] COLUMS = {"memberNo", "gameNo"};
	
	private static HSPPlayedGameNoCache sCache = null;
	
	private final SQLiteOpenHelper sDbHelper;
	
	private HSPPlayedGameNoCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		
		Log.d(TAG, "HSPPlayedGameNoCache");
	}
	
	/**
	 * Synchronized lazy creation; only the first call's context is used.
	 */
	public static synchronized HSPPlayedGameNoCache getInstance(Context context) {
		if (null == sCache) {
			sCache = new HSPPlayedGameNoCache(context);

			Log.d(TAG, "getInstance");
		}
		return sCache;
	}
	
	/**
	 * Inserts the numbers in one transaction. The loop stops at the first failed insert and
	 * returns false, but setTransactionSuccessful still runs, so rows inserted before the failure
	 * are kept. For [3, 5, 7] with 5 failing, only 3 is stored. An exception rolls back every row
	 * instead. An empty list returns true.
	 */
	public boolean insert(long memberNo, List<Integer> gameNos) {
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		boolean result = true;
		
		db.beginTransaction();
		try {
			for (int gameNo : gameNos) {
				ContentValues playedGameNoValues = makeContentValues(memberNo, gameNo);
				Log.d(TAG, "HSPPlayedGameNoCache Insert: " + memberNo + ":" + gameNo);

				long rowId = db.insert("HSPPlayedGameNo", null, playedGameNoValues);
				if (rowId < 0) {
					result = false;
					Log.w(TAG,  "HSPPlayedGameNoCache Insert error!! " + memberNo + ":" + gameNo);
					break;
				}
			}			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			Log.d(TAG, "HSPPlayedGameNoCache Insert error in transaction", e);
		} finally {		
			db.endTransaction();
		}		
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	/**
	 * Returns null rather than an empty list when the member has no rows.
	 */
	public List<Integer> select(long memberNo) {
		Log.d(TAG, "HSPPlayedGameNoCache select: " + memberNo);
		
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cur = db.query("HSPPlayedGameNo", COLUMS, "memberNo=" + memberNo, null, null, null, null);

		List<Integer> gameNos = null;
		if (null != cur) {
			if (cur.moveToFirst()) {
				gameNos = new ArrayList<Integer>();
				do {
					gameNos.add(cur.getInt(cur.getColumnIndex("gameNo")));			
				} while (cur.moveToNext());
			}
			cur.close();
		}
		
		HSPCacheManager.dbClose(db);
		return gameNos;
	}

	/**
	 * True only when at least one row was removed; a null memberNo matches no row.
	 */
	public boolean delete(Long memberNo) {
		Log.d(TAG, "HSPPlayedGameNoCache Delete: " + memberNo);
		
		boolean result = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		result = db.delete("HSPPlayedGameNo", "memberNo=" + memberNo, null) > 0;
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	public boolean deleteAll() {
		Log.d(TAG, "HSPPlayedGameNoCache Delete All");
		
		boolean result = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		result = db.delete("HSPPlayedGameNo", null, null) > 0;
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	private ContentValues makeContentValues(long memberNo, int gameNo) {
		ContentValues cv = new ContentValues();
		cv.put("memberNo", memberNo);
		cv.put("gameNo", gameNo);
		return cv;
	}
}
