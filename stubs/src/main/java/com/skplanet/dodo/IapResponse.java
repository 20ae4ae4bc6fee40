/*
 * Stand-in for the T store plugin's response (billing SDK not available here): the answer's
 * content as text.
 */
package com.skplanet.dodo;

public class IapResponse {
	private final String mContent;

	public IapResponse(String content) {
		mContent = content;
	}

	public String getContentToString() {
		return mContent;
	}

	public int getContentLength() {
		return mContent == null ? 0 : mContent.length();
	}
}
