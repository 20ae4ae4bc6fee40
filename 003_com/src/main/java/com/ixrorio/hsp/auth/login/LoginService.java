/*
 * Defines the login API as an abstract base. Its one active implementation is held in a static
 * field: a subclass registers it through setLoginService and callers fetch it with
 * getLoginService. Optional operations have default bodies that return an
 * unsupported-service-domain result or null, so a subclass overrides only what its service domain
 * supports. appLogin and appMapping without a type both funnel into the abstract appLogin with an
 * HSPAuthType.
 */
package com.ixrorio.hsp.auth.login;

import android.app.Activity;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.core.HSPResHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 로그인 기능 중 외부로 노출되는 API를 정의
 * 
 */
public abstract class LoginService {

    private static LoginService loginService;

    protected static Object lock = new Object();

    protected boolean isLoginProcessing = false;
    /**
     * Static, so it is shared by every implementation; subclasses set it and callers read it
     * through getOAuthData.
     */
    protected static OAuthData sOAuthData = null;

    protected static void setLoginService(LoginService loginService) {
        LoginService.loginService = loginService;
    }

    public static LoginService getLoginService() {
        return loginService;
    }
    
    public static OAuthData getOAuthData() {
        return sOAuthData;
    }

    public abstract String getUserId();

    public HSPResult resetAccount() {
        return HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN);
    }

    public abstract void appLogin(Activity act, HSPAuthType authType, final HSPResHandler handler);
    public abstract HSPResult login(final Activity act, final boolean manualLogin);
    public void appLogin(Activity act, final HSPResHandler handler) {
        appLogin(act, HSPAuthType.LOGIN, handler);
    }

    public void appMapping(Activity act, final HSPResHandler handler) {
        appLogin(act, HSPAuthType.MAPPING, handler);
    }

    /**
     * Returns at once unless a subclass overrides it.
     */
    public void waitLoginResult() {

    }

    public boolean isLoginProcessing() {
        return isLoginProcessing;
    }

    /**
     * Toggles suspend through HSPLoginService before storing the flag: true disables suspend and
     * false enables it again.
     */
    public void setIsLoginProcessing(boolean value) {
        if(value) {
            HSPLoginService.disableSuspend();
        } else {
            HSPLoginService.enableSuspend();
        }

        isLoginProcessing = value;
    }

    public enum HSPAuthType {
        LOGIN,
        MAPPING,
    }

    public HSPResult login(final Activity act, final String oAuthProvider) {
        return HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN);
    }

    public HSPResult login(final Activity act, final String oAuthProvider, OAuthData oAuthData) {
        return HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN);
    }
    
    public class IdpData {
        /**
         * Stays -1 until setResultCode is called.
         */
        private int mResultCode = -1;
        /**
         * LinkedHashMap keeps entries in insertion order; putting an existing key replaces its
         * value.
         */
        private Map<String, String> mIdpDataMap = new LinkedHashMap<>();

        public int getResultCode() {
            return mResultCode;
        }

        public void setResultCode(int resultCode) {
            this.mResultCode = resultCode;
        }

        public Map<String, String> getIdpDataMap() {
            return mIdpDataMap;
        }

        public void putIdpDataMap(String key, String value) {
            this.mIdpDataMap.put(key, value);
        }
    }
    
    /**
     * Both overloads return null by default, so callers must handle null for domains that do not
     * override them.
     */
    public IdpData getIdpData() {
        return null;
    }

    public IdpData getIdpData(String act, OAuthData authData) {
        return null;
    }

    public HSPResult mappingToAccount() {
        return HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN);
    }

    public HSPResult logout() {
        return HSPResult.getResult("SERVICEDOMAIN", HSPResultCode.HSP_RESULT_CODE_UNSUPPORTED_SERVICE_DOMAIN);
    }
}
