// Stand-in for the MRS messaging library (com.nhncorp.mrs), which no registry serves: the members
// that MrsConnectionManager and ResponseCallbackHandler call, over plain TCP.
package com.nhncorp.mrs;

public class IllegalMRSObjectException extends Exception {
	public IllegalMRSObjectException(String message) {
		super(message);
	}
}
