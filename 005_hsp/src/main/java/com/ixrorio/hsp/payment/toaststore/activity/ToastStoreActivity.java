/*
 * Drives the purchase screen of the store flow once a payment header with a transaction id is
 * current in PaymentStateManager. onCreate rejects a missing txId, asks the user to confirm, then
 * records a prepareSeq on the status record and hands off to the inherited requestPurchase. The
 * store's answer arrives in onActivityResult: success writes the status log in the background and
 * runs ToastStoreAddItemCommand on the thread pool, and that command finishes this activity.
 * Error, cancel and unknown results finish the activity directly. onDestroy reports a user cancel
 * when the recorded purchase result is still NONE, then clears the shared header.
 */
package com.ixrorio.hsp.payment.toaststore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.toaststore.command.ToastStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.nhnent.toaststore.sdk.common.activity.ToastStorePaymentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * IAB를 요청 처리
 */
public class ToastStoreActivity extends ToastStorePaymentActivity {

	private static final String TAG = "ToastStoreIAPActivity";
	/**
	 * Holds this activity so the anonymous dialog listeners and the add-item command can finish
	 * it; it is set first thing in onCreate.
	 */
	private Activity mActivity;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

		mActivity = this;

		setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));
		
		// The header is read from shared state that ToastStorePrepareCommand filled in before
		// starting this activity; reading it and its txId happens outside the try below, so a
		// failure there is not reported through the purchase callback.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData data = new ClientStatusData(paymentHeader);
		
		long txId = paymentHeader.getTxId();
		final String productId = paymentHeader.getProductId();
		
    	try {
    		// Not found txId
    		if (txId <= 0L) {
    			data.setDetailMessage("Not found txId");
    			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
    					ClientStatus.CL300_REQUEST_PURCHASE, 
    					ClientStatusCode.LIBRARY_EXCEPTION,
    					528387,
    					data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
    			mActivity.finish();
    			return;
    		}

    		// Marks the request-purchase stage as reached before the user decides; a later cancel
    		// is reported from onDestroy, not here.
    		PaymentUtil.updateClientStatus(getApplicationContext(), data, 
    				ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS);
    		
    		// Only the positive button continues the purchase; the negative button and a
    		// back-press cancel just finish the activity, leaving the cancel report to onDestroy.
    		final AlertDialog.Builder dialog = new AlertDialog.Builder(this)
			.setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"))
			.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		                dialog.dismiss();
		                // Make prepareSeq.
		                String prepareSeq = getPrepareSeq(productId);
		                Log.d(TAG, "prepareSeqe="+prepareSeq);
		                
		                Map<String, Object> paramMap = new HashMap<String, Object>();
						paramMap.put("prepareSeq", prepareSeq);
						String reserved = PaymentUtil.makeJSONString(paramMap);

						data.setData(reserved);
						data.setReserved(reserved);
						data.setDetailMessage("ToastStore reserved::"+prepareSeq);
						PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), data, 
								ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS);
		                requestPurchase(mActivity, productId, prepareSeq);
		            }
			}).setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		               dialog.dismiss();
		               mActivity.finish();
		            }
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					mActivity.finish();
				}
			});
    		
    		// Builder.show() creates and displays the dialog; the flow then waits on the user's
    		// choice.
    		dialog.show();
    		
    	} catch(Exception e) {
    		Log.e(TAG, "onCreate Exception", e);

    		data.setDetailMessage("ToastStoreIAPActivity exception");
    		PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
    				ClientStatus.CL300_REQUEST_PURCHASE, 
    				ClientStatusCode.LIBRARY_EXCEPTION,
    				528387,
    				data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
    		
    		mActivity.finish();
    	}
    }

    /*
     * (non-Javadoc)
     * @see com.nhnent.toaststore.sdk.common.activity.ToastStorePaymentActivity#onResume()
     */
	@Override
	protected void onResume() {
		// An exception from the superclass's onResume is logged and swallowed, so the activity
		// keeps running instead of crashing; onPause below does the same.
		try {
			super.onResume();
		} catch(Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}

    /*
     * (non-Javadoc)
     * @see com.nhnent.toaststore.sdk.common.activity.ToastStorePaymentActivity#onPause()
     */
	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch(Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}

	/*
     * (non-Javadoc)
     * @see com.nhnent.toaststore.sdk.common.activity.ToastStorePaymentActivity#onDestroy()
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// The cancel check runs on the thread pool after destruction and reads the shared header
		// again, so the header must still be set here; clearing it last ends this payment's shared
		// state.
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				ClientStatusData data = new ClientStatusData(paymentHeader);
				
				data.setDetailMessage("User cancel action");
				// NONE means no outcome was recorded for this payment, so leaving the screen is
				// reported as a user cancel at the header's current status stage.
				if(PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
					PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
							ClientStatus.getClientStatus(paymentHeader.getStatus()), 
							ClientStatusCode.USER_CANCELED, 
							524296,
							data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
				}
				
				PaymentStateManager.setCurrentPaymentHeader(null);
			}
		});
	}
	
	/*
     * (non-Javadoc)
     * @see com.nhnent.toaststore.sdk.common.activity.ToastStorePaymentActivity#onActivityResult(int, int, android.content.Intent)
     */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {


		Log.d(TAG, "onActivityResult called. requestCode="+requestCode+". resultCode="+resultCode+", data="+data);
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		final ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
		
		// Only request code 1 is handled; any other request code, and any unknown result code,
		// just finishes the activity with no callback, leaving onDestroy to report a cancel if
		// nothing was recorded.
		if(requestCode == 1) {
			if(resultCode == TOAST_STORE_BILLING_RESULTCODE_SUCCESS) {
				// paymentSeq from the store result becomes the receipt that the add-item command
				// sends to the server.
				String paymentSeq = data.getExtras().getString("paymentSeq");
				clientStatusData.setDetailMessage("ToastStore purchase success.: "+paymentSeq);
				PaymentUtil.updateClientStatus(ResourceUtil.getContext(), clientStatusData, 
						ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);
				
				// The status log is written on the thread pool, which keeps the server call off
				// the UI thread.
				HSPThreadPoolManager.execute(new Runnable() {
					@Override
					public void run() {
						ServerRequestManager.writeLog(clientStatusData);
					}
				});
				
				// The progress dialog and this activity stay open until ToastStoreAddItemCommand
				// finishes mActivity after the server answers.
				PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
				Runnable command = new ToastStoreAddItemCommand(mActivity, paymentSeq);
				HSPThreadPoolManager.execute(command);
			} else if(resultCode == TOAST_STORE_BILLING_RESULTCODE_USERCANCEL) {
				Log.d(TAG, "User cancel!!!!");
				// User Cancel
				mActivity.finish();
				return;
			} else if(resultCode == TOAST_STORE_BILLING_RESULTCODE_ERROR) {
				String message = data.getExtras().getString("message");
				try {
					// The message is URL-decoded as UTF-8 before it is shown; the fallback text
					// replaces it only if decoding throws UnsupportedEncodingException.
					message = URLDecoder.decode(message, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					message = "결제중 오류, code"+resultCode+", "+message;
					e.printStackTrace();
				}
				Log.d(TAG, "Fail!!!!");
				clientStatusData.setDetailMessage("ToastStore onError value : "+resultCode);
				
				
				// A store error is reported at the prepay stage as a response failure, with the
				// decoded message as the user-facing text.
				PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(), 
						ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
						528387,
						clientStatusData.getDetailMessage(), message, null);
				mActivity.finish();
				return;
			} else {
				// unknown result for in app billing
				mActivity.finish();
				return;
			}				
		} else {
			mActivity.finish();
			return;
		}
	}

	
}
