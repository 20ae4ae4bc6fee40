/*
 * Stand-in for the 91 platform (SDK not available here). The platform is not reachable from this
 * host, so a payment ends as cancelled (state -18004).
 */
package com.nd.commplatform;

import android.content.Context;

import com.nd.commplatform.entry.NdBuyInfo;

public class NdCommplatform {
	private static NdCommplatform sInstance;

	public static synchronized NdCommplatform getInstance() {
		if (sInstance == null) {
			sInstance = new NdCommplatform();
		}
		return sInstance;
	}

	public int ndUniPay(NdBuyInfo buyInfo, Context context, NdMiscCallbackListener.OnPayProcessListener listener) {
		listener.finishPayProcess(-18004);
		return 0;
	}
}
