// Stand-in for the MRS messaging library (com.nhncorp.mrs): builds an Address from its name.
package com.nhncorp.mrs.address;

import com.nhncorp.mrs.IllegalMRSObjectException;

public final class AddressUtil {
	private AddressUtil() {
	}

	public static Address createAddress(String name) throws IllegalMRSObjectException {
		if (name == null || name.trim().length() == 0) {
			throw new IllegalMRSObjectException("Invalid address: " + name);
		}
		return new Address(name.trim());
	}
}
