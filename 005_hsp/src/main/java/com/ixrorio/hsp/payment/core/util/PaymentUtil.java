/*
 * Records each payment step's status for a transaction and drives the purchase callback. It also
 * holds small helpers for a shared progress dialog, request parameter maps, JSON text, a
 * login-or-billing web view and manifest meta-data. A status change flows from runPurchaseCallback
 * into updateClientStatus, which stamps the header, fills the cache and PaymentStateManager, then
 * hands a Runnable to the thread pool and waits up to five seconds for it. That Runnable writes
 * the status row, then adds or removes a retry-target row depending on status, code and store id.
 * checkStatusAvailable and checkLoginSession run before a purchase and report any failure through
 * runPurchaseCallback themselves.
 */
package com.ixrorio.hsp.payment.core.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.CallbackManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.CallbackObject;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONObject;

/**
 * Utilities for Payment service
 * 
 */
public class PaymentUtil {

	private static final String TAG = "PaymentUtil";
	
	/**
	 * One dialog shared by every caller and every activity; show and stop both read and write it
	 * only inside Runnables handed to UiThreadUtil.
	 */
	private static ProgressDialog progressDialog;
	
	public static ProgressDialog getProgressDialog(){
		return PaymentUtil.progressDialog;
	}
	
	public static void setProgressDialog(ProgressDialog dlg){
		PaymentUtil.progressDialog = dlg;
	}
	
	/**
	 * Shows an untitled, indeterminate dialog unless one is already showing, so calls do not
	 * stack: calling with "A" and then "B" while "A" is still up leaves "A" on screen.
	 */
	public static void showProgressDialog(final Activity activity, final String message){
		if(activity == null){
			return;
		}
		UiThreadUtil.runOnUiThread(new Runnable() {			
			@Override
			public void run() {			
				try
				{
					// A dismissed dialog stays in the field but reports not showing, so a fresh
					// one replaces it here.
					if(progressDialog == null || !progressDialog.isShowing())
					{
						progressDialog = ProgressDialog.show(activity, null, message, true);
					}
				}
				catch( Exception ex)
				{
					// Any exception from creating or showing the dialog is only logged; the caller
					// never sees it.
					Log.e(TAG, "ProgressDialog Showing Error ", ex);
				}
			}
		});
	}
	
	/**
	 * Dismisses the shared dialog whichever activity created it; the activity argument only blocks
	 * the call when null. The field keeps the dismissed dialog, which the next showProgressDialog
	 * replaces.
	 */
	public static void stopProgressDialog(final Activity activity){
		if(activity == null){
			return;
		}
		UiThreadUtil.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				try
				{
					if(progressDialog != null) {
						if(progressDialog.isShowing())
						{
							progressDialog.dismiss();
							Log.d(TAG, "ProgressDialog Stopped");
						}
					}
				}
				catch( Exception ex)
				{
					Log.e(TAG, "ProgressDialog Stopping Error ", ex);
				}
			}
		});
	}
	
	/**
	 * Make Header for Payment.
	 * 
	 * @param header
	 *            Header for Payment
	 * @return Parameter map
	 */
	public static Map<String, String> makeHeaderParams(
	        PaymentHeader header) {
		// Builds string form parameters for a status report. memberNo and gameNo fall back to
		// HSPCore's values when the header holds zero or less, so a header with memberNo 0 and
		// gameNo 12 sends the logged-in member's number with gameNo 12.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("eventNo", String.valueOf(header.getEventNo()));
		paramMap.put("txId", String.valueOf(header.getTxId()));
		paramMap.put("requestTime", String.valueOf(header.getRequestTime()));
		paramMap.put("currentTime", String.valueOf(header.getCurrentTime()));
		long memberNo = header.getMemberNo();
		int gameNo = header.getGameNo();
		if (memberNo <= 0)
        {
			memberNo = HSPCore.getInstance().getMemberNo();
		}
		if(gameNo <=0){
			gameNo = HSPCore.getInstance().getGameNo();
		}
		paramMap.put("memberNo", String.valueOf(memberNo));
		paramMap.put("receiver", String.valueOf(header.getReceiverMemberNo()));
		paramMap.put("gameNo", String.valueOf(gameNo));
		// URLEncoder.encode throws on null, so productId, status and phone operator must be set;
		// storeId and countryCode go in unencoded.
		paramMap.put("productId", URLEncoder.encode(header.getProductId()));
		paramMap.put("storeId", header.getStoreId());
		paramMap.put("status", URLEncoder.encode(header.getStatus()));
		paramMap.put("code", String.valueOf(header.getCode()));
		// requester is the device id from HSPUtil, not the header's own requester field.
		paramMap.put("requester", URLEncoder.encode(HSPUtil.getUniqueDeviceID()));
        paramMap.put("op", URLEncoder.encode(header.getPhoneOperator()));
        paramMap.put("countryCode", LocaleUtil.getCountry());
		return paramMap;
	}
	
	public static Map<String, Object> makeDeveloperPayloadMapForGoogle(
	        PaymentHeader header) {
		// Unlike makeHeaderParams, values keep their original types, nothing falls back to HSPCore
		// and nothing is URL-encoded, so makeJSONString on this map writes numbers as JSON
		// numbers.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		paramMap.put("orderSeq" , header.getTxId());
		paramMap.put("rt", header.getRequestTime());
		paramMap.put("memberNo", header.getMemberNo());
		paramMap.put("rcv", header.getReceiverMemberNo());
		paramMap.put("gno", header.getGameNo());
		paramMap.put("rqr", header.getRequester());
		paramMap.put("transactionId", header.getClientTxNo());

		
		return paramMap;
	}
	
	/**
	* Insert any ClientStatusData with any ClientStatus.
	* 
	* @param context
	*            Context of Activity or Application
	* @param clientStatusData
	*            Client Status Data
	* @return Whether Status Data is inserted into DB successfully or not
	*/
	public static boolean insertClientStatus(Context context, ClientStatusData clientStatusData) {
		// A header with no txId yet is still cached and stored; the log only records the status it
		// had at that point.
		if(clientStatusData.getHeader().getTxId() <=0){
			Log.d(TAG, "before getting txId status: " + clientStatusData.getHeader().getStatus());
		}
		// The cache is filled first, on the calling thread; addCacheData keeps retry-target
		// statuses out of it.
		addCacheData(clientStatusData);
		try {
			Object state = new Object();
			Runnable clientStateDBCommand = getClientStateDBInsertionCommand(context, clientStatusData, state);
			// The caller takes the monitor before submitting, so the worker's synchronized block,
			// and its notify, cannot run until wait releases the monitor; otherwise an early
			// notify would be lost and the caller would sleep the full five seconds.
			synchronized(state) {
				HSPThreadPoolManager.execute(clientStateDBCommand);
				// Execution resumes when the worker notifies or after five seconds, whichever is
				// first, and true is returned either way, so true does not prove the row was
				// written. When the worker returns early on a null context it never notifies and
				// the wait ends by timeout.
				state.wait(5000L);
			}
			return true;
		} catch(Exception e) {
			Log.e(TAG, "Fail to execute the command.", e);
		}
		
		return false;
	}
	
	/**
	 * Update any ClientStatusData with any ClientStatus.
	 * 
	 * @param context
	 *            Context of Activity or Application
	 * @param clientStatusData
	 *            Client Status Data
	 * @param status
	 *            ClientStatus
	 * @param code
	 *            Status code
	 * @return Whether Status Data is updated into DB successfully or not
	 */
	public static boolean updateClientStatus(Context context,
	        ClientStatusData clientStatusData, ClientStatus status, ClientStatusCode code) {
		if(clientStatusData.getHeader().getTxId() <= 0){
			Log.d(TAG, "before getting txId status: " + clientStatusData.getHeader().getStatus());
		}
		// The header is changed in place, so the caller's ClientStatusData and the header
		// published to PaymentStateManager both carry the new time, status and code.
		clientStatusData.getHeader().setCurrentTime(System.currentTimeMillis());
		clientStatusData.getHeader().setStatus(status.getValue());
		clientStatusData.getHeader().setCode(code.getValue());
		PaymentStateManager.setCurrentPaymentHeader(clientStatusData.getHeader());
		addCacheData(clientStatusData);
		Log.d(TAG, "updateClientStatus " + clientStatusData.toString());
		// Only CL500_ADD_ITEM with SUCCESS marks success. Any code other than SUCCESS or
		// USER_CANCELED marks failure at any step. A user cancel, or a success at an earlier step,
		// leaves the result unchanged: CL300_REQUEST_PURCHASE with SUCCESS changes nothing, while
		// CL500_ADD_ITEM with RESPONSE_FAIL sets FAIL.
		if(status == ClientStatus.CL500_ADD_ITEM && code == ClientStatusCode.SUCCESS) {
			PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.SUCCESS);
		}
		if(code != ClientStatusCode.SUCCESS && code != ClientStatusCode.USER_CANCELED
				) {
			PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.FAIL);
		}
		try {
			Object state = new Object();
			Runnable clientStateDBCommand = getClientStateDBCommand(context, clientStatusData, state);
			// Same handshake as insertClientStatus: the monitor is held before submitting, the
			// wait is capped at five seconds, and true is returned on timeout as well.
			synchronized(state) {
				HSPThreadPoolManager.execute(clientStateDBCommand);
				state.wait(5000L);
			}
			return true;
		} catch(Exception e) {
			Log.e(TAG, "Fail to execute the command.", e);
		}

		return false;
	}
	
	/**
	 * Builds the worker that persists a status update and maintains retry-target rows, then
	 * notifies state so the waiting caller resumes.
	 */
	private static Runnable getClientStateDBCommand(final Context context,
			final ClientStatusData clientStatusData, final Object state) {
		final Runnable r = new Runnable() {

			@Override
			public void run() {
				// Holding state for the whole body keeps the caller's wait from ending until the
				// write and all retry bookkeeping are finished.
				synchronized(state) {
					// This return comes before the try, so the notify in its finally block is
					// skipped and the caller waits out its full timeout.
					if(context == null) {
						Log.e(TAG, "Context is null");

						return;
					}
					
					// With no row for this txId yet, the row stored under txId 0 is checked. If
					// its clientTxNo matches, that row is updated by clientTxNo, which attaches
					// this txId to it; otherwise a new row is inserted. An existing row for the
					// txId is updated in place.
					if(PaymentDBManager.selectClientStatus(context, clientStatusData.getHeader().getTxId()) == null) {
						ClientStatusData preClientStatusData = PaymentDBManager
								.selectClientStatus(context, 0L);

						if (preClientStatusData != null
								&& preClientStatusData.getHeader().getClientTxNo() == clientStatusData
										.getHeader().getClientTxNo()) {
							clientStatusData.setDetailMessage(clientStatusData.getDetailMessage());
							clientStatusData.setData(clientStatusData.getData());
							clientStatusData.setReceipt(clientStatusData.getReceipt());
							PaymentDBManager.updateClientStatusByClientTxNo(context,
									clientStatusData);
							Log.d(TAG, "ClientStatus updated. " + clientStatusData.toString());
						} else {
							PaymentDBManager.insertClientStatus(context, clientStatusData);
							Log.d(TAG, "ClientStatus inserted. " + clientStatusData.toString());
						}
					} else {
						PaymentDBManager.updateClientStatus(context, clientStatusData);
						Log.d(TAG, "ClientStatus updated. " + clientStatusData.toString());
					}
					
					try {
						// Cloning keeps retry rows, whose status retryTarget overwrites, from
						// changing the header held by the caller and PaymentStateManager.
						PaymentHeader clonedHeader = clientStatusData.getHeader().clone();
						Log.d(TAG, "clientStatusData " + clientStatusData.toString());
						// status, storeId and code are read before any retryTarget call, so every
						// later test still sees the original status after the clone's status is
						// set to the retry value.
						String status = clonedHeader.getStatus();
						String storeId = clonedHeader.getStoreId();
						int code = clonedHeader.getCode();
						// For every store, a retry-target row is added on a successful
						// CL400_PREPAY_PURCHASE or CL410_FINISH_PURCHASE, or on a failed
						// CL500_ADD_ITEM.
						if ((status.equals(ClientStatus.CL400_PREPAY_PURCHASE.getValue()) && code == ClientStatusCode.SUCCESS.getValue()) 
							|| (status.equals(ClientStatus.CL500_ADD_ITEM.getValue()) && code != ClientStatusCode.SUCCESS.getValue())
							|| (status.equals(ClientStatus.CL410_FINISH_PURCHASE.getValue()) && code == ClientStatusCode.SUCCESS.getValue())
						) {
							PaymentUtil.retryTarget(
									context,
									clonedHeader,
									clientStatusData
							);
						}
						
						// For the two store ids tested here, a retry target is also added on any
						// user cancel or on a successful CL200_PREPARE_PURCHASE.
						if (
								(StoreId.JIUHAO.getValue().equals(storeId) || StoreId.QIHOO.getValue().equals(storeId))
								&& 
								(code == ClientStatusCode.USER_CANCELED.getValue()
								|| (status.equals(ClientStatus.CL200_PREPARE_PURCHASE.getValue()) && code == ClientStatusCode.SUCCESS.getValue()))
						){
							PaymentUtil.retryTarget(
									context,
									clonedHeader,
									clientStatusData
							);
						}
						
						// For this store a retry target starts at a successful
						// CL200_PREPARE_PURCHASE. A user cancel at CL200 or CL300 removes the
						// retry row for this txId.
						if (StoreId.T_STORE.getValue().equals(storeId)){
							if (status.equals(ClientStatus.CL200_PREPARE_PURCHASE.getValue()) && code == ClientStatusCode.SUCCESS.getValue()) {
								PaymentUtil.retryTarget(
									context,
									clonedHeader,
									clientStatusData
								);
							} else if (
									(status.equals(ClientStatus.CL200_PREPARE_PURCHASE.getValue()) && code == ClientStatusCode.USER_CANCELED.getValue())
									|| (status.equals(ClientStatus.CL300_REQUEST_PURCHASE.getValue()) && code == ClientStatusCode.USER_CANCELED.getValue())
							) 								{
								PaymentDBManager.deleteRetryTarget(
									context,
									clonedHeader.getTxId(),
									ClientStatus.RTRY_RETRY_TARGET.getValue()
								);
							}
						}
						
						// Same as the branch above, except the retry target starts at a successful
						// CL300_REQUEST_PURCHASE.
						if (StoreId.NAVER_APPS.getValue().equals(storeId)){
							if (status.equals(ClientStatus.CL300_REQUEST_PURCHASE.getValue()) && code == ClientStatusCode.SUCCESS.getValue()) {
								PaymentUtil.retryTarget(
									context,
									clonedHeader,
									clientStatusData
								);
							} else if (
									(status.equals(ClientStatus.CL200_PREPARE_PURCHASE.getValue()) && code == ClientStatusCode.USER_CANCELED.getValue())
									|| (status.equals(ClientStatus.CL300_REQUEST_PURCHASE.getValue()) && code == ClientStatusCode.USER_CANCELED.getValue())
							) 								{
								PaymentDBManager.deleteRetryTarget(
									context,
									clonedHeader.getTxId(),
									ClientStatus.RTRY_RETRY_TARGET.getValue()
								);
							}
						}
						
						// Same rules as the branch above, applied to another store id.
						if (StoreId.TOAST_STORE.getValue().equals(storeId)) {
							if (status.equals(ClientStatus.CL300_REQUEST_PURCHASE.getValue()) && code == ClientStatusCode.SUCCESS.getValue()) {
								PaymentUtil.retryTarget(
									context,
									clonedHeader,
									clientStatusData
								);
							} else if (
									(status.equals(ClientStatus.CL200_PREPARE_PURCHASE.getValue()) && code == ClientStatusCode.USER_CANCELED.getValue())
									|| (status.equals(ClientStatus.CL300_REQUEST_PURCHASE.getValue()) && code == ClientStatusCode.USER_CANCELED.getValue())
							) 								{
								PaymentDBManager.deleteRetryTarget(
									context,
									clonedHeader.getTxId(),
									ClientStatus.RTRY_RETRY_TARGET.getValue()
								);
							}
						}
										
						// For this store, CL500_ADD_ITEM keeps or drops the retry row by the
						// isTargetRtry flag, whatever the code. runPurchaseCallback sets that flag
						// from the error code. A user cancel at CL200 drops the row.
						if (StoreId.MYCARD.getValue().equals(storeId)) {
							if (status.equals(ClientStatus.CL500_ADD_ITEM.getValue())) {
								if (clientStatusData.isTargetRtry()) {
									Log.d(TAG, "retryTarget");
									PaymentUtil.retryTarget(
										context,
										clonedHeader,
										clientStatusData
									);
								} else {
									Log.d(TAG, "deleteRetryTarget");
									PaymentDBManager.deleteRetryTarget(
										context,
										clonedHeader.getTxId(),
										ClientStatus.RTRY_RETRY_TARGET.getValue()
									);
								}
							} else if (status.equals(ClientStatus.CL200_PREPARE_PURCHASE.getValue()) && code == ClientStatusCode.USER_CANCELED.getValue()) {
								Log.d(TAG, "deleteRetryTarget");
								PaymentDBManager.deleteRetryTarget(
									context,
									clonedHeader.getTxId(),
									ClientStatus.RTRY_RETRY_TARGET.getValue()
								);
								
							}
						}
						
						// For this store, a failed CL420_FINISH_CONSUME removes the retry row.
						if (StoreId.GOOGLE_CHECKOUT.getValue().equals(storeId)) {
							if (
									(status.equals(ClientStatus.CL420_FINISH_CONSUME.getValue()) && code != ClientStatusCode.SUCCESS.getValue())
							) {
								PaymentDBManager.deleteRetryTarget(
									context,
									clonedHeader.getTxId(),
									ClientStatus.RTRY_RETRY_TARGET.getValue()
								);
							}
						}
						// The two final deletions run after every addition above, so they win. A
						// successful CL500_ADD_ITEM always clears the retry row. A failed
						// CL500_ADD_ITEM with isTargetRtry false first gets a row from the general
						// rule, then loses it in the next block; with isTargetRtry true the row
						// stays.
						if(status.equals(ClientStatus.CL500_ADD_ITEM.getValue()) && code == ClientStatusCode.SUCCESS.getValue()){
							PaymentDBManager.deleteRetryTarget(
								context,
								clonedHeader.getTxId(),
								ClientStatus.RTRY_RETRY_TARGET.getValue()
							);
						}
						if(status.equals(ClientStatus.CL500_ADD_ITEM.getValue()) && ! clientStatusData.isTargetRtry()){
							PaymentDBManager.deleteRetryTarget(
								context,
								clonedHeader.getTxId(),
								ClientStatus.RTRY_RETRY_TARGET.getValue()
							);
						}
					} catch (CloneNotSupportedException e) {
						// A failed clone skips all retry bookkeeping, but the finally block still
						// wakes the caller.
						return;
					} finally {
						state.notify();
					}
				}
			}
		};
		
		return r;
	}
	
	/**
	 * Turns the cloned header into a retry-target row. Its status becomes the retry value while
	 * txId, store id and the other fields stay; message, data, receipt and reserved come from the
	 * original status data. The clone keeps the retry status for any later call in the same run.
	 */
	private static void retryTarget(
			Context context,
			PaymentHeader clonedHeader,
			ClientStatusData clientStatusData
			
	) {
		Log.d(TAG, "getClientStateDBCommand : Insert RTRY State." +
				" storeId : " + clonedHeader.getStoreId());

		clonedHeader.setStatus(ClientStatus.RTRY_RETRY_TARGET.getValue());

		final ClientStatusData retryClientStatusData = new ClientStatusData(
				clonedHeader,
				clientStatusData.getDetailMessage(),
				clientStatusData.getData(),
				clientStatusData.getReceipt(),
				0
		);
		retryClientStatusData.setReserved(clientStatusData.getReserved());

		PaymentDBManager.insertRetryTarget(context, retryClientStatusData);
	}
	
	/**
	 * Worker for insertClientStatus: retry-target statuses go to the retry table, every other
	 * status to the client status table, and state is notified afterwards. Unlike
	 * getClientStateDBCommand, it does no lookup for an existing row.
	 */
	private static Runnable getClientStateDBInsertionCommand(final Context context,
			final ClientStatusData clientStatusData, final Object state) {
		final Runnable r = new Runnable() {

			@Override
			public void run() {
				synchronized(state) {
					// This return skips the notify, so insertClientStatus waits its full five
					// seconds.
					if(context == null) {
						Log.e(TAG, "Context is null");

						return;
					}

					if(clientStatusData.getHeader().getStatus().equals(
							ClientStatus.RTRY_RETRY_TARGET.getValue()
					)) {
						Log.d(TAG, "getClientStateDBInsertionCommand : Insert RTRY State." +
								" storeId");
						PaymentDBManager.insertRetryTarget(context, clientStatusData);
					} else {
						PaymentDBManager.insertClientStatus(context, clientStatusData);
					}
					
					Log.d(TAG, "ClientStatus inserted. " + clientStatusData.getHeader().toString());

					state.notify();
				}
			}
		};
		
		return r;
	}
	
	/**
	 * Renders the throwable's printed stack trace, causes included, into one string.
	 */
	public static String getStackTrace(Throwable aThrowable) {
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		aThrowable.printStackTrace(printWriter);
		return result.toString();
	}
	
	/**
	 * Retry-target rows are kept only in the database; every other status also goes into
	 * CacheManager.
	 */
	private static void addCacheData(final ClientStatusData clientStatusData) {
	    if(clientStatusData.getHeader().getStatus().equals(
				ClientStatus.RTRY_RETRY_TARGET.getValue()
		)) {
			Log.d(TAG, "Retry targets don't use cache. Only use SQLite");
		} else {
			CacheManager.addClientStatusData(clientStatusData);
		}
	}

    /**
     * Reports the outcome of a purchase step. For purchase and redeem calls it records the status
     * first, then hands a CallbackObject to CallbackManager. The call can block up to five seconds
     * while updateClientStatus waits on the database write.
     */
    public static void runPurchaseCallback(
            ClientStatusData clientStatusData,
            Object callback,
            ClientStatus status,
            ClientStatusCode clientStatusCode,
            int errorCode,
            String errorMessage,
            String alertMessage,
            Throwable e
    ) {
        // The stability report is sent before the null-header check below, and is skipped when the
        // header is null.
        if(HSPServiceDomain.isLineGame() == false && clientStatusData.getHeader() != null){
        	
        		Log.d(TAG, "data.getHeader().getStatus() = " + clientStatusData.getHeader().getStatus());
        		Log.d(TAG, "ClientStatus.CL500_ADD_ITEM = " + ClientStatus.CL500_ADD_ITEM.getValue());
        	
        		
        	// Only a successful CL500_ADD_ITEM counts as complete; every other status or code is
        	// reported as a failure, with errorCode as the reported value.
        	if(clientStatusData.getHeader().getStatus().equals(ClientStatus.CL500_ADD_ITEM.getValue()) && clientStatusCode.equals(ClientStatusCode.SUCCESS) ) {
        		HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO ,"HSP_STAIND_PURCHASE_COMPLETE", String.valueOf(errorCode));
        	} else {
        		HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR ,"HSP_STAIND_PURCHASE_FAILED", String.valueOf(errorCode));
        	}
       
        }
         // With no header nothing is stored and no callback is made; only the payment state is
         // reset.
         if(clientStatusData.getHeader() == null) {
            Log.e(TAG, "PaymentHeader is null");

            PaymentStateManager.resetState();

            return;
        }

        // Other API types skip the status update and go straight to the callback.
        if((
                clientStatusData.getHeader().getApiType() == ClientApiType.PURCHASE ||
                        clientStatusData.getHeader().getApiType() == ClientApiType.REDEEM
        )) {
            // An existing detail message is kept; errorMessage only fills a null or empty one.
            if(clientStatusData.getDetailMessage() == null ||
                    clientStatusData.getDetailMessage().length() == 0) {
                clientStatusData.setDetailMessage(errorMessage);
            }


            if(clientStatusData.getHeader().getApiType() == ClientApiType.PURCHASE){
                // errorCode 4105, or any code of 716800 and above, marks the purchase for retry;
                // everything else clears the flag. For example, 716800 gives true and 716799 gives
                // false. The database worker reads this flag to decide whether a CL500_ADD_ITEM
                // row keeps its retry target.
                if(errorCode == 4105 || errorCode >= 716800){
                    clientStatusData.setTargetRtry(true);
                }else{
                    clientStatusData.setTargetRtry(false);
                }
            }

            updateClientStatus(ResourceUtil.getContext(), clientStatusData, status, clientStatusCode);
        }

        CallbackObject purchaseCallback = new CallbackObject(
                clientStatusData.getHeader(),
                callback,
                errorCode,
                errorMessage,
                alertMessage,
                e
        );
        
        // When processCallback returns false, the payment state is reset and the progress dialog
        // is closed here instead.
        if(!CallbackManager.processCallback(purchaseCallback)) {
            PaymentStateManager.resetState();
            stopProgressDialog(ResourceUtil.getActivity());
        }
    }

    /**
     * Runs pre-purchase checks in order: network, PaymentService initialization, then, if
     * showCheckStatus is set and the cached store id is T_STORE, the library-mode check. Each
     * failure runs runPurchaseCallback with CL100_START_PURCHASE and returns false, so the caller
     * must not report it again. true means every check applied passed.
     */
    public static boolean checkStatusAvailable(PaymentHeader paymentHeader, Object callback, boolean showCheckStatus) {
        try {
            // The clone keeps the detail message and status written during a failure report off
            // the caller's header.
            ClientStatusData clientStatusData = new ClientStatusData(paymentHeader.clone());

            // NetworkUtil
            if(NetworkUtil.isNetworkConnected() == false) {
                clientStatusData.setDetailMessage("Network unavailable.");

                PaymentUtil.runPurchaseCallback(
                        clientStatusData,
                        callback,
                        ClientStatus.CL100_START_PURCHASE,
                        ClientStatusCode.RESPONSE_FAIL,
                        528384,
                        clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        null
                );

                return false;
            }

            if(PaymentService.isInitialized() == false) {
                clientStatusData.setDetailMessage("PaymentService has not been initialized");

                PaymentUtil.runPurchaseCallback(
                        clientStatusData,
                        callback,
                        ClientStatus.CL100_START_PURCHASE,
                        ClientStatusCode.RESPONSE_FAIL,
                        528387,
                        clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.not.login"),
                        null
                );

                return false;
            }
            
            if(showCheckStatus) {
				// A null store id throws at the comparison below and, like any exception here,
				// ends in the catch with false and no callback.
				String storeId = CacheManager.getStoreId();

             // TStore인 경우 라이브러리 정합성 체크
    			if(storeId.equals(StoreId.T_STORE.getValue())) {
    				PaymentConfiguration paymentConfiguration = CacheManager.getPaymentConfiguration(); 
    				
    				if(paymentConfiguration == null){
    					clientStatusData.setDetailMessage("PaymentConfiguration is null");

    					PaymentUtil.runPurchaseCallback(
    							clientStatusData,
    							callback,
    							ClientStatus.CL100_START_PURCHASE,
    							ClientStatusCode.RESPONSE_FAIL,
    							528384,
    							clientStatusData.getDetailMessage(),
    							ResourceUtil.getString("hsp.payment.err.msg.not.login"),
    							null
    					);

    					return false;
    				} else {
    					// The deploy check's result is returned directly; other store ids fall
    					// through to the final true.
    					return checkTStoreDeployVersion(paymentHeader, callback, paymentConfiguration);
    				}
    			}
            }

            return true;
        } catch(Exception e) {
            Log.e(TAG, "Fail to check Status Available.", e);
        }

        return false;
    }
    
    // TStore 라이브러리 정합성 체크
 	private static boolean checkTStoreDeployVersion(PaymentHeader paymentHeader, Object callback, PaymentConfiguration paymentConfiguration) {
 		// isReal stays true unless HSP_PAYMENT_TSTORE_IS_REAL reads "false" in any letter case, so
 		// a missing item counts as true. A real zone with isReal true, or a non-real zone with
 		// isReal false, passes. The other two combinations fail with LIBRARY_EXCEPTION, showing
 		// the detail message as the alert too.
 		boolean isReal = true;
 		
 		if("false".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_TSTORE_IS_REAL"))) {
 			isReal = false;
 		}
 		
 		boolean hspCoreIsRealLaunchingZone = HSPCore.getInstance().getConfiguration().isRealLaunchingZone();
 		// The header is not cloned here, so status updates made by runPurchaseCallback are written
 		// onto the caller's header.
 		ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
 		
 		if (!hspCoreIsRealLaunchingZone && isReal) {
 			clientStatusData.setDetailMessage("This T-Store library is for the released service!!\nChange the HSPConfiguration.xml <HSP_PAYMENT_TSTORE_IS_REAL> is false !!");

			PaymentUtil.runPurchaseCallback(
					clientStatusData,
					callback,
					ClientStatus.CL100_START_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					clientStatusData.getDetailMessage(),
					clientStatusData.getDetailMessage(),
					null
					);
			
			return false;
 		} 
 		
 		if (hspCoreIsRealLaunchingZone && !isReal) {
 			clientStatusData.setDetailMessage("This T-Store library is for the TEST!!\nnChange the HSPConfiguration.xml <HSP_PAYMENT_TSTORE_IS_REAL> is true or delete !!");
			
			PaymentUtil.runPurchaseCallback(
					clientStatusData,
					callback,
					ClientStatus.CL100_START_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					clientStatusData.getDetailMessage(),
					clientStatusData.getDetailMessage(),
					null
					);
			
			return false;
 		}
 		return true;
 	}
    

    /**
     * Passes only when HSPCore reports HSP_STATE_ONLINE. Any other state is reported through
     * runPurchaseCallback with CL100_START_PURCHASE and returns false; an exception gives false
     * with no callback.
     */
    public static boolean checkLoginSession(PaymentHeader paymentHeader, Object callback, boolean showAlert) {
        try {
            ClientStatusData clientStatusData = new ClientStatusData(paymentHeader.clone());

            // Login Session
            if(HSPCore.getInstance().getState() != HSPState.HSP_STATE_ONLINE) {
                clientStatusData.setDetailMessage("Login Error");

                Log.d(TAG, "HSP State : " + HSPCore.getInstance().getState().name() );
                PaymentUtil.runPurchaseCallback(
                        clientStatusData,
                        callback,
                        ClientStatus.CL100_START_PURCHASE,
                        ClientStatusCode.RESPONSE_FAIL,
                        528387,
                        clientStatusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.not.login"),
                        null
                );

                return false;
            }

            return true;
        } catch(Exception e) {
            Log.e(TAG, "Fail to check Login Session.", e);
        }
        
        return false;
    }
    
    /**
     * Stops the shared dialog, then finishes the activity, inside one Runnable run through
     * UiThreadUtil.
     */
    public static void finishActivity(final Activity finishingActivity) {
    	UiThreadUtil.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				PaymentUtil.stopProgressDialog(finishingActivity);
				finishingActivity.finish();
			}
		});
    	
    }
    
    /**
     * The billing URL is cached before the cookie check, so it is stored even when the login page
     * opens instead. Without a cookie for the current member, the web view opens the login
     * server's auth page with m=loginform and the member id in Base64. NO_WRAP leaves no trailing
     * line break in that id. With a cookie, it opens strUrl with the cookie as a parameter.
     */
    public static void showWebView(String strUrl) {
    	CacheManager.setBillingPageUrl(strUrl);
		HSPUiUri webviewUri = HSPUiFactory.getUiUri("webview");

		String requestUrl = null;
    	String memberId = HSPCore.getInstance().getMemberID();
    	Map<String, String> parameterMap = new HashMap<String, String>();
    	String cookie = CacheManager.getHspCookie(memberId);
    	
    	if(null == cookie || cookie.length() == 0) {
    		Log.d(TAG, "hspCookie not exists. call the login page");
    		requestUrl = HSPCore.getInstance().getServiceProperties().getServerAddress(HSPServiceProperties.HSPServerName.HSP_SERVERNAME_LOGIN) + "/hsp/authIdentity.nhn";
    		parameterMap.put("m", "loginform");
    		parameterMap.put("id", new String(Base64.encode(memberId.getBytes(), Base64.NO_WRAP)));
    	} else {
    		Log.d(TAG, "hspCookie exists. call the billing page");
    		requestUrl = strUrl;
    		parameterMap.put("hspCookie", cookie);
    	}
    	
    	// StringUtil combines the chosen URL with the parameter map, and the result goes to the
    	// webview UI as its weburl parameter.
    	webviewUri.setParameter("weburl", StringUtil.makeRequestURLString(requestUrl, parameterMap));
		HSPUiLauncher.getInstance().launch(webviewUri);
    }
    
    /**
     * Turns a map into JSON text through json-simple's JSONObject. A null map gives "", and so
     * does any exception, since jsonString is set only after every key is copied. Key order
     * follows the map's iteration; for example, {gno=1} gives {"gno":1}.
     */
    public static String makeJSONString(Map<String, Object> params) {
    	String jsonString = "";
    	
    	if(params == null){
    		return jsonString;
    	}
    	
		Set<String> keySet = params.keySet();
    	
    	String key = "";
    	JSONObject jsonObject = new JSONObject();
    	
    	try {
        	Iterator<String> iterKey = keySet.iterator();
        	
        	for ( ; iterKey.hasNext() ; ) {
        		key = (String)iterKey.next() ;
        		jsonObject.put( key, params.get(key) );
        	}
        	jsonString = jsonObject.toString();
    	} catch(Exception e) {
    		Log.e(TAG, "Fail to make JSON String.", e);
    	}
    	
    	return jsonString;
    }

    /**
     * Reads a value from the application's manifest meta-data. Returns null when there is no
     * meta-data, the key is missing, the value is not a string, or the package lookup fails.
     */
    public static String getMetadataApplicationId(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            if(ai.metaData == null) return null;

            return ai.metaData.getString(key);
        } catch(PackageManager.NameNotFoundException e) {
            Log.d(TAG, "NameNotFoundException.", e);
        }

        return null;
    }

    /**
     * Reads a value from this activity's own manifest meta-data, casting it to String. Returns
     * null when the activity has no meta-data or its component is not found.
     */
    public static String getMetaDataActivityId(Activity activity, String key) {
        try {
            ActivityInfo ai;

            ai = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(),
                            PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);

            Bundle bundle = ai.metaData;
            if(bundle == null) { // also bundle can be null
                Log.d(TAG, "metaData is null. Unable to get meta data for " + key);
                return null;
            }

            return (String)bundle.get(key);
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
    
}
