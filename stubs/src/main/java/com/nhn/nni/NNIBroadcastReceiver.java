/*
 * Stand-in for the NNI push client library (com.nhn.nni), which no registry serves: the app's
 * receiver of the NNI broadcasts; it hands each one on to the app's push intent service.
 */
package com.nhn.nni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class NNIBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent);
		service.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(service);
	}

	protected abstract String getGCMIntentServiceClassName(Context context);
}
