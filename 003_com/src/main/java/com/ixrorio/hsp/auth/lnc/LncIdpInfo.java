/*
 * Holds one identity-provider entry read from a parsed JSON map, built only through
 * createInstance.
 */
package com.ixrorio.hsp.auth.lnc;

import com.ixrorio.hsp.util.Log;

import java.util.Map;

public class LncIdpInfo {
    
	private final static String TAG = "LncIdpInfo";
    
	private final String id;
	private final String secret;
	private String reserved;
	private final String clientId;
	
	/**
	 * The JSON keys differ from the field names: channelId fills id, channelSecret fills secret
	 * and memo fills reserved.
	 */
	private LncIdpInfo(Map<String, Object> jsonMap) {
		id = (String) jsonMap.get("channelId");
		secret = (String) jsonMap.get("channelSecret");
		reserved = (String) jsonMap.get("memo");
		clientId = (String) jsonMap.get("clientId");
	}
	
	/**
	 * Logs and returns null if the map is null or a value is not a String; missing keys only leave
	 * their fields null.
	 */
	static LncIdpInfo createInstance(Map<String, Object> jsonMap){
		LncIdpInfo instance = null;
		
		try {
			instance = new LncIdpInfo(jsonMap);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		
		return instance;
	}
	
	public String getId() {
		return id;
	}
	
	public String getSecret() {
		return secret;
	}
	
	public String getReserved() {
		return reserved;
	}
	
	public String getClientId() {
		return clientId;
	}
	
}
