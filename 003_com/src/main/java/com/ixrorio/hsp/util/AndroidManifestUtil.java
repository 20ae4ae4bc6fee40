/*
 * Checks, through the PackageManager of the context returned by ResourceUtil.getContext(), what
 * the running package declares: permissions that exist and are granted, activities, services and
 * receivers by class name, receivers that match an intent, and string values from the application
 * meta-data. Each list check walks its names in order, logs and returns false at the first name
 * that fails, and returns true only when every name passes, so an empty list yields true. The
 * methods share no state beyond the log tag and read the context again on every call.
 */
package com.ixrorio.hsp.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;

import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.List;

public class AndroidManifestUtil {
	// Log tag.
	private static final String TAG = "AndroidManifestUtil";

	public AndroidManifestUtil() {
	}

	/**
	 * A permission fails when the platform does not know its name (getPermissionInfo throws
	 * NameNotFoundException) or when this package does not hold it; e.g. for a list whose first
	 * entry is granted and whose second is unknown, the result is false after the second lookup.
	 */
	public static boolean checkPermissions(List<String> perms) {
		Log.d(TAG, "Check permissions: " + perms);
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();

		for (String perm : perms) {
			try {
				Log.d(TAG, "Check permission: " + perm);
				PermissionInfo permInfo = pkgMgr.getPermissionInfo(perm, PackageManager.GET_META_DATA);
				Log.d(TAG, "Check permission : " + perm + " protection level : " + permInfo.protectionLevel);
				if (pkgMgr.checkPermission(perm, ResourceUtil.getContext().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
					Log.e(TAG, "Not granted permission : " + perm);
					return false;
				}
			} catch (NameNotFoundException e) {
				Log.e(TAG, "Not found permission : " + perm);
				return false;
			}
		}

		return true;
	}

	public static boolean checkActivities(List<String> activities) {
		Log.d(TAG, "Check activities: " + activities);
		Context ctx = ResourceUtil.getContext();
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();

		for (String componentName : activities) {
			Log.d(TAG, "Check activity : " + componentName);
			// ComponentName(Context, String) pairs the class name with this app's own package, so
			// a class registered under another package is reported as not found.
			ComponentName comp = new ComponentName(ctx, componentName);
			try {
				pkgMgr.getActivityInfo(comp, PackageManager.GET_META_DATA);
			} catch (NameNotFoundException e) {
				Log.e(TAG, "Not found Activity : " + componentName);
				return false;
			}
		}

		return true;
	}

	public static boolean checkServices(List<String> services) {
		Log.d(TAG, "Check services: " + services);
		Context ctx = ResourceUtil.getContext();
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();

		for (String componentName : services) {
			Log.d(TAG, "Check Service : " + componentName);
			ComponentName comp = new ComponentName(ctx, componentName);
			try {
				pkgMgr.getServiceInfo(comp, PackageManager.GET_META_DATA);
			} catch (NameNotFoundException e) {
				Log.e(TAG, "Not found service : " + componentName);
				return false;
			}
		}

		return true;
	}

	public static boolean checkBroadcastReceivers(List<String> receivers) {
		Log.d(TAG, "Check receivers: " + receivers);
		Context ctx = ResourceUtil.getContext();
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();

		for (String componentName : receivers) {
			Log.d(TAG, "Check Receiver : " + componentName);
			ComponentName comp = new ComponentName(ctx, componentName);
			try {
				pkgMgr.getReceiverInfo(comp, PackageManager.GET_META_DATA);
			} catch (NameNotFoundException e) {
				Log.e(TAG, "Not found Receiver : " + componentName);
				return false;
			}
		}

		return true;
	}
	
	/**
	 * True when at least one receiver is registered for the intent; a null or empty query result
	 * gives false.
	 */
	public static boolean checkBroadcastReceiverIntent(Intent intent) {
		Log.d(TAG, "Check receivers: " + intent);
		Context ctx = ResourceUtil.getContext();
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();

		PackageManager pm = ctx.getPackageManager();
		List<ResolveInfo> resolveInfoList = pm.queryBroadcastReceivers(
				intent,
				PackageManager.GET_INTENT_FILTERS);
		if (resolveInfoList == null || resolveInfoList.size() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * The value is converted with toString, so numbers or booleans declared as meta-data come back
	 * as text; null is returned when there is no meta-data bundle, when the key is absent, or when
	 * the lookup of the own package fails.
	 */
	public static String getMetaData(String key) {
		String retMetaData = null;
		Context ctx = ResourceUtil.getContext();
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();
		ApplicationInfo ai = null;
		try {
			ai = pkgMgr.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			if(ai.metaData != null) {
				Object value = ai.metaData.get(key);
				if (value != null) {
					retMetaData = value.toString();
				}
			}
		} catch (NameNotFoundException e) {
			Log.e(TAG, "Not found MetaData : " + key);
		}
		return retMetaData;
	}
}
