/*
 * Keeps members' game logs in the SQLite table "HSPGameLog", opened through a helper that
 * HSPCacheManager provides. One instance, created lazily and shared, serves all callers. insert
 * writes a list in one transaction, select returns rows for given game numbers in the caller's
 * order, and delete and deleteAll remove rows. Dates are stored as whole seconds, and a zero value
 * reads back as a null date. select, delete and deleteAll hand the database to
 * HSPCacheManager.dbClose when done; insert does not.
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
 * 회원 게임 로그에 대한 DB 캐쉬를 담당한다.<br>
 * <br>
 * 회원 게임 로그를 DB에서 조회하거나, DB에 저장한다.<br>
 */
final class HSPGameLogCache {

    private static final String TAG = "HSPGameLogCache";

    private static HSPGameLogCache sCache = null;
    private final SQLiteOpenHelper sDbHelper;

    /**
     * Projection for select; loadData looks columns up by name, so this order does not matter.
     */
    private static String[] COLUMS = { "gameNo", "memberNo", "firstPlayedDate", "lastPlayedDate" };

    private HSPGameLogCache(Context context) {
        sDbHelper = HSPCacheManager.getDbHelper(context);
        Log.d(TAG, "HSPGameLogCache");
    }

    /**
     * Synchronized so two first calls cannot create two instances; the context is only used by the
     * first call.
     */
    public static synchronized HSPGameLogCache getInstance(Context context) {
        if (sCache == null) {
            sCache = new HSPGameLogCache(context);
            Log.d(TAG, "getInstance");
        }
        return sCache;
    }

    /**
     * 해당 멤버의 게임 로그를 DB에 저장한다.<br>
     *
     * @param memberNo 저장할 유저 정보 
     * @param gameLogList 저장할 게임 로그 
     * @return 삽입 성공시 true, 실패시 false
     */
    public boolean insert(long memberNo, List<HSPGameLog> gameLogList) {
        boolean result = true;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();        
        db.beginTransaction();
        try {
        	for(HSPGameLog gameLog : gameLogList) {
				ContentValues gameLogValues = makeContentValues(memberNo, gameLog);
            	Log.d(TAG, "HSPGameLogCache insert: " + memberNo +":"+ gameLog);
            	// SQLiteDatabase.insert returns -1 on failure. A failed row only flips the result
            	// to false; the transaction is still marked successful, so the other rows are
            	// kept.
            	if (db.insert("HSPGameLog", null, gameLogValues) < 0) {
            		Log.w(TAG, "HSPGameLogCache insert error " + memberNo +":"+ gameLog);
            		result = false;
            	}
           }
        	// Skipped when an exception is thrown, so endTransaction then rolls back every row of
        	// this call.
        	db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d(TAG, "HSPGameLogCache Insert error in transaction", e);
            result = false;
        } finally {
            db.endTransaction();
        }
        return result;
    }

    /**
     * 해당 멤버의 게임 로그를 DB에서 조회한다.<br>
     * 사용자는 !{@link HSPGameLog}로 접근한다.<br>
     *
     *
     * @param memberNo 조회할 유저 정보
     * @param gameNoList 조회할 게임 넘버
     * @return gameLogList 게임 로그 정보
     */
    public List<HSPGameLog> select(long memberNo, List<Integer> gameNoList) {
        Log.d(TAG, "HSPGameLogCache select: " + memberNo +":"+ gameNoList);
        SQLiteDatabase db = sDbHelper.getReadableDatabase();        

        // memberNo is written into the clause as a number, while game numbers are bound as ?
        // arguments.
        final StringBuilder sbWhere = new StringBuilder("memberNo");
        sbWhere.append("=").append(memberNo).append(" AND ").append("gameNo").append(" IN (  ");
        String[] args = new String[gameNoList.size()];

        for (int i = 0; i < gameNoList.size(); i++) {
            sbWhere.append("?, ");
            args[i] = gameNoList.get(i).toString();
        }
        // Swaps the trailing ", " for ")". For two games, "gameNo IN (  ?, ?, " becomes "gameNo IN
        // (  ?, ?)". For an empty list the two spaces are replaced, giving "gameNo IN ()".
        sbWhere.replace(sbWhere.length() - 2, sbWhere.length(), ")");

        Cursor cur = db.query("HSPGameLog", COLUMS, sbWhere.toString(), args, null, null, null);

        List<HSPGameLog> gameLogList = null;
        // gameLogList stays null when no row matches, so the method returns null rather than an
        // empty list.
        if (cur != null) {
            if (cur.moveToFirst()) {
                gameLogList = new ArrayList<HSPGameLog>();
                do {
                	gameLogList.add(loadData(cur));
                } while (cur.moveToNext());
            }
            cur.close();
        }

        List<HSPGameLog> resultGameLogList = null;
        if(gameLogList != null) {
        	resultGameLogList = new ArrayList<HSPGameLog>();
        	// Reorders rows to follow gameNoList, taking the first row found for each number.
        	// Numbers without rows are skipped, and a number repeated in the request appears
        	// twice.
        	for(int gameNo : gameNoList) {
        		for(HSPGameLog gameLog: gameLogList) {
        			if(gameNo == gameLog.mGameNo) {
        				resultGameLogList.add(gameLog);
        				break;
        			}
        		}
        	}
        }
        HSPCacheManager.dbClose(db);
        return resultGameLogList;
    }   

    /**
     * 하나의 게임넘버에 해당하는 로그를 모두 삭제한다.<br>
     *
     * @param memberNo 삭제할 유저 정보 
     * @param gameNo 삭제할 게임 넘버 
     * @return 삭제 성공시 true, 실패시 false
     */
    public boolean delete(long memberNo, int gameNo) {
        Log.d(TAG, "HSPGameLogCache Delete: " + memberNo+":"+gameNo);
        boolean result =false;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        // Returns true only when at least one matching row was removed.
        result = db.delete("HSPGameLog", "memberNo" + "=" + memberNo + " AND " + "gameNo" + "=" + gameNo, null) > 0;
        HSPCacheManager.dbClose(db);
        return result;
    }

    /**
     * 게임로그 관련 데이터를 모두 삭제한다.<br>
     *
     * @return 삭제 성공시 true, 실패시 false
     */
    public boolean deleteAll() {
        Log.d(TAG, "HSPGameLogCache Delete All");
        boolean result =false;
        SQLiteDatabase db = sDbHelper.getWritableDatabase();

        // An already empty table yields false, even though nothing failed.
        result = db.delete("HSPGameLog", null, null) > 0;
        HSPCacheManager.dbClose(db);
        return result;
    }

    private HSPGameLog loadData(Cursor c) {
        HSPGameLog gameLog = new HSPGameLog();
        gameLog.mGameNo = c.getInt(c.getColumnIndex("gameNo"));
        // The value is in seconds and is multiplied by 1000 for Date; for example, 1000 becomes
        // Date(1000000). A zero leaves the date null.
        long firstDateTime = c.getInt(c.getColumnIndex("firstPlayedDate"));
        if (firstDateTime != 0) {
            gameLog.mFirstPlayedDate = new Date(firstDateTime * 1000);
        }
        long lastDateTime = c.getInt(c.getColumnIndex("lastPlayedDate"));
        if (lastDateTime != 0) {
            gameLog.mLastPlayedDate = new Date(lastDateTime * 1000);
        }
        Log.d(TAG, "HSPGameLogCache: " + gameLog.toString());
        return gameLog;
    }
    
    /**
     * Dates are stored as seconds with milliseconds truncated, so 1500 ms is stored as 1. A null
     * date leaves its column out of the row.
     */
    private ContentValues makeContentValues(long memberNo, HSPGameLog gameLog) {
        ContentValues cv = new ContentValues();
        cv.put("gameNo", gameLog.getGameNo());
        cv.put("memberNo", memberNo);

        if (gameLog.getFirstPlayedDate() != null) {
            cv.put("firstPlayedDate", gameLog.getFirstPlayedDate().getTime()/1000);
        }
        if (gameLog.getLastPlayedDate() != null) {
            cv.put("lastPlayedDate", gameLog.getLastPlayedDate().getTime()/1000);
        }
        return cv;
    }
}
