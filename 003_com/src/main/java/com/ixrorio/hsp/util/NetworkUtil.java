/*
 * Reads telephony and connectivity facts from the system services of the context that ResourceUtil
 * holds, and finds an IPv4 address among the network interfaces. The getters turn a null operator
 * string, a missing permission, no active network or a failing interface lookup into "", null or
 * false instead of failing.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's network and telephony facts, read from the SDK's context.
 */
public class NetworkUtil {

	private static final String TAG = "NetworkUtil";

	/**
	 * Looked up again on every call; nothing is cached between calls.
	 */
	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) ResourceUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null both when there is no connectivity service and when no network is active.
		return (cm != null) ? cm.getActiveNetworkInfo() : null;
	}

	/**
	 * @return the mobile country code (MCC) of the registered network, or "" when unknown
	 */
	public static String getNetworkMobileCountry() {
		String operator = getTelephonyManager().getNetworkOperator();
		// The numeric operator code starts with the three-digit MCC, e.g. "45005" gives "450"; a
		// null or shorter code gives "".
		if (operator == null || operator.length() < 3) {
			return "";
		}
		return operator.substring(0, 3);
	}

	public static String getNetworkOperatorName() {
		String name = getTelephonyManager().getNetworkOperatorName();
		return (name != null) ? name : "";
	}

	public static String getSimOperator() {
		String operator = getTelephonyManager().getSimOperator();
		return (operator != null) ? operator : "";
	}

	public static String getIMSI() {
		try {
			// Without the phone-state permission this throws SecurityException, turned into null
			// below; the call can also return null by itself.
			return getTelephonyManager().getSubscriberId();
		} catch (SecurityException e) {
			Log.w(TAG, "getIMSI: " + e.getMessage());
			return null;
		}
	}

	public static boolean isNetworkConnected() {
		NetworkInfo info = getActiveNetworkInfo();
		// True for a connection of any type, mobile data included.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected() {
		NetworkInfo info = getActiveNetworkInfo();
		// False on mobile data even when connected, since only TYPE_WIFI counts.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * @return the first IPv4 address of an interface that is not loopback, or "" when there is none
	 */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
					// Four address bytes mean IPv4; IPv6 addresses have sixteen and are skipped.
					// The first match in interface order is returned.
					if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
						return addr.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any exception, such as a null interface enumeration handed to Collections.list, ends
			// in "".
			Log.w(TAG, "getLocalIpAddress: " + e.getMessage());
		}
		return "";
	}
}
