/*
 * Stand-in for Google Play services' ConnectionResult: the status codes that the SDK compares
 * (see GooglePlayServicesUtil for how the device answers).
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
