/*
 * Stand-in for the Kakao sign-in SDK (com.kakao.api, not served by any registry), with only the
 * members the project calls. It signs the device's user in with fresh tokens, handed on through
 * the token listener, tells the signed-in user's id, and clears the tokens on logout and
 * unregister. Nothing is cancelled unless a test's own call cancelNextSignIn() asks for it.
 */
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Kakao {
	private static final String TAG = "Kakao";
	/** Kakao status of a sign-in that the user cancelled. */
	private static final int STATUS_USER_CANCEL = -500;
	/** Kakao status of a call that needs a signed-in user while none is. */
	private static final int STATUS_NOT_SIGNED_IN = -401;
	private static final long TOKEN_LIFETIME_SEC = 12 * 60 * 60;

	/** The device's Kakao user linked to this app (0: none); unregister removes the link. */
	private static long sUserId;
	private static boolean sCancelNextSignIn;

	public enum LogLevel {
		Debug, Release
	}

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	private LogLevel logLevel = LogLevel.Release;
	private KakaoTokenListener tokenListener;
	private String accessToken;
	private String refreshToken;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) throws Exception {
		if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(redirectUri)) {
			throw new IllegalArgumentException("clientId and redirectUri are required");
		}
	}

	/** A test's own call: the next sign-in ends as cancelled by the user. */
	public static void cancelNextSignIn() {
		sCancelNextSignIn = true;
	}

	public void setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
	}

	public void setTokenListener(KakaoTokenListener tokenListener) {
		this.tokenListener = tokenListener;
	}

	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		if (tokenListener != null) {
			tokenListener.onSetTokens(accessToken, refreshToken);
		}
	}

	public void login(Activity activity, KakaoResponseHandler handler) {
		signIn(handler);
	}

	/** A sign-in screen's result: RESULT_OK signs in, anything else is the user's cancel. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler) {
		if (resultCode == Activity.RESULT_OK) {
			signIn(handler);
		} else {
			handler.answer(200, STATUS_USER_CANCEL, json("message", "user canceled"));
		}
	}

	public void localUser(KakaoResponseHandler handler) {
		if (signedIn(handler)) {
			handler.answer(200, 0, json("user_id", sUserId));
		}
	}

	public void logout(KakaoResponseHandler handler) {
		setTokens(null, null);
		handler.answer(200, 0, new JSONObject());
	}

	public void unregister(KakaoResponseHandler handler) {
		if (signedIn(handler)) {
			JSONObject result = json("user_id", sUserId);
			sUserId = 0;
			setTokens(null, null);
			handler.answer(200, 0, result);
		}
	}

	public void sendPaymentInfo(KakaoResponseHandler handler, String platform, float price, String currency) {
		if (signedIn(handler)) {
			JSONObject result = json("platform", platform);
			try {
				result.put("price", (double) price).put("currency", currency);
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
			handler.answer(200, 0, result);
		}
	}

	private void signIn(KakaoResponseHandler handler) {
		if (sCancelNextSignIn) {
			sCancelNextSignIn = false;
			handler.answer(200, STATUS_USER_CANCEL, json("message", "user canceled"));
			return;
		}
		if (sUserId == 0) {
			sUserId = 1 + new Random().nextInt(Integer.MAX_VALUE);
		}
		setTokens(newToken(), newToken());
		JSONObject result = json("access_token", accessToken);
		try {
			result.put("refresh_token", refreshToken).put("expires_in", TOKEN_LIFETIME_SEC);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		if (logLevel == LogLevel.Debug) {
			Log.d(TAG, "signed in user " + sUserId);
		}
		handler.answer(200, 0, result);
	}

	/** Answers the error itself when no user is signed in. */
	private boolean signedIn(KakaoResponseHandler handler) {
		if (TextUtils.isEmpty(accessToken) || sUserId == 0) {
			handler.answer(401, STATUS_NOT_SIGNED_IN, json("message", "not signed in"));
			return false;
		}
		return true;
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static JSONObject json(String key, Object value) {
		try {
			return new JSONObject().put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
