/*
 * Static helpers for Kakao games. Two lookups translate in opposite directions, Kakao IDs to
 * member numbers and member numbers to Kakao IDs. Each sends a mashup request, decodes the answer
 * in a response handler and passes the result to an optional callback. Outside a Kakao game
 * service domain, no request is sent and the callback gets an unsupported-domain result instead. A
 * third helper sends payment info through the Kakao instance held by KakaoLoginService and only
 * logs the outcome.
 */
package com.ixrorio.hsp.kakao;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.login.kakao.KakaoLoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HSPKakao {
	private static final String TAG = "HSPKakao";

	/**
	 * Private constructor; every member is static, so no instances are made.
	 */
	private HSPKakao() {}

	public static Kakao getKakaoInstance() {
		return KakaoLoginService.getKakaoInstance();
	}
	
	public static void queryHSPMemberNos(List<String> kakaoIDs, HSPQueryHSPMemberNosCB callback) {
		if (!HSPServiceDomain.isKakaoGame()) {
			if (callback != null) {
				// The rejection reaches the callback through UiThreadUtil.runOnUiThread; with a
				// null callback, nothing is reported at all.
				UiThreadUtil.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onHSPMemberNosReceive(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}

		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetMemberNoListByOauthIdList ansMsg = new AnsGetMemberNoListByOauthIdList();
						MashupMessageUtil.load(ansMsg, resData);
						// A transport success is not enough: the decoded header status must also
						// be 0. Any other status yields a MASHUP result built from that status,
						// with a null map.
						if (ansMsg.header.status == 0) {
							// The answer map is copied into a LinkedHashMap, which keeps the
							// source's iteration order.
							Map<String, Long> memberNoMap = new LinkedHashMap<String, Long>(ansMsg.memberNoMap);
							callback.onHSPMemberNosReceive(memberNoMap, result);
						} else {
							callback.onHSPMemberNosReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					} else {
						callback.onHSPMemberNosReceive(null, result);
					}
				}
			}
		};

		ReqGetMemberNoListByOauthIdList reqMsg = new ReqGetMemberNoListByOauthIdList();
		MashupMessageUtil.makeHeader(reqMsg.header);
		// The request carries the service domain, the provider "kakao", the game number and every
		// ID in kakaoIDs.
		reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
		reqMsg.oauthProvider = "kakao";
		reqMsg.gameNo = HSPCore.getInstance().getGameNo();
		reqMsg.oauthIdList.addAll(kakaoIDs);
		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	public static void queryKakaoIds(List<Long> memberNos, HSPQueryKakaoIDsCB callback) {
		if (!HSPServiceDomain.isKakaoGame()) {
			if (callback != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String errorMessage = "Unsupported service domain : " + HSPServiceDomain.getServiceDomain();
						callback.onKakaoIDsReceive(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}

		HSPResHandler resHandler = new HSPUiResHandler() {

			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (callback != null) {
					if (result.isSuccess()) {
						AnsGetOAuthIdListByMemberNoList ansMsg = new AnsGetOAuthIdListByMemberNoList();
						MashupMessageUtil.load(ansMsg, resData);
						if (ansMsg.header.status == 0) {
							Map<Long, String> kakaoIDsMap = new LinkedHashMap<Long, String>(ansMsg.oauthIdMap);
							callback.onKakaoIDsReceive(kakaoIDsMap, result);
						} else {
							callback.onKakaoIDsReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					} else {
						callback.onKakaoIDsReceive(null, result);
					}
				}
			}
		};

		ReqGetOAuthIdListByMemberNoList reqMsg = new ReqGetOAuthIdListByMemberNoList();
		MashupMessageUtil.makeHeader(reqMsg.header);
		// Unlike queryHSPMemberNos, this request sets only the header and the member numbers, with
		// no domain, provider or game number.
		reqMsg.memberNoList.addAll(memberNos);
		MashupMessageUtil.request(reqMsg, resHandler);
	}

	/**
	 * On failure the map argument is null and the result describes the error; on success the map
	 * comes from the decoded answer.
	 */
	public interface HSPQueryHSPMemberNosCB {
		void onHSPMemberNosReceive(final Map<String, Long> memberNoMap, final HSPResult result);
	}

	public interface HSPQueryKakaoIDsCB {
		void onKakaoIDsReceive(final Map<Long, String> kakaoIdMap, final HSPResult result);
	}
	
	/**
	 * Logs the arguments, then hands them on the UI thread to the Kakao instance's
	 * sendPaymentInfo. Both error and completion are only logged, so the caller never receives an
	 * outcome.
	 */
	public static void sendPaymentInfo(final String platform, final float price, final String currency) {
		Log.d(TAG, "sendPaymentInfo platform: "+platform +", price: "+price +", currency: "+currency);
		
		UiThreadUtil.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				getKakaoInstance().sendPaymentInfo(new KakaoResponseHandler(ResourceUtil.getContext()) {
					
					@Override
					protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						Log.e(TAG, "sendPaymentInfo onError. httpStatus: "+httpStatus +", kakaoStatus: "+kakaoStatus +", result: "+result);
					}

					@Override
					protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						Log.d(TAG, "sendPaymentInfo onComplete. httpStatus: "+httpStatus +", kakaoStatus: "+kakaoStatus +", result: "+result);
					}
				}, platform, price, currency);
			}
		});
	}
}
