/*
 * Runs the client side of the login server's account calls and keeps the shared login state in
 * step with the replies. Each call fills a request object, serializes it with Save, sends the
 * bytes through HSPMashupService.requestSync, parses the reply with Load, and turns the header
 * status and return message into a HandleResponse. Replies that log a member in are copied into
 * the inherited loginInfo object, the stored auto-login ticket is saved, replaced or cleared
 * through AuthDataManager, and the internal state is moved to HSP_STATE_MASHUP_ONLINE. Every
 * request except setOnline's carries the common block from setCommonData, and the session-bound
 * calls also attach a token from getSessionAuthData, which advances loginInfo.sequence on each
 * use.
 */
package com.ixrorio.hspls.api;

import android.os.Build;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.DefaultMemberResult;
import com.ixrorio.hsp.auth.login.LoginMemberInfo;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.debug.ProfilingManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.AESCrypto;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.LoginReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqExportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.request.ReqImportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqLogout;
import com.ixrorio.hsp.xdr.hsp13.request.ReqMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.request.ReqResetDevice;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetOnline4;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.request.ReqWithdrawAccount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAutoLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeviceLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsExportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetRecommendLoginType;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGuestLogin;
import com.ixrorio.hsp.xdr.hsp13.response.AnsImportByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsLogout;
import com.ixrorio.hsp.xdr.hsp13.response.AnsMappingByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsResetDevice;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetOnline4;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsWithdrawAccount;
import com.ixrorio.hspls.HandleResponse;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * Instances are not immutable: the bi-data snapshots are fixed at construction, but every call
 * reads and writes the shared loginInfo, so the result of one call, such as the session id or
 * member info, feeds the requests of later calls.
 */
public class IxrorioKRSilosConnectorApi extends SilosConnectorApi {
    /**
     * Key for the network-type entry of silosBiData, kept as a constant because it is the one key
     * filled from the inherited mContext.
     */
    private final static String NETWORKING_TYPE = "NETWORKING_TYPE";

    private static final String TAG = "IxrorioKRSilosConnectorApi";
    /**
     * Device and build details filled once by initSilosBiData. The same map instance is assigned
     * by reference to the biData field of the auto, device, guest, OAuth login, mapping and import
     * requests, so nothing is copied per request, and values such as the client IP or network type
     * are never refreshed after construction.
     */
    private final HashMap<String, String> silosBiData = new HashMap<String, String>();

    /**
     * Extra bi data captured once at construction and sent as extraDataInfo by several requests;
     * setOnline instead reads HSPMashupService.getBiData again on every call, so the two can
     * differ if that value changes later.
     */
    private final String profileBiData;

    /**
     * The superclass constructor runs before this body, so initSilosBiData sees the inherited
     * fields such as mContext with the values they hold at that point.
     */
    public IxrorioKRSilosConnectorApi() {
        initSilosBiData();
        profileBiData = HSPMashupService.getBiData();
    }

    /**
     * Each value is read once here; a null return from any of the helper calls is stored as a null
     * value, since HashMap accepts null values.
     */
    private void initSilosBiData() {
        silosBiData.put("DEVICE_OS", Build.VERSION.RELEASE);
        silosBiData.put("DEVICE_MODEL", Build.MODEL);
        silosBiData.put("TELECOM", NetworkUtil.getNetworkOperatorName());

        silosBiData.put("GAME_CLIENT_VERSION", HSPCore.getInstance().getGameVersion());
        silosBiData.put("MARKET_CODE", HSPCore.getInstance().getConfiguration().getMarketCode());
        silosBiData.put("HSP_VERSION", HSPUtil.getHSPVersion());
        // The only entry that depends on the inherited Android context rather than on static build
        // or network data.
        silosBiData.put(NETWORKING_TYPE, DeviceInfoUtil.getNetworkType(mContext));
        silosBiData.put("CLIENT_IP", NetworkUtil.getLocalIpAddress());
    }

    /**
     * Asks the server which login type to recommend and, on status 0, stores the session id,
     * recommended type, last IDP user id and default nickname in loginInfo. Of the methods in this
     * class it is the only one that assigns loginInfo.sessionId, which setCommonData then copies
     * into every later request.
     */
    @Override
    public HandleResponse getRecommendLoginType() {
        Log.i(TAG, "getRecommendLoginType()");
        try {
            HandleResponse response = new HandleResponse();
            ReqGetRecommendLoginType req = new ReqGetRecommendLoginType();
            HSPMashupService.makeHeader(req.header);
            // The common block sent here carries whatever session id loginInfo held before this
            // call, because the new one is stored only after the reply arrives.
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
            // The recommended type is returned as result data even when the status is non-zero, so
            // callers should check the result code before using it.
            response.setResultData(ans.loginTypeRecommendedByServer);
            return response;
        } catch (Exception e) {
            // Any exception from serializing, sending or parsing is logged and turned into the
            // response built by getErrorMessage instead of propagating.
            Log.e(TAG, e.getMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Logs in again with the stored auto-login ticket, rotates that ticket on success, and for
     * global games then checks an access token found in the reply's extra data against the Graph
     * API endpoint. A failure at any stage clears the stored ticket, so the next attempt is sent
     * without one.
     */
    @Override
    public HandleResponse idpAutoLogin(Map<String, String> idpDataMap) {
        Log.i(TAG, "idpAutoLogin: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();

            ProfilingManager.startTimeMeasure("idpAutoLogin");

            ReqAutoLogin req = new ReqAutoLogin();
            // These three fields are set the same way in the device, guest, OAuth login and import
            // requests; mapByOAuth and exportByOAuth leave them unset.
            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            // A null map is skipped rather than passed to putAll, which would throw.
            if (idpDataMap != null) {
                req.extraData.putAll(idpDataMap);
            }

            // When no ticket is stored, the ticket fields stay at whatever defaults the request
            // class gives them and the server decides the outcome.
            AuthDataManager authData = AuthDataManager.loadLoginAuthData();
            if (authData != null) {
                req.autoLoginTicketID = authData.getAutoLogInAuthDataId();
                req.autoLoginTicket = authData.getAutoLogInAuthData();
            }

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsAutoLogin ans = new AnsAutoLogin();
            ans.Load(ansData, 0);

            // Status 0 marks the member as logged in through auto login and takes member info,
            // encrypted login data, last IDP user id and extra data from the reply.
            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPAutoLogIn.ordinal();
                // Type 3 is the same value loginByOAuth, mapByOAuth and importByOAuth assign;
                // device and guest logins use 1 and the logout-style calls reset it to 0.
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.setLoginEncryptData(ans.encryptData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.extraData = ans.extra;

                // The server issues a fresh ticket with each successful auto login; storing it
                // here replaces the one just used.
                AuthDataManager.saveLoginAuthData(ans.nextAutoLoginTicketID, ans.nextAutoLoginTicket);

                // The state is switched only when it is not online yet, so repeated successful
                // logins do not unlock it again.
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            // This runs for every non-zero status, including the punished cases handled just
            // above, so those also lose the stored ticket.
            if(ans.header.status != 0) {
                Log.d(TAG, "======================>>>>>>>>>>>>>> AuthDataManager.clearLoginAuthData()");
                AuthDataManager.clearLoginAuthData();
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            // memberData is dereferenced whatever the status was; if the reply left it null, the
            // exception is caught below and getErrorMessage's response is returned instead.
            response.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

            ProfilingManager.endTimeMeasure("idpAutoLogin");

            // facebook authentication
            if (ans.header.status == 0 && HSPServiceDomain.isGlobalGame()) {
                Log.d(TAG, "loginInfo.extraData present: " + (loginInfo.extraData != null));
                if (loginInfo.extraData != null) {

                    // A reply without parsable extra data yields a null map, which skips
                    // verification and keeps the server's success result.
                    Map<String, Object> jsonMapData = SimpleJsonParser.json2Map(loginInfo.extraData);
                    if (jsonMapData != null) {
                        // The cast assumes the value is a string; any other type throws
                        // ClassCastException, which the outer catch turns into getErrorMessage's
                        // response.
                        String facebookAccessToken = (String) jsonMapData.get("facebook_access_token");
                        if (!TextUtils.isEmpty(facebookAccessToken)) {
                            HttpUtil.ResponseType responseType = HttpUtil.ResponseType.STRING;
                            HttpGet requestGet = null;
                            String responseData = null;
                            HttpUtil.HttpResult httpResult = null;

                            int statusCode = -1;
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("access_token", facebookAccessToken);

                            // The locale parameter follows the device language: Korean sends "ko",
                            // Japanese sends Locale.JAPANESE.toString(), which is "ja", and any
                            // other language, such as French, falls back to "en_US".
                            if (LocaleUtil.getLocale().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                                param.put("locale", Locale.KOREAN.getLanguage());
                            } else if (LocaleUtil.getLocale().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                                param.put("locale", Locale.JAPANESE.toString());
                            } else {
                                param.put("locale", Locale.US.toString());
                            }

                            // The token and locale become query parameters of a GET to the public
                            // /me endpoint, which answers 200 only when the token is accepted.
                            String verifyUrl = StringUtil.makeRequestURLString("https://graph.facebook.com/me", param);
                            Log.d(TAG, "Facebook verifyAuthentication");

                            requestGet = new HttpGet(verifyUrl);
                            try {
                                httpResult = HttpUtil.queryRESTurl(requestGet, responseType);
                                if (httpResult != null) {
                                    statusCode = httpResult.getStatusCode();
                                    responseData = (String)httpResult.getContent();
                                    // A non-200 answer, for example 400, replaces the result code
                                    // with that HTTP status and the result string with the body,
                                    // and clears the stored ticket. loginInfo and the online state
                                    // set above are left as they are, so callers must rely on the
                                    // result code.
                                    if (statusCode != 200) {
                                        response.setResultCode(statusCode);
                                        response.setResultString(responseData);
                                        AuthDataManager.clearLoginAuthData();
                                    }
                                } else {
                                    response.setResultCode(HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
                                    response.setResultString("Facebook connection Fail!!" );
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
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Sends the current session token and, on status 0 or HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR,
     * refreshes loginInfo from the server's view of the login. The boolean result data is
     * isLoggedIn() as evaluated after that update.
     */
    @Override
    public HandleResponse checkLoginStatus(Map<String, String> idpDataMap) {
        Log.i(TAG, "checkLoginStatus: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();
            ReqCheckLoginStatus req = new ReqCheckLoginStatus();

            // Building the token increments loginInfo.sequence even when the request later fails;
            // when the client is not logged in, an empty string is sent.
            req.sessionAuthData = getSessionAuthData();

            if (idpDataMap != null) {
                req.extraData.putAll(idpDataMap);
            }

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsCheckLoginStatus ans = new AnsCheckLoginStatus();
            ans.Load(ansData, 0);
            // HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR is treated like success for updating state,
            // yet it is still returned as the result code so callers can tell the two apart.
            if (ans.header.status == 0 || ans.header.status == HSPResultCode.HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR) {
                loginInfo.setLoginStatus(ans.loginStatus);
                loginInfo.loginType = ans.loginTypeRecommendedByServer;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.lastLoggedInIDPUserID;
                // The default nickname comes from the member data here, whereas
                // getRecommendLoginType takes it from a dedicated reply field.
                loginInfo.defaultNickname = ans.memberData.oAuthUserNickName;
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
     * Same token and state-update rules as checkLoginStatus, but the request also names the
     * current member and carries the profile bi data, and no result data is returned.
     */
    @Override
    public HandleResponse updateLoginStatus(Map<String, String> idpDataMap) {
        Log.i(TAG, "updateLoginStatus: " + idpDataMap);
        try {
            HandleResponse response = new HandleResponse();
            ReqUpdateLoginStatus req = new ReqUpdateLoginStatus();

            req.sessionAuthData = getSessionAuthData();

            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            if (idpDataMap != null) {
                req.extraData.putAll(idpDataMap);
            }

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            // loginMemberInfo must be non-null here; after logout, withdrawal or reset it is null,
            // and the resulting exception makes this call return getErrorMessage's response.
            req.memberNo = loginInfo.loginMemberInfo.memberNo;

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsUpdateLoginStatus ans = new AnsUpdateLoginStatus();
            ans.Load(ansData, 0);
            if (ans.header.status == 0 || ans.header.status == HSPResultCode.HSP_RESULT_CODE_LINE_TALK_SERVER_ERROR) {
                loginInfo.setLoginStatus(ans.loginStatus);
                loginInfo.loginType = ans.loginTypeRecommendedByServer;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.lastLoggedInIDPUserID;
                loginInfo.defaultNickname = ans.memberData.oAuthUserNickName;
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
     * Logs in with the device identity alone. Success sets loginType 1 and the device-login status
     * and clears any stored auto-login ticket, so a later idpAutoLogin is sent without one.
     */
    @Override
    public HandleResponse deviceLogin() {
        Log.i(TAG, "deviceLogin()");
        try {
            HandleResponse response = new HandleResponse();
            ReqDeviceLogin req = new ReqDeviceLogin();
            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsDeviceLogin ans = new AnsDeviceLogin();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.setLoginEncryptData(ans.encryptData);
                loginInfo.loginStatus = LogInStatus.Status_DeviceLogIn.ordinal();
                loginInfo.loginType = 1;
                loginInfo.extraData = ans.extra;
                // A device login does not keep the IDP ticket, so it is dropped here rather than
                // left for idpAutoLogin to reuse.
                AuthDataManager.clearLoginAuthData();
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Logs in as a guest, reusing the GUEST_UUID saved from an earlier guest login when one exists
     * so the server can return the same guest account.
     */
    @Override
    public HandleResponse guestLogin() {
        Log.i(TAG, "guestLogin()");
        try {
            HandleResponse response = new HandleResponse();
            ReqGuestLogin req = new ReqGuestLogin();
            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            // When nothing is stored, the request goes out without GUEST_UUID.
            if (GuestLoginDataManager.hasGuestLoginUUID()) {
                String guestUUID = GuestLoginDataManager.loadGuestLoginUUID();

                // The stored value must be a JSON object with a GUEST_UUID key; malformed data or
                // a missing key throws JSONException, which the outer catch turns into
                // getErrorMessage's response.
                JSONObject obj = new JSONObject(guestUUID);
                req.extraData.put("GUEST_UUID", obj.get("GUEST_UUID"));
            }

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsGuestLogin ans = new AnsGuestLogin();
            ans.Load(ansData, 0);
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.setLoginEncryptData(ans.encryptData);
                loginInfo.loginStatus = LogInStatus.Status_DeviceLogIn.ordinal();
                loginInfo.loginType = 1;
                loginInfo.extraData = ans.extra;
                // The reply's extra data is persisted for the guest path; unlike deviceLogin, the
                // auto-login ticket is neither saved nor cleared.
                GuestLoginDataManager.saveLoginAuthData(ans.extra);
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
            }

            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);
            response.setResultData(ans.memberData.memberNo);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

            return response;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Logs in with provider credentials, stores member and encrypted login data, and saves the
     * next auto-login ticket so a later idpAutoLogin can run without new credentials.
     */
    @Override
    public HandleResponse loginByOAuth(String oAuthProvider, OAuthData oAuthData, Map<String, String> idpDataMap) {
        Log.i(TAG, "loginByOAuth: " + idpDataMap);
        // This line runs outside the try block, so a null oAuthData throws straight to the caller
        // instead of becoming an error response.
        Log.i(TAG, "oAuthData channel id: " + oAuthData.extra);
        try {
            HandleResponse response = new HandleResponse();
            ReqLoginByOAuth req = new ReqLoginByOAuth();
            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getLoginReqOAuthData();
            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";

            if (idpDataMap != null) {
                req.extraData.putAll(idpDataMap);
            }

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsLoginByOAuth ans = new AnsLoginByOAuth();
            ans.Load(ansData, 0);
            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.setLoginEncryptData(ans.encryptData);
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.extraData = ans.extra;

                // This is where a ticket first gets stored after a fresh provider login;
                // idpAutoLogin later sends it and replaces it.
                AuthDataManager.saveLoginAuthData(ans.nextAutoLoginTicketID, ans.nextAutoLoginTicket);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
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

    @Override
    public HandleResponse mappingDeviceToIdp(String oAuthProvider, OAuthData oAuthData) {
        return null;
    }

    /**
     * Links provider credentials to the current member. Unlike loginByOAuth it sends no
     * extraDataInfo or endpoint, does not replace the encrypted login data, and has no branch for
     * punished users, though it does save the next auto-login ticket.
     */
    @Override
    public HandleResponse mapByOAuth(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "mapByOAuth()");
        try {
            HandleResponse response = new HandleResponse();
            ReqMappingByOAuth req = new ReqMappingByOAuth();
            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getLoginReqOAuthData();
            req.biData = silosBiData;

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsMappingByOAuth ans = new AnsMappingByOAuth();
            ans.Load(ansData, 0);
            // Only status 0 changes loginInfo; any other status leaves the previous login state in
            // place.
            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.lastLoginIDPUserID = ans.memberData.oAuthUserID;
                loginInfo.extraData = ans.extra;

                AuthDataManager.saveLoginAuthData(ans.nextAutoLoginTicketID, ans.nextAutoLoginTicket);

                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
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

    /**
     * Logs in through provider credentials as an import. On success it stores encrypted login data
     * like loginByOAuth but clears the stored auto-login ticket instead of saving a new one.
     */
    @Override
    public HandleResponse importByOAuth(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "importByOAuth()");
        try {
            HandleResponse response = new HandleResponse();
            ReqImportByOAuth req = new ReqImportByOAuth();
            req.biData = silosBiData;
            req.extraDataInfo = profileBiData;
            req.endpoint = "client";
            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getLoginReqOAuthData();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsImportByOAuth ans = new AnsImportByOAuth();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginStatus = LogInStatus.Status_IDPLogIn.ordinal();
                loginInfo.loginType = 3;
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.setLoginEncryptData(ans.encryptData);
                loginInfo.extraData = ans.extra;
                // With the ticket cleared, the next idpAutoLogin is sent without one and fails on
                // the server side unless another login stores a new ticket first.
                AuthDataManager.clearLoginAuthData();
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if (ans.header.status == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER || ans.header.status == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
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

    /**
     * On status 0 refreshes member info and extra data; on status 1 drops the login entirely,
     * resetting status, type, nickname and member info and clearing the stored ticket. Other
     * statuses leave loginInfo untouched.
     */
    @Override
    public HandleResponse exportByOAuth(String oAuthProvider, OAuthData oAuthData) {
        Log.i(TAG, "exportByOAuth()");
        try {
            HandleResponse response = new HandleResponse();
            ReqExportByOAuth req = new ReqExportByOAuth();
            req.oAuthProvider = oAuthProvider;
            req.oAuthData = oAuthData.getLoginReqOAuthData();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsExportByOAuth ans = new AnsExportByOAuth();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = LoginMemberInfo.createLoginMemberInfo(ans.memberData);
                loginInfo.extraData = ans.extra;
                if (HSPInternalState.getCurrentState() != HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
                    HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
                }
            } else if(ans.header.status == 1) {
                loginInfo.loginMemberInfo = null;
                loginInfo.defaultNickname = null;
                loginInfo.loginStatus = LogInStatus.Status_NotLogIn.ordinal();
                loginInfo.loginType = 0;
                AuthDataManager.clearLoginAuthData();
            }
            // No result data is set, unlike the login calls, which return the member number.
            response.setResultCode(ans.header.status);
            response.setResultString(ans.returnMessage);

            DeviceInfoUtil.loadMacAddressFromDevice(mContext);

            return response;
        } catch (Exception e) {
            // Failures here are logged at debug level, while the other calls log at error level.
            Log.d(TAG, e.getLocalizedMessage(), e);
            return getErrorMessage(e);
        }
    }

    /**
     * Ends the session on the server and, on status 0, clears member info, status, type and the
     * stored ticket; the default nickname is taken from the reply rather than cleared.
     */
    @Override
    public HandleResponse logout() {
        Log.i(TAG, "logout()");
        try {
            HandleResponse response = new HandleResponse();
            ReqLogout req = new ReqLogout();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsLogout ans = new AnsLogout();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                // Keeping the server's default nickname lets a logged-out client still show one,
                // whereas withdrawAccount and resetDevice set it to null.
                loginInfo.defaultNickname = ans.defaultNickname;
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
     * Removes the account on the server; on status 0 resets loginInfo to not logged in and clears
     * the stored ticket, like logout but with the nickname set to null.
     */
    @Override
    public HandleResponse withdrawAccount() {
        Log.i(TAG, "withdrawAccount()");
        try {
            HandleResponse response = new HandleResponse();
            ReqWithdrawAccount req = new ReqWithdrawAccount();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsWithdrawAccount ans = new AnsWithdrawAccount();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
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

    /**
     * Asks the server to reset this device; on status 0 clears the local login and stored ticket
     * and marks the status as Status_Reset rather than Status_NotLogIn.
     */
    @Override
    public HandleResponse resetDevice() {
        Log.i(TAG, "resetDevice()");
        try {
            HandleResponse response = new HandleResponse();
            ReqResetDevice req = new ReqResetDevice();

            HSPMashupService.makeHeader(req.header);
            setCommonData(req.commonData);

            byte[] reqData = req.Save();
            byte[] ansData = HSPMashupService.requestSync(reqData);
            AnsResetDevice ans = new AnsResetDevice();
            ans.Load(ansData, 0);

            if (ans.header.status == 0) {
                loginInfo.loginMemberInfo = null;
                loginInfo.defaultNickname = null;
                loginInfo.loginStatus = LogInStatus.Status_Reset.ordinal();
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
    public DefaultMemberResult getDefaultMemberResult(boolean upperCase) {
        return null;
    }

    @Override
    public HandleResponse releaseDevice() {
        return null;
    }

    /**
     * Builds the session token sent by checkLoginStatus and updateLoginStatus: a 24-digit
     * zero-padded session id followed by the hex of an encrypted XDR message holding the
     * copy-prevention tag, session id, sequence and timestamp. Returns an empty string when not
     * logged in, when the session key or IV is missing, or when anything throws.
     */
    @Override
    public String getSessionAuthData() {
        Log.i(TAG,  "getSessionAuthData()");
        String token = null;
        try {
            if (isLoggedIn()) {
                XDRProtocol.HSPLSXDRSessionAuthData_v1_003 req = new XDRProtocol.HSPLSXDRSessionAuthData_v1_003();

                // This check comes before the sequence is advanced, so a missing key or IV leaves
                // loginInfo.sequence unchanged.
                if (loginInfo.sessionKey == null || loginInfo.sessionIv == null) {
                    return "";
                }

                ByteArrayOutputStream reqOutStream = new ByteArrayOutputStream();
                ByteArrayOutputStream ansOutStream = new ByteArrayOutputStream();

                // loginEncryptData is set by the login calls that receive encrypted data; if it is
                // null here, the exception is caught and the method returns an empty string.
                req.copyPreventionTag_ = loginInfo.loginEncryptData.copyPreventionTag;
                req.sessionId_ = loginInfo.sessionId;
                // Pre-increment means each token uses a new sequence: with sequence 4, this token
                // carries 5 and loginInfo keeps 5 for the next call.
                req.sequence_ = ++loginInfo.sequence;
                // Milliseconds since the epoch, taken from the device clock.
                req.timestamp_ = new Date().getTime();
                req.Save(reqOutStream);

                XDRProtocol.HSPLSXDREncryptedMessage_v1_003 ans = new XDRProtocol.HSPLSXDREncryptedMessage_v1_003();
                // 2 = AES encryption
                ans.type_ = 2;
                // The serialized inner message is encrypted with the session key and IV, then
                // wrapped in the outer message whose type field marks the encryption.
                byte[] encData = AESCrypto.encrypt(loginInfo.sessionKey, loginInfo.sessionIv, reqOutStream.toByteArray());
                ans.value_ = ByteUtil.toVector(encData);
                ans.Save(ansOutStream);

                String authData = ByteUtil.toHexString(ansOutStream.toByteArray());
                // A session id of 12345 becomes "000000000000000000012345", so the token is that
                // prefix followed by the hex digits of the wrapped message.
                String sessionStr = String.format("%024d",  loginInfo.sessionId);
                token = sessionStr + authData;

                Log.i(TAG, "HSP Ticket created");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            return "";
        }
        // token is still null here when isLoggedIn() was false, which gives the empty string.
        if (token == null)
            token = "";

        return token;
    }

    /**
     * These three methods only delegate to the static data managers, so their answers reflect
     * stored data rather than anything in loginInfo.
     */
    @Override
    public boolean hasLoginAuthData() {
        return AuthDataManager.hasLoginAuthData();
    }

    @Override
    public boolean hasGuestLoginAuthData() {
        return GuestLoginDataManager.hasGuestLoginUUID();
    }

    @Override
    public void deleteGuestLoginAuthData() {
        GuestLoginDataManager.deleteGuestLoginUUID();
    }

    /**
     * Overwrites every field of the common block from the current session id and the inherited
     * device and game fields; each request method calls it after makeHeader and before Save, so
     * changes to those fields show up in the next request.
     */
    private void setCommonData(LoginReqCommonData commonData) {
        commonData.sessionID = loginInfo.sessionId;
        commonData.serviceDomain = mServiceDomain;
        commonData.machineID = mMachineID;
        commonData.mac = mMacAddress;
        commonData.udid = mDeviceId;
        commonData.gameNo = mGameNo;
        // The same OS number that setOnline writes into its request.
        commonData.osNo = 2;
    }

    /**
     * Reports the member online through a separate path: it authenticates with the ticket from
     * HSPCore instead of a session token, sends through syncCall instead of requestSync, and
     * returns an HSPResult rather than a HandleResponse.
     */
    @Override
    public HSPResult setOnline() {
        Log.d(TAG, "requestOnline4");
        AnsSetOnline4 ansOnline = new AnsSetOnline4();

        ReqSetOnline4 reqOnline = new ReqSetOnline4();
        HSPMashupService.makeHeader(reqOnline.header);
        reqOnline.header.authTicket = HSPCore.getInstance().getTicket();

        // Read afresh on each call, unlike the profileBiData snapshot the login calls send.
        reqOnline.extraDataInfo = HSPMashupService.getBiData();
        reqOnline.endpoint = "client";
        // Member and game numbers come from HSPCore rather than from loginInfo or the inherited
        // fields used by setCommonData.
        reqOnline.memberNo = HSPCore.getInstance().getMemberNo();
        reqOnline.osNo = 2;
        reqOnline.gameNo = HSPCore.getInstance().getGameNo();
        try {
            byte[] sendData = reqOnline.Save();
            byte[] receiveData = HSPMashupService.syncCall(sendData);

            // A null reply from syncCall is reported as a timeout, while an exception from sending
            // or parsing below is reported as a connection failure.
            if (receiveData == null) {
                Log.e(TAG, "HSP Server timeout login failed");
                return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
            } else {
                ansOnline.Load(receiveData, 0);
                // The status is logged in hex, so status 4097 appears as "1001".
                Log.d(TAG, "ansOnline.header.status : " + Integer.toHexString(ansOnline.header.status));
            }
        } catch (Exception e) {
            Log.e(TAG, "login failed", e);
            return HSPResult.getResult("MASHUP", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
        }

        // Reached only when a reply was parsed; the server status, zero or not, becomes the result
        // code.
        return HSPResult.getResult("MASHUP", ansOnline.header.status);
    }
}
