// Stand-in for the MRS messaging library (com.nhncorp.mrs): a socket with that sequence id is open.
package com.nhncorp.mrs.address;

public class AddressDuplicationException extends Exception {
	public AddressDuplicationException(String message) {
		super(message);
	}
}
