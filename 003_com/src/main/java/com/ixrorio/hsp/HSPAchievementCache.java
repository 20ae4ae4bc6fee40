/*
 * Caches achievement records per game number in the SQLite table "HSPAchievement", using a
 * database helper obtained from HSPCacheManager. One shared instance is created lazily by
 * getInstance, and the first caller's context builds the helper. insert writes a game's list
 * inside one transaction, select rebuilds HSPAchievement objects from that game's rows, and delete
 * and deleteAll remove rows. select and both delete methods hand the database to
 * HSPCacheManager.dbClose after use.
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

final class HSPAchievementCache {
	private static final String TAG = "HSPAchievementCache";

	// singleton instance
	private static HSPAchievementCache sCache = null;
	
	// column's name
	private static String[] COLUMS = new String[] {
		"achievementID",
		"gameNo",
		"title",
		"detail",
		"score",
		"achievedIconURL",
		"unachievedIconURL"};

	private final SQLiteOpenHelper sDbHelper;

	private HSPAchievementCache(final Context context) {
		this.sDbHelper = HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPAchievementCache");
	}
	
	/**
	 * Synchronized so two threads cannot both create an instance; once one exists, later calls
	 * ignore their context argument.
	 */
	public synchronized static HSPAchievementCache getInstance(Context context) {
		if(sCache == null) {
			sCache = new HSPAchievementCache(context);
			Log.d(TAG, "getInstance");
		}
		return sCache;
	}
	
	/**
	 * If an insert returns -1, the loop stops and the result is false, but
	 * setTransactionSuccessful still runs, so rows inserted before the failure are committed. An
	 * exception skips that call, so endTransaction rolls back every row. An empty list commits
	 * nothing and returns true.
	 */
	public boolean insert(int gameNo, List<HSPAchievement> achievements) {
		boolean result = true;
		SQLiteDatabase db = sDbHelper.getWritableDatabase();

		db.beginTransaction();
		
		try {
			for (HSPAchievement achievement : achievements) {
				ContentValues values = makeContentValues(gameNo, achievement);
				Log.d(TAG, "HSPAchievementCache Insert: " + gameNo + ":" + achievement);
				if ( db.insert("HSPAchievement", null, values) < 0 ) {
					Log.w(TAG,"HSPAchievementCache Insert error!! " + gameNo + ":" + achievement);
					result = false;
					break;
				}
			}
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			result = false;
			Log.d(TAG, "HSPAchievementCache Insert error in transaction");
		} finally {
			db.endTransaction();
		}
		
		return result;
	}
	
	/**
	 * The query filters on gameNo only; memberNo does not filter the rows: every cached
	 * achievement of the game is returned. The result is null when no row matches or the cursor is null,
	 * and never an empty list.
	 */
	public List<HSPAchievement> select(int gameNo, long memberNo) {
		List<HSPAchievement> result = null;
		Log.d(TAG, "HSPAchievementCache select: " + memberNo + ":" + memberNo);

		SQLiteDatabase db = sDbHelper.getReadableDatabase();
		// gameNo is passed as a bound selection argument rather than spliced into the where
		// clause.
		Cursor cur = db.query("HSPAchievement", COLUMS, "gameNo=?", new String[] { String.valueOf(gameNo) }, null, null, null);
		
		if ( cur != null ) {
			if ( cur.moveToFirst() ) {
				result = new ArrayList<HSPAchievement>();
				do {
					HSPAchievement achievement = loadData(cur);
					result.add(achievement);
				} while ( cur.moveToNext() );
			}
			cur.close();
		}
		HSPCacheManager.dbClose(db);
		return result;
	}

	public boolean delete(int gameNo) {
		boolean result = false;
		Log.d(TAG, "HSPAchievementCache Delete: " + gameNo);

		SQLiteDatabase db = sDbHelper.getWritableDatabase();

		// True only when at least one row was removed, so a game with no cached rows gives false.
		// The where clause is built by concatenation, and an int renders as plain digits.
		result = (db.delete("HSPAchievement", "gameNo" +"="+gameNo, null) > 0 ? true : false);
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	public boolean deleteAll() {
		boolean result = false;
		Log.d(TAG, "HSPAchievementCache Delete All");

		SQLiteDatabase db = sDbHelper.getWritableDatabase();

		// A null where clause removes every row; an already empty table gives false.
		result = (db.delete("HSPAchievement", null, null) > 0 ? true : false);
		
		HSPCacheManager.dbClose(db);
		return result;
	}
	
	
	/**
	 * load data
	 * @param c
	 * @return
	 */
	private HSPAchievement loadData(Cursor c) {
		// Reads the cursor's current row by column name; select owns the cursor's position and
		// closing.
		HSPAchievement achievement = new HSPAchievement();
		achievement.mAchievementID = c.getString(c.getColumnIndex("achievementID"));
		achievement.mTitle = c.getString(c.getColumnIndex("title"));
		achievement.mDetail = c.getString(c.getColumnIndex("detail"));
		achievement.mScore = c.getInt(c.getColumnIndex("score"));
		achievement.mAchievedIconURL = c.getString(c.getColumnIndex("achievedIconURL"));
		achievement.mUnachievedIconURL = c.getString(c.getColumnIndex("unachievedIconURL"));
		Log.d(TAG, "HSPAchievementCache: " + achievement.toString());
		return achievement;
	}
	
	private ContentValues makeContentValues(int gameNo, HSPAchievement achievement) {
		// Null strings are left out of the row instead of being put as null, while gameNo and
		// score are always written.
		ContentValues cv = new ContentValues();

		if ( achievement.getAchievementID() != null )
			cv.put("achievementID", achievement.getAchievementID());
		
		cv.put("gameNo", gameNo);
		if( achievement.getTitle() != null )
			cv.put("title", achievement.getTitle());
		if( achievement.getDetail() != null )
			cv.put("detail", achievement.getDetail());
		cv.put("score", achievement.getScore());
		if( achievement.getAchievedIconURL() != null )
			cv.put("achievedIconURL", achievement.getAchievedIconURL());
		if( achievement.getUnachievedIconURL() != null )
			cv.put("unachievedIconURL", achievement.getUnachievedIconURL());
		
		return cv;
	}
}
