/*
 * Requests from the launching server the URL of a detail page for an error code, sending the code
 * as the "code" query parameter to getCodeDetailUrl.json.
 */
package com.ixrorio.hsp.server;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

final public class HSPResultService {

	private static final String TAG = "HSPResultService";

	private HSPResultService() {}

	/**
	 * Request error detail page for website.
     *
     * @hide
	 */
	public static void requestErrorPageURL(int errorCode, HSPHttpResHandler resultHandler) {
		
		String launchServerURL = HSPCore.getInstance().getConfiguration().getAddressLaunching();
		if (TextUtils.isEmpty(launchServerURL)) {
			HSPResult result = HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			// errorCode is passed as the extra both on this failure path and in the request below,
			// so the handler always gets back the code it asked about.
			HandlerDelegator.delegateEventHolder(resultHandler, errorCode, result);
			return;
		}
		
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("code", Integer.toString(errorCode));
		
		String requestUrl = "getCodeDetailUrl.json";
		// The launch address is joined with no separator, so "<launch>/" gives
		// "<launch>/getCodeDetailUrl.json?code=..."; the address must already end with a slash.
		requestUrl = StringUtil.makeRequestURLString(launchServerURL + requestUrl, paramMap);
		Log.i(TAG, "requestErrorPageURL: " + requestUrl);
		HttpManager.requestGet(requestUrl, HttpUtil.ResponseType.STRING, errorCode, resultHandler);
	}
}
