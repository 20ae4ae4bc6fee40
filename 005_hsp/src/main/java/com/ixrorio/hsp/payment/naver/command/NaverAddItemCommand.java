/*
 * Runs after the store's in-app purchase returns an NIAPResult and asks the payment server to
 * grant the bought item. It reads the shared current PaymentHeader and builds two JSON strings:
 * one with user info chosen by login, and a receipt pairing the store result with the signature
 * from the result's extra value. It records both in a ClientStatusData, sends them through
 * ServerRequestManager.requestAddItem, and reports the outcome through the purchase callback
 * before finishing the given activity.
 */
package com.ixrorio.hsp.payment.naver.command;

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
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * NAVER item 지급 요청 
 *
 */
public class NaverAddItemCommand implements Runnable {
	private final String TAG = "NaverAddItemCommand";
	private final Activity mActivity;
	/**
	 * run reads two parts of this result: its extra value, parsed as JSON for the signature, and
	 * its result string, which is sent as the receipt.
	 */
	private final NIAPResult mResult;

	public NaverAddItemCommand(Activity activity, NIAPResult result) {
		mActivity = activity;
		mResult = result;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData statusData = new ClientStatusData(paymentHeader);
		
		Log.d(TAG, "mResult.getExtraValue : " + mResult.getExtraValue() + ", mResult.getResult()" + mResult.getResult());

		// At most one user key is added. A Kakao game sends service_user_id, and an Ne game logged
		// in through the "band" IDP sends user_key. Otherwise the map stays empty.
		Map<String, Object> infoMap = new HashMap<String, Object>();
		if (HSPServiceDomain.isKakaoGame()) {
			infoMap.put("service_user_id", LoginService.getLoginService().getUserId());
		} else if (HSPServiceDomain.isNeGame() && HSPServiceDomain.isIdpLogin("band")) {
			infoMap.put("user_key", LoginService.getLoginService().getUserId());
		}
		String requestStoreAddInfo = PaymentUtil.makeJSONString(infoMap);

		Map<String, Object> receiptMap = new HashMap<String, Object>();
		// If the parsed extra value has no signature key, get returns null and the receipt's
		// signature entry is null.
		Map<String, Object> extraMap = Collections.unmodifiableMap(SimpleJsonParser.json2Map(mResult.getExtraValue()));
		receiptMap.put("signature", extraMap.get("signature"));
		receiptMap.put("receipt", mResult.getResult());
		String requestReceipt = PaymentUtil.makeJSONString(receiptMap);

		Log.d(TAG, "requestStoreAddInfo : " + requestReceipt);

		// Both strings are stored before the request, so the later callback carries what was sent.
		statusData.setReceipt(requestReceipt);
		statusData.setData(requestStoreAddInfo);

		// add item to server
		HSPPaymentResult paymentResult = ServerRequestManager.requestAddItem(paymentHeader, requestStoreAddInfo, requestReceipt);
		String status = paymentResult.getPaymentStatus();
		int code = paymentResult.getCode();
		String message = paymentResult.getMessage();

		Log.d(TAG, "status : " + status);
		Log.d(TAG, "code : " + code);
		Log.d(TAG, "message : " + message);

		// Only code 0 counts as granted. Any other code, whatever the status, is reported as
		// RESPONSE_FAIL with the give-item failure text.
		if (code == 0) {
			statusData.setDetailMessage(message);
			PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, code, message, null, null);
		} else {
			statusData.setDetailMessage("AddItem fail. status : " + status + "code : " + code + "message : " + message);
			PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, code, statusData.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
		}
		// Reached on both paths, after the callback.
		PaymentUtil.finishActivity(mActivity);
	}
}
