/*
 * Closes every view opened through HSPUiLauncher, then posts success with no script to the UI
 * thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsp://closeAllView?[callback=callback_func]
 */
public final class CloseAllViewHandler implements HSPWebClientHandler {

	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		HSPUiLauncher.getInstance().closeAllView();
		
		// Callback
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The script is null, so a callback named in the query is never invoked.
				callback.onResult(null, result);
			}
		});
	}
}
