/*
 * Asks the server to prepare a purchase for the current payment header and branches on the
 * returned code. Code 0 with a nonzero txId stores the txId on the shared header, records the
 * prepare stage as a success and starts ToastStoreActivity, which reads that header. Every other
 * outcome ends the flow here with a purchase callback, and the two agreement codes also open a web
 * view at the server's return URL. Any exception is reported as a library exception.
 */
package com.ixrorio.hsp.payment.toaststore.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.toaststore.activity.ToastStoreActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class ToastStorePrepareCommand implements Runnable {
	private final String TAG = "ToastStorePrepareTask";

    private final Activity mActivity;
    
    /**
     * Constructor.
     *
     * @param activity
     * <LI><Font color='#b506ff'><B>[타겟/ 필수]</B></FONT> 호출 Activity</LI>
     */
	public ToastStorePrepareCommand(Activity activity) {
		// Used as the context for recording status and starting ToastStoreActivity; this command
		// never finishes it.
		this.mActivity = activity;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData data = new ClientStatusData(paymentHeader);
		
		try {
			// The code in this result selects the branch below; an exception thrown here lands in
			// the catch at the end.
			HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader,"");
			
			// 528389 is reported as no response, with the network-timeout message, and the
			// callback receives 528384 instead of the server's code.
			if(result.getCode() == 528389) {
				data.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 
						528384, data.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
				return;
			} else if(result.getCode() == 0) {
				long txId = result.getTxId();

				// Only zero is rejected here; ToastStoreActivity later also rejects negative ids.
				if(txId == 0) {
					data.setDetailMessage("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
							ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
							524289, data.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
					return;
				}
				
				// This must be set before the activity starts, because ToastStoreActivity.onCreate
				// reads txId from this shared header.
				paymentHeader.setTxId(txId);
				Log.d(TAG, "Prepare success txId:"+txId);
				
				data.setHeader(paymentHeader);
				data.setDetailMessage("Prepare success");
				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), data, 
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);
				
				Intent intent = new Intent(mActivity, ToastStoreActivity.class);
				mActivity.startActivity(intent);
			} else if(result.getCode() == 655618 || 
					result.getCode() == 655619){
				// Payment agreement required
				String url = result.getReturnUrl();

				data.setDetailMessage("Needs Payment Agreement");
				// The agreement callback is sent before the web view opens, and it passes the
				// server's own code along.
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, 
						result.getCode(),data.getDetailMessage(), null, null);
				PaymentUtil.showWebView(url);
			} else {
				// Any other code passes the server message as both the detail text and the
				// user-facing text.
				String message = result.getMessage();

				Log.d(TAG, "result:"+message);
				data.setDetailMessage(message);
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
						result.getCode(), message, message, null);
			}
		} catch(Exception e) {
			// A null result from requestPrepare throws at getCode and is reported here as well.
			data.setDetailMessage("ToastStorePrepare exception");
			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
					ClientStatus.CL200_PREPARE_PURCHASE, 
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
		}
	}
}
