package com.ixrorio.hsp.payment.googleplay.v3.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An In-App Billing purchase: the purchase JSON signed by the store (kept as it came, for the
 * receipt) and its signature. The developer payload is the one given to the purchase flow.
 */
public class Purchase {
	private final String mOriginalJson;
	private final String mSignature;
	private final String mOrderId;
	private final String mSku;
	private final long mPurchaseTime;
	private final String mDeveloperPayload;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		// Kept exactly as received, since the signature is over this text. Re-serializing the
		// parsed object could change it.
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// A missing key gives "" from optString and 0 from optLong. Only malformed JSON throws.
		mOrderId = o.optString("orderId");
		mSku = o.optString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		mDeveloperPayload = o.optString("developerPayload");
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getSku() {
		return mSku;
	}

	public long getPurchaseTime() {
		return mPurchaseTime;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

	public String toString() {
		return "Purchase:" + mOriginalJson;
	}
}
