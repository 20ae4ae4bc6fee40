/*
 * Checks at run time that the host app's own manifest and granted permissions match what a chosen
 * store's payment flow needs. check maps a store code to a per-store builder. The builder fills a
 * ManifestInfo with a minimum SDK level, required permissions, activities and services, then
 * passes it to checkAndroidManifest. That method runs SDK, permission, activity, receiver and
 * service checks in that order and stops with false at the first failure. Each builder creates its
 * own ManifestInfo, so calls share no state. The only outside state read is the telecom name
 * cached in CacheManager, which decides the activity list for one store.
 */
package com.ixrorio.hsp.payment.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.model.ManifestInfo;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PaymentAndroidManifestValidator {

	private static final String TAG = "PaymentAndroidManifestValidator";
	
	/**
	 * 앱개발사가 설정해야 할 AndroidManifest.xml 정보를 Check 한다.
	 * @param storeMCode 마켓코드
	 * @return true or false
	 */
	public static boolean check(Context context, String storeMCode) {
		Log.d(TAG, "Started check : " + storeMCode);

		// Starts false so a store code that matches none of the branches below ends up as a plain
		// false, with no error logged.
		boolean result = false;
		try {
			// Branches are tried top to bottom and compared case-insensitively, so the first
			// matching store wins. A null storeMCode throws NullPointerException here, which the
			// catch below turns into false.
			if (storeMCode.equalsIgnoreCase(StoreId.T_STORE.getValue())) {
				result = checkTStore(context);
			}
			else if (storeMCode.equalsIgnoreCase("TS")) {
				result = checkTStore(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.GOOGLE_CHECKOUT.getValue())) {
				result = checkGoogle(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.NAVER_APPS.getValue())) {
				result = checkNaverApps(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.SAMSUNG_APPS.getValue())) {
				result = checkSamsungApps(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.OLLEH_MARKET.getValue())) {
				result = checkOllehMarket(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.OZ_STORE.getValue())) {
				result = checkLGU(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.TOAST_STORE.getValue())) {
				result = checkToastStore(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.TEST_STORE.getValue())) {
				// The test store skips every manifest check and always passes.
				result = true;
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.CHU_KONG.getValue())) {
				result = checkChuKong(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.QIHOO.getValue())) {
				result = check360(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.JIUHAO.getValue())) {
				result = check91(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.GREE.getValue())) {
				result = checkGree(context);
			}
			else if (storeMCode.equalsIgnoreCase(StoreId.MYCARD.getValue())) {
				result = checkMycard(context);
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception : " + e.getLocalizedMessage());
			return false;
		}
		return result;
	}

	/**
	 * T STORE 결제환경 검증
	 */
	private static boolean checkTStore(Context context) {
		// Every builder in this class uses 8. checkAndroidManifest compares it with the device's
		// API level first, so a device below API 8 fails before any permission is looked at.
		final int MIN_SDK_VERSION = 8;
		
		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.RECEIVE_SMS");
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.ACCESS_NETWORK_STATE");
		permissions.add("android.permission.CHANGE_NETWORK_STATE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.ACCESS_WIFI_STATE");
		
		List<String> activities = new ArrayList<String>();
		// Component names are resolved against the host app's own package in checkAndroidManifest,
		// so this SDK activity must be declared in the app's manifest, not just present on the
		// classpath.
		activities.add("com.skplanet.dodo.IapWeb");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.T_STORE);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		manifestInfo.setActivities(activities);
		Log.d(TAG, manifestInfo.toString());

		return checkAndroidManifest(context, manifestInfo );
	}

	/**
	 * Google Checkout 결제환경 검증
	 */
	private static boolean checkGoogle(Context context) {
		final int MIN_SDK_VERSION = 8;

		// Only the store id and SDK level are set here. No permission, activity or service list is
		// supplied.
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.GOOGLE_CHECKOUT);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}

	/**
	 * Naver Apps 결제환경 검증
	 */
	private static boolean checkNaverApps(Context context) {
		final int MIN_SDK_VERSION = 8;

		List<String> activities = new ArrayList<String>();
		// The store's wrapper activity lives in this payment library, but the integrating app
		// still has to declare it in its manifest for the lookup to succeed.
		activities.add("com.ixrorio.hsp.payment.naver.activity.NaverIAPActivity");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.NAVER_APPS);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setActivities(activities);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}

	/**
	 * Toast Store 결제환경 검증
	 */
	private static boolean checkToastStore(Context context) {
		final int MIN_SDK_VERSION = 8;

		List<String> activities = new ArrayList<String>();
		activities.add("com.ixrorio.hsp.payment.toaststore.activity.ToastStoreActivity");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.TOAST_STORE);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setActivities(activities);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}
	
	/**
	 * Samsung Apps 결재환경 검증
	 */
	private static boolean checkSamsungApps(Context context) {
		final int MIN_SDK_VERSION = 8;
		
		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.GET_ACCOUNTS");
		permissions.add("android.permission.SEND_SMS");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.SAMSUNG_APPS);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		Log.d(TAG, manifestInfo.toString());

		return checkAndroidManifest(context, manifestInfo);
	}
	
	/**
	 * Olleh Market 결제환경 검증
	 */
	private static boolean checkOllehMarket(Context context) {
		final int MIN_SDK_VERSION = 8;
		
		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.GET_TASKS");
		
		// The only builder here that supplies services. Each one is verified with getServiceInfo
		// in the last step of checkAndroidManifest.
		List<String> services = new ArrayList<String>();
		services.add("com.kt.olleh.inapp.TimerService"); 
		
		List<String> activities = new ArrayList<String>();
		activities.add("com.ixrorio.hsp.payment.olleh.activity.OllehIAPActivity");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.OLLEH_MARKET);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		manifestInfo.setActivities(activities);
		manifestInfo.setServices(services);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}
	
	/*
	 * OZStore 결재 환경 Check 
	 */
	private static boolean checkLGU(Context context) {
		final int MIN_SDK_VERSION = 8;
		
		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.ACCESS_NETWORK_STATE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.ACCESS_WIFI_STATE");	
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.READ_EXTERNAL_STORAGE");
		
		// Both activities must resolve. A manifest that declares only the wrapper activity still
		// fails on the second one.
		List<String> activities = new ArrayList<String>();
		activities.add("com.ixrorio.hsp.payment.lgu.activity.OZStoreIAPActivity");
		activities.add("com.feelingk.lguiab.manager.gui.InAppLockActivity");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.OZ_STORE);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		manifestInfo.setActivities(activities);
		Log.d(TAG, manifestInfo.toString());

		return checkAndroidManifest(context, manifestInfo);
	}
	
	
	/**
	 * 초콩 결제환경 검증
	 */
	private static boolean checkChuKong(Context context) {
		final int MIN_SDK_VERSION = 8;

		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.SEND_SMS");
		permissions.add("android.permission.RECEIVE_BOOT_COMPLETED");
		permissions.add("android.permission.ACCESS_COARSE_LOCATION");
		
		// Activity
		List<String> activities = new ArrayList<String>();
		if ("chinaMobile".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || "chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName()))
			activities.add("cn.cmgame.billing.ui.GameOpenActivity");
		if ("chinaTelecom".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || "chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName()))
			activities.add("cn.game189.sms.SMS");
		if ("chinaUnicom".equalsIgnoreCase(CacheManager.getChinaTelecomName()) || "chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
		}
		// These four are required only in the "chuKong" case, on top of the carrier activities
		// added above.
		if ("chuKong".equalsIgnoreCase(CacheManager.getChinaTelecomName())) {
			activities.add("com.qihoopay.insdk.activity.ContainerActivity");
			activities.add("com.yeepay.android.biz.plugin.activity.GuiderActivity");
			activities.add("com.yeepay.android.plugin.template.SDKSingleActivity");
			activities.add("com.yeepay.android.common.safe.SafeKeyboardActivity");
		}
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.CHU_KONG);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		manifestInfo.setActivities(activities);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}

	/**
	 * 360 결제환경 검증
	 */
	private static boolean check360(Context context) {
		final int MIN_SDK_VERSION = 8;

		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.SEND_SMS");
		permissions.add("android.permission.RECEIVE_SMS");
		permissions.add("android.permission.SYSTEM_ALERT_WINDOW");
		permissions.add("android.permission.ACCESS_COARSE_LOCATION");
		permissions.add("android.permission.ACCESS_FINE_LOCATION");
		permissions.add("android.permission.READ_SMS");
		permissions.add("android.permission.WAKE_LOCK");			
		
		// Activities
		List<String> activities = new ArrayList<String>();
		// The same container activity is also required by the "chuKong" case of checkChuKong.
		activities.add("com.qihoopay.insdk.activity.ContainerActivity");	
		activities.add("com.qihoopp.qcoinpay.QcoinActivity");	
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.QIHOO);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		manifestInfo.setActivities(activities);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}
	
	/**
	 * 91 결제환경 검증
	 */
	private static boolean check91(Context context) {
		final int MIN_SDK_VERSION = 8;
		
		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.ACCESS_NETWORK_STATE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.SEND_SMS");
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.ACCESS_WIFI_STATE");	
		permissions.add("android.permission.CALL_PHONE");
		permissions.add("android.permission.GET_TASKS");
		
		// Activity
		List<String> activities = new ArrayList<String>();
		activities.add("com.nd.commplatform.activity.SNSLoginActivity");
		activities.add("com.nd.commplatform.activity.SNSControlCenterActivity");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.JIUHAO);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		manifestInfo.setActivities(activities);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}
	
	/**
	 * Gree 결제환경 검증
	 */
	private static boolean checkGree(Context context) {
		final int MIN_SDK_VERSION = 8;
		
		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.GET_TASKS");
		
		// Permissions only. No activity or service is checked for this store.
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.GREE);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}
	
	/**
	 * Mycard 결제환경 검증
	 */
	private static boolean checkMycard(Context context) {
		final int MIN_SDK_VERSION = 8;
		
		// 권한
		List<String> permissions = new ArrayList<String>();
		permissions.add("android.permission.INTERNET");
		
		// All three activities from the payment library must be declared, or the check fails at
		// the first missing one.
		List<String> activities = new ArrayList<String>();
		activities.add("com.ixrorio.hsp.payment.mycard.activity.MycardTopupActivity");
		activities.add("com.ixrorio.hsp.payment.mycard.activity.MycardPgPaymentActivity");
		activities.add("com.ixrorio.hsp.payment.mycard.activity.MycardPgWebViewActivity");
		
		ManifestInfo manifestInfo = new ManifestInfo();
		manifestInfo.setStoreId(StoreId.MYCARD);
		manifestInfo.setMinSdkVersion(MIN_SDK_VERSION);
		manifestInfo.setPermissions(permissions);
		manifestInfo.setActivities(activities);
		Log.d(TAG, manifestInfo.toString());
		
		return checkAndroidManifest(context, manifestInfo);
	}
	
	
	/**
	 * AndroidManifest.xml 파일의 SDK Version, Permission, Activities, Services, Receivers를 체크한다.
	 * @return true or false
	 */
	private static boolean checkAndroidManifest(Context context, ManifestInfo manifestInfo) {
		Log.d(TAG, "Started checkAndroidManifest. StoreId : " + manifestInfo.getStoreId());
		
		// Declared outside the try and assigned just before the activity step. The same
		// PackageManager is then reused by the receiver and service steps that follow.
		PackageManager pm = null;
		try {
			
			// SDK 버전 체크
			Log.d(TAG, "1. Check SDK Version");
			// SDK_INT is the running device's API level, not the app's declared minSdkVersion. For
			// example, a device at API 7 against a minimum of 8 returns false here.
			if( Build.VERSION.SDK_INT < manifestInfo.getMinSdkVersion()) {
				Log.e(TAG, "Need to use higher than SDK version " + manifestInfo.getMinSdkVersion());
				return false;
			}
			Log.d(TAG, "   ** Check SDK Version : OK");
			
			// 권한체크
			Log.d(TAG, "2. Check Permissions");
			List<String> permissions = manifestInfo.getPermissions();
			// A null list skips the step. An empty list also passes, because the loop never runs.
			if (permissions != null) {
				for (String permission : permissions) {
					Log.d(TAG, "   * Check Permissions : " + permission);
					// Within the app's own process this reflects whether the app holds the
					// permission. On API 23 and later, a dangerous permission that is declared but
					// not yet granted by the user also fails here.
					if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						Log.e(TAG, "Not granted permission : " + permission);
						return false;
					}
				}
			}
			Log.d(TAG, "   ** Check Permissions : OK");
			
			// Activity 체크
			Log.d(TAG, "3. Check Activities");
			pm = context.getPackageManager();
			List<String> activities = manifestInfo.getActivities();
			if (activities != null) {
				for( String activity : activities) {
					Log.d(TAG, "   * Check Activities : " + activity);
					// ComponentName(context, name) pairs the class name with the context's package
					// name, so only components declared by the host app itself are found.
					ComponentName cn = new ComponentName(context, activity);
					try {
						// The returned info is discarded. The call serves only to test existence,
						// since an undeclared activity makes it throw NameNotFoundException.
						pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
					} catch (PackageManager.NameNotFoundException e) {
						Log.e(TAG, "Not found Activity : " + activity);
						return false;
					}
				}
			}
			Log.d(TAG, "   ** Check Activities : OK");
			
			// Receiver 체크
			Log.d(TAG, "4. Check Receivers");
			// Follows the same pattern as activities. getReceiverInfo throws NameNotFoundException
			// when the named receiver is not declared in the host package.
			List<String> receivers = manifestInfo.getReceivers();
			if (receivers != null) {
				for( String receiver : receivers) {
					Log.d(TAG, "   * Check Receivers : " + receiver);
					ComponentName cn = new ComponentName(context, receiver);
					try {
						pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
					} catch (PackageManager.NameNotFoundException e) {
						Log.e(TAG, "Not found Receiver : " + receiver);
						return false;
					}
				}
			}
			Log.d(TAG, "   ** Check Receivers : OK");
			
			// Service 체크
			Log.d(TAG, "5. Check Services");
			List<String> services = manifestInfo.getServices();
			if (services != null) {
				for( String service : services) {
					Log.d(TAG, "   * Check Services : " + service);
					ComponentName cn = new ComponentName(context, service);
					try {
						// For the services listed in checkOllehMarket, a TimerService missing from
						// the manifest fails the check here.
						pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
					} catch (PackageManager.NameNotFoundException e) {
						Log.e(TAG, "Not found Service : " + service);
						return false;
					}
				}
			}
			Log.d(TAG, "   ** Check Services : OK");
			
			Log.d(TAG, "Finished checkAndroidManifest. StoreId : " + manifestInfo.getStoreId());
		} catch (Exception e) {
			Log.e(TAG, "checkAndroidManifest exception", e);
			return false;
		}
		// Reached only when all five steps have passed.
		return true;
	}


}
