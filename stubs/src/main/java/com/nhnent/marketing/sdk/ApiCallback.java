/*
 * Stand-in for the marketing campaign SDK's callback (not available here).
 */
package com.nhnent.marketing.sdk;

public interface ApiCallback {
	void onApiResult(ApiResult result);
}
