/*
 * Stand-in for the marketing campaign SDK's result (not available here).
 */
package com.nhnent.marketing.sdk;

/**
 * Immutable value holder; toString lists all three fields.
 */
public class ApiResult {
	private final boolean mCampaignUser;
	private final int mCode;
	private final String mMessage;

	public ApiResult(boolean campaignUser, int code, String message) {
		mCampaignUser = campaignUser;
		mCode = code;
		mMessage = message;
	}

	public boolean isCampaignUser() {
		return mCampaignUser;
	}

	public int getCode() {
		return mCode;
	}

	public String getMessage() {
		return mMessage;
	}

	public String toString() {
		return "ApiResult [campaignUser=" + mCampaignUser + ", code=" + mCode + ", message=" + mMessage + "]";
	}
}
