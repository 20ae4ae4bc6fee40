/*
 * Asks the notice server how many notices are unread by sending a GET to <notice
 * server>/notReadCnt.nhn. The query carries the game number, the notice timestamp loaded by
 * TimestampUtil, the constant "ANDROID" and the UTC time zone string. The response is requested as
 * a string and passed, with a null extra, to the handler through HttpManager.
 */
package com.ixrorio.hsp.server;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.util.TimeZoneUtil;
import com.ixrorio.hsp.util.TimestampUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @hide
 */
final public class HSPNoticeService {

	private static final String TAG = "HSPNoticeService";

	private HSPNoticeService() {}
	
	/**
	 * GET request for new notice count for REST notice service.
	 * 
	 * @param resultHandler
	 */
	public static void requestNewNoticeCount(HSPHttpResHandler resultHandler) {
		Log.i(TAG, "requestNewNoticeCount");
		
		String noticeServerUrl = LncInfoManager.getNoticeServerUrl();
		
		// Without a notice server URL the handler gets INVALID_LAUNCHING_INFO under the
		// NOTICESERVICE tag, and no request is sent.
		if (TextUtils.isEmpty(noticeServerUrl)) {
			HSPResult result = HSPResult.getResult("NOTICESERVICE", HSPResultCode.HSP_RESULT_CODE_INVALID_LAUNCHING_INFO);
			HandlerDelegator.delegateEventHolder(resultHandler, null, result);
			return;
		}
		
		int gameNo = HSPCore.getInstance().getGameNo();
		String timeStamp = TimestampUtil.loadNoticeTimeStamp();
		String timeZone = TimeZoneUtil.getUTCTimeZoneString();
		
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("gameNo", Integer.toString(gameNo));
		paramMap.put("time", timeStamp);
		paramMap.put("osType", "ANDROID");
		paramMap.put("timezone", timeZone);
		
		// A slash is inserted here, so a notice server URL given without a trailing slash still
		// yields one separator before the endpoint name.
		String requestUrl = noticeServerUrl + "/notReadCnt.nhn";
		String urlString = StringUtil.makeRequestURLString(requestUrl, paramMap);

		HttpManager.requestGet(urlString, HttpUtil.ResponseType.STRING, null, resultHandler);
	}
}
