/*
 * Stand-in for the Toast Store SDK's set-up (billing SDK not available here). The Toast Store app
 * is not installed on this host, so initialize answers false.
 */
package com.nhnent.toaststore.sdk.common.util;

import android.app.Activity;

public class ToastStoreCommonUtil {

	public static boolean initialize(Activity activity, long memberNo) {
		return false;
	}

	public static boolean initialize(Activity activity, long memberNo, int gameNo) {
		return initialize(activity, memberNo);
	}
}
