package com.ixrorio.hspls;

/**
 * The outcome of a silos (login server) call: result code, result string and the call's data
 * (e.g. a member number or a login type).
 */
public class HandleResponse {

	private int mResultCode;
	private String mResultString;
	private Object mResultData;

	/**
	 * Fields stay 0, null and null until set. The result data is an Object, which callers cast to
	 * what that call returns.
	 */
	public HandleResponse() {
	}

	public int getResultCode() {
		return mResultCode;
	}

	public void setResultCode(int resultCode) {
		mResultCode = resultCode;
	}

	public String getResultString() {
		return mResultString;
	}

	public void setResultString(String resultString) {
		mResultString = resultString;
	}

	public Object getResultData() {
		return mResultData;
	}

	public void setResultData(Object resultData) {
		mResultData = resultData;
	}
}
