/*
 * Stand-in for Google Play services' ConnectionResult: the status codes that the SDK compares.
 * Play services are not available on this device (see GooglePlayServicesUtil).
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
