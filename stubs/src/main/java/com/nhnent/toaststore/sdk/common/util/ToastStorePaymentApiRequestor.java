/*
 * Stand-in for the Toast Store payment API requestor (billing SDK not available here). The store's
 * player never pays, so a payment lookup by prepare sequence finds no payment (an empty paymentSeq).
 */
package com.nhnent.toaststore.sdk.common.util;

import android.content.Intent;

import com.nhnent.toaststore.sdk.common.base.ApiCallback;

public class ToastStorePaymentApiRequestor {
	public static final int TOAST_STORE_BILLING_RESULTCODE_SUCCESS = -1;
	public static final int TOAST_STORE_BILLING_RESULTCODE_ERROR = 1;

	private ApiCallback mCallback;

	public void setApiCallback(ApiCallback callback) {
		mCallback = callback;
	}

	public void getPaymentSeqByPrepareSeq(String prepareSeq) {
		Intent data = new Intent();
		data.putExtra("paymentSeq", "");
		mCallback.onApiResult(TOAST_STORE_BILLING_RESULTCODE_SUCCESS, data);
	}
}
