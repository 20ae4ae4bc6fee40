/*
 * Asks the launching server, through HttpManager, for redirection info about the game given by
 * gameNo. The query carries the calling game's number and a caller-supplied URI. The launch
 * address comes from the core configuration. When it is empty the handler gets
 * INVALID_LAUNCHING_INFO under the BIPSERVICE tag and nothing is sent.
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

final public class HSPGameRedirectionService {
	
	private static final String TAG = "HSPGameRedirectionService";

	private HSPGameRedirectionService() {}
	
	/**
	 * This function is network related work!!!
	 */
	public static void requestGameRedirectionInfo(int gameNo, String parameter, HSPHttpResHandler resultHandler) {
		 String launchServerAddress = HSPCore.getInstance().getConfiguration().getAddressLaunching();
		
		if (TextUtils.isEmpty(launchServerAddress)) {
			final HSPResult result = HSPResult.getResult("BIPSERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, result);
			return;
		}
		
		//REST 호출을 처리하기 위한 URL을 만든다.
		StringBuilder urlWriter = new StringBuilder();
		urlWriter.append(launchServerAddress).append("");
		// The address is joined directly to "redirection.json" with no separator added, so it must
		// already end with a slash to form a path like "<launch>/redirection.json". The query
		// string comes from getGameRedirectionInfoMap.
		String requestStr = StringUtil.makeRequestURLString(launchServerAddress
				+ "redirection.json",
				getGameRedirectionInfoMap(gameNo, parameter));
		
		Log.d(TAG, "requestGameRedirectionInfo : " + requestStr);
		HttpManager.requestGet(requestStr, HttpUtil.ResponseType.NONE, null, resultHandler);
	}
	
	/**
	 * Returns a new map on each call. parameter is stored as given under "requesterUri". "osType"
	 * and "mobile" are the constants "2" and "Y".
	 */
	public static Map<String, String> getGameRedirectionInfoMap(int gameNo, String parameter) {
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("gameNo", Integer.toString(gameNo));
		parameterMap.put("market", HSPCore.getInstance().getConfiguration().getMarketCode());
		parameterMap.put("requesterGameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
		parameterMap.put("requesterUri", parameter );
		parameterMap.put("osType", Integer.toString(2));  
		parameterMap.put("mobile", "Y");
		return parameterMap;
	}

}
