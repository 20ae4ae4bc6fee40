/*
 * Stand-in for the olleh market in-app listener (billing SDK not available here).
 */
package com.kt.olleh.inapp;

import com.kt.olleh.inapp.net.Response;

public interface OnInAppListener {
	void OnResultPurchase(String tr_id, String app_id, String di_id);

	void OnResultAPI(String api, Response data);

	void OnError(String errorCode, String msg);

	void OnResultOLDAPI(String code, String message);

	void OnResultFileURL(String code, String url);
}
