/*
 * Turns each incoming push broadcast into a message for HSPPushHandler. The intent action is
 * matched against action names read from the loaded NPush library and mapped to a code. The intent
 * extras and the application context travel with the message.
 */
package com.ixrorio.hsp.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.ixrorio.hsp.util.Log;

public final class HSPPushReceiver extends BroadcastReceiver {
	private static final String TAG = "HSPPushReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i(TAG, "onReceive : "+action);
		Message msg = HSPPushHandler.obtainMessage();
		msg.obj = context.getApplicationContext();
		
		// equals is called on the looked-up key, so a null action simply falls through to code 3.
		if (NPushBroker.getInstance().getNPushIntentBundleKey("RESPONSE_SUBSCRIBE_INTENT").equals(action))
		{
			msg.what = 1; // subscribe response
		}
		else if (NPushBroker.getInstance().getNPushIntentBundleKey("RESPONSE_UNSUBSCRIBE_INTENT").equals(action))
		{
			msg.what = 2; // unsubscribe response
		}
		else if (NPushBroker.getInstance().getNPushIntentBundleKey("NOTIFICATION_RECEIVE_INTENT").equals(action))
		{
			msg.what = 0; // notification received
			
		}
		else {
			msg.what = 3; // unknown action
		}
		msg.setData(intent.getExtras());
		HSPPushHandler.sendMessage(msg);
	}

}
