/*
 * Asks the payment server to grant the purchased item for the current payment, using the receipt
 * given to the constructor, and reports the outcome through PaymentUtil.runPurchaseCallback under
 * CL500_ADD_ITEM. The payment header is read from PaymentStateManager when run executes, so it
 * must already hold the purchase being completed. Code 0 is reported as success, 528389 as no
 * response, any other code or an exception as a failure, and the activity is finished in every
 * case.
 */
package com.ixrorio.hsp.payment.olleh.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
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

import java.util.HashMap;
import java.util.Map;

public class OllehAddItemCommand implements Runnable {

	private final String TAG = "OllehAddItemTask";
	private final Activity mActivity;
	private final String mReceiptInfo;

	public OllehAddItemCommand(Activity activity, final String trId) {
		mActivity = activity;
		// The constructor's trId argument is kept as the receipt sent to the server and recorded
		// in the status data.
		mReceiptInfo = trId;
	}

	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager
				.getCurrentPaymentHeader();
		ClientStatusData data = new ClientStatusData(paymentHeader);

		// Setting the receipt first means every callback below, including the exception path,
		// carries it.
		data.setReceipt(mReceiptInfo);
		Log.d(TAG, "receiptInfo Data : " + mReceiptInfo);

		try {
			// Stays an empty string unless the service is a Kakao game, where it becomes a JSON
			// object holding service_user_id; the same string goes to the server and into the
			// status data.
			String storeAddInfo = "";
			if (HSPServiceDomain.isKakaoGame()) {
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("service_user_id",
						LoginService.getLoginService().getUserId());
				storeAddInfo = PaymentUtil.makeJSONString(paramMap);
				Log.d(TAG, "storeAddInfo : " + storeAddInfo);
			}
			data.setData(storeAddInfo);

			HSPPaymentResult result = ServerRequestManager.requestAddItem(
					paymentHeader, storeAddInfo, mReceiptInfo);

			final String status = result.getPaymentStatus();
			final int code = result.getCode();
			final String message = result.getMessage();

			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);

			// Any code other than 0 or 528389 falls to the last branch, so for example 7 is
			// reported as RESPONSE_FAIL with code 7.
			if (code == 528389) {
				Log.d(TAG, "storegateway responded incorrectly");
				data.setDetailMessage("Server has responded incorrectly");
				// Reports 528384 instead of the received 528389, with the network-timeout text as
				// the user message.
				PaymentUtil.runPurchaseCallback(
						data,
						paymentHeader.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.NO_RESPONSE,
						528384,
						data.getDetailMessage(),
						ResourceUtil
								.getString("hsp.payment.err.msg.network.timeout"),
						null);
			} else if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				data.setDetailMessage(message);
				PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.SUCCESS, code, message, null, null);
			} else {
				Log.d(TAG, "storegateway AddItem fail");
				// Puts the server status, code and message into the detail text, because the user
				// message below is the generic give-item failure text.
				data.setDetailMessage("AddItem fail. status : " + status + "code : " + code + "message : " + message);
				PaymentUtil.runPurchaseCallback(
						data,
						paymentHeader.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.RESPONSE_FAIL,
						code,
						data.getDetailMessage(),
						ResourceUtil
								.getString("hsp.payment.err.msg.give.item.fail"),
						null);
			}
		} catch (Exception e) {
			// Also catches failures thrown before the request, such as building the JSON or
			// reading the user id, all reported with code 528387.
			data.setDetailMessage("OllehAddItemTask exception");
			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387, data.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
					e);
		} finally {
			// Runs after success, failure or exception alike, so the activity never stays open
			// once the add-item step ends.
			PaymentUtil.finishActivity(mActivity);
		}
	}

}
