/*
 * Defines the on-device SQLite database "payment.db". It holds two tables with the same columns:
 * one for payment status rows and one for rows queued for retry. Both tables are built by one
 * schema routine. A version change in either direction drops both tables and rebuilds them empty,
 * so stored rows are lost.
 */
package com.ixrorio.hsp.payment.core.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

public class PaymentDBHelper extends SQLiteOpenHelper
{
	private static final String TAG = "PaymentDBHelper";

	public PaymentDBHelper(Context context)
	{
		// 29 is the schema version; opening with a different stored version runs onUpgrade or
		// onDowngrade, which wipe both tables.
		super(context, "payment.db", null, 29);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// Because both tables share one schema, PaymentDBManager can run the same routines on
		// either one by table name.
		createClientStatusTable(db, "tbl_client_status");
		createClientStatusTable(db, "tbl_client_status_retry_target");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.d(TAG, "onUpgrade :: " + oldVersion + " ==> " + newVersion);

		db.execSQL("drop table if exists tbl_client_status");
		db.execSQL("drop table if exists tbl_client_status_retry_target");
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Log.d(TAG, "onDowngrade :: " + newVersion + " ==> " + oldVersion);

		db.execSQL("drop table if exists tbl_client_status");
		db.execSQL("drop table if exists tbl_client_status_retry_target");
		onCreate(db);
	}

	/**
	 * Returns true when the statement ran and false when SQLite rejected it; "if not exists"
	 * leaves an existing table untouched.
	 */
	private boolean createClientStatusTable(SQLiteDatabase db, String tableName)
	{
		try
		{
			StringBuilder strBuffer = new StringBuilder();
			strBuffer.append("create table if not exists ").append(tableName);
			strBuffer.append(" (");
			// PaymentDBManager reads whole rows by position 0 to 16, so this column order must
			// stay as it is.
			strBuffer.append("client_tx_no").append(" integer, ");
			strBuffer.append("event_no").append(" integer, ");
			strBuffer.append("tx_id").append(" integer, ");
			strBuffer.append("request_time").append(" integer, ");
			strBuffer.append("current_time ").append(" integer, ");
			strBuffer.append("member_no").append(" integer, ");
			strBuffer.append("game_no").append(" integer, ");
			strBuffer.append("product_id").append(" text, ");
			strBuffer.append("store_id").append(" text, ");
			strBuffer.append("status").append(" text, ");
			strBuffer.append("code").append(" integer, ");
			strBuffer.append("detail").append(" text, ");
			strBuffer.append("data").append(" text, ");
			strBuffer.append("receipt").append(" text, ");
			strBuffer.append("retry").append(" integer, ");
			strBuffer.append("op").append(" text, ");
			strBuffer.append("reserved").append(" text, ");
			// The key spans tx_id, client_tx_no and status, so one transaction can hold several
			// rows if each has a different status.
			strBuffer.append("PRIMARY KEY(").append("tx_id");
			strBuffer.append(", ").append("client_tx_no");
			strBuffer.append(", ").append("status").append("))");

			db.execSQL(strBuffer.toString());

			Log.d(TAG, strBuffer.toString());
			return true;
		}
		catch (SQLException e)
		{
			Log.e(TAG, e.getLocalizedMessage(), e);
		}

		return false;
	}
}
