/*
 * Stand-in for the PlayCo payment SDK's API callback (billing SDK not available here).
 */
package com.nhnent.playco.sdk.common.base;

import android.content.Intent;

public interface ApiCallback {
	void onApiResult(int resultCode, Intent data);
}
