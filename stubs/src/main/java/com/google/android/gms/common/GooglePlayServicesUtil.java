/*
 * Stand-in for Google Play services' GooglePlayServicesUtil: answers from the device's packages,
 * SUCCESS when Play services (the package com.google.android.gms) are installed and
 * SERVICE_MISSING otherwise; the error dialog says which.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil {

	/**
	 * Only checks presence; the real one also flags outdated, disabled installs.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
			DialogInterface.OnCancelListener cancelListener) {
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available (" + errorCode + ")")
				.setOnCancelListener(cancelListener)
				.create();
	}
}
