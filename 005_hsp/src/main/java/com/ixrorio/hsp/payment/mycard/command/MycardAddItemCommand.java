/*
 * Runs the add-item server request for the current payment on a worker thread, turns the reply
 * into a purchase callback, and then notifies the caller through MycardRequestResultCB. It reads
 * the payment header from PaymentStateManager, so that header must be set before run(). The
 * finally block clears the header whatever the outcome, so each header serves a single run. Result
 * code 0 reports success and code 528389 reports no response. Any other code reports a response
 * failure, and an exception reports a library exception and passes null to the callback.
 */
package com.ixrorio.hsp.payment.mycard.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *  
 * 동작 순서
 * 1. requestAddItem 서버 통신 및 결과 코드 체크 쓰레드
 * </pre>
 */
public class MycardAddItemCommand implements Runnable {
	private final String TAG = "MycardAddItemCommand";
	
	private static final String LOGPREF = "[MyCard] ";
	
	/**
	 * May be null; every path checks it before calling, so a null callback only skips notifying
	 * the caller.
	 */
	private final MycardRequestResultCB mCallback;
	private final Activity mActivity;
	
	public MycardAddItemCommand(Activity activity, MycardRequestResultCB callback) {
		mActivity = activity;
		this.mCallback = callback;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
		
		// Left empty to match the empty receipt and signature passed to requestAddItem below.
		clientStatusData.setReceipt("");
		
		Log.d(TAG, LOGPREF+"AddItem Payment Header Info : " + paymentHeader.toString());
		
		try {
			final HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, /**receipt*/"", /**signature*/"");
			// Stopped as soon as the server answers, before any branch, so the branches below need
			// not stop it themselves; if requestAddItem throws, this line is skipped.
			PaymentUtil.stopProgressDialog(mActivity);
			
			String paymentStatus = result.getPaymentStatus();
			int resultCode = result.getCode();
			String msg = result.getMessage();
			
			Log.d(TAG, LOGPREF+"result status : " + paymentStatus);
			Log.d(TAG, LOGPREF+"result code : " + resultCode);
			Log.d(TAG, LOGPREF+"result message : " + msg);
			
			if (resultCode == 0) {
				Log.d(TAG, LOGPREF+"storegateway AddItem success");
				clientStatusData.setDetailMessage(msg);
				PaymentUtil.updateClientStatus(ResourceUtil.getContext(), clientStatusData, ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS);
				
				// The purchase callback runs before mCallback, so the app receives the result
				// before the caller reacts (the top-up activity's callback finishes the screen).
				PaymentUtil.runPurchaseCallback(	
						clientStatusData, 
						paymentHeader.getProductId(), 
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.SUCCESS,
						0, 
						clientStatusData.getDetailMessage(), 
						ResourceUtil.getString("hsp.payment.err.msg.purchase.successed"), 
						null);
				
				if(mCallback != null){
					mCallback.onResult(result);
				}

			} else if (resultCode != 528389) {
				Log.d(TAG, LOGPREF+"storegateway AddItem fail. status : '" + paymentStatus + "', code : '" + resultCode + "', message : '" + msg + "'");
				clientStatusData.setDetailMessage(
						"AddItem fail. status : '" + paymentStatus + "', code : '" + resultCode + "', message : '" + msg + "'");
				
				// Codes from 716800 upward mark the status as a retry target; for example, 716801
				// sets true and 716799 sets false.
				if(resultCode >= 716800){
					clientStatusData.setTargetRtry(true);
				}else{
					clientStatusData.setTargetRtry(false);
				}
								
				String myCardMsg = null;
				// Reads the "message" field of the server's message parsed as JSON; plain text or
				// a missing field raises JSONException, leaving myCardMsg null.
				try {
			        JSONObject tempJson = new JSONObject(msg);
					myCardMsg = tempJson.getString("message");
			    }catch(JSONException e){
					Log.d(TAG, LOGPREF+"JSONException : " + e);
			    }	

				Log.d(TAG, LOGPREF+"MyCardMsg : " + myCardMsg);
				
				// The user text becomes the failure resource string, with the server's message
				// appended on a new line when it was found, giving "<failed text>\n<message>".
				msg = ResourceUtil.getString("hsp.payment.err.msg.purchase.failed");	// 구매가 실패했습니다.
				
				if (!StringUtil.isEmpty(myCardMsg)) {
					msg += "\n" + myCardMsg;
				}
				
				PaymentUtil.runPurchaseCallback(	
						clientStatusData, 
						paymentHeader.getProductId(), 
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.RESPONSE_FAIL,
						resultCode, 
						clientStatusData.getDetailMessage(), 
						msg, 
						null);
				
				if(mCallback != null){
					mCallback.onResult(result);
				}				
			} else {
				// Reached only when resultCode is 528389; it is reported as NO_RESPONSE with code
				// 528384 and the network-timeout text, not with the server's code.
				Log.d(TAG, LOGPREF+"storegateway responded incorrectly");
				clientStatusData.setDetailMessage("Server has responded incorrectly");
				
				PaymentUtil.runPurchaseCallback(	
						clientStatusData, 
						paymentHeader.getProductId(), 
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.NO_RESPONSE,
						528384, 
						clientStatusData.getDetailMessage(), 
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), 
						null);
				
				if(mCallback != null){
					mCallback.onResult(result);
				}
			}
		} catch (Exception e) {
			Log.d(TAG, LOGPREF+"MycardAddItemCommand exception: " + e);
			clientStatusData.setDetailMessage("MycardAddItemTask exception");
			
			PaymentUtil.runPurchaseCallback(	
					clientStatusData, 
					paymentHeader.getProductId(), 
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387, 
					clientStatusData.getDetailMessage(), 
					ResourceUtil.getString("hsp.payment.err.msg.purchase.failed"),  // 구매가 실패했습니다.
					e);
						
			// Callers must handle null here; the top-up activity's callback does not read the
			// result and only ends the screen.
			if(mCallback != null){
				mCallback.onResult(null);	// if Exception, no result!
			}
		} finally {
			PaymentStateManager.setCurrentPaymentHeader(null);	// 성공/실패여부에 관계 없이 초기화.
		}
	}
}
