/*
 * Stand-in for the NELO2 Android log sender (com.nhncorp.nelo2.android.NeloLog), which no registry
 * serves. Only the members the SDK calls. Instead of sending to the log server it hands each report,
 * with the user id and the custom messages, on to android.util.Log.
 */
package com.nhncorp.nelo2.android;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Until init succeeds, every report is dropped. After that, each report becomes a single Logcat
 * line at the matching priority, with fatal using ASSERT and all stored custom messages appended.
 */
public class NeloLog {

	private static final String TAG = "NELO2";

	private static String sTarget;
	private static String sAppId;
	private static String sAppVersion;
	private static String sUserId;
	private static final Map<String, String> sCustomMessages = new LinkedHashMap<String, String>();

	public static synchronized boolean init(Context context, String reportServer, int reportPort,
			String appId, String appVersion, String userId) {
		if (context == null || reportServer == null || appId == null) {
			return false;
		}
		sTarget = reportServer + ":" + reportPort;
		sAppId = appId;
		sAppVersion = appVersion;
		sUserId = userId;
		Log.i(TAG, "init " + sTarget + " " + appId + "/" + appVersion);
		return true;
	}

	public static synchronized void setUserID(String userId) {
		sUserId = userId;
	}

	public static synchronized void putCustomMessage(String key, String value) {
		sCustomMessages.put(key, value);
	}

	public static void debug(String errorCode, String message, String location) {
		send(Log.DEBUG, errorCode, message, location);
	}

	public static void info(String errorCode, String message, String location) {
		send(Log.INFO, errorCode, message, location);
	}

	public static void warn(String errorCode, String message, String location) {
		send(Log.WARN, errorCode, message, location);
	}

	public static void error(String errorCode, String message, String location) {
		send(Log.ERROR, errorCode, message, location);
	}

	public static void fatal(String errorCode, String message, String location) {
		send(Log.ASSERT, errorCode, message, location);
	}

	private static synchronized void send(int priority, String errorCode, String message, String location) {
		if (sTarget == null) {
			return;
		}
		Log.println(priority, TAG, "[" + sAppId + "/" + sAppVersion + " user=" + sUserId + "] "
				+ errorCode + ": " + message + " @" + location + " " + sCustomMessages);
	}
}
