/*
 * Handles a web-client URL that carries a cookie in its CP query parameter: it caches the cookie
 * under the current member ID, reports success to the caller, then opens the webview screen on the
 * cached billing page with that cookie passed along as hspCookie.
 */
package com.ixrorio.hsp.ui.view.payment.handler;

import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

import java.util.HashMap;
import java.util.Map;

public class CheckIdPwdHandler implements HSPWebClientHandler {
	
	private static final String TAG = "CheckIdPwdHandler";

	@Override
	public void process(String url, HSPWebClient.HSPWebClientCB callback) {
		
		Uri uri = Uri.parse(url);
		String hspCookie = uri.getQueryParameter("CP");
		// A missing or empty CP returns early, so the callback is never called and no screen
		// opens.
		if( hspCookie == null || hspCookie.length() == 0 ){
			Log.d(TAG, "hspCookie is invalid");
			return;
		}
	
		String userID = HSPCore.getInstance().getMemberID();
		CacheManager.addHspCookie(userID, hspCookie);
		// Success is reported before the webview launch.
		HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		callback.onResult(null, result);
		
		HSPUiUri hspWebViewUrl = HSPUiFactory.getUiUri("webview");
		String weburl =  CacheManager.getBillingPageUrl();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("hspCookie", hspCookie);
		// The webview gets the billing page URL merged with the hspCookie parameter.
		String requestWebUrl = StringUtil.makeRequestURLString(weburl, params);
		hspWebViewUrl.setParameter("weburl", requestWebUrl);
		
		HSPUiLauncher.getInstance().launch(hspWebViewUrl);
	}
}
