/*
 * Declares read access to OAuth 2.0 client credentials and the current access token.
 */
package com.ixrorio.hsp.oauth;

public interface HSPOAuth20 {
	
	public String getServiceProvider();
	
	public String getConsumerKey();
	
	public String getConsumerSecret();
	
	public boolean hasAccessToken();
	
	public String getAccessToken();
}
