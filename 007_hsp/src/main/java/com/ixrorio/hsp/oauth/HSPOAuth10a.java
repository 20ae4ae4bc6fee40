/*
 * Declares read access to OAuth 1.0a consumer credentials and the current access token pair.
 */
package com.ixrorio.hsp.oauth;

public interface HSPOAuth10a {
	
	public String getServiceProvider();
	
	public String getConsumerKey();
	
	public String getConsumerSecret();
	
	public boolean hasAccessToken();
	
	public String getAccessToken();
	
	public String getAccessTokenSecret();
}
