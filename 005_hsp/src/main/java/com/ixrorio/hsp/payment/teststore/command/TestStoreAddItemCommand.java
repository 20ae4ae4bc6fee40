/*
 * Runs as the item-granting step of a test-store purchase for the current payment header from
 * PaymentStateManager. It builds a JSON add-info payload carrying a hash key made from the member
 * number and transaction id, then sends it with ServerRequestManager.requestAddItem. The result
 * code is mapped to a purchase callback under CL500_ADD_ITEM. It expects the header's txId to be
 * set already, and every outcome, including an exception or the early return, ends by clearing the
 * current payment header.
 */
package com.ixrorio.hsp.payment.teststore.command;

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
import com.ixrorio.hsp.util.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

public class TestStoreAddItemCommand implements Runnable {
	private final String TAG = "TestStoreAddItemTask";

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager
				.getCurrentPaymentHeader();
		ClientStatusData data = new ClientStatusData(paymentHeader);
		try {
			long txId = paymentHeader.getTxId();
			long memberNo = paymentHeader.getMemberNo();
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// The user id goes under a different key per service domain: service_user_id for one
			// domain, and user_key for another only when its login check passes. Otherwise the map
			// carries only KEY.
			if (HSPServiceDomain.isKakaoGame()) {
				paramMap.put("service_user_id", LoginService.getLoginService()
						.getUserId());
			} else if (HSPServiceDomain.isNeGame()) {
				if (HSPServiceDomain.isIdpLogin("band")) {
					paramMap.put("user_key", LoginService.getLoginService()
							.getUserId());
				}
			}
			// Member number and txId are joined as decimal text around a fixed middle string and
			// then MD5-hashed. For example, memberNo 12 and txId 345 hash the text "12", the
			// middle string and "345" in that order.
			String tmpStr = memberNo + "SALT_PLACEHOLDER" + txId;
			String requestStoreAddInfo = SecurityUtil.makeMD5(tmpStr);
			Log.d(TAG, "Encrypted Data : " + requestStoreAddInfo);
			paramMap.put("KEY", requestStoreAddInfo);
			String storeAddInfo = PaymentUtil.makeJSONString(paramMap);

			// The same JSON sent to the server is stored in the status data, so the callback
			// carries the request payload.
			data.setData(storeAddInfo);
			Log.d(TAG, "storeAddInfo : " + storeAddInfo);
			// The receipt argument is an empty string, so no receipt is sent from this path.
			HSPPaymentResult result = ServerRequestManager.requestAddItem(
					paymentHeader, storeAddInfo, "");
			String status = result.getPaymentStatus();

			int code = result.getCode();
			String message = result.getMessage();

			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);
			// Code 528389 is reported as NO_RESPONSE with the code 528384 rather than the received
			// one, together with the network-timeout text.
			if (code == 528389) {
				Log.d(TAG, "requestAddItem responseMap : null");
				data.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(data,
						paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.NO_RESPONSE,
						528384, data
								.getDetailMessage(), ResourceUtil
								.getString("hsp.payment.err.msg.network.timeout"),
						null);
				return;
			} else if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				data.setDetailMessage(message);

				PaymentUtil.runPurchaseCallback(data,
						paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.SUCCESS, code, message, null, null);
			} else {
				// Any other code fails: the detail joins status, code and message, and the
				// callback gets the server's code and the give-item-fail text.
				Log.d(TAG, "storegateway AddItem fail");
				data.setDetailMessage("status : " + status + ", code : " + code
						+ ", message : " + message);
				PaymentUtil.runPurchaseCallback(data,
						paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.RESPONSE_FAIL, code, data
								.getDetailMessage(), ResourceUtil
								.getString("hsp.payment.err.msg.give.item.fail"),
						null);
			}
		} catch (Exception e) {
			// Any exception, from the hash, the JSON building or the request, is reported as
			// LIBRARY_EXCEPTION with 528387 and the exception attached.
			data.setDetailMessage("TestStore error");
			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387, data
							.getDetailMessage(), ResourceUtil
							.getString("hsp.payment.err.msg.exception"), e);
		} finally {
			// Runs on every path, including the early return above, so a finished attempt never
			// leaves its header as the current one.
			PaymentStateManager.setCurrentPaymentHeader(null);
		}
	}
}
