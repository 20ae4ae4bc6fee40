/*
 * Writes the page's message query parameter to the debug log under the WebLog tag, then posts
 * success with no script to the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsp://log?message=XXXX
*/

public final class LogHandler implements HSPWebClientHandler {
	private static final String TAG = "WebLog";
	
	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		String message = uri.getQueryParameter("message");
		
		// A missing message parameter is passed to Log.d as null.
		Log.d(TAG, message);
		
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
