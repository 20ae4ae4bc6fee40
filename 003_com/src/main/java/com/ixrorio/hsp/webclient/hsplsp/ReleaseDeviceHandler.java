/*
 * Releases the device link through the login service while a progress dialog is shown. On reply
 * the dialog is closed, a failure also gets an error alert, and the result is then passed on to
 * the web client callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsplsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * 기기 연결을 해제하고 결과를 콜백으로 전달하는 핸들러
 * 
 */
public final class ReleaseDeviceHandler implements HSPWebClientHandler {

	private static final String TAG = "ReleaseDeviceHandler";

	@Override
	public void process(String hsplspUri, final HSPWebClient.HSPWebClientCB callback) {
		DialogManager.showProgressDialog(false);
		
		HSPLoginService.releaseDevice(new HSPResHandler() {
			@Override
			public void onReceive(Object request, final HSPResult result, byte[] receive) {
				DialogManager.closeProgressDialog();

				Log.d(TAG, TAG + ": releaseDevice() " + result.getCode());
				
				// The alert is shown only for failures, but the callback below still runs for
				// every result, so callers must check the code themselves.
				if (!result.isSuccess()) {
					HSPResultUtil.showErrorAlertDialog(result);
				}
				
				// 정상 수신 콜백 호출
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, TAG + ": releaseDevice() callback call");
						callback.onResult(null, result);
					}
				});
			}
		 }); 

	}
}
