/*
 * Starts other apps, store pages, web redirection pages and the SMS composer from the ResourceUtil
 * context, and answers whether apps are installed. launchAppOrStore first tries launchApp by URL
 * scheme and then by package; on success it reports the redirection through
 * HSPGameRedirectionService and closes all HSP views, otherwise it shows a dialog whose button
 * calls launchStore. launchStore picks a store launcher by the configured market code and the form
 * of the URL, and falls back to opening a game redirection URL in the default viewer. Most public
 * methods catch exceptions, log them and return false instead of throwing.
 */
package com.ixrorio.hsp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.server.HSPGameRedirectionService;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;

import java.util.List;

public final class AppUtil {

	private static final String TAG = "AppUtil";

	private static final String DEFAULT_HSP_NAME = "HSP";

	private AppUtil() {
	}

	/**
	 * Returns the application label of the given context.
	 */
	public static String getDefaultAppName(Context context) {
		// This default only covers a missing label; an exception while reading the label returns
		// null, not this name.
		String appName = DEFAULT_HSP_NAME;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			appName = pm.getApplicationLabel(ai).toString();

		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
			return null;
		}
		return appName;
	}

	public static boolean isExistApp(String play_url_scheme, String bundle_id) {
		final String SCHEME_DELIMITER = "://";
		boolean ret = false;
		try {
			if (!StringUtil.isEmpty(play_url_scheme)) {
				if (!play_url_scheme.contains(SCHEME_DELIMITER)) {
					play_url_scheme += SCHEME_DELIMITER;
				}
				ret = isExistApp(Uri.parse(play_url_scheme));
			}
			if (!ret && !StringUtil.isEmpty(bundle_id)) {
				ret = isExistApp(bundle_id);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
			ret = false;
		}
		Log.d(TAG, "isExistApp: " + play_url_scheme + " : " + bundle_id
				+ " ret : " + ret);
		return ret;
	}

	/**
	 * True when at least one activity accepting default-category ACTION_VIEW resolves for the URI,
	 * which tests for a scheme handler without starting anything.
	 */
	private static boolean isExistApp(Uri urlSchemeUri) {
		Log.v(TAG, "isExistApp(Uri): " + urlSchemeUri);
		Intent intent = new Intent(Intent.ACTION_VIEW, urlSchemeUri);
		List<ResolveInfo> list = ResourceUtil.getContext().getPackageManager()
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		if (list == null)
			return false;
		int nSize = list.size();
		return (nSize > 0);
	}

	/**
	 * The same resolution test on a prepared intent, so constraints already set on it, such as a
	 * target package, are honored.
	 */
	private static boolean isResolvable(Intent intent) {
		List<ResolveInfo> list = ResourceUtil.getContext().getPackageManager()
				.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
		return list != null && list.size() > 0;
	}

	/**
	 * Any installed package with this name counts; NameNotFoundException means it is not
	 * installed.
	 */
	private static boolean isExistApp(String bundle_id) {
		try {
			Log.v(TAG, "isExistApp(bundleId): " + bundle_id);
			ApplicationInfo ai = ResourceUtil.getContext().getPackageManager()
					.getApplicationInfo(bundle_id,
							PackageManager.GET_META_DATA);
			return (ai != null);
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Presence is decided only by whether the lookup throws; GET_ACTIVITIES merely widens the
	 * returned data.
	 */
	public static boolean isPackageInstalled(String packagename) {
		try {
			Log.v(TAG, "isPackageInstalled: " + packagename);
			ResourceUtil.getContext().getPackageManager()
					.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns true only when the app was started directly; on the dialog path the result is false
	 * even though the store may still be opened later from the dialog button.
	 */
	public static boolean launchAppOrStore(final Activity activity,
			final int gameNo, final String play_url_scheme,
			final String bundle_id, final String market_url, final String game_redirection_url,
			final String reqMarketCode) {
		Log.d(TAG, "launchAppOrStore: " + gameNo + " : " + play_url_scheme + " : "
				+ bundle_id + " : " + market_url + " : " + game_redirection_url + " : " + reqMarketCode);
		
		boolean ret = false;
		try {
			ret = launchApp(play_url_scheme, bundle_id);
			if (ret) {
				// Reporting the redirection and closing the HSP views happen only after a
				// successful start, so a failed launch leaves the current view open beneath the
				// dialog.
				HSPGameRedirectionService.requestGameRedirectionInfo(gameNo, reqMarketCode, null);				
				HSPUiLauncher.getInstance().closeAllView();
			} else {
				String message = ResourceUtil.getString("hsp.common.gamenotinstalled");
				final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message);
				builder.setPositiveButton(ResourceUtil.getString("hsp.common.alert.positive.button"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							launchStore(gameNo, market_url, game_redirection_url, reqMarketCode);
							HSPUiLauncher.getInstance().closeAllView();
						}
					});
				builder.setCancelable(false); // 뒤로 버튼 방지
				
				// show() is posted to the activity's UI thread so the dialog is displayed there
				// whatever thread called this method.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						builder.show();
					}
				});
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
			ret = false;
		}
		return ret;
	}

	/**
	 * The same direct launch as launchAppOrStore without any store fallback.
	 */
	public static boolean launchApp(int gameNo, String play_url_scheme, String bundle_id, String reqMarketCode) {
		Log.d(TAG, "launchApp: " + gameNo + " : " + play_url_scheme + " : " + bundle_id + " : " + " : " + reqMarketCode);
		
		boolean ret = false; 
		try {
			ret = launchApp(play_url_scheme, bundle_id);
			if(ret) {
				HSPGameRedirectionService.requestGameRedirectionInfo(gameNo, reqMarketCode, null);
				HSPUiLauncher.getInstance().closeAllView();
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
			ret = false;
		}
		return ret;
	}
	
	public static boolean launchStore(int gameNo, String market_url, String game_redirection_url, String reqMarketCode) {
		Log.d(TAG, "launchStore: " + gameNo + " : " + market_url + " : " + game_redirection_url + " : " + reqMarketCode);
		
		boolean ret = false; 
		try {
			String market = HSPCore.getInstance().getConfiguration().getMarketCode();
			Log.d(TAG, "launchStore market : " + market + " marketUrl : " + market_url);
			if(market != null && market_url != null) {
				if(market_url.contains("market://")) {
					ret = launchDefaultViewer(Uri.parse(market_url));
				} else if("KS".equalsIgnoreCase(market) && market_url.contains("m.tstore.co.kr")) {
					ret = launchTStore(market_url);
				} else if("KT".equalsIgnoreCase(market) && market_url.contains("cstore://")) {
					ret = launchOllehMarket(market_url);
				} else if("KL".equalsIgnoreCase(market) && market_url.contains("ozstore://")) {
					ret = launchOzStore(market_url);
				} else {
					Log.e(TAG, "Invalid launchStore market : " + market + " marketUrl : " + market_url);
				}
			}
			
			if(ret) {
				HSPGameRedirectionService.requestGameRedirectionInfo(gameNo, reqMarketCode, null);				
				HSPUiLauncher.getInstance().closeAllView();
			} else {
				// Fallback path: an empty redirection URL is replaced by the one from
				// LncInfoManager, then the query built from getGameRedirectionInfoMap is appended
				// before the URL is opened in a viewer.
				if(StringUtil.isEmpty(game_redirection_url)) {
					game_redirection_url = LncInfoManager.getGameRedirectionUrl();
				}
				game_redirection_url = StringUtil.makeRequestURLString(game_redirection_url, HSPGameRedirectionService.getGameRedirectionInfoMap(gameNo, reqMarketCode));
				ret = launchDefaultViewer(Uri.parse(game_redirection_url));
				if(ret) {
					HSPGameRedirectionService.requestGameRedirectionInfo(gameNo, reqMarketCode, null);				
					HSPUiLauncher.getInstance().closeAllView();
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
			ret = false;
		}
		return ret;
	}
	
	/**
	 * The URL scheme is preferred: it must resolve, and when a package is given the scheme intent
	 * is pinned to that package and must still resolve; otherwise the package's launch intent is
	 * used.
	 */
	public static boolean launchApp(String play_url_scheme, String bundle_id) {
		Log.d(TAG, "launchApp: " + play_url_scheme + " : " + bundle_id);
		boolean ret = false;
		try {
			Intent intent = null;
			if (play_url_scheme != null && isExistApp(Uri.parse(play_url_scheme))) {
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(play_url_scheme));
				if (!StringUtil.isEmpty(bundle_id)) {
					intent.setPackage(bundle_id);
					ret = isResolvable(intent);
				} else {
					ret = true;
				}
			}
			// Reached when the scheme is null, does not resolve, or resolves only to apps other
			// than bundle_id.
			if (!ret && isExistApp(bundle_id)) {
				intent = new Intent(ResourceUtil.getContext()
						.getPackageManager().getLaunchIntentForPackage(
								bundle_id));
				ret = true;
			}
			if (ret) {
				// The ticket from HSPCore is attached only when the intent targets a specific
				// package or component, so a scheme intent left open to any handler does not carry
				// it.
				if (intent.getPackage() != null || intent.getComponent() != null) {
					Bundle params = new Bundle();
					String ticket = HSPCore.getInstance().getTicket();
					params.putString("ticket", ticket);
					intent.putExtras(params);
				}
				
				// NEW_TASK lets startActivity work from the ResourceUtil context even when that
				// context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ResourceUtil.getContext().startActivity(intent);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.toString(), ex);
			ret = false;
		}
		return ret;
	}

	/**
	 * Starts a caller-built intent as given, adding only NEW_TASK; any exception, such as no
	 * matching activity, becomes false.
	 */
	public static boolean launchApp(Intent intent) {
        Log.d(TAG, "launchApp: " + intent);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResourceUtil.getContext().startActivity(intent);
            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString(), ex);
            return false;
        }
	}
	
	/**
	 * Only RuntimeException is caught, which covers ActivityNotFoundException when nothing can
	 * view the URI.
	 */
	public static boolean launchDefaultViewer(Uri uri) {
        Log.d(TAG, "launchDefaultViewer: " + uri);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ResourceUtil.getContext().startActivity(intent);
			return true;
		} catch (RuntimeException ex) {
			Log.e(TAG, ex.toString(), ex);
			return false;
		}
	}

	/**
	 * SMS support means some activity accepts ACTION_VIEW on the bare "sms:" URI.
	 */
	public static boolean isSmsSupport() {
		Log.d(TAG, "isSmsSupport()");
		Uri smsUri = Uri.parse("sms:");
		return isExistApp(smsUri);
	}

	/**
	 * Launch Messaging Activity
	 */
	public static boolean launchSmsActivity(String text) {
		Log.d(TAG, "launchSmsActivity: " + text);
		try {
			Uri smsUri = Uri.parse("sms:");
			// ACTION_SENDTO on "sms:" with no number opens a composer with an empty recipient, and
			// the sms_body extra pre-fills the text.
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			smsIntent.putExtra("sms_body", text);
			ResourceUtil.getContext().startActivity(smsIntent);
			return true;
		} catch (RuntimeException ex) {
			Log.e(TAG, ex.toString(), ex);
			return false;
		}
	}

	/**
	 * Force terminate HSP process.
	 */
	public static void terminateApp() {
		Log.d(TAG, "terminateApp()");
		// Kills the current process at once, so nothing after this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Check to see application is launched first time.
	 */
	public static boolean isNewInstall() {
		// The flag defaults to true, so the first call after install returns true and stores
		// false, and every later call returns false; commit writes synchronously, so an immediate
		// second call already sees false.
		final SharedPreferences pref = PreferenceUtil.getPreferences();
		boolean result = pref.getBoolean("newInstall", true);

		if (result) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("newInstall", false);
			editor.commit();
		}
		Log.i(TAG, "use push :" + result);

		return result;
	}
	
	/**
	 * Starts the store by explicit class with a collaboration action and passes the pid query
	 * parameter as bytes of "PRODUCT_VIEW/<pid>/0", e.g. pid=123 gives "PRODUCT_VIEW/123/0". When
	 * the store package is missing, getPackageInfo throws to launchStore, whose catch returns
	 * false without trying the redirection URL.
	 */
	private static boolean launchTStore(String market_url) throws NameNotFoundException {
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();
		
		PackageInfo packageInfo = pkgMgr.getPackageInfo("com.skt.skaf.A000Z00040", 0);
		if(packageInfo == null) {
			return false;
		}
		
		Uri tstoreUri = Uri.parse(market_url);
		String pid = tstoreUri.getQueryParameter("pid");
		
		Intent collbIntent = new Intent();
		collbIntent
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		collbIntent
				.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		collbIntent
				.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
		collbIntent.setAction("COLLAB_ACTION");
		collbIntent.putExtra("com.skt.skaf.COL.URI",
				("PRODUCT_VIEW/" + pid + "/0").getBytes());
		collbIntent.putExtra("com.skt.skaf.COL.REQUESTER",
				"A000Z00040");
		ResourceUtil.getContext().startActivity(collbIntent);
		
		return true;
	}
	
	/**
	 * Opens market_url with ACTION_VIEW once the store package is found; a missing package throws
	 * to launchStore in the same way as the method above.
	 */
	private static boolean launchOllehMarket(String market_url) throws NameNotFoundException {
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();
		
		PackageInfo packageInfo = pkgMgr.getPackageInfo("com.kt.olleh.storefront", 0);
		if(packageInfo == null) {
			return false;
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(market_url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ResourceUtil.getContext().startActivity(intent);
		
		return true;
	}
	
	/**
	 * Tries two store packages in turn: the first gets an explicit intent whose payload is
	 * market_url cut from "PID=" onward, e.g. "...?PID=0001" gives "PID=0001"; if the first is
	 * missing, the second opens the URL with ACTION_VIEW; the result is false when neither is
	 * installed.
	 */
	private static boolean launchOzStore(String market_url) {
		PackageManager pkgMgr = ResourceUtil.getContext().getPackageManager();
		
		// 1. 앱스토어 확인
		try {
			PackageInfo packageInfo = pkgMgr.getPackageInfo("android.lgt.appstore", 0);
			if(packageInfo == null) {
				throw new NameNotFoundException();
			}
			
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClassName("android.lgt.appstore", "android.lgt.appstore.Store");
			String payload = market_url.substring(market_url.indexOf("PID="));
			intent.putExtra("payload", payload);
			ResourceUtil.getContext().startActivity(intent);
			return true;
		} catch(NameNotFoundException ne) {
			try {
			
				// 2. U+ 앱스토어 확인
				PackageInfo packageInfo = pkgMgr.getPackageInfo("com.lguplus.appstore", 0);
				if(packageInfo != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(market_url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ResourceUtil.getContext().startActivity(intent);
					return true;
				}
			
			} catch (NameNotFoundException nn) {
				return false;
			}
			return false;
		}
	}
}
