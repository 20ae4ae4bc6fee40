/*
 * Asks the payment server to prepare a purchase for the current PaymentHeader. On success it
 * stores the returned transaction id in that header and launches NaverIAPActivity with the store
 * app code, IAP key and price from the response. Every other outcome ends in runPurchaseCallback
 * at the prepare stage: one particular error code, a zero txId, the agreement-required codes
 * (which also open a web view at the returned URL), or any other code with the server message.
 * Exceptions anywhere in run, such as a price that does not parse, are reported as
 * LIBRARY_EXCEPTION.
 */
package com.ixrorio.hsp.payment.naver.command;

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
import com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * 네이버 결제를 위한 네트워크 상점을 초기화하고 '결제의지' 를 요청한다
 * 
 */
public class NaverPrepareCommand implements Runnable {
	private final String TAG = "NaverPrepareTask";
	private final Activity mActivity;

	public NaverPrepareCommand(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData statusData = new ClientStatusData(paymentHeader);
		try {
			// The prepare request is sent with an empty data string.
			String data = "";
			// 구매 결제 "준비 요청" 서버 통신
			HSPPaymentResult paymentResult = ServerRequestManager.requestPrepare(paymentHeader, data);

			// This code is handled apart from other failures and is reported as NO_RESPONSE with
			// the network-timeout text.
			if (paymentResult.getCode() == 528389) {
				statusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE,
						528384, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null);
				return;
			} else if (paymentResult.getCode() == 0) { // success
				long txId = paymentResult.getTxId();
				// A success without a transaction id cannot go on, so it is reported as
				// RESPONSE_FAIL and the header's txId is left unchanged.
				if (txId == 0) {
					statusData.setDetailMessage("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
							524289, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
					return;
				} else {
					paymentHeader.setTxId(txId);
				}

				Log.d(TAG, "Prepare success txId:" + txId);

				// 서버가 전달해준 네이버 구매정보를 얻음
				String appCode = (String) paymentResult.getJsonInfos("storeAppId");
				String iapKey = (String) paymentResult.getJsonInfos("iapKey");
				String price = (String) paymentResult.getJsonInfos("price");
				Log.d(TAG, "appCode : " + appCode);
				Log.d(TAG, "iapKey : " + iapKey);
				Log.d(TAG, "price : " + price);

				statusData.setHeader(paymentHeader);
				statusData.setDetailMessage("Prepare success");

				// The status is recorded as a prepare success before the store activity is
				// launched.
				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), statusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

				Intent intent = new Intent(mActivity, NaverIAPActivity.class);
				intent.putExtra("appCode", appCode);
				intent.putExtra("iapKey", iapKey);
				// The price comes as a string, is parsed as a double and then truncated to int, so
				// "1100.0" becomes 1100 and "99.9" becomes 99. A null or non-numeric price throws,
				// and the catch below handles it.
				intent.putExtra("price", (int) Double.parseDouble(price));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The progress dialog is closed just before the store activity starts.
				PaymentUtil.stopProgressDialog(mActivity);
				mActivity.startActivity(intent);
			} else if (paymentResult.getCode() == 655618 || paymentResult.getCode() == 655619) {
				// 동의필요할때 화면을 출력
				String url = paymentResult.getReturnUrl();
				statusData.setDetailMessage("Needs Payment Agreement");
				PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, paymentResult.getCode(),
						statusData.getDetailMessage(), null, null);
				// The callback runs first, then the agreement page opens at the URL the server
				// returned.
				PaymentUtil.showWebView(url);
			} else {
				String result = paymentResult.getMessage();
				Log.d(TAG, "result:" + result);
				statusData.setDetailMessage(result);
				PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, paymentResult.getCode(),
						result, result, null);
			}
		} catch (Exception e) {
			statusData.setDetailMessage("NaverPrepare exception");
			PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
					528387, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
		}
	}
}
