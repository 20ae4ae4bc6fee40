/*
 * Stand-in for the NNI push client library (com.nhn.nni), which no registry serves: the push
 * connection service named in the manifest. It registers an app (hands back a registration id of
 * the form "nni.<sender>.<random>") and delivers a message that a run or test hands it
 * (ACTION_SEND with EXTRA_APP and EXTRA_MESSAGE), each as a broadcast to the app's receiver.
 */
package com.nhn.nni;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

public class NNIMessageService extends Service {
	private static final String PREFS = "nni_registrations";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra(NNIIntent.EXTRA_APP) != null) {
			String app = intent.getStringExtra(NNIIntent.EXTRA_APP);
			SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
			Intent out;
			if (NNIIntent.ACTION_REGISTER.equals(intent.getAction())) {
				String id = "nni." + intent.getStringExtra(NNIIntent.EXTRA_SENDER) + "." + UUID.randomUUID();
				prefs.edit().putString(app, id).commit();
				out = new Intent(NNIIntent.ACTION_REGISTRATION).putExtra(NNIIntent.EXTRA_REGISTRATION_ID, id);
			} else if (NNIIntent.ACTION_UNREGISTER.equals(intent.getAction())) {
				out = new Intent(NNIIntent.ACTION_REGISTRATION)
						.putExtra(NNIIntent.EXTRA_UNREGISTERED, prefs.getString(app, ""));
				prefs.edit().remove(app).commit();
			} else if (NNIIntent.ACTION_SEND.equals(intent.getAction())) {
				out = new Intent(NNIIntent.ACTION_RECEIVE)
						.putExtra(NNIIntent.EXTRA_MESSAGE, intent.getStringExtra(NNIIntent.EXTRA_MESSAGE));
			} else {
				out = null;
			}
			if (out != null) {
				out.putExtra(NNIIntent.EXTRA_PROXY_ID, intent.getIntExtra(NNIIntent.EXTRA_PROXY_ID, 0));
				out.setPackage(app);
				sendBroadcast(out);
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
