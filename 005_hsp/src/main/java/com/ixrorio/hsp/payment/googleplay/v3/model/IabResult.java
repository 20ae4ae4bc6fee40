package com.ixrorio.hsp.payment.googleplay.v3.model;

/**
 * Result of an In-App Billing operation: the billing response code (0 is success; negative codes
 * are the helper's own, -1005 meaning the user cancelled) and a message.
 */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		// Only 0 is success. Any other code, whether a positive store code or a negative helper
		// code, is a failure.
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
