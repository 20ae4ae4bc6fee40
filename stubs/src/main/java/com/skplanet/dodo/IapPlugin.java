/*
 * Stand-in for the T store in-app purchase plugin (billing SDK not available here). No T store is
 * installed on this host: every payment or command request is answered through onError, so a
 * purchase ends unpaid.
 */
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;

public class IapPlugin {

	public interface RequestCallback {
		void onResponse(IapResponse data);

		void onError(String reqId, String errCode, String errMsg);
	}

	private static int sRequestNo = 0;

	private final String mMode;

	private IapPlugin(String mode) {
		mMode = mode;
	}

	public static IapPlugin getPlugin(Context context, String mode) {
		return new IapPlugin(mode);
	}

	private static synchronized String nextRequestId() {
		return "req-" + (++sRequestNo);
	}

	private Bundle answerUnavailable(RequestCallback callback) {
		String reqId = nextRequestId();
		Bundle req = new Bundle();
		req.putString("req.id", reqId);
		callback.onError(reqId, "9999", "T store is not installed (" + mMode + ")");
		return req;
	}

	public Bundle sendPaymentRequest(String params, RequestCallback callback) {
		return answerUnavailable(callback);
	}

	public Bundle sendCommandRequest(String command, RequestCallback callback) {
		return answerUnavailable(callback);
	}

	public void exit() {
	}
}
