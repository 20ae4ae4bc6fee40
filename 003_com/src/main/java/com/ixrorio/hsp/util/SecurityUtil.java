package com.ixrorio.hsp.util;

import java.security.MessageDigest;

public class SecurityUtil {

	private static final String TAG = "SecurityUtil";

	/**
	 * @return the MD5 of the text (UTF-8) as lower-case hex, or null when it cannot be made
	 */
	public static String makeMD5(String text) {
		try {
			// A null text throws NullPointerException. That is caught like any other failure, so
			// it gives null as well.
			return ByteUtil.toHexString(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			Log.e(TAG, "makeMD5 failed", e);
			return null;
		}
	}
}
