/*
 * Stand-in for the Naver App Store payment activity (billing SDK not available here): a plain
 * Activity. No Naver App Store is installed on this host, so a payment request is answered as
 * cancelled.
 */
package com.nhn.android.appstore.iap.payment;

import android.app.Activity;

import com.nhn.android.appstore.iap.result.NIAPResult;

public abstract class NIAPActivity extends Activity {

	public void initialize(String appCode, String iapKey) {
	}

	public void requestPayment(String productId, int price, String extra) {
		onPaymentCanceled(new NIAPResult("{\"productId\":\"" + productId + "\"}", extra));
	}

	public abstract void onPaymentCanceled(NIAPResult niapResult);
}
