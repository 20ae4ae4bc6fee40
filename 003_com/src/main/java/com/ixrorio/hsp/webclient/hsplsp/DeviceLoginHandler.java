/*
 * Starts a device login when the web client hands over a URL and keeps a progress dialog up while
 * the login service works. When the service answers, the login result goes unchanged to the web
 * client callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class DeviceLoginHandler implements HSPWebClientHandler {
	private static final String TAG = "DeviceLoginHandler";

	@Override
	public void process(String url, final HSPWebClient.HSPWebClientCB callback) {
		DialogManager.showProgressDialog(false);

		HSPLoginService.deviceLogin(new HSPResHandler() {
			@Override
			public void onReceive(Object caller, final HSPResult result, byte[] leftOver) {
				// The dialog closes on any response, success or failure, before the callback is
				// posted.
				DialogManager.closeProgressDialog();

				Log.d(TAG, "DeviceLoginHandler: deviceLogin() " + result.getCode());
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onResult(null, result);
					}
				});
			}
		});
	}
}
