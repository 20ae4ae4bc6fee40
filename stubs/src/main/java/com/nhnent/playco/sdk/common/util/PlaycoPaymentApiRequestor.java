/*
 * Stand-in for the PlayCo payment API requestor (billing SDK not available here). With no PlayCo
 * store on this host, a payment lookup answers an error.
 */
package com.nhnent.playco.sdk.common.util;

import android.content.Context;
import android.content.Intent;

import com.nhnent.playco.sdk.common.base.ApiCallback;

public class PlaycoPaymentApiRequestor {
	public static final int PLAYCO_BILLING_RESULTCODE_SUCCESS = -1;
	public static final int PLAYCO_BILLING_RESULTCODE_ERROR = 1;

	private ApiCallback mCallback;

	public void setApiCallback(ApiCallback callback) {
		mCallback = callback;
	}

	public void getPaymentSeqByPrepareSeq(Context context, String iapKey, String prepareSeq) {
		Intent data = new Intent();
		data.putExtra("message", "PlayCo+is+not+installed");
		mCallback.onApiResult(PLAYCO_BILLING_RESULTCODE_ERROR, data);
	}
}
