/*
 * Provides a SQLite cache of achievement states per achievement, game and member in the
 * HSPAchieved table, through one process-wide instance built on the helper from HSPCacheManager.
 * Each method opens the database, runs one insert, query or delete, and passes the database to
 * HSPCacheManager.dbClose before returning.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.List;

final class HSPAchievedCache {
    
    private static final String TAG = "HSPAchievedCache";
    
    /**
     * Created on the first getInstance call; later calls ignore the Context they pass.
     */
    private static HSPAchievedCache sCache = null;
    
    private final SQLiteOpenHelper sDbHelper;
    
    /**
     * Columns read by select; only isAchieved is used from the result.
     */
    private static String[] COLUMS = {
        "achievementID",
        "gameNo",
        "memberNo",
        "isAchieved",
    };
    
    private HSPAchievedCache(Context context) {
        sDbHelper = HSPCacheManager.getDbHelper(context);
        Log.d(TAG, "HSPAchievedCache");
    }
    
    public static synchronized HSPAchievedCache getInstance(Context context) {
        if ( sCache == null) {
            sCache = new HSPAchievedCache(context);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }
    
    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert reports a failure.
     */
    public long insert(String achievementID, int gameNo, long memberNo, boolean isAchieved) {
        Log.d(TAG, "HSPAchievedCache Insert: " + achievementID + ":" + gameNo + ":" + memberNo + ":" + isAchieved);
        long rowId = -1;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        ContentValues achievedValues = makeContentValues (achievementID, gameNo, memberNo, isAchieved);
        
        rowId = db.insert("HSPAchieved", null, achievedValues);
        
        HSPCacheManager.dbClose(db);
        return rowId;
    }
    
    /**
     * Inserts pairs taken by index from the two lists in one transaction, so isAchieveds must be
     * at least as long as achievementIDs. A negative row id stops the loop and returns false, but
     * setTransactionSuccessful still runs, so rows inserted before it are committed. An exception,
     * such as an index out of range, rolls all of them back.
     */
    public boolean insert(List<String> achievementIDs, int gameNo, long memberNo, List<Boolean> isAchieveds) {
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        db.beginTransaction();
        boolean result = true;
        try {
            for (int i=0; i<achievementIDs.size(); i++) {
                ContentValues achievedValues = makeContentValues (achievementIDs.get(i), gameNo, memberNo, isAchieveds.get(i));
                Log.d(TAG, "HSPAchievedCache Insert: " + achievementIDs.get(i) + ":" + gameNo + ":" + memberNo + ":" + isAchieveds.get(i));
                long rowId = db.insert("HSPAchieved", null, achievedValues);
                if (rowId < 0) {
                    Log.w(TAG, "HSPAchievedCache Insert error!! "+ achievementIDs.get(i) + ":" + gameNo + ":" + memberNo + ":" + isAchieveds.get(i));
                    result = false;
                    break;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            result = false;
            Log.d(TAG, "HSPAchievedCache Insert error in transaction", e);
        } finally {
            db.endTransaction();
        }
        
        HSPCacheManager.dbClose(db);
        return result;
    }
    
    public boolean select(String achievementID, int gameNo, long memberNo) {
        Log.d(TAG, "HSPAchievedCache Select: " + achievementID + ":" + gameNo + ":" + memberNo);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();
        
        // Only the ID is bound as an argument; gameNo and memberNo are written into the clause as
        // numbers, giving for example achievementID=? AND gameNo=5 AND memberNo=1001.
        Cursor cur = db.query("HSPAchieved", 
                COLUMS, 
                "achievementID" + "=?" + " AND " +
                "gameNo" + "=" + gameNo + " AND " +
                "memberNo" + "=" + memberNo, 
            new String[] { String.valueOf(achievementID) }, null, null, null);
        
        // No matching row, or a row whose isAchieved is not 1, gives false.
        boolean result = false;
        
        if ( cur != null) {
            if (cur.moveToFirst()) {
                result = (cur.getInt(cur.getColumnIndex("isAchieved")) == 1) ? true: false;
            } 
            cur.close();
        }
        
        HSPCacheManager.dbClose(db);
        return result;
    }
    
    /**
     * Matches rows with this ID in every game and for every member; returns true when at least one
     * row was removed.
     */
    public boolean delete(int achievementID) {
        Log.d(TAG, "HSPAchievedCache Delete: " + achievementID);
        boolean result = false;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        
        result = db.delete("HSPAchieved", 
                "achievementID" + "=" + achievementID,
            null) > 0;
        
        HSPCacheManager.dbClose(db);
        return result;
    }
    
    public boolean deleteAll() {
        Log.d(TAG, "HSPAchievedCache Delete ALL");
        boolean result = false;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();
        
        // A null where clause deletes every row; the result is true only if the table had rows.
        result = db.delete("HSPAchieved", 
                null, null) > 0;
        HSPCacheManager.dbClose(db);
        return result;
    }
    
    /**
     * A null ID leaves the column out of the values. SQLite stores the boolean as 1 or 0, which
     * select compares against 1.
     */
    private ContentValues makeContentValues(String achievementID, int gameNo, long memberNo, boolean isAchieved) {
        ContentValues cv = new ContentValues();
        if ( achievementID != null)
            cv.put("achievementID", achievementID);
        cv.put("gameNo", gameNo);
        cv.put("memberNo", memberNo);
        cv.put("isAchieved", isAchieved);

        return cv;
    }
}
