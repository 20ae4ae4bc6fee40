/*
 * Lazily builds the item delivery configuration from the payment info map and caches it in a
 * static field for all later callers. The getter is synchronized, so concurrent first calls build
 * the object only once.
 */
package com.ixrorio.hsp.itemdelivery.manager;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.itemdelivery.constant.ParamKey;
import com.ixrorio.hsp.itemdelivery.model.ItemDeliveryConfiguration;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

/**
 * LNC정보 캐시 매니저
 *
 */
public class CacheManager {
	private static final String TAG = "CacheManager";
	/**
	 * LNC 정보
	 */
	private static ItemDeliveryConfiguration itemDeliveryConfiguration = null;

	/**
	 * itemDeliveryConfiguration 반환 LNC 정보가 없다면 paymentInfoMap에서 가져온다
	 */
	public synchronized static ItemDeliveryConfiguration getItemDeliveryConfiguration() {
		if (itemDeliveryConfiguration != null) {
			return itemDeliveryConfiguration;
		}
		else {
			String biLogServerUrl = null;

			Map<String, Object> paymentInfoMap = LncInfoManager
					.getPaymentInfoMap();
			// Returns null without caching anything, so a later call tries the map again.
			if (paymentInfoMap == null) {
				Log.d(TAG, "paymentInfoMap is null.");
				return null;
			} else {
				try {
					// A missing key makes get return null, so the configuration is built with a
					// null URL.
					biLogServerUrl = (String) paymentInfoMap
							.get(ParamKey.BI_LOG_SERVERURL);
				} catch (NullPointerException e) {
					Log.e(TAG, "Not exists biLogServerUrl info", e);
				}
			}

			// Cached even when the URL is null, so later calls never reread the payment info map.
			itemDeliveryConfiguration = new ItemDeliveryConfiguration(
					biLogServerUrl);

			Log.d(TAG, itemDeliveryConfiguration.toString());

			return itemDeliveryConfiguration;
		}
	}
}
