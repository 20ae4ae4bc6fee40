/*
 * Stand-in for the 360 payment SDK's entry (SDK not available here). 360 payment is not reachable
 * from this host, so a payment ends as cancelled (error_code -1).
 */
package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		callback.onFinished("{\"error_code\":-1,\"error_msg\":\"360 payment is not available\"}");
	}
}
