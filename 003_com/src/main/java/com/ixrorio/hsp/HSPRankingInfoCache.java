/*
 * Caches a game's ranking infos as rows of the HSPRanking table, through a helper from
 * HSPCacheManager and one shared instance from getInstance. insert stores each RankingInfo with
 * its game number and a representative flag. Every public select sends a WHERE clause to the
 * private select, which returns a list, or null when no row matches. loadData fills only the
 * RankingInfo fields, so gameNo and repRanking serve only as filters.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cache of a game's ranking infos in the HSPRanking table (one row per factor, period
 * and game), reached through getInstance.
 */
final class HSPRankingInfoCache {
	private static final String TAG = "HSPRankingInfoCache";

	/**
	 * gameNo and repRanking are fetched, but loadData never reads them back.
	 */
	private static String[] COLUMS = {"factor", "period", "name", "unit", "reservedData", "gameNo", "repRanking"};

	/**
	 * Made on the first getInstance call. Later Contexts are ignored.
	 */
	private static HSPRankingInfoCache sCache = null;

	private final SQLiteOpenHelper sDbHelper;

	private HSPRankingInfoCache(Context context) {
		sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPRankingInfoCache");
	}

	public static synchronized HSPRankingInfoCache getInstance(Context context) {
		if (sCache == null) {
			sCache = new HSPRankingInfoCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the row.
	 */
	public long insert(RankingInfo rankingInfo, int gameNo, boolean repRanking) {
		Log.d(TAG, "HSPRankingInfoCache insert: " + gameNo + ":" + rankingInfo.rankingFactor + ":" + rankingInfo.rankingPeriod);
		ContentValues cv = new ContentValues();
		cv.put("factor", rankingInfo.rankingFactor);
		cv.put("period", rankingInfo.rankingPeriod);
		if (rankingInfo.rankingName != null)
			cv.put("name", rankingInfo.rankingName);
		if (rankingInfo.unitTxt != null)
			cv.put("unit", rankingInfo.unitTxt);
		if (rankingInfo.reserved != null)
			cv.put("reservedData", rankingInfo.reserved);
		cv.put("gameNo", gameNo);
		// The boolean is stored as 1 or 0, and that is what the repRanking=1 filter in
		// selectRepRanking matches.
		cv.put("repRanking", repRanking);

		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// There is no transaction: each call writes one row and closes the database straight away.
		long rowId = db.insert("HSPRanking", null, cv);
		HSPCacheManager.dbClose(db);
		return rowId;
	}

	/**
	 * Returns null, not an empty list, when the game has no rows.
	 */
	public List<RankingInfo> select(int gameNo) {
		// Uses the same null-when-empty rule as the private select.
		return select("gameNo=?", new String[] {Integer.toString(gameNo)});
	}

	public List<RankingInfo> select(int gameNo, int factor) {
		// Only the game and factor are fixed, so one row per period can come back.
		return select("gameNo=? AND factor=?", new String[] {Integer.toString(gameNo), Integer.toString(factor)});
	}

	/**
	 * The game's representative ranking, or null when none is cached.
	 */
	public RankingInfo selectRepRanking(int gameNo) {
		List<RankingInfo> list = select("gameNo=? AND repRanking=1", new String[] {Integer.toString(gameNo)});
		// If several rows carry the flag, the first one the query returns is used. The query has
		// no ORDER BY, so which one that is may vary.
		return (list != null) ? list.get(0) : null;
	}

	public boolean deleteAll() {
		Log.d(TAG, "HSPRankingInfoCache Delete All");
		SQLiteDatabase db = sDbHelper.getWritableDatabase();
		// Also false when the table was already empty.
		boolean ret = db.delete("HSPRanking", null, null) > 0;
		HSPCacheManager.dbClose(db);
		return ret;
	}

	private List<RankingInfo> select(String where, String[] selectionArgs) {
		List<RankingInfo> list = null;
		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		Cursor cur = db.query("HSPRanking", COLUMS, where, selectionArgs, null, null, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				// The list is only created on the first row, so callers must check for null before
				// use.
				list = new ArrayList<RankingInfo>();
				do {
					list.add(loadData(cur));
				} while (cur.moveToNext());
			}
			cur.close();
		}
		HSPCacheManager.dbClose(db);
		return list;
	}

	private RankingInfo loadData(Cursor c) {
		RankingInfo rankingInfo = new RankingInfo();
		rankingInfo.rankingFactor = c.getInt(c.getColumnIndex("factor"));
		// The period is cut to a byte, so a stored 200 comes back as -56.
		rankingInfo.rankingPeriod = (byte) c.getInt(c.getColumnIndex("period"));
		// A NULL column, left out when insert had a null field, comes back as a null String.
		rankingInfo.rankingName = c.getString(c.getColumnIndex("name"));
		rankingInfo.unitTxt = c.getString(c.getColumnIndex("unit"));
		rankingInfo.reserved = c.getString(c.getColumnIndex("reservedData"));
		return rankingInfo;
	}
}
