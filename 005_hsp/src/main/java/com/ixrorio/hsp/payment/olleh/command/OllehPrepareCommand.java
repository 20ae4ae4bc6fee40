/*
 * Requests payment preparation from the server for the current payment header and, on success,
 * stores the returned transaction id in that header and opens OllehIAPActivity with the store app
 * id from the response. Other outcomes end the flow through runPurchaseCallback under
 * CL200_PREPARE_PURCHASE: an incorrect response, a zero txId, a payment-agreement code that also
 * opens a web view, or any other server code. Unlike the add-item step, this command does not
 * finish the calling activity.
 */
package com.ixrorio.hsp.payment.olleh.command;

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
import com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class OllehPrepareCommand implements Runnable {

	private final String TAG = "OllehPrepareTask";
	private final Activity mActivity;

	public OllehPrepareCommand(Activity activity) {
		mActivity = activity;
	}

	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData data = new ClientStatusData(paymentHeader);

		try {
			HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader,"");
			
			// Same mapping as the add-item step: 528389 is reported as NO_RESPONSE with code
			// 528384 and the network-timeout text.
			if (result.getCode() == 528389) {
				Log.d(TAG, "prepare responded incorrectly");
				data.setDetailMessage("Server has responded incorrectly");
				PaymentUtil
						.runPurchaseCallback(
								data,
								paymentHeader.getProductId(),
								ClientStatus.CL200_PREPARE_PURCHASE,
								ClientStatusCode.NO_RESPONSE,
								528384,
								data.getDetailMessage(),
								ResourceUtil
										.getString("hsp.payment.err.msg.network.timeout"),
								null);
			} else if (result.getCode() == 0) {

				long txId = result.getTxId();

				// A zero txId is treated as a failure even though the server code was 0, and
				// reported with code 524289.
				if (txId == 0L) {
					data.setDetailMessage("prepareResponse txId is zero.");
					PaymentUtil
							.runPurchaseCallback(
									data,
									paymentHeader.getProductId(),
									ClientStatus.CL200_PREPARE_PURCHASE,
									ClientStatusCode.RESPONSE_FAIL,
									524289,
									data.getDetailMessage(),
									ResourceUtil
											.getString("hsp.payment.err.msg.exception"),
									null);
				} else {

					// The txId is written into the header before it is attached to the status
					// data, so the logged status carries it.
					paymentHeader.setTxId(txId);

					Log.d(TAG, "Prepare success txId:" + txId);

					data.setHeader(paymentHeader);
					data.setDetailMessage("Prepare success");

					// Only the status is updated here, not a purchase callback, because the
					// purchase continues in OllehIAPActivity.
					PaymentUtil.updateClientStatus(mActivity
							.getApplicationContext(), data,
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.SUCCESS);

					// The cast throws if the value is not a String, which the catch below reports
					// as a library exception.
					String appId = (String) result.getJsonInfos("storeAppId");

					Log.d(TAG, "appId : " + appId);

					Intent intent = new Intent(mActivity,
							OllehIAPActivity.class);
					intent.putExtra("appId", appId);
					// FLAG_ACTIVITY_NEW_TASK lets the intent be started from the stored activity
					// even when it is not in the foreground task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// stop
					PaymentUtil.stopProgressDialog(mActivity);

					// start
					mActivity.startActivity(intent);
				}
			} else if (result.getCode() == 655618
					|| result.getCode() == 655619) {
				// Codes 655618 and 655619 both lead here; the returned URL is shown after the
				// callback.
				String url = result.getReturnUrl();
				Log.d(TAG, "result.getReturnUrl() : " + result.getReturnUrl());

				data.setDetailMessage("Needs Payment Agreement");

				// DISAGREEMENT is reported with the server code itself and no user message.
				PaymentUtil.runPurchaseCallback(
						data,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT,
						result.getCode(),
						data.getDetailMessage(),
						null,
						null);

				PaymentUtil.showWebView(url);
			} else {
				String message = result.getMessage();
				Log.d(TAG, "result:" + message);
				data.setDetailMessage(message);
				// The server message is passed as both the detail text and the user-facing text.
				PaymentUtil.runPurchaseCallback(
						data, paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.RESPONSE_FAIL,
						result.getCode(),
						message, message,
						null);
			}
		} catch (Exception e) {
			// Any exception in the request or the branches above, including a failed cast or
			// activity start, ends with code 528387.
			data.setDetailMessage("OllehPrepare exception");
			PaymentUtil.runPurchaseCallback(data,
					paymentHeader.getProductId(),
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387, data.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
		}
	}

}
