/*
 * Reads the stored notice timestamp from TimestampUtil and hands it to the page as one quoted
 * argument with code 0, posting the callback on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.TimestampUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsplsp://getnoticelastreadtime?[callback=callback_func]&[errorcallback=errcallback_func]
  	hsp://getnoticelastreadtime?[callback=callback_func]
 */
public final class GetNoticeLastReadTimeHandler implements HSPWebClientHandler {
	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		// The value is placed between single quotes as is; a null timestamp is written as 'null'.
		String timestamp = TimestampUtil.loadNoticeTimeStamp();
		
		// Callback
		final String javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(timestamp));
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(javascript, result);
			}
		});			
	}
}
