/*
 * Connects the Kakao SDK to the HSP login service. initialize configures the SDK from the "kakao"
 * LNC IdP info, restores the saved tokens, registers the welcome views and installs the single
 * service instance; every other member needs the kakao instance it creates. appLogin opens
 * KakaoLoginActivity or replays a stored activity result, and its response handler turns the
 * returned tokens into sOAuthData before handleSuccess or handleError completes the login. Those
 * two methods signal waitLoginResult through the inherited lock and the isLoginProcessing flag.
 * logout, resetAccount and getIdpData each run an SDK call on the UI thread and block their caller
 * on a MutexLock until a callback releases it.
 */
package com.ixrorio.hsp.auth.login.kakao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.kakao.view.KakaoWelcomeView;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final public class KakaoLoginService extends LoginService {

    private final static String TAG = "KakaoLoginService";
    /**
     * Name of the private SharedPreferences file that holds the token pair.
     */
    private final static String PREF_KEY = "hsp.kakao.auth.pref.key";
    private final static String PREF_ACCESS_TOKEN = "access_token";
    private final static String PREF_REFRESH_TOKEN = "refresh_token";
    private static Kakao kakao;

    private static String channelId;
    private static String clientSecret;
    /**
     * Set on each appLogin. KakaoLoginActivity.onCreate and onActivityResult read it, so it always
     * answers the HSPResHandler of the latest appLogin call.
     */
    private static KakaoResponseHandler responseHandler;
    /**
     * A result that arrived while no login was processing, kept so that login or appLogin can
     * replay it to the SDK later.
     */
    private static class ActivityResult {
        int requestCode;
        int resultCode;
        Intent data;
    }

    private static ActivityResult activityResult;
    /**
     * Filled by getIdpData's success callback and empty until then.
     */
    private String userId="";

    private KakaoLoginService() {
    }

    public static void initialize(Context context) {
        final String IDP_NAME = "kakao";
        LncIdpInfo lncIdpInfo = LncInfoManager.getIdpInfo(IDP_NAME);
        KakaoLoginService.channelId = lncIdpInfo.getId();
        KakaoLoginService.clientSecret = lncIdpInfo.getSecret();
        String clientRedirectUri = IDP_NAME + channelId + "://exec";
        try {
            kakao = new Kakao(context, channelId, clientSecret, clientRedirectUri);
        } catch (Exception e) {
            Log.e(TAG, "Kakao Instance initialization failed", e);
            throw new RuntimeException(e);
        }
        // The debug level "NONE", in any letter case, selects the SDK's Release log level; any
        // other value selects Debug.
        if ("NONE".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getDebugLevel())) {
            kakao.setLogLevel(Kakao.LogLevel.Release);
        } else {
            kakao.setLogLevel(Kakao.LogLevel.Debug);
        }

        // Verify Activity Existence
        String kakaoLoginActivity = KakaoLoginActivity.class.getName();
        Log.d(TAG, "Check activity : " + kakaoLoginActivity);
        try {
            // The lookup throws if the activity is not declared for this package. The code turns
            // that into a RuntimeException, so the missing declaration fails initialization rather
            // than the first login.
            context.getPackageManager().getActivityInfo(
                    new ComponentName(context, kakaoLoginActivity),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Not found Activity : " + kakaoLoginActivity);
        }

        final SharedPreferences pref = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);

        // Persist tokens whenever the Kakao instance updates them
        Kakao.KakaoTokenListener tokenListener = new Kakao.KakaoTokenListener() {
            @Override
            public void onSetTokens(String accessToken, String refreshToken) {
                Log.d(TAG, "onSetTokens");
                // If either token is empty, both keys are removed, so the stored pair is never
                // left half updated.
                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
                    pref.edit().remove(PREF_ACCESS_TOKEN).remove(PREF_REFRESH_TOKEN).commit();
                } else {
                    pref.edit().putString(PREF_ACCESS_TOKEN, accessToken).putString(PREF_REFRESH_TOKEN, refreshToken).commit();
                }
            }

        };
        kakao.setTokenListener(tokenListener);
        // A missing token is read as null, and both values go to the SDK as they are.
        String accessToken = pref.getString(PREF_ACCESS_TOKEN, null);
        String refreshToken = pref.getString(PREF_REFRESH_TOKEN, null);
        kakao.setTokens(accessToken, refreshToken);

        viewInitialize();
        // The constructor is private, so the instance registered here is the only one.
        setLoginService(new KakaoLoginService());
    }

    /**
     * Reads the token that the listener saved rather than asking the SDK. It returns "" when none
     * is stored.
     */
    private static String getAccessToken() {
        SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        return pref.getString(PREF_ACCESS_TOKEN, "");
    }

    private static void viewInitialize() {
        HSPUiFactory.registerUiUri("auth.welcome", KakaoWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
        HSPUiFactory.registerUiUri("auth.login", KakaoWelcomeView.class.getName(), "_topbarShow=false&_gnbShow=false");
    }

    public static Kakao getKakaoInstance() {
        return kakao;
    }

    @Override
    public HSPResult login(Activity activity, boolean manualLogin) {
        Log.i(TAG, "login: " + manualLogin);
        // Clears the flag so a stale value from an earlier attempt cannot affect this call.
        isLoginProcessing = false;
        HSPResult result;
        if (sOAuthData != null) {
            // 1. with OAuth Data
            result = HSPSilosService.loginByOAuth("kakao", sOAuthData);
            // OAuth data is used only once. If it fails, a manual login falls back to Silos login,
            // while an automatic login returns the failure.
            sOAuthData = null;
            if(!result.isSuccess() && manualLogin) {
                result = HSPSilosService.silosLogin(activity, manualLogin);
            }
        } else if (activityResult != null) {
            // 2. with activity result.
            // Contract Kakao OAuth by service.appLogin()
            final MutexLock resultLoginLock = MutexLock.createLock();
            final String RESULT_KEY = "HSPResult";

            appLogin(activity, HSPAuthType.LOGIN, new HSPResHandler() {
                @Override
                public void onReceive(Object context, HSPResult result, byte[] recData) {
                    resultLoginLock.setData(RESULT_KEY, result);
                    resultLoginLock.unlock();
                }
            });
            resultLoginLock.lock();
            result = (HSPResult) resultLoginLock.getData(RESULT_KEY);
            // Cleared so the same stored activity result is not replayed on the next login.
            activityResult = null;
        } else {
            // 3. otherwise fall back to Silos login.
            result = HSPSilosService.silosLogin(activity, manualLogin);
        }
        return result;
    }

    @Override
    public HSPResult logout() {
        Log.d(TAG, "logout()");
        final MutexLock waitLock = MutexLock.createLock();
        final String STATUS_KEY = "status";
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kakao.logout(new KakaoResponseHandler(ResourceUtil.getContext()){
                    @Override
                    public void onComplete(final int httpStatus, final int kakaoStatus, final JSONObject result) {
                        Log.d(TAG, "logout onComplete: kakaoStatus=" + kakaoStatus + ",result=" + result);
                        waitLock.setData(STATUS_KEY, kakaoStatus);
                        waitLock.unlock();
                    }

                    @Override
                    public void onError(final int httpStatus, final int kakaoStatus, final JSONObject result) {
                        Log.d(TAG, "logout onError: kakaoStatus=" + kakaoStatus + ",result=" + result);
                        waitLock.setData(STATUS_KEY, kakaoStatus);
                        waitLock.unlock();
                    }
                });
            }
        });
        // The wait lasts at most 5000 ms. If no callback has stored a status by then, statusData
        // is null, the instanceof test fails and a timeout result is returned.
        waitLock.lock(5000);

        Object statusData = waitLock.getData(STATUS_KEY);
        if (statusData instanceof Integer) {
            int kakaoStatus = (Integer) statusData;
            // A non-negative Kakao status counts as success. A negative one is passed on as the
            // result code, so -500 becomes code -500 under "LOGINSERVICE".
            if (kakaoStatus >= 0) {
                return HSPResult.getSuccessResult("LOGINSERVICE");
            } else {
                return HSPResult.getResult("LOGINSERVICE", kakaoStatus);
            }
        }
        return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
    }

    @Override
    public HSPResult resetAccount() {
        Log.d(TAG, "resetAccount()");
        final MutexLock waitLock = MutexLock.createLock();
        final String STATUS_KEY = "status";
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kakao.unregister(new KakaoResponseHandler(ResourceUtil.getContext()){
                    @Override
                    public void onComplete(final int httpStatus, final int kakaoStatus, final JSONObject result) {
                        Log.d(TAG, "unregister onComplete: kakaoStatus=" + kakaoStatus + ",result=" + result);
                        waitLock.setData(STATUS_KEY, kakaoStatus);
                        waitLock.unlock();
                    }

                    @Override
                    public void onError(final int httpStatus, final int kakaoStatus, final JSONObject result) {
                        Log.d(TAG, "unregister onError: kakaoStatus=" + kakaoStatus + ",result=" + result);
                        waitLock.setData(STATUS_KEY, kakaoStatus);
                        waitLock.unlock();
                    }
                });
            }
        });
        waitLock.lock(5000);

        Object statusData = waitLock.getData(STATUS_KEY);
        if (statusData instanceof Integer) {
            int kakaoStatus = (Integer) statusData;
            if (kakaoStatus >= 0) {
                return HSPResult.getSuccessResult("LOGINSERVICE");
            } else {
                return HSPResult.getResult("LOGINSERVICE", kakaoStatus);
            }
        }

        return HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
    }

    @Override
    public IdpData getIdpData() {
        Log.d(TAG, "getIdpData");
        final MutexLock waitLock = MutexLock.createLock();

        final IdpData idpData = new IdpData();
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kakao.localUser(new KakaoResponseHandler(ResourceUtil.getContext()) {
                    @Override
                    protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
                        Log.d(TAG, "onComplete:" + kakaoStatus + " : " + result);
                        // optString returns "" when "user_id" is absent, so getUserId never
                        // returns null after this callback.
                        userId = result.optString("user_id");
                        idpData.setResultCode(kakaoStatus);
                        final String IDP_CLIENT_ID = "CLIENT_ID";
                        final String IDP_ACCESS_TOKEN = "ACCESS_TOKEN";

                        // The client id and saved access token go in first, then every key of the
                        // response is copied as a string.
                        idpData.putIdpDataMap(IDP_CLIENT_ID, channelId);
                        idpData.putIdpDataMap(IDP_ACCESS_TOKEN, getAccessToken());

                        Iterator<String> keyIterator = result.keys();
                        String key;
                        while (keyIterator.hasNext()) {
                            key = keyIterator.next();
                            idpData.putIdpDataMap(key, result.optString(key));
                            Log.d(TAG, "KAKAO KEY => " + key + " : VALUE => " + result.optString(key));
                        }
                        waitLock.unlock();
                    }

                    @Override
                    protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
                        Log.d(TAG, "onError:" + kakaoStatus + " : " + result);
                        idpData.setResultCode(kakaoStatus);
                        // The error response may be null, in which case only the result code is
                        // set.
                        if (result != null) {
                            Iterator<String> keyIterator = result.keys();
                            String key;
                            while (keyIterator.hasNext()) {
                                key = keyIterator.next();
                                idpData.putIdpDataMap(key, result.optString(key));
                            }
                        }
                        waitLock.unlock();
                    }
                });
            }
        });
        waitLock.lock();

        return idpData;
    }

    @Override
    public void waitLoginResult() {
        Log.i(TAG, "waitLoginResult IN");
        synchronized (lock) {
            if (isLoginProcessing) {
                long waitTime = 20000;
                try {
                    Log.d(TAG, "waitLoginResult wait IN");
                    lock.wait(waitTime);
                    Log.d(TAG, "waitLoginResult wait OUT");
                } catch (InterruptedException e) {
                    Log.e(TAG, e.toString());
                }
                isLoginProcessing = false;
            }
        }
        Log.i(TAG, "waitLoginResult OUT");
    }

    @Override
    public String getUserId() {
        return userId;
    }

    //----------------------------------

    @Override
    public void appLogin(final Activity activity, final HSPAuthType authType, final HSPResHandler handler) {
        // A null activity is rejected before anything is scheduled on the UI thread.
        Log.d(TAG, "appLogin: " + activityResult);
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set on the UI thread before the handler exists. onActivityResult
                // therefore sends results straight to the SDK from here on.
                isLoginProcessing = true;
                responseHandler = new KakaoResponseHandler(activity) {
                    @Override
                    public void onComplete(final int httpStatus, final int kakaoStatus, final JSONObject resultJson) {
                        Log.d(TAG, "appLogin onComplete:" + kakaoStatus);
                        try {
                            // If any of access_token, refresh_token or expires_in is missing, a
                            // JSONException is thrown and the login ends through handleError.
                            String accessToken = resultJson.getString("access_token");
                            String refreshToken = resultJson.getString("refresh_token");
                            long expires = resultJson.getLong("expires_in");
                            sOAuthData = OAuthData.createOAuth2Data(accessToken, refreshToken, expires);
                            // The login screen is finished before the result is delivered, on both
                            // success and error.
                            KakaoLoginActivity.requestDestroy();
                            handleSuccess(handler);
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString(), e);
                            handleError(handler, kakaoStatus);
                        }
                    }

                    @Override
                    public void onError(final int httpStatus, final int kakaoStatus, final JSONObject resultJson) {
                        Log.d(TAG, "appLogin onError:" + kakaoStatus + " : " + resultJson);
                        KakaoLoginActivity.requestDestroy();
                        handleError(handler, kakaoStatus);
                    }
                };

                // With no stored result, the new activity's onCreate starts the SDK login with
                // responseHandler. Otherwise the stored result is replayed to the SDK directly.
                if (activityResult == null) {
                    // start the Kakao login flow
                    Intent intent = new Intent(activity, KakaoLoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    kakao.onActivityResult(activityResult.requestCode, activityResult.resultCode, activityResult.data, activity, responseHandler);
                }
            }
        });
    }

    /**
     * While a login is processing, the result goes straight to the SDK with the current handler.
     * Otherwise it is stored for a later replay and the login activity is finished.
     */
    public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);

        LoginService loginService = getLoginService();
        if (loginService != null && loginService.isLoginProcessing()) {
            kakao.onActivityResult(requestCode, resultCode, data, ResourceUtil.getActivity(), responseHandler);
        } else {
            activityResult = new ActivityResult();
            activityResult.requestCode = requestCode;
            activityResult.resultCode = resultCode;
            activityResult.data = data;
            KakaoLoginActivity.requestDestroy();
        }
    }

    static KakaoResponseHandler getResponseHandler() {
        return responseHandler;
    }

    private void handleSuccess(final HSPResHandler handler) {
        // Runs on the thread pool, not in the SDK callback.
        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                HSPResult result = HSPResult.getSuccessResult("LOGINSERVICE");
                synchronized (lock) {
                    // loginByOAuth runs only while the login is still processing, that is, before
                    // waitLoginResult has timed out. Missing OAuth data gives the Kakao login
                    // failure code.
                    if (isLoginProcessing) {
                        if (sOAuthData != null) {
                            result = HSPSilosService.loginByOAuth("kakao", sOAuthData);
                        } else {
                            result = HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_KAKAO_LOGIN_FAIL);
                        }
                        isLoginProcessing = false;
                        lock.notifyAll();
                        Log.d(TAG, "notify to waitLoginResult");
                    }
                }
                // The handler receives sOAuthData as context together with the final result.
                HandlerDelegator.delegateEventHolder(handler, sOAuthData, result);
            }
        });
    }

    private void handleError(HSPResHandler handler, int kakaoStatus) {
        Log.i(TAG, "handleError() : " + kakaoStatus);
        // All pending login state is cleared under the lock and any waiter is woken before the
        // error is delivered.
        synchronized (lock) {
            isLoginProcessing = false;
            sOAuthData = null;
            activityResult = null;
            lock.notifyAll();
            Log.d(TAG, "notify to waitLoginResult");
        }
        // Kakao status -500 is reported as a user cancel; any other status is passed on as the
        // result code.
        if(kakaoStatus == -500) {
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_USER_CANCELED));
        } else {
            HandlerDelegator.delegateEventHolder(handler, null,
                    HSPResult.getResult("LOGINSERVICE", kakaoStatus));
        }
    }
}
