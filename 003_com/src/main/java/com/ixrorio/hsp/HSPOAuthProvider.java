package com.ixrorio.hsp;

/**
 * The enum HSPOAuthProvider
 *
 */
public enum HSPOAuthProvider {
    // Setup IDP name. (idp_name_param)
    TWITTER("twitter"), 
    MIXI("mixi"), 
    FACEBOOK("facebook"),
    GOOGLE("google"),
    IXRORIO("ixrorio"),
    NAVER("naver"),
    LINE("line"),
    KAKAO("kakao"),
    GREE("gree"),
    IXRORIO_EX("ixrorioEx"),
    POKETROKET("poketroket"),
    HANGAMEJP("hangamejp"),
    HANGAMEJP_EMAIL("hangamejp_email"),
    NEID("neid"),
    GUEST("guest"),
    GSQUARE("gsquare"),
    BAND("band");
    
    /**
     * Lowercase IdP name sent as the idp_name_param; IXRORIO_EX keeps its camel case "ixrorioEx".
     */
    String mName;
    
    HSPOAuthProvider(String name) {
        mName = name;
    }
    
    public String getName() {
        return mName;
    }
}
