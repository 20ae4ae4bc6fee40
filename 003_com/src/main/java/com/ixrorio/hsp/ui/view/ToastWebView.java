/*
 * Extends the web view for sign-in pages that hand an OAuth token back to the app. A JavaScript
 * bridge object is added under the provider name taken from the URI. When a page titled as a login
 * or certification result finishes loading, the view calls that bridge with the text of the
 * element whose id is result. The bridge parses that JSON, builds OAuth data and passes it to
 * loginByOAuth, which subclasses implement. handleResult turns a login result into closing the
 * views or showing an error. Resume and pause lock and unlock the shared UI state while this view
 * is in front.
 */
package com.ixrorio.hsp.ui.view;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ToastWebView extends HSPWebView {
    protected static final String TAG = "ToastWebView";

    /**
     * This value serves both as the JavaScript interface name and inside the script run in
     * onPageFinished, so the two must match.
     */
    protected String mOAuthProvider;
    /**
     * Passed as the channel id into the OAuth data built by the bridge.
     */
    protected String mChannelId;
    /**
     * Set to "N" when the mappingOverwriteYN parameter is missing or empty.
     */
    protected String mOverwriteYN;

    public ToastWebView(HSPUiUri uri) {
        super(uri);
        mOAuthProvider = uri.getParameter("oAuthProviderName");
        String overwriteYN = uri.getParameter("mappingOverwriteYN");
        if (StringUtil.isEmpty(overwriteYN)) {
            mOverwriteYN = "N";
        } else {
            mOverwriteYN = overwriteYN;
        }

        // Added in the constructor before any page loads, so the bridge name exists by the time
        // onPageFinished calls it.
        mWebView.addJavascriptInterface(new GetJsonJavaScriptInterface(), mOAuthProvider);
    }

    public class GetJsonJavaScriptInterface {
        @JavascriptInterface
        public void getOAuthToken(String str) {
            String result = "";
            String OAuthToken = "";
            String accessTokenSecret = "";
            String expiresIn = "";

            Log.d(TAG, "getOAuthToken");
            
            try {
                JSONObject json = new JSONObject(str);
                // If the errorType key is missing, a JSONException is thrown and only printed, so
                // no login and no dialog follow.
                result = json.getString("errorType");

                // Any errorType other than success, ignoring case, shows a login failure dialog,
                // and clicking it closes this view.
                if (!result.equalsIgnoreCase("success")) {
                    HSPResultUtil.showErrorAlertDialog(HSPResult.getResult("LOGINSERVICE", HSPResultCode.HSP_RESULT_CODE_LOGIN_FAIL),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    closeView();
                                }
                            });
                    return;
                }

                OAuthToken = json.getString("access_token");
                accessTokenSecret = json.getString("access_token_secret");
                expiresIn = json.getString("expires_in");

                // Stays 0 when expires_in is empty or not a number. For example, "3600" gives
                // 3600, while "abc" is logged and leaves 0.
                long tokenExpireTime = 0;
                if (!TextUtils.isEmpty(expiresIn)) {
                    try {
                        tokenExpireTime = Long.parseLong(expiresIn);
                    } catch (Exception e) {
                        Log.d(TAG, "expiresIn : " + expiresIn + "::" + e.toString());
                    }
                }

                Log.d(TAG, "LoginResult expiresIn : " + expiresIn);

                OAuthData oAuthData = OAuthData.createGlobalGameGSquareOAuthData(
                        mChannelId, null, OAuthToken, accessTokenSecret, tokenExpireTime, null);

                // Hands the token to the subclass. This line is reached only when access_token,
                // access_token_secret and expires_in are all present, because getString throws on
                // a missing key.
                loginByOAuth(oAuthData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    abstract protected void loginByOAuth(OAuthData data);

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(TAG, "onPageStarted view.getTitle() : " + view.getTitle() + " || url = " + url);

        // 페이스북 Access Denied 상태시에 Auth View를 즉시 Close한다.
        if (!StringUtil.isEmpty(url) && url.indexOf("error=access_denied") > 0
                && url.indexOf("facebook") > 0) {
            // A denied-access redirect closes every view at once instead of showing the progress
            // dialog. indexOf greater than 0 requires each text to appear after the first
            // character.
            closeAllView();
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Login Result is web login success page
        // Mobile Certification Result is web global mobile certification page
        Log.d(TAG, "view.getTitle() : " + view.getTitle() + " || url = " + url);

        // Only these two exact page titles start the token handoff; other pages in the flow simply
        // finish.
        if ("Login Result".equals(view.getTitle()) || "Mobile Certification Result".equals(view.getTitle())) {
            // Reads the innerHTML of the element with id result and passes it as a string to
            // getOAuthToken on the bridge named by mOAuthProvider.
            view.loadUrl("javascript:window." + mOAuthProvider + ".getOAuthToken(document.getElementById('result').innerHTML);");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //IF AUTHVIEW IS PAUSED, UNLOCK The UI
        Log.d(TAG, "onPause => " + HSPInternalState.isLock());
        // Unlocks without checking the state and closes any alert dialog while this view is
        // hidden.
        HSPInternalState.unlock();
        DialogManager.closeAlertDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //IF AUTHVIEW IS RESUMED, LOCK The UI
        Log.d(TAG, "onResume => " + HSPInternalState.isLock());

        // Shows the progress dialog again if a login that started earlier is still running when
        // the view returns.
        if (LoginService.getLoginService().isLoginProcessing()) {
            DialogManager.showProgressDialog(false);
        }

        // Locks only when not already locked, which pairs with the unlock in onPause.
        if (!HSPInternalState.isLock()) {
            HSPInternalState.lock();
        }
    }

    /**
     * On success, sets the welcome-login flag and closes all views. The two punished-user codes
     * also close all views, with no dialog. Any other failure shows an error dialog, and its click
     * closes only this view.
     */
    protected void handleResult(HSPResult result) {
        if (result.isSuccess()) {
            HSPLoginService.setWelcomeLogin(true);
            closeAllView();
        } else if (result.getCode() == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER
                        || result.getCode() == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER) {
            closeAllView();
        } else {
            HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeView();
                }
            });
        }
    }
}
