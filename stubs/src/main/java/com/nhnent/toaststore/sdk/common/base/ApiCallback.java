/*
 * Stand-in for the Toast Store payment SDK's API callback (billing SDK not available here).
 */
package com.nhnent.toaststore.sdk.common.base;

import android.content.Intent;

public interface ApiCallback {
	void onApiResult(int resultCode, Intent data);
}
