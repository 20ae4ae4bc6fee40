/*
 * Hosts an OAuth sign-in page in a web view and takes the login result from the page or its
 * redirect URL, storing it as a parameter on the view's UI URI before closing the view. The
 * constructor reads the idp code and redirect URL from the URI and removes all cookies before any
 * page loads. onPageStarted watches for the redirect URL, and for the Twitter code onPageFinished
 * injects script that calls getPinCode through the "sns" bridge.
 */
package com.ixrorio.hsp.sns.view;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.Log;

public class HSPSnsOAuthWebview extends HSPWebView {

    private static final String   TAG = "HSPSnsOAuthWebview";
    
    private static final String   JS_INTERFACE_NAME_SNS = "sns";
    
    private String                mIdpCode				= null;
    private String                mRedirectUrl			= null;

    public HSPSnsOAuthWebview(HSPUiUri uri) {
        super(uri);
        
        Log.v(TAG, "WebPageView: title=" + mWebView.getTitle());

        mIdpCode = uri.getParameter("idpCode");
        mRedirectUrl= uri.getParameter("redirectUrl");
        // A missing redirectUrl becomes empty, and url.startsWith("") is true, so every page start
        // then counts as the redirect.
        if (mRedirectUrl == null) {
            mRedirectUrl = "";
        }
        CookieSyncManager.createInstance(ResourceUtil.getContext());
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        
        mWebView.addJavascriptInterface(new GetPincodeJavaScriptInterface(), JS_INTERFACE_NAME_SNS);
    }
    
    public class GetPincodeJavaScriptInterface {
        @JavascriptInterface
        public void getPinCode(String pin) {
            setPreviousViewShow();
            // An empty pin leaves the view open; only a non-empty pin is stored as pinCode before
            // closing.
            if (pin.length() > 0) {
                Log.i(TAG, "PIN :: received");
                
                getUiUri().setParameter("pinCode", pin);
                closeView();
            }
            else {
                Log.i(TAG, "AccessToken :: get Pin Failed....");
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        
        Log.d(TAG, "onPageStarted : " + url);
       
        if (mIdpCode.equals(HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK.getName()) && url.startsWith(mRedirectUrl)) {
            setPreviousViewShow();

            String SUB_STRING_ACCESS_TOKEN = "access_token=";
            String SUB_STRING_EXPIRES_IN = "expires_in=";
            String temp = url;
            int idx = temp.indexOf(SUB_STRING_ACCESS_TOKEN);
            if (idx >= 0) {
                temp = temp.substring(idx + SUB_STRING_ACCESS_TOKEN.length());
                // Example: after "access_token=" the rest is "abc&expires_in=60"; "expires_in=" is
                // at index 4, so substring(0, 3) drops the "&" and gives "abc".
                idx = temp.lastIndexOf(SUB_STRING_EXPIRES_IN);
                String accessToken = temp.substring(0, idx - 1);
                getUiUri().setParameter("accessToken", accessToken);
                closeView();
            }else{
                // A redirect without a token still closes the view, leaving accessToken unset.
                closeView();
            }
        } else if (mIdpCode.equals(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER.getName()) && url.startsWith(mRedirectUrl)) {
        	String SUB_STRING_VERIFIER = "oauth_verifier=";

        	String temp = url;
        	int verifierIdx = temp.indexOf(SUB_STRING_VERIFIER);

        	if (verifierIdx >= 0) {
        		verifierIdx = temp.indexOf(SUB_STRING_VERIFIER );
        		// The verifier is everything after "oauth_verifier=" up to the end of the URL,
        		// including any later parameters.
        		String verifier = temp.substring(verifierIdx + SUB_STRING_VERIFIER.length());

        		getUiUri().setParameter("accessVerifier", verifier);
        		setPreviousViewShow();
        		closeView();
        	}
        } 
    }
    
    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        
        Log.d(TAG, "onPageFinished : " + url);
        if (mIdpCode.equals(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER.getName())) {
            // Only an exact match on this authorize URL triggers the script, which passes the
            // first code element's inner HTML to getPinCode.
            if ( url.equals("https://api.twitter.com/oauth/authorize")) {
                view.loadUrl("javascript:window." + JS_INTERFACE_NAME_SNS + ".getPinCode(" +
                                    "document.getElementsByTagName('code')[0].innerHTML);");
            }
        }
    }

    /**
     * Sets _history to "true" on the previous view, if there is one, before this view closes.
     */
    private void setPreviousViewShow() {
        if (getPreviousView() != null) {
            getPreviousView().setParameter("_history", "true");
        }
    }
    
    @Override
    protected void onBackButtonPressed() {
        // Back closes the view without storing any token, verifier or pin.
        super.onBackButtonPressed();
        closeView();
    }
}
