/*
 * Stand-in for the Naver App Store result (billing SDK not available here): the result JSON and
 * the extra value.
 */
package com.nhn.android.appstore.iap.result;

public class NIAPResult {
	private final String mResult;
	private final String mExtraValue;

	public NIAPResult(String result, String extraValue) {
		mResult = result;
		mExtraValue = extraValue;
	}

	public String getResult() {
		return mResult;
	}

	public String getExtraValue() {
		return mExtraValue;
	}
}
