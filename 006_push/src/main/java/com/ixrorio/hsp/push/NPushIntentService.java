/*
 * Turns incoming push-service callbacks into app behaviour: registration ids are handed to
 * HSPPushManager, and other callbacks are only logged. For a message, onMessage first checks the
 * per-game "usePush" preference and then passes it to onNotification. onNotification parses the
 * JSON "message" extra and the payload into a map. If the app is in the foreground with the screen
 * on, the map goes to HSPPushManager as an event. Otherwise it shows a toast or starts the default
 * alert activity, and then posts a system notification through the shared NotificationUtil
 * instance, whose styling fields it sets before calling build().
 */
package com.ixrorio.hsp.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.ixrorio.hsp.push.util.NotificationUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;
import com.nhn.npush.NPushBaseIntentService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NPushIntentService extends NPushBaseIntentService {
	private static final String TAG = "NPushIntentService";

	/**
	 *  @brief NPush 에 자동 등록이 되었습니다. onRegistered() 함수를 재정의하여 SDK 에 등록 처리를 합니다. 
	 */
	@Override
	public void onRegistered(Context context, String registrationId, int proxyId) {

		// proxyId is not used; only the registration id is forwarded.
		Log.i(TAG, "onRegistered(): registrationId : " + registrationId);

		registerPushClient(context, registrationId);
	}

	/**
	 *  @brief nPush 등록 관련 에러 발생 시 로그를 남긴다. 
	 */
	@Override
	protected void onError(Context context, String errorId, int proxyId) {
		Log.i(TAG, "onError() errorId: " + errorId + ", message: "
				+ errorId);
	}

	/**
	 *  @brief Push Message를 수신한다.
	 */
	@Override
	protected void onMessage(Context context, Intent intent, String message, int proxyId) {
		Log.i(TAG, "onMessage(): " + message + "::" + intent.toString());
			// The preferences come from the per-game-number store, so the opt-out is read for the
			// current game.
			SharedPreferences pref = PreferenceUtil.getPreferencesWithGameNo(context);
			// A missing key defaults to true, so pushes are shown until the game stores false.
			boolean usePush = pref.getBoolean("usePush", true);
			if( !usePush ) {
				Log.i(TAG, "Receive push but usePush :: " + usePush);
				return;
			}
			onNotification(context, intent, message);		
	}

	/**
	 *  @brief NPush 에 자동 해제가 되었습니다. 해제된 registration id 를 로그로 남깁니다.
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId, int proxyId) {
		Log.i(TAG, "onUnregistered(): registrationId : "
				+ registrationId);
	}

	/**
	 *  @brief nPush 이벤트를 받는다. 
	 *  @param context
	 *  @param intent - 이벤트 이름을 담은 intent 
	 *  @param proxyId 
	 */
	@Override
	protected void onEvent(Context context, Intent intent, int proxyId) {
		// Only the "NNI Information" event carries an int "state" extra; other event ids are
		// logged by name.
		String eventId = intent.getStringExtra("id");
		if ("NNI Information".equals(eventId)) {
			
			// A missing extra gives -1, which getStateString reports as "STAT_UNKNOWN".
			String state = getStateString(intent.getIntExtra("state", -1));
			Log.i(TAG, "onEvent()\teventId: " + eventId + ", state: " + state);			
		} else {

			Log.i(TAG, "onEvent()\teventId: " + eventId);
		}
	}
	
	/**
	 *  @brief nPush registration id 를 SDK에 등록한다. 
	 *   
	 *   @param registrationId
	 */
	private void registerPushClient(Context context, String registrationId) {
		
		Log.i(TAG, "registerPushClient");
		HSPPushManager.getInstance().registerPushClient(context, registrationId);
	}
	
	/**
	 *  @brief nPush message 를 받은 후 notication 을 등록한다. 
	 *   
	 *   @param context
	 *   @param intent - "message" extra 에 JSON 형식의 알림 내용을 담은 intent
	 *   @param payload - pushData 로 파싱할 push payload
	 */
	@SuppressWarnings("deprecation")
	protected void onNotification(Context context, Intent intent,
			String payload) {
		
		Log.i(TAG, "onNotification");
		// These defaults survive when parsing fails below, so the title and message can reach the
		// toast and the notification as null.
		String title = null;
		String card_color = null;
		String title_color = null;
		String icon_url = null;
		String mini_icon_label = null;
		String mini_icon_url = null;
		String big_picture_url = null;
		String mSoundFileNm = null;
		int id = 0;
		
		int badge = 0;

		// The notification text comes from the "message" extra, which is a separate source from
		// the payload argument that fills pushData.
		String content = intent.getStringExtra("message");
		String message = null;
		
		Map<String, Object> pushData = null;
		
		// A null payload still yields a map, so the puts below and notifyPushNotificationEvent
		// never get null.
		if( payload != null ) {
			pushData = SimpleJsonParser.json2Map(payload);
		} else {
			Log.i(TAG, "Receive payload is Null!!");
			pushData = new HashMap<String, Object>();
		}
		
		try {
			// Throwing here jumps to the same catch as a parse failure. pushData then gets no
			// "content", "badge" or "id", and id stays 0.
			if (content == null) {
				throw new JSONException("message extra is null");
			}
			JSONObject json = new JSONObject(content);
			message = json.getString("content");
			
			// The app's default name is used only when "hsp_title_text" is absent or unreadable;
			// every other style key falls back to null.
			title = getString("hsp_title_text",  AppUtil.getDefaultAppName(context), json);
			 title_color = getString("hsp_title_color", null, json);
			 card_color = getString("hsp_body_color", null, json);
			 icon_url = getString("hsp_icon_url", null, json);
			 mini_icon_label = getString("hsp_mini_icon_label", null, json);
			 mini_icon_url = getString("hsp_mini_icon_url", null, json);
			 big_picture_url = getString("hsp_big_picture_url", null, json);
			 
			 // A missing "sound" key leaves null, which the next check turns into "default".
			 try {
				 mSoundFileNm = json.getString("sound");
			 } catch (Exception e) {
				 
			 }
			 
			 if(StringUtil.isEmpty(mSoundFileNm)) {
				 mSoundFileNm = "default";
			 }
			 
			 Log.i(TAG, "sound File nm : " +  mSoundFileNm);
			pushData.put("content", message);
			// A missing badge or id is stored as 0. A non-numeric "badge" throws into the catch
			// after "content" has already been put, so the map has content but no badge or id.
			if( json.has("badge") ) {
				badge = json.getInt("badge");
			}
			
			pushData.put("badge", badge);
			
			if( json.has("id") ) {
				id = json.getInt("id");
			}			
			
			pushData.put("id", id);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		// The in-app case only forwards the map to listeners: no toast, activity or system
		// notification is produced.
		if(HSPPushManager.isForeground(context) && HSPPushManager.isScreenOn(context)) {
		    HSPPushManager.getInstance().notifyPushNotificationEvent(pushData);
		} else {
			
		    Bundle args = new Bundle();
		    args.putString("title", title);
		    args.putString("message", message);
		    args.putInt("notificationId", id);
		    // This is re-evaluated here, so it is false when the branch was taken because the app
		    // was in the background.
		    args.putBoolean("foreground", HSPPushManager.isForeground(context));
		    
		    // The toast below does not need this. It runs before the NotificationUtil calls, which
		    // resolve layouts, ids and drawables through ResourceUtil.getResourceId.
		    if( ResourceUtil.getContext() == null) {
		        ResourceUtil.initialize(context);
		    }

		    
		    // With the screen on but the app in the background, a toast is shown. With the screen
		    // off, the default alert activity is started instead.
		    if(HSPPushManager.isScreenOn(context)) {
		    	final String msg = message;
		    	final Context ctx = context;
		    	// Toast must be created on a thread with a Looper, so it is posted to the UI
		    	// thread with final copies of the message and context.
		    	UiThreadUtil.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
			    		toast.setGravity(Gravity.CENTER, 0, 0);
			    		toast.show();
					}
		    		
		    	});
		    	
		    	
		    } else {
			    Intent pushIntent = HSPPushManager.getInstance().getDefaultAlertIntent(context);
		    	
				if (pushIntent != null) {
					Log.i(TAG, "onNotification pushIntent is not null");
				    pushIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					    | Intent.FLAG_ACTIVITY_NEW_TASK
					    | Intent.FLAG_ACTIVITY_CLEAR_TOP
					    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				    pushIntent.putExtras(args);
		
				    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and
				    // replaces its extras on each push.
				    PendingIntent pushPendingIntent = PendingIntent.getActivity(
					    context, 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
				    try {
						// send() starts the activity immediately, with no user tap. Failures are
						// only logged.
						pushPendingIntent.send();
				    } catch (Exception e) {
						Log.e(TAG, e.toString());
				    }
				} else {
					Log.i(TAG, "onNotification pushIntent is null");
				}
		    }
		    
		    NotificationManager notificationManager = (NotificationManager)context
			    .getSystemService(Context.NOTIFICATION_SERVICE);
		    
		    // A null launch intent means no system notification is posted at all.
		    final Intent launchIntent = HSPPushManager.getInstance().getLaunchIntentForPush(context);
		    
			if (launchIntent != null) {
			    // All extras of the incoming push intent, including the raw "message" JSON, are
			    // copied so the launched screen can read them.
			    launchIntent.putExtras(intent);
	
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				// NotificationUtil is a process-wide singleton, so the optional style fields are
				// cleared first. Otherwise colors or icons from the previous push would carry over
				// to this one.
				NotificationUtil.getInstance(context).inputContentClear();
				NotificationUtil.getInstance(context).setNotificationIntent(launchIntent);
				// Title, message and sound are always overwritten, even with null after a parse
				// failure. Only the style fields below are set conditionally.
				NotificationUtil.getInstance(context).mTitle = title;
				NotificationUtil.getInstance(context).mMessage = message;
				NotificationUtil.getInstance(context).mSoundFileNm = mSoundFileNm;
				
				if(!StringUtil.isEmpty(title_color)) { NotificationUtil.getInstance(context).mTitleColor = title_color; }
				if(!StringUtil.isEmpty(card_color)) { NotificationUtil.getInstance(context).mMessageColor = card_color; }
				if(!StringUtil.isEmpty(icon_url)) { NotificationUtil.getInstance(context).mLargeIcon_url = icon_url; }
				if(!StringUtil.isEmpty(mini_icon_label)) { NotificationUtil.getInstance(context).mSmall_icon_label = mini_icon_label; }
				if(!StringUtil.isEmpty(mini_icon_url)) { NotificationUtil.getInstance(context).mSmall_icon_url = mini_icon_url; }
				if(!StringUtil.isEmpty(big_picture_url)) { NotificationUtil.getInstance(context).mBig_picture_url = big_picture_url;}
				
				// Cancelling first replaces any notification with the same id. All pushes without
				// an "id" share id 0 and replace one another.
				notificationManager.cancel(id);
				notificationManager.notify(id, NotificationUtil.getInstance(context).build());

			}
		}
	}
	
	/**
	 * Returns the value for key jsonString, or originalStr when the key is missing or the lookup
	 * throws.
	 */
	private static String getString(String jsonString, String originalStr, JSONObject json) {
		try {
			return json.getString(jsonString);
		}catch(Exception e) {
			return originalStr;
		}
	}

	/**
	 *  @brief nPush 연결 상태를 Human하게 읽을 수 있도록 변환한다.
	 *   
	 *   @param state - int형으로 정의된 상태(enum 처럼)값을 변환
	 *  @return 상태 이름 문자열
	  */
	private String getStateString(int state) {
		// Codes 0–4 map to names; any other value, including the -1 default, stays "STAT_UNKNOWN".
		String rt = "STAT_UNKNOWN";
		switch (state) {
		case 0:
			rt = "STAT_NNI_CONNECTED";
			break;
		case 1:
			rt = "STAT_NNI_DISCONNECTED";
			break;
		case 2:
			rt = "STAT_UPGRADE_STARTED";
			break;
		case 3:
			rt = "STAT_UPGRADE_FINISHED";
			break;
		case 4:
			rt = "STAT_UPGRADE_FAILED";
			break;
		}
		return rt;
	}

}
