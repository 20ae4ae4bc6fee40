/*
 * Runs the prepare step of a Google Play purchase and, on success, opens the purchase screen. run
 * sends the current payment header to the server with an empty add-info string and branches on the
 * result code. Code 0 stores the returned txId, records CL200 success and launches the UI
 * registered as "payment.google.purchase". The two agreement codes report DISAGREEMENT and open
 * the returned URL in a web view, and every other outcome, including a thrown exception, ends in a
 * failure callback.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class GooglePlayPrepareCommand implements Runnable {

	private final String TAG = "GooglePlayPrepareCommand";
	private final Activity mActivity;

	public GooglePlayPrepareCommand(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void run() {

		final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		HSPUiUri hspUri;
		// Built before the try so that the catch block reports with the same status record.
		ClientStatusData statusData = new ClientStatusData(header);

		try {
			HSPPaymentResult result = ServerRequestManager.requestPrepare(header, "");

			// The caller receives this as NO_RESPONSE with code 528384 and the network-timeout
			// text, not the server's own code.
			if(result.getCode() == 528389) {
				statusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 
						528384, statusData.getDetailMessage(), 
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
				return ;
			}

			if(result.getCode() == 0) {

				long txId = result.getTxId();
				// A zero txId fails the prepare even when the code is 0, because the header would
				// carry no transaction id.
				if(txId == 0) {
					statusData.setDetailMessage ("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
							524289, statusData.getDetailMessage(), 
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
					return;
				}
				header.setTxId(txId);
				Log.d (TAG, "Prepare success txId:" + txId);

				// Sets the header again after its txId was assigned, before the CL200 status is
				// persisted.
				statusData.setHeader(header);
				statusData.setDetailMessage("Prepare success");
				// Records progress without ending the purchase: no purchase callback is sent on
				// this path, and the flow continues in the launched UI.
				PaymentUtil.updateClientStatus(this.mActivity.getApplicationContext(), statusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

				hspUri = HSPUiFactory.getUiUri("payment.google.purchase");
				// A missing registration is reported at the CL300 request step, because prepare
				// itself has already succeeded.
				if(hspUri == null) {
					statusData.setDetailMessage ("HSP UiUri not registered");
					PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
							528387, statusData.getDetailMessage(), 
							ResourceUtil.getString("hsp.payment.err.msg.not.login"), null);
					return ;
				}
				HSPUiLauncher.getInstance().launch(hspUri);
			}
					
			else if(result.getCode() == 655618 || result.getCode() == 655619) {
				String url = result.getReturnUrl();
				statusData.setDetailMessage("Needs Payment Agreement");
				// The callback is sent before the web view opens, and the server's code is passed
				// through unchanged.
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, 
						result.getCode(), statusData.getDetailMessage(), null, null);
				PaymentUtil.showWebView(url);
			}

			else {

				statusData.setDetailMessage(result.getMessage());
				// The server message serves as both the detail text and the user-facing text.
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
						result.getCode(), statusData.getDetailMessage(), 
						statusData.getDetailMessage(), null);					
				return ;
			}

		} catch (Exception e) {

			// An exception from the request, the status update or the launch ends here as
			// LIBRARY_EXCEPTION.
			statusData.setDetailMessage("GooglePlayPrepareCommand exception");
			PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 
					528387, statusData.getDetailMessage(), 
					ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
			return ;
		}
	}
}
