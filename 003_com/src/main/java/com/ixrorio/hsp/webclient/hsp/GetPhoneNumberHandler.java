/*
 * Answers a page's request for the device's phone number. It reads the number through
 * DeviceInfoUtil, builds the JavaScript callback and hands it to the web client callback on the UI
 * thread.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsp://getphonenumber?[callback=callback_func]
	the callback gets (0, 'phoneNumber'), or (1) when the device gives no number
 */
public final class GetPhoneNumberHandler implements HSPWebClientHandler {

	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		WebClientHandlerUtil util = new WebClientHandlerUtil(uri);

		String phoneNumber = DeviceInfoUtil.getPhoneNumber(ResourceUtil.getContext());

		// Callback
		final String javascript;
		// TextUtils.isEmpty covers both null and "", so either gives code 1.
		if (TextUtils.isEmpty(phoneNumber)) {
			javascript = util.getJavascriptResult(1);
		} else {
			javascript = util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(phoneNumber));
		}
		// The HSPResult is success in both cases; the page learns the outcome only from the 0 or 1
		// inside the JavaScript.
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(javascript, result);
			}
		});
	}
}
