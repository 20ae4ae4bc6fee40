/*
 * Keeps the process-wide push settings (service ID, app name and launcher action) in one lazily
 * created instance, and saves them to the PushService preferences on the thread pool so
 * HSPPushHandler's keep-alive can restore them. Subscribe and unsubscribe store or clear those
 * settings and then hand off to NPushBroker. When the handler receives a device token,
 * registerPushClient registers it with the server if the core is online; if offline, it sends a
 * token update when the token differs from the one last saved for its service. The class also fans
 * foreground pushes out to registered listeners and reports foreground and screen state to the
 * handler.
 */
package com.ixrorio.hsp.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.PowerManager;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage.HSPReceivePushNotificationListener;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRegisterPushClientByCountry;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUpdatePushDeviceToken;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRegisterPushClientByCountry;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUnregisterPushClient;
import com.ixrorio.hsp.xdr.hsp13.response.AnsUpdatePushDeviceToken;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HSPPushManager {
	private static final String TAG = "HSPPushManager";

	public enum NPushType { IXRORIO, LINE, GLOBAL }

    /**
     * Preference file shared with HSPPushHandler's keep-alive; it is separate from the per-service
     * and per-game preferences.
     */
    final static String SHARED_PREFERENCES_NAME = "PushService";
    final static String KEY_APP_NAME = "AppName";
    final static String KEY_SERVICE_ID = "ServiceId";
    final static String KEY_LAUNCHER_ACTION = "LauncherAction";
    final static String KEY_TITLE = "title";
    final static String KEY_MESSAGE = "message";
    final static String KEY_NOTIFICATION_ID = "notificationId";
    final static String KEY_FOREGROUND = "foreground";
    //<id 앱뱃지 content>{"id":num,"badge":num,"content":value}
    final static String KEY_PUSH_ID = "id";
    final static String KEY_PUSH_BADGE = "badge";
    final static String KEY_PUSH_CONTENT = "content";
    final static String KEY_PUSH_SOUND = "sound";

    final static String KEY_DEVICE_ID = "DeviceId";
    final static String KEY_ORG_TOKEN = "OrgToken";
    /**
     * Used as the preference key under which the TCP timeout is saved, not as the timeout itself.
     */
    final static String KEY_TCP_TIMEOUT = "20";
    final static String KEY_LIGHTHOUSE_URL = "lightHouseUrl";
    final static String KEY_NEW_TOKEN = "NewToken";

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static HSPPushManager sInstance;
	
	private String mServiceId;
	private String mAppName;

	/**
	 * Null means notification taps open the package's launch activity, as getLaunchIntentForPush
	 * shows.
	 */
	private String mLauncherAction;
	
	// push notification event
	private final Set<HSPReceivePushNotificationListener> mReceivePushNotificationListenerSet = new LinkedHashSet<HSPReceivePushNotificationListener>();

	/**
	 * synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized HSPPushManager getInstance() {
		if (sInstance == null) {
			sInstance = new HSPPushManager();
		}
		return sInstance;
	}
	
	private HSPPushManager() {
		// prevent create instance
	}

	void setAppName(String appName) {
		mAppName = appName;
	}

    String getAppName() { return mAppName; }

	/**
	 * With saveFlag false only memory changes; with true the value is also saved on the thread
	 * pool, and the task writes whatever the field holds when it runs.
	 */
	void registerLauncher(final Context context, String action, boolean saveFlag) {
		mLauncherAction = action;
		
		if (saveFlag) {
	    	HSPThreadPoolManager.execute(new Runnable() {
	        	public void run() {
					    SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
		            SharedPreferences.Editor editor = prefs.edit();
				
		            if (editor != null) {
			            editor.putString(KEY_LAUNCHER_ACTION, mLauncherAction);
			            editor.commit();
		            }
	        	}
        	});
		}
	}

	/**
	 * With an action set, builds an implicit intent limited to this package; otherwise copies the
	 * package's launcher intent.
	 */
	Intent getLaunchIntentForPush(Context context) {
        Log.d(TAG, "getLaunchIntentForPush mLauncherAction : " + mLauncherAction + " package : " + context.getPackageName());
		
		Intent intent = null;

		if (mLauncherAction != null) {
            intent = new Intent(mLauncherAction);
            intent.setPackage(context.getPackageName());
		} else {
			intent = new Intent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		}
		
		return intent;
	}
	
	/**
	 * Returns a new intent for the fixed push action on every call, limited to this package so no
	 * other app's activity receives it.
	 */
	Intent getDefaultAlertIntent (Context context) {
        Log.d(TAG, "getDefaultAlertIntent");

		Intent intent = new Intent("com.ixrorio.hsp.action.PUSH");
        intent.setPackage(context.getPackageName());
		return intent;
	}

    /**
     * Subscribe Push.
     * @param appName 앱 이름
     * @param serviceId service ID.
     * @return requestSubscribe 성공 여부.
     */
    public boolean requestSubscribe(final Context context, String appName, String serviceId) {

        Log.d(TAG, "requestSubscribe(" + appName + ", " + serviceId + ")");

        // The fields are set before the asynchronous save and the broker call, so a notification
        // that arrives meanwhile already uses the new app name.
        mServiceId = serviceId;
        
        // A null or empty appName falls back to the package's default name, and that fallback is
        // also what gets saved.
        if (StringUtil.isEmpty(appName)) {
            mAppName = AppUtil.getDefaultAppName(context);
        } else {
        	mAppName = appName;
        }

        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
            	SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
                SharedPreferences.Editor editor = prefs.edit();
                
                if (editor != null) {
	                editor.putString(KEY_APP_NAME, mAppName);
	                editor.putString(KEY_SERVICE_ID, mServiceId);
	                editor.commit();
                }
            }
        });
        
        // Returns the broker's result; the preference write may still be pending at that point.
        return NPushBroker.getInstance().requestSubscribe(context,serviceId);
    }
    
    public boolean requestUnsubscribe(final Context context) {

        Log.d(TAG, "requestUnsubscribe");

        // The values are set to empty strings rather than removed; keep-alive treats an empty
        // service ID as unsubscribed.
        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_NAME, 0);
                SharedPreferences.Editor editor = prefs.edit();

                if (editor != null) {
                    editor.putString(KEY_APP_NAME, "");
                    editor.putString(KEY_SERVICE_ID, "");
                    editor.putString(KEY_LAUNCHER_ACTION,"");
                    editor.commit();
                }
            }
        });

        // Uses the in-memory service ID, which only requestSubscribe sets; the stored copy is not
        // read here.
        return NPushBroker.getInstance().requestUnsubscribe(context,mServiceId);
    }

	void registerPushClient(final Context context, final String deviceToken) {
        Log.i(TAG, "registerPushClient : " + deviceToken);

        Log.d(TAG, "HSPCore.getInstance()  : " + HSPCore.getInstance());

		// If HSP online, use mashup-online to register push client
        if (HSPCore.getInstance()!= null && HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {

        	// The device ID read here is saved on success; the request reads it again separately
        	// below.
        	final String deviceId = HSPUtil.getUniqueDeviceID();
        	
	        HSPResHandler resHandler = new HSPResHandler(){
	            public void onReceive(Object requestObject, HSPResult result, byte[] response){
	                // Only a transport success with header status 0 counts; any other outcome is
	                // logged and nothing is saved.
	                if (result.isSuccess()) {
	                	AnsRegisterPushClientByCountry ansMsg = new AnsRegisterPushClientByCountry();
	                    MashupMessageUtil.load(ansMsg, response);
	                    if (ansMsg.header.status == 0) {
	                        Log.i(TAG, "register push client success.");
	                        
	                        // Saved under the service ID taken from the token, and the offline
	                        // path reads it back with the same lookup; for a token a.b.c that ID
	                        // is b.
	                        SharedPreferences prefs = PreferenceUtil.getPreferencesWithServiceId(ResourceUtil.getContext(), getServiceIdFromToken(deviceToken));
	                        SharedPreferences.Editor editor = prefs.edit();
	                        if (editor != null) {
	                            editor.putString(HSPPushManager.KEY_DEVICE_ID, deviceId);
	                            editor.putString(HSPPushManager.KEY_ORG_TOKEN, deviceToken);

	                            // The timeout and lighthouse URL saved here let the offline path
	                            // start mashup without the core.
	                            editor.putLong(HSPPushManager.KEY_TCP_TIMEOUT, HSPCore.getInstance().getConfiguration().getTimeoutTCP());
	                            editor.putString(HSPPushManager.KEY_LIGHTHOUSE_URL, LncInfoManager.getLightHouseUrl());
	                            editor.commit();
	                        }
	                    
	                    } else {
	                        Log.i(TAG, "register push client fail. status from mashup call : " + ansMsg.header.status);
	                    }
	                } else {
                        Log.i(TAG, "register push client fail. result : " + result.getCode());
	                }
	            }
	        };

	        ReqRegisterPushClientByCountry reqMsg = new ReqRegisterPushClientByCountry();
	        MashupMessageUtil.makeHeader(reqMsg.header);
	        
	        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
	        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
	        reqMsg.osNo = 2;
	        reqMsg.deviceToken = deviceToken;
	        reqMsg.deviceId = HSPUtil.getUniqueDeviceID();
	        reqMsg.countryCode = LocaleUtil.getCountry();
	        reqMsg.languageCode = LocaleUtil.getLanguage();

	        // resHandler receives the answer to this request.
	        MashupMessageUtil.request(reqMsg, resHandler);
		}
		
		// If HSP not online, check token update.
		else {
			
			SharedPreferences prefs = PreferenceUtil.getPreferencesWithServiceId(context, getServiceIdFromToken(deviceToken));
			// The update is sent only when a token was saved and the new one differs from it
			// ignoring case; a device that never registered online has an empty saved token and
			// sends nothing. Example: saved x.svc.1 and new x.svc.2 both map to svc and differ, so
			// an update is sent.
			String orgToken = prefs.getString(HSPPushManager.KEY_ORG_TOKEN, "");

			// If token has been updated, call UpdatePushDeviceToken directly (without hsp-online)
			if (!deviceToken.equalsIgnoreCase(orgToken) && orgToken.isEmpty() == false){
			
			    // The defaults of 20 and the built-in URL apply only when the online path never
			    // saved values.
			    Long tcpTimeout = prefs.getLong(HSPPushManager.KEY_TCP_TIMEOUT, 20);
			    String lightHouseUrl = prefs.getString(HSPPushManager.KEY_LIGHTHOUSE_URL, "wss://push-relay.example:10012/ws");
	
        		// Mashup has to be initialized here because the core is not online; if that fails,
        		// the update is skipped.
        		HSPResult res = initializeMashup(context, lightHouseUrl, tcpTimeout);
        		if(!res.isSuccess()) {
        			return ;
        		}
        		
        		final SharedPreferences pref = prefs;

        		HSPResHandler resHandler = new HSPResHandler() {
        			
        			@Override
        			public void onReceive(Object requestObject, HSPResult result, byte[] response) {

    	                if (result.isSuccess()) {
    	                	
    	                	AnsUpdatePushDeviceToken ansMsg = new AnsUpdatePushDeviceToken();
    	                    MashupMessageUtil.load(ansMsg, response);
    	                    if (ansMsg.header.status == 0) {

    	                        // Saving the new token makes the next comparison equal, so the
    	                        // update is sent once per change; any failure leaves the old
    	                        // token, and the next call sends the update again.
    	                        SharedPreferences.Editor editor = pref.edit();
    	                        if (editor != null) {
    	                            editor.putString(HSPPushManager.KEY_ORG_TOKEN, deviceToken);
    	                            editor.commit();
    	                        }
    	                        return;
    	                        
    	                    }
    						
    					}
            		}
        			
    	        };
    	        
    	        ReqUpdatePushDeviceToken reqMsg = new ReqUpdatePushDeviceToken();
    	        MashupMessageUtil.makeHeader(reqMsg.header, false);
    	        reqMsg.oldDeviceToken = orgToken;
    	        reqMsg.newDeviceToken = deviceToken;
    	        // The device ID from the last online registration, or empty if none was saved.
    	        reqMsg.deviceId = prefs.getString(HSPPushManager.KEY_DEVICE_ID, "");
    	        
    	        MashupMessageUtil.request(reqMsg, resHandler, false);
			}
		}
	}
	
	private HSPResult initializeMashup(Context context, String lightHouseUrl, long tcpTimeout) {

        HSPResult mashupResult = HSPMashupService.initialize(context, false, lightHouseUrl, tcpTimeout);

        if (mashupResult.isSuccess()) {
        	// Only a successful initialization changes the internal state.
        	HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_MASHUP_ONLINE);
        }
        return mashupResult;
	}
	
	private String getServiceIdFromToken(String token){
		
		// split takes a regex, so the dot is escaped: "a.b.c" gives "b", and a token with no dot
		// gives an empty ID.
		String[] tokenSplit = token.split("\\.");
		String serviceId = "";
		if (tokenSplit.length > 1) {
			serviceId = tokenSplit[1];
		}
		return serviceId;
	}

	/**
	 * Reads the member and game numbers from the core; unlike registerPushClient, this method has
	 * no offline path.
	 */
	public void unregisterPushClient() {
        Log.i(TAG, "unregisterPushClient");

        HSPResHandler resHandler = new HSPResHandler() {
            @Override
            public void onReceive(Object requestObject, HSPResult result, byte[] response) {
                if (result.isSuccess()) {
                	AnsUnregisterPushClient ansMsg = new AnsUnregisterPushClient();
                    MashupMessageUtil.load(ansMsg, response);

                    // On status 0 the saved device ID and token are set to empty, and an empty
                    // saved token stops registerPushClient's offline update for those preferences.
                    if (ansMsg.header.status == 0) {
                        Log.i(TAG, "unregister push client success.");

                        // The IDs were saved under the service ID that the token carries, which is
                        // the one subscribed with.
                        SharedPreferences prefs = PreferenceUtil.getPreferencesWithServiceId(ResourceUtil.getContext(), mServiceId);
                        SharedPreferences.Editor editor = prefs.edit();
                        if (editor != null) {
                            editor.putString(HSPPushManager.KEY_DEVICE_ID, "");
                            editor.putString(HSPPushManager.KEY_ORG_TOKEN, "");
                            editor.commit();
                        }

                    } else {
                        Log.i(TAG, "unregister push client fail.");
                    }
                } else {
                    Log.i(TAG, "unregister push client fail.");
                }
            }
        };

        ReqUnregisterPushClient reqMsg = new ReqUnregisterPushClient();
        MashupMessageUtil.makeHeader(reqMsg.header);
        
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        reqMsg.deviceId = HSPUtil.getUniqueDeviceID();
        
        MashupMessageUtil.request(reqMsg, resHandler);
    }

	// push notification event
    
	void notifyPushNotificationEvent(Map<String,Object> pushData) {
		// Listeners run while the set lock is held, so a listener that adds or removes a listener
		// from another thread would block. On this same thread it changes the set, not the copy
		// being iterated.
		synchronized (mReceivePushNotificationListenerSet) {
			for (HSPReceivePushNotificationListener listener : new LinkedHashSet<HSPReceivePushNotificationListener>(mReceivePushNotificationListenerSet)) {
				// An exception thrown by a listener ends the loop, and onNotification catches and
				// logs it.
				listener.onPushNotificationReceive(pushData);
			}
		}
	}

	/**
	 * The set ignores a listener that is already present and keeps the order of first addition.
	 */
	public void addPushNotificationReceiveListener(HSPReceivePushNotificationListener listener) {
		Log.i(TAG, "addPushNotificationReceiveListener");
		synchronized (mReceivePushNotificationListenerSet) {
			mReceivePushNotificationListenerSet.add(listener);
		}
	}
	
	/**
	 * Removing a listener that is not in the set does nothing.
	 */
	public void removePushNotificationReceiveListener(HSPReceivePushNotificationListener listener) {
		Log.i(TAG, "removePushNotificationReceiveListener");
		synchronized (mReceivePushNotificationListenerSet) {
			mReceivePushNotificationListenerSet.remove(listener);
		}
	}
	 /**
	  * True if any running process with this app's process name has foreground importance; screen
	  * state is checked separately by isScreenOn.
	  */
	 static boolean isForeground(Context context) {
	        boolean bForeground = false;
	        ActivityManager.RunningAppProcessInfo info = null;
	        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
	        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
	        ApplicationInfo app = context.getApplicationInfo();
	        
	        while(iterator.hasNext()){
	            info = iterator.next();
	            
	            if(info.processName.equals(app.processName) && 
	            		info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
	                bForeground = true;
	            }
	        }
	        
	        return bForeground;
	    }
	 
    /**
     * onNotification combines this with isForeground to choose between listeners, a toast and the
     * alert activity.
     */
    static boolean isScreenOn(Context context)
    {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }
    
    
}
