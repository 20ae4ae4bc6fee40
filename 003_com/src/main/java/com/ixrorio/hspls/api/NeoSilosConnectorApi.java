/*
 * Sends account and session requests to the login server and keeps the client's login state in
 * step with the answers. Nearly every request method follows one pattern: fill the header and
 * fields, serialize with Save, send with HSPMashupService.requestSync, decode with Load, then
 * branch on header.status, where 0 means success. The shared state is the inherited loginInfo, the
 * token held by AuthDataManager, the guest UUID held by GuestLoginDataManager, and the "logintype"
 * preference in "hsp.ixrorio.jp.pref". guestLogin, loginByOAuth and the mapping calls write this
 * state. Auto login, status checks, logout and withdrawal read it.
 */
package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqBiData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthProfile;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoSetOnline;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoReleaseDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoSetOnline;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoWithdrawAccount;
import com.ixrorio.hspls.HandleResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;

/**
 * Uses loginInfo, mServiceDomain, mClientId, mGameNo, mContext, isLoggedIn and getErrorMessage,
 * none of which are declared here, so they come from SilosConnectorApi. Every method that returns
 * a HandleResponse catches its own exceptions and turns them into getErrorMessage(e), so callers
 * get a response object rather than an exception.
 */
public class NeoSilosConnectorApi extends SilosConnectorApi {


    private static final String TAG = "NeoSilosConnectorApi";

    /**
     * Device and network snapshot taken once, when the connector is built, and attached as biData
     * to auto login, update, guest login, OAuth login, both mapping calls and logout. Network type
     * or IP changes after construction are not reflected here. setOnline builds its own fresh copy
     * instead.
     */
    private NeoLoginReqBiData silosBiData;

    //생성자 함수
    public NeoSilosConnectorApi() {
        // Runs before any request method can be called, so request bodies never carry a null
        // biData from this field.
        initSilosBiData();
    }

    /**
     * Builds a new object on every call from the device udid, OS release, model, operator, game
     * and HSP versions, market code, network type, local IP, country and the fixed OS number. It
     * reads HSPCore.getInstance() and its configuration, so HSPCore must be set up before the
     * first call.
     */
    public static NeoLoginReqBiData getNeoSilosBiData() {
        NeoLoginReqBiData silosBiData = new NeoLoginReqBiData();
        silosBiData.gameUUID = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
        // deviceIdentifier is not fetched separately. It is the same udid string already stored in
        // gameUUID, so both fields always match.
        silosBiData.deviceIdentifier = silosBiData.gameUUID;
        silosBiData.deviceOS = Build.VERSION.RELEASE;
        silosBiData.deviceModel = Build.MODEL;
        silosBiData.telecom = NetworkUtil.getNetworkOperatorName();
        silosBiData.gameClientVersion = HSPCore.getInstance().getGameVersion();
        silosBiData.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
        silosBiData.hspVersion = HSPUtil.getHSPVersion();
        silosBiData. networkingType = DeviceInfoUtil.getNetworkType(ResourceUtil.getContext());
        silosBiData.clientIP = NetworkUtil.getLocalIpAddress();
        silosBiData.osNo = 2; //Android type is 2
        silosBiData.countryCode = LocaleUtil.getCountry();

        return silosBiData;
    }

    /**
     * The instance field and the static builder share their fill logic, so the biData built here
     * matches what setOnline sends at the time of construction.
     */
    private void initSilosBiData() {
        silosBiData = getNeoSilosBiData();
    }

    /**
     * Returns the stored guest UUID, or null when none is stored. Unlike guestLogin it never
     * creates or saves one. A null result makes checkLoginStatus and updateLoginStatus treat the
     * user as an IdP user and choose an oAuthProvider.
     */
    private String getGuestUUID() {
        String clientUUID = null;

        if (GuestLoginDataManager.hasGuestLoginUUID()) {
            clientUUID = GuestLoginDataManager.loadGuestLoginUUID();
        }
        return clientUUID;
    }

    //idp 자동로그인을 위한 API
    public HandleResponse idpAutoLogin(Map<String, String> idpDataMap) {
        // Logs in again with the stored token. The flow is: reject unsupported cases, pick a
        // provider by service domain, send the request, apply the result to loginInfo, then
        // perhaps clear the token. For global games it can also check a Facebook token found in
        // loginInfo.extraData. A missing token, or a Kakao game without user_id, returns
        // LOGIN_FAIL without any network call.
        Log.i(TAG, "idpAutoLoginNeo: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();

            // This check runs before profiling starts and before any token is read, so the stored
            // token is left alone for these CN providers.
            if( HSPServiceDomain.isGlobalGameCN() && (HSPServiceDomain.isIdpLogin("91") || HSPServiceDomain.isIdpLogin("360")) ) {
                //91/360 자동로그인 미지원
                response.setResultCode(HSPResultCode.HSP_RESULT_CODE_LOGIN_FAIL);
                return response;
            }

            // Starts the timer that endTimeMeasure closes after the response fields are filled.
            // The early returns below leave before that point.
            ProfilingManager.startTimeMeasure("idpAutoLogin");
            ReqNeoAutoLogin req = new ReqNeoAutoLogin();
            HSPMashupService.makeHeader(req.header);

            // Without a stored token, LOGIN_FAIL is returned at once and nothing is sent. The
            // clearing step further down is never reached on this path.
            if(AuthDataManager.loadLoginAuthDataNeo() == null){
                response.setResultCode(HSPResultCode.HSP_RESULT_CODE_LOGIN_FAIL);
                return response;
            }

            req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();

            // Only the first true branch sets the provider. If a domain passes several checks, the
            // earlier one wins: CN with "facebook" comes before the KR_PR check, and KR_PR comes
            // before the general isGlobalGame check that yields "gsquare". A domain matching none
            // of these leaves oAuthProvider unset.
            if (HSPServiceDomain.isKakaoGame()) {
                req.oAuthProvider = "kakao";
                // idpDataMap is read here without a null check. A null map throws, and the outer
                // catch returns getErrorMessage(e). An empty or missing user_id gives LOGIN_FAIL
                // before anything is sent.
                if(StringUtil.isEmpty(idpDataMap.get("user_id"))) {
                    response.setResultCode(HSPResultCode.HSP_RESULT_CODE_LOGIN_FAIL);
                    return response;
                }
                NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                oAuthProfile.userID = idpDataMap.get("user_id");
                oAuthProfile.nickname = idpDataMap.get("nickname");
                oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                oAuthProfile.hashedTalkUserID = idpDataMap.get("hashed_talk_user_id"); /*There are talkuserid onlys Kakao*/
                req.oAuthProfile = oAuthProfile;
            } else if (HSPServiceDomain.isLineGame()) {
                req.oAuthProvider = "line";
            } else if (HSPServiceDomain.isGreeGame()) {
                // The Gree provider name is not a literal. It comes from LncInfoManager, the same
                // source loginByOAuth uses when it renames "gree".
                req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();
            } else if ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook")) {
                // This CN Facebook profile carries user_id, nickname and profile image but no
                // hashed talk id. The map is again read directly, so it must be non-null on this
                // path.
                req.oAuthProvider = "facebook";
                NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                oAuthProfile.userID = idpDataMap.get("user_id");
                oAuthProfile.nickname = idpDataMap.get("nickname");
                oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                req.oAuthProfile = oAuthProfile;
            } else if (HSPServiceDomain.isGlobalGameKR_PR()) {
                req.oAuthProvider = "poketroket";
            } else if (HSPServiceDomain.isGlobalGame()) {
                req.oAuthProvider = "gsquare";
            } else if (HSPServiceDomain.isIxrorio()) {
                // Ixrorio picks its provider from the "logintype" preference that an earlier login
                // saved. If the value is unknown or null, oAuthProvider is left unset.
                SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                String logintype = pref.getString("logintype", null);
                if ("hangamejp".equals(logintype)) {
                    req.oAuthProvider = "hangamejp";
                }else if("hangamejp_email".equals(logintype)){
                    req.oAuthProvider = "hangamejp_email";
                }else if ("twitter".equals(logintype)) {
                    req.oAuthProvider = "twitter";
                    // Unlike the Kakao branch, a null map only leaves oAuthProfile unset, and the
                    // request still goes out with the provider name.
                    if(idpDataMap != null) {
                        NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                        oAuthProfile.userID = idpDataMap.get("user_id");
                        oAuthProfile.nickname = idpDataMap.get("nickname");
                        oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                        req.oAuthProfile = oAuthProfile;
                    }
                } else if ("facebook".equals(logintype)) {
                    req.oAuthProvider = "facebook";
                    if(idpDataMap != null) {
                        NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                        oAuthProfile.userID = idpDataMap.get("user_id");
                        oAuthProfile.nickname = idpDataMap.get("nickname");
                        oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                        req.oAuthProfile = oAuthProfile;
                    }
                }
            }

            // These fields are set for every domain after the provider choice. clientUUID can be
            // null here when no guest UUID is stored.
            req.serviceDomain = this.mServiceDomain;
            req.clientID = this.mClientId;
            req.clientUUID = getGuestUUID();
            req.gameNo = this.mGameNo;
            req.endpoint = "client";
            req.biData = this.silosBiData;

            // Save serializes the request. requestSync blocks until the answer bytes arrive, and
            // Load decodes them from offset 0. Any exception on this path goes to the outer catch.
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsNeoAutoLogin ans = new AnsNeoAutoLogin();
            ans.Load(ansData, 0);

            // On success the status becomes IDP auto login and loginType becomes 3, the same type
            // used by loginByOAuth and the mapping calls. No new token is saved here; the token
            // that was loaded above stays stored.
            if (ans.header.status == 0) { /*login proceeded successfull*/
                loginInfo.loginStatus = LogInStatus.Status_IDPAutoLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.oAuthAccessToken = ans.oAuthAccessToken;

                // Moves to HSP_STATE_MASHUP_ONLINE only if the state is not already there, so
                // setCurrentStateWithUnlock does not run again when the user is already online.
                if( HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE ) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if(  ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER
                    ||  ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER ) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            // The saved auth token is cleared only when all three conditions hold: the call did
            // not succeed, there is no guest UUID, and the game is not a Ixrorio game running in a
            // Japan locale. A guest keeps its token, because guestLogin can reuse it when logging
            // in again.
            if( ( !HSPServiceDomain.isIxrorio() || !HSPLocaleUtil.isJapan() ) &&
                GuestLoginDataManager.hasGuestLoginUUID() == false &&
                ans.header.status != 0) {
                Log.d(TAG,"======================>>>>>>>>>>>>>> AuthDataManager.clearLoginAuthData()");
                AuthDataManager.clearLoginAuthData();
            }

            // The server's status and message are passed through as they are. memberNo is read
            // from memberData even when the status is nonzero.
            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            // This call uses the inherited mContext, while the request fields above use
            // ResourceUtil.getContext().
            DeviceInfoUtil.loadMacAddressFromDevice(mContext);
            ProfilingManager.endTimeMeasure("idpAutoLogin");

            // The Facebook check runs only when the server login succeeded in a global game and
            // loginInfo.extraData holds JSON with a non-empty "facebook_access_token". This class
            // never writes extraData, so that value must be set elsewhere before this call.
            if(ans.header.status == 0 && HSPServiceDomain.isGlobalGame()) {
                Log.d(TAG, "loginInfo.extraData " + loginInfo.extraData);
                if (loginInfo.extraData != null) {
                    Map<String, Object> jsonMapData = SimpleJsonParser.json2Map(loginInfo.extraData);
                    if(jsonMapData != null) {
                        String facebookAccessToken = (String) jsonMapData.get("facebook_access_token");
                        if (!TextUtils.isEmpty(facebookAccessToken)) {
                            // Facebook access token 유효성 확인
                            int statusCode = -1;
                            String responseData = null;
                            Map<String, String> param = new HashMap<>();
                            param.put("access_token", facebookAccessToken);
                            // The locale sent to the Graph API follows the device language. Korean
                            // gives "ko", Japanese gives Locale.JAPANESE.toString(), which is
                            // "ja", and any other language, for example French, gives
                            // Locale.US.toString(), which is "en_US".
                            if(LocaleUtil.getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                                param.put("locale", Locale.KOREAN.getLanguage());
                            } else if(LocaleUtil.getLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())){
                                param.put("locale", Locale.JAPANESE.toString());
                            }else {
                                param.put("locale", Locale.US.toString());
                            }
                            // Builds the query URL for the Graph "me" endpoint from the token and
                            // locale parameters.
                            String verifyUrl = StringUtil.makeRequestURLString("https://graph.facebook.com/me", param);

                            Log.d(TAG, "Facebook verifyAuthentication");
                            HttpGet request = new HttpGet(verifyUrl);
                            try {
                                HttpUtil.HttpResult httpResult = HttpUtil.queryRESTurl(request, HttpUtil.ResponseType.STRING);

                                // Only a non-200 HTTP reply changes the outcome and clears the
                                // stored token. For example, a reply of 400 becomes the result
                                // code, with the reply body as the message. A null result gives
                                // CONNECTION_FAIL and an exception gives UNKNOWN_ERROR; in both of
                                // those cases the token is kept. loginInfo and the online state
                                // set earlier are not rolled back in any of these cases.
                                if (httpResult != null) {
                                    statusCode = httpResult.getStatusCode();
                                    responseData = (String) httpResult.getContent();
                                    if (statusCode != 200) {
                                        response.setResultCode(statusCode);
                                        response.setResultString(responseData);
                                        AuthDataManager.clearLoginAuthData();
                                    }
                                } else {
                                    response.setResultCode(HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
                                    response.setResultString("Facebook connection Fail!!");
                                }
                            } catch (Exception e) {
                                Log.e(TAG, e.toString(), e);
                                response.setResultCode(HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR);
                                response.setResultString(e.getLocalizedMessage());
                            }
                        }
                    }
                }
            }
            return response;
        } catch (Exception e) {
            // Changes already made to loginInfo or the internal state before the exception stay in
            // place. Only the returned response reports the error.
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Asks the server whether the stored session is still valid. A guest sends only its UUID and
     * token. A user without a guest UUID also sends an IdP provider, and for some providers a
     * profile built from idpDataMap. Unlike updateLoginStatus, this request carries no gameNo,
     * endpoint, biData or memberNo, and its result data is the inherited isLoggedIn() value rather
     * than a member number.
     */
    public HandleResponse checkLoginStatus(Map<String, String> idpDataMap) {
        Log.i(TAG, "checkLoginStatusNeo: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();

            ReqNeoCheckLoginStatus req = new ReqNeoCheckLoginStatus();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = this.mServiceDomain;
            req.clientID = this.mClientId;
            req.clientUUID = getGuestUUID();
            // The token is optional here. With no stored token the request is still sent without
            // one, unlike idpAutoLogin, which stops with LOGIN_FAIL.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            // The provider is chosen only when there is no guest UUID. Once a guest UUID exists,
            // the server gets no oAuthProvider or profile at all.
            if (StringUtil.isEmpty(req.clientUUID)) {
                // The Kakao, Gree and CN Facebook and "91" branches call idpDataMap.get directly,
                // so a null map throws there and the outer catch returns getErrorMessage(e). Only
                // the Ixrorio twitter and facebook branches check for null.
                if (HSPServiceDomain.isKakaoGame()) {
                    req.oAuthProvider = "kakao";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    oAuthProfile.hashedTalkUserID = idpDataMap.get("hashed_talk_user_id"); /*Kakao has only talkuserid*/
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isLineGame()) {
                    req.oAuthProvider = "line";
                } else if (HSPServiceDomain.isGreeGame()) {
                    req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook") ) {
                    req.oAuthProvider = "facebook";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91") ) {
                    req.oAuthProvider = "91";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("360") ) {
                    req.oAuthProvider = "360";
                } else if ( HSPServiceDomain.isGlobalGameCN() ) {
                    req.oAuthProvider = "360";
                } else if (HSPServiceDomain.isGlobalGameKR_PR()) {
                    req.oAuthProvider = "poketroket";
                } else if (HSPServiceDomain.isGlobalGame()) {
                    req.oAuthProvider = "gsquare";
                } else if (HSPServiceDomain.isIxrorio()) {
                    SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                    String logintype = pref.getString("logintype", null);
                    if ("hangamejp".equals(logintype)) {
                        req.oAuthProvider = "hangamejp";
                    }else if("hangamejp_email".equals(logintype)){
                        req.oAuthProvider = "hangamejp_email";
                    } else if ("twitter".equals(logintype)) {
                        req.oAuthProvider = "twitter";
                        if(idpDataMap != null) {
                            NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                            oAuthProfile.userID = idpDataMap.get("user_id");
                            oAuthProfile.nickname = idpDataMap.get("nickname");
                            oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                            req.oAuthProfile = oAuthProfile;
                        }
                    } else if ("facebook".equals(logintype)) {
                        req.oAuthProvider = "facebook";
                        if(idpDataMap != null) {
                            NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                            oAuthProfile.userID = idpDataMap.get("user_id");
                            oAuthProfile.nickname = idpDataMap.get("nickname");
                            oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                            req.oAuthProfile = oAuthProfile;
                        }
                    }
                }
            }

            Log.i(TAG, "checkLoginStatusNeo oAuthProvider : " + req.oAuthProvider);


            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsNeoCheckLoginStatus ans = new AnsNeoCheckLoginStatus();
            ans.Load(ansData, 0);

            // LINE_TALK_SERVER_ERROR counts as success for storing member data and going online.
            // The caller still receives that code in the response, not 0.
            if (ans.header.status == 0
                    || ans.header.status == HSPResultCode.HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR) { /*login proceeded successfull*/
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                if( HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE ) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // isLoggedIn() is evaluated after loginInfo may have changed above, so it reflects the
            // answer just received.
            response.setResultData(isLoggedIn());

            return response;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }


    /**
     * Sends the same identity data as checkLoginStatus, plus gameNo, endpoint, biData and the
     * current member number, and stores refreshed member data on success. It reads
     * loginInfo.loginMemberInfo.memberNo, so a successful login must come first. With a null
     * loginMemberInfo the call throws and returns getErrorMessage(e). The response carries no
     * result data.
     */
    public HandleResponse updateLoginStatus(Map<String, String> idpDataMap) {
        Log.i(TAG, "updateLoginStatusNeo: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();

            ReqNeoUpdateLoginStatus req = new ReqNeoUpdateLoginStatus();
            HSPMashupService.makeHeader(req.header);

            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            req.clientUUID = getGuestUUID();

            // The provider choice matches checkLoginStatus case for case, including the "360"
            // fallback for CN games and the null-map throw in the Kakao, Gree and CN branches.
            if (StringUtil.isEmpty(req.clientUUID)) {
                if (HSPServiceDomain.isKakaoGame()) {
                    req.oAuthProvider = "kakao";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    oAuthProfile.hashedTalkUserID = idpDataMap.get("hashed_talk_user_id"); /*Kakao has talkuserid only*/
                    req.oAuthProfile = oAuthProfile;
                } else if (HSPServiceDomain.isLineGame()) {
                    req.oAuthProvider = "line";
                } else if (HSPServiceDomain.isGreeGame()) {
                    req.oAuthProvider = LncInfoManager.getGreeOAuthProvider();
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("facebook") ) {
                    req.oAuthProvider = "facebook";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("91") ) {
                    req.oAuthProvider = "91";
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                } else if ( HSPServiceDomain.isGlobalGameCN() && HSPServiceDomain.isIdpLogin("360") ) {
                    req.oAuthProvider = "360";
                } else if ( HSPServiceDomain.isGlobalGameCN() ) {
                    req.oAuthProvider = "360";
                } else if (HSPServiceDomain.isGlobalGameKR_PR()) {
                    req.oAuthProvider = "poketroket";
                } else if (HSPServiceDomain.isGlobalGame()) {
                    req.oAuthProvider = "gsquare";
                } else if (HSPServiceDomain.isIxrorio()) {
                    SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                    String logintype = pref.getString("logintype", null);
                    if ("hangamejp".equals(logintype)) {
                        req.oAuthProvider = "hangamejp";
                    }else if("hangamejp_email".equals(logintype)){
                        req.oAuthProvider = "hangamejp_email";
                    }else if ("twitter".equals(logintype)) {
                        req.oAuthProvider = "twitter";
                        if(idpDataMap != null) {
                            NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                            oAuthProfile.userID = idpDataMap.get("user_id");
                            oAuthProfile.nickname = idpDataMap.get("nickname");
                            oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                            req.oAuthProfile = oAuthProfile;
                        }
                    } else if ("facebook".equals(logintype)) {
                        req.oAuthProvider = "facebook";
                        if(idpDataMap != null) {
                            NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                            oAuthProfile.userID = idpDataMap.get("user_id");
                            oAuthProfile.nickname = idpDataMap.get("nickname");
                            oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                            req.oAuthProfile = oAuthProfile;
                        }
                    }
                }
            }

            Log.i(TAG, "updateLoginStatusNeo oAuthProvider : " + req.oAuthProvider);

            // These fields are set after the provider choice, which does not depend on them, so
            // this order has no effect on which provider is picked.
            req.serviceDomain = this.mServiceDomain;
            req.clientID = this.mClientId;
            req.gameNo = this.mGameNo;
            req.endpoint = "client";
            req.biData = this.silosBiData;

            // This is the dependency on an earlier login: the member number comes from the last
            // stored LoginMemberInfo, not from the server answer.
            req.memberNo = loginInfo.loginMemberInfo.memberNo;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsNeoUpdateLoginStatus ans = new AnsNeoUpdateLoginStatus();
            ans.Load(ansData, 0);

            // LINE_TALK_SERVER_ERROR is again handled like success for member data and online
            // state, while its code is still returned to the caller.
            if (ans.header.status == 0
                    || ans.header.status == HSPResultCode.HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR) { /*login proceeded successfull*/
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                if( HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE ) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);

            return response;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    //게스트 로그인을 위한 API
    public HandleResponse guestLogin() {
        // Logs in as a guest device. It reuses the stored guest UUID or creates and saves a new
        // one, and sends it along with any stored token. On success it stores the returned token
        // and sets loginType to 1. After every attempt that gets an answer, it also writes
        // "logintype" = "guest".
        Log.i(TAG, "guestLoginNeo()");
        try {

            HandleResponse response = new HandleResponse();

            ReqNeoGuestLogin req = new ReqNeoGuestLogin();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = this.mServiceDomain;
            req.clientID = this.mClientId;
            // A stored token from an earlier login is sent along with the guest UUID. If none is
            // stored, the field is left unset.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            req.gameNo = this.mGameNo;
            req.endpoint = "client";
            req.biData = this.silosBiData;

            // A new UUID is saved before the request is sent. So even if the request fails, the
            // next getGuestUUID or guestLogin call finds that same UUID.
            if(GuestLoginDataManager.hasGuestLoginUUID()){
                String guestUUID = GuestLoginDataManager.loadGuestLoginUUID();
                req.clientUUID = guestUUID;
            }else{
                String guestUUID = DeviceInfoUtil.getGuestUUID();
                req.clientUUID = guestUUID;
                GuestLoginDataManager.saveLoginAuthData(guestUUID);
            }

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsNeoGuestLogin ans = new AnsNeoGuestLogin();
            ans.Load(ansData, 0);

            // Only success stores the new token through AuthDataManager. A failed attempt leaves
            // whatever token was stored before.
            if (ans.header.status == 0) { /*login proceeded successfull*/
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.loginStatus = LogInStatus.Status_DeviceLogIn.ordinal();
                loginInfo.loginType = 1;

                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                if( HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE ) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER
                    || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // As in idpAutoLogin, memberNo is read from memberData whatever the status is.
            response.setResultData(ans.memberData.memberNo);

            // "logintype" is set to "guest" after every attempt, including failed ones. Later
            // Ixrorio provider lookups then match none of their IdP cases.
            SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref",Context.MODE_PRIVATE);
            pref.edit().putString("logintype", "guest").commit();

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    //계정의 디바이스 정보 초기화
    public HandleResponse releaseDevice() {
        // Asks the server to release this device from its account, sending three device
        // identifiers: machineID, MAC and device id. It sends no token or client id, and changes
        // neither loginInfo nor any stored data. It uses the one-argument getUdid and
        // getMacAddress, while mappingDeviceToIdp and getDefaultMemberResult pass an explicit case
        // flag.
        Log.i(TAG, "releaseDevice()");
        try {
            HandleResponse response = new HandleResponse();
            ReqNeoReleaseDevice req = new ReqNeoReleaseDevice();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = this.mServiceDomain;
            req.gameNo = this.mGameNo;
            req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
            req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext());
            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsNeoReleaseDevice ans = new AnsNeoReleaseDevice();
            ans.Load(ansData, 0);

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);

            return response;

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Logs in with provider credentials. The provider string decides which OAuth fields are copied
     * into the request and whether a profile is attached. On success the guest UUID is deleted,
     * loginInfo becomes an IdP login of type 3, and the returned token and provider are saved. A
     * provider that matches no branch is still sent, but with no oAuthData or profile.
     */
    public HandleResponse loginByOAuth(String oAuthProvider, OAuthData oAuthData, Map<String, String> idpDataMap) {
        Log.i(TAG, "loginByOAuthNeo: " + oAuthProvider + "|oauthData : " + oAuthData);
        Log.i(TAG, "idpDataMap : " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();

            ReqNeoLoginByOAuth req = new ReqNeoLoginByOAuth();
            NeoLoginReqOAuthData oAuthDataNeo;

            // The IdP info is looked up for every provider, but only the "kakao" and "line"
            // branches use it, through getId for the consumer key.
            LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);

            // For "kakao" the consumer key comes from the IdP info, not from oAuthData, and a
            // refresh token is sent instead of a token secret. idpDataMap is read without a null
            // check, so a null map throws and the outer catch returns getErrorMessage(e).
            if ("kakao".equals(oAuthProvider)) {
                NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                oAuthProfile.userID = idpDataMap.get("user_id");
                oAuthProfile.nickname = idpDataMap.get("nickname");
                oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                oAuthProfile.hashedTalkUserID = idpDataMap.get("hashed_talk_user_id");
                req.oAuthProfile = oAuthProfile;

                oAuthDataNeo = new NeoLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.refreshToken = oAuthData.oauthRefreshToken;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;
            } else if ("line".equals(oAuthProvider)) {
                oAuthDataNeo = new NeoLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.refreshToken = oAuthData.oauthRefreshToken;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;
            } else if ("gree".equals(oAuthProvider)) {
                oAuthDataNeo = new NeoLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = oAuthData.oauthConsumerKey;
                oAuthDataNeo.consumerKeySecret = oAuthData.oauthConsumerKeySecret;
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.tokenSecret = oAuthData.oauthTokenSecret;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;

                oAuthProvider = LncInfoManager.getGreeOAuthProvider();
            } else if ((HSPServiceDomain.isIxrorio() && "naver".equals(oAuthProvider))) {
                oAuthDataNeo = new NeoLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = oAuthData.oauthConsumerKey;
                oAuthDataNeo.consumerKeySecret = oAuthData.oauthConsumerKeySecret;
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.tokenSecret = oAuthData.oauthTokenSecret;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;
            }else if ("hangamejp".equals(oAuthProvider) ||"hangamejp_email".equals(oAuthProvider)||HSPServiceDomain.isIxrorio()){
                if(idpDataMap != null) {
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                }

                oAuthDataNeo = new NeoLoginReqOAuthData();
                oAuthDataNeo.version = 2;

                oAuthDataNeo.consumerKey = oAuthData.oauthConsumerKey;
                oAuthDataNeo.consumerKeySecret = oAuthData.oauthConsumerKeySecret;
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.tokenSecret = oAuthData.oauthTokenSecret;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;

                req.oAuthData = oAuthDataNeo;

                // The preferences are written before the request is sent. So a failed login still
                // replaces "logintype" and the stored access token and secret.
                SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                pref.edit().putString("logintype", oAuthProvider)
                        .putString("login.accesstoken", oAuthData.oauthToken)
                        .putString("login.accesssecret", oAuthData.oauthTokenSecret)
                        .commit();

            }else if (  "gsquare".equals(oAuthProvider) ||
                    "facebook".equals(oAuthProvider) ||
                    "twitter".equals(oAuthProvider) ||
                    "poketroket".equals(oAuthProvider) ||
                    "91".equals(oAuthProvider) ) {
                if(idpDataMap != null) {
                    NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
                    oAuthProfile.userID = idpDataMap.get("user_id");
                    oAuthProfile.nickname = idpDataMap.get("nickname");
                    oAuthProfile.profileImageURL = idpDataMap.get("profile_image_url");
                    req.oAuthProfile = oAuthProfile;
                }

                oAuthDataNeo = new NeoLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = oAuthData.oauthConsumerKey;
                oAuthDataNeo.consumerKeySecret = oAuthData.oauthConsumerKeySecret;
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.tokenSecret = oAuthData.oauthTokenSecret;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;

            }else if ( "360".equals(oAuthProvider) ) {
                oAuthDataNeo = new NeoLoginReqOAuthData();
                oAuthDataNeo.verifier = oAuthData.oauthVerifier;
                oAuthDataNeo.consumerKey = oAuthData.oauthConsumerKey;
                oAuthDataNeo.consumerKeySecret = oAuthData.oauthConsumerKeySecret;
                req.oAuthData = oAuthDataNeo;
            }

            req.serviceDomain = this.mServiceDomain;
            req.clientID = this.mClientId;
            req.gameNo = this.mGameNo;
            req.endpoint = "client";
            // This value may be the renamed Gree provider set in the "gree" branch above, not the
            // argument as passed in.
            req.oAuthProvider = oAuthProvider;
            req.biData = this.silosBiData;

            HSPMashupService.makeHeader(req.header);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsNeoLoginByOAuth ans = new AnsNeoLoginByOAuth();
            ans.Load(ansData, 0);

            // On success the guest UUID is deleted first, through deleteGuestLoginAuthData. After
            // that, getGuestUUID returns null, and later status calls send an IdP provider
            // instead.
            if (ans.header.status == 0) { /*login proceeded successfull*/
                // Guest 아이디를 삭제한다.
                deleteGuestLoginAuthData();

                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.oAuthAccessToken = ans.oAuthAccessToken;
                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                // Saves the provider under "login.oauthprovider" through PreferenceUtil. This is
                // separate from the "logintype" key in "hsp.ixrorio.jp.pref", which only the
                // Ixrorio paths write.
                PreferenceUtil.savePreference("login.oauthprovider", oAuthProvider);

                if( HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE ) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER
                    || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER ) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    //device와 idp id를 mapping
    public HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData) {
        // Links this device to an IdP account. The request carries device identifiers plus the
        // OAuth data converted by getNeoLoginReqOAuthData. On success it stores the returned
        // token, deletes the guest UUID and marks an IdP login of type 3. Already-mapped errors in
        // Ixrorio domains get a replaced message. A null oAuthData throws and the method returns
        // getErrorMessage(e).
        Log.i(TAG, "mappingDeviceToIdp() provider : " + oAuthProvider + " data : " + oAuthData);
        try {

            HandleResponse response = new HandleResponse();

            ReqNeoMappingDeviceToIdpId req = new ReqNeoMappingDeviceToIdpId();
            HSPMashupService.makeHeader(req.header);

            SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
            String wifiUpperCase = pref.getString("wifiUpperCase", null);

            req.serviceDomain = this.mServiceDomain;
            req.gameNo = this.mGameNo;

            // Only the exact string "true" selects the upper-case variants. A missing value (null)
            // or any other value takes the lower-case path, which uses the one-argument
            // getMacAddress.
            if ("true".equals(wifiUpperCase)) {
                req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), true);
                req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), true);
            } else {
                req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), false);
                req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext());
            }

            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());
            req.clientID = this.mClientId;
            req.endpoint = "client";
            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getNeoLoginReqOAuthData();
            req.biData = this.silosBiData;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsNeoMappingDeviceToIdpId ans = new AnsNeoMappingDeviceToIdpId();
            ans.Load(ansData, 0);

            // Unlike loginByOAuth, this success path does not store oAuthAccessToken and does not
            // save "login.oauthprovider".
            if (ans.header.status == 0) { /*login proceeded successfull*/
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                GuestLoginDataManager.deleteGuestLoginUUID();

                if( HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE ) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            // Runs after the status and data are copied, so only the message of the four
            // already-mapped Ixrorio codes changes. The code itself is left as is.
            response = replaceIxrorioErrorMessage(response);

            return response;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Maps the current account to an IdP account. It identifies the account by guest UUID and
     * stored token rather than by device ids. It takes the OAuth data from getNeoLoginReqOAuthData
     * and, for "line", replaces the consumer key with the IdP info id. On success it does the same
     * bookkeeping as mappingDeviceToIdp: store the token, delete the guest UUID, go online.
     */
    public HandleResponse mapByOAuth(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "mapByOAuthNeo()");
        try {
            LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);

            HandleResponse response = new HandleResponse();

            ReqNeoMappingByOAuth req = new ReqNeoMappingByOAuth();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = this.mServiceDomain;
            req.clientID = this.mClientId;
            req.clientUUID = getGuestUUID();
            req.gameNo = this.mGameNo;
            req.endpoint = "client";

            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            req.oAuthData = oAuthData.getNeoLoginReqOAuthData();

            // Because of the else-if, an Ixrorio call with "line" sets the consumer key but does
            // not write the "logintype" preferences.
            if ("line".equals(oAuthProvider)) {
                req.oAuthData.consumerKey = lncIdpInfo.getId();
            }
            else if(HSPServiceDomain.isIxrorio()) {
                // As in loginByOAuth, the preferences are written before the request is sent, so
                // they change even when the mapping then fails.
                SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
                pref.edit().putString("logintype", oAuthProvider)
                        .putString("login.accesstoken", oAuthData.oauthToken)
                        .putString("login.accesssecret", oAuthData.oauthTokenSecret)
                        .commit();
            }

            req.oAuthProvider = oAuthProvider;
            req.biData = this.silosBiData;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsNeoMappingByOAuth ans = new AnsNeoMappingByOAuth();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) { /*login proceeded successfull*/
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;

                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                GuestLoginDataManager.deleteGuestLoginUUID();

                if( HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE ) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            response = replaceIxrorioErrorMessage(response);

            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     *  Hangame의 경우 맵핑할려는 계정이 이미 사용된 에러 코드일 때 적합한 메시지로 변경해준다.
     */
    private HandleResponse replaceIxrorioErrorMessage(HandleResponse response) {
        // Handles four codes: HID already mapped, email already mapped and its two TEMP variants.
        // Only the result string is replaced, with a toast-specific resource when LncInfoManager
        // reports a toast game. The same response object is returned on every path, so callers may
        // ignore the return value or reassign it.
        if( HSPServiceDomain.isIxrorio() ) {
            if ( response.getResultCode() == HSPResultCode.HSP_RESULT_CODE_IXRORIO_HID_ALREADY_MAPPING
                    || response.getResultCode() == HSPResultCode.HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING
                    || response.getResultCode() == HSPResultCode.HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING_TEMP1
                    || response.getResultCode() == HSPResultCode.HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING_TEMP2 ) {
                if (LncInfoManager.isToastGame()) {
                    response.setResultString(ResourceUtil.getString("hsp.toast.auth.login.hid.alert.alreadymapped"));
                } else {
                    response.setResultString(ResourceUtil.getString("hsp.auth.login.hid.alert.alreadymapped"));
                }
                return response;
            }
        }
        return response;
    }

    // 로그 아웃 API 처리한다.
    public HandleResponse logout() {
        // Ends the server session using only the stored token. On success it resets loginInfo to
        // not logged in, sets loginType to 0 and clears the stored auth data. The guest UUID and
        // the "logintype" preference are kept. A failed logout changes nothing locally.
        Log.i(TAG, "logoutNeo()");
        try {
            HandleResponse response = new HandleResponse();

            ReqNeoLogout req = new ReqNeoLogout();
            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = this.mServiceDomain;
            req.clientID = this.mClientId;

            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            req.biData = this.silosBiData;
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsNeoLogout ans = new AnsNeoLogout();
            ans.Load(ansData, 0);

            // loginInfo.defaultNickname is not reset here, unlike in withdrawAccount.
            if (ans.header.status == 0) { /*login proceeded successfull*/
                loginInfo.loginMemberInfo = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0;

                //logout 이후 인증 정보를 삭제한다.
                AuthDataManager.clearLoginAuthData(); /*an authDB is cleared*/
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);

            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    //계정 탈퇴
    public HandleResponse withdrawAccount() {
            // Deletes the account on the server, sending the guest UUID and the stored token when
            // present. On success it clears member info, the default nickname, the login status
            // and type, and the stored auth data. The guest UUID itself is not deleted here.
            Log.i(TAG, "withdrawAccountNeo()");
            try {
                HandleResponse response = new HandleResponse();

                ReqNeoWithdrawAccount req = new ReqNeoWithdrawAccount();
                HSPMashupService.makeHeader(req.header);

                req.serviceDomain = this.mServiceDomain;
                req.clientID = this.mClientId;
                if(GuestLoginDataManager.hasGuestLoginUUID()){
                    req.clientUUID =  GuestLoginDataManager.loadGuestLoginUUID();
                }

                if( AuthDataManager.loadLoginAuthDataNeo() != null )
                    req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();

                byte[] reqData = req.Save();
                byte[] ansData = HSPMashupService.requestSync(reqData);

                AnsNeoWithdrawAccount ans = new AnsNeoWithdrawAccount();
                ans.Load(ansData, 0);

                if (ans.header.status == 0) { /*login proceeded successfull*/
                    //탈퇴에 성공하면 저장된 loginInfo값을 삭제한다.
                    loginInfo.loginMemberInfo = null;
                    loginInfo.defaultNickname = null;

                    loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                    loginInfo.loginType = 0;

                    //탈퇴 이후 인증 정보를 삭제한다.
                    AuthDataManager.clearLoginAuthData(); /*an authDB is cleared*/
                }

                response.setResultCode(ans.header.status);
                response.setResultString(ans.returnMessage);
                return response;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                return getErrorMessage(e);
            }
        }


    /**
     * Looks up the default member for this device's identifiers. The upperCase flag is passed to
     * both getUdid and getMacAddress. It returns a filled DefaultMemberResult only when the status
     * is 0. Any nonzero status or any exception returns null, so callers cannot tell a server
     * refusal from a network error. It does not touch loginInfo.
     */
    public DefaultMemberResult getDefaultMemberResult(boolean upperCase) {
        Log.i(TAG, "getDefaultMemberResult() => "+ upperCase);
        try {
            ReqNeoGetDefaultMemberNo req = new ReqNeoGetDefaultMemberNo();
            HSPMashupService.makeHeader(req.header);
            req.serviceDomain = this.mServiceDomain;
            req.gameNo = this.mGameNo;
            req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), upperCase);
            req.mac = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), upperCase);
            req.udid = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());
            Log.i(TAG, "machineID : "+ req.machineID +" |mac : "+ req.mac +" |udid : "+ req.udid);
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsNeoGetDefaultMemberNo ans = new AnsNeoGetDefaultMemberNo();
            ans.Load(ansData, 0);

            if( ans.header.status == 0 ) {
                DefaultMemberResult dmr = new DefaultMemberResult();
                dmr.defaultMemberNo = ans.defaultMemberNo;
                dmr.defaultNickname = ans.defaultNickname;
                dmr.isMapping = ans.isMapping;
                dmr.returnMessage = ans.returnMessage;
                dmr.reserved = ans.reserved;
                return dmr;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * Builds the session string only while HSPInternalState reports online and a token is stored.
     * Otherwise it returns an empty string. Example: with client id "abc" and token "t1", the
     * result is "neo^abc^t1".
     */
    public String getSessionAuthData() {
        Log.i(TAG, "getSessionAuthData()");
        String token = "";
        if(HSPInternalState.isOnline()) {
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
                token = "neo^" + mClientId + "^" + token;
            }
            return token;
        }
        return "";
    }


    /**
     * Reports whether AuthDataManager holds the token that most request methods read through
     * loadLoginAuthDataNeo.
     */
    @Override
    public boolean hasLoginAuthData() {
        return AuthDataManager.hasLoginAuthDataNeo();
    }

    /**
     * True when a guest UUID is stored, the same check getGuestUUID uses before loading the UUID.
     */
    @Override
    public boolean hasGuestLoginAuthData() {
        return GuestLoginDataManager.hasGuestLoginUUID();
    }

    /**
     * loginByOAuth calls this on success, which makes later status calls treat the user as an IdP
     * user.
     */
    @Override
    public void deleteGuestLoginAuthData() {
        GuestLoginDataManager.deleteGuestLoginUUID();
    }

    /**
     * This operation and the four below return null in this connector, so callers must accept a
     * null result instead of a HandleResponse.
     */
    public HandleResponse deviceLogin() {return null;};

    public HandleResponse importByOAuth(String oAuthProvider, OAuthData oAuthData) {return null;}

    public HandleResponse exportByOAuth(String oAuthProvider, OAuthData oAuthData) {return null;}

    public HandleResponse resetDevice() {return null;};

    public HandleResponse getRecommendLoginType() {return null;};
    /**
     * Returns the raw stored token without the "neo^" prefix, and without the online check that
     * getSessionAuthData applies. It returns an empty string when no token is stored.
     */
    public String getExtraData(){
        if (AuthDataManager.loadLoginAuthDataNeo() != null) {
            return  AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
        }
        return "";
    }

    /**
     * Tells the server this member is online and returns an HSPResult tagged "MASHUP" instead of a
     * HandleResponse. Unlike the other requests, it takes the service domain, game number, member
     * number and client id from HSPServiceDomain, HSPCore and LncInfoManager rather than from the
     * inherited fields. It sends with HSPMashupService.syncCall, which reports a timeout by
     * returning null.
     */
    @Override
    public HSPResult setOnline() {

        Log.d(TAG, "requestOnlineNeo");

        ReqNeoSetOnline reqOnline = new ReqNeoSetOnline();
        AnsNeoSetOnline ansOnline = new AnsNeoSetOnline();

        HSPMashupService.makeHeader(reqOnline.header);
        reqOnline.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqOnline.gameNo = HSPCore.getInstance().getGameNo();
        reqOnline.memberNo = HSPCore.getInstance().getMemberNo();
        reqOnline.endpoint = "client";
        reqOnline.clientID = LncInfoManager.getIdpClientId();

        if( AuthDataManager.loadLoginAuthDataNeo() != null )
            reqOnline.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();

        // Builds fresh bi data instead of the constructor snapshot, so it is the only request here
        // that reports the network type and IP as they are at call time.
        reqOnline.biData = NeoSilosConnectorApi.getNeoSilosBiData();
        try {
            byte[] sendData = reqOnline.Save();
            byte[] receiveData = HSPMashupService.syncCall(sendData);

            // A null answer becomes TIMEOUT, and any exception from Save, syncCall or Load becomes
            // CONNECTION_FAIL. Otherwise the server status is passed through unchanged. The status
            // is logged in hex, so 0 shows as "0".
            if (receiveData == null){
                Log.e(TAG, "HSP Server timeout login failed");
                return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
            }
            ansOnline.Load(receiveData, 0);
            Log.d(TAG, "ansOnline.header.status : " + Integer.toHexString(ansOnline.header.status));
        } catch (Exception e) {
            Log.e(TAG, "login failed", e);
            return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
        }
        return HSPResult.getResult("MASHUP", ansOnline.header.status);
    }
}
