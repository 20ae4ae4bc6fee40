/*
 * Turns the store's purchases-updated broadcast into one receivedBroadcast call on the listener
 * given at construction, ignoring what the intent carries.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's "com.android.vending.billing.PURCHASES_UPDATED" broadcast and tells the
 * listener.
 */
public class GoogleIabBroadcastReceiver extends BroadcastReceiver {

	public interface GoogleIabBroadcastListener {
		void receivedBroadcast();
	}

	private final GoogleIabBroadcastListener mListener;

	public GoogleIabBroadcastReceiver(GoogleIabBroadcastListener listener) {
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null listener makes the receiver do nothing.
		if (mListener != null) {
			mListener.receivedBroadcast();
		}
	}
}
