/*
 * Stand-in for Google Play services' AdvertisingIdClient: this device has no Play services, so no
 * advertising id can be had and getAdvertisingIdInfo fails as it does without them.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("Google Play services are not available");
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
