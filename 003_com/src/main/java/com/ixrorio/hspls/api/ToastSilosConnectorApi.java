/*
 * Implements the login connector for Toast and NE service domains, where every server exchange is
 * a synchronous binary request and answer. Most methods build a request object, fill its header
 * through HSPMashupService.makeHeader, and set the inherited mServiceDomain and mGameNo, a client
 * ID from getClientId, the stored auto-login token, the stored guest UUID and the cached BI data.
 * They then serialize with Save, send with requestSync, and parse the answer with Load. On status
 * 0 the login methods update the shared loginInfo, persist the returned token through
 * AuthDataManager and move HSPInternalState to mashup online. Any exception in that sequence
 * becomes the base class's getErrorMessage response, so callers get a HandleResponse back rather
 * than an exception.
 */
package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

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
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.LoginReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastReMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastResetDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastSetOnline;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.request.ToastLoginReqBiData;
import com.ixrorio.hsp.xdr.hsp13.request.ToastLoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.ToastLoginReqOAuthProfile;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoMappingDeviceToIdpId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastGetDefaultMemberNo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastReMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastResetDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastSetOnline;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastWithdrawAccount;
import com.ixrorio.hspls.HandleResponse;

import java.util.Map;

/**
 * Login connector whose provider and client ID are picked per service domain by getOAuthProvider
 * and getClientId, and whose state lives in the inherited loginInfo plus the persisted token and
 * guest UUID.
 */
public class ToastSilosConnectorApi extends SilosConnectorApi {
    private static final String TAG = "ToastSilosConnectorApi";

    /**
     * Device and build snapshot that is reused by every request carrying biData except setOnline,
     * which builds its own. The instance created by this initializer is replaced in the
     * constructor by initSilosBiData.
     */
    private ToastLoginReqBiData silosBiData = new ToastLoginReqBiData();

    /**
     * super() runs before initSilosBiData, so the snapshot is taken once at construction. Values
     * that change later, such as network type or local IP, stay as they were for requests that use
     * silosBiData.
     */
    public ToastSilosConnectorApi() {
        super();
        initSilosBiData();
    }

    /**
     * Builds a new snapshot on each call from the device, the network and the HSPCore
     * configuration. HSPCore's instance and configuration and ResourceUtil's context must
     * therefore be available when it runs, or the calls it makes here fail.
     */
    public static ToastLoginReqBiData getToastSilosBiData() {
        ToastLoginReqBiData silosBiData = new ToastLoginReqBiData();

        // The same fixed value that setCommonData puts in commonData.osNo, so the two request
        // families report one OS number.
        int ostypecode = 2;

        silosBiData.gameUUID 			= DeviceInfoUtil.getUdid(ResourceUtil.getContext());
    	// deviceIdentifier and gameUUID carry the same UDID.
    	silosBiData.deviceIdentifier 	= silosBiData.gameUUID;
        silosBiData.deviceOS 			= Build.VERSION.RELEASE;
        silosBiData.deviceModel 		= Build.MODEL;
        silosBiData.telecom 			= NetworkUtil.getNetworkOperatorName();
        silosBiData.gameClientVersion 	= HSPCore.getInstance().getGameVersion();
        silosBiData.marketCode 			= HSPCore.getInstance().getConfiguration().getMarketCode();
        silosBiData.hspVersion 			= HSPUtil.getHSPVersion();
        silosBiData.networkingType 		= DeviceInfoUtil.getNetworkType(ResourceUtil.getContext());
        silosBiData.clientIP 			= NetworkUtil.getLocalIpAddress();
        silosBiData.osNo 				= ostypecode;
        silosBiData.countryCode 		= LocaleUtil.getCountry();

        return silosBiData;
    }

    private void initSilosBiData() {
        // Overwrites the field with a fresh snapshot from the static builder, so the instance and
        // static paths fill identical fields.
        silosBiData = ToastSilosConnectorApi.getToastSilosBiData();
    }

    // get guest uuid
    private String getGuestUUID() {
        if (GuestLoginDataManager.hasGuestLoginUUID()) {
            return GuestLoginDataManager.loadGuestLoginUUID();
        } else {
            return null;
        }
    }

    /**
     * Logs in again with the stored auto-login token. The idpDataMap argument is only logged.
     * Without stored auth data it returns HSP_RESULT_CODE_LOGIN_FAIL straight away and sends no
     * request. On success the answer's token replaces the stored one.
     */
    @Override
    public HandleResponse idpAutoLogin(Map<String, String> idpDataMap) {
        Log.i(TAG, "idpAutoLoginToast: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();
            ProfilingManager.startTimeMeasure("idpAutoLogin");

            ReqToastAutoLogin req = new ReqToastAutoLogin();

            HSPMashupService.makeHeader(req.header);

            if (AuthDataManager.loadLoginAuthDataNeo() == null) {
                response.setResultCode(HSPResultCode.HSP_RESULT_CODE_LOGIN_FAIL);
                return response;
            }
            req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            req.serviceDomain = mServiceDomain;
            req.clientID = getClientId();
            req.gameNo = mGameNo;
            // Every request in this class that sets an endpoint uses the same literal.
            req.endpoint = "client";
            req.clientUUID = getGuestUUID();
            req.biData = silosBiData;
            req.oAuthProvider = getOAuthProvider();
            
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastAutoLogin ans = new AnsToastAutoLogin();
            ans.Load(ansData, 0);

            // A status of 0 marks an IDP auto login with loginType 3, the same type the OAuth
            // login and mapping methods set, while guest login sets 1. For the two punished-user
            // codes only the member info is stored, so callers can read who is blocked. No token
            // is saved and the internal state is not changed in that case.
            if (ans.header.status == 0) {
                // Login success
                loginInfo.loginStatus = LogInStatus.Status_IDPAutoLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                AuthDataManager.saveLoginAuthDataNeo(ans.token);

                // The state is only switched when it is not already mashup online, so repeated
                // logins do not set it again.
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
                // blocked
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            // With a stored guest UUID, the auth data survives a failed auto login. Only accounts
            // without one lose it, which makes hasLoginAuthData false on the next check.
            if (!GuestLoginDataManager.hasGuestLoginUUID()) {
                if (ans.header.status != 0) {
                    // Without a guest UUID, a failed auto login drops the stored login auth data
                    Log.d(TAG, "======================>>>>>>>>>>>>>> AuthDataManager.clearLoginAuthData()");
                    AuthDataManager.clearLoginAuthData();
                }
            }

            // The server status is passed through unchanged, so a punished code reaches the caller
            // as is. The result data is the member number from the answer even when the status is
            // non-zero.
            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);
            ProfilingManager.endTimeMeasure("idpAutoLogin");
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Asks the server whether the stored token is still valid. Unlike the login methods it never
     * writes loginStatus, loginType or the token. The result data is isLoggedIn() read after the
     * member info has been refreshed.
     */
    @Override
    public HandleResponse checkLoginStatus(Map<String, String> idpDataMap) {
        Log.i(TAG, "checkLoginStatusToast: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();

            ReqToastCheckLoginStatus req = new ReqToastCheckLoginStatus();

            HSPMashupService.makeHeader(req.header);

            req.serviceDomain   = mServiceDomain;
            req.clientID        = getClientId();
            req.gameNo          = mGameNo;
            req.clientUUID      = getGuestUUID();

            // The token is optional here. Without stored auth data the request is sent with the
            // token left unset.
            if(AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            req.oAuthProvider = getOAuthProvider();
            Log.i(TAG, "checkLoginStatusNeo oAuthProvider : " + req.oAuthProvider);
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastCheckLoginStatus ans = new AnsToastCheckLoginStatus();
            ans.Load(ansData, 0);

            // The LINE talk server error code is handled like success: member info is refreshed
            // and the state goes online. The response still reports that code to the caller.
            if (ans.header.status == 0 || ans.header.status == HSPResultCode.HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR) {
                // login
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                // Login status Setting
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(isLoggedIn());
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Refreshes the server-side login status for the current member. It reads
     * loginInfo.loginMemberInfo.memberNo, so it must run after a login has set the member info. If
     * the member info is null the dereference throws and the catch returns getErrorMessage's
     * response.
     */
    @Override
    public HandleResponse updateLoginStatus(Map<String, String> idpDataMap) {
        Log.i(TAG, "updateLoginStatusToast: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();

            ReqToastUpdateLoginStatus req = new ReqToastUpdateLoginStatus();

            HSPMashupService.makeHeader(req.header);

            if(AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            req.clientUUID = getGuestUUID();
            req.oAuthProvider = getOAuthProvider();
            Log.i(TAG, "updateLoginStatusToast oAuthProvider : " + req.oAuthProvider);

            req.serviceDomain   = mServiceDomain;
            req.clientID        = getClientId();
            req.gameNo          = mGameNo;
            req.endpoint        = "client";
            req.biData = silosBiData;
            req.memberNo = loginInfo.loginMemberInfo.memberNo;
       
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastUpdateLoginStatus ans = new AnsToastUpdateLoginStatus();
            ans.Load(ansData, 0);

            if (ans.header.status == 0 || ans.header.status == HSPResultCode.HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR) {
                // login
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);

                // Login status Setting
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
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

    /**
     * Logs in as a guest tied to a device UUID. It picks the provider itself instead of calling
     * getOAuthProvider: "guest" for NE games and "toast" for everything else.
     */
    @Override
    public HandleResponse guestLogin() {
        Log.i(TAG, "guestLoginToast()");
        try {
            HandleResponse response = new HandleResponse();

            ReqToastGuestLogin req = new ReqToastGuestLogin();

            HSPMashupService.makeHeader(req.header);

            if(HSPServiceDomain.isNeGame()) {
                req.oAuthProvider = "guest";
            } else {
                req.oAuthProvider = "toast";
            }
            req.serviceDomain = mServiceDomain;
            req.clientID = getClientId();

            // Any existing token is sent along, so a guest session can resume with it.
            if (AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            req.gameNo = mGameNo;
            req.endpoint = "client";
            req.biData = silosBiData;

            // A stored UUID is always reused, which keeps the same guest account across calls.
            if(GuestLoginDataManager.hasGuestLoginUUID()) {
                req.clientUUID = GuestLoginDataManager.loadGuestLoginUUID();
            } else {
                // Global Royal games, and Ixrorio games running as Toast games, reuse the device
                // UDID as the guest UUID. Other games get a separate guest UUID from
                // DeviceInfoUtil.
                if(HSPServiceDomain.isGlobalGameRoyal() ||
                        (HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame())) {
                    req.clientUUID = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
                } else {
                    req.clientUUID = DeviceInfoUtil.getGuestUUID();
                }
                //Save Guest login auth data to local
                GuestLoginDataManager.saveLoginAuthData(req.clientUUID);
            }
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastGuestLogin ans = new AnsToastGuestLogin();
            ans.Load(ansData, 0);

            // A status of 0 records a device login with loginType 1 and stores the new token. The
            // punished codes only store member info, as in idpAutoLogin.
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.loginStatus = LogInStatus.Status_DeviceLogIn.ordinal();
                loginInfo.loginType = 1;
                AuthDataManager.saveLoginAuthDataNeo(ans.token);
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
                // blocked
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // Result data is the member number, read even for non-zero statuses.
            response.setResultData(ans.memberData.memberNo);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    @Override
    public HandleResponse releaseDevice() {
    	return null;
    }

    /**
     * The oAuthProvider argument only selects the LncIdpInfo that supplies consumer key and
     * secret. The provider actually sent, and the branch that decides which fields are filled,
     * come from getOAuthProvider. For example, an NE game with no stored preference and band login
     * off sends "neid" with the key of whichever IDP was passed in. idpDataMap is only logged.
     */
    @Override
    public HandleResponse loginByOAuth(String oAuthProvider, OAuthData oAuthData, Map<String, String> idpDataMap) {
        Log.i(TAG, "loginByOAuthToast: " + oAuthProvider + "|oauthData : " + oAuthData);
        Log.i(TAG, "idpDataMap : " + idpDataMap);

        try {
            HandleResponse response = new HandleResponse();

            ReqToastLoginByOAuth req = new ReqToastLoginByOAuth();

            // "ixrorioEx" shares the "ixrorio" IDP configuration.
            if("ixrorioEx".equals(oAuthProvider)) {
                oAuthProvider = "ixrorio";
            }
            // If the provider has no IDP info and a branch below dereferences it, the resulting
            // exception is turned into getErrorMessage's response.
            LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);

            // null for domains that getOAuthProvider does not cover. In that case no branch
            // matches and the request goes out without OAuth data or a provider.
            String loginOAuthProvider =  getOAuthProvider();

            // Each provider sends a different subset of fields. Only toast sends the token secret,
            // only neid sends the refresh token, and ixrorio sends no consumer secret but puts the
            // user ID (oAuthData.extra) in a profile. Any other provider value sends no OAuth data
            // at all.
            if ("toast".equals(loginOAuthProvider)) {
                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
                oAuthDataNeo.version = 2;
            	oAuthDataNeo.consumerKey = lncIdpInfo.getId();
            	oAuthDataNeo.consumerKeySecret = lncIdpInfo.getSecret();
            	oAuthDataNeo.token = oAuthData.oauthToken;
            	oAuthDataNeo.tokenSecret = oAuthData.oauthTokenSecret;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;
            } else if ("band".equals(loginOAuthProvider)) {
                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
            	oAuthDataNeo.version = 2;
            	oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.consumerKeySecret = lncIdpInfo.getSecret();
                oAuthDataNeo.token = oAuthData.oauthToken;
                req.oAuthData = oAuthDataNeo;
            } else if ("neid".equals(loginOAuthProvider)) {
                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.consumerKeySecret = lncIdpInfo.getSecret();
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.refreshToken = oAuthData.oauthRefreshToken;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;
            } else if ("ixrorio".equals(loginOAuthProvider)) {
                ToastLoginReqOAuthProfile oAuthProfile = new ToastLoginReqOAuthProfile();
                oAuthProfile.userID = oAuthData.extra;
                req.oAuthProfile = oAuthProfile;

                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.token = oAuthData.oauthToken;
                req.oAuthData = oAuthDataNeo;
            }

            // No token or clientUUID is sent here, unlike the mapping methods, so this login does
            // not carry the current session's identity.
            req.serviceDomain = mServiceDomain;
            req.clientID = getClientId();
            req.gameNo = mGameNo;
            req.endpoint = "client";
            req.oAuthProvider = loginOAuthProvider;
            req.biData = silosBiData;

            // makeHeader only gets req.header, so calling it after the other fields is enough as
            // long as it happens before Save serializes the request.
            HSPMashupService.makeHeader(req.header);
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastLoginByOAuth ans = new AnsToastLoginByOAuth();
            ans.Load(ansData, 0);

            // On success the stored guest UUID is dropped first, ending the guest identity on this
            // device. This is the only method in the class that also stores the server's OAuth
            // access token in loginInfo.
            if (ans.header.status == 0) {
                deleteGuestLoginAuthData();
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.oAuthAccessToken = ans.oAuthAccessToken;
                AuthDataManager.saveLoginAuthDataNeo(ans.token);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
                // blocked
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // Result data is the member number whatever the status.
            response.setResultData(ans.memberData.memberNo);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Links this device to an IDP account. It uses the provider exactly as passed and the OAuth
     * data produced by oAuthData.getNeoLoginReqOAuthData, and it sends no token, clientUUID or BI
     * data. On success it takes over the stored token and deletes the guest UUID.
     */
    @Override
    public HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "mappingDeviceToIdp() provider : " + oAuthProvider + " data : " + oAuthData);
        try {
            HandleResponse response = new HandleResponse();

            ReqNeoMappingDeviceToIdpId req = new ReqNeoMappingDeviceToIdpId();

            HSPMashupService.makeHeader(req.header);

            // The preference value must be the exact string "true" to select upper-case machine ID
            // and MAC. A missing key or any other value gives the lower-case machine ID and the
            // single-argument MAC overload.
            SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences("hsp.ixrorio.jp.pref", Context.MODE_PRIVATE);
            String wifiUpperCase = pref.getString("wifiUpperCase", null);

            req.serviceDomain 		    = mServiceDomain;
            req.gameNo 				    = mGameNo;

            if("true".equals(wifiUpperCase)) {
                req.machineID           = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), true);
                req.mac                 = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), true);
            } else {
                req.machineID           = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), false);
                req.mac                 = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext());
            }
            // The device ID is sent alongside machineID and mac, with no letter-case option.
            req.udid 				    = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());
            req.clientID 			    = getClientId();
            req.endpoint                = "client";
            req.oAuthProvider           = oAuthProvider;
            req.oAuthData 			    = oAuthData.getNeoLoginReqOAuthData();

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsNeoMappingDeviceToIdpId ans = new AnsNeoMappingDeviceToIdpId();
            ans.Load(ansData, 0);

            // Success stores an IDP login (loginType 3) and the new token. Deleting the guest UUID
            // afterwards means later requests send a null clientUUID.
            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                AuthDataManager.saveLoginAuthDataNeo(ans.token);

                GuestLoginDataManager.deleteGuestLoginUUID();

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // Result data is set before the message rewrite, which only changes the result string.
            response.setResultData(ans.memberData.memberNo);

            // 멤버센터 API의 메시지를 재정의 한다.
            response = replaceIxrorioErrorMessage(response);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Maps the current account to an IDP. Unlike loginByOAuth, the provider sent is the argument
     * itself, forced to "toast" for Toast games, with "ixrorioEx" first normalized to "ixrorio". A
     * provider outside the four branches is sent with no OAuth data.
     */
    @Override
    public HandleResponse mapByOAuth(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "mapByOAuthToast()");
        try {
            HandleResponse response = new HandleResponse();

            ReqToastMappingByOAuth req = new ReqToastMappingByOAuth();

            HSPMashupService.makeHeader(req.header);

            if("ixrorioEx".equals(oAuthProvider)) {
                oAuthProvider = "ixrorio";
            }

            // The IDP info is looked up with the normalized argument before the Toast override.
            // For a Toast game mapping "band", the key therefore comes from band's IDP info while
            // the toast branch fills the fields.
            LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
            String loginOAuthProvider = oAuthProvider;
            if(HSPServiceDomain.isToastGame()) {
                loginOAuthProvider = "toast";
            }

            if ("toast".equals(loginOAuthProvider)) {    // toast
                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.consumerKeySecret = lncIdpInfo.getSecret();
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.tokenSecret = oAuthData.oauthTokenSecret;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;
            } else if ("band".equals(loginOAuthProvider)) {    // band
                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.consumerKeySecret = lncIdpInfo.getSecret();
                oAuthDataNeo.token = oAuthData.oauthToken;
                req.oAuthData = oAuthDataNeo;
            } else if ("neid".equals(loginOAuthProvider)) {
                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.consumerKeySecret = lncIdpInfo.getSecret();
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.refreshToken = oAuthData.oauthRefreshToken;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;
            } else if ("ixrorio".equals(loginOAuthProvider)) {
                ToastLoginReqOAuthProfile oAuthProfile = new ToastLoginReqOAuthProfile();
                oAuthProfile.userID = oAuthData.extra;
                req.oAuthProfile = oAuthProfile;

                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.token = oAuthData.oauthToken;
                req.oAuthData = oAuthDataNeo;
            }

            req.serviceDomain   = mServiceDomain;
            req.clientID        = getClientId();
            // The guest UUID and the current token both go to the server, so it can see which
            // guest or session is being mapped.
            req.clientUUID      = getGuestUUID();
            req.gameNo          = mGameNo;
            req.endpoint        = "client";
            req.oAuthProvider   = loginOAuthProvider;

            if(AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            req.biData          = silosBiData;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastMappingByOAuth ans = new AnsToastMappingByOAuth();
            ans.Load(ansData, 0);

            // Success makes this an IDP login, stores the token and deletes the guest UUID, as in
            // mappingDeviceToIdp.
            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                AuthDataManager.saveLoginAuthDataNeo(ans.token);

                GuestLoginDataManager.deleteGuestLoginUUID();
                
                // For NE games the mapped provider is saved as the preference that
                // getOAuthProvider and getClientId read first. After mapping "band", for example,
                // both return values for band even when band login is turned off. No other method
                // in this class writes that preference.
                if(HSPServiceDomain.isNeGame()) {
                	PreferenceUtil.savePreference("login.oauthprovider", loginOAuthProvider);
                }
                
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            // 멤버센터 API의 메시지를 재정의 한다.
            response = replaceIxrorioErrorMessage(response);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Re-maps with an explicit overwrite choice through a separate request type. "ixrorioEx" is
     * not normalized here, and only the toast branch fills OAuth data, so any provider other than
     * "toast" is sent without it.
     */
    @Override
    public HandleResponse mapByOAuth(String oAuthProvider, OAuthData oAuthData, String overwriteYN) {
        Log.i(TAG, "mapByOAuthToast() overwriteYN : " + overwriteYN);
        try {
            HandleResponse response = new HandleResponse();

            ReqToastReMappingByOAuth req = new ReqToastReMappingByOAuth();

            HSPMashupService.makeHeader(req.header);

            // The IDP info comes from the argument even when the provider is overridden to "toast"
            // below.
            LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(oAuthProvider);
            String loginOAuthProvider = oAuthProvider;
            if(HSPServiceDomain.isToastGame()) {
                loginOAuthProvider = "toast";
            }

            if ("toast".equals(loginOAuthProvider)) {    // toast
                ToastLoginReqOAuthData oAuthDataNeo = new ToastLoginReqOAuthData();
                oAuthDataNeo.version = 2;
                oAuthDataNeo.consumerKey = lncIdpInfo.getId();
                oAuthDataNeo.consumerKeySecret = lncIdpInfo.getSecret();
                oAuthDataNeo.token = oAuthData.oauthToken;
                oAuthDataNeo.tokenSecret = oAuthData.oauthTokenSecret;
                oAuthDataNeo.tokenExpireTime = oAuthData.oauthTokenExpireTime;
                req.oAuthData = oAuthDataNeo;
            } 

            req.serviceDomain   = mServiceDomain;
            req.clientID        = getClientId();
            req.clientUUID      = getGuestUUID();
            req.gameNo          = mGameNo;
            req.endpoint        = "client";
            req.oAuthProvider   = loginOAuthProvider;
            // A value that StringUtil.isEmpty treats as empty goes out as "N". Any other string,
            // including lowercase or unexpected text, is sent as is.
            req.overwriteYN     = StringUtil.isEmpty(overwriteYN) ? "N" : overwriteYN;

            if(AuthDataManager.loadLoginAuthDataNeo() != null) {
                req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            req.biData = silosBiData;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastReMappingByOAuth ans = new AnsToastReMappingByOAuth();
            ans.Load(ansData, 0);

            // Same success handling as the first mapByOAuth, except that the provider preference
            // is not saved.
            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                AuthDataManager.saveLoginAuthDataNeo(ans.token);

                GuestLoginDataManager.deleteGuestLoginUUID();

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            // 멤버센터 API의 메시지를 재정의 한다.
            response = replaceIxrorioErrorMessage(response);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * For Ixrorio domains only, replaces the server message for these four result codes with a
     * localized "already mapped" string. The Toast variant of the string is used for Toast games.
     * The result code itself is never changed, and the same object is returned in every case.
     */
    private HandleResponse replaceIxrorioErrorMessage(HandleResponse response) {

        // Other domains, and other codes, return the response untouched.
        if (HSPServiceDomain.isIxrorio()) {
            if (response.getResultCode() == HSPResultCode.HSP_RESULT_CODE_IXRORIO_HID_ALREADY_MAPPING
                    || response.getResultCode() == HSPResultCode.HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING
                    || response.getResultCode() == HSPResultCode.HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING_TEMP1
                    || response.getResultCode() == HSPResultCode.HSP_RESULT_CODE_IXRORIO_EMAIL_ALREADY_MAPPING_TEMP2) {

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

    /**
     * Logs the session out on the server. On status 0 it resets loginInfo to not logged in with
     * loginType 0 and clears the stored token. The guest UUID is kept, so a later guestLogin
     * returns to the same guest account. On failure nothing local changes.
     */
    @Override
    public HandleResponse logout() {
        Log.i(TAG, "logoutNeo()");
        try {
            HandleResponse response = new HandleResponse();

            ReqToastLogout req = new ReqToastLogout();

            HSPMashupService.makeHeader(req.header);

            req.serviceDomain = mServiceDomain;
            req.clientID      = getClientId();
            req.gameNo 		  = mGameNo;

            if(HSPServiceDomain.isNeGame()) {
            	req.oAuthProvider = "neid";
            }

            if(AuthDataManager.loadLoginAuthDataNeo() != null) {
            	req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            req.biData = silosBiData;
            // The provider sent is whatever getOAuthProvider returns at this point.
            req.oAuthProvider = getOAuthProvider();

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastLogout ans = new AnsToastLogout();
            ans.Load(ansData, 0);

            // defaultNickname is left as it was, unlike withdrawAccount and resetDevice, which
            // also clear it.
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0;
                AuthDataManager.clearLoginAuthData();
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
     * Chooses the provider. For NE games it uses the stored preference, or falls back to "band"
     * when band login is enabled and "neid" otherwise. Ixrorio games running as Toast games, and
     * Toast games, use "toast". Any other domain gets null.
     */
    private String getOAuthProvider() {
        String loginOAuthProvider = null;
    	// NE is tested first, so a domain that is both NE and Toast always takes the NE branch.
    	if(HSPServiceDomain.isNeGame() ) {
            // A stored value wins outright. For example, "guest" here is returned as the provider,
            // while getClientId maps the same value to band's or ixrorio's client ID.
            loginOAuthProvider = PreferenceUtil.getPreferences().getString("login.oauthprovider", null);
            // The fallback is only consulted while nothing is stored: band enabled gives "band",
            // otherwise "neid".
            if(StringUtil.isEmpty(loginOAuthProvider)) {
            	if(HSPServiceDomain.isIdpLogin("band")) {
                	loginOAuthProvider = "band";
                } else {
                    loginOAuthProvider = "neid";
                }
            }
    	} else if(HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame()) {
            loginOAuthProvider = "toast";
        } else if(HSPServiceDomain.isToastGame()) {
            loginOAuthProvider = "toast";
        }
        
        return loginOAuthProvider;
    }
    
    /**
     * Picks the client ID along the same lines as getOAuthProvider. For NE games, a stored "guest"
     * preference borrows the band client ID, or the ixrorio one when band is off, since guest has
     * no entry of its own. The Ixrorio-Toast branch uses the ixrorio IDP. Any other domain returns
     * null.
     */
    private String getClientId() {
        String clientId = null;

        if (HSPServiceDomain.isNeGame()) {
            String loginOAuthProvider = PreferenceUtil.getPreferences().getString("login.oauthprovider", null);
            // Mirrors getOAuthProvider's fallback, so a fresh NE install pairs "band" with band's
            // client ID, or "neid" with neid's.
            if (StringUtil.isEmpty(loginOAuthProvider)) {
                if (HSPServiceDomain.isIdpLogin("band")) {
                    clientId = LncInfoManager.getIdpClientId("band");
                    Log.d(TAG, "@@@ getClientId(OAuthProvider.BAND) :" + clientId);
                } else {
                    clientId = LncInfoManager.getIdpClientId("neid");
                    Log.d(TAG, "@@@ getClientId(OAuthProvider.NEID) :" + clientId);
                }
            } else if("guest".equals(loginOAuthProvider)) {
                if (HSPServiceDomain.isIdpLogin("band")) {
                    clientId = LncInfoManager.getIdpClientId("band");
                    Log.d(TAG, "@@@ OAuthProvider.GUEST getClientId(OAuthProvider.BAND) :" + clientId);
                } else {
                    clientId = LncInfoManager.getIdpClientId("ixrorio");
                    Log.d(TAG, "@@@ OAuthProvider.GUEST getClientId(OAuthProvider.IXRORIO) :" + clientId);
                }
            } else {
                // Any other stored provider, such as "neid" or a saved "band", looks up its own
                // client ID.
                clientId = LncInfoManager.getIdpClientId(loginOAuthProvider);
            }
        } else if (HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame()) {
            // If the IDP info is missing, this call throws. Every caller in this class runs it
            // inside a try block, so the exception becomes an error response.
            clientId = LncInfoManager.getIdpInfo("ixrorio").getClientId();
        } else if (HSPServiceDomain.isToastGame()) {
            clientId = LncInfoManager.getIdpInfo("toast").getClientId();
        }

        return clientId;
    }

    /**
     * Withdraws the account on the server. The request carries provider, client ID, guest UUID and
     * token, but no endpoint or BI data. On success loginInfo is reset and the token cleared,
     * while the guest UUID is kept.
     */
    @Override
    public HandleResponse withdrawAccount() {
        Log.i(TAG, "withdrawAccountToast()");
        try {
            HandleResponse response = new HandleResponse();

            ReqToastWithdrawAccount req = new ReqToastWithdrawAccount();

            HSPMashupService.makeHeader(req.header);

            String loginOAuthProvider = getOAuthProvider();

            req.serviceDomain   = mServiceDomain;
            req.clientID        = getClientId();
            req.clientUUID      = getGuestUUID();
            req.gameNo          = mGameNo;
            req.oAuthProvider   = loginOAuthProvider;
            
            if(AuthDataManager.loadLoginAuthDataNeo() != null) {
            	req.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastWithdrawAccount ans = new AnsToastWithdrawAccount();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                // The default nickname is cleared as well, so the next getDefaultNickname or
                // getRecommendLoginType supplies a fresh one.
                loginInfo.defaultNickname = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0;
                AuthDataManager.clearLoginAuthData();
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    @Override
    public String getDefaultNickname() {
        // Always queries with lower-case machine ID and MAC. A null comes back both for a non-zero
        // status and for an exception, since getDefaultMemberResult returns null in both cases.
        DefaultMemberResult drm = getDefaultMemberResult(false);
        if(drm != null) {
            return drm.defaultNickname;
        } else {
            return null;
        }
    }
    
    /**
     * Looks up the member number and nickname the server has for this device's IDs. It does not
     * touch loginInfo. It returns null on any non-zero status or exception, so callers cannot tell
     * a server refusal from a network failure.
     */
    @Override
    // upperCase selects the letter case used for the machine ID and MAC address
    public DefaultMemberResult getDefaultMemberResult(boolean upperCase){
    	Log.i(TAG, "getDefaultMemberResult() => " + upperCase);
        try {
            ReqToastGetDefaultMemberNo req = new ReqToastGetDefaultMemberNo();

            HSPMashupService.makeHeader(req.header);

            String loginOAuthProvider = getOAuthProvider();
            req.serviceDomain = mServiceDomain;
            req.oAuthProvider = loginOAuthProvider;
            req.gameNo= mGameNo;
            req.machineID = DeviceInfoUtil.getUdid(ResourceUtil.getContext(), upperCase);
            req.mac       = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext(), upperCase);
            req.udid      = DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());

        	Log.i(TAG, "machineID : " + req.machineID + " |mac : " + req.mac + " |udid : " + req.udid);
      
            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastGetDefaultMemberNo ans = new AnsToastGetDefaultMemberNo();
            ans.Load(ansData, 0);

            // The answer's fields are copied only on status 0, so a partly filled
            // DefaultMemberResult is never returned.
            if (ans.header.status != 0) {
            	return null;
            }

            DefaultMemberResult dmr = new DefaultMemberResult();
            dmr.defaultMemberNo = ans.defaultMemberNo;
            dmr.defaultNickname = ans.defaultNickname;
            dmr.isMapping = ans.isMapping;
            dmr.returnMessage = ans.returnMessage;
            dmr.reserved = ans.reserved;
            
            return dmr;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }
    
    /**
     * Builds a caret-separated string of prefix, the inherited mClientId and the auto-login token.
     * With client ID "c1" and token "t1", an online Toast session gives "toast^c1^t1". It returns
     * an empty string when no auth data is stored or when the state is not online. It uses
     * mClientId, not getClientId.
     */
    @Override
    public String getSessionAuthData() {
        Log.i(TAG, "getSessionAuthData()");
        if(AuthDataManager.loadLoginAuthDataNeo() != null) {
            // NE games take the "neo" prefix. Every other online domain takes "toast".
            if(HSPInternalState.isOnline() && HSPServiceDomain.isNeGame()){
                return "neo" +"^"+ mClientId+"^"+
                        AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
            else if(HSPInternalState.isOnline()){
                return "toast" +"^"+ mClientId+"^"+
                        AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
            }
        }

        return "";
    }

    @Override
    public boolean hasLoginAuthData() {
        // Reports whether a login token is stored, independent of the guest UUID.
        return AuthDataManager.hasLoginAuthDataNeo();
    }

    @Override
    public boolean hasGuestLoginAuthData() {
        return GuestLoginDataManager.hasGuestLoginUUID();
    }

    /**
     * Also called by loginByOAuth on success, which is how an OAuth login ends the guest identity.
     */
    @Override
    public void deleteGuestLoginAuthData() {
        GuestLoginDataManager.deleteGuestLoginUUID();
    }

    @Override
    public HandleResponse deviceLogin() {
        // A device login is the same request as a guest login, with the same UUID reuse and saving
        // rules.
        return guestLogin();
    }

    @Override
    public HandleResponse importByOAuth(String oAuthProvider, OAuthData oAuthData) {
    	return null;
    }

    @Override
    public HandleResponse exportByOAuth(String oAuthProvider, OAuthData oAuthData) {
    	return null;
    }

    /**
     * Resets this device's account on the server, identified by machine ID, MAC and device ID. It
     * always uses the default-case overloads and ignores the wifiUpperCase preference that
     * mappingDeviceToIdp reads. On success it is the only method here that clears both the token
     * and the guest UUID, and it leaves loginStatus at Status_Reset.
     */
    @Override
    public HandleResponse resetDevice() {
        Log.i(TAG, "resetDevice()");

        try {
            HandleResponse response = new HandleResponse();

            ReqToastResetDevice req = new ReqToastResetDevice();

            HSPMashupService.makeHeader(req.header);

            req.serviceDomain 		= mServiceDomain;
            req.gameNo 				= mGameNo;
            req.machineID           = DeviceInfoUtil.getUdid(ResourceUtil.getContext());
            req.mac                 = DeviceInfoUtil.getMacAddress(ResourceUtil.getContext());
            req.udid 				= DeviceInfoUtil.getDeviceId(ResourceUtil.getContext());

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsToastResetDevice ans = new AnsToastResetDevice();
            ans.Load(ansData, 0);

            // After this, getGuestUUID returns null and the next guestLogin generates and saves a
            // new UUID.
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                loginInfo.defaultNickname = null;
                loginInfo.loginStatus = LogInStatus.Status_Reset.ordinal();
                loginInfo.loginType = 0;
                AuthDataManager.clearLoginAuthData();
                GuestLoginDataManager.deleteGuestLoginUUID();
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Asks the server which login type to use. On success it stores the session ID and overwrites
     * loginInfo.loginType with the recommended value, so until the next login loginType holds this
     * recommendation rather than a login result. The recommended type is also the result data.
     */
    @Override
    public HandleResponse getRecommendLoginType() {
    	Log.i(TAG, "getRecommendLoginType()");

        try {
            HandleResponse response = new HandleResponse();

            ReqGetRecommendLoginType req = new ReqGetRecommendLoginType();

            HSPMashupService.makeHeader(req.header);

            // Unlike the other requests, this one is identified by the common block of session and
            // device IDs rather than by client ID and token.
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);

            AnsGetRecommendLoginType ans = new AnsGetRecommendLoginType();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.sessionId = ans.sessionID;
                loginInfo.loginType = ans.loginTypeRecommendedByServer;
                loginInfo.lastLoginIDPUserID = ans.lastLoggedInIDPUserID;
                loginInfo.defaultNickname = ans.defaultNickname;
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.loginTypeRecommendedByServer);
            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Fills a common request block from the inherited cached device IDs (mMachineID, mMacAddress,
     * mDeviceId) and the current loginInfo.sessionId. The session ID is whatever loginInfo holds
     * until a successful getRecommendLoginType stores the server's value.
     */
    private void setCommonData(LoginReqCommonData commonData) {
        commonData.sessionID = loginInfo.sessionId;
        commonData.serviceDomain = mServiceDomain;
        commonData.machineID = mMachineID;
        commonData.mac = mMacAddress;
        commonData.udid = mDeviceId;
        commonData.gameNo = mGameNo;
        // The same OS number that getToastSilosBiData puts in osNo.
        commonData.osNo = 2;
    }

    @Override
    public String getExtraData() {
        // Returns the raw auto-login token, or an empty string when none is stored, unlike
        // getSessionAuthData, which also checks the online state.
        if(AuthDataManager.loadLoginAuthDataNeo() != null) {
            return AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
        }

        return "";
    }

    /**
     * Tells the server this member is online and returns an HSPResult instead of a HandleResponse.
     * loginInfo and the internal state are left alone. It reads the service domain, game number
     * and member number from HSPServiceDomain and HSPCore rather than the inherited fields. It
     * takes the client ID from LncInfoManager's no-argument overload and builds a fresh BI
     * snapshot rather than reusing silosBiData.
     */
    @Override
    public  HSPResult setOnline() {
        Log.d(TAG, "requestOnlineToast");

        ReqToastSetOnline reqOnline = new ReqToastSetOnline();
        AnsToastSetOnline ansOnline = new AnsToastSetOnline();

        HSPMashupService.makeHeader(reqOnline.header);
        
        reqOnline.serviceDomain = HSPServiceDomain.getServiceDomain();
        reqOnline.gameNo = HSPCore.getInstance().getGameNo();
        reqOnline.memberNo = HSPCore.getInstance().getMemberNo();
        reqOnline.endpoint = "client";
        reqOnline.clientID = LncInfoManager.getIdpClientId();

        if(AuthDataManager.loadLoginAuthDataNeo() != null) {
            reqOnline.token = AuthDataManager.loadLoginAuthDataNeo().getAutoLoginToken();
        }
        // Building the request happens outside the try below, so an exception here reaches the
        // caller instead of becoming a result code.
        reqOnline.biData = getToastSilosBiData();

        try {

            byte[] sendData = reqOnline.Save();
            // syncCall is used instead of requestSync. Its null return is read as a server
            // timeout.
            byte[] receiveData = HSPMashupService.syncCall(sendData);

            // A null answer gives HSP_RESULT_CODE_TIMEOUT, and any exception in Save, the call or
            // Load gives HSP_RESULT_CODE_CONNECTION_FAIL. Both are reported under the "MASHUP"
            // result domain.
            if(receiveData == null) {
                // server timeout login failed
                Log.e(TAG, "HSP Server timeout login failed");
                return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
            }

            ansOnline.Load(receiveData, 0);
            // The status is logged in hex.
            Log.d(TAG, "ansOnline.header.status : " + Integer.toHexString(ansOnline.header.status));

        } catch (Exception e) {
            // login failed
            Log.e(TAG, "login failed", e);
            return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
        }

        // A successful exchange returns the server status, whether or not it is 0, wrapped as a
        // "MASHUP" result.
        return HSPResult.getResult("MASHUP", ansOnline.header.status);
    }
}
