/*
 * Stand-in for the Toast Store SDK's set-up (billing SDK not available here). The stand-in is the
 * Toast Store installed on this host: initialize answers true. Its player does not pay (see
 * ToastStorePaymentActivity).
 */
package com.nhnent.toaststore.sdk.common.util;

import android.app.Activity;

public class ToastStoreCommonUtil {
	public static boolean initialize(Activity activity, long memberNo) {
		return true;
	}

	public static boolean initialize(Activity activity, long memberNo, int gameNo) {
		return initialize(activity, memberNo);
	}
}
