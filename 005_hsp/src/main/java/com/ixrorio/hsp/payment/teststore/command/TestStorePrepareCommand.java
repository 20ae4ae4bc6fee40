/*
 * Starts a test-store purchase by asking the payment server to prepare a transaction for the
 * current payment header. On success it writes the returned txId into the header and records a
 * CL200_PREPARE_PURCHASE success status. It then hands off to TestStore.purchase with the activity
 * given at construction. Every other outcome ends in a purchase callback under
 * CL200_PREPARE_PURCHASE, and unlike the add-item step this command does not clear the current
 * header.
 */
package com.ixrorio.hsp.payment.teststore.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.TestStore;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class TestStorePrepareCommand implements Runnable {
	private final String TAG = "TestStorePrepareTask";
	/**
	 * Supplies the application context for the status update and the activity for
	 * TestStore.purchase; both are used only on the success path.
	 */
	private final Activity mActivity;

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager
				.getCurrentPaymentHeader();
		ClientStatusData data = new ClientStatusData(paymentHeader);
		try {
			// The second argument is passed as an empty string.
			HSPPaymentResult result = ServerRequestManager.requestPrepare(
					paymentHeader, "");
			// Code 528389 is reported as NO_RESPONSE with the code 528384 and the network-timeout
			// text, the same mapping as the add-item step.
			if (result.getCode() == 528389) {
				data.setDetailMessage("payment server requestPrepare timeout.");
				PaymentUtil.runPurchaseCallback(data,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE,
						528384, data.getDetailMessage(),
						ResourceUtil
								.getString("hsp.payment.err.msg.network.timeout"),
						null);
				return;
			} else if (result.getCode() == 0) {
				long txId = result.getTxId();
				// A zero txId is rejected even when the code is 0, with 524289, before it can be
				// written into the header.
				if (txId == 0) {
					data.setDetailMessage("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(data,
							paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL,
							524289, data
									.getDetailMessage(), ResourceUtil
									.getString("hsp.payment.err.msg.exception"),
							null);
					return;
				}

				// The txId is stored on the header object read above, which the add-item step
				// hashes into its KEY.
				paymentHeader.setTxId(txId);
				Log.d(TAG, "Prepare success txId:" + txId);

				// Send Client Status.
				data.setHeader(paymentHeader);
				data.setDetailMessage("requestPrepare success");
				// The success status is recorded before the purchase UI starts, and it uses the
				// application context rather than the activity.
				PaymentUtil
						.updateClientStatus(mActivity.getApplicationContext(),
								data, ClientStatus.CL200_PREPARE_PURCHASE,
								ClientStatusCode.SUCCESS);
				TestStore.purchase(mActivity);
			} else if ((result.getCode() == 655618)
					|| (result.getCode() == 655619)) {
				// Codes 655618 and 655619 give a DISAGREEMENT callback with the server's code, and
				// only then open a web view on the returned URL.
				String url = result.getReturnUrl();
				data.setDetailMessage("Needs Payment Agreement");
				PaymentUtil.runPurchaseCallback(data,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT, result.getCode(), data
								.getDetailMessage(), null, null);
				PaymentUtil.showWebView(url);
			} else {
				// For any other code, the server message is used both as the detail and as the
				// user-facing message.
				String message = result.getMessage();
				Log.d(TAG, "result:" + message);
				data.setDetailMessage(message);
				PaymentUtil.runPurchaseCallback(data,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL, result.getCode(),
						message, message, null);
			}

		} catch (Exception e) {
			// Any exception is reported as LIBRARY_EXCEPTION with 528387 and the exception
			// attached.
			data.setDetailMessage("TestStorePrepareTask exception");
			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387, data.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
		}

	}

	public TestStorePrepareCommand(Activity activity) {
		this.mActivity = activity;
	}
}
