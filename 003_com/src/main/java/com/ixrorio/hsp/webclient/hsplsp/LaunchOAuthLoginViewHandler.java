/*
 * Reads the OAuth provider name from the URL's "provider" query parameter and, if it is present,
 * opens the OAuth login view with that name. The web client callback then gets a success result on
 * the UI thread.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class LaunchOAuthLoginViewHandler implements HSPWebClientHandler {
	private static final String TAG = "LaunchOAuthLoginViewHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(url);
		String oAuthProviderName = uri.getQueryParameter("provider");
		Log.d(TAG, "OAuth Provider: " + oAuthProviderName);

		// If the provider parameter is missing, no view is launched, yet the callback below still
		// reports success.
		if ( oAuthProviderName != null ) {
			HSPUiUri uiUri = HSPUiFactory.getUiUri( "auth.login.oauth" );
			uiUri.setParameter("oAuthProviderName", oAuthProviderName);

			HSPUiLauncher.getInstance().launch( uiUri);
		}

		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, HSPResult.getSuccessResult("LOGINSERVICE"));
			}
		});
	}
}
