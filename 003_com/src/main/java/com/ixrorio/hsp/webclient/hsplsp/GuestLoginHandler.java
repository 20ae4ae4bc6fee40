/*
 * Runs a guest login while a progress dialog is shown. When the login service answers, the dialog
 * is closed and the service's result, success or failure, is passed on unchanged to the web client
 * callback on the UI thread.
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

/**
 * 게스트 로그인을 수행하고 결과를 콜백으로 전달하는 핸들러
 * 
 */
public final class GuestLoginHandler implements HSPWebClientHandler {

	private static final String TAG = "GuestLoginHandler";

	@Override
	public void process(String hsplspUri, final HSPWebClient.HSPWebClientCB callback) {
		DialogManager.showProgressDialog(false);

		HSPLoginService.guestLogin(new HSPResHandler() {
			@Override
			public void onReceive(Object request, final HSPResult result, byte[] response) {
				// Closed first so the dialog goes away whatever the result code.
				DialogManager.closeProgressDialog();

				Log.d(TAG, TAG + ": guestLogin() " + result.getCode());

				// 정상 수신 콜백 호출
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
