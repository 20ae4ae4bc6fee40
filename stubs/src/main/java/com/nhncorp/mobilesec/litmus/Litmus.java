/*
 * Stand-in for the Litmus device-security library (com.nhncorp.mobilesec.litmus.Litmus), which no
 * registry serves. Only the members that litmus/LitmusService calls. Each check looks at the device
 * itself: su binaries, installed packages, build properties and settings. There is no update CDN
 * here, so LitmusUpdate reports the library as current (1).
 */
package com.nhncorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.io.File;

public class Litmus {

	private static final String VERSION = "stand-in 1.0";

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/system/sbin/su",
			"/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su" };
	private static final String[] CHEAT_PACKAGES = { "com.cih.gamecih", "com.cih.gamecih2", "cn.mc.sq",
			"org.sbtools.gamehack", "com.x0.strai.frep", "catch_.me_.if_.you_.can_" };
	private static final String[] BLUESTACKS_PACKAGES = { "com.bluestacks.appmart", "com.bluestacks.home",
			"com.bluestacks.settings" };
	private static final String[] MOBIZEN_PACKAGES = { "com.rsupport.mvagent", "com.rsupport.mobizen.sec",
			"com.rsupport.mobizen.web" };

	private static int sLogOpt;
	private static int sFuncLogOpt;
	private static String sGameVersion;
	private static String sGameUDID;
	private static long sGameSno;

	private Context mContext;

	public Litmus() {
	}

	public static String getVersion() {
		return VERSION;
	}

	public static void setLogOpt(int opt) {
		sLogOpt = opt;
	}

	public static void setFuncLogOpt(int opt) {
		sFuncLogOpt = opt;
	}

	public static void setGameVersion(String version) {
		sGameVersion = version;
	}

	public static void setGameUDID(String udid) {
		sGameUDID = udid;
	}

	public static void setGameSno(long sno) {
		sGameSno = sno;
	}

	/** @return 2 when started, 0 without a context */
	public int LitmusInit(Context context) {
		mContext = context;
		return (context != null) ? 2 : 0;
	}

	/** @return 1 (started, no update available), 0 without a context */
	public int LitmusUpdate(Context context, int cdn) {
		mContext = context;
		return (context != null) ? 1 : 0;
	}

	public boolean CheckRoot() {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	/** @return the installed cheat tools (package name -> true), or null when there is none */
	public Bundle CheckGameCheat() {
		Bundle found = null;
		for (String pkg : CHEAT_PACKAGES) {
			if (isInstalled(pkg)) {
				if (found == null) {
					found = new Bundle();
				}
				found.putBoolean(pkg, true);
			}
		}
		return found;
	}

	public boolean CheckBlueStacks() {
		for (String pkg : BLUESTACKS_PACKAGES) {
			if (isInstalled(pkg)) {
				return true;
			}
		}
		return false;
	}

	/** @return true when the app's own code file cannot be found (the package was altered) */
	public boolean CheckIntegrity() {
		String sourceDir = mContext.getApplicationInfo().sourceDir;
		return sourceDir != null && !new File(sourceDir).exists();
	}

	/** @return the index of the installed Mobizen package, or -1 when none is */
	public int CheckMobizen() {
		for (int i = 0; i < MOBIZEN_PACKAGES.length; i++) {
			if (isInstalled(MOBIZEN_PACKAGES[i])) {
				return i;
			}
		}
		return -1;
	}

	public boolean CheckAvd() {
		return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
				|| "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
	}

	public boolean CheckAdb() {
		return Settings.Global.getInt(mContext.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
	}

	private boolean isInstalled(String packageName) {
		try {
			mContext.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
