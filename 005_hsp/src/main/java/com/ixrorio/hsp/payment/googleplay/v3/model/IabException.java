package com.ixrorio.hsp.payment.googleplay.v3.model;

/**
 * Thrown by the billing helper when a blocking In-App Billing call fails; carries its IabResult.
 */
public class IabException extends Exception {
	private static final long serialVersionUID = 1L;

	private final IabResult mResult;

	public IabException(IabResult result) {
		// result must not be null, because its message becomes the exception's message.
		super(result.getMessage());
		mResult = result;
	}

	public IabResult getResult() {
		return mResult;
	}
}
