/*
 * Keeps one shared manager that inserts, updates, deletes, counts and selects rows in the
 * DBConstant.DB_TABLE table that CGPDBHelper creates. Each data operation first reopens the
 * database through initDataBase, writable for changes and readable for queries, stores the handle
 * in the shared cgpDB field and closes it again in a finally block, so no connection stays open
 * between these calls. Every instance method is synchronized on the singleton, so one call cannot
 * close a handle that another call is still using. Failures are rethrown as a plain Exception
 * whose message names the operation.
 */
package com.ixrorio.hsp.cgp.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CGPDBManager {

    private final String TAG = "CGPDBManager";


    /**
     * Reassigned by every initDataBase call and closed at the end of each data operation, so it
     * must not be cached or used outside these methods.
     */
    private SQLiteDatabase cgpDB;


    //싱글톤을 위한 static 변수
    private static CGPDBManager instance = null;

    private CGPDBManager() {
    }


    /**
     * Creates the instance lazily; the static lock keeps two threads from each building their own
     * instance.
     */
    public static synchronized CGPDBManager getInstance() {
        if ( instance == null ) {
            instance = new CGPDBManager();
        }

        return instance;
    }


    /**
     * DB를 닫는다.
     */
    public synchronized void closeDB() {
        // Does nothing if initDataBase has never assigned cgpDB.
        if ( cgpDB != null && cgpDB.isOpen() ) {
            cgpDB.close();
        }

    }


    /**
     * A new helper is built on every call, so the table is created on first use and recreated when
     * DB_VERSION rises. On failure the exception is only logged and cgpDB keeps the value it held
     * before.
     */
    public synchronized void initDataBase( Context context, boolean isWriteable ) {
        try {
            CGPDBHelper helper = new CGPDBHelper( context, DBConstant.DB_NAME, DBConstant.DB_TABLE, DBConstant.DB_VERSION );
            if ( isWriteable == true ) {
                cgpDB = helper.getWritableDatabase();
            } else {
                cgpDB = helper.getReadableDatabase();
            }

            Log.d( TAG, "DB Opened." );
        } catch ( Exception e ) {
            Log.e( TAG, "initDataBase Exception.", e );
        }
    }


    /**
     * Adds one row built from the object, stamps it with the current time, and returns true. It
     * returns false only when no handle was ever opened, and it throws when the row is rejected.
     */
    public synchronized boolean insert( Context context, CGPDBObject object ) throws Exception {
        try {

            initDataBase( context, true );

            if ( cgpDB == null ) {
                return false;
            }

            ContentValues contentvalues = new ContentValues();

            //타입정보를 이용하여 key를 바로 사용함
            contentvalues.put( DBConstant.COLUMN_PROMO_ID, object.getPromoId() );
            contentvalues.put( DBConstant.COLUMN_MEMBER_NO, object.getMemberNo() );
            Log.d( TAG, "memberNo : " + object.getMemberNo() );
            contentvalues.put( DBConstant.COLUMN_STATUS, object.getStatus() );
            // The registration date is always the current time from CalendarUtil; any date stored
            // in the object is ignored.
            contentvalues.put( DBConstant.COLUMN_REG_DATE, CalendarUtil.getCurrentDateTimeString14() );

            // A duplicate promo id breaks the primary key, which makes SQLiteDatabase.insert
            // report failure instead of throwing; the check below turns that failure into an
            // exception.
            long insertedRecordId = cgpDB.insert( DBConstant.DB_TABLE, "", contentvalues );

            //ID가 발급되지 않았으면 추가 되지 않은경우
            if ( insertedRecordId == DBConstant.INSERT_ERROR ) {
                throw new Exception( "Fail to insert data." );
            } else {
                Log.d( TAG, "Data Inserted." );
            }

        } catch ( Exception e ) {
            // The exception thrown above is caught here and rethrown with the original as its
            // cause.
            throw new Exception( "Database Error : insert", e );
        } finally {
            if ( cgpDB != null && cgpDB.isOpen() ) {
                cgpDB.close();
            }
        }

        return true;
    }


    /**
     * Rewrites the status and the registration date of the row with the object's promo id; the
     * member number is never changed.
     */
    public synchronized boolean update( Context context, CGPDBObject object ) throws Exception {
        try {
            initDataBase( context, true );

            if ( cgpDB == null ) {
                return false;
            }
            ContentValues contentvalues = new ContentValues();

            contentvalues.put( DBConstant.COLUMN_PROMO_ID, object.getPromoId() );
            contentvalues.put( DBConstant.COLUMN_STATUS, object.getStatus() );
            contentvalues.put( DBConstant.COLUMN_REG_DATE, CalendarUtil.getCurrentDateTimeString14() );

            StringBuffer strbuff = new StringBuffer( DBConstant.COLUMN_PROMO_ID );
            // The id is quoted as text, and SQLite applies the column's integer affinity before
            // comparing, so promo id 7 builds promo_id='7' and still matches the stored 7.
            strbuff.append( "='" ).append( object.getPromoId() ).append( "'" );

            int updatedRow = cgpDB.update( DBConstant.DB_TABLE, contentvalues, strbuff.toString(), null );

            // When no row has that id, this throws; the catch below rethrows it as "Database Error
            // : update" without the original cause.
            if ( updatedRow == 0 ) {
                throw new Exception( "Fail to update data." );
            } else {
                Log.d( TAG, "Data Updated." );
            }

        } catch ( Exception e ) {
            throw new Exception( "Database Error : update" );
        } finally {
            if ( cgpDB != null && cgpDB.isOpen() ) {
                cgpDB.close();
            }
        }

        return true;
    }


    /**
     * Removes the row with the given promo id, using the same quoted comparison as update, and
     * throws when no row matched.
     */
    public synchronized boolean delete( Context context, int promoId ) throws Exception {

        try {
            initDataBase( context, true );

            if ( cgpDB == null ) {
                return false;
            }

            StringBuffer strbuff = new StringBuffer( DBConstant.COLUMN_PROMO_ID );
            strbuff.append( "='" ).append( promoId ).append( "'" );

            int deletedRow = cgpDB.delete( DBConstant.DB_TABLE, strbuff.toString(), null );

            if ( deletedRow == 0 ) {
                throw new Exception( "Fail to delete data." );
            } else {
                Log.d( TAG, "Data Deleted." );
            }
        } catch ( Exception e ) {
            throw new Exception( "Database Error : delete" );
        } finally {
            if ( cgpDB != null && cgpDB.isOpen() ) {
                cgpDB.close();
            }
        }

        return true;
    }


    /**
     * Counts rows whose status is in statusList. When the count reaches limitCount, it deletes
     * every such row, not just the ones over the limit, and returns how many were removed.
     * Example: statusList {"1","2"}, limitCount 100, 120 matching rows: all 120 are deleted and
     * 120 is returned; with 99 matching rows nothing is deleted and 0 is returned.
     */
    public synchronized int deleteOldData( Context context, String[] statusList, int limitCount ) throws Exception {
        int deletedRow = 0;
        try {
            // selectCount opens and closes its own readable handle before this method opens a
            // writable one; the synchronized lock is reentrant, so the nested call does not block.
            int count = selectCount( context, statusList );
            if ( count < limitCount ) {
                return deletedRow;
            }

            initDataBase( context, true );

            if ( cgpDB == null ) {
                return deletedRow;
            }

            StringBuffer whereBuffer = new StringBuffer( DBConstant.COLUMN_STATUS );
            // One placeholder is written for each status, so three statuses give "IN (?,?,?)" and
            // the array is bound as the arguments.
            whereBuffer.append( " IN (?" );
            int maxIndex = statusList.length;
            for ( int i = 1; i < maxIndex; i++ ) {
                whereBuffer.append( ",?" );
            }
            whereBuffer.append( ")" );

            deletedRow = cgpDB.delete( DBConstant.DB_TABLE, whereBuffer.toString(), statusList );

            Log.d( TAG, "Data Deleted." );
        } catch ( Exception e ) {
            throw new Exception( "Database Error : deleteOldData" );
        } finally {
            if ( cgpDB != null && cgpDB.isOpen() ) {
                cgpDB.close();
            }
        }

        return deletedRow;
    }


    /**
     * Passing a null where clause removes every row. The number of deleted rows is ignored, so
     * this returns true even when the table was already empty.
     */
    public synchronized boolean deleteAll( Context context ) throws Exception {

        try {
            initDataBase( context, true );

            if ( cgpDB == null ) {
                return false;
            }

            cgpDB.delete( DBConstant.DB_TABLE, null, null );

            Log.d( TAG, "All Data Deleted." );
        } catch ( Exception e ) {
            throw new Exception( "Database Error : delete" );
        } finally {
            if ( cgpDB != null && cgpDB.isOpen() ) {
                cgpDB.close();
            }
        }

        return true;
    }


    /**
     * Looks up one row by promo id and member number, passed as a two-element where array. It
     * returns null only when no handle was ever opened.
     */
    public synchronized CGPDBObject selectData( Context context, String[] where ) throws Exception {
        Cursor cursor = null;

        try {

            initDataBase( context, false );

            if ( cgpDB == null ) {
                return null;
            }

            //조회할 Columns
            String[] columns = new String[] { DBConstant.COLUMN_PROMO_ID, DBConstant.COLUMN_MEMBER_NO,
                    DBConstant.COLUMN_STATUS, DBConstant.COLUMN_REG_DATE };

            //where정보
            StringBuffer selectionBuffer = new StringBuffer();
            // Only a two-element array adds a filter, for example {"5","A1"} selects promo id 5
            // and member A1. A null array leaves the selection empty, so the query spans the whole
            // table and the first row is returned.
            if ( where != null && where.length == 2 ) {
                selectionBuffer.append( DBConstant.COLUMN_PROMO_ID ).append( "=? AND " ).append(
                        DBConstant.COLUMN_MEMBER_NO ).append( "=?" );
            }

            //PromoId로 데이터 조회
            cursor = cgpDB.query( DBConstant.DB_TABLE, columns, selectionBuffer.toString(), where, null, null, null );

            int cursorCount = cursor.getCount();

            if ( cursorCount != 0 ) {


                Log.d( TAG, "selected count : " + cursorCount );
                int promoId = 0;
                int status = 0;
                String memberNo = null;
                String regDate = null;

                cursor.moveToFirst();

                // The loop returns during its first pass, so only the first matching row is ever
                // used.
                for ( int i = 0; i < cursorCount; i++ ) {

                    try {
                        promoId = cursor.getInt( 0 );
                        status = cursor.getInt( 2 );
                    } catch ( NumberFormatException ne ) {
                        throw new NumberFormatException( "Cannot convert to numeric type." );
                    }

                    memberNo = cursor.getString( 1 );
                    regDate = cursor.getString( 3 );
                    // The cursor column indexes 0 to 3 follow the order of the columns array.
                    return new CGPDBObject( promoId, memberNo, status, regDate );
                }

            } else {
                Log.d( TAG, "Not exists matched data." );
            }

        } catch ( Exception e ) {
            throw new Exception( "Database Error : select" + e.getMessage() );
        } finally {
            if ( cgpDB != null && cgpDB.isOpen() ) {
                if ( cursor != null ) {
                    cursor.close();
                }
                cgpDB.close();
            }
        }

        // Reached when no row matched, so a new object is returned instead of null.
        return new CGPDBObject( 0, 0, "" );
    }


    /**
     * Reads every row into a list of objects. The list is empty when the table has no rows, and
     * the method returns null only when no handle was ever opened.
     */
    public synchronized List<CGPDBObject> selectAll( Context context ) throws Exception {
        Cursor cursor = null;

        List<CGPDBObject> cgpDataList = new ArrayList<CGPDBObject>();

        try {

            initDataBase( context, false );

            if ( cgpDB == null ) {
                return null;
            }

            //조회할 Columns
            String[] columns = new String[] { DBConstant.COLUMN_PROMO_ID, DBConstant.COLUMN_MEMBER_NO,
                    DBConstant.COLUMN_STATUS, DBConstant.COLUMN_REG_DATE };

            //전체 데이터 조회
            cursor = cgpDB.query( DBConstant.DB_TABLE, columns, null, null, null, null, null );

            int cursorCount = cursor.getCount();

            if ( cursorCount == 0 ) {

                Log.d( TAG, "Not exists matched data." );

            } else {
                Log.d( TAG, "selected count : " + cursorCount );
                int promoId = 0;
                int status = 0;
                String memberNo = null;
                String regDate = null;

                cursor.moveToFirst();

                for ( int i = 0; i < cursorCount; i++ ) {

                    try {
                        promoId = cursor.getInt( 0 );
                        status = cursor.getInt( 2 );
                    } catch ( NumberFormatException ne ) {
                        throw new NumberFormatException( "Cannot convert to numeric type." );
                    }

                    memberNo = cursor.getString( 1 );
                    regDate = cursor.getString( 3 );
                    cgpDataList.add( new CGPDBObject( promoId, memberNo, status, regDate ) );
                    // Advances the cursor so the next pass reads the next row; the loop runs
                    // exactly cursorCount times.
                    cursor.moveToNext();
                }
            }

        } catch ( Exception e ) {
            throw new Exception( "Database Error : select" + e.getMessage() );
        } finally {
            if ( cgpDB != null && cgpDB.isOpen() ) {
                if ( cursor != null ) {
                    cursor.close();
                }
                cgpDB.close();
            }
        }

        return cgpDataList;
    }


    /**
     * Returns how many rows have a status in statusList. A null statusList fails on length and is
     * rethrown as a database error.
     */
    public synchronized int selectCount( Context context, String[] statusList ) throws Exception {
        Cursor cursor = null;

        try {
            initDataBase( context, false );

            if ( cgpDB == null ) {
                return 0;
            }

            //조회할 Columns
            String[] columns = new String[] { "count(*)" };

            //where정보
            StringBuffer whereBuffer = new StringBuffer( DBConstant.COLUMN_STATUS );
            whereBuffer.append( " IN (?" );
            int maxIndex = statusList.length;
            for ( int i = 1; i < maxIndex; i++ ) {
                whereBuffer.append( ",?" );
            }
            whereBuffer.append( ")" );

            // A count(*) query yields a single row holding the count, so the value is read from
            // column 0 of the first row.
            cursor = cgpDB.query( DBConstant.DB_TABLE, columns, whereBuffer.toString(), statusList, null, null, null );

            int cursorCount = cursor.getCount();
            int result = 0;
            if ( cursorCount == 0 ) {
                Log.d( TAG, "Not exists matched data." );
            } else {
                cursor.moveToFirst();
                result = cursor.getInt( 0 );
            }
            return result;

        } catch ( Exception e ) {
            throw new Exception( "Database Error : select" + e.getMessage() );
        } finally {
            if ( cgpDB != null && cgpDB.isOpen() ) {
                if ( cursor != null ) {
                    cursor.close();
                }
                cgpDB.close();
            }
        }
    }

}
