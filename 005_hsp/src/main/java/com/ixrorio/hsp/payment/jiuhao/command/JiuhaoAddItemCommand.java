/*
 * Sends a purchase receipt to the server's add-item request and turns the reply into one purchase
 * callback at the add-item stage. It runs as a pool task started after a successful payment. A
 * zero code reports success, code 528389 is reported as no response with code 528384, any other
 * code as a response failure with the server's status, code and message, and a thrown exception as
 * a library exception. The finally block then clears the current payment header, ending the flow.
 */
package com.ixrorio.hsp.payment.jiuhao.command;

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

public class JiuhaoAddItemCommand implements Runnable {
	private final String TAG = "QihooAddItemCommand";

	private final Activity mActivity;
	private final String mReceiptInfo;

	@Override
	public void run() {
		
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
		// The receipt is stored on the status data so every callback below carries it.
		clientStatusData.setReceipt(mReceiptInfo);
		
		Log.d(TAG, "Jiuhao Payment Info : " + mReceiptInfo
				);
		try {
			HSPPaymentResult response =
					ServerRequestManager.requestAddItem(paymentHeader, "", mReceiptInfo);
			String status = response.getPaymentStatus();
			int code = response.getCode();
			String message = response.getMessage();

			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);

			if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				clientStatusData.setDetailMessage(message);
				PaymentUtil.runPurchaseCallback(clientStatusData
										 , paymentHeader.getProductId()
										 , ClientStatus.CL500_ADD_ITEM
										 , ClientStatusCode.SUCCESS
										 , code
										 , message
										 , null 
										 , null
										 );
			} else if (code == 528389) {
				Log.d(TAG, "storegateway responded incorrectly");
				clientStatusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(clientStatusData
											 , paymentHeader.getProductId()
											 , ClientStatus.CL500_ADD_ITEM
	 										 , ClientStatusCode.NO_RESPONSE
											 , 528384
											 , clientStatusData.getDetailMessage()
											 , ResourceUtil.getString("hsp.payment.err.msg.network.timeout")
											 , null
											 );
			} else {
				Log.d(TAG, "storegateway AddItem fail");
				// The parts are joined with no separators: status "F", code 5 and message "x" give
				// "AddItem fail. status : Fcode : 5message : x".
				clientStatusData.setDetailMessage("AddItem fail. status : " 
						+ status + "code : " + code + "message : " + message);
				PaymentUtil.runPurchaseCallback(clientStatusData
											, paymentHeader.getProductId()
											, ClientStatus.CL500_ADD_ITEM
	 										, ClientStatusCode.RESPONSE_FAIL
											, code
											, clientStatusData.getDetailMessage()
											, ResourceUtil.getString("hsp.payment.err.msg.give.item.fail")
											, null
											);

			}
		} catch (Exception e) {
			clientStatusData.setDetailMessage("JiuHaoAddItemTask exception");
			PaymentUtil.runPurchaseCallback(clientStatusData
									 , paymentHeader.getProductId()
									 , ClientStatus.CL500_ADD_ITEM
 									 , ClientStatusCode.LIBRARY_EXCEPTION
									 , 528387
									 , clientStatusData.getDetailMessage()
									 , ResourceUtil.getString("hsp.payment.err.msg.give.item.fail")
									 , e
									 );

		} finally {
			// Runs after every branch, including the exception path, so the next purchase starts
			// with no current header; the callbacks above have already read the header they need.
			PaymentStateManager.setCurrentPaymentHeader(null);
		}
	}

	public JiuhaoAddItemCommand(Activity activity, String receiptInfo) {
		mActivity = activity;
		mReceiptInfo = receiptInfo;
	}

}
