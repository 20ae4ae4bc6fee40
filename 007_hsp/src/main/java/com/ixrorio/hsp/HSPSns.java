/*
 * Reports and loads identity-provider auth tickets through Mashup messages, loads friend lists
 * from the Facebook and Google HTTP APIs, and maps OAuth IDs to member numbers. Each public method
 * builds a request and sends it with MashupMessageUtil.request or querySocialHttpAPI. A response
 * handler then decodes the answer, may replace the result with a server status, and passes it to
 * the caller's handler or callback. A successful ticket report also updates the shared detailed
 * profile's IDP map and the HSPIdpInfoCache. Google friends are fetched page by page through a
 * recursive request chain and sliced to the requested range once the last page arrives.
 */
package com.ixrorio.hsp;

import XDR.XDRException;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.social.SocialFriendProfile;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.IdpAuthTicketItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HSPSns {
	private final static String TAG = "HSPSns";
	
	public interface HSPSnsReportIdpAuthTicketCB {
		public void onReport(HSPResult result);
	}
	
	public interface HSPSnsLoadIdpAuthTicketCB {
		public void onIdpAuthTicketLoad(String idpAuthTicket, HSPResult result);
	}
	
	/**
	 * Uses the plain ticket request, which carries no game number.
	 */
	public static void reportIdpAuthTicket(String idpCode, String idpId, String idpAuthTicket, HSPResHandler handler) {
		reportIdpAuthTicket(idpCode, idpId, idpAuthTicket, false, handler);
	}
	
	/**
	 * The Boolean flag must not be null, because it is unboxed when the request type is chosen
	 * below, before anything is sent.
	 */
	public static void reportIdpAuthTicket(String idpCode, String idpId, String idpAuthTicket, Boolean isUseFacebookGameApp, HSPResHandler handler) {
		Log.i(TAG, "reportIdpAuthTicket");
		
		// Everything in this handler, including the profile and cache updates, is skipped when the
		// caller's handler is null.
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if(handler != null) {
					if(result.isSuccess()) {
						// Local state is updated on transport success, before the answer's header
						// status is read further down. So it changes even when that status later
						// turns out nonzero.
						if(HSPMyProfile.getInstance().mDetailedProfile != null) {
							// The map is keyed by the IDP code enum, as the put below is.
							HSPDetailedProfile.HSPIDPInfo idpInfo = HSPMyProfile.getInstance().mDetailedProfile.mIDPInfoMap.get(HSPCacheManager.getIdpCode(idpCode));
							if(idpInfo != null) {
								idpInfo.mIDPID = idpId;
							} else {
								idpInfo = new HSPDetailedProfile.HSPIDPInfo();
								idpInfo.mIDPID = idpId;
								idpInfo.mCode = HSPCacheManager.getIdpCode(idpCode);
								idpInfo.mExposeID = true ;//기본은 true로 넣어준다. report api 호출시에는 expose 여부를 설정할 수 없으므로
							}

							// 여기서 게임에서 DB flush 시켜줍니다.
							HSPIdpInfoCache.getInstance(ResourceUtil.getContext()).insert(HSPCore.getInstance().getMemberNo(), idpCode, idpId, idpInfo.mExposeID);
							
							// Putting the entry back is needed only for a new entry, since an
							// existing entry was already changed in place above. The cache insert
							// uses the existing entry's own expose flag, or true for a new one.
							HSPMyProfile.getInstance().mDetailedProfile.mIDPInfoMap.put(HSPCacheManager.getIdpCode(idpCode), idpInfo);
						}
						
						// The game and plain answers are decoded the same way. A decode exception
						// is only logged, and the header status is then read from whatever state
						// the answer object was left in.
						if(isUseFacebookGameApp) {
							AnsSetGameIdpAuthTicket ansMsg = new AnsSetGameIdpAuthTicket();
							try {
								ansMsg.Load(resData, 0);
							} catch (IOException e) {
								Log.e(TAG, e.toString(), e);
							} catch (XDRException e) {
								Log.e(TAG, e.toString(), e);
							}
							
							if( ansMsg.header.status==0 ) {	
								Log.i(TAG, "reportGameIdpAuthTicket Success!!");
							} else {
								Log.d(TAG, "reportGameIdpAuthTicket status code = " + ansMsg.header.status);
								// Replacing the result makes the caller see the server's status
								// code instead of the transport success.
								result = HSPResult.getResult("MASHUP", ansMsg.header.status);
							}
						} else {
							AnsSetIdpAuthTicket ansMsg = new AnsSetIdpAuthTicket();
							try {
								ansMsg.Load(resData, 0);
							} catch (IOException e) {
								Log.e(TAG, e.toString(), e);
							} catch (XDRException e) {
								Log.e(TAG, e.toString(), e);
							}
							
							if( ansMsg.header.status==0 ) {	
								Log.i(TAG, "reportIdpAuthTicket Success!!");
							} else {
								Log.d(TAG, "reportIdpAuthTicket status code = " + ansMsg.header.status);
								result = HSPResult.getResult("MASHUP", ansMsg.header.status);
							}
						}
					} else {
						Log.d(TAG, "reportIdpAuthTicket fail");
					}
	
					// Only the result, possibly replaced above, is forwarded. No response bytes
					// are passed on, unlike in loadIdpAuthTicket.
					HandlerDelegator.delegateEventHolder(handler, context, result);
				}
			}
		};

		// Both variants take the member number from HSPCore at call time. Only the game variant
		// adds the game number.
		if(isUseFacebookGameApp) {
			ReqSetGameIdpAuthTicket reqMsg = new ReqSetGameIdpAuthTicket();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = HSPCore.getInstance().getGameNo();
			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
			reqMsg.idpCode = idpCode;
			reqMsg.idpId = idpId;
			reqMsg.idpAuthTicket = idpAuthTicket;
			
			MashupMessageUtil.request(reqMsg, resHandler);
		} else {
			ReqSetIdpAuthTicket reqMsg = new ReqSetIdpAuthTicket();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
			reqMsg.idpCode = idpCode;
			reqMsg.idpId = idpId;
			reqMsg.idpAuthTicket = idpAuthTicket;
			
			MashupMessageUtil.request(reqMsg, resHandler);
		}
	}
	
	/**
	 * Defaults to the plain, non-game ticket request.
	 */
	public static void loadIdpAuthTicket(String idpCode, HSPResHandler handler) {
		loadIdpAuthTicket(idpCode, false, handler);
	}
	
	public static void loadIdpAuthTicket(String idpCode, Boolean isUseFacebookGameApp, HSPResHandler handler) {
		Log.i(TAG, "loadIdpAuthTicket");
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (handler != null) {
					// Starting empty means every failure path hands the caller an empty byte array
					// together with the failure result.
					String returnData = "";
					if( result.isSuccess() ) {
						if(isUseFacebookGameApp) {
							IdpAuthTicketItem item;
							AnsGetGameIdpAuthTicket ansMsg = new AnsGetGameIdpAuthTicket();
							try {
								ansMsg.Load(resData, 0);
							} catch (IOException e) {
								Log.e(TAG, e.toString(), e);
							} catch (XDRException e) {
								Log.e(TAG, e.toString(), e);
							}
							
							if( ansMsg.header.status==0 ) {	
								Log.d(TAG, "loadGameIdpAuthTicket Success!!");
								// Only the first item is used. For example, ID "123" with ticket
								// "abc" gives "123 abc". With an empty ticket the trim drops the
								// separator and leaves "123".
								if (ansMsg.idpAuthTicketItemList.size() > 0) {
									item = (IdpAuthTicketItem)ansMsg.idpAuthTicketItemList.get(0);
									returnData = item.idpId + " " + item.idpAuthTicket;
									returnData = returnData.trim();
								} else {
									Log.d(TAG, "gameIdpAuthTicketItemList is empty!");
									// An empty list counts as a failure with NOT_EXIST_AUTH_DATA,
									// even though the server status was 0.
									result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_NOT_EXIST_AUTH_DATA);
								}
							} else {
								Log.d(TAG, "loadGameIdpAuthTicket status code = " + ansMsg.header.status);
								result = HSPResult.getResult("MASHUP", ansMsg.header.status);
							}
						} else {
							IdpAuthTicketItem item;
							AnsGetIdpAuthTicket ansMsg = new AnsGetIdpAuthTicket();
							try {
								ansMsg.Load(resData, 0);
							} catch (IOException e) {
								Log.e(TAG, e.toString(), e);
							} catch (XDRException e) {
								Log.e(TAG, e.toString(), e);
							}
							
							if( ansMsg.header.status==0 ) {	
								Log.d(TAG, "loadIdpAuthTicket Success!!");
								// Same first-item rule and "ID ticket" format as the game branch.
								if (ansMsg.idpAuthTicketItemList.size() > 0) {
									item = (IdpAuthTicketItem)ansMsg.idpAuthTicketItemList.get(0);
										
									returnData = item.idpId + " " + item.idpAuthTicket;
									returnData = returnData.trim();
								} else {
									Log.d(TAG, "idpAuthTicketItemList is empty!");
									result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_NOT_EXIST_AUTH_DATA);
								}
							} else {
								Log.d(TAG, "loadIdpAuthTicket status code = " + ansMsg.header.status);
								result = HSPResult.getResult("MASHUP", ansMsg.header.status);
							}
						}
					} else {
						Log.d(TAG, "loadIdpAuthTicket fail");
					}
					// The string is encoded with the platform's default charset.
					HandlerDelegator.delegateEventHolder(handler, context, result, returnData.getBytes());
				}
			}
		};
		
		if(isUseFacebookGameApp) {
			ReqGetGameIdpAuthTicket reqMsg = new ReqGetGameIdpAuthTicket();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.gameNo = HSPCore.getInstance().getGameNo();
			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
			reqMsg.idpCode = idpCode;
			
			MashupMessageUtil.request(reqMsg, resHandler);
		} else {
			ReqGetIdpAuthTicket reqMsg = new ReqGetIdpAuthTicket();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
			reqMsg.idpCode = idpCode;
			
			MashupMessageUtil.request(reqMsg, resHandler);
		}
	}
	
	/**
	 * Only the Facebook and Google Plus values are served by loadFriends. Apple Game Center always
	 * falls into its unsupported branch.
	 */
	public enum GlobalIdp{
		FRIEND_IDP_FACEBOOK,
		FRIEND_IDP_GOOGLEPLUS,
		FRIEND_IDP_APPLE_GAMECENTER
	}
	
	/**
	 * Facebook pages on the server side through offset and limit, so these values come straight
	 * from the caller's index and count.
	 */
	private static final String API_FACEBOOK_FRIENDS_URL = "https://graph.facebook.com/me/friends";
	private static final String API_FACEBOOK_PARAM_LOCALE = "locale";
	private static final String API_FACEBOOK_PARAM_FIELDS = "fields";
	private static final String API_FACEBOOK_PARAM_OFFSET = "offset";
	private static final String API_FACEBOOK_PARAM_LIMIT = "limit";
	private static final String API_FACEBOOK_JSON_ROOT = "data";
	
	private static final String API_GOOGLE_PEOPLE_URL = "https://www.googleapis.com/plus/v1/people/me/people/visible";
	private static final String API_GOOGLE_JSON_ROOT = "items";
	/**
	 * Page size for each Google request. Every page is fetched before the caller's range is cut
	 * out.
	 */
	private static final int API_GOOGLE_MAXRESULTS = 100;
	/**
	 * Query parameter name that carries the OAuth access token, used by both the Facebook and
	 * Google requests.
	 */
	private static final String ACESS_TOKEN = "access_token";

	public interface HSPLoadFriendsCB{
		public void onCompletion(List<SocialFriendProfile> friendProfileList, HSPResult result);
	}
	
	/**
	 * A null or empty nextPageToken marks the last page.
	 */
	public interface HSPLoadPartFriendsCB{
		void onCompletion(List<SocialFriendProfile> friendProfileList, String nextPageToken, HSPResult result);
	}
	
	public interface HSPQueryHSPMemberNosCB {
		/**
		 * @param oauthIDMemberNoMap
		 * @param result : HSP::ResultCodeIS ( 항상 null이 아닙니다.)
		 */
		void onHSPMemberNosReceive(Map<String, Long> oauthIDMemberNoMap, HSPResult result);
	}
	
	/**
	 * Friends come only from the provider the member is logged in with, and globalIdp must match
	 * that login type. The callback must not be null when a provider is present, because those
	 * paths call it without a check. The unsupported case calls it directly on the calling thread.
	 */
	public static void loadFriends(GlobalIdp globalIdp ,final int index, final int count, HSPLoadFriendsCB callback){
		Log.i(TAG, "loadFriends - index="+index+",count="+count);

		final String loginOAuthProvider = HSPSilosService.getMemberIDType();

		Log.i(TAG, "loginOAuthProvider : (" + loginOAuthProvider + ")");
		if(loginOAuthProvider != null && !loginOAuthProvider.isEmpty()) {
			
			HSPCore.HSPLoginType loginIdp = HSPCore.getInstance().loginType();
			
			if(loginIdp.equals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_FACEBOOK) && globalIdp.equals(GlobalIdp.FRIEND_IDP_FACEBOOK)){
				getFacebookFriends(index, count, callback);
			}else if(loginIdp.equals(HSPCore.HSPLoginType.HSP_LOGIN_TYPE_GOOGLE) && globalIdp.equals(GlobalIdp.FRIEND_IDP_GOOGLEPLUS)){
				getGoogleFriends(index, count, callback);
			}else{
				Log.e(TAG, "This api is not supported for "+loginIdp);
				callback.onCompletion(null, HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR, "This api is not supported for "+loginIdp));
			}

		}else {
			// The not-logged-in failure is posted through UiThreadUtil rather than called
			// directly.
			if(callback != null){
	            UiThreadUtil.runOnUiThread(new Runnable() {
	                @Override
	                public void run() { 
	                	String errorMessage = "OAuthProvider is null.";
	                	callback.onCompletion(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN, errorMessage));
	                }
		        });
			}
		}
	}
	
	public static void queryHSPMemberNos(final List<String> globalIds, final HSPQueryHSPMemberNosCB callback){
		// Only a Toast game service domain is served. Any other domain gets
		// UNSUPPORTED_SERVICE_DOMAIN, and no request is sent.
		if(!HSPServiceDomain.isToastGame()){
			if(callback != null){
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() { 
						String errorMessage = "Unsupported service domain : "+HSPServiceDomain.getServiceDomain();
						callback.onHSPMemberNosReceive(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN, errorMessage));
					}
				});
			}
			return;
		}
		
		//Request OAuthProvider와 로그인 OAuthProvider와 반드시  일치해야 한다.
		final String loginOAuthProvider = HSPSilosService.getMemberIDType();
		Log.i(TAG, "loginOAuthProvider : (" + loginOAuthProvider + ")");		
		if(loginOAuthProvider != null && !loginOAuthProvider.isEmpty()) {
			HSPResHandler resHandler = new HSPUiResHandler(){
				public void onReceive(Object context, HSPResult result, byte[] resData) {
					if(callback != null){
						// A transport failure passes the incoming result through unchanged. A
						// nonzero answer status is turned into a MASHUP result with a null map.
						if(result.isSuccess()){
							AnsGetMemberNoListByOauthIdList ansMsg = new AnsGetMemberNoListByOauthIdList();
							MashupMessageUtil.load(ansMsg, resData);
							if(ansMsg.header.status == 0){
								// Callback을 통해 전달되는 memberNoMap 객체의 수정으로 인한 오류를 방지하기 위하여 신규 맵을 생성하여 전달한다.
								Map<String, Long> memberNoMap = new LinkedHashMap<String, Long>(ansMsg.memberNoMap);
								callback.onHSPMemberNosReceive(memberNoMap, result);
							}else{
								callback.onHSPMemberNosReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
							}
						}else{
							callback.onHSPMemberNosReceive(null, result);
						}
					}
				}
			};
			
			// The login provider, the service domain and the game number scope the lookup of the
			// given OAuth IDs.
			ReqGetMemberNoListByOauthIdList reqMsg = new ReqGetMemberNoListByOauthIdList();
			MashupMessageUtil.makeHeader(reqMsg.header);
			reqMsg.serviceDomain = HSPServiceDomain.getServiceDomain();
			reqMsg.oauthProvider = loginOAuthProvider;
			reqMsg.gameNo = HSPCore.getInstance().getGameNo();
			reqMsg.oauthIdList.addAll(globalIds);
			MashupMessageUtil.request(reqMsg, resHandler);
		}else{
			if(callback != null){
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() { 
						String errorMessage = "OAuthProvider is null.";
						callback.onHSPMemberNosReceive(null, HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN, errorMessage));
					}
				});
			}
		}
	}
	
	/**
	 * The class lock is held only while the URL is built and the work is queued. The response is
	 * handled later on a pool thread, outside the lock.
	 */
	private synchronized static void getFacebookFriends(final int index, final int count, final HSPLoadFriendsCB callback){
		Log.d(TAG, "getFacebookFriends - index="+index+",count="+count);
		Map<String, String> param = new HashMap<String,String>();
		
		String getFriendsUrl;
		
		param.put(ACESS_TOKEN, HSPCore.getInstance().getOAuthAccessToken());
		param.put(API_FACEBOOK_PARAM_FIELDS, "name,picture");
		// Korean maps to "ko", Japanese to "ja", and every other language to "en_US".
		if(LocaleUtil.getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())){
			param.put(API_FACEBOOK_PARAM_LOCALE, Locale.KOREAN.getLanguage());
		}else if(LocaleUtil.getLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())){
			param.put(API_FACEBOOK_PARAM_LOCALE, Locale.JAPANESE.toString());
		}else{
			param.put(API_FACEBOOK_PARAM_LOCALE, Locale.US.toString());
		}
		param.put(API_FACEBOOK_PARAM_OFFSET, String.valueOf(index));
		param.put(API_FACEBOOK_PARAM_LIMIT, String.valueOf(count));
		
		getFriendsUrl = StringUtil.makeRequestURLString(API_FACEBOOK_FRIENDS_URL, param);
		
		HttpGet request = new HttpGet(getFriendsUrl);
		querySocialHttpAPI(request, 
			new HSPUiHttpResHandler() {
				public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
					List<SocialFriendProfile> socialFriendProfileList = new ArrayList<SocialFriendProfile>();
					SocialFriendProfile friendProfile;
					try {
						// Each item needs id, name and picture.data.url. A missing field throws,
						// which ends the loop, and the profiles collected before that point are
						// still delivered.
						JSONObject object = new JSONObject(param.toString());
						JSONArray friendArr = object.getJSONArray(API_FACEBOOK_JSON_ROOT);
						for(int i = 0; i < friendArr.length(); i++) {
							JSONObject item = friendArr.getJSONObject(i);
							String id = item.getString("id");
							String nickname = item.getString("name");
							String photoUrl = item.getJSONObject("picture").getJSONObject("data").getString("url");
							
							// A profile is dropped only when its ID, name and photo URL are all
							// empty.
							if (!id.equals("") || !nickname.equals("") || !photoUrl.equals("")) {
								friendProfile = new SocialFriendProfile(id, nickname, photoUrl);
								socialFriendProfileList.add(friendProfile);
							}
						}
					} catch (JSONException e) {
						Log.w(TAG, "Exception is occurred from querySocialHttpAPI onReceive.");
					} 
					
					// The result comes from the HTTP stage, and a parse failure does not change
					// it. So a 200 response with an unparsable body reports success with an empty
					// or partial list.
					callback.onCompletion(socialFriendProfileList, result);
				}
			}
		);
	}
	
	/**
	 * Each call collects its pages in its own list, so a second call made while pages from an
	 * earlier call are still arriving does not mix the two results.
	 */
	private synchronized static void getGoogleFriends(final int index, final int count, final HSPLoadFriendsCB callback){
		Log.d(TAG, "getGoogleFriends - index="+index+",count="+count);
		final List<SocialFriendProfile> socialFriendProfileList = new ArrayList<SocialFriendProfile>();
		
		HSPLoadPartFriendsCB loadPartFriendsCB = new HSPLoadPartFriendsCB(){
			@Override
			public void onCompletion(List<SocialFriendProfile> friendProfileList, String nextPageToken, HSPResult result){
				if(friendProfileList != null){
					socialFriendProfileList.addAll(friendProfileList);
				}
				List<SocialFriendProfile> socialFriendProfileSubList = new ArrayList<SocialFriendProfile>();
				// Pages arrive one response at a time, and only the last page (one with no
				// next-page token) answers the caller. Earlier pages are only accumulated.
				if(nextPageToken == null || nextPageToken.isEmpty()){
					try{
						// Cuts out the caller's range and clamps the end to the list size. For
						// example, with 250 friends, index 200 and count 100, toIndex 300 becomes
						// 250 and 50 friends are returned.
						int fromIndex = index;
						int toIndex = index+count;
						int listSize = socialFriendProfileList.size();
						if(listSize < (index + count)) toIndex = listSize;
						Log.d(TAG, "@@@@@@@@ socialFriendProfileList.subList("+fromIndex+","+toIndex+")");
						
						// An index past the end, such as 300 of 250, returns an empty list. A
						// negative index makes subList throw, and the catch below also answers
						// with an empty list.
						if(listSize < fromIndex){
							callback.onCompletion(socialFriendProfileSubList, result);
						}else{
							socialFriendProfileSubList.addAll( socialFriendProfileList.subList(fromIndex, toIndex) );
							callback.onCompletion(socialFriendProfileSubList, result);
						}
					}catch(Exception e){
						callback.onCompletion(socialFriendProfileSubList, result);
					}
				}
			}
		};
		// A null token requests the first page, since no pageToken parameter is added.
		getGoogleFriendsWithPageToken(null, loadPartFriendsCB);
	}
	
	private synchronized static void getGoogleFriendsWithPageToken(String pageToken, final HSPLoadPartFriendsCB callback){
		Map<String, String> param = new HashMap<String,String>();
		
		String getFriendsUrl;

		// The fields parameter limits the response to items, the next-page token and the total
		// count.
		param.put("fields", "items,nextPageToken,totalItems" );
		param.put("maxResults", String.valueOf(API_GOOGLE_MAXRESULTS));
		if(pageToken!= null ){
			param.put("pageToken", pageToken);
		}
		param.put(ACESS_TOKEN, 
				HSPCore.getInstance().getOAuthAccessToken());
    	getFriendsUrl = StringUtil.makeRequestURLString(API_GOOGLE_PEOPLE_URL, param);
    	// Clearing is harmless here because the URL string already holds every value.
    	param.clear();
    	Log.d(TAG, "next page token: "+pageToken);
    	// Only the base URL is logged, so the access token in the query string does not appear in
    	// the log.
    	Log.d(TAG, "getFriendsUrl : " + API_GOOGLE_PEOPLE_URL);

		HttpGet request = new HttpGet(getFriendsUrl);
		HSPUiHttpResHandler resHandler = new HSPUiHttpResHandler() {
			public void onReceive(Object context, HSPResult result, int statusCode, Object param) {
				Log.d(TAG, "param : "+param);
				
				try {
					JSONObject object = new JSONObject(param.toString());
					JSONArray friendArr = object.getJSONArray(API_GOOGLE_JSON_ROOT);
					
					// Stays empty when the response has no nextPageToken key, which marks this
					// page as the last.
					String nextPageToken = "";
					List<SocialFriendProfile> friendProfileList = new ArrayList<SocialFriendProfile>();
					
					// An empty items array ends paging with a null list and a null token, so the
					// caller is answered with what was collected.
					if(friendArr.length()>0){
						
						try{
							nextPageToken = object.getString("nextPageToken");
						}catch(JSONException e){
							// the last page
						}
						Log.d(TAG, "friend nextPageToken="+nextPageToken);
						
						for(int i = 0; i < friendArr.length(); i++) {
							JSONObject item = friendArr.getJSONObject(i);
							String id = item.getString("id");
							String nickname = item.getString("displayName");
							String  photoUrl = item.getJSONObject("image").getString("url");
							
							// Only the ID must be non-empty here, a stricter rule than the
							// Facebook path's.
							if (!id.equals("")) {
								SocialFriendProfile friendProfile = new SocialFriendProfile(id, nickname, photoUrl);
								friendProfileList.add(friendProfile);
							}
						}
						
						if(!nextPageToken.isEmpty()){
							// The next page is requested before this page is delivered. The
							// request only queues work on the thread pool, so this page is added
							// to the collected list before the next response arrives.
							getGoogleFriendsWithPageToken(nextPageToken, callback);
						}
						
						// The token is passed along so getGoogleFriends can tell whether to keep
						// accumulating or to answer.
						callback.onCompletion(friendProfileList, nextPageToken, result);
					
					}else{
						callback.onCompletion(null, null, result);
					}
					
				} catch (JSONException e) {
					Log.w(TAG, "Exception is occurred from querySocialHttpAPI onReceive.");
					// A failed page, such as an error body without items, ends paging too, so the
					// caller is answered with the friends collected so far.
					callback.onCompletion(null, null, result);
				} 
			}
		};
		querySocialHttpAPI(request, resHandler);
	}
	
	/**
	 * Runs the request on HSPThreadPoolManager and turns the outcome into an SNS result. A 200
	 * status gives success. Any other status gives a result carrying that status and the body. A
	 * null HTTP result gives CONNECTION_FAIL, and an exception gives UNKNOWN_ERROR.
	 */
	private synchronized static void querySocialHttpAPI(final HttpRequestBase request, final HSPHttpResHandler handler) {
        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                HttpUtil.HttpResult httpResult;
                HSPResult result = null;
                // -1 stays in place when no HTTP status was received, that is, on a null result or
                // an exception.
                int statusCode = -1;
                String responseData = null;
                try {
                	httpResult = HttpUtil.queryRESTurl(request, HttpUtil.ResponseType.STRING);

                    if (httpResult != null) {
                        statusCode = httpResult.getStatusCode();
            			responseData = (String)httpResult.getContent();
            			
                        if (statusCode == HttpStatus.SC_OK) {
                            result = HSPResult.getSuccessResult("SNS");
                        } else {
                        	result = HSPResult.getResult("SNS", statusCode, responseData);  
                        }
                    } else {
                        // NETWORK ERROR
                    	result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL, "Sns API requestion is Fail!!"); 
                    }
                } catch (Exception e) {
                	Log.e(TAG, e.toString(), e);
                	// NETWORK ERROR && PARSING ERROR 일 수 있음
                	responseData = e.getLocalizedMessage();
                	result = HSPResult.getResult("SNS", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR, "Sns API exception occurred ");
                }                
                
                // The handler gets a null context, the final status code and the body or error
                // text as its param.
                HandlerDelegator.delegateEventHolder(handler, null, result, statusCode, responseData);
            }
	    });
	}    	
}
