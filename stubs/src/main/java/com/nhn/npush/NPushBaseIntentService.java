/*
 * Stand-in for the NPush GLOBAL client library (com.nhn.npush), which no registry serves: the
 * base of the app's push intent service. It takes the NNI broadcasts that the receiver hands on
 * and calls the matching callback on its worker thread.
 */
package com.nhn.npush;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.nhn.nni.NNIIntent;

public abstract class NPushBaseIntentService extends IntentService {

	public NPushBaseIntentService() {
		super("NPushBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		int proxyId = intent.getIntExtra(NNIIntent.EXTRA_PROXY_ID, 0);
		String action = intent.getAction();
		if (NNIIntent.ACTION_REGISTRATION.equals(action)) {
			if (intent.hasExtra(NNIIntent.EXTRA_REGISTRATION_ID)) {
				onRegistered(this, intent.getStringExtra(NNIIntent.EXTRA_REGISTRATION_ID), proxyId);
			} else if (intent.hasExtra(NNIIntent.EXTRA_UNREGISTERED)) {
				onUnregistered(this, intent.getStringExtra(NNIIntent.EXTRA_UNREGISTERED), proxyId);
			} else {
				onError(this, intent.getStringExtra(NNIIntent.EXTRA_ERROR), proxyId);
			}
		} else if (NNIIntent.ACTION_RECEIVE.equals(action)) {
			onMessage(this, intent, intent.getStringExtra(NNIIntent.EXTRA_MESSAGE), proxyId);
		} else if (NNIIntent.ACTION_EVENT.equals(action)) {
			onEvent(this, intent, proxyId);
		}
	}

	public abstract void onRegistered(Context context, String registrationId, int proxyId);

	protected abstract void onError(Context context, String errorId, int proxyId);

	protected abstract void onMessage(Context context, Intent intent, String message, int proxyId);

	protected abstract void onUnregistered(Context context, String registrationId, int proxyId);

	protected abstract void onEvent(Context context, Intent intent, int proxyId);
}
