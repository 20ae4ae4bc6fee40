package com.ixrorio.hsp.webclient.hsp;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.HSPSmsReceiver;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/*
	hsp://getpaycosmsauthinfo?[callback=callback_func]
	Waits for the authentication SMS; HSPSmsReceiver reads the key out of it and hands it to
	sendResultToWeb, which calls back (0, 'phoneAuthKey'). Without an activity it calls back (1).
 */
public final class GetPaycoSmsAuthInfoHandler implements HSPWebClientHandler {
	/**
	 * Action of the system broadcast for an incoming SMS.
	 */
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	private WebClientHandlerUtil mUtil;
	private HSPWebClient.HSPWebClientCB mCallback;

	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB callback) {
		Uri uri = Uri.parse(uriString);
		WebClientHandlerUtil util = new WebClientHandlerUtil(uri);

		Activity activity = ResourceUtil.getActivity();
		if (activity == null) {
			sendResult(callback, util.getJavascriptResult(1));
			return;
		}

		// A second request before the SMS comes replaces the first one's util and callback. The
		// first page is then never called back.
		synchronized (this) {
			mUtil = util;
			mCallback = callback;
		}
		// The receiver unregisters itself once the authentication SMS has come.
		activity.registerReceiver(new HSPSmsReceiver(activity, this), new IntentFilter(SMS_RECEIVED));
	}

	/**
	 * Hands the key read from the SMS to the page that asked for it last.
	 */
	public void sendResultToWeb(String phoneAuthKey) {
		WebClientHandlerUtil util;
		HSPWebClient.HSPWebClientCB callback;
		// Taking and clearing under the lock delivers the key at most once. A later SMS finds no
		// callback and stops.
		synchronized (this) {
			util = mUtil;
			callback = mCallback;
			mUtil = null;
			mCallback = null;
		}
		if (callback == null) {
			return;
		}
		// util is set together with callback, so it is not null here.
		sendResult(callback, util.getJavascriptResult(0, WebClientHandlerUtil.getJavaScriptParameter(phoneAuthKey)));
	}

	private static void sendResult(final HSPWebClient.HSPWebClientCB callback, final String javascript) {
		// The result is always a success; the page reads the outcome from the code in the
		// JavaScript, 0 or 1.
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		// sendResultToWeb can be called from the receiver, so the callback is moved onto the UI
		// thread.
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(javascript, result);
			}
		});
	}
}
