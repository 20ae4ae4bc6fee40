/*
 * Offers to open a store page for a game that is not installed. The store URL and requester URI
 * are read differently for each scheme. The user is asked with an OK/Cancel dialog, and only OK
 * calls AppUtil.launchStore with the game number and LncInfoManager's redirection URL. Success is
 * reported with no script right away, before the user answers.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.content.DialogInterface;
import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsplsp://launchstore?StoreURL=&[callback=callback_func]
	hsp://launchstore?storeUrl=&requesterUri=&[callback=callback_func]&gameNo=1
 */
public final class LaunchStoreHandler implements HSPWebClientHandler {
	private static final String TAG = "LaunchStoreHandler";

	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		final WebClientHandlerUtil webClientHandlerUtil = new WebClientHandlerUtil(uri);
		final String storeUrl;
		final String requesterUri;
		int paramGameNo = 0;

		if (webClientHandlerUtil.isHSPLSP()) {
			storeUrl = uri.getQueryParameter("StoreURL");
			// hsplsp requests carry no requester, so a fixed requester URI is used.
			requesterUri = "HSPLSP://DownloadGame";
		} else {
			storeUrl = uri.getQueryParameter("storeUrl");
			requesterUri = uri.getQueryParameter("requesterUri");
			// A missing or non-numeric gameNo makes parseInt throw; the exception is logged and
			// the game number stays 0.
			try {
				paramGameNo = Integer.parseInt(uri.getQueryParameter("gameNo"));
			} catch (Exception e) {
				Log.d(TAG, e.toString());
			}
		}
		// Copied to a final local so the anonymous listener can capture it.
		final int gameNo = paramGameNo;

		DialogManager
				.showAlertDialogWithOkCancelButton(ResourceUtil.getString("hsp.common.gamenotinstalled"),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								AppUtil.launchStore(gameNo, storeUrl, LncInfoManager.getGameRedirectionUrl(), requesterUri);
							}
						}, null);

		// Callback
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(null, result);
			}
		});
	}
}
