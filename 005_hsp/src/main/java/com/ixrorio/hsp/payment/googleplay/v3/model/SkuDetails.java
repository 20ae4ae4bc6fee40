package com.ixrorio.hsp.payment.googleplay.v3.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of a product, as the store gives it in JSON; handed to the game by
 * GooglePlayPurchase.getSkuDetailsAsync.
 */
public class SkuDetails {
	private final String mJson;
	private final String mSku;
	private final String mPrice;
	private final String mTitle;

	/**
	 * Keeps the JSON text exactly as given, for toString. Malformed JSON throws JSONException. A
	 * key missing from the object reads as an empty string, never null.
	 */
	public SkuDetails(String jsonSkuDetails) throws JSONException {
		mJson = jsonSkuDetails;
		JSONObject o = new JSONObject(jsonSkuDetails);
		mSku = o.optString("productId");
		mPrice = o.optString("price");
		mTitle = o.optString("title");
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getTitle() {
		return mTitle;
	}

	public String toString() {
		return "SkuDetails:" + mJson;
	}
}
