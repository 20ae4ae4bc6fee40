package com.ixrorio.hsp.util;

/**
 * Checks on domestic (Korean) mobile numbers, e.g. 01012345678.
 */
public class PhoneNumberUtil {

	private static final String[] MOBILE_EXCHANGE_NUMBERS = { "010", "011", "016", "017", "018", "019" };

	/**
	 * @return true when the number is all digits, 10 or 11 of them
	 */
	public static boolean checkPhoneNumberLength(String phoneNo) {
		// An empty string, a hyphen, a space or a leading "+" all fail the match.
		if (phoneNo == null || !phoneNo.matches("[0-9]+")) {
			return false;
		}
		return phoneNo.length() == 10 || phoneNo.length() == 11;
	}

	/**
	 * @return true when the number starts with a mobile exchange number
	 */
	public static boolean checkExchangeNumber(String phoneNo) {
		if (phoneNo == null) {
			return false;
		}
		// Only the prefix is checked, not the length, so "010" alone passes. Pair this with
		// checkPhoneNumberLength.
		for (String exchange : MOBILE_EXCHANGE_NUMBERS) {
			if (phoneNo.startsWith(exchange)) {
				return true;
			}
		}
		return false;
	}
}
