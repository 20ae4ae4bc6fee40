/*
 * Stand-in for the olleh market in-app purchase activity (billing SDK not available here): a plain
 * Activity. No olleh market is installed on this host, so a purchase is answered with an error.
 */
package com.kt.olleh.inapp;

import android.app.Activity;

public class KTInAppActivity extends Activity {
	private OnInAppListener mListener;

	public void init(OnInAppListener listener) {
		mListener = listener;
	}

	public void purchase(String appId, String diId) {
		if (mListener != null) {
			mListener.OnError("E999", "olleh market is not installed");
		}
	}
}
