/*
 * Holds an OAuth user id and the provider it came from as a fixed pair; both values are stored as
 * given, even null.
 */
package com.ixrorio.hsp.auth;

public final class OAuthInfo {

    private final String mOAuthUserId;
    private final String mOAuthProvider;
    
    public OAuthInfo(final String oAuthUserId, final String oAuthProvider) {
        this.mOAuthUserId = oAuthUserId;
        this.mOAuthProvider = oAuthProvider;
    }
    
    public String getUserId() {
    	return this.mOAuthUserId;
    }
    
    public String getProvider() {
    	return this.mOAuthProvider;
    }
}
