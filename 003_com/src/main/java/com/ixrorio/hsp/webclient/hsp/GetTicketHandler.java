/*
 * Gives a page the login ticket only when HSPCore reports the online state. Online requests get
 * code 0 with the ticket, and hsplsp also gets the member number first. Otherwise code 1 is sent,
 * which for hsplsp routes to errorcallback with an error pair. The script is posted to the UI
 * thread with a success handler result.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsplsp://getticket?[callback=callback_func]&[errorcallback=errcallback_func]
	hsp://getticket?[callback=callback_func]
 */
public final class GetTicketHandler implements HSPWebClientHandler {

	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		final WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		
		// Main
		final String javascript;
		if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
			long memberNo = HSPCore.getInstance().getMemberNo();
			String ticket = HSPCore.getInstance().getTicket();
			if (util.isHSPLSP()) {
				// Example for hsplsp: member 42 and ticket T give javascript:cb('42', 'T').
				javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(Long.toString(memberNo), ticket));
			} else {
				javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(ticket));
			}
		} else {
			if (util.isHSPLSP()) {
				// Code 1 makes getJavascriptResult look up errorcallback, then Function, for the
				// function name.
				javascript = util.getJavascriptResult(1, WebClientHandlerUtil.getJavaScriptParameter("0001", "Not Login"));
			} else {
				javascript = util.getJavascriptResult(1, "");
			}
		}

		// Callback
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(javascript, result);
			}
		});
	}
}
