/*
 * Reports the device language and a two-character country value: the language comes from the
 * default Locale, while the country prefers the SIM's country ISO and falls back to the locale's
 * country. parseCountry reduces either source to a two-character value or "ZZ". The telephony
 * lookups get their service from ResourceUtil.getContext().
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.Locale;

public final class LocaleUtil {
	private LocaleUtil() {

	}

	/**
	 * Compares case-insensitively with the language of Locale.JAPANESE, so "ja" and "JA" both
	 * match.
	 */
	public static boolean isJapaneseLanguage() {
		if (Locale.JAPANESE.getLanguage().equalsIgnoreCase(getLanguage())) {
			return true;
		}

		return false;
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	public static String getCountry() {
		String simCountry = getSimCountry();
		// TextUtils.isEmpty treats both null and "" as missing, so either case falls back to the
		// device locale.
		if(TextUtils.isEmpty(simCountry)) {
			String deviceCountry = getLocale().getCountry();
			return parseCountry(deviceCountry);
		}
		return parseCountry(simCountry);
	}

	/**
	 * Keeps the first two characters of the first comma-separated entry with at least two
	 * characters, with no case change: "us" gives "us", ",jp" gives "jp", and "" or "x" gives
	 * "ZZ".
	 */
	private static String parseCountry(String country) {
		String[] list = country.split(",");
		String rtn = "ZZ";
		for(int i=0; i<list.length; i++) {
			android.util.Log.d("!!!!!!!!!!!!!!!!!!!!!!!!!!","country::"+list[i]);
			if(!TextUtils.isEmpty(list[i]) && list[i].length() >= 2) {
				rtn = list[i].substring(0, 2);
				break;
			}
		}
		return rtn;
	}

	public static String getSimCountry() {
		TelephonyManager telephonyManager = (TelephonyManager)ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getSimCountryIso();
	}

	public static String getNetworkCountry() {
		TelephonyManager telephonyManager = (TelephonyManager)ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getNetworkCountryIso();
	}

	public static String getLanguage() {
		return getLocale().getLanguage();
	}
}
