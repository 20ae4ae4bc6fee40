package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key/value store shared across screens; every access goes through one lock, so the
 * plain HashMap is never touched concurrently.
 */
public final class AppBundle {
	private static final String TAG = "AppBundle";
	private static final Object lock = new Object[0];
	
	private static final Map<String, Object> sAppBundle = new HashMap<String, Object>();

	private AppBundle() {
		// do nothing
	}

	/**
	 * context에 message를 설정한다.
	 * @param key
	 * @param message
	 */
	public static void setBundle(String key, Object message) {
		synchronized (lock) {
			// Logs the value's toString, so large or sensitive objects end up in the verbose log.
			Log.v(TAG, "setAppBundle(" + key + "=" + message + ")");
			sAppBundle.put(key, message);
		}
	}
	
	/**
	 * context에 설정된 message를 가져온다.
	 * @param key
	 * @return
	 */
	public static Object getBundle(String key) {
		synchronized (lock) {
			// Returns null both for a missing key and for a key stored with a null value.
			return sAppBundle.get(key);
		}
	}
	
	/**
	 * context에 설정된 message를 삭제한다.
	 * @param key
	 */
	public static void removeBundle(String key) {
		synchronized (lock) {
			Log.v(TAG, "removeBundle(" + key + ")");
			sAppBundle.remove(key);
		}
	}
	
	/**
	 * context에 설정한 message를 삭제한다.
	 */
	static void clearAppBundle() {
		// Package-private so only UI code in this package can wipe all entries at once.
		synchronized (lock) {
			Log.v(TAG, "clearAppBundle()");
			sAppBundle.clear();
		}
	}
	
}
