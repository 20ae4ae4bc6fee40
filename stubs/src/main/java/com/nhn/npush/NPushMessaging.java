/*
 * Stand-in for the NPush GLOBAL client library (com.nhn.npush), which no registry serves:
 * register/unregister ask the stand-in push service (com.nhn.nni.NNIMessageService), which
 * answers with a broadcast to the app's receiver.
 */
package com.nhn.npush;

import android.content.Context;
import android.content.Intent;

import com.nhn.nni.NNIIntent;

public final class NPushMessaging {
	public static final int PUSH_TYPE_NNI = 1;

	private NPushMessaging() {
	}

	public static boolean register(Context context, String sender, int pushType) {
		Intent intent = start(context, NNIIntent.ACTION_REGISTER, pushType).putExtra(NNIIntent.EXTRA_SENDER, sender);
		return context.startService(intent) != null;
	}

	public static void unregister(Context context, int pushType) {
		context.startService(start(context, NNIIntent.ACTION_UNREGISTER, pushType));
	}

	private static Intent start(Context context, String action, int pushType) {
		return new Intent(action).setClassName(context, "com.nhn.nni.NNIMessageService")
				.putExtra(NNIIntent.EXTRA_APP, context.getPackageName())
				.putExtra(NNIIntent.EXTRA_PROXY_ID, pushType);
	}
}
