/*
 * Holds one fixed set of OAuth values. The constructor stores each argument in a final field,
 * every getter returns its field unchanged, and there is no setter, so an instance never changes
 * after it is built.
 */
package com.ixrorio.hsp;

/**
 * OAuth data that a game passes to HSPCore.login(activity, provider, oauthData, callback).
 * Version 1 (OAuth 1.0) uses the signing fields, version 2 (OAuth 2.0) the access token, refresh
 * token and expire time (see auth.OAuthData, to which it is converted).
 */
public class HSPOAuthData {

	private final int mVersion;
	private final String mVerifier;
	private final String mConsumerKey;
	private final String mConsumerSecret;
	private final String mNonce;
	private final String mSignatureMethod;
	private final String mSignature;
	private final String mAccessToken;
	private final String mAccessTokenSecret;
	private final String mTimestamp;
	private final String mRefreshToken;
	private final long mTokenExpireTime;
	private final String mExtra;

	/**
	 * Takes all thirteen values by position and checks none of them. Most neighbouring parameters
	 * are Strings, so a caller must follow this exact order, because a swapped pair still
	 * compiles.
	 */
	public HSPOAuthData(int version, String verifier, String consumerKey, String consumerSecret,
			String nonce, String signatureMethod, String signature, String accessToken,
			String accessTokenSecret, String timestamp, String refreshToken, long tokenExpireTime,
			String extra) {
		// Fields that a version does not use can be passed as null or zero. They are stored as
		// given, and their getters later return that null or zero.
		mVersion = version;
		mVerifier = verifier;
		mConsumerKey = consumerKey;
		mConsumerSecret = consumerSecret;
		mNonce = nonce;
		mSignatureMethod = signatureMethod;
		mSignature = signature;
		mAccessToken = accessToken;
		mAccessTokenSecret = accessTokenSecret;
		mTimestamp = timestamp;
		mRefreshToken = refreshToken;
		mTokenExpireTime = tokenExpireTime;
		mExtra = extra;
	}

	public int getVersion() {
		return mVersion;
	}

	public String getVerifier() {
		return mVerifier;
	}

	public String getConsumerKey() {
		return mConsumerKey;
	}

	public String getConsumerSecret() {
		return mConsumerSecret;
	}

	public String getNonce() {
		return mNonce;
	}

	public String getSignatureMethod() {
		return mSignatureMethod;
	}

	public String getSignature() {
		return mSignature;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getAccessTokenSecret() {
		return mAccessTokenSecret;
	}

	public String getTimestamp() {
		return mTimestamp;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}

	public long getTokenExpireTime() {
		return mTokenExpireTime;
	}

	public String getExtra() {
		return mExtra;
	}
}
