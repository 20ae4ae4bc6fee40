package com.ixrorio.hsp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * The SDK's SharedPreferences: its own file, one per game number, one per package and one per push
 * service id.
 */
public class PreferenceUtil {

	/**
	 * The base file. The other files add a suffix to it: ".gameno", "." plus the game number, "."
	 * plus the package name, and ".service." plus the id.
	 */
	private static final String PREF_NAME = "com.ixrorio.hsp";
	private static final String KEY_LAST_GAMENO = "hsp.last.gameno";

	public static SharedPreferences getPreferences() {
		return getPreferences(ResourceUtil.getContext());
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void savePreference(String key, String value) {
		// commit writes synchronously, so the value is on disk when this returns.
		getPreferences().edit().putString(key, value).commit();
	}

	public static void clearPrefereces() {
		// Clears only the base file; the suffixed files keep their values.
		getPreferences().edit().clear().commit();
	}

	public static SharedPreferences getPreferencesWithPackageNm(Context context) {
		return context.getSharedPreferences(PREF_NAME + "." + context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPreferencesWithGameNo() {
		return getPreferencesWithGameNo(ResourceUtil.getContext());
	}

	/**
	 * The game number is the running HSPCore's; without one (e.g. a push that starts the process) it is
	 * the one last used, kept in a file of its own so that clearPrefereces leaves it.
	 */
	public static SharedPreferences getPreferencesWithGameNo(Context context) {
		SharedPreferences last = context.getSharedPreferences(PREF_NAME + ".gameno", Context.MODE_PRIVATE);
		HSPCore core = HSPCore.getInstance();
		int gameNo;
		if (core != null) {
			gameNo = core.getGameNo();
			// Written only when the number changes, so that not every call pays for a synchronous
			// commit.
			if (last.getInt(KEY_LAST_GAMENO, -1) != gameNo) {
				last.edit().putInt(KEY_LAST_GAMENO, gameNo).commit();
			}
		} else {
			// With no core and nothing saved yet, the game number is 0, and the file is
			// "com.ixrorio.hsp.0".
			gameNo = last.getInt(KEY_LAST_GAMENO, 0);
		}
		return context.getSharedPreferences(PREF_NAME + "." + gameNo, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getPreferencesWithServiceId(Context context, String serviceId) {
		return context.getSharedPreferences(PREF_NAME + ".service." + serviceId, Context.MODE_PRIVATE);
	}
}
