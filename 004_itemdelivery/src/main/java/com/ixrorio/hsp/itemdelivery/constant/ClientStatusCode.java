/*
 * Numeric result codes for client calls, with an int lookup that maps a number back to its
 * constant.
 */
package com.ixrorio.hsp.itemdelivery.constant;

public enum ClientStatusCode {
	SUCCESS(0),
	RESPONSE_FAIL(1),
	LIBRARY_EXCEPTION(99),
	NO_RESPONSE(100),

	UNKNOWN(900);


	private int value;

	public int getValue() {
		return value;
	}

	private ClientStatusCode(int value) {
		this.value = value;
	}

	/**
	 * This int overload sits beside the enum's built-in valueOf(String); an unmatched number such
	 * as 2 returns UNKNOWN instead of throwing.
	 */
	public static ClientStatusCode valueOf(int value) {
		for (ClientStatusCode data : ClientStatusCode.values()) {
			if(value == data.getValue()) {
				return data;
			}
		}
		return UNKNOWN;
	}
}
