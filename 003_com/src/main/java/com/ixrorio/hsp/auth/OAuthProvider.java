package com.ixrorio.hsp.auth;

/**
 * The class OAuthProvider has Auth providers information.
 * 
 * @see #TWITTER
 * @see #MIXI
 * @see #FACEBOOK
 * @see #GOOGLE
 * @see #IXRORIO
 * @see #NAVER
 * @see #LINE
 * @see #KAKAO
 * @see #GREE
 * @see #IXRORIO_EX
 * @see #GSQUARE
 * @see #HANGAMEJP
 * @see #NEID
 * @see #GUEST
 * @see #TOAST
 */
public final class OAuthProvider {

	/**
	 * Constants holder only; the private constructor blocks instantiation.
	 */
	private OAuthProvider() {}
	
	/**
	 * Name for authorization identity provider.
	 */
	public static final String TWITTER = "twitter";
	public static final String MIXI = "mixi";
	public static final String FACEBOOK = "facebook";
	public static final String GOOGLE = "google";
	public static final String IXRORIO = "ixrorio";	
	public static final String NAVER = "naver";
	public static final String LINE = "line";
	public static final String KAKAO = "kakao";
	public static final String GREE = "gree";
    /**
     * Distinct name for the GREE sandbox, so sandbox logins never share the "gree" key.
     */
    public static final String GREE_SANDBOX = "gree-sb";
    public static final String IXRORIO_EX = "ixrorioEx";
    public static final String GSQUARE = "gsquare";
    public static final String POKETROKET = "poketroket";
    /**
     * QIHOO and JIUHAO are numeric strings, matched as "360" and "91" by the login-IdP checks in
     * HSPInitializer.
     */
    public static final String QIHOO = "360";
    public static final String HANGAMEJP = "hangamejp";
    public static final String HANGAMEJP_EMAIL = "hangamejp_email";
    public static final String EMAIL = "email";
    public static final String JIUHAO = "91";
	public static final String NEID = "neid";
	public static final String GUEST = "guest";
	/**
	 * TOAST here is "toast", while HSPMappingType.TOAST maps to "email"; the two are not
	 * interchangeable.
	 */
	public static final String TOAST = "toast";
	public static final String BAND = "band";
}
