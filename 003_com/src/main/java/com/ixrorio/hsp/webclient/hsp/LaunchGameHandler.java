/*
 * Handles a web-client request to open another game. It reads the target's game number, URL
 * scheme, bundle id, store URL and requester URI from the request URI, then shows one OK/Cancel
 * dialog. If the target is the game already running, OK closes all HSP views. If the app is
 * installed, OK launches it; otherwise OK opens the store. The callback gets a success result
 * posted to the UI thread whichever button the user presses.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.content.DialogInterface;
import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
 * 게임 실행 이동 핸들러로 half modal 출력
 * 
 */
public final class LaunchGameHandler implements HSPWebClientHandler {

	private static final String TAG = "LaunchGameHandler";

	public void process(String hsplspUri, HSPWebClient.HSPWebClientCB callback) {
		int gameNo = 0;
		String scheme = null;
		String bundleId = null;
		String storeUrl = null;
		String requesterUri = null;

		Uri webUri = Uri.parse(hsplspUri);
		final WebClientHandlerUtil webClientHandlerUtil = new WebClientHandlerUtil(webUri);

		// Two query layouts are accepted. The HSPLSP form uses capitalized keys, reads no bundleId
		// and fixes the requester URI; the other form reads all five values from lowercase keys.
		if (webClientHandlerUtil.isHSPLSP()) {
			scheme = webUri.getQueryParameter("URLScheme");
			storeUrl = webUri.getQueryParameter("StoreURL");
			requesterUri = "HSPLSP://OpenGame";
			try {
				// Integer.parseInt throws on a missing or non-numeric gameNo. The catch turns that
				// into 0, which then goes through the same comparison with the running game's
				// number.
				gameNo = Integer.parseInt(webUri.getQueryParameter("gameNo"));
			} catch (Exception e) {
				Log.d(TAG, e.toString());
				gameNo = 0;
			}
		} else {
			scheme = webUri.getQueryParameter("urlScheme");
			bundleId = webUri.getQueryParameter("bundleId");
			storeUrl = webUri.getQueryParameter("storeUrl");
			requesterUri = webUri.getQueryParameter("requesterUri");
			try {
				gameNo = Integer.parseInt(webUri.getQueryParameter("gameNo"));
			} catch (Exception e) {
				Log.d(TAG, e.toString());
				gameNo = 0;
			}
		}

		// Final copies let the dialog listeners, which run later when a button is pressed, capture
		// the parsed values.
		final String _uriScheme = scheme;
		final String _bundleId = bundleId;
		final String _requesterUri = requesterUri;
		final String _storeUrl = storeUrl;
		final int _gameNo = gameNo;

		if (HSPCore.getInstance().getGameNo() == gameNo) {
			DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.backtogame"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							HSPUiLauncher.getInstance().closeAllView();
						}
					}, null);
		} else { // 게임설치 유무 검사
			if (AppUtil.isExistApp(scheme, bundleId)) {
				// alert : 이미 설치되어 있습니다. 실행 하시겠습니까.
				DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.gameinstalled"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								AppUtil.launchApp(_uriScheme, _bundleId);
							}
						}, // OK
						null); // cancel
			} else {
				// alert : 미설치 사용자입니다. 설치 하시겠습니까?
				DialogManager.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.gamenotinstalled"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								AppUtil.launchStore(_gameNo, _storeUrl, LncInfoManager.getGameRedirectionUrl(),
										_requesterUri);
							}
						}, // OK
						null); // cancel
			}
		}
		// Posted without waiting for the dialog, so the web client sees success even if the user
		// later cancels.
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});
	}

}
