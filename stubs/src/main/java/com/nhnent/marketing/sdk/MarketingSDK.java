/*
 * Stand-in for the marketing campaign SDK (not available here). No campaign service is reachable
 * from this host: no user is a campaign user, and a purchase log is not taken.
 */
package com.nhnent.marketing.sdk;

import android.content.Context;

import java.util.Currency;

public class MarketingSDK {
	private static MarketingSDK sInstance;

	public static synchronized MarketingSDK getInstance() {
		if (sInstance == null) {
			sInstance = new MarketingSDK();
		}
		return sInstance;
	}

	public void chcekCampaignUser(Context context, ApiCallback callback) {
		callback.onApiResult(new ApiResult(false, 503, "campaign service unavailable"));
	}

	public void savePurchaseLog(Context context, ApiCallback callback, String userKey, String productId,
			String productName, double price, Currency currency, String orderNo, long purchaseTime) {
		callback.onApiResult(new ApiResult(false, 503, "campaign service unavailable"));
	}
}
