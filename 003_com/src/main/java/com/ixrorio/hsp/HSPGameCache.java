/*
 * Keeps HSPGame records in the SQLite table "HSPGame", reached through a database helper that
 * HSPCacheManager provides. A single lazily created instance is shared by all callers. insert
 * turns each game into ContentValues and writes the whole list in one transaction. The select
 * methods rebuild HSPGame objects row by row through loadData, and select(List) also reorders its
 * results to follow the requested numbers. The read and delete methods hand the database to
 * HSPCacheManager.dbClose when they finish.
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

final class HSPGameCache {
	private static final String TAG = "HSPGameCache";
	private final SQLiteOpenHelper sDbHelper;
	/**
	 * Names that loadData reads back; they must match the keys written in makeContentValues.
	 */
	private static String[] COLUMS = {"gameNo",
		"gameId",
		"name",
		"iconURL",
		"statusCode",
		"adminMemberNo",
		"redirectionURL",
		"bundleId",
		"customURL",
		"marketURL"};
	
	private static HSPGameCache sCache = null;
	
	private HSPGameCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPGameCache");
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one instance; the context is used
	 * only on that first call, and later contexts are ignored.
	 */
	public static synchronized HSPGameCache getInstance(Context context) {
		if(sCache == null) {
			sCache = new HSPGameCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}
	
	public boolean insert(List<HSPGame> gameList) {
		boolean result = true;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for(HSPGame game : gameList) {
				ContentValues cv = makeContentValues(game);
				// insert 
				Log.d(TAG, "HSPGameCache insert: " + game);
				// SQLiteDatabase.insert returns -1 on error, so this only marks the result false
				// and keeps looping; the other rows are still inserted. HSPGame.loadGames clears
				// its server list only when this method returns true.
				if (db.insert("HSPGame", null, cv) < 0) {
					Log.w(TAG, "HSPGameCache insert error " + game);
					result = false;
				}
			}
			// Reached only when no exception was thrown; after an exception it is skipped, so
			// endTransaction rolls back every row in the batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			Log.d(TAG, "HSPGameCache Insert error in transaction", e);
		} finally {
			db.endTransaction();
		}
		return result;
	}
	
	public List<HSPGame> select(int startIndex, int size) {
		List<HSPGame> list = null;
		Log.d(TAG, "HSPGameCache select: " +startIndex + ":"  + size);
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		// The second argument is an upper ROWID bound, not a row count, so select(1, 10) returns
		// the rows with ROWID 1 through 10 inclusive.
		Cursor cur = db.query("HSPGame", COLUMS, 
				"ROWID BETWEEN " + startIndex + " AND " + size, 
				null, null, null, null);
		
		if (cur != null) {
			if (cur.moveToFirst()) {
				list = new ArrayList<HSPGame>();
				do {
					HSPGame loadData = loadData(cur);
					list.add(loadData);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		HSPCacheManager.dbClose(db);
		// Returns null rather than an empty list when no row matches.
		return list;
	}
	
	public List<HSPGame> select(List<Integer> gameNoList) {
		List<HSPGame> list = null;
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		StringBuilder sbWhere = new StringBuilder();
		
		sbWhere.append("gameNo").append(" IN (  ");
		String selectionArgs[] = new String[gameNoList.size()];
		for(int i=0;i<gameNoList.size();i++) {
			sbWhere.append("?, ");
			selectionArgs[i] = gameNoList.get(i).toString();
		}
		// Replaces the trailing ", " with ")", so for [3, 7] the clause becomes "gameNo IN (  ?,
		// ?)" with the arguments "3" and "7".
		sbWhere.replace(sbWhere.length()-2, sbWhere.length(), ")");
		Cursor cur = db.query("HSPGame", COLUMS, 
				sbWhere.toString(), 
				selectionArgs, null, null, null);
		
		if (cur != null) {
			if (cur.moveToFirst()) {
				list = new ArrayList<HSPGame>();
				do {
					HSPGame loadData = loadData(cur);
					list.add(loadData);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		
		// select 순서와 결과값이 뒤죽박죽일 수 있으므로 재조정 
		List<HSPGame> resultList = new ArrayList<HSPGame>();
		// Results follow the order of gameNoList. Numbers that are not cached are skipped, a
		// number requested twice is added twice, and only the first row matching each number is
		// used.
		if(list != null)
			for(int no : gameNoList) {
				for(HSPGame game : list) {
					if(no == game.mGameNo) {
						resultList.add(game);
						break;
					}
				}
			}
		HSPCacheManager.dbClose(db);
		return resultList;
	}
	
	public List<HSPGame> selectAll() {
		List<HSPGame> list = null;
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cur = db.query("HSPGame", COLUMS, 
				null, 
				null, null, null, null);
		
		if (cur != null) {
			if (cur.moveToFirst()) {
				list = new ArrayList<HSPGame>();
				do {
					HSPGame loadData = loadData(cur);
					list.add(loadData);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		HSPCacheManager.dbClose(db);
		return list;
	}
	
	
	public boolean delete(int gameNo) {
		Log.d(TAG, "HSPGameCache Delete: " + gameNo);
		boolean ret = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// Returns true only if at least one row was removed.
		ret = db.delete("HSPGame", "gameNo" + "=" + gameNo,
				null) > 0;
		HSPCacheManager.dbClose(db);
		return ret;
	}
	
	public boolean deleteAll() {
		Log.d(TAG, "HSPGameCache Delete All");
		boolean ret = false;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		ret = db.delete("HSPGame", 
				null, null) > 0;
		HSPCacheManager.dbClose(db);
		return ret;
	}
	
	private HSPGame loadData(Cursor c) {
		HSPGame game = new HSPGame();
		// Columns are looked up by name, so the order of COLUMS does not matter here.
		game.mGameNo = c.getInt(c.getColumnIndex("gameNo"));
		game.mGameID = c.getString(c.getColumnIndex("gameId"));
		game.mGameName = c.getString(c.getColumnIndex("name"));
		game.mGameIconURL = c.getString(c.getColumnIndex("iconURL"));
		game.mStatusCode = c.getString(c.getColumnIndex("statusCode"));
		game.mAdminMemberNo = c.getLong(c.getColumnIndex("adminMemberNo"));
		game.mRedirectionURL = c.getString(c.getColumnIndex("redirectionURL"));
		game.mBundleID = c.getString(c.getColumnIndex("bundleId"));
		game.mCustomURL = c.getString(c.getColumnIndex("customURL"));
		game.mMarketURL = c.getString(c.getColumnIndex("marketURL"));
		Log.d(TAG, "HSPGameCache: " + game.toString());
		return game;
	}
	
	private ContentValues makeContentValues(HSPGame game) {
		ContentValues cv = new ContentValues();
		// gameNo and adminMemberNo are always written. Null strings are left out, so those columns
		// keep the table's default value.
		cv.put("gameNo", game.getGameNo());
		if(game.getGameID() != null)
			cv.put("gameId", game.getGameID());
		if(game.getGameName() != null)
			cv.put("name", game.getGameName());
		if(game.getGameIconURL() != null)
			cv.put("iconURL", game.getGameIconURL());
		if(game.getStatusCode() != null)
			cv.put("statusCode", game.getStatusCode());
		cv.put("adminMemberNo", game.getAdminMemberNo());
		if(game.getRedirectionURL() != null)
			cv.put("redirectionURL", game.getRedirectionURL());
		if(game.getBundleID() != null)
			cv.put("bundleId", game.getBundleID());
		if(game.getCustomURL() != null)
			cv.put("customURL", game.getCustomURL());
		if(game.getMarketURL() != null)
			cv.put("marketURL", game.getMarketURL());
		return cv;
	}
};
