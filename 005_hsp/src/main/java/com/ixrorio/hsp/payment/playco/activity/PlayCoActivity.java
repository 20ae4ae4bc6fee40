/*
 * Screen that runs one PlayCo purchase on top of the SDK's payment activity, using the current
 * payment header from PaymentStateManager. onCreate checks the transaction id, records CL300 and
 * asks the user to confirm. On confirm it fetches a prepareSeq, saves it with the iapKey as
 * reserved JSON for later recovery by PlayCoPurchase.playCoRestore, and calls requestPurchase.
 * onActivityResult records a successful payment and hands it to PlayCoAddItemCommand; other
 * outcomes finish the screen. onDestroy sends a user-cancel callback if no purchase result was
 * recorded, then clears the current header.
 */
package com.ixrorio.hsp.payment.playco.activity;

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
import com.ixrorio.hsp.payment.playco.command.PlayCoAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.nhnent.playco.sdk.common.activity.PlaycoPaymentActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PlayCoActivity extends PlaycoPaymentActivity {
	
	private static final String TAG = "PlayCoIAPActivity";
	/**
	 * Always this activity. It is kept in a field so the anonymous dialog listeners can finish it
	 * or pass it on.
	 */
	private Activity mActivity;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.mActivity = this;
		setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		// make clientStatusData
		final ClientStatusData data = new ClientStatusData(paymentHeader);
		final long txId = paymentHeader.getTxId();
		final String productId = paymentHeader.getProductId();
		// Missing extras give appCode -1 and a null iapKey; both are passed on unchecked.
		final int appCode = getIntent().getIntExtra("appCode", -1);
		final String iapKey = getIntent().getStringExtra("iapKey");
		try {
			// A txId of zero or below means no server transaction exists. The CL300
			// LIBRARY_EXCEPTION callback is sent and the screen closes without showing the dialog.
			if (txId <= 0) {
				data.setDetailMessage("Not found txId");
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
						ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
						data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
				mActivity.finish();
				return;
			}
			PaymentUtil.updateClientStatus(getApplicationContext(), data, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS);
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(this)
					.setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"))
					.setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							// The prepareSeq is requested only after the user confirms, so
							// declining never creates one.
							final String prepareSeqe = getPrepareSeq(iapKey, productId);
							Log.d(TAG, "prepareSeqe=" + prepareSeqe);
							
							// save reserved info - iapKey, prepareSeq
							Map<String, Object> reserved = new HashMap<String, Object>();
							reserved.put("iapKey", iapKey);
							reserved.put("prepareSeq", prepareSeqe);
							String reservedString = PaymentUtil.makeJSONString(reserved);
							data.setReserved(reservedString);
							PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), data, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS);
							// The purchase result is handled in onActivityResult.
							requestPurchase(mActivity, iapKey, appCode, productId, prepareSeqe);
						}
					})
					.setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							mActivity.finish();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							mActivity.finish();
						}
					});
					
			dialog.show();
		} catch (Exception e) {
			Log.e(TAG, "onCreate Exception", e);
			data.setDetailMessage("PlayCoIAPActivity exception");
			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
					ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
					data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
			mActivity.finish();
		}
	}
	
	@Override
	protected void onResume() {
		// Exceptions from the SDK's lifecycle code are logged and swallowed, so they do not crash
		// the payment screen. onPause does the same.
		try{
			super.onResume();
		} catch(Exception e){
			 Log.e(TAG, "onResume Exception", e);
		}
	}
	
	@Override
	protected void onPause(){
		try {
			super.onPause();
		} catch(Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The work runs on the pool after super.onDestroy. The header is read again there, because
		// onCreate's local copy is out of scope.
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				final ClientStatusData data = new ClientStatusData(paymentHeader);
				data.setDetailMessage("User cancel action");

				// The cancel callback fires only while the purchase result is still NONE, so a
				// purchase whose result was already recorded is not also reported as cancelled.
				if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
					PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
							ClientStatus.getClientStatus(paymentHeader.getStatus()),
							ClientStatusCode.USER_CANCELED, 524296, data.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
				}
				// reset paymentHeader
				PaymentStateManager.setCurrentPaymentHeader(null);
			}
		});
	} 
	
	/**
	 * Purchase 후 결과를 처리한다
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is treated as a purchase response. Any other code just finishes the
		// screen.
		Log.d(TAG, "onActivityResult called. requestCode=" + requestCode + ". resultCode=" + resultCode + ", data=" + data);
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		final ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
		// 구매 응답
		if (requestCode == 1) {
		
			// On success the screen stays open. CL410 is recorded, the log is sent on the pool,
			// and PlayCoAddItemCommand gets this activity and the paymentSeq to grant the item.
			if (resultCode == PlaycoPaymentActivity.PLAYCO_BILLING_RESULTCODE_SUCCESS) {// If result is successful
				String paymentSeq = data.getExtras().getString("paymentSeq");
				clientStatusData.setDetailMessage("PlayCo purchase success.: "+paymentSeq);
				PaymentUtil.updateClientStatus(ResourceUtil.getContext(), clientStatusData, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);
				HSPThreadPoolManager.execute(new Runnable() {
					@Override
					public void run() {
						ServerRequestManager.writeLog(clientStatusData);
					}
				});
		
				PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
			
				Runnable command = new PlayCoAddItemCommand(mActivity, paymentSeq);
				HSPThreadPoolManager.execute(command);	
			} else if (resultCode == PlaycoPaymentActivity.PLAYCO_BILLING_RESULTCODE_USERCANCEL) { // If user cancel
				// The user cancelled in the SDK, so the screen closes. onDestroy then sends
				// USER_CANCELED if no result was recorded.
				Log.d(TAG, "User cancel!!!!");
				mActivity.finish();
			} else if (resultCode ==  PlaycoPaymentActivity.PLAYCO_BILLING_RESULTCODE_ERROR) {
				// The SDK message arrives URL-encoded. If decoding throws, a fallback text with
				// the result code and the raw message is used instead.
				String message = data.getExtras().getString("message");
				try {
					message = URLDecoder.decode(message, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					message = "결제중 오류, code" + resultCode + ", " + message;
					e.printStackTrace();
				}
				Log.d(TAG, "Fail!!!!");
				// payment fail !!
				clientStatusData.setDetailMessage("PlayCo onError value : " + resultCode);
				// The decoded message is passed where other calls pass the localized error text.
				PaymentUtil.runPurchaseCallback(clientStatusData, 
						paymentHeader.getProductId(),
						ClientStatus.CL400_PREPAY_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL,
						528387,
						clientStatusData.getDetailMessage(),
						message,
						null);
				mActivity.finish();
			}else { // etc
				// Unknown result codes finish without a callback here, leaving onDestroy to report
				// cancel if the result is still NONE.
				mActivity.finish();
			}

		} else { // request 구분
			mActivity.finish();
		}
	}
}
