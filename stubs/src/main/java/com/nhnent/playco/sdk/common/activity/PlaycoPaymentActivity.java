/*
 * Stand-in for the PlayCo payment activity (billing SDK not available here): a plain Activity.
 * With no PlayCo store on this host, a purchase request comes back as cancelled by the user.
 */
package com.nhnent.playco.sdk.common.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.UUID;

public class PlaycoPaymentActivity extends Activity {
	public static final int PLAYCO_BILLING_RESULTCODE_SUCCESS = -1;
	public static final int PLAYCO_BILLING_RESULTCODE_USERCANCEL = 0;
	public static final int PLAYCO_BILLING_RESULTCODE_ERROR = 1;

	public String getPrepareSeq(String iapKey, String productId) {
		return UUID.randomUUID().toString();
	}

	public void requestPurchase(Activity activity, String iapKey, int appCode, String productId, String prepareSeq) {
		onActivityResult(1, PLAYCO_BILLING_RESULTCODE_USERCANCEL, new Intent());
	}
}
