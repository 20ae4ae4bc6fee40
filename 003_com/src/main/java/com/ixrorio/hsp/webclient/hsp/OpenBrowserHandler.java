/*
 * Opens a page-supplied URL in the default viewer through AppUtil and reports whether the launch
 * worked. Unlike the other handlers, it calls back directly on the calling thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

//	hsp://openbrowser?url=url

public final class OpenBrowserHandler implements HSPWebClientHandler {
	private static final String SCHEME_DELIMITER = "://";
	private static final String HTTP_SCHEME = "http";
	
	@Override
	public void process(String uriString, HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		String url = uri.getQueryParameter("url");
		
		if (!url.contains(SCHEME_DELIMITER)) {
			url = HTTP_SCHEME + SCHEME_DELIMITER + url;
		}
		Uri webUri = Uri.parse(url);
		
		boolean launchResult = AppUtil.launchDefaultViewer(webUri);
		HSPResult result;
		if (launchResult) {
			result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		} else {
			// A failed launch is reported as an error result, still with no script.
			result = HSPResult.getResult("WEBCLIENTSERVICE", HSPResultCode.HSP_RESULT_CODE_ERROR);
		}
		
		callback.onResult(null, result);
	}

}
