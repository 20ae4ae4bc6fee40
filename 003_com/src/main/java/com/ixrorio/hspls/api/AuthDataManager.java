/*
 * Persists auto-login auth data in the private "HSPLS" SharedPreferences file, under a key made of
 * an int prefix followed by "AuthData". Two formats share that one key. The legacy format is a
 * JSON object holding the last id under "LAST" and its data as a string under "ADATA_" plus that
 * id, which is turned into a byte Vector on load. The Neo format is a bare token string. Writes
 * always use the prefix hashed from the launching address; the has-checks and the legacy load fall
 * back to a prefix hashed from the SILOS server host when the new key is absent. Each static entry
 * point catches exceptions, logs them and returns false, null or nothing.
 */
package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;

import java.util.Vector;

import org.json.JSONObject;

public class AuthDataManager {
	private static final String TAG = "AuthDataManager";
	private static final String PREF_NAME = "HSPLS";
	
	// preference
	private static final String AUTHDATA 			= "AuthData";
	
	// Constants
	private static final String PREFERENCE_LASTLOGIN = "LAST";
	private static final String PREFERENCE_AUTHDATA = "ADATA_";
	
	/**
	 * Set only by the legacy constructor; the token constructor leaves the id at 0 and the Vector
	 * null.
	 */
	private final long mAutoLogInAuthDataId;
	private final Vector mAutoLogInAuthData;
	/**
	 * Set only by the token constructor, so it stays null for instances built from legacy JSON.
	 */
	private String mAutoLoginToken;

	
	private AuthDataManager(long autoLogInAuthDataId, Vector autoLogInAuthData) {
		mAutoLogInAuthDataId = autoLogInAuthDataId;
		mAutoLogInAuthData	 = autoLogInAuthData;
	}
	
	private AuthDataManager(String token) {
		mAutoLogInAuthDataId = 0;
		mAutoLogInAuthData	 = null;
		mAutoLoginToken = token;
	}
		
	public long getAutoLogInAuthDataId() {
		return mAutoLogInAuthDataId;
	}

	public Vector getAutoLogInAuthData() {
		return mAutoLogInAuthData;
	}
	
	public String getAutoLoginToken() {
		return mAutoLoginToken;
	}
	
	
	/**
	 * True when the new-prefix key, or failing that the old-prefix key, holds a non-empty string;
	 * the content is not parsed, so a stored Neo token also counts.
	 */
	static boolean hasLoginAuthData() {
		try {
			String json = getLoginPreference(getNewLoginAuthDataPrefix());
			// The fallback runs only when the key is absent; a stored empty string skips it and
			// then counts as no data.
			if (json == null) {
				int oldPrefix = getOldLoginAuthDataPrefix();
				if (oldPrefix != -1) {
					json = getLoginPreference(oldPrefix);
				}
			}
			
			if (TextUtils.isEmpty(json)) {
				Log.d(TAG, "LoainAuthData is not exist");
				return false;
			}
			
			Log.d(TAG, "LoainAuthData is exist");
			return true;
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return false;
	}
	
	static AuthDataManager loadLoginAuthData() {
		try {
			String json = getLoginPreference(getNewLoginAuthDataPrefix());
			if (json == null) {
				int oldPrefix = getOldLoginAuthDataPrefix();
				if (oldPrefix != -1) {
					json = getLoginPreference(oldPrefix);
				}
			}
			
			if (json == null || json.length() <= 0) {
				Log.i(TAG, "Json String is null");
				return null;
			}
			Log.d(TAG, "json String length : " + json.length());
			
			// Text that is not JSON, such as a token saved by saveLoginAuthDataNeo, makes this
			// throw, and the method returns null.
			JSONObject obj = new JSONObject(json);			
			if (obj == null || obj.length() <= 0) {
				Log.i(TAG, "JSONObject is null");
				return null;
			}
			 	
			// A missing "LAST" or a missing data entry throws JSONException, which is caught below
			// and gives null. For example, LAST 5 selects the entry "ADATA_5".
			long autoLogInAuthDataId = obj.getLong(PREFERENCE_LASTLOGIN);
			
			String autoLogInAuthData =
				obj.getString(PREFERENCE_AUTHDATA + autoLogInAuthDataId);
			
			if (autoLogInAuthData == null || autoLogInAuthData.length() <= 0) {
				Log.i(TAG, "autoLogInAuthData is null");
				return null;
			}
			
			Log.i(TAG, "autoLogInAuthDataId: " + autoLogInAuthDataId);
			Log.i(TAG, "autoLogInAuthData length: " + autoLogInAuthData.length());
			// The stored string is the hex text written by saveLoginAuthData; it is turned back
			// into bytes and then into a Vector.
			return new AuthDataManager(
				autoLogInAuthDataId,
				ByteUtil.toVector(ByteUtil.toBytes(autoLogInAuthData, 16)));
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
		return null;
	}
	
	/**
	 * Replaces the whole stored object, so only the latest id and its data survive; id 5 gives
	 * {"LAST":5,"ADATA_5":"<hex>"}. Only the new-prefix key is written, and an entry under the old
	 * prefix is left as it is.
	 */
	static void saveLoginAuthData(long nextAutoLogInAuthDataID_,
								  Vector nextAutoLogInAuthData_) {
		try {
			 // Prefernce에 저장할 AutoLogInAuthData
			String prefData = ByteUtil.toHexString(ByteUtil.toByte(nextAutoLogInAuthData_)); 
			JSONObject obj = new JSONObject();
			// AutoLogInAuthData의 ID
			obj.put(PREFERENCE_LASTLOGIN, nextAutoLogInAuthDataID_);
			// AutoLogInAuthData
			obj.put(PREFERENCE_AUTHDATA + nextAutoLogInAuthDataID_, prefData);
			setLoginPreference(obj.toString(),getNewLoginAuthDataPrefix());
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}
	
	
	/**
	 * Performs the same check as hasLoginAuthData, including the old-prefix fallback.
	 */
	static boolean hasLoginAuthDataNeo() {
		try {
			String json = getLoginPreference(getNewLoginAuthDataPrefix());
			if (json == null) {
				int oldPrefix = getOldLoginAuthDataPrefix();
				if (oldPrefix != -1) {
					json = getLoginPreference(oldPrefix);
				}
			}
			
			if (TextUtils.isEmpty(json)) {
				Log.d(TAG, "LoainAuthData is not exist");
				return false;
			}
			
			Log.d(TAG, "LoainAuthData is exist");
			return true;
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return false;
	}
	
	/**
	 * Reads only the new-prefix key, with no old-prefix fallback, and wraps the raw string as the
	 * token without parsing it.
	 */
	public static AuthDataManager loadLoginAuthDataNeo() {
		try {
			String token = getLoginPreference(getNewLoginAuthDataPrefix());		
			if (token == null || token.length() <= 0) {
				Log.i(TAG, "Json String is null");
				return null;
			}
			
			Log.d(TAG, "token String length : " + token.length());
			return new AuthDataManager(token);
			
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
		return null;
	}
	
	/**
	 * Writes the same key the legacy save uses, so it replaces any legacy JSON stored there.
	 */
	static void saveLoginAuthDataNeo(String token) {
		try {
			setLoginPreference(token, getNewLoginAuthDataPrefix());
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	
	/**
	 * Clears every key in the "HSPLS" file, not just this class's entries; GuestLoginDataManager
	 * keeps its guest UUID in the same file, so that is removed as well.
	 */
	static void clearLoginAuthData() {
		clearLoginPreference();
	}
	

	/**
	 * String.hashCode of the launching address; it can be negative, which gives keys such as
	 * "-42AuthData".
	 */
	private static int getNewLoginAuthDataPrefix() {
		return HSPCore.getInstance().getConfiguration().getAddressLaunching().hashCode();
	}
	
	/**
	 * Hashes only the host before the first colon of the server URL, so "host:9000" gives
	 * "host".hashCode(); it returns -1 when the URL is null or cannot be split.
	 */
	private static int getOldLoginAuthDataPrefix() {
		String silosServerUrl = LncInfoManager.getSilosServerUrl();
		Log.i(TAG, "Silos server url=" + silosServerUrl);
		
		if (silosServerUrl == null) {
			Log.e(TAG, "SILOS Server Url is null");
			return -1;
		}
		
		int colonIndex = silosServerUrl.indexOf(':');
		// Rejects a missing colon (index -1), a colon at the start (empty host) and a colon as the
		// last character (nothing after it).
		if (colonIndex <= 0 || colonIndex >= silosServerUrl.length() - 1) {
			Log.i(TAG, "Silos server url is empty!!");
			return -1;
		}
		String silosIp = silosServerUrl.substring(0, colonIndex);
		return silosIp.hashCode();
	}
	
	
	/**
	 * commit writes synchronously; its result is only logged and never returned to the caller.
	 */
	private static void clearLoginPreference() {
		Log.d(TAG, "Preference Clear");
		
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.clear();
		if (prefEditor.commit() == true) {
			Log.d(TAG, "Success to clear");
		} else {
			Log.e(TAG, "Fail to clear");
		}
	}
	
	private static void setLoginPreference(String json, int prefix) {
		Log.d(TAG, "Preference Save : " + prefix);
		String PREF_KEY = AUTHDATA;
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		// The int prefix becomes decimal text placed before the suffix, so prefix 42 gives the key
		// "42AuthData".
		prefEditor.putString(prefix + PREF_KEY, json);
		if (prefEditor.commit() == true) {
			Log.d(TAG, "Success to save " + PREF_KEY);
		} else {
			Log.e(TAG, "Fail to save " + PREF_KEY);
		}
	}
	
	private static String getLoginPreference(int prefix) {
		String PREF_KEY = AUTHDATA;
		String json = null;
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		// Returns null when the key is absent; a present key returns its stored string, which may
		// be empty.
		if (pref.contains(prefix + PREF_KEY)) {
			json = pref.getString(prefix + PREF_KEY, null);
		}
		Log.d(TAG, "Preference Load : " + prefix);
		return json;
	}
}
