/*
 * Forwards each log call to android.util.Log only when its level is at or above one threshold.
 * That threshold is a static field that setLoggingLevel changes for the whole process, and its
 * default, VERBOSE, lets every message through.
 */
package com.ixrorio.hsp.util;

/**
 * The SDK's log: android.util.Log's calls, with a level below which messages are dropped.
 * DebugManager sets the level (android.util.Log.VERBOSE ... ASSERT).
 */
public final class Log {

	private static int sLoggingLevel = android.util.Log.VERBOSE;

	private Log() {
	}

	/**
	 * Any int is accepted; a value above ERROR drops every message, since ERROR is the highest
	 * level these methods log at.
	 */
	public static void setLoggingLevel(int level) {
		sLoggingLevel = level;
	}

	/**
	 * Example: with the threshold at WARN, d is dropped because DEBUG is below WARN, while w and e
	 * pass.
	 */
	private static boolean isLoggable(int level) {
		return level >= sLoggingLevel;
	}

	public static void v(String tag, String msg) {
		if (isLoggable(android.util.Log.VERBOSE)) android.util.Log.v(tag, msg);
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (isLoggable(android.util.Log.VERBOSE)) android.util.Log.v(tag, msg, tr);
	}

	public static void d(String tag, String msg) {
		if (isLoggable(android.util.Log.DEBUG)) android.util.Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (isLoggable(android.util.Log.DEBUG)) android.util.Log.d(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		if (isLoggable(android.util.Log.INFO)) android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (isLoggable(android.util.Log.WARN)) android.util.Log.w(tag, msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (isLoggable(android.util.Log.WARN)) android.util.Log.w(tag, msg, tr);
	}

	public static void e(String tag, String msg) {
		if (isLoggable(android.util.Log.ERROR)) android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (isLoggable(android.util.Log.ERROR)) android.util.Log.e(tag, msg, tr);
	}
}
