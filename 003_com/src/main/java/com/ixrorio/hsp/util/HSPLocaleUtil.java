/*
 * Each check reads the locale from the core singleton's configuration and compares it, ignoring
 * case, with the Korean or Japanese constant or with "GLOBAL"; a null locale makes every check
 * false.
 */
package com.ixrorio.hsp.util;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;

public final class HSPLocaleUtil {

	private HSPLocaleUtil() {}

	public static boolean isKorea() {
		return HSPConfiguration.HSP_LOCALE_KR.equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getLocale());
	}

	public static boolean isJapan() {
		return HSPConfiguration.HSP_LOCALE_JP.equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getLocale());
	}

	public static boolean isGlobal() {
		return "GLOBAL".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getLocale());
	}
}
