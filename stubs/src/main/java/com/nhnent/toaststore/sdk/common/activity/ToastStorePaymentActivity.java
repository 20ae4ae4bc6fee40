/*
 * Stand-in for the Toast Store payment activity (billing SDK not available here): a plain
 * Activity. The player does not pay: the store's payment screen comes back as cancelled by the
 * user.
 */
package com.nhnent.toaststore.sdk.common.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

public class ToastStorePaymentActivity extends Activity {
	public static final int TOAST_STORE_BILLING_RESULTCODE_SUCCESS = -1;
	public static final int TOAST_STORE_BILLING_RESULTCODE_USERCANCEL = 0;
	public static final int TOAST_STORE_BILLING_RESULTCODE_ERROR = 1;

	public String getPrepareSeq(String productId) {
		return UUID.randomUUID().toString();
	}

	public void requestPurchase(Activity activity, String productId, String prepareSeq) {
		onActivityResult(1, TOAST_STORE_BILLING_RESULTCODE_USERCANCEL, new Intent());
	}
}
