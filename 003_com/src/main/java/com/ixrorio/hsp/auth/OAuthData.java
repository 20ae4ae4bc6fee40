package com.ixrorio.hsp.auth;

import com.ixrorio.hsp.HSPOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.LoginReqOAuthData;
import com.ixrorio.hsp.xdr.hsp13.request.NeoLoginReqOAuthData;

/**
 * 데이터를 전달하기 위한 클래스로서 내부적으로 
 * OAuth1.0, OAuth2.0 정보를 포함하여 서버로 전달하는데 사용된다.
 * 
 * 1) OAuth1.0 : oauthVersion == 1
 * oauthVerifier, oauthConsumerKey, oauthConsumerKeySecret, 
 * oauthNonce, oauthSignatureMethod, oauthSignature, 
 * oauthToken, oauthTokenSecret, oauthTimestamp
 * 
 * 2) OAuth2.0 : oauthVersion == 2
 * oauthToken, oauthRefreshToken, oauthTokenExpireTime
 * 
 */
public class OAuthData {

	/**
	 * 1 means OAuth 1.0 and 2 means OAuth 2.0; each factory fixes it, and convertOAuthData copies
	 * it from its source.
	 */
	public final int oauthVersion;
	
	public final String oauthVerifier;
	public final String oauthConsumerKey;
	public final String oauthConsumerKeySecret;
	public final String oauthNonce;
	public final String oauthSignatureMethod;
	public final String oauthSignature;
	public final String oauthToken;
	public final String oauthTokenSecret;
	public final String oauthTimestamp;
	public final String oauthRefreshToken;
	/**
	 * Zero means no expiry time was given; every factory except the GSquare one and the
	 * three-argument createOAuth2Data passes 0L.
	 */
	public final long oauthTokenExpireTime;
	/**
	 * Unused fields are set to empty strings rather than null, except that
	 * createIxrorioJPOAuth2Data sets extra to null and convertOAuthData copies whatever its source
	 * holds.
	 */
	public final String extra;
	
	private OAuthData(
	        int oauthVersion,			
			String oauthVerifier,
			String oauthConsumerKey,
			String oauthConsumerKeySecret,
			String oauthNonce,
			String oauthSignatureMethod,
			String oauthSignature,
			String oauthToken,
			String oauthTokenSecret,
			String oauthTimestamp,
			String oauthRefreshToken,
			long oauthTokenExpireTime,
			String extra){

		this.oauthVersion = oauthVersion;
		this.oauthVerifier = oauthVerifier;
		this.oauthConsumerKey = oauthConsumerKey;
		this.oauthConsumerKeySecret = oauthConsumerKeySecret;
		this.oauthNonce = oauthNonce;
		this.oauthSignatureMethod = oauthSignatureMethod;
		this.oauthSignature = oauthSignature;
		this.oauthToken = oauthToken;
		this.oauthTokenSecret = oauthTokenSecret;
		this.oauthTimestamp = oauthTimestamp;
		this.oauthRefreshToken = oauthRefreshToken;
		this.oauthTokenExpireTime = oauthTokenExpireTime;
		this.extra = extra;
	}
	
	/**
	 * (Internal) GGG OAuth2 데이터를 생성한다.
	 */
	public static OAuthData createGlobalGameGSquareOAuthData(
			String consumerKey, String consumerKeySecret,
			String token, String tokenSecret,
			long tokenExpireTime, String extraData){
		return new OAuthData(2,
				"", consumerKey, consumerKeySecret,
				"", "", "",
				token, tokenSecret,
				"",	"", tokenExpireTime,
				extraData);
	}
	
	/**
	 * (Internal) 한게임 AIM, PC합산 인증 데이터를 생성한다.
	 * 
	 * oauthToken == IDPTicket
	 * extra == IDPUserNo
	 */
	public static OAuthData createIxrorioExOAuthData(String IDPTicket, String IDPUserNo){
		return new OAuthData(2,
				"", "", "",
				"", "", "",
				IDPTicket, "",
				"",	"", 0L,
				IDPUserNo);
	}
	
	/**
	 * OAuth1.0 데이터를 생성한다.
	 * 
	 * @param oauthVerifier			(optional) OAuth Verifier code
	 * @param oauthConsumerKey		OAuth ConsumerKey
	 * @param oauthConsumerKeySecret OAuth ConsumerKeySecret
	 * @param oauthNonce			OAuth 1.0 plugin에서 생성된 oauth_nonce
	 * @param oauthSignatureMethod	OAuth 1.0 plugin에서 생성된 oauth_signature_method
	 * @param oauthSignature		OAuth 1.0 plugin에서 생성된 oauth_signature
	 * @param oauthToken			OAuth Access Token
	 * @param oauthTokenSecret		OAuth Access Token Secret
	 * @param oauthTimestamp		OAuth 1.0 plugin에서 생성된 oauth_timestamp
	 */
	public static OAuthData createOAuth1Data( 
			String oauthVerifier,
			String oauthConsumerKey,
			String oauthConsumerKeySecret,
			String oauthNonce,
			String oauthSignatureMethod,
			String oauthSignature,
			String oauthToken,
			String oauthTokenSecret,
			String oauthTimestamp){
		// The OAuth 1.0 signing fields pass through unchanged; the refresh token is empty and the
		// expiry time is 0.
		return new OAuthData(1,
				oauthVerifier, oauthConsumerKey, oauthConsumerKeySecret,
				oauthNonce, oauthSignatureMethod, oauthSignature,
				oauthToken, oauthTokenSecret,
				oauthTimestamp,	"", 0L, 
				"");
	}
	
	/**
	 * OAuth2.0 데이터를 생성한다.
	 * 
	 * @param oAuthToken	OAuth Access Token
	 */
	public static OAuthData createOAuth2Data(String oAuthToken){
		// Only the access token is set; the refresh token is empty and the expiry time is 0.
		return new OAuthData(2,
				"", "", "",
				"", "", "",
				oAuthToken, "",
				"", 	"", 0L,
				"");
	}

	/**
	 * OAuth2.0 데이터를 생성한다.
	 * 
	 * @param oAuthToken	OAuth Access Token
	 */
	public static OAuthData createOAuth2Data(String oAuthToken, String oauthRefreshToken, long oauthTokenExpireTime){
		return new OAuthData(2,
				"", "", "",
				"", "", "",
				oAuthToken, "",
				"", oauthRefreshToken, oauthTokenExpireTime,
				"");
	}
	
	/**
	 * (Internal) 한게임JP OAuth2 데이터를 생성한다.
	 */
	public static OAuthData createIxrorioJPOAuth2Data(String consumerKey, String consumerKeySecret, String token){ 
		return new OAuthData(2, 				//oauthVersion	
				"", 							//oauthVerifier
				consumerKey, 					//oauthConsumerKey
				consumerKeySecret, 				//oauthConsumerKeySecret
				"",								//oauthNonce
				"", 							//oauthSignatureMethod
				"",								//oauthSignature
				token, 							//oauthToken
				"", 							//oauthTokenSecret
				"", 							//oauthTimestamp
				"", 							//oauthRefreshToken
				0L, 							//oauthTokenExpireTime
				null);							//extra
	}

	/**
	 * (Internal) HSPOAuthData로부터 OAuthData를 생성한다.
	 */
	public static OAuthData convertOAuthData(HSPOAuthData oauthData){
		// Every field, including the version, is copied unchanged, so the result is only as
		// consistent as its source.
		return new OAuthData(
				oauthData.getVersion(),
	            oauthData.getVerifier(),
	            oauthData.getConsumerKey(),
	            oauthData.getConsumerSecret(),
	            oauthData.getNonce(),
	            oauthData.getSignatureMethod(),
	            oauthData.getSignature(),
	            oauthData.getAccessToken(),
	            oauthData.getAccessTokenSecret(),
	            oauthData.getTimestamp(),
	            oauthData.getRefreshToken(),
	            oauthData.getTokenExpireTime(),
	            oauthData.getExtra());
	}

	/**
	 * Neo 로그인 요청용 OAuth 데이터를 만든다. (extra 제외)
	 */
	public NeoLoginReqOAuthData getNeoLoginReqOAuthData(){
		// extra is deliberately not copied here; getLoginReqOAuthData is the variant that carries
		// it.
		NeoLoginReqOAuthData neoLoginReqData = new NeoLoginReqOAuthData();
		neoLoginReqData.version = oauthVersion;
		neoLoginReqData.verifier = oauthVerifier;
		neoLoginReqData.consumerKey = oauthConsumerKey;
		neoLoginReqData.consumerKeySecret = oauthConsumerKeySecret;
		neoLoginReqData.nonce = oauthNonce;
		neoLoginReqData.signatureMethod = oauthSignatureMethod;
		neoLoginReqData.signature = oauthSignature;
		neoLoginReqData.token = oauthToken;
		neoLoginReqData.tokenSecret = oauthTokenSecret;
		neoLoginReqData.timestamp = oauthTimestamp;
		neoLoginReqData.refreshToken = oauthRefreshToken;
		neoLoginReqData.tokenExpireTime = oauthTokenExpireTime;
		return neoLoginReqData;
	}

	/**
	 * 로그인 요청용 OAuth 데이터를 만든다. (extra 포함)
	 */
	public LoginReqOAuthData getLoginReqOAuthData(){
		LoginReqOAuthData loginReqData = new LoginReqOAuthData();
		loginReqData.version = oauthVersion;
		loginReqData.verifier = oauthVerifier;
		loginReqData.consumerKey = oauthConsumerKey;
		loginReqData.consumerKeySecret = oauthConsumerKeySecret;
		loginReqData.nonce = oauthNonce;
		loginReqData.signatureMethod = oauthSignatureMethod;
		loginReqData.signature = oauthSignature;
		loginReqData.token = oauthToken;
		loginReqData.tokenSecret = oauthTokenSecret;
		loginReqData.timestamp = oauthTimestamp;
		loginReqData.refreshToken = oauthRefreshToken;
		loginReqData.tokenExpireTime = oauthTokenExpireTime;
		loginReqData.extra = extra;
		return loginReqData;
	}

	@Override
	public String toString() {
		// The secrets are included in this output, so anything that logs it exposes them.
		StringBuffer sbuffer = new StringBuffer();
		sbuffer.append("oauthConsumerKey="+oauthConsumerKey);
		sbuffer.append("&oauthConsumerKeySecret="+oauthConsumerKeySecret);
		sbuffer.append("&oauthToken="+oauthToken);
		sbuffer.append("&oauthTokenSecret="+oauthTokenSecret);
		sbuffer.append("&oauthTokenExpireTime="+oauthTokenExpireTime);
		sbuffer.append("&extra="+extra);
		return sbuffer.toString();
	}
}
