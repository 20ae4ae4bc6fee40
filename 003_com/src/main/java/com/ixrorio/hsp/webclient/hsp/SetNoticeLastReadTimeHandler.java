/*
 * Records the notice read time through TimestampUtil, taking no value from the URI, then posts
 * success with no script to the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.TimestampUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsplsp://setnoticelastreadtime?[callback=callback_func]&[errorcallback=errcallback_func]
	hsp://setnoticelastreadtime?[callback=callback_func]
 */
public final class SetNoticeLastReadTimeHandler implements HSPWebClientHandler {
	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		TimestampUtil.saveNoticeTimestamp();

		// Callback
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any callback named in the query is not invoked, since the script is null.
				callback.onResult(null, result);
			}
		});			
		
	}
}
