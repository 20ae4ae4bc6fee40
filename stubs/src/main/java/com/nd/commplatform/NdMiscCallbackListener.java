/*
 * Stand-in for the 91 platform's callback listeners (SDK not available here).
 */
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnPayProcessListener {
		void finishPayProcess(int state);
	}
}
