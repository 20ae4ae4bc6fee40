/*
 * Compares the device SDK level against fixed API codes, each check true at or above its level.
 */
package com.ixrorio.hsp.util;

import android.os.Build;

public final class AndroidVersionUtil {
	public static boolean isICSAndAbove() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean isHoneyCombAndAbove() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
