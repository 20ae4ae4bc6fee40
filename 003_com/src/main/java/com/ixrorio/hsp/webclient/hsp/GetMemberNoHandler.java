/*
 * Returns the member number held by HSPCore to the page as a quoted string with code 0, without
 * any login check, and posts the script to the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsplsp://getmemberno?[callback=callback_func]&[errorcallback=errcallback_func]
	hsp://getmemberno?[callback=callback_func]
 */
public final class GetMemberNoHandler implements HSPWebClientHandler {

	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		long memberNo = HSPCore.getInstance().getMemberNo();
		
		// Callback
		final String javascript;
		// For example, member number 42 gives javascript:cb(0, '42') for hsp and
		// javascript:cb('42') for hsplsp, where code 0 selects the plain callback.
		javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(Long.toString(memberNo)));
		final HSPResult handlerResult = HSPResult.getSuccessResult("WEBCLIENTSERVICE");

		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(javascript, handlerResult);
			}
		});
	}
}
