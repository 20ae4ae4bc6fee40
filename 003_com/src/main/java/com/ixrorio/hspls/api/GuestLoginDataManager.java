/*
 * Keeps a guest UUID string in the same private "HSPLS" SharedPreferences file that
 * AuthDataManager uses, under the launching address hash followed by "GuestLoginAuthData". Its
 * suffix differs from AuthDataManager's "AuthData", so the two never share a key, but
 * AuthDataManager.clearLoginAuthData clears the whole file and so removes this entry too. Each
 * package-level method wraps one private preference helper, catching and logging exceptions and
 * returning false or null on failure.
 */
package com.ixrorio.hspls.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

class GuestLoginDataManager {
	private static final String TAG = "GuestLoginDataManager";
	private static final String PREF_NAME = "HSPLS";
	
	// preference
	private static final String GUEST_LOGIN_AUTH_DATA 	= "GuestLoginAuthData";
	
	
	/**
	 * A stored UUID that is present but empty counts as no guest UUID.
	 */
	static boolean hasGuestLoginUUID() {
		Log.d(TAG, "hasGuestLoginUUID()");
		try {
			String json = getLoginPreference(getGuestLoginAuthDataPrefix());			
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
	 * Returns null both when the key is absent and when reading throws; an empty stored string is
	 * returned as is.
	 */
	static String loadGuestLoginUUID() {
		Log.d(TAG, "loadGuestLoginUUID()");
		try {
			return getLoginPreference(getGuestLoginAuthDataPrefix());
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
		return null;
	}
	
	/**
	 * Overwrites any earlier UUID under the same key.
	 */
	static void saveLoginAuthData(String guestUUID) {
		Log.d(TAG, "saveLoginAuthData()");
		try {
			setLoginPreference(guestUUID, getGuestLoginAuthDataPrefix());
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}
	
	/**
	 * Removes only the guest key and leaves the auth data entries in the file.
	 */
	static void deleteGuestLoginUUID() {
		Log.d(TAG, "deleteGuestLoginUUID()");
		try {
			removeLoginPreference(getGuestLoginAuthDataPrefix());
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
	}
		
	/**
	 * Uses the same prefix as AuthDataManager's new prefix, so a UUID saved under one launching
	 * address is not found after that address changes.
	 */
	private static int getGuestLoginAuthDataPrefix() {
		return HSPCore.getInstance().getConfiguration().getAddressLaunching().hashCode();
	}
	
	private static void setLoginPreference(String json, int prefix) {
		Log.d(TAG, "Preference Save : " + prefix);
		String PREF_KEY = GUEST_LOGIN_AUTH_DATA;
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putString(prefix + PREF_KEY, json);
		// The commit result is only logged, so callers cannot tell when a save has failed.
		if (prefEditor.commit() == true) {
			Log.d(TAG, "Success to save " + PREF_KEY);
		} else {
			Log.e(TAG, "Fail to save " + PREF_KEY);
		}
	}
	
	private static String getLoginPreference(int prefix) {
		String PREF_KEY = GUEST_LOGIN_AUTH_DATA;
		String json = null;
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		if (pref.contains(prefix + PREF_KEY)) {
			json = pref.getString(prefix + PREF_KEY, null);
		}
		Log.d(TAG, "Preference Load : " + prefix);
		return json;
	}
	
	private static void removeLoginPreference(int prefix) {
		Log.d(TAG, "Preference Remove : " + prefix);
		String PREF_KEY = GUEST_LOGIN_AUTH_DATA;
		SharedPreferences pref = ResourceUtil.getContext().getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.remove(prefix + PREF_KEY);
		if (prefEditor.commit() == true) {
			Log.d(TAG, "Success to delete " + PREF_KEY);
		} else {
			Log.e(TAG, "Fail to delete " + PREF_KEY);
		}
	}
}
