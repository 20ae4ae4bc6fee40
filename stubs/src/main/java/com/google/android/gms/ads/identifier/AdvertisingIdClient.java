/*
 * Stand-in for Google Play services' AdvertisingIdClient: on a device with Play services (see
 * GooglePlayServicesUtil) it gives the device's advertising id, one random id kept in the device's
 * secure setting "advertising_id", and its limit-ad-tracking setting, the secure setting
 * "limit_ad_tracking" (1 = limited; unset = not). Without Play services it fails as they do.
 */
package com.google.android.gms.ads.identifier;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

	/**
	 * No main-thread check here. Play services throws IllegalStateException when this is called on
	 * the main thread.
	 */
	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
			throw new IOException("Google Play services are not available");
		}
		ContentResolver resolver = context.getContentResolver();
		synchronized (AdvertisingIdClient.class) {
			String id = Settings.Secure.getString(resolver, "advertising_id");
			if (id == null) {
				id = UUID.randomUUID().toString();
				Settings.Secure.putString(resolver, "advertising_id", id);
			}
			return new Info(id, Settings.Secure.getInt(resolver, "limit_ad_tracking", 0) == 1);
		}
	}

	public static final class Info {
		private final String mId;
		private final boolean mLimitAdTrackingEnabled;

		public Info(String id, boolean limitAdTrackingEnabled) {
			mId = id;
			mLimitAdTrackingEnabled = limitAdTrackingEnabled;
		}

		public String getId() {
			return mId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return mLimitAdTrackingEnabled;
		}
	}
}
