/*
 * Stand-in for the Kakao sign-in SDK's response handler (com.kakao.api, not served by any
 * registry): the answers of Kakao reach the caller on the main thread, as from a network SDK.
 */
package com.kakao.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

public abstract class KakaoResponseHandler {
	private final Handler handler;

	public KakaoResponseHandler(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	protected abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	protected abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);

	/** Posts the answer: kakaoStatus >= 0 completes, a negative one is an error. */
	void answer(final int httpStatus, final int kakaoStatus, final JSONObject result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (kakaoStatus >= 0) {
					onComplete(httpStatus, kakaoStatus, result);
				} else {
					onError(httpStatus, kakaoStatus, result);
				}
			}
		});
	}
}
