/*
 * Stores and reads payment status records in the two tables of PaymentDBHelper: the main status
 * table and the retry-target table. Each public method picks a table name and delegates to a
 * private routine that takes the name as a parameter, so both tables share the same insert,
 * update, delete and select logic. Every routine calls createDBHelper, opens a writable database,
 * does its work and closes the handle in a finally block. Every method is static synchronized on
 * this class, so calls from any thread run one at a time, including the nested select inside the
 * retry-count update.
 */
package com.ixrorio.hsp.payment.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * PaymentDBHelper 를 통하여 작업을 처리 할 수 있도록 헬퍼 클래스
 *
 */
public class PaymentDBManager
{
	private static final String TAG = "PaymentDBManager";

	/**
	 * Held in a static field so that one helper serves both tables and all callers for the life of
	 * the process.
	 */
	private static PaymentDBHelper						mDBHelper			= null;

	/**
	 * 결제 처리 내역을 핸드폰의 데이터베이스에 Insert
	 * 
	 * @param clientStatusData 데이터베이스에 입력할 주문 내역
	 * @return Insert 결과
	 */
	public synchronized static boolean insertClientStatus(Context ctx, ClientStatusData clientStatusData)
	{
		// Writes into the main status table; also returns true when a row with the same key is
		// reported as already present.
		return insertClientStatusByTableName(ctx, clientStatusData, "tbl_client_status");
	}

	/**
	 * 결제 처리 내역을 핸드폰의 데이터베이스에 Delete
	 * 
	 * @param status 결제 진행 상태
	 * @param txId 결제 트랜잭션 ID
	 * @return 결제 데이터 삭제 결과
	 */
	public synchronized static boolean deleteClientStatus(Context ctx, long txId, String status)
	{
		// With a null status, every row of that transaction is removed whatever its status. False
		// means either that nothing matched or that an error occurred.
		return deleteClientStatusByTableName(ctx, txId, status, "tbl_client_status");
	}

	/**
	 * 결제 처리 내역을 핸드폰의 데이터베이스에 모두 삭제 
	 * 
	 * @return 결과 값
	 */
	public synchronized static boolean deleteAllClientStatus(Context ctx)
	{
		// Clears only the main table; the retry-target table is left as it is.
		return deleteAllClientStatusByTableName(ctx, "tbl_client_status");
	}

	/**
	 * 결제 처리 내역을 핸드폰의 데이터베이스에 UPDATE
	 * 
	 * @return 결제 데이터 갱신 결과
	 */
	public synchronized static boolean updateClientStatus(Context ctx, ClientStatusData clientStatusData)
	{
		// Rows are matched by tx_id and member_no only, so every status row of that transaction
		// for that member is overwritten.
		return updateClientStatusByTableName(ctx, clientStatusData, "tbl_client_status");
	}

	/**
	 * 로컬 클라이언트가 가지고 있는 재시도 카운트를 증가 시킨다.
	 * 
	 * @param txId 트랜잭션 ID
	 * @param memberNo 회원 번호
	 * @param status 결제 진행 상태 (null 이면 조건에서 제외)
	 * @return 갱신 결과
	 */
	public synchronized static boolean updateClientStatusRetryCount(Context ctx, long txId, long memberNo,
			String status)
	{
		// Works from the stored retry value of the first row found for txId, not from a value the
		// caller passes.
		return updateClientStatusRetryCountByTableName(ctx, txId, memberNo, status, "tbl_client_status");
	}

	/**
	 * 트랜잭션 ID로 현재 거래 데이터를 선택하여 조회한다.
	 * 
	 * @return 조회된 데이터, 없으면 null
	 */
	public synchronized static ClientStatusData selectClientStatus(Context ctx, long txId)
	{
		// When several rows share the txId, only the first row the query returns is mapped.
		return selectClientStatusByTableName(ctx, txId, "tbl_client_status");
	}

	/**
	 * A memberNo of zero or less drops the member filter, and a null or empty status array drops
	 * the status filter; with both dropped, the whole main table is returned. Never returns null.
	 */
	public synchronized static List<ClientStatusData> selectClientStatusList(Context ctx, long memberNo, String[] status)
	{
		return selectClientStatusListByTableName(ctx, memberNo, status, "tbl_client_status");
	}

	/**
	 * 결제 재시도를 위해 클라이언트 정보를 추가한다.
	 * 같은 트랜잭션 ID가 이미 있으면 갱신한다.
	 * 
	 * @param newClientStatusData
	 * @return 추가 또는 갱신 결과
	 */
	public synchronized static boolean insertRetryTarget(Context ctx, ClientStatusData newClientStatusData)
	{
		// The existence check uses tx_id alone, but the update path matches tx_id and member_no.
		// An existing row with another member number therefore makes this return false rather than
		// insert.
		PaymentHeader header = newClientStatusData.getHeader();
		ClientStatusData selectedData = selectClientStatusByTableName(ctx, header.getTxId(),
				"tbl_client_status_retry_target");
		if (selectedData != null)
		{
			return updateClientStatusByTableName(ctx, newClientStatusData, "tbl_client_status_retry_target");
		}
		else
		{
			return insertClientStatusByTableName(ctx, newClientStatusData, "tbl_client_status_retry_target");
		}
	}

	/**
	 * 재시도 대상 테이블에서 파라미터로 넘어온 값과 일치하는 row들을 삭제한다.
	 * 
	 * @param txId
	 * @param status
	 * @return 삭제 결과
	 */
	public synchronized static boolean deleteRetryTarget(Context ctx, long txId, String status)
	{
		return deleteClientStatusByTableName(ctx, txId, status, "tbl_client_status_retry_target");
	}

	public synchronized static boolean deleteAllRetryTarget(Context ctx)
	{
		// Clears only the retry-target table.
		return deleteAllClientStatusByTableName(ctx, "tbl_client_status_retry_target");
	}

	public synchronized static boolean updateRetryTargetRetryCount(Context ctx, long txId, long memberNo, String status)
	{
		// The count is read from the retry-target table itself, so retry counts in the two tables
		// move independently.
		return updateClientStatusRetryCountByTableName(ctx, txId, memberNo, status,
				"tbl_client_status_retry_target");
	}

	/**
	 * 파라미터와 일치하는 결제 정보를 DB에서 선택한다.
	 * 
	 * @param memberNo
	 * @param status
	 * @return 조회된 데이터 목록
	 */
	public synchronized static List<ClientStatusData> selectRetryTargetList(Context ctx, long memberNo, String[] status)
	{
		// Same filtering as selectClientStatusList on the retry-target table; for example,
		// memberNo 0 with status {"A"} selects rows in status A for any member.
		return selectClientStatusListByTableName(ctx, memberNo, status, "tbl_client_status_retry_target");
	}

	/**
	 * Maps header and body fields to columns. current_time is stamped from the device clock, not
	 * taken from the header.
	 */
	private synchronized static boolean insertClientStatusByTableName(Context ctx, ClientStatusData clientStatusData,
			String tableName)
	{
		SQLiteDatabase db = null;

		try
		{
			createDBHelper(ctx);

			db = mDBHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("client_tx_no", clientStatusData.getHeader().getClientTxNo());
			values.put("event_no", clientStatusData.getHeader().getEventNo());
			values.put("tx_id", clientStatusData.getHeader().getTxId());
			values.put("request_time", clientStatusData.getHeader().getRequestTime());
			values.put("current_time ", System.currentTimeMillis());
			values.put("member_no", clientStatusData.getHeader().getMemberNo());
			values.put("game_no", clientStatusData.getHeader().getGameNo());
			values.put("product_id", clientStatusData.getHeader().getProductId());
			values.put("store_id", clientStatusData.getHeader().getStoreId());
			values.put("status", clientStatusData.getHeader().getStatus());
			values.put("code", clientStatusData.getHeader().getCode());
			values.put("detail", clientStatusData.getDetailMessage());
			values.put("data", clientStatusData.getData());
			values.put("receipt", clientStatusData.getReceipt());
			values.put("retry", clientStatusData.getRetry());
			values.put("op", clientStatusData.getHeader().getPhoneOperator());
			values.put("reserved", clientStatusData.getReserved());

            // SQLiteDatabase.insert signals failure by returning -1 instead of throwing, so that
            // case is checked here.
            if(db.insert(tableName, "", values) == -1){
            	return false;
            }

            Log.d(TAG, "PaymentDB - insertClientStatus - txId:" + clientStatusData.getHeader().getTxId()
                    + ", status:" + clientStatusData.getHeader().getStatus() + ", code:"
                    + clientStatusData.getHeader().getCode());
        }
        catch (SQLiteConstraintException e)
        {
            // A key clash counts as success, the row being taken as already stored. This catch
            // must come before the SQLiteException one because it is a subclass of it.
            Log.d(TAG, "PaymentDB - insertClientStatus already exists");
            return true;
        }
		catch (SQLiteException e)
		{
            Log.e(TAG, "insertClientStatus exception", e);
			return false;
		}
		finally
		{
			// Runs before either result leaves the method, so the handle is closed on every path.
			closeDB(db);
		}
        return true;
	}

	private synchronized static boolean deleteClientStatusByTableName(Context ctx, long txId, String status,
			String tableName)
	{
		SQLiteDatabase db = null;

		try
		{
			createDBHelper(ctx);

			db = mDBHelper.getWritableDatabase();

			// For txId 42 and status "FAIL" the clause becomes tx_id= '42'  AND status= ?, with
			// "FAIL" bound as the argument. With status null, only the tx_id part is used and
			// whereArgs stays null.
			StringBuffer condition = new StringBuffer();
			String[] whereArgs = null;
			condition.append("tx_id");
			condition.append("= '");
			condition.append(txId);
			condition.append("' ");
			if (status != null)
			{
				condition.append(" AND ");
				condition.append("status");
				condition.append("= ? ");
				whereArgs = new String[] { status };
			}

            int count = db.delete(tableName, condition.toString(), whereArgs);
            if(count <= 0){
                return false;
            }
            Log.d(TAG, "PaymentDB - deleteClientStatus - txId:" + txId + ", status:" + status + ", count:" + count);

        }
		catch (SQLiteException e)
		{
            Log.e(TAG, "deleteClientStatus exception", e);
			return false;
		}
		finally
		{
			closeDB(db);
		}

        return true;
	}

	private synchronized static boolean deleteAllClientStatusByTableName(Context ctx, String tableName)
	{
		SQLiteDatabase db = null;
		try
		{
			createDBHelper(ctx);

			db = mDBHelper.getWritableDatabase();

			int result = db.delete(tableName, null, null);

			// Success is judged only by the count returned from delete being above zero; an
			// exception falls through to false after the handle is closed.
			return (result > 0) ? true : false;
		}
		catch (SQLiteException e)
		{
			Log.e(TAG, "PaymentDB - deleteClientStatus exception", e);
		}
		finally
		{
			closeDB(db);
		}
		return false;
	}

	private synchronized static boolean updateClientStatusByTableName(Context ctx, ClientStatusData clientStatusData,
			String tableName)
	{
		SQLiteDatabase db = null;

		try
		{
			createDBHelper(ctx);
			db = mDBHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("status", clientStatusData.getHeader().getStatus());
			values.put("code", clientStatusData.getHeader().getCode());
			values.put("detail", clientStatusData.getDetailMessage());
			values.put("data", clientStatusData.getData());
			values.put("receipt", clientStatusData.getReceipt());
			values.put("detail", clientStatusData.getDetailMessage());
			values.put("current_time ", System.currentTimeMillis());
			// reserved is written only when it is non-empty, so passing null or "" keeps the
			// stored value rather than clearing it.
			if (!TextUtils.isEmpty(clientStatusData.getReserved())) {
				values.put("reserved", clientStatusData.getReserved());
			}
			StringBuffer condition = new StringBuffer();
			// Numbers are appended directly into the clause. For example, txId 42 and memberNo 7
			// give tx_id=42 AND member_no=7, so no whereArgs are needed.
			condition.append("tx_id").append("=").append(clientStatusData.getHeader().getTxId());
			condition.append(" AND ");
			condition.append("member_no").append("=").append(clientStatusData.getHeader().getMemberNo());

            // If matched rows share tx_id and client_tx_no, giving them all one status breaks the
            // primary key. update throws for that, and the catch below returns false.
            int count = db.update(tableName, values, condition.toString(), null);
            if(count <= 0){
                return false;
            }
			Log.d(TAG,
					"PaymentDB - updateClientStatus - txId:" + clientStatusData.getHeader().getTxId() + ", status:"
							+ clientStatusData.getHeader().getStatus() + ", code:"
							+ clientStatusData.getHeader().getCode() + ", detail:"
							+ clientStatusData.getDetailMessage() + ", data:" + clientStatusData.getData()
							+ ", receipt:" + clientStatusData.getReceipt() + ", count:" + count + ", reserved:" + clientStatusData.getReserved());
        }
		catch (SQLiteException e)
		{
            Log.e(TAG, "PaymentDB - updateClientStatus exception", e);
			return false;
		}
		finally
		{
			closeDB(db);
		}

        return true;
	}

	public synchronized static boolean updateClientStatusByClientTxNo(Context ctx, ClientStatusData clientStatusData)
	{
		// Matches rows in the main table by client_tx_no and member_no and also overwrites tx_id
		// with the header's value; the retry-target table is never touched here.
		SQLiteDatabase db = null;
		try
		{
			createDBHelper(ctx);
			db = mDBHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("tx_id", clientStatusData.getHeader().getTxId());
			values.put("status", clientStatusData.getHeader().getStatus());
			values.put("code", clientStatusData.getHeader().getCode());
			values.put("detail", clientStatusData.getDetailMessage());
			values.put("data", clientStatusData.getData());
			values.put("receipt", clientStatusData.getReceipt());
			values.put("current_time ", System.currentTimeMillis());
			if (!TextUtils.isEmpty(clientStatusData.getReserved())) {
				values.put("reserved", clientStatusData.getReserved());
			}
			StringBuffer condition = new StringBuffer();
			// For example, clientTxNo 5 and memberNo 7 give client_tx_no=5 AND member_no=7.
			condition.append("client_tx_no").append("=").append(clientStatusData.getHeader().getClientTxNo());
			condition.append(" AND ");
			condition.append("member_no").append("=").append(clientStatusData.getHeader().getMemberNo());

            int count = db.update("tbl_client_status", values, condition.toString(), null);
            if(count <= 0){
                return false;
            }
            Log.d(TAG,
                    "PaymentDB - updateClientStatus - clientTxNo:" + clientStatusData.getHeader().getClientTxNo() + ", status:"
                            + clientStatusData.getHeader().getStatus() + ", code:"
                            + clientStatusData.getHeader().getCode() + ", detail:"
                            + clientStatusData.getDetailMessage() + ", data:" + clientStatusData.getData()
                            + ", receipt:" + clientStatusData.getReceipt() + ", count:" + count + ", reserved:" + clientStatusData.getReserved());
        }
        catch (SQLiteException e)
        {
            Log.e(TAG, "PaymentDB - updateClientStatus exception", e);
            return false;
        }
        finally
        {
            closeDB(db);
        }
        return true;
	}

	private synchronized static boolean updateClientStatusRetryCountByTableName(Context ctx, long txId, long memberNo,
			String status, String tableName)
	{
		SQLiteDatabase db = null;

		try
		{
			// The select opens and closes the database on its own before this method opens it
			// again. The class lock is re-entrant for the same thread, so this nested synchronized
			// call does not block.
			ClientStatusData clientStatusData = selectClientStatusByTableName(ctx, txId, tableName);
			if (clientStatusData == null)
			{
				Log.e(TAG, "Not found clientStatusData");
				return false;
			}

			createDBHelper(ctx);
			db = mDBHelper.getWritableDatabase();

			// values
			ContentValues values = new ContentValues();
			// For example, a stored retry of 2 becomes 3. The value comes from the first row read,
			// so if several rows match, they all receive that same new count.
			values.put("retry", clientStatusData.getRetry() + 1);
			values.put("current_time ", System.currentTimeMillis());

			// condition
			StringBuffer condition = new StringBuffer();
			String[] whereArgs = null;
			condition.append("tx_id").append("=").append(txId);
			condition.append(" AND ");
			condition.append("member_no").append("=").append(memberNo);
			// A null status leaves the status filter out; otherwise the status is bound as a ?
			// argument instead of being spliced into the text.
			if (status != null)
			{
				condition.append(" AND ");
				condition.append("status");
				condition.append("= ? ");
				whereArgs = new String[] { status };
			}

			int count = db.update(tableName, values, condition.toString(), whereArgs);
            if(count <= 0){
                return false;
            }
            Log.d(TAG, "PaymentDB - updateClientStatus - txId:" + txId + ", status:" + status + ", count:" + count);
		}
		catch (SQLiteException e)
		{
            Log.e(TAG, "PaymentDB - updateClientStatusRetryCount exception", e);
			return false;
		}
		finally
		{
			closeDB(db);
		}
        return true;
	}

	private synchronized static ClientStatusData selectClientStatusByTableName(Context ctx, long txId, String tableName)
	{
		ClientStatusData clientStatusData = null;
		Cursor cur = null;
		SQLiteDatabase db = null;

		try
		{
			createDBHelper(ctx);

			// A writable handle is used even for reading. Null columns make the query return every
			// column in table creation order.
			db = mDBHelper.getWritableDatabase();

			// query
			StringBuffer condition = new StringBuffer();
			condition.append("tx_id").append(" = ").append(txId);

			cur = db.query(tableName, null, condition.toString(), null, null, null, null);

			if (cur == null || cur.getCount() == 0)
			{
				Log.d(TAG, "Not exists any data.");
			}
			else
			{
				int count = cur.getCount();
				Log.d(TAG, "selected count : " + count);

				// Columns are read by position, matching the create statement in PaymentDBHelper.
				// Index 2 overwrites the txId parameter with the stored value.
				cur.moveToFirst();
				{
					int idx = 0;

					long clientTxNo = cur.getLong(idx++);
					int eventId = cur.getInt(idx++);
					txId = cur.getLong(idx++);
					long requestTime = cur.getLong(idx++);
					long currentTime = cur.getLong(idx++);
					long memberNo = cur.getLong(idx++);
					int gameNo = cur.getInt(idx++);
					String productId = cur.getString(idx++);
					String storeId = cur.getString(idx++);
					String status = cur.getString(idx++);
					int code = cur.getInt(idx++);
					String detailMsg = cur.getString(idx++);
					String data = cur.getString(idx++);
					String receipt = cur.getString(idx++);
					int retryCount = cur.getInt(idx++);
					String phoneOperator = cur.getString(idx++);
					String reserved = cur.getString(idx++);

					PaymentHeader header = new PaymentHeader(eventId, txId, requestTime, currentTime, memberNo, gameNo, productId, storeId,
							status, code, "PaymentAndroidClient", clientTxNo);
					header.setPhoneOperator(phoneOperator);

					clientStatusData = new ClientStatusData(header, detailMsg, data, receipt, retryCount);
					clientStatusData.setReserved(reserved);
				}
			}
		}
		catch (SQLiteException e)
		{
            Log.e(TAG, "selectClientStatus exception", e);
			// Returns null on error, because the object is built only after every column has been
			// read.
			return clientStatusData;
		}
		finally
		{
			if (cur != null)
			{
				cur.close();
			}

			closeDB(db);
		}
		return clientStatusData;
	}

	private synchronized static List<ClientStatusData> selectClientStatusListByTableName(Context ctx, long memberNo,
			String[] status,
			String tableName)
	{
		Cursor cur = null;

		List<ClientStatusData> clientStatusList = new ArrayList<ClientStatusData>();
		SQLiteDatabase db = null;

		try
		{
			createDBHelper(ctx);

			db = mDBHelper.getWritableDatabase();

			// query
			StringBuffer conditionBuffer = new StringBuffer();
			List<String> conditionArgs = new ArrayList<String>();
			boolean hasStatus = status != null && status.length > 0;
            if(memberNo > 0){
                // With memberNo 7 and status {"A","B"}, the clause becomes member_no = 7 AND
                // (status = ? OR status = ?) with args A and B. The parentheses keep the OR inside
                // the member filter.
                conditionBuffer.append("member_no").append(" = ").append(memberNo);
                if (hasStatus)
                {
                    conditionBuffer.append(" AND ");
                }
            }
			if (hasStatus)
			{
				// status 조건들은 OR 로 묶어서 member_no 조건과 함께 적용한다.
				conditionBuffer.append("(");
				conditionBuffer.append("status").append(" = ?");
				// String.valueOf turns a null element into the text "null", which is then matched
				// literally.
				conditionArgs.add(String.valueOf(status[0]));

				for (int i = 1; i < status.length; i++)
				{
					conditionBuffer.append(" OR ");
					conditionBuffer.append("status").append(" = ?");
					conditionArgs.add(String.valueOf(status[i]));
				}
				conditionBuffer.append(")");
			}

			String condition = conditionBuffer.toString();
			Log.d(TAG, "selectClientStatusList Condition : " + condition);
			// An empty clause becomes null, so the query has no where part and returns every row.
			if (condition.length() == 0)
			{
				condition = null;
			}

			String[] selectionArgs = conditionArgs.isEmpty() ? null : conditionArgs.toArray(new String[0]);

			cur = db.query(tableName, null, condition, selectionArgs, null, null, null);

			if (cur == null || cur.getCount() == 0)
			{
				Log.d(TAG, "Not exists any data.");
			}
			else
			{
				int count = cur.getCount();
				Log.d(TAG, "selected count : " + count);

				// 결과 처리
				PaymentHeader header = null;

				long clientTxNo = 0;
				int eventId = 0;
				long txId = 0;
				long requestTime = 0;
				long currentTime = 0;
				long memberNo1 = 0;
				int gameNo = 0;
				String productId = null;
				String storeId = null;
				String status1 = null;
				int code = -1;
				String detailMsg = null;
				String data = null;
				String receipt = null;
				int retryCount = 0;
				String phoneOperator = "";

				cur.moveToFirst();
				{
					// Reads exactly getCount rows, advancing with moveToNext after each one, so
					// the list keeps the order the cursor gives.
					for (int i = 0; i < count; i++)
					{
						int idx = 0;

						clientTxNo = cur.getLong(idx++);
						eventId = cur.getInt(idx++);
						txId = cur.getLong(idx++);
						requestTime = cur.getLong(idx++);
						currentTime = cur.getLong(idx++);
						memberNo1 = cur.getLong(idx++);
						gameNo = cur.getInt(idx++);
						productId = cur.getString(idx++);
						storeId = cur.getString(idx++);
						status1 = cur.getString(idx++);
						code = cur.getInt(idx++);
						detailMsg = cur.getString(idx++);
						data = cur.getString(idx++);
						receipt = cur.getString(idx++);
						retryCount = cur.getInt(idx++);
						phoneOperator = cur.getString(idx++);
						String reserved = cur.getString(idx++);

						header = new PaymentHeader(eventId, txId, requestTime, currentTime, memberNo1, gameNo,
								productId, storeId, status1, code, "PaymentAndroidClient", clientTxNo);
						header.setPhoneOperator(phoneOperator);

						ClientStatusData clientStatusData = new ClientStatusData(header, detailMsg, data, receipt,
								retryCount);
						clientStatusData.setReserved(reserved);

						clientStatusList.add(clientStatusData);

						cur.moveToNext();
					}
				}
			}
		}
		catch (SQLiteException e)
		{
            Log.e(TAG, "selectClientStatusList exception", e);
			// Returns the rows collected before the error, so a caller can receive a partial list
			// rather than an empty one.
			return clientStatusList;
		}
		finally
		{
			if (cur != null)
			{
				cur.close();
			}

			closeDB(db);
		}

		return clientStatusList;
	}

	/**
	 * Never instantiated; every member is static.
	 */
	private PaymentDBManager()
	{
	}

	/**
	 * Only the first call creates the helper and keeps its Context; Context arguments on later
	 * calls are ignored.
	 */
	public static synchronized void createDBHelper(Context ctx)
	{
		if (mDBHelper == null)
		{
			mDBHelper = new PaymentDBHelper(ctx);
		}
	}

	/**
	 * Closing after each operation makes the next getWritableDatabase call on the shared helper
	 * open the file again. The isOpen check turns a repeated close into a no-op.
	 */
	private synchronized static void closeDB(SQLiteDatabase db)
	{
		if (db != null)
		{
			if (db.isOpen())
			{
				db.close();
			}
		}
	}
	
}
