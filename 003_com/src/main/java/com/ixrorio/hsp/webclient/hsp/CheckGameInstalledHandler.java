/*
 * Answers a page's request to learn which of several apps are on the device. It reads a count and
 * numbered scheme entries from the query and checks each entry with AppUtil.isExistApp. The flags
 * become a JavaScript array, and WebClientHandlerUtil wraps that array in a callback call. The
 * call is handed to the caller on the UI thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsplsp://checkgameinstalled?[callback=callback_func]&[numOfSchemeURLScheme=2&URLScheme1=scheme1&URLScheme2=scheme2]&[Function=CallbackFunc]
	hsp://checkgameinstalled?[callback=callback_func]&[numOfScheme=2&urlScheme1=scheme1&bundleId1=com.example.game&urlScheme2=scheme2&bundleId2=]
*/
public final class CheckGameInstalledHandler implements HSPWebClientHandler {

	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		WebClientHandlerUtil util = new WebClientHandlerUtil(uri);
		
		boolean results[];
		
		if (util.isHSPLSP()) {
			// hsplsp entries are numbered from 1 and carry no bundle id, so a count of 2 reads
			// URLScheme1 and URLScheme2 into results[0] and results[1]. A missing or non-numeric
			// count makes parseInt throw.
			int count = Integer.parseInt(uri.getQueryParameter("numOfSchemeURLScheme"));
			results = new boolean[count];
			for (int i = 1; i <= count; i++) {
				String urlScheme = uri.getQueryParameter("URLScheme" + i);
				results[i-1] = AppUtil.isExistApp(urlScheme, null); 
			}
		} else {
			int count = Integer.parseInt(uri.getQueryParameter("numOfScheme"));
			results = new boolean[count];
			for (int i = 1; i <= count; i++) {
				String urlScheme = uri.getQueryParameter("urlScheme" + i);
				String bundleId = uri.getQueryParameter("bundleId" + i);
				results[i-1] = AppUtil.isExistApp(urlScheme, bundleId); 
			}
		}

		// Callback
		final String javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavascriptParameter(results));
		// The handler result is success even when no callback name was given and javascript is
		// null.
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(javascript, result);
			}
		});
	}

}
