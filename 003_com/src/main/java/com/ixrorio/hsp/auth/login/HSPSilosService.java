/*
 * Sends the SDK's login, logout, device, mapping and account requests to one SilosConnectorApi
 * chosen by initialize(), and turns each HandleResponse into an HSPResult through getHSPResult.
 * silosLogin and the other entry points choose, by service domain and LncInfoManager flags,
 * between guest login, IdP auto-login, device login and opening a web auth view, and show alert
 * dialogs for ban and missing-account codes. The view launchers share one result slot and lock:
 * initLoginResult resets them, setLoginResult stores the first result, and getLoginResult returns
 * and clears it. initialize() has to run first; many entry points otherwise return a
 * NOT_INITIALIZED result.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMappingType;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.AuthPageUrlUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.OAuthInfo;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.ViewEventManager;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hspls.HandleResponse;
import com.ixrorio.hspls.SilosConstants;
import com.ixrorio.hspls.api.IxrorioKRSilosConnectorApi;
import com.ixrorio.hspls.api.NeoSilosConnectorApi;
import com.ixrorio.hspls.api.SilosConnectorApi;
import com.ixrorio.hspls.api.ToastSilosConnectorApi;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

/**
 * All members are static and the private constructor prevents instances, so the connector, the
 * result slot and its lock are process-wide state shared by every calling thread.
 */
public final class HSPSilosService {

	private static final String TAG = "HSPSilosService";
	
	/**
	 * Null until initialize() runs, which checkSilosConnector reports. loginByOAuth also replaces
	 * it for an Ixrorio naver login, so its concrete type can change during a session.
	 */
	private static SilosConnectorApi mSilosConnectorApi;

	/**
	 * A new lock is created by initLoginResult for each waiting view flow and set to null by
	 * getLoginResult. setLoginResult unlocks it when it is non-null.
	 */
	private static MutexLock mManualLoginlock;
	/**
	 * Holds the first result stored since the last initLoginResult. While it is non-null,
	 * setLoginResult ignores new results. It stays null when a close listener stores null, which
	 * means the waiter woke without a result.
	 */
	private static HSPResult mManualLoginResult;

	// launch auth view type
	private enum AuthViewType {
		/**
		 * launchAuthView handles WELCOME, LOGIN, MAPPING and MAPPING_EMAIL. Any other value, such
		 * as MAPPING_FACEBOOK, takes its error branch and returns NOT_LOGIN. The other launchers
		 * accept LOGIN only, or WELCOME only for launchAuthView2.
		 */
		WELCOME,
		LOGIN,
		MAPPING,
		MAPPING_EMAIL,
		MAPPING_FACEBOOK
	}
	
	private HSPSilosService() {
	}
	
	/**
	 * Picks one connector for the whole session. The order matters because the conditions overlap:
	 * for example, a Ixrorio game whose saved provider is naver gets the Neo connector even if it
	 * is also a Toast or Japan game. The first matching branch wins.
	 */
	static void initialize() {
		Log.d(TAG, "initialize");
		
		// Read before the branches because the first branch tests it. The value is the provider
		// saved under login.oauthprovider, or null when nothing was saved. silosLogin reads the
		// same key to pick its flow, so both choices follow the same saved provider.
		String lastOAuthProvider = PreferenceUtil.getPreferences().getString("login.oauthprovider", null);
		
		// hsp 기본 oauthprovider에 네이버가 설정될 경우, 예외처리를 위해 사용
		if(HSPServiceDomain.isIxrorio() && "naver".equals(lastOAuthProvider)){
			mSilosConnectorApi = new NeoSilosConnectorApi();
		}
		// 한게임 토스트
		else if (HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame()) {
			mSilosConnectorApi = new IxrorioKRSilosConnectorApi();
		}
		// 한게임 일본
		else if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
			mSilosConnectorApi = new NeoSilosConnectorApi();
		}
		// 토스트 일반
		else if (HSPServiceDomain.isToastGame()) {
			mSilosConnectorApi = new ToastSilosConnectorApi();
		}
		// 한게임 일반
		else if (HSPServiceDomain.isIxrorio()) {
			mSilosConnectorApi = new IxrorioKRSilosConnectorApi();
		}
		// 네오 토스트
		else if (HSPServiceDomain.isNeGame()) {
			mSilosConnectorApi = new ToastSilosConnectorApi();
		}
		// 네오 일반
		else {
			mSilosConnectorApi = new NeoSilosConnectorApi();
		}
	}

	/**
	 * Calls the connector with no checkSilosConnector guard, so initialize() must have run before
	 * this is used.
	 */
	public static HSPResult setOnline() {
		return mSilosConnectorApi.setOnline();
	}

	/**
	 * Shared guard for the delegating methods. It logs a warning and returns false while
	 * mSilosConnectorApi is null, and each caller then returns its own fallback: null, -1, an
	 * empty string or a NOT_INITIALIZED result.
	 */
	private static boolean checkSilosConnector() {
		if (mSilosConnectorApi != null) {
			return true;
		}

		Log.w(TAG, "Silos Connector is not initialized");
		return false;
	}
	
	/**
	 * Returns the connector's LoginMemberInfo, or null before initialize(). The member getters
	 * below turn that null into null, or -1 for the numeric ones.
	 */
	private static LoginMemberInfo getMemberInfo() {
		if (checkSilosConnector()) {
			return mSilosConnectorApi.getLoginMemberInfo();
		}
	
		return null;
	}
	public static String getMemberIDType() {
		LoginMemberInfo memberInfo = getMemberInfo();
	
		return (memberInfo != null) ? memberInfo.idType : null;
	}
	public static String getMemberDisplayName() {
		LoginMemberInfo memberInfo = getMemberInfo();
	
		return (memberInfo != null) ? memberInfo.displayName : null;
	}
	public static long getMemberNo() {
		LoginMemberInfo memberInfo = getMemberInfo();
		
		// -1 stands for "no member info": either no connector is set or the connector returned no
		// LoginMemberInfo.
		return (memberInfo != null) ? memberInfo.memberNo : -1;
	}
	public static int getMemberAge() {
		LoginMemberInfo memberInfo = getMemberInfo();
	
		return (memberInfo != null) ? -1 : -1;
	}
	public static String getMemberIDPUserID() {
		LoginMemberInfo memberInfo = getMemberInfo();
	
		return (memberInfo != null) ? memberInfo.oAuthUserID : null;
	}
	public static String getMemberNickname() {
		LoginMemberInfo memberInfo = getMemberInfo();
	
		return (memberInfo != null) ? memberInfo.oAuthUserNickName : null;
	}
	/**
	 * Builds a new OAuthInfo from the member's IdP user ID and provider on each call. Returns null
	 * when there is no member info.
	 */
	public static OAuthInfo getOAuthInfo() {
		LoginMemberInfo memberInfo = getMemberInfo();
		
		if (memberInfo != null) {
			return new OAuthInfo(memberInfo.oAuthUserID, memberInfo.oAuthProvider);
		}
		
		return null;
	}
	public static String getLastLoginId() {
		if (checkSilosConnector()) {
			return mSilosConnectorApi.getLastLoginId();
		}

		return null;
	}
	
	/**
	 * Before initialize() this returns an empty string rather than null, unlike the neighbouring
	 * getters, so callers that test for null will not see the uninitialized case here.
	 */
	public static String getSessionAuthData() {
		if (checkSilosConnector()) {
			return mSilosConnectorApi.getSessionAuthData();
		}

		return "";
	}

	public static String getDefaultNickname() {
		if (checkSilosConnector()) {
			return mSilosConnectorApi.getDefaultNickname();
		}

		return null;
	}
	
	public static String getExtraData() {
		if (checkSilosConnector()) {
			return mSilosConnectorApi.getExtraData();
		}

		return null;
	}
	
	// access token of the logged-in IdP
	public static String getOAuthAccessToken() {		
		// For isToastGame() domains, the token for facebook, google and naver members is read from
		// preferences, not from the connector. naver uses the package-named preference file and
		// the other two use the default one. Each check calls getMemberIDType() again, so the
		// member info is looked up once per condition.
		if (HSPServiceDomain.isToastGame() && "facebook".equals(getMemberIDType())) {
			return PreferenceUtil.getPreferences().getString("silos.login.facebook.accesstoken", null);
		}
		if (HSPServiceDomain.isToastGame() && "google".equals(getMemberIDType())) {
			return PreferenceUtil.getPreferences().getString("silos.login.google.accesstoken", null);
		}
		if (HSPServiceDomain.isToastGame() && "naver".equals(getMemberIDType())) {
			return PreferenceUtil.getPreferencesWithPackageNm(ResourceUtil.getContext()).getString("silos.login.naver.accesstoken", null);
		}
		
		// G1 싱가폴: access token이 JSON 형태로 저장됨
		if (HSPServiceDomain.isGlobalGameSG() && "facebook".equals(getMemberIDType())) {
			// The connector's value is parsed as a JSON object and only facebook_access_token is
			// returned. An empty value returns null. Bad JSON or a missing field makes getString
			// throw JSONException, which is logged and also returns null.
			String json = mSilosConnectorApi.getOAuthAccessToken();
			
			if (!StringUtil.isEmpty(json)) {
				try {
					JSONObject jsonObj = new JSONObject(json);
					return jsonObj.getString("facebook_access_token");
				} catch (JSONException e) {
					Log.e(TAG, "json error", e);
					return null;
				}
			}
			else {
				return null;
			}
		}
		
		// All other domain and ID-type combinations, including Toast members with other ID types,
		// fall through to the connector's own token. Before initialize() this is null.
		if( checkSilosConnector() ){
			return  mSilosConnectorApi.getOAuthAccessToken();
		}
		
		return null;
	}

	/**
	 * Like setOnline, this calls the connector with no guard, so it needs initialize() first.
	 */
	public static HSPCore.HSPLoginType getLoginType() {
		
		return mSilosConnectorApi.getLoginType();
		
		
	}
	
	/**
	 * The result is stored with setLoginResult even on failure, so a thread waiting on the current
	 * lock wakes with it. Only the first result since the last initLoginResult is kept.
	 */
	static HSPResult deviceLogin() {
		Log.d(TAG, "deviceLogin");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.deviceLogin();
			clientResult = getHSPResult(response);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		setLoginResult(clientResult);
		return clientResult;
	}

	/**
	 * silosLoginAPI, silosToastLoginAPI and loginWithRetryLogin also route their guest case here,
	 * so those paths store their result in the shared slot too.
	 */
	static HSPResult guestLogin() {
		Log.d(TAG, "guestLogin");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.guestLogin();
			clientResult = getHSPResult(response);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		setLoginResult(clientResult);
		return clientResult;
	}

	/**
	 * Releases the device on the server and, on success, opens the welcome view without waiting.
	 * The release result is returned to the caller immediately in every case.
	 */
	static HSPResult releaseDevice() {
		Log.d(TAG, "releaseDevice");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.releaseDevice();
			clientResult = getHSPResult(response);
			if (clientResult.isSuccess()) {
				// launchAuthView2 returns null after it launches WELCOME, so on that path the
				// success result is not stored here, and storing is left to the welcome view's
				// close listener. A non-null return means the launch did not happen, and the
				// release result is stored instead.
				HSPResult launchResult = launchAuthView2(AuthViewType.WELCOME);
				if (launchResult != null) {
					setLoginResult(clientResult);
				}
			}
			else {
				setLoginResult(clientResult);
			}
		} else {
			clientResult = getNotInitializedResult();
			setLoginResult(clientResult);
		}
		
		return clientResult;
	}

	/**
	 * The domain decides how the IdP parameter map is built: LoginService's stored data for the
	 * first group of domains, provider-specific data for some Ixrorio providers, and null for all
	 * others. A negative IdpData code returns a LOGINSERVICE result with that code and does not
	 * contact the server. Every path ends in setLoginResult, success or failure.
	 */
	public static HSPResult loginByOAuth(String oAuthProvider, OAuthData oAuthData) {
		Log.d(TAG, "loginByOAuth: " + oAuthProvider);
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			if( HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame() || //KAKAO Game or Gree
			   ( HSPServiceDomain.isNeGame() && (HSPServiceDomain.isIdpLogin("band") ) ) || //NE Game인 밴드 타입 
			   ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) || //G1_CN Game인 페이스북 타입
			   ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91"))  ) { //G1_CN Game인 91 타입
				// getIdpData() takes no provider, so in this branch the oAuthProvider argument
				// reaches only the connector call and not the parameter map.
				LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
				Log.d(TAG, "loginByOAuth resultCode: " + idpData.getResultCode());
				
				// Codes of zero and above count as usable data. For example, a code of -1 becomes
				// HSPResult.getResult("LOGINSERVICE", -1) without a server call.
				if (idpData.getResultCode() >= 0) {
					HandleResponse response = mSilosConnectorApi.loginByOAuth(oAuthProvider, oAuthData, idpData.getIdpDataMap());
					clientResult = getHSPResult(response);		
				} else {
					clientResult = HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
				}
			}
			else if( (HSPServiceDomain.isIxrorio() && "twitter".equals(oAuthProvider)) || //한게임 일반에서 트위터 
					 (HSPServiceDomain.isIxrorio() && "facebook".equals(oAuthProvider)) || //한게임 일반에서 페이스북 
					 (HSPServiceDomain.isIxrorio() && "hangamejp".equals(oAuthProvider)) || //한게임 일본에서 한게임 로그인 타입
					 (HSPServiceDomain.isIxrorio() && "hangamejp_email".equals(oAuthProvider)) ) { //한게임 일본에서 이메일 타입
				
				// 로그인 파라미터 setting
				LoginService.IdpData idpData = LoginService.getLoginService().getIdpData(oAuthProvider,oAuthData);
				// Same negative-code rule as the first branch, but here the IdpData is built from
				// this provider and its OAuth data.
				if (idpData.getResultCode() >= 0) {
					HandleResponse response = mSilosConnectorApi.loginByOAuth(oAuthProvider, oAuthData, idpData.getIdpDataMap());
					clientResult = getHSPResult(response);		
				} else {
					clientResult = HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
				}
	
			}
			//한게임 KR NAVER
			else if( (HSPServiceDomain.isIxrorio() && "naver".equals(oAuthProvider)) ) //한게임 일반에서 네이버 
			{
				// Replaces the shared connector for everything that follows, not just this call,
				// so later member and token lookups go through the Neo connector after a Ixrorio
				// NAVER login.
				mSilosConnectorApi = new NeoSilosConnectorApi();
				// No IdpData map is sent for naver; the new connector receives null extra
				// parameters, as in the final branch.
				HandleResponse response = mSilosConnectorApi.loginByOAuth(oAuthProvider, oAuthData, null);
				clientResult = getHSPResult(response);	
			}
			else {
				HandleResponse response = mSilosConnectorApi.loginByOAuth(oAuthProvider, oAuthData, null);
				clientResult = getHSPResult(response);		
			}

		} else {
			clientResult = getNotInitializedResult();
		}
		
		setLoginResult(clientResult);
		return clientResult;
	}
	
	/**
	 * Unlike mapByOAuth, this stores its result whatever the domain or outcome.
	 */
	public static HSPResult mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData) {
		Log.d(TAG, "mappingDeviceToIdp() : " + oAuthProvider);
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.mappingDeviceToIdp(oAuthProvider, oAuthData);
			clientResult = getHSPResult(response);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		setLoginResult(clientResult);
		return clientResult;
	}
	
	/**
	 * Runs the mapping and then decides whether to give the result to a waiting flow. For SG, or
	 * CN with a facebook login, the two already-mapped codes are not stored. Ixrorio outside Japan
	 * stores only a success. Every other case stores the result. The result is returned in all
	 * cases.
	 */
	public static HSPResult mapByOAuth(String oAuthProvider, OAuthData oAuthData) {
		Log.d(TAG, "mapByOAuth() : " + oAuthProvider);
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.mapByOAuth(oAuthProvider, oAuthData);
			clientResult = getHSPResult(response);
		} else {
			clientResult = getNotInitializedResult();
		}

		// G1 싱가폴 매핑실패 시 
		if ( (HSPServiceDomain.isGlobalGameSG() || ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook") ) ) &&
			 (clientResult.getCode() == HSPResultCode.HSP_RESULT_CODE_IOS7_ALREADY_MAPPED_ACCOUNT_SG || clientResult.getCode() == HSPResultCode.HSP_RESULT_CODE_ALREADY_MAPPED_ACCOUNT_SG)) {
			// Because nothing is stored for these codes, any auth view waiting on the shared lock
			// is not released by this mapping attempt.
			Log.d(TAG,"setLoginResult is ignore");
		}
		// 한게임 성공시에만 OAuth로그인 진행 
		else if(HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
			// A failed mapping leaves the slot empty, so a pending Ixrorio Korea view stays open
			// for another attempt's result.
			if(clientResult.isSuccess()){
				setLoginResult(clientResult);
			}
		}
		else {
			setLoginResult(clientResult);
		}
		
		return clientResult;
	}
	/**
	 * Same as the two-argument form, except that overwriteYN is passed to the connector. The rules
	 * for when the result is stored are the same.
	 */
	public static HSPResult mapByOAuth(final String oAuthProvider, final OAuthData oAuthData, final String overwriteYN) {
		Log. d(TAG, "mapByOAuth() : " + oAuthProvider + " overwriteYN : " + overwriteYN);
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.mapByOAuth(oAuthProvider, oAuthData, overwriteYN);
			clientResult = getHSPResult(response);
		} else {
			clientResult = getNotInitializedResult();
		}

		// G1 매핑 실패시
		if ( (HSPServiceDomain.isGlobalGameSG() || ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook") ) ) &&
			 (clientResult.getCode() == HSPResultCode.HSP_RESULT_CODE_IOS7_ALREADY_MAPPED_ACCOUNT_SG || clientResult.getCode() == HSPResultCode.HSP_RESULT_CODE_ALREADY_MAPPED_ACCOUNT_SG)) {
			Log.d(TAG,"setLoginResult is ignore");
		}
		// 한게임 성공시에만 OAuth로그인 진행 
		else if( HSPServiceDomain.isIxrorio() && !HSPLocaleUtil.isJapan()) {
			if(clientResult.isSuccess()){
				setLoginResult(clientResult);
			}
		}
		else {
			setLoginResult(clientResult);
		}
		
		return clientResult;
	}

	/**
	 * Stores the result whether the import succeeded or not.
	 */
	static HSPResult importByOAuth(String oAuthProvider, OAuthData oAuthData) {
		Log.d(TAG, "importByOAuth() : " + oAuthProvider);
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.importByOAuth(oAuthProvider, oAuthData);
			clientResult = getHSPResult(response);
		} else {
			clientResult = getNotInitializedResult();
		}

		setLoginResult(clientResult);
		return clientResult;
	}

	static HSPResult exportByOAuth(String oAuthProvider, OAuthData oAuthData) {
		Log.d(TAG, "exportByOAuth() : " + oAuthProvider);
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.exportByOAuth(oAuthProvider, oAuthData);
			clientResult = getHSPResult(response);
			
			// The state becomes INITIALIZED after any connector response, success or failure. It
			// becomes INVALID only when no connector exists.
			HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
		} else {
			clientResult = getNotInitializedResult();
			HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INVALID);
		}

		// Only result code 1 stops the mashup heartbeat task; every other code, including 0,
		// leaves it running.
		if (clientResult.getCode() == 1) {
			HSPMashupService.stopHeartBeatTask();
		}
		
		setLoginResult(clientResult);
		return clientResult;
	}

	/**
	 * No result is stored with setLoginResult here, so logout never wakes a waiting view.
	 */
	static HSPResult logout() {
		Log.d(TAG, "logout()");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.logout();
			clientResult = getHSPResult(response);
				
			// Only a successful server logout goes on to LoginService.logout(), and that call's
			// result replaces the server's. A failed server logout returns the server result
			// unchanged.
			if (clientResult.isSuccess()) {
				clientResult = LoginService.getLoginService().logout();
			}
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}

	/**
	 * Returns the converted result without storing it in the shared slot.
	 */
	static HSPResult resetDevice() {
		Log.d(TAG, "resetDevice()");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.resetDevice();
			clientResult = getHSPResult(response);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}

	static HSPResult withdrawAccount() {
		Log.d(TAG, "withdrawAccount()");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			HandleResponse response = mSilosConnectorApi.withdrawAccount();
			clientResult = getHSPResult(response);
				
			// For isKakaoGame() domains, a successful withdrawal also calls
			// LoginService.resetAccount(), and its result is returned in place of the server's.
			if (HSPServiceDomain.isKakaoGame() && clientResult.isSuccess()) {
				clientResult = LoginService.getLoginService().resetAccount();
			}
		} else {
			clientResult = getNotInitializedResult();
		}
		return clientResult;
	}

	// -------------------------------------------------------------------------------------------
	// Login Service
	// -------------------------------------------------------------------------------------------
	/*package*/ static HandleResponse checkLoggedIn() {	
		// Returns the raw HandleResponse, or null when no connector exists or the IdpData code is
		// negative, so callers must handle null. The parameter map is chosen as in
		// updateLoginStatus.
		Log.d(TAG, "checkLoggedIn()");
		if (checkSilosConnector()) {
			if ( ( HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame() || //KAKAO Game or Gree
				   ( HSPServiceDomain.isNeGame() && (HSPServiceDomain.isIdpLogin("band") ) ) || //NE Game인 밴드 타입 
				   ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) || //G1_CN Game인 페이스북 타입
				   ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91"))  ) )  { //G1_CN Game인 91 타입
		
				LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
				if (idpData.getResultCode() >= 0) {
					return mSilosConnectorApi.checkLoginStatus(idpData.getIdpDataMap());
				}
			}
			else if ( LncInfoManager.isToastGame() || !(HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) ) {
				// Reached by Toast games and by every domain other than Ixrorio in Japan. For
				// example, Ixrorio in Korea gives !(true && false), which is true, so it sends a
				// null map.
				return mSilosConnectorApi.checkLoginStatus(null);
			}
			else {
				LoginService.IdpData idpData = LoginService.getLoginService().getIdpData(null,null);
				if (idpData.getResultCode() >= 0) {
					return mSilosConnectorApi.checkLoginStatus(idpData.getIdpDataMap());
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Uses the same three branches as checkLoggedIn, but turns a negative IdpData code into a
	 * LOGINSERVICE result instead of null, and converts the response with getHSPResult.
	 */
	public static HSPResult updateLoginStatus() {
		Log.d(TAG, "updateLoginStatus()");
		
		if (checkSilosConnector()) {
			if ( ( HSPServiceDomain.isKakaoGame() || HSPServiceDomain.isGreeGame() || //KAKAO Game or Gree
					   ( HSPServiceDomain.isNeGame() && (HSPServiceDomain.isIdpLogin("band") ) ) || //NE Game인 밴드 타입 
					   ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) || //G1_CN Game인 페이스북 타입
					   ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91"))  ) )  { //G1_CN Game인 91 타입
				LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();
				if (idpData.getResultCode() >= 0) {
					HandleResponse response = mSilosConnectorApi.updateLoginStatus(idpData.getIdpDataMap());
					return getHSPResult(response);
				}
				else {
					return HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
				}
			}
			else if ( LncInfoManager.isToastGame() || !(HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) ) {
				// The same Toast / not-Ixrorio-Japan test as checkLoggedIn; only Ixrorio Japan
				// without a Toast game falls to the getIdpData(null, null) branch.
				HandleResponse response = mSilosConnectorApi.updateLoginStatus(null);
				return getHSPResult(response);
			}
			else {
				LoginService.IdpData idpData = LoginService.getLoginService().getIdpData(null,null);
				if (idpData.getResultCode() >= 0) {
					HandleResponse response = mSilosConnectorApi.updateLoginStatus(idpData.getIdpDataMap());
					return getHSPResult(response);
				}
				else {
					return HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
				}
			}
		}
		else {
			return getNotInitializedResult();
		}
	}
	
	/*package*/ static HSPResult login(Activity activity, boolean manualLogin) {
		// Returns NOT_INITIALIZED when LoginService has no instance; otherwise the whole flow,
		// including manualLogin handling, is delegated to it.
		Log.i( TAG, "login(manualLogin=" +manualLogin + ")" );
		LoginService loginservice = LoginService.getLoginService();
		
		if(loginservice==null){
			return HSPResult.getResult( "LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED );
		}
		
		return LoginService.getLoginService().login(activity,manualLogin);
	}

	/**
	 * For gsquare, poketroket, neid and band, the caller's OAuth data is rebuilt with
	 * createGlobalGameGSquareOAuthData, using the channel ID registered in LncInfoManager. neid
	 * and band also pass the IdP secret, while the first two pass an empty secret. Other providers
	 * are passed through unchanged.
	 */
	public static HSPResult login(Activity activity, String oAuthProvider, OAuthData mAuthData) {
		Log.i(TAG, "login(oAuthProvider= " + oAuthProvider + ", mAuthData=" + mAuthData + ")");
		
		// These four branches read mAuthData's token fields, so their providers need non-null
		// OAuth data and a registered LncIdpInfo.
		if ("gsquare".equals(oAuthProvider)) {
			LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
			String channelId = lncIdpInfo.getId();

			Map<String, String> extraMap = new LinkedHashMap<String, String>();
			String extraData = "";
			
			// TextUtils.isEmpty is true for null too. An empty or null channel ID leaves extraData
			// as an empty string. Otherwise extraData is a one-key JSON object mapping CLIENT_ID
			// to the channel ID.
			if (!TextUtils.isEmpty(channelId)) {
				extraMap.put("CLIENT_ID", channelId);
				extraData = JSONValue.toJSONString(extraMap);
			}
			
			mAuthData = OAuthData.createGlobalGameGSquareOAuthData(channelId, "", mAuthData.oauthToken, mAuthData.oauthTokenSecret, mAuthData.oauthTokenExpireTime, extraData);
		}
		else if ("poketroket".equals(oAuthProvider)) {
			LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
			String channelId = lncIdpInfo.getId();

			Map<String, String> extraMap = new LinkedHashMap<String, String>();
			String extraData = "";
			
			if (!TextUtils.isEmpty(channelId)) {
				extraMap.put("CLIENT_ID", channelId);
				extraData = JSONValue.toJSONString(extraMap);
			}
			
			mAuthData = OAuthData.createGlobalGameGSquareOAuthData(channelId, "", mAuthData.oauthToken, mAuthData.oauthTokenSecret, mAuthData.oauthTokenExpireTime, extraData);
		}
		else if ("neid".equals(oAuthProvider)) {
			LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
			String channelId = lncIdpInfo.getId();
			String cSecret = lncIdpInfo.getSecret();

			Map<String, String> extraMap = new LinkedHashMap<String, String>();
			String extraData = "";
			
			if (!TextUtils.isEmpty(channelId)) {
				extraMap.put("CLIENT_ID", channelId);
				extraData = JSONValue.toJSONString(extraMap);
			}
			
			mAuthData = OAuthData.createGlobalGameGSquareOAuthData(channelId, cSecret, mAuthData.oauthToken, mAuthData.oauthTokenSecret, mAuthData.oauthTokenExpireTime, extraData);
		}
		else if ("band".equals(oAuthProvider)) {
			LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
			String channelId = lncIdpInfo.getId();
			String cSecret = lncIdpInfo.getSecret();

			Map<String, String> extraMap = new LinkedHashMap<String, String>();
			String extraData = "";
			
			if (!TextUtils.isEmpty(channelId)) {
				extraMap.put("CLIENT_ID", channelId);
				extraData = JSONValue.toJSONString(extraMap);
			}
			
			mAuthData = OAuthData.createGlobalGameGSquareOAuthData(channelId, cSecret, mAuthData.oauthToken, mAuthData.oauthTokenSecret, mAuthData.oauthTokenExpireTime, extraData);
		}
		
		return LoginService.getLoginService().login(activity, oAuthProvider, mAuthData);
	}
	
	/**
	 * Delegates to LoginService without checking that an instance exists, unlike the two-argument
	 * login.
	 */
	public static HSPResult login(Activity activity, String oAuthProvider) {
		Log.i( TAG, "login(oAuthProvider= " +oAuthProvider );
		return (LoginService.getLoginService().login(activity,oAuthProvider));
	}
	
	/**
	 * Tries auto-login from saved data first and returns on success. Any auto-login failure then
	 * falls through to loginByOAuth with the caller's data. Before initialize() it returns null,
	 * not a NOT_INITIALIZED result.
	 */
	public static HSPResult silosOAuthLogin(Activity activity, String oAuthProvider, OAuthData mOAuthData) {
		Log.i(TAG, "silosOAuthLogin(oAuthProvider= " + oAuthProvider + ", oAuthData=" + mOAuthData + ")");
		
		HSPResult clientResult = null;
		
		if (checkSilosConnector()) {
			// 3 when saved login auth data exists, otherwise 7. Only 3 is tested below, so 7
			// simply skips the auto-login attempt.
			int loginType = mSilosConnectorApi.hasLoginAuthData() ? 3 : 7;
			
			Log.i(TAG, "silosOAuthLogin(oAuthProvider=" + oAuthProvider + ",oAuthData=" + mOAuthData + ",loginType=" + loginType + ")");
			
			if (loginType == 3) {
				clientResult = idpAutoLogin(activity);
				
				if (clientResult.isSuccess()) {
					return clientResult;
				}
				
				int resultCode = clientResult.getCode();
				Log.d(TAG, "idpAutoLogin failed: " + clientResult);
				
				// Punished codes show nothing, while banned or missing-account codes show a dialog
				// first. In every failure case, including punished, loginByOAuth still runs next.
				if (resultCode == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
					// 취소
				} else if (resultCode == HSPResultCode.HSP_RESULT_CODE_ID_WAS_BANNED || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_ID_WAS_BANNED ||
						resultCode == HSPResultCode.HSP_RESULT_CODE_CANNOT_FOUND_ACCOUNT || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_CANNOT_FOUND_ACCOUNT) {
					// punish alert
					showLoginAlert( activity, clientResult );
				}
			}
			
			// Overwrites any auto-login failure, so the caller sees only the OAuth login result
			// once auto-login has failed.
			clientResult = loginByOAuth(oAuthProvider, mOAuthData);
		}
		
		return clientResult;
	}
	
	/**
	 * Dispatches in a fixed order: Ixrorio Japan, then Ixrorio with a saved naver provider, Toast,
	 * other Ixrorio, and everything else to silosLoginNeo. Japan is tested first, so a Japanese
	 * Ixrorio user with naver saved still takes the Japan flow.
	 */
	public static HSPResult silosLogin(Activity activity, boolean manualLogin) {
		String lastOAuthProvider = PreferenceUtil.getPreferences().getString("login.oauthprovider", null);
		
		//Ixrorio JP
		if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
			return silosLoginNeoIxrorioJP(activity, manualLogin);
		}
		
		// 마지막 로그인 IdP가 NAVER인 경우
		if(HSPServiceDomain.isIxrorio() && "naver".equals(lastOAuthProvider)){
			return silosLoginNeo(activity,manualLogin);
		}
		
		//TOAST
		if (HSPServiceDomain.isToastGame()) {
			return silosLoginToast(activity, manualLogin);
		}
		
		// 한게임 KR 
		if (HSPServiceDomain.isIxrorio()) {
			return silosLoginIxrorioKorea(activity, manualLogin);
		}
		// 외부 NE, GG
		return silosLoginNeo(activity, manualLogin);
	}
	
	/**
	 * Finds a login type and then acts on manualLogin, enforcedIdpLogin and holdIdpLogin. Saved
	 * login auth data forces type 3. Without it, an optional guest login is tried and then the
	 * server's recommended type is used. The existing case comments give the meanings of types 0
	 * to 3.
	 */
	private static HSPResult silosLoginIxrorioKorea(Activity activity, boolean manualLogin) {
		HSPResult clientResult;
		
		if (checkSilosConnector()) {
			boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
			boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();
			
			int loginType;
			
			// When saved login data exists, the guest attempt and the recommendation request are
			// both skipped.
			if (mSilosConnectorApi.hasLoginAuthData()) {
				loginType = 3;
			} else {
				// Tried only without saved login data, and only when a global game has guest data
				// or the configuration enforces guest login. A guest result code of 0 returns
				// immediately. Any other code falls through to the recommendation request and
				// leaves no trace in the result.
				if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) || HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
					HandleResponse guestLoginResponse = mSilosConnectorApi.guestLogin();
					if (guestLoginResponse.getResultCode() == 0) {
						return getHSPResult(guestLoginResponse);
					}
				}
				
				// A nonzero result code here ends the login with that converted result before any
				// type switch runs.
				HandleResponse retResult = mSilosConnectorApi.getRecommendLoginType();
				
				if (retResult.getResultCode() != 0) {
					return getHSPResult(retResult);
				}
				
				// The result data is cast to Integer. The switches below handle 0 to 3, and other
				// values are logged as invalid and return NOT_LOGIN.
				loginType = (Integer)retResult.getResultData();
			}
			
			Log.i(TAG, "silosLogin(manualLogin=" + manualLogin + ",enforcedIdpLogin=" + enforcedIdpLogin + ",holdIdpLogin=" + holdIdpLogin + ",loginType=" + loginType +")");
			
			// Manual login may show dialogs and open views. The automatic branch only calls
			// auto-login or device login and never opens a view or dialog.
			if (manualLogin) {
				if (enforcedIdpLogin) {
					// enforced idplogin 인 경우
					switch (loginType) {
					// After an auto-login failure other than punished, the recommended type is
					// requested again but its value is not used. Success of that request opens
					// LOGIN, and failure returns NOT_LOGIN. A punished code returns the auto-login
					// failure as it is.
					case 3: // only idp login
						clientResult = idpAutoLogin(activity);
						if (clientResult.isSuccess()) {
							break;
						}
						
						int resultCode = clientResult.getCode();
						Log.d(TAG, "idpAutoLogin failed: " + clientResult);
						
						if (resultCode == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
							// 취소
						} else {
							if (resultCode == HSPResultCode.HSP_RESULT_CODE_ID_WAS_BANNED || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_ID_WAS_BANNED ||
									resultCode == HSPResultCode.HSP_RESULT_CODE_CANNOT_FOUND_ACCOUNT || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_CANNOT_FOUND_ACCOUNT) {
								// punish alert
								showLoginAlert(activity, clientResult);
							}
							
							HandleResponse retResult = mSilosConnectorApi.getRecommendLoginType();
							if (retResult.getResultCode() == 0) {
								clientResult = launchAuthView(AuthViewType.LOGIN);
							} else {
								clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
							}
						}
						break;
					// Under enforced IdP login, types 0 to 2 all go straight to the LOGIN view
					// with no server attempt.
					case 0: // nothing
					case 1: // only deviceID
					case 2: // only id/pw
						// idp 보내줄 필요 없는 case
						clientResult = launchAuthView(AuthViewType.LOGIN);
						break;
					default:
						Log.e(TAG, "Invalid loginType : " + loginType);
						clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
						break;
					}
				} else {
					// enforced idplogin 아닌 경우
					switch (loginType) {
					// Same flow as the enforced case, except that after a reachable recommendation
					// holdIdpLogin chooses the LOGIN view and its absence chooses WELCOME.
					case 3: // only idp login
						clientResult = idpAutoLogin(activity);
						if (clientResult.isSuccess()) {
							break;
						}
						int resultCode = clientResult.getCode();
						Log.d(TAG, "idpAutoLogin failed: " + clientResult);
						
						if (resultCode == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
							// 취소
						} else {
							if (resultCode == HSPResultCode.HSP_RESULT_CODE_ID_WAS_BANNED || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_ID_WAS_BANNED ||
									resultCode == HSPResultCode.HSP_RESULT_CODE_CANNOT_FOUND_ACCOUNT || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_CANNOT_FOUND_ACCOUNT) {
								// punish alert
								showLoginAlert(activity, clientResult);
							}
							HandleResponse retResult = mSilosConnectorApi.getRecommendLoginType();
							if (retResult.getResultCode() == 0) {
								if (holdIdpLogin) {
									clientResult = launchAuthView(AuthViewType.LOGIN);
								} else {
									clientResult = launchAuthView(AuthViewType.WELCOME);
								}
							} else {
								clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
							}
						}
						break;
					case 0: // nothing
						clientResult = launchAuthView(AuthViewType.WELCOME);
						break;
					case 1: // only deviceID
						// Device-only type: any failure except punished shows the error dialog,
						// and the failed device result is returned without opening a view.
						HandleResponse response = mSilosConnectorApi.deviceLogin();
						clientResult = getHSPResult(response);
						if (clientResult.isSuccess()) {
							break;
						}
						if (clientResult.getCode() != HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER && clientResult.getCode() != HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
							showLoginAlert(activity, clientResult);
						}
						break;
					case 2: // only id/pw
						clientResult = launchAuthView(AuthViewType.LOGIN);
						break;
					default:
						Log.e(TAG, "Invalid loginType : " + loginType);
						clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
						break;
					}
				} // if (enforcedIdpLogin) {} else
			} else {
				// Under automatic login, only type 3 attempts anything; every other type,
				// including device-only, returns NOT_LOGIN.
				if (enforcedIdpLogin) {
					// enforced idplogin
					switch (loginType) {
					case 3: // only idp login
						clientResult = idpAutoLogin(activity);
						break;
					default:
						Log.d(TAG, "logged out/reset device : login type = " + loginType);
						clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
						break;
					}
				} else {
					// !enforced idplogin
					switch (loginType) {
					case 3: // only idp login
						clientResult = idpAutoLogin(activity);
						break;
					case 1: // only deviceID
						// Without enforced IdP login, automatic login also covers type 1 through
						// device login; types 0 and 2 return NOT_LOGIN.
						HandleResponse response = mSilosConnectorApi.deviceLogin();
						clientResult = getHSPResult(response);
						break;
					default:
						Log.d(TAG, "logged out/reset device : login type = " + loginType);
						clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
						break;
					}
				} // if (enforcedIdpLogin) {} else
			} // if(manualLogin) {} else
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}
	
	/**
	 * Uses no login type: it tries guest login when allowed, then IdP auto-login. If that fails,
	 * it either opens a view for manual login or returns NOT_LOGIN for automatic login.
	 */
	private static HSPResult silosLoginNeo(Activity activity, boolean manualLogin) {
		Log.d(TAG, "silosLoginNeo(manualLogin=" + manualLogin);
		
		HSPResult clientResult = null;
		
		if (checkSilosConnector()) {
			boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
			boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();
			
			// Same guest rule as the Korean flow, but this is checked even when saved login data
			// exists, because no login type is looked up first.
			if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) || HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
				HandleResponse guestLoginResponse = mSilosConnectorApi.guestLogin();
				if (guestLoginResponse.getResultCode() == 0) {
					return getHSPResult(guestLoginResponse);
				}
			}
			
			Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin + ",enforcedIdpLogin=" + enforcedIdpLogin + ",holdIdpLogin=" + holdIdpLogin);
			
			clientResult = idpAutoLogin(activity);
			if (clientResult.isSuccess()) {
				return clientResult;
			}
			
			int resultCode = clientResult.getCode();
			Log.d(TAG, "idpAutoLogin failed: " + clientResult);
			
			// A punished code returns immediately, so no view opens even for a manual login.
			// Banned or missing-account codes show the dialog and then continue to the view
			// choice.
			if (resultCode == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
				// 취소
				return clientResult;
			} else if (resultCode == HSPResultCode.HSP_RESULT_CODE_ID_WAS_BANNED || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_ID_WAS_BANNED ||
					resultCode == HSPResultCode.HSP_RESULT_CODE_CANNOT_FOUND_ACCOUNT || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_CANNOT_FOUND_ACCOUNT) {
				// punish alert
				showLoginAlert(activity, clientResult);
			}
			
			// enforcedIdpLogin and holdIdpLogin both lead to LOGIN; WELCOME opens only when
			// neither is set.
			if (manualLogin) {
				if (enforcedIdpLogin) {
					clientResult = launchAuthView(AuthViewType.LOGIN);
				} else if (holdIdpLogin) {
					clientResult = launchAuthView(AuthViewType.LOGIN);
				} else {
					clientResult = launchAuthView(AuthViewType.WELCOME);
				}
			} else {
				clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
			}
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}
	
	/**
	 * Same sequence as silosLoginNeo, with one extra step for Ixrorio Toast games after a failed
	 * auto-login.
	 */
	private static HSPResult silosLoginToast(Activity activity, boolean manualLogin) {
		Log.d(TAG, "silosLoginToast(manualLogin=" + manualLogin);
		
		HSPResult clientResult = null;
		
		if (checkSilosConnector()) {
			boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
			boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();
			
			if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) || HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
				HandleResponse guestLoginResponse = mSilosConnectorApi.guestLogin();
				if (guestLoginResponse.getResultCode() == 0) {
					return getHSPResult(guestLoginResponse);
				}
			}
			
			Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin + ",enforcedIdpLogin=" + enforcedIdpLogin + ",holdIdpLogin=" + holdIdpLogin);
			
			clientResult = idpAutoLogin(activity);
			if (clientResult.isSuccess()) {
				return clientResult;
			}
			
			int resultCode = clientResult.getCode();
			Log.d(TAG, "idpAutoLogin failed: " + clientResult);
			
			// Loads the MAC address only for Ixrorio Toast games, after a failed auto-login and
			// before the result is checked.
			if (HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame()) {
				DeviceInfoUtil.loadIxrorioToastMacAddress(ResourceUtil.getContext());
			}
			
			// The same punished, banned and missing-account handling as silosLoginNeo applies
			// after the extra step.
			if (resultCode == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
				// 취소
				return clientResult;
			} else if (resultCode == HSPResultCode.HSP_RESULT_CODE_ID_WAS_BANNED || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_ID_WAS_BANNED ||
					resultCode == HSPResultCode.HSP_RESULT_CODE_CANNOT_FOUND_ACCOUNT || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_CANNOT_FOUND_ACCOUNT) {
				// punish alert
				showLoginAlert(activity, clientResult);
			}
			
			if (manualLogin) {
				if (enforcedIdpLogin) {
					clientResult = launchAuthView(AuthViewType.LOGIN);
				} else if (holdIdpLogin) {
					clientResult = launchAuthView(AuthViewType.LOGIN);
				} else {
					clientResult = launchAuthView(AuthViewType.WELCOME);
				}
			} else {
				clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
			}
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}

	/**
	 * Logs in with one named provider. A failed or skipped auto-login opens the LOGIN view for
	 * that provider, and the method waits for its result. Before initialize() it returns
	 * NOT_INITIALIZED.
	 */
	public static HSPResult silosLoginAPI( Activity activity,String oAuthProvider) {
		Log.d(TAG, "silosLoginAPI(oAuthProvider=" + oAuthProvider);
		
		HSPResult clientResult = null;
		
		if (checkSilosConnector()) {
			// For ixrorio, the recommended login type is requested only to check the response: a
			// nonzero code returns NOT_LOGIN, and the type value itself is not used.
			if("ixrorio".equals(oAuthProvider)){
				HandleResponse retResult = mSilosConnectorApi.getRecommendLoginType();
				if (retResult.getResultCode() != 0) {
					return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
				}
			} else if("guest".equals(oAuthProvider)){
				return guestLogin();
			}
			// Ixrorio NAVER skips auto-login. 16385 is not a success code here, so the flow always
			// opens the NAVER login view.
			if(HSPServiceDomain.isIxrorio() && "naver".equals(oAuthProvider)){
				clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_LOGIN_FAIL );
			} else {
				clientResult = idpAutoLogin( activity );
			}
			// Any success here, whether from auto-login or otherwise, returns without opening a
			// view.
			if (clientResult.isSuccess()) {
				return clientResult;
			}
			
			// Uses the two-argument launchAuthView, which gives naver and ixrorio their own
			// screens and all other providers the generic login screen.
			clientResult = launchAuthView(AuthViewType.LOGIN,oAuthProvider);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}
	
	/**
	 * Like silosLoginAPI for Toast games. guest goes to guestLogin, and other providers try
	 * auto-login before launchToastAuthView opens their login page.
	 */
	public static HSPResult silosToastLoginAPI(Activity activity, String oAuthProvider) {
		Log.d(TAG, "silosToastLoginAPI(oAuthProvider=" + oAuthProvider);
		
		HSPResult clientResult = null;
		
		if (checkSilosConnector()) {
			//guest 로그인의 경우 내부 로그인 처리
			if ("guest".equals(oAuthProvider)) {
				return guestLogin();
			}
			// google나 naver의 경우 바로 외부 로그인 처리
			else if ("google".equals(oAuthProvider) || "naver".equalsIgnoreCase(oAuthProvider)) {
				// google and naver (naver compared ignoring case) seed a NOT_SUPPORTED_FUNCTION
				// result instead of calling idpAutoLogin. That result then goes through the same
				// success check as an auto-login result.
				clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_SUPPORTED_FUNCTION);
			} else {
				clientResult = idpAutoLogin(activity);
			}
			
			if (clientResult.isSuccess()) {
				return clientResult;
			}
			
			clientResult = launchToastAuthView(AuthViewType.LOGIN, oAuthProvider);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}
	
	/**
	 * Saved extra data from the connector decides the path. If present, auto-login is retried up
	 * to the configured count, and a failed manual login falls back to the last provider's login
	 * page. If absent, manual login opens WELCOME and automatic login returns NOT_LOGIN.
	 */
	private static HSPResult silosLoginNeoIxrorioJP(Activity activity, boolean manualLogin) {
		Log.d(TAG, "silosLoginNeo(manualLogin=" + manualLogin);
		
		HSPResult clientResult = null;
		
		if (checkSilosConnector()) {
			boolean enforcedIdpLogin = LncInfoManager.isEnforcedIdpLogin();
			boolean holdIdpLogin = LncInfoManager.isHoldIdpLogin();
			
			// Same guest rule as the other flows; a guest result code of 0 returns before any
			// extra-data check.
			if ((HSPServiceDomain.isGlobalGame() && mSilosConnectorApi.hasGuestLoginAuthData()) || HSPCore.getInstance().getConfiguration().isEnforcedGuestLogin()) {
				HandleResponse guestLoginResponse = mSilosConnectorApi.guestLogin();
				if (guestLoginResponse.getResultCode() == 0) {
					return getHSPResult(guestLoginResponse);
				}
			}
			
			Log.i(TAG, "silosLoginNeo(manualLogin=" + manualLogin + ",enforcedIdpLogin=" + enforcedIdpLogin + ",holdIdpLogin=" + holdIdpLogin);
			
			// StringUtil.isEmpty decides the path; null and empty extra data both skip the retry
			// loop.
			String extraData = mSilosConnectorApi.getExtraData();
			if (!StringUtil.isEmpty(extraData)) {
				clientResult = loginWithRetryAutoLoginIxrorioJp(activity); // 설정된 횟수만큼 재로그인
				if (clientResult.isSuccess()) {
					return clientResult;
				}
				
				int resultCode = clientResult.getCode();
				Log.d(TAG, "idpAutoLogin last failed: " + clientResult);
				
				if (resultCode == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
					// 취소
					return clientResult;
				} else if (resultCode == HSPResultCode.HSP_RESULT_CODE_ID_WAS_BANNED || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_ID_WAS_BANNED ||
						resultCode == HSPResultCode.HSP_RESULT_CODE_CANNOT_FOUND_ACCOUNT || resultCode == HSPResultCode.HSP_RESULT_CODE_IOS7_CANNOT_FOUND_ACCOUNT) {
					// punish alert
					showLoginAlert(activity, clientResult);
				}
			
				// With holdIdpLogin set, the last auto-login failure is returned and no view
				// opens.
				if (manualLogin) {
					if (!holdIdpLogin) {
						// loginWithRetryLogin returns null for a saved provider other than
						// ixrorio, email, facebook or guest, including the empty default from
						// lastOAuthProvider.
						String lastIdpOauth = lastOAuthProvider();
						clientResult = loginWithRetryLogin(activity, lastIdpOauth);
					}
				} else {
					clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
				}
			} else if (manualLogin) {
				// Without saved extra data, a manual login goes straight to WELCOME, which for
				// Ixrorio Japan may show the agreement page instead.
				clientResult = launchAuthView(AuthViewType.WELCOME);
			} else {
				clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
			}
		} else {
			clientResult = getNotInitializedResult();
		}
	
		return clientResult;
	}
	
	/**
	 * 현재 로그인 실패 했을시 로그인 화면 완료 처리 시 호출
	 * @param activity
	 */
	public static void showAutoLoginAlert(final Activity activity) {
		
		// With a null activity, nothing is shown and the method returns without waiting.
		if (activity != null) {
			// Created before the dialog is posted, so the OK handler always has this lock to
			// unlock, even if it runs before lock() below is reached.
			final MutexLock lock = MutexLock.createLock();
			
			// running as UI thread
			activity.runOnUiThread( new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder alert = new AlertDialog.Builder(activity);
												
					alert.setTitle( ResourceUtil.getString("hsp.common.alert.title") );
					alert.setMessage( ResourceUtil.getString("hsp.common.error.autologin.message") );
					alert.setPositiveButton( ResourceUtil.getString("hsp.common.alert.positive.button"), new DialogInterface.OnClickListener() {
					
						public void onClick(DialogInterface dialog, int which) {
							lock.unlock();
							dialog.dismiss();
						}
					});
					alert.show();
				}
			} );
			
			// Called on the caller's thread after runOnUiThread. The only unlock() is in the OK
			// handler, so the caller's wait ends when the user taps OK.
			lock.lock();
		}
		
		return;
	}
	
	/**
	 * ixrorio, email and facebook show the auto-login alert, then open that provider's Japan login
	 * page and wait for its result. guest logs in as guest. Any other value returns null.
	 */
	private static HSPResult loginWithRetryLogin(Activity activity, String lastIdpOauth) {
		HSPResult clientResult = null;
		
		// The alert is shown before the view is launched, and the alert waits for OK, so the view
		// opens only after the user dismisses the alert.
		if ("ixrorio".equals(lastIdpOauth) || "email".equals(lastIdpOauth)
				|| "facebook".equals(lastIdpOauth) ) {
			// 한게임,이메일,페북은 팝업으로 autologin 결과 보여주고 화면전환
			showAutoLoginAlert(activity);
			clientResult = lastLaunchAuthViewIxrorioJp( AuthViewType.LOGIN,lastIdpOauth );
		} else if ("guest".equals(lastIdpOauth)) {
			// Returns guestLogin's result directly, and that result has also been stored in the
			// shared slot.
			return guestLogin();
		}
		
		return clientResult;
	}
	
	/**
	 * Builds a login URI by provider, sets the Japan login page URL and closecurrentview, and then
	 * uses the same reset, listen, launch and wait steps as launchAuthView. Only LOGIN is handled;
	 * other types return NOT_LOGIN.
	 */
	private static HSPResult lastLaunchAuthViewIxrorioJp(AuthViewType viewType,String oAuthProvider) {
		Log.i(TAG, "launchAuthView: " + viewType + " oAuthProvider : " + oAuthProvider);
		
		if (viewType == AuthViewType.LOGIN) {
			HSPUiUri uri;
			
			// 한게임
			if ("ixrorio".equals(oAuthProvider)) {
				uri = HSPUiFactory.getUiUri("auth.login.oauth");
				uri.setParameter( "oAuthProviderName", "ixrorio");
				
				// _button_title and _history are set only for the ixrorio and email pages, not for
				// facebook or the fallback screen.
				uri.setParameter( "_button_title", "false" );
				uri.setParameter( "_history", "true" );	
			} else if ("email".equals(oAuthProvider)) {
				uri = HSPUiFactory.getUiUri("auth.login.oauth");
				uri.setParameter( "oAuthProviderName", "email");					
				
				uri.setParameter( "_button_title", "false" );
				uri.setParameter( "_history", "true" );
			} else if ("facebook".equals(oAuthProvider)) {
				uri = HSPUiFactory.getUiUri("auth.login.facebook");
				uri.setParameter( "oAuthProviderName", "facebook");
			} else {
				uri = HSPUiFactory.getUiUri( "auth.login" );
			}
			// The page URL always comes from getLoginIxrorioJpPageUrl with the provider name as
			// given, for every screen chosen above.
			uri.setParameter( "weburl", AuthPageUrlUtil.getLoginIxrorioJpPageUrl(oAuthProvider) );
			uri.setParameter( "_closecurrentview", "true" );			
			
			// The slot is reset before the listener is added and the view is launched, for the
			// same ordering reason as in launchAuthView.
			initLoginResult();
			
			final HSPUiUri uri2 = uri;
			ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
				public void onCloseView(HSPUiUri uiUri) {
					// A null URI, or this exact URI object compared by reference, ends the wait.
					// The listener then removes itself, so it acts once.
					if (uiUri == null || uiUri == uri2) {
						Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
						ViewEventManager.removeCloseViewEventListener(this);
						
						// Only when HSPInternalState reports a lock; otherwise a close event
						// leaves the slot and lock untouched.
						if ( HSPInternalState.isLock() ) {
							HSPResult clientResult = null;
							
							// 라인, KAKAO경우 login service에서 결과리턴시까지 기다린다.
							if ( HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) {
								// While LoginService is still processing, null is stored. That
								// releases the lock but leaves the slot empty, so waitLoginResult
								// below and a later setLoginResult can still deliver the real
								// result.
								if( LoginService.getLoginService().isLoginProcessing()) {
									clientResult = null;
								} else {
								// 창닫기 이벤트 처리. 에러 return
									clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
								}
							} else {
								// 창닫기 이벤트 처리. 에러 return
								clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
							}
							
							setLoginResult(clientResult);
						}
					}
				}
			});
			
			HSPUiLauncher.getInstance().launch(uri);
			
			if (mManualLoginlock != null) {
				Log.w(TAG, "ManualLoginlock before");
				mManualLoginlock.lock();
			} else
				Log.e(TAG, "ManualLoginlock is not initialized");
			
			// Runs only when the wake-up left no result. That happens when the close listener
			// stored null for a login still in progress on isLineGame or isKakaoGame.
			if (mManualLoginResult == null && (HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) ) {
				LoginService.getLoginService().waitLoginResult();
			}
			
			Log.w(TAG, "getLoginResult before");
			
			// If the slot is still empty, getLoginResult reports TIMEOUT and clears the lock for
			// the next flow.
			return getLoginResult();
		}
		
		Log.e(TAG, "Invaild Auth View Type: " + viewType);
		return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
	}
	
	/**
	 * Reads the provider saved in the Japan preference file. It renames hangamejp_email to email
	 * and hangamejp to ixrorio, the names that loginWithRetryLogin tests. A missing value gives an
	 * empty string.
	 */
	private static String lastOAuthProvider() {
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
		String oAuthProviderName = pref.getString("logintype", "");
		
		if ("hangamejp_email".equals(oAuthProviderName)) {
			oAuthProviderName = "email";
		} else if ("hangamejp".equals(oAuthProviderName)) {
			oAuthProviderName = "ixrorio";
		}
		
		return oAuthProviderName;
	}
	
	/**
	 * Calls idpAutoLogin up to getRetryTimes() times with no delay, stops at the first success,
	 * and returns the last attempt's result. For example, with 3 retries and three failures it
	 * returns the third failure. A count of zero or less makes no attempt and returns null.
	 */
	private static HSPResult loginWithRetryAutoLoginIxrorioJp(Activity activity) {
		HSPResult clientResult = null;
		
		int retryTimes = HSPConfiguration.getInstance(ResourceUtil.getContext()).getRetryTimes();
		
		Log.d(TAG, "retryTimes: " + HSPConfiguration.getInstance(ResourceUtil.getContext()).getRetryTimes());
		
		// Each attempt replaces clientResult, so earlier failure codes are not kept or combined.
		for (int i = 0; i < retryTimes; ++i) {
			clientResult = idpAutoLogin(activity);
			
			if (clientResult.isSuccess()) {
				Log.d(TAG, "idpAutoLogin OK: " + clientResult);
				break;
			}
			
			Log.d(TAG, "idpAutoLogin failed: " + clientResult);
		}
		
		return clientResult;
	}
	
	/**
	 * Chooses the IdP parameter map by domain: LoginService data for the first group, a CLIENT_ID
	 * map for SG games, no map for Toast games or anything other than Ixrorio Japan, and
	 * getIdpData(null, null) for Ixrorio Japan. It calls the connector without
	 * checkSilosConnector.
	 */
	private static HSPResult idpAutoLogin(Activity activity) {
		// kakao, gree 별도 처리
		
		if (HSPServiceDomain.isKakaoGame() || ( HSPServiceDomain.isNeGame() && (HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp()).equals("band") ) ||
			HSPServiceDomain.isGreeGame() || ( HSPServiceDomain.isGlobalGameCN() && (HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp()).equals("facebook") ) ) {

			// Unlike loginByOAuth, this group tests the configured IdP from HSPConfiguration and
			// leaves out the CN 91 case, so CN 91 games fall to the later branches.
			LoginService.IdpData idpData = LoginService.getLoginService().getIdpData();

			Log.d( TAG, "@@@1 idpAutoLogin, idpData.getResultCode()" +idpData.getResultCode() );

			// A negative code returns a LOGINSERVICE result with that code and skips the server
			// call.
			if (idpData.getResultCode() >= 0) {
				HandleResponse response = mSilosConnectorApi.idpAutoLogin(idpData.getIdpDataMap());

				Log.d( TAG, "@@@2 mSilosConnectorApi.idpAutoLogin, response.getResultCode()" +response.getResultCode() );

				return getHSPResult(response);
			}

			Log.d( TAG, "@@@3 HSPResult.getResult()" +idpData.getResultCode() );

			return HSPResult.getResult("LOGINSERVICE", idpData.getResultCode());
		}
		else if (HSPServiceDomain.isGlobalGameSG()) {
			// SG games always use the gsquare IdP info, whatever provider the user last used.
			LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo("gsquare");
			String channelId = lncIdpInfo.getId();
			
			Log.i(TAG, "G square : Channel ID = " + channelId);
			
			Map<String, String> dataMap = new HashMap<String, String>();
			// A null channel ID sends an empty map rather than a null one.
			if (channelId != null){
				dataMap.put("CLIENT_ID", channelId);
			}
			HandleResponse response = mSilosConnectorApi.idpAutoLogin(dataMap);
			return getHSPResult(response);
		}
		else if ( LncInfoManager.isToastGame() || !(HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) ) {
			// The same Toast / not-Ixrorio-Japan test used by checkLoggedIn, so only Ixrorio Japan
			// without a Toast game reaches the final branch.
			HandleResponse response = mSilosConnectorApi.idpAutoLogin(null);			
			return getHSPResult(response);
		}
		else {
			// Here a negative IdpData code is not checked, and its map is sent as it is.
			LoginService.IdpData idpData = LoginService.getLoginService().getIdpData(null,null);
			HandleResponse response = mSilosConnectorApi.idpAutoLogin(idpData.getIdpDataMap());
			return getHSPResult(response);
		}
	}
	
	/**
	 * Dispatch order: isLineGame() goes to LoginService and ignores mappingType, then Toast, then
	 * NE, and every other domain goes to silosMappingToAccount.
	 */
	static HSPResult mappingToAccount(HSPMappingType mappingType) {
		if (HSPServiceDomain.isLineGame()) {
			return LoginService.getLoginService().mappingToAccount();
		}

		if (HSPServiceDomain.isToastGame()) {
			return toastMappingToAccount(mappingType);
		}
		
		if (HSPServiceDomain.isNeGame()) {
			return negameMappingToAccount(mappingType);
		}
		
		return silosMappingToAccount(mappingType);
	}
	
	/**
	 * Only Toast domains accept overwriteYN; every other domain gets null, not an HSPResult.
	 */
	static HSPResult mappingToAccount(HSPMappingType mappingType, String overwriteYN) {
		if (HSPServiceDomain.isToastGame()) {
			return toastMappingToAccount(mappingType, overwriteYN);
		}
		
		return null;
	}
	
	public static HSPResult silosMappingToAccount(HSPMappingType mappingType) {
		Log.d(TAG, "silosMappingToAccount()");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			// mappingType.equals needs a non-null type. TOAST opens the email mapping page and any
			// other type opens the general mapping page.
			if (mappingType.equals(HSPMappingType.TOAST)) {
				clientResult = launchAuthView(AuthViewType.MAPPING_EMAIL);
			} else {
				clientResult = launchAuthView(AuthViewType.MAPPING);	
			}
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}
	
	/**
	 * Guards on the connector and hands the mapping type to launchToastMappingView, which returns
	 * NOT_LOGIN for unsupported types.
	 */
	public static HSPResult toastMappingToAccount(HSPMappingType mappingType) {
		Log.d(TAG, "toastMappingToAccount()");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			clientResult = launchToastMappingView(mappingType);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}
	
	/**
	 * Overwrite variant: only FACEBOOK, GOOGLE and NAVER are accepted by the launcher it calls.
	 */
	public static HSPResult toastMappingToAccount(HSPMappingType mappingType, String overwriteYN) {
		Log.d(TAG, "toastMappingToAccount()");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			clientResult = launchToastMappingView(mappingType,overwriteYN);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}

	/**
	 * Guards on the connector and hands off to launchNegameMappingView, which accepts ID, IXRORIO,
	 * TOAST and BAND.
	 */
	public static HSPResult negameMappingToAccount(HSPMappingType mappingType) {
		Log.d(TAG, "negameMappingToAccount()");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			clientResult = launchNegameMappingView(mappingType);
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}

	/**
	 * Opens the member-number change view and waits for its result, or returns NOT_INITIALIZED
	 * before initialize().
	 */
	static HSPResult changeGuestMemberNo() {
		Log.d(TAG, "changeGuestMemberNo()");
		
		HSPResult clientResult;
		if (checkSilosConnector()) {
			clientResult = launchChangeGuestMemberNoView();
		} else {
			clientResult = getNotInitializedResult();
		}
		
		return clientResult;
	}

	/**
	 * Reuses the auth.welcome screen with the change-member-number URL and a closable top bar,
	 * then waits like the other launchers.
	 */
	private static HSPResult launchChangeGuestMemberNoView() {
		Log.i(TAG, "launchChangeGuestMemberNoView");
		
		HSPUiUri uri = HSPUiFactory.getUiUri("auth.welcome");
		uri.setParameter("weburl", AuthPageUrlUtil.getChangeMemberNoPageUrl());
		uri.setParameter( "_topbarShow", "true" );
		uri.setParameter( "_topbarCloseShow", "true" );
		
		initLoginResult();
		
		final HSPUiUri uri2 = uri;
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			public void onCloseView(HSPUiUri uiUri) {
				if (uiUri == null || uiUri == uri2) {
					Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
					ViewEventManager.removeCloseViewEventListener(this);
					
					if ( HSPInternalState.isLock() ) {
						HSPResult clientResult;
			
						// This listener stores null whenever LoginService is processing, in every
						// domain, and no waitLoginResult follows the wait. Such a close therefore
						// ends in TIMEOUT unless setLoginResult is called before getLoginResult
						// runs.
						if( LoginService.getLoginService().isLoginProcessing()){
							clientResult = null;
						} else {
							// 창닫기 이벤트 처리. 에러 return 
							clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
						}
						
						setLoginResult(clientResult);
					}
				}
			}
		});

		HSPUiLauncher.getInstance().launch(uri);
		
		if (mManualLoginlock != null) {
			Log.w(TAG, "ManualLoginlock before");
			mManualLoginlock.lock();
		} else
			Log.e(TAG, "ManualLoginlock is not initialized");
		
		Log.w(TAG, "getLoginResult before");
		
		return getLoginResult();
	}
	

	/**
	 * Shared fallback for every guarded method when checkSilosConnector fails.
	 */
	private static HSPResult getNotInitializedResult() {
		return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_INITIALIZED);		
	}

	/**
	 * Maps the connector's timeout and connection-failure codes to the HSP codes and passes every
	 * other code through unchanged. The response's result string is kept as the message.
	 */
	private static HSPResult getHSPResult(HandleResponse response) {
		int resultCode;
		
		switch (response.getResultCode()) {
		
		case SilosConstants.ErrorTimeOut:
			resultCode = HSPResultCode.HSP_RESULT_CODE_TIMEOUT;
			break;
		
		case SilosConstants.ErrorConnectionFail:
			resultCode = HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL;
			break;
			
		// For these two codes, the response data is saved in AppBundle under ALREADY_MEMBERNO
		// before the code is passed through unchanged.
		case 1310828:
		case 1310829:
			AppBundle.setBundle("ALREADY_MEMBERNO", response.getResultData());
			resultCode = response.getResultCode();
			break;

		default:
			resultCode = response.getResultCode();
			break;
		}
		
		return HSPResult.getResult("LOGINSERVICE", resultCode, response.getResultString());
	}
	
	// -------------------------------------------------------------------------------------------
	// Auth View
	// -------------------------------------------------------------------------------------------
	private static synchronized void initLoginResult() {
		// Synchronized together with setLoginResult and getLoginResult, so no result can be stored
		// between clearing the slot and replacing the lock.
		mManualLoginResult = null;
		mManualLoginlock = MutexLock.createLock();
	}
	
	/**
	 * The first result wins: while the slot is filled, a later call only logs an error. Passing
	 * null leaves the slot empty but still releases the lock, which is how close listeners wake
	 * the waiter without a result. If no lock exists, for example after getLoginResult, only the
	 * slot is set.
	 */
	public static synchronized void setLoginResult(HSPResult loginResult) {
		Log.i(TAG, "setLoginResult: " + loginResult);
		
		if ( mManualLoginResult == null ) {
			mManualLoginResult = loginResult;
			// Unlocking inside the synchronized method means the waiter cannot read the slot
			// through getLoginResult before the assignment above is done.
			if ( mManualLoginlock != null)
				mManualLoginlock.unlock();
		} else {
			Log.e( TAG, "setLoginResult> already login result exists: " +mManualLoginResult );
		}
		
		return;
	}
	
	/**
	 * Consumes the slot: returns the stored result, or a new TIMEOUT result when it is empty, then
	 * clears both slot and lock.
	 */
	private static synchronized HSPResult getLoginResult() {
		Log.i(TAG, "getLoginResult: " + mManualLoginResult);
		HSPResult loginResult = null;
		
		if (mManualLoginResult == null)
			loginResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_TIMEOUT );
		else
			loginResult = mManualLoginResult;
		
		// A setLoginResult that arrives after this fills the slot with no waiter. The next
		// initLoginResult discards it.
		mManualLoginResult = null;
		mManualLoginlock = null;
		
		return loginResult;
	}

	/**
	 * Fills uri with the Japan welcome page URL, and records in the Japan preference file whether
	 * the first default-member lookup found a member (wifiUpperCase) and whether the nickname page
	 * was chosen (isMapping). Calls the connector without a guard.
	 */
	public static void getIxrorioJapanWelcomeURI(HSPUiUri uri) {
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
		
		// Looks up the default member with true first. A member number of 0 or less repeats the
		// lookup with false and records wifiUpperCase as false; otherwise it records true.
		DefaultMemberResult dmr = mSilosConnectorApi.getDefaultMemberResult(true);
		if (dmr.defaultMemberNo <= 0) {
			dmr = mSilosConnectorApi.getDefaultMemberResult(false);
			//레스토링 실패시 건너뜀
			pref.edit().putString("wifiUpperCase", "false").commit();
		} else {
			//레스토링 성공시 저장
			pref.edit().putString("wifiUpperCase", "true").commit();
		}
		
		String nickname = dmr.defaultNickname;
		
		Log.d(TAG, "@@@@ ixrorio launchview defaultMemberNo : "+dmr.defaultMemberNo+" |isMapping"+dmr.isMapping);
		
		// Only a default member with a positive number and isMapping false gets the nn nickname
		// parameter and isMapping saved as true. Otherwise the plain page URL is used and
		// isMapping is removed.
		if (dmr.defaultMemberNo > 0 && dmr.isMapping == false ) {
			uri.setParameter( "weburl", AuthPageUrlUtil.getNeoWelcomePageUrl()+"&nn="+StringUtil.getUrlEncodedString(StringUtil.getUrlEncodedString(nickname)) );
			uri.setParameter("_closecurrentview", "true");
			pref.edit().putString("isMapping", "true").commit();
		} else {
			uri.setParameter( "weburl", AuthPageUrlUtil.getNeoWelcomePageUrl() );
			uri.setParameter("_closecurrentview", "true");
			pref.edit().remove("isMapping").commit();
		}
	}
	
	/**
	 * Builds the URI for the view type and then waits: initLoginResult, a one-shot close listener,
	 * launch, lock(), an extra waitLoginResult for isLineGame or isKakaoGame when the slot is
	 * still empty, and finally getLoginResult. lock() is paired with the unlock() in
	 * setLoginResult.
	 */
	private static HSPResult launchAuthView(AuthViewType viewType) {
		Log.i(TAG, "launchAuthView: " + viewType);
		
		HSPUiUri uri;
		if (viewType == AuthViewType.WELCOME) {
			uri = HSPUiFactory.getUiUri( "auth.welcome" );
			
			// The nickname comes from the connector and is null before initialize().
			String nickname = getDefaultNickname();
			
			uri.setParameter( "nickname", nickname );
			
			// 한게임일본의 경우 별도 처리
			if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
				// For Ixrorio Japan, the guestMapping flag is removed every time WELCOME opens.
				// With isUseJoga() set, an unaccepted agreement shows the agreement page, with its
				// close button hidden, instead of the welcome page.
				SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
				// 게스트 매핑플레그 삭제하기 
				pref.edit().remove("guestMapping").commit();
				
				// Config 설정	
				if (HSPCore.getInstance().getConfiguration().isUseJoga()) {
					SharedPreferences pref_joga = PreferenceUtil.getPreferencesWithGameNo(ResourceUtil.getContext());
					
					// auth.agreement defaults to false, so a missing value also shows the
					// agreement page.
					boolean isAgreementYes = pref_joga.getBoolean("auth.agreement", false);
					Log.d(TAG,"isAgreementYes : "+isAgreementYes);
					if(!isAgreementYes){  // 동의 의사가 확인 되지 않았을 경우 약관동의 화면 전환
						uri.setParameter( "weburl", AuthPageUrlUtil.getAgreementPageUrl() );
						uri.setParameter( "_topbarShow", "true" );
						uri.setParameter( "_topbarCloseShow", "false" );
					} else {
						getIxrorioJapanWelcomeURI(uri);
					}
				} else {
					getIxrorioJapanWelcomeURI(uri);
				}
			} else {
				uri.setParameter( "weburl", AuthPageUrlUtil.getWelcomePageUrl() );
			}	
		} else if (viewType == AuthViewType.LOGIN) {
			// The LOGIN, MAPPING and MAPPING_EMAIL views all set closecurrentview; the mapping
			// URLs include the member nickname from the connector.
			uri = HSPUiFactory.getUiUri("auth.login");
			uri.setParameter("weburl", AuthPageUrlUtil.getLoginPageUrl());
			uri.setParameter("_closecurrentview", "true");
		} else if (viewType == AuthViewType.MAPPING) {
			uri = HSPUiFactory.getUiUri("auth.mapping");
			uri.setParameter("weburl", AuthPageUrlUtil.getMappingPageUrl(getMemberNickname()));
			uri.setParameter("_closecurrentview", "true");
		} else if (viewType == AuthViewType.MAPPING_EMAIL) {
			uri = HSPUiFactory.getUiUri("auth.mapping.email");
			uri.setParameter("weburl", AuthPageUrlUtil.getMappingEmailPageUrl(getMemberNickname()));
			uri.setParameter("_closecurrentview", "true");
		} else {
			Log.e(TAG, "Invaild Auth View Type: " + viewType);
			return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
		}
		
		// This runs before the listener is registered and the view is launched. Run afterwards, a
		// result stored by a quick close would be wiped, and a result left from an earlier flow
		// would make setLoginResult ignore this one.
		initLoginResult();
		
		final HSPUiUri uri2 = uri;
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			public void onCloseView(HSPUiUri uiUri) {
				// A null URI, or this URI object compared by reference, ends the wait. The
				// listener removes itself so it acts only once.
				if (uiUri == null || uiUri == uri2) {
					Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
					ViewEventManager.removeCloseViewEventListener(this);
					
					if ( HSPInternalState.isLock() ) {
						HSPResult clientResult = null;
						
						// 라인, KAKAO경우 login service에서 결과리턴시까지 기다린다.
						if ( HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) {
							// Storing null wakes the waiter but leaves the slot empty, which
							// triggers the waitLoginResult step below.
							if( LoginService.getLoginService().isLoginProcessing()) {
								clientResult = null;
							} else {
							// 창닫기 이벤트 처리. 에러 return
								clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
							}
						} else {
							// 창닫기 이벤트 처리. 에러 return
							clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
						}
						
						setLoginResult(clientResult);
					}
				}
			}
		});

		HSPUiLauncher.getInstance().launch(uri);
		
		// If the lock is missing, for example because a concurrent getLoginResult cleared it, the
		// wait is skipped and getLoginResult returns whatever is in the slot, or TIMEOUT.
		if (mManualLoginlock != null) {
			Log.w(TAG, "ManualLoginlock before");
			mManualLoginlock.lock();
		} else
			Log.e(TAG, "ManualLoginlock is not initialized");
		
		// True when the close listener stored null for a login still in progress. After
		// waitLoginResult, getLoginResult reads the slot again.
		if ( mManualLoginResult == null &&
				(HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame())
				) {
			LoginService.getLoginService().waitLoginResult();
		}
		
		Log.w(TAG, "getLoginResult before");
		
		return getLoginResult();
	}
	
	/**
	 * Only LOGIN is supported. naver and ixrorio get their own screens and other providers the
	 * generic screen, with the page URL from getLoginPageUrl(provider). Any other type returns
	 * NOT_LOGIN without launching.
	 */
	private static HSPResult launchAuthView( AuthViewType viewType, String oAuthProvider) {
		Log.i(TAG, "launchAuthView: " + viewType + " oAuthProvider : " + oAuthProvider);
		
		if (viewType == AuthViewType.LOGIN) {
			HSPUiUri uri;
			
			if ("naver".equals(oAuthProvider)) {				 
				uri = HSPUiFactory.getUiUri("auth.login.naver");
			}
			else if ("ixrorio".equals(oAuthProvider)) {
				uri = HSPUiFactory.getUiUri("auth.login.ixrorio");
			}
			else {				 
				uri = HSPUiFactory.getUiUri( "auth.login" );
			}
			
			// Set on all three screens, including naver and ixrorio, with the provider name passed
			// to the URL builder.
			uri.setParameter( "weburl", AuthPageUrlUtil.getLoginPageUrl(oAuthProvider) );
			uri.setParameter( "_closecurrentview", "true" );			
			
			initLoginResult();
			
			final HSPUiUri uri2 = uri;
			ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
				public void onCloseView(HSPUiUri uiUri) {
					if (uiUri == null || uiUri == uri2) {
						Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
						ViewEventManager.removeCloseViewEventListener(this);
						
						if ( HSPInternalState.isLock() ) {
							HSPResult clientResult = null;
							
							// 라인, KAKAO경우 login service에서 결과리턴시까지 기다린다.
							if ( HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) {
								if( LoginService.getLoginService().isLoginProcessing()) {
									clientResult = null;
								} else {
								// 창닫기 이벤트 처리. 에러 return
									clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
								}
							} else {
								// 창닫기 이벤트 처리. 에러 return
								clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
							}
							
							setLoginResult(clientResult);
						}
					}
				}
			});
			
			HSPUiLauncher.getInstance().launch(uri);
			
			if (mManualLoginlock != null) {
				Log.w(TAG, "ManualLoginlock before");
				mManualLoginlock.lock();
			} else
				Log.e(TAG, "ManualLoginlock is not initialized");
			
			if (mManualLoginResult == null && (HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) ) {
				LoginService.getLoginService().waitLoginResult();
			}
			
			Log.w(TAG, "getLoginResult before");
			
			return getLoginResult();
		}
		
		Log.e(TAG, "Invaild Auth View Type: " + viewType);
		return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
	}
	
	
	/**
	 *  TOAST 로그인 페이지 호출
	 * @param viewType
	 * @param oAuthProvider
	 * @return
	 */
	private static HSPResult launchToastAuthView(AuthViewType viewType, String oAuthProvider) {
		// Only LOGIN is supported, and only neid, facebook, google and naver set up a screen.
		// naver gets no weburl, and google and naver hide the top bar. The wait sequence matches
		// launchAuthView, including the extra waitLoginResult.
		Log.i(TAG, "launchAuthView: " + viewType + " oAuthProvider : " + oAuthProvider);
		
		if (viewType == AuthViewType.LOGIN) {
			HSPUiUri uri = null;
			
			// neo id
			if ("neid".equals(oAuthProvider)) {
				// neid and facebook both set the provider name and the Toast login page URL for
				// that provider.
				uri = HSPUiFactory.getUiUri("auth.login");
				uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("neid"));
				uri.setParameter("oAuthProviderName", "neid");
				uri.setParameter("_closecurrentview", "true");
			}
			// facebook 
			else if ("facebook".equals(oAuthProvider)) {
				uri = HSPUiFactory.getUiUri("auth.login.facebook");
				uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("facebook"));
				uri.setParameter("oAuthProviderName", "facebook");
				uri.setParameter("_closecurrentview", "true");
			}
			// google
			else if ("google".equals(oAuthProvider)) {
				uri = HSPUiFactory.getUiUri("auth.login.google");
				uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("google"));
				uri.setParameter("oAuthProviderName", "google");
				uri.setParameter("_closecurrentview", "true");
				uri.setParameter("_topbarShow", "false");
			} 
			// naver
			else if ("naver".equals(oAuthProvider)) {
				uri = HSPUiFactory.getUiUri("auth.login.naver");
				uri.setParameter("oAuthProviderName", "naver");
				uri.setParameter("_closecurrentview", "true");
				uri.setParameter("_topbarShow", "false");
			}
			
			// Reset before the listener and launch, for the same ordering reason as in
			// launchAuthView.
			initLoginResult();
			
			final HSPUiUri uri2 = uri;
			ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
				public void onCloseView(HSPUiUri uiUri) {
					if (uiUri == null || uiUri == uri2) {
						Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
						ViewEventManager.removeCloseViewEventListener(this);
						
						if ( HSPInternalState.isLock() ) {
							HSPResult clientResult = null;
							
							// 라인, KAKAO경우 login service에서 결과리턴시까지 기다린다.
							if ( HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) {
								if( LoginService.getLoginService().isLoginProcessing()) {
									clientResult = null;
								} else {
								// 창닫기 이벤트 처리. 에러 return
									clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
								}
							} else {
								// 창닫기 이벤트 처리. 에러 return
								clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
							}
							
							setLoginResult(clientResult);
						}
					}
				}
			});
			
			HSPUiLauncher.getInstance().launch(uri);
			
			if (mManualLoginlock != null) {
				Log.w(TAG, "ManualLoginlock before");
				mManualLoginlock.lock();
			} else
				Log.e(TAG, "ManualLoginlock is not initialized");
			
			if (mManualLoginResult == null && (HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) ) {
				LoginService.getLoginService().waitLoginResult();
			}
			
			Log.w(TAG, "getLoginResult before");
			
			return getLoginResult();
		}
		
		Log.e(TAG, "Invaild Auth View Type: " + viewType);
		return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
	}
	
	/**
	 * Opens WELCOME without initLoginResult and without waiting. It returns null after launching
	 * and NOT_LOGIN for any other type. Its close listener still calls setLoginResult, so the
	 * result goes into whichever slot and lock are current.
	 */
	private static HSPResult launchAuthView2(AuthViewType viewType) {
		Log.i(TAG, "launchAuthView2: " + viewType);
		
		if (viewType == AuthViewType.WELCOME) {
			HSPUiUri uri = HSPUiFactory.getUiUri( "auth.welcome" );
			
			String nickname = getDefaultNickname();
			
			uri.setParameter( "nickname", nickname );

			// 한게임일본의 경우 별도 처리
			if (HSPServiceDomain.isIxrorio() && HSPLocaleUtil.isJapan()) {
				// Unlike launchAuthView, Ixrorio Japan always gets the plain welcome URL here,
				// with no agreement check and no default-member lookup, and isMapping is removed.
				SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
				uri.setParameter( "weburl", AuthPageUrlUtil.getNeoWelcomePageUrl() );
				pref.edit().remove("isMapping").commit();
			} else {
				uri.setParameter( "weburl", AuthPageUrlUtil.getWelcomePageUrl() );
			}	

			// Registered without a preceding initLoginResult, so a result already in the slot
			// makes this listener's setLoginResult a logged no-op.
			final HSPUiUri uri2 = uri;
			ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
				public void onCloseView(HSPUiUri uiUri) {
					if (uiUri == null || uiUri == uri2) {
						Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
						ViewEventManager.removeCloseViewEventListener(this);
						
						if ( HSPInternalState.isLock() ) {
							HSPResult clientResult = null;
							
							// 라인, KAKAO경우 login service에서 결과리턴시까지 기다린다.
							if ( HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) {
								if( LoginService.getLoginService().isLoginProcessing()) {
									clientResult = null;
								} else {
								// 창닫기 이벤트 처리. 에러 return
									clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
								}
							} else {
								// 창닫기 이벤트 처리. 에러 return
								clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
							}
							
							setLoginResult(clientResult);
						}
					}
				}
			});

			HSPUiLauncher.getInstance().launch( uri );
		}
		else {
			Log.e(TAG, "Invaild Auth View Type: " + viewType);
			return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
		}

		// null here signals a successful launch to releaseDevice, which then leaves storing to the
		// listener above.
		return null;
	}

	
	/**
	 * ID and IXRORIO both use the ixrorio Toast login page, TOAST uses neid, BAND uses band, and
	 * FACEBOOK uses getFacebookMappingUri with overwrite N. Other types return NOT_LOGIN before
	 * initLoginResult.
	 */
	private static HSPResult launchToastMappingView(HSPMappingType mappingType) {
		Log.i(TAG, "launchToastMappingView: " + mappingType);
		
		HSPUiUri uri;
		if (mappingType == HSPMappingType.ID || mappingType == HSPMappingType.IXRORIO) {
			uri = HSPUiFactory.getUiUri("auth.mapping");
			uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("ixrorio"));
			uri.setParameter("oAuthProviderName", "ixrorio");
			uri.setParameter("_closecurrentview", "true");
		} else if (mappingType == HSPMappingType.TOAST) {
			uri = HSPUiFactory.getUiUri("auth.mapping");
			uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("neid"));
			uri.setParameter("oAuthProviderName", "neid");
			uri.setParameter("_closecurrentview", "true");
		} else if (mappingType == HSPMappingType.BAND) {
			uri = HSPUiFactory.getUiUri("auth.mapping.band");
			uri.setParameter("weburl", AuthPageUrlUtil.getToastLoginPageUrl("band"));
			uri.setParameter("oAuthProviderName", "band");
			uri.setParameter("_closecurrentview", "true");
		} 
		// facebook 
		else if (mappingType == HSPMappingType.FACEBOOK) {
			// The two-argument mapping overload also uses this builder, passing the caller's
			// overwrite value instead of N.
			uri = getFacebookMappingUri("N");
		} 
		else {
			Log.e(TAG, "Invaild mapping Type : " + mappingType);
			return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
		}
		
		initLoginResult();
		
		final HSPUiUri uri2 = uri;
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			public void onCloseView(HSPUiUri uiUri) {
				if (uiUri == null || uiUri == uri2) {
					Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
					ViewEventManager.removeCloseViewEventListener(this);
					
					if ( HSPInternalState.isLock() ) {
						HSPResult clientResult = null;
						
						// login service 처리 중이면 결과리턴시까지 기다린다.
						if ( LoginService.getLoginService().isLoginProcessing()) {
							// This listener stores null whenever LoginService is processing, in
							// every domain, and no waitLoginResult follows. A close during
							// processing therefore ends in TIMEOUT unless setLoginResult is called
							// before getLoginResult.
							clientResult = null;
						} else {
							// 창닫기 이벤트 처리. 에러 return
							clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
						}
						
						setLoginResult(clientResult);
					}
				}
			}
		});
		
		HSPUiLauncher.getInstance().launch(uri);
		
		if (mManualLoginlock != null) {
			Log.w(TAG, "ManualLoginlock before");
			mManualLoginlock.lock();
		} else
			Log.e(TAG, "ManualLoginlock is not initialized");
		
		Log.w(TAG, "getLoginResult before");
		
		return getLoginResult();
	}
	
	/**
	 * Shared by both Toast mapping launchers; the only difference between them is the overwriteYN
	 * value.
	 */
	private static HSPUiUri getFacebookMappingUri(String overwriteYN) {
		HSPUiUri uri = HSPUiFactory.getUiUri("auth.login.facebook");
		uri.setParameter("oAuthProviderName", "facebook");
		uri.setParameter("mappingOverwriteYN", overwriteYN);
		uri.setParameter("_closecurrentview", "true");
		
		// The top bar is hidden only when the com.facebook.katana package is installed; otherwise
		// the screen's default applies.
		if (AppUtil.isPackageInstalled("com.facebook.katana")) {
			uri.setParameter("_topbarShow", "false");
		}
		return uri;
	}
	
	/**
	 * Overwrite variant for FACEBOOK, GOOGLE and NAVER. Each passes overwriteYN as
	 * mappingOverwriteYN. ID, TOAST and BAND are rejected here with NOT_LOGIN.
	 */
	private static HSPResult launchToastMappingView(HSPMappingType mappingType, String overwriteYN) {
		Log.i(TAG, "launchToastMappingView: " + mappingType + " overwriteYN : " + overwriteYN);
		
		HSPUiUri uri;
		// facebook 
		if (mappingType == HSPMappingType.FACEBOOK) {
			uri = getFacebookMappingUri(overwriteYN);
		} 
		else if (mappingType == HSPMappingType.GOOGLE) {
			uri = HSPUiFactory.getUiUri("auth.mapping.google");
			uri.setParameter("oAuthProviderName", "google");
			uri.setParameter("mappingOverwriteYN", overwriteYN);
			uri.setParameter("_closecurrentview", "true");
			uri.setParameter("_topbarShow", "false");
		}
		//naver
		else if (mappingType == HSPMappingType.NAVER) {
			// NAVER mapping reuses the naver login screen and sets no weburl.
			uri = HSPUiFactory.getUiUri("auth.login.naver");
			uri.setParameter("oAuthProviderName", "naver");
			uri.setParameter("mappingOverwriteYN", overwriteYN);
			uri.setParameter("_closecurrentview", "true");
			uri.setParameter("_topbarShow", "false");	
		}
		else {
			Log.e(TAG, "Invaild mapping Type : " + mappingType);
			return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
		}
		
		initLoginResult();
		
		final HSPUiUri uri2 = uri;
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			public void onCloseView(HSPUiUri uiUri) {
				if (uiUri == null || uiUri == uri2) {
					Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
					ViewEventManager.removeCloseViewEventListener(this);
					
					if ( HSPInternalState.isLock() ) {
						HSPResult clientResult = null;
						
						// login service 처리 중이면 결과리턴시까지 기다린다.
						if ( LoginService.getLoginService().isLoginProcessing()) {
							clientResult = null;
						} else {
							// 창닫기 이벤트 처리. 에러 return
							clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
						}
						
						setLoginResult(clientResult);
					}
				}
			}
		});
		
		HSPUiLauncher.getInstance().launch(uri);
		
		if (mManualLoginlock != null) {
			Log.w(TAG, "ManualLoginlock before");
			mManualLoginlock.lock();
		} else
			Log.e(TAG, "ManualLoginlock is not initialized");
		
		Log.w(TAG, "getLoginResult before");
		
		return getLoginResult();
	}
	
	/**
	 * Only ID and IXRORIO get a weburl, built from the member nickname. TOAST and BAND set no
	 * weburl. Other types return NOT_LOGIN before initLoginResult.
	 */
	private static HSPResult launchNegameMappingView(HSPMappingType mappingType) {
		Log.i(TAG, "launchNegameMappingView: " + mappingType);
		
		HSPUiUri uri;
		if (mappingType == HSPMappingType.ID || mappingType == HSPMappingType.IXRORIO) {
			uri = HSPUiFactory.getUiUri("auth.mapping");
			uri.setParameter("weburl", AuthPageUrlUtil.getMappingPageUrl(getMemberNickname()));
			uri.setParameter("_closecurrentview", "true");
		} else if (mappingType == HSPMappingType.TOAST) {
			// Same close handling as the Toast mapping launchers: null is stored while
			// LoginService is processing, and no waitLoginResult follows.
			uri = HSPUiFactory.getUiUri("auth.mapping.email");
			uri.setParameter("_closecurrentview", "true");
		} else if (mappingType == HSPMappingType.BAND) {
			uri = HSPUiFactory.getUiUri("auth.mapping.band");
			uri.setParameter("_closecurrentview", "true");
		} else {
			Log.e(TAG, "Invaild mapping Type : " + mappingType);
			return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_NOT_LOGIN);
		}
		
		initLoginResult();
		
		final HSPUiUri uri2 = uri;
		ViewEventManager.addCloseViewEventListener(new ViewEventManager.CloseViewEventListener() {
			public void onCloseView(HSPUiUri uiUri) {
				if (uiUri == null || uiUri == uri2) {
					Log.d(TAG, "CloseViewEvent.onCloseView: " + uiUri);
					ViewEventManager.removeCloseViewEventListener(this);
					
					if ( HSPInternalState.isLock() ) {
						HSPResult clientResult = null;
						
						// login service 처리 중이면 결과리턴시까지 기다린다.
						if ( LoginService.getLoginService().isLoginProcessing()) {
							clientResult = null;
						} else {
							// 창닫기 이벤트 처리. 에러 return
							clientResult = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED);
						}
						
						setLoginResult(clientResult);
					}
				}
			}
		});
		
		HSPUiLauncher.getInstance().launch(uri);
		
		if (mManualLoginlock != null) {
			Log.w(TAG, "ManualLoginlock before");
			mManualLoginlock.lock();
		} else
			Log.e(TAG, "ManualLoginlock is not initialized");
		
		Log.w(TAG, "getLoginResult before");
		
		return getLoginResult();
	}

    /**
     * 로그인 실패 결과 안내팝업 표시
     * @param activity
     * @param result
     */
    public static void showLoginAlert(final Activity activity, HSPResult result) {
    	Log.d(TAG, "showLoginAlert : " + result);
		// The message is computed before the null-activity check, so it is built even when no
		// dialog is shown.
		String message = HSPResultUtil.getErrorMessage(result);     
		if (activity != null) {
            // Same pairing as showAutoLoginAlert: the lock is created before the dialog is posted,
            // and only the OK button unlocks it.
            final MutexLock lock = MutexLock.createLock();
            // running as UI thread
            activity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle( ResourceUtil.getString("hsp.common.alert.title") );
                    alert.setMessage(message);
                    alert.setPositiveButton( ResourceUtil.getString("hsp.common.alert.positive.button"), new DialogInterface.OnClickListener() {
                    
                        public void onClick(DialogInterface dialog, int which) {
                            lock.unlock();
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            } );
            // The caller's wait follows the posted dialog, and the only release is the OK
            // handler's unlock().
            lock.lock();
        } 
    }

    /**
     * 징계회원 안내팝업 표시
     * @param activity
     */
    public static void showPunishAlert(final Activity activity) {
    	Log.d(TAG, "showPunishAlert");
        if (activity != null) {
        	// The lock is released in one of two ways: Close unlocks at once, while Detail opens
        	// the punishment reason page and unlocks only when a launcher UI listener sees a
        	// close.
        	final MutexLock lock = MutexLock.createLock();
        	// running as UI thread
        	activity.runOnUiThread( new Runnable() {
        		@Override
        		public void run() {
        			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        			// Not cancelable, so the dialog cannot be dismissed by back or outside taps,
        			// which would leave the lock held; each button leads to an unlock().
        			alert.setCancelable(false);
        			String message = ResourceUtil.getString(
					"hsp.auth.punished.member.alert");
        			alert.setMessage( message );
        			alert.setPositiveButton( ResourceUtil.getString("hsp.common.close"),
        					new DialogInterface.OnClickListener() {
        				public void onClick(DialogInterface dialog, int which) {
        					lock.unlock();
        					dialog.dismiss();
        				}
        			});
        			alert.setNegativeButton( ResourceUtil.getString("hsp.common.detail"),
        					new DialogInterface.OnClickListener() {
        				
        				public void onClick(DialogInterface dialog, int which) {
        					// 징계 사유 URL 생성
        					Map<String, String> paramMap = new LinkedHashMap<String, String>();
        					// LinkedHashMap keeps sno before gameNo when the reason URL's query is
        					// built from the punish URL.
        					paramMap.put("sno", Long.toString(HSPCore.getInstance().getMemberNo()));
        					paramMap.put("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
        					String url = StringUtil.makeRequestURLString(LncInfoManager.getPunishReasonUrl(), paramMap);

        					HSPUiUri uri = HSPUiFactory.getUiUri("webview");
        					uri.setParameter("weburl", url);
        					uri.setParameter("_gnbShow", "false");
        					// onClose is the only callback that acts: it releases the caller's
        					// lock when a launched view closes.
        					HSPUiLauncher.getInstance().addUiEventListener( new HSPUiLauncher.HSPUiEventListener() {
        						public void onShow() { }
        						public void onHide() { }
        						public void onClose() { lock.unlock(); }
        						public void onUserInteraction() { }
        						public void onRotate(int mode) { }
        					});
        					dialog.dismiss();
        					HSPUiLauncher.getInstance().launch( uri );
        				}
        			});
        			alert.show();
        		}
        	} );
        	
        	// Reached after the dialog is posted; the wait ends through Close, or through the
        	// close of the reason page opened by Detail.
        	lock.lock();
        }
        
        return;
    }
}
