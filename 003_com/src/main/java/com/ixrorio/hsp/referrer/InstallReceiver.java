/*
 * Captures the install referrer broadcast, normalizes it and stores it in private preferences,
 * then passes the same intent to each receiver class named in this receiver's manifest meta-data.
 * Once initialize has registered its listener, each login starts a background thread. That thread
 * reads the stored referrer, adds member, device and game identifiers, and sends it with an HTTP
 * GET. It erases the stored value only on status 200, so a failed send is retried at the next
 * login.
 */
package com.ixrorio.hsp.referrer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.util.DeviceInfoUtil;
import com.ixrorio.hsp.util.HttpUtil;

import java.util.Iterator;
import java.util.Set;

public class InstallReceiver extends BroadcastReceiver {
	private static final String TAG = "InstallReceiver";

	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The stored value always starts with "referrer=" and ends with a timestamp: an extra of
		// "abc" becomes "referrer=abc&ts=" plus the current milliseconds, and a missing extra
		// gives "referrer=&ts=" plus the milliseconds.
		String referrer = intent.getStringExtra("referrer");	
		if (referrer == null) {
			referrer = "";
		}
		if(!referrer.startsWith("referrer=") ) {
				referrer = "referrer=" + referrer; 
		}

		referrer += "&ts=" + System.currentTimeMillis();

		context.getSharedPreferences("com.ixrorio.hsp.referrer", Context.MODE_PRIVATE);
		
		// Overwrites any referrer saved earlier and not yet sent.
		saveReferrer(context, referrer);

		Log.d(TAG, "InstallReceiver:" + referrer);

		// forward to the receivers listed in this receiver's meta-data
		Log.d(TAG, "Forward INSTALL_REFERRER start!");

		try {
			PackageManager packageManager = context.getPackageManager();
			// Looks up this receiver's own manifest entry; each meta-data value is taken as a
			// BroadcastReceiver class name with a no-argument constructor.
			ActivityInfo ai = packageManager.getReceiverInfo(
					new ComponentName(context, "com.ixrorio.hsp.referrer.InstallReceiver"),
					PackageManager.GET_META_DATA);

			if (ai != null) {
				Bundle bundle = ai.metaData;
				
				if (bundle != null) {
					Set<String> keys = bundle.keySet();
					if (keys != null) {
						Iterator<String> i = keys.iterator();
						if (i != null) {
							while (i.hasNext()) {
								String key = i.next();

								String classReceiver = bundle.getString(key);

								Log.d(TAG, "Forward INSTALL_REFERRER key=" + key + ", value=" + classReceiver);
								
								// Each forwarded receiver gets the original intent, not the
								// normalized string. The try wraps the whole loop, so a class that
								// throws one of the caught exceptions stops forwarding for the
								// keys after it.
								BroadcastReceiver receiver = (BroadcastReceiver)Class.forName(classReceiver).newInstance();
								receiver.onReceive(context, intent);
							}
						}
					}
				}
			}
		} catch (PackageManager.NameNotFoundException ex) {
			Log.w(TAG, "Forward INSTALL_REFERRER error : " + ex.toString());
		} catch (InstantiationException ex) {
			Log.w(TAG, "Forward INSTALL_REFERRER error : " + ex.toString());			
		} catch (IllegalAccessException ex) {
			Log.w(TAG, "Forward INSTALL_REFERRER error : " + ex.toString());			
		} catch (ClassNotFoundException ex) {
			Log.w(TAG, "Forward INSTALL_REFERRER error : " + ex.toString());
		}

		Log.d(TAG, "Forward INSTALL_REFERRER end!");

	}
	
	/**
	 * The listener keeps the given context and fires on every login, not only the first.
	 */
	public static void initialize(final Context context) {
		HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
			@Override
			public void onAfterLogin() {
				sendData(context);
			}
		});

		Log.d(TAG, "ReferrerInfo initialize ended.");
	}
	
	private static void saveReferrer(Context context, String referrer) {
		SharedPreferences pef = context.getSharedPreferences("com.ixrorio.hsp.referrer", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pef.edit();
		if (edit != null) {
			edit.putString("referrer", referrer);
			// commit writes synchronously, so the value is stored before forwarding starts.
			edit.commit();
		}
	}
	
	private static void clearReferrer(Context context) {
		SharedPreferences pef = context.getSharedPreferences("com.ixrorio.hsp.referrer", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pef.edit();
		if (edit != null) {
			// Clears the whole preference file, which in the shown code holds only the referrer
			// key.
			edit.clear();
			edit.commit();
		}
	}
	
	private static void sendData(final Context context) {
		//트레킹 코드 보내기.
		new Thread() {
			
			@Override
			public void run() {
				SharedPreferences pef = context.getSharedPreferences("com.ixrorio.hsp.referrer", Context.MODE_PRIVATE);
				String referrer = pef.getString("referrer", null);
				
				// Null means no referrer has been received since the last successful send.
				if(referrer == null) {
					return;
				}
									
				// Identifiers go after the stored string, giving
				// "referrer=abc&ts=...&sno=...&deviceId=...&gameNo=..." for an extra of "abc".
				referrer += "&sno="+HSPCore.getInstance().getMemberNo();
				referrer += "&deviceId="+DeviceInfoUtil.getUdid(context, true);
				referrer += "&gameNo=" + HSPCore.getInstance().getGameNo();
				
				// Adds the login user id as one more parameter only when this service-domain check
				// passes.
				if(HSPServiceDomain.isKakaoGame() ) {
					referrer += "&kakaoNo=" + LoginService.getLoginService().getUserId();
				}
				
				String url = "http://hcl.ixrorio.com/hm?topic=_track.install&"+referrer;
				HttpUtil.HttpResult result = HttpUtil.queryRESTUrlWithGET(url, null, HttpUtil.ResponseType.STRING);
				
				// Any other status leaves the referrer stored, so the next login sends it again.
				if(result.getStatusCode() == 200) {
					clearReferrer(context);
				}
			}
		}.start();		
	}
}
