/*
 * Loads a sign-up or login page in a JavaScript-enabled WebView and, for me2day, detects the auth
 * result page. When that page finishes loading, onPageFinished injects a script that hands the
 * page HTML to the Sns bridge. checkMe2dayAccepted then reads the auth result meta line, fetches
 * the full auth token over GET, and stores the user id and token in HSPMe2dayService. Finally it
 * marks the URI accepted and closes the view.
 */
package com.ixrorio.hsp.sns.view;

import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.sns.HSPMe2dayService;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.view.HSPWebView;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SNS가 제공하는 회원가입/로그인을 위한 WebView
 *
 */
public class LoginSnsWebView extends HSPWebView {

	private static final String TAG = "HSP LoginSnsWebView";
	private String mIdpCode = null;
	private String mToken = null;
	/**
	 * Set by onPageFinished on the UI thread and read by the JavaScript bridge, which Android
	 * calls on a different thread, hence volatile.
	 */
	private volatile boolean mAuthResultPage = false;

	public LoginSnsWebView(HSPUiUri uriInfo) {
		super(uriInfo);
		mIdpCode = uriInfo.getParameter("idpCode");
		mToken = uriInfo.getParameter("token");
		String url = uriInfo.getParameter("weburl");
		
		// idpCode must be present; a missing parameter makes equals throw here.
		if(mIdpCode.equals(HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY.getName())) {			
			mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		mWebSettings.setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.addJavascriptInterface(new SnsJavaScriptInterface(), "Sns");
		mWebView.loadUrl(url);
		Log.d(TAG, "Me2DayLogin 생성자 호출!!!");
	}

	@Override
	protected void onCreate() {
		super.onCreate();
	}

	public class SnsJavaScriptInterface {

        @JavascriptInterface
        public void checkMe2dayAccepted(String html) {
        	if(!mAuthResultPage || html == null) {
        		return;
        	}
        	// Cleared before parsing, so the same page's HTML is handled once even if the bridge
        	// is called again.
        	mAuthResultPage = false;
        	Log.d(TAG, " ================================== html ========================");
        	Log.d(TAG, html);
        	Log.d(TAG, " ================================================================");
    		String[] lines = html.split("\n");
    		
    		// 응답 HTML의 meta 태그 X-ME2API-AUTH-RESULT 값이 accepted 인지 확인한다.
			for(String line : lines) {
				if(line.indexOf("X-ME2API-AUTH-RESULT") != -1) {
					if(line.indexOf("accepted") != -1) {
						//me2day.net/api/get_full_auth_token.json?token=[인증토큰]&akey=[애플리케이션 키]
						String getAuthUrlJson ;
						HttpUtil.HttpResult result = HttpUtil.queryRESTUrlWithGET("http://me2day.net/api/get_full_auth_token.json?token=" + mToken + "&akey=" + HSPMe2dayService.getInstance().getAppKey(), null, HttpUtil.ResponseType.STRING);
						if(result != null && result.getStatusCode() == 200) {
							getAuthUrlJson = (String) result.getContent();

							// json 파싱해서 user_id 하고 auth_token 얻기.
							JSONObject jsonResponse = null;
							try {
								jsonResponse = new JSONObject(getAuthUrlJson);
								HSPMe2dayService.getInstance().setUserId(jsonResponse.getString("user_id"));
								HSPMe2dayService.getInstance().setAuthToken(jsonResponse.getString("auth_token"));
								getUiUri().setParameter("accepted", "true");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Reached even when JSON parsing fails, so the view closes without the
							// accepted parameter set.
							setPreviousViewShow() ;
							closeView();														
						}
					}
					// Only the first line with the marker is examined; if it lacks accepted, or
					// the request fails or returns a status other than 200, the view stays open.
					break;
				}
			}
        }
        
        private void setPreviousViewShow() {
        	if(getPreviousView() != null) {
        		getPreviousView().setParameter("_history", "true") ;
        	}
        }
    }	

	@Override
	protected void onPageFinished(WebView view, String url) {
		Log.d(TAG, "onPageFinished : " + url);
		super.onPageFinished(view, url);
		// Recomputed on every page load, so a later page clears the flag and a stray bridge call
		// is ignored.
		boolean authResultPage = mIdpCode.equals(HSPDetailedProfile.HSPIDPCode.HSP_IDP_ME2DAY.getName()) && url != null && url.startsWith("http://me2day.net/api/auth_by_user_id_complete_");
		mAuthResultPage = authResultPage;
		if(authResultPage) {
			view.loadUrl("javascript:window.Sns.checkMe2dayAccepted('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		}
	}

	@Override
	protected void onBackButtonPressed() {
		super.onBackButtonPressed();
		closeView();
	}

}
