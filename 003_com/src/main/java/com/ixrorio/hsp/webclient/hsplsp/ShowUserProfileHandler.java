/*
 * Opens the user profile view for the member number in the URL's "sno" query parameter, then
 * reports a success result to the web client callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class ShowUserProfileHandler implements HSPWebClientHandler {
	private static final String KEY_SNO = "sno";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(url);
		HSPUiUri uiUri = HSPUiFactory.getUiUri("profile.userprofile");
		// If the URL has no "sno", null is passed as the member number; the view still launches
		// and success is still reported.
		uiUri.setParameter("memberNo", uri.getQueryParameter(KEY_SNO));

		HSPUiLauncher.getInstance().launch(uiUri);

		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});
	}
}
