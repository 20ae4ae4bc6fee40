/*
 * Links the current device to an identity-provider account. The member number comes from the "NID"
 * query parameter and the auth ticket from "IDPAuthData"; both go to the mapping service. On
 * success the current view closes, and on failure an error alert appears. Either way the same
 * result goes to the web client callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class MappingDeviceToIDPIDHandler implements HSPWebClientHandler {
	private static final String TAG = "MappingDeviceToIDPIDHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		// Parse the IDP query parameters
		Uri uri = Uri.parse(url);
		Log.w(TAG, "uri: " + uri);
		String memberNo = uri.getQueryParameter("NID");
		String ticket = uri.getQueryParameter("IDPAuthData");

		// 서버와의 연동
		OAuthData oAuthData = OAuthData.createIxrorioExOAuthData(ticket, memberNo);
		DialogManager.showProgressDialog(false);
		// The mapping call returns its result directly, so the progress dialog covers the whole
		// request and closes before the result is checked.
		final HSPResult result = HSPSilosService.mapByOAuth("ixrorioEx", oAuthData);
		DialogManager.closeProgressDialog();

		Log.d(TAG, "mapByOAuth() = " + result);

		if( result.isSuccess() ) {
			HSPUiLauncher.getInstance().closeCurrentView();
		}
		else {
			HSPResultUtil.showErrorAlertDialog(result);
		}

		// callback
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});

	}
}
