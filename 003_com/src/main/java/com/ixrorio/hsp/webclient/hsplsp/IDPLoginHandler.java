/*
 * Logs in with identity-provider data from the request URI: the NID and IDPAuthData query values
 * are wrapped into OAuth data and passed to loginByOAuth under the "ixrorioEx" provider name. The
 * call returns its result directly, so the progress dialog brackets a blocking call. The result is
 * posted to the callback on the UI thread. After that, punished or deactivated codes close every
 * view, while success closes only the current view and sets the welcome-login flag.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

public final class IDPLoginHandler implements HSPWebClientHandler {

	private static final String TAG = "IDPLoginHandler";
	
	@Override
	public void process(String hsplspUri, final HSPWebClient.HSPWebClientCB callback) {
		Uri webUri = Uri.parse(hsplspUri);
		Log.w(TAG, "uri: " + webUri);
		final String memberNo = webUri.getQueryParameter("NID");
		final String idpAuthData = webUri.getQueryParameter("IDPAuthData");
		final OAuthData oAuthData = OAuthData.createIxrorioExOAuthData(idpAuthData, memberNo);
		DialogManager.showProgressDialog(false);
		// Blocks until the login finishes; closeProgressDialog below runs only after it returns.
		final HSPResult result = HSPSilosService.loginByOAuth("ixrorioEx", oAuthData);
		DialogManager.closeProgressDialog();
		
		Log.d(TAG, "loginByOAuth() " + result.getCode());
		
		// 정상 수신 콜백 호출
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});
		
		// 인증 관련 오류 코드이면 모든 화면을 닫음
		if (result.getCode() == HSPResultCode.HSP_RESULT_CODE_PUNISHED_USER 
				|| result.getCode() == HSPResultCode.HSP_RESULT_CODE_IOS7_PUNISHED_USER 
				|| result.getCode() == HSPResultCode.HSP_RESULT_CODE_DEACTIVATED_USER
				|| result.getCode() == HSPResultCode.HSP_RESULT_CODE_IOS7_DEACTIVATED_USER) {
			HSPUiLauncher.getInstance().closeAllView();
		}
		if(result.isSuccess()) {
			HSPUiLauncher.getInstance().closeCurrentView();
			// welcome login flag 설정
			HSPLoginService.setWelcomeLogin(true);
		}
	}

}
