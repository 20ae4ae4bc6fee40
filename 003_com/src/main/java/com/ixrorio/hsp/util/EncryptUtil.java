/*
 * Packs a phone number's digits into an int and scrambles it by reversing the bits inside each
 * byte; that step undoes itself, so unmasking runs it again.
 */
package com.ixrorio.hsp.util;

public final class EncryptUtil {

	private EncryptUtil() {}

	public static int maskPhoneNumber(String number) {
		if(number == null) { return 0; }
		if(number.startsWith("+82")) {
			number = number.replace("+82", "0");
		}
		int result = 0;
		for(int i = 0, length = number.length(); i < length; i++) {
			char c = number.charAt(i);
			if ( (c < '0' || c > '9') ) continue;
			result = result * 10 + (c - '0');
		}
		return feistel(result);
	}

	public static String unmaskPhoneNumber(int number) {
		long result = feistel(number);
		if(result < 0 || (result >= 410065408L && result < 510065408L)) {
			result += 8589934592L;
		}
		return "0" + result;
	}

	/**
	 * For example, 1 becomes 0x01000000 after reverseBytes and 0x00000080, which is 128, after
	 * reverse.
	 */
	private static int feistel(int number) {
		long c = Integer.reverseBytes(number);
		return Integer.reverse((int)c);
	}
}
