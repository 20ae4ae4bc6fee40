/*
 * Builds GET requests for the BIP server endpoints named in the launching info and passes them to
 * HttpManager, which reports the response to the given handler. Each public method first reads its
 * own server URL. When that URL is empty it sends INVALID_LAUNCHING_INFO to the handler and
 * returns. Otherwise it takes the shared game and device parameters from getCommonParamMap, adds a
 * "sub" value and any fields of its own, and encodes them into the URL. Every request asks for
 * ResponseType.NONE and passes a null extra.
 */
package com.ixrorio.hsp.server;

import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

final public class HSPBIPService {

	private static final String TAG = "HSPBIPService";
	
	private HSPBIPService() {}

	public static void requestRTAInfo(HSPHttpResHandler resultHandler) {
		String bipServerAddress = LncInfoManager.getRtaBipServerUrl();
		// TextUtils.isEmpty treats null and "" alike, so a missing URL gets the error under the
		// BIPSERVICE tag with a null extra, and no request is sent.
		if (TextUtils.isEmpty(bipServerAddress)) {
			final HSPResult result = HSPResult.getResult("BIPSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, result);
			return;
		}

		Map<String, String> paramMap = getCommonParamMap();
		paramMap.put("sub", "s_stct");

		String requestStr = StringUtil.makeRequestURLString(bipServerAddress, paramMap);

		Log.d(TAG, "requestRTAInfo : " + requestStr);
		HttpManager.requestGet(requestStr, HttpUtil.ResponseType.NONE, null, resultHandler);
	}
	
	public static void requestGameMetaInfo(String type, Map<String, String> parameterMap, HSPHttpResHandler resultHandler) {
		String bipServerAddress = LncInfoManager.getGameIndicatorBipServerUrl();
		if (TextUtils.isEmpty(bipServerAddress)) {
			final HSPResult result = HSPResult.getResult("BIPSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, result);
			return;
		}

		Map<String, String> paramMap = getCommonParamMap();
		paramMap.put("sub", "s_meta");
		paramMap.put("type", type);
		// putAll runs last, so a caller key such as "sub", "type" or "gid" replaces the value set
		// above. A null parameterMap makes HashMap.putAll throw NullPointerException.
		paramMap.putAll(parameterMap);
		
		String requestStr = StringUtil.makeRequestURLString(bipServerAddress, paramMap);

		Log.d(TAG, "requestGameMetaInfo : " + requestStr);
		HttpManager.requestGet(requestStr, HttpUtil.ResponseType.NONE, null, resultHandler);
	}
	
	public static void requestStabilityInfo(int step, HSPHttpResHandler resultHandler){
		String bipServerAddress = LncInfoManager.getStabilityBipServerUrl();
		if (TextUtils.isEmpty(bipServerAddress)) {
			final HSPResult result = HSPResult.getResult("BIPSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, result);
			return;
		}
		
		Map<String, String> paramMap = getCommonParamMap();
		paramMap.put("sub", "base");
		paramMap.put("step", Integer.toString(step));
		// "mid" holds the same device ID that getCommonParamMap already puts under "udid".
		paramMap.put("mid", HSPUtil.getUniqueDeviceID());
		
		String requestStr = StringUtil.makeRequestURLString(bipServerAddress, paramMap);
		Log.d(TAG, "requestStabilityInfo : " + requestStr);
		HttpManager.requestGet(requestStr, HttpUtil.ResponseType.NONE, null, resultHandler);
	}
	
	/**
	 * Each call returns a new HashMap, so the callers can add their own keys without touching
	 * another request's parameters.
	 */
	private static Map<String, String> getCommonParamMap() {
		Map<String, String> paramMap = new HashMap<String, String>();
		
		paramMap.put("gid", HSPCore.getInstance().getGameID());
		paramMap.put("gver", HSPCore.getInstance().getGameVersion());
		paramMap.put("hspver", HSPUtil.getHSPVersion());
		// A negative member number such as -1 gives an empty "sno", while 0 or 12345 gives "0" or
		// "12345".
		paramMap.put("sno", (HSPCore.getInstance().getMemberNo() >= 0 ? Long.toString(HSPCore.getInstance().getMemberNo()) : ""));
		paramMap.put("udid", HSPUtil.getUniqueDeviceID());
		paramMap.put("osno", Integer.toString(2));
		paramMap.put("osver", Build.VERSION.RELEASE);
		paramMap.put("dname", Build.MODEL);
		paramMap.put("crr", Build.BRAND);
		// "ntype" has only two values: "wifi" when NetworkUtil reports a Wi-Fi connection, and
		// "non-wifi" otherwise, including for mobile data.
		paramMap.put("ntype", NetworkUtil.isWifiConnected() ? "wifi" : "non-wifi");
		
		return paramMap;
	}
}
