/*
 * Gives a page the signed-in member's ID. It loads the profile asynchronously and builds the
 * JavaScript call inside the load callback. Success passes the ID; failure passes an error form
 * that depends on the scheme. The finished script is then posted to the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsplsp://getmemberid?[callback=callback_func]&[errorcallback=errcallback_func]
	hsp://getmemberid?[callback=callback_func]
 */
public final class GetMemberIdHandler implements HSPWebClientHandler {

	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		
		HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			
			@Override
			public void onMyProfileLoad(HSPMyProfile profile, HSPResult result) {
				// Callback
				final String javascript;
				if (result.isSuccess()) {
					// The profile's result code is forwarded, so for hsplsp that code also decides
					// between callback and errorcallback.
					javascript = util.getJavascriptResult(result.getCode(), WebClientHandlerUtil.getJavaScriptParameter(profile.getIxrorioID()));
				} else {
					if (util.isHSPLSP()) {
						javascript = util.getJavascriptResult(result.getCode(), WebClientHandlerUtil.getJavaScriptParameter("0001", "Not Login"));
					} else {
						javascript = util.getJavascriptResult(result.getCode(), "");						
					}
				}
				
				// Success is reported whatever the profile outcome; errors reach the page only
				// through the script.
				final HSPResult handlerResult = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onResult(javascript, handlerResult);
					}
				});

			}
		});
	}
}
