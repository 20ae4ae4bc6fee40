/*
 * Creates the SQLite table that holds one row per promo id, with member number, status and
 * registration date columns, for whatever table name the caller supplies. onCreate builds the
 * CREATE TABLE statement from DBConstant column names. onUpgrade runs on a version change, drops
 * the table and calls onCreate, so every stored row is lost. Both methods only log SQL errors and
 * do not rethrow them.
 */
package com.ixrorio.hsp.cgp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

public class CGPDBHelper extends SQLiteOpenHelper {

    private final String TAG = "CGPDBHelper";


    //                        promo_id : integer primary key
    //                        member_no : text
    //                        status : integer
    //                        reg_date : text
    private String table;


    /**
     * The name is the database file and is passed with a null cursor factory; the table name is
     * kept for onCreate and onUpgrade, which take it from the field.
     */
    public CGPDBHelper( Context context, String name, String table, int version ) {
        super( context, name, null, version );

        this.table = table;

    }


    @Override
    public void onCreate( SQLiteDatabase db ) {
        try {
            StringBuffer strbuff = new StringBuffer();

            strbuff.append( "create table if not exists " );
            // The promo id column is the integer primary key, so inserting a second row with the
            // same id fails.
            strbuff.append( table ).append( " (" ).append( DBConstant.COLUMN_PROMO_ID ).append( " integer primary key, " );
            strbuff.append( DBConstant.COLUMN_MEMBER_NO ).append( " text, " ).append( DBConstant.COLUMN_STATUS ).append(
                    " integer, " ).append( DBConstant.COLUMN_REG_DATE ).append( " text)" );
            Log.d( TAG, "Table Create : " + strbuff.toString() );
            db.execSQL( strbuff.toString() );

        } catch ( Exception e ) {
            Log.e( TAG, "onCreate exception : ", e );
        }

    }

    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
        try {
            String query = "drop table if exists " + table;
            db.execSQL( query );
            // Recreates the table with the current schema after the drop.
            this.onCreate( db );

        } catch ( Exception e ) {
            Log.e( TAG, "onUpgrade exception : ", e );
        }
    }

}
