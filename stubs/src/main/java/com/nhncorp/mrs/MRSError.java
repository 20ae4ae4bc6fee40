// Stand-in for the MRS messaging library (com.nhncorp.mrs): an error reported to a CallbackHandler.
package com.nhncorp.mrs;

public class MRSError {
	/** The connection to the server failed or was closed by it. */
	public static final int CONNECTION_LOST = 1;

	private final int errorCode;

	public MRSError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
