/*
 * Runs push events on one Handler: callers take a Message from obtainMessage, set what to one of
 * the four codes, obj to a Context and data to the push bundle, then pass it to sendMessage, and
 * handleMessage routes it. A subscribe event stores the device token in default preferences and
 * hands it to HSPPushManager for server registration. A notification is parsed from its JSON
 * payload and either delivered to in-app listeners or shown as a toast or alert activity plus a
 * status bar notification. A keep-alive restores the launcher action and app name that
 * HSPPushManager saved, then asks the broker to check the connection with the stored token.
 */
package com.ixrorio.hsp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.util.StringUtil;

import java.util.Map;

import org.json.JSONObject;

class HSPPushHandler {
    private final static String TAG = "HSPPushHandler";

    /**
     * Values for Message.what; handleMessage ignores any other value.
     */
    static final int PUSH_NOTIFICATION = 0;
    static final int ON_SUBSCRIBE = 1;
    static final int ON_UNSUBSCRIBE = 2;
    static final int KEEP_ALIVE = 3;

    private static final String SERVICE_ID = "serviceID";
    /**
     * Key in default shared preferences for the device token; onSubscribe writes it and the
     * keep-alive task reads it back.
     */
    private static final String NNI_TARGET_ID = "NNI Target ID";

    /**
     * Created during class initialization, so handleMessage runs on the looper of the thread that
     * first initializes this class, and push events are handled there one at a time in the order
     * they were sent.
     */
    private static final Handler sPushHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            switch (msg.what) {
                case PUSH_NOTIFICATION:
                    // obj must be a Context; any other object fails this cast on the handler
                    // thread.
                    onNotification((Context) msg.obj, msg.getData());
                    break;
                case ON_SUBSCRIBE:
                    onSubscribe((Context) msg.obj, msg.getData());
                    break;
                case ON_UNSUBSCRIBE:
                    onUnsubscribe((Context) msg.obj, msg.getData());
                    break;
                case KEEP_ALIVE:
                    // Only the keep-alive code reads a single value, the service ID under key
                    // serviceID, from the data bundle.
                    onKeepAlive((Context) msg.obj, msg.getData().getString(SERVICE_ID));
                    break;

                default:
                    break;
            }
        }
    };

    private static void onSubscribe(Context context, Bundle bundle) {
        // The extra's key name comes from the broker, so the broker defines where the token sits
        // in the bundle.
        String deviceToken = bundle.getString(NPushBroker.getInstance().getNPushIntentBundleKey("EXTRA_TARGET_ID"));

        // commit writes synchronously, so the token is stored before registration starts and a
        // later keep-alive can read it.
        PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString(HSPPushHandler.NNI_TARGET_ID, deviceToken)
                        .commit();

        Log.i(TAG, "onSubscribe: " + deviceToken);
        // Inside HSPPushManager this either registers online or takes the offline token-update
        // path.
        HSPPushManager.getInstance().registerPushClient(context, deviceToken);
    }

    private static void onUnsubscribe(Context context, Bundle bundle) {
        Log.i(TAG, "onUnsubscribe");
    }

    private static void onNotification(Context context, Bundle bundle) {

        Log.i(TAG, "onNotification");

        String title = null;
        String content = null;
        int badge = 0;
        int id = 0;

        String input = null;

        // The push switch is stored per game; when it was never saved, pushes are shown.
        SharedPreferences prefs = PreferenceUtil.getPreferencesWithGameNo(context);
        boolean usePush = prefs.getBoolean("usePush", true);

        if (usePush == false) {
            Log.i(TAG, "Receive push but usePush :: " + usePush);
            return;
        }
        // The in-memory app name is set by requestSubscribe or restored by keep-alive; when it is
        // empty, the package's default name becomes the title.
        title = HSPPushManager.getInstance().getAppName();
        if (StringUtil.isEmpty(title)) {
            title = AppUtil.getDefaultAppName(context);
        }

        input = bundle.getString(NPushBroker.getInstance().getNPushIntentBundleKey("PARAM_MESSAGE"));

        if (null != input) {
            try {
                Map<String, Object> pushData = null;
                // The whole payload becomes the map given to listeners; the three known fields are
                // then overwritten with their typed values.
                pushData = SimpleJsonParser.json2Map(input);

                JSONObject o = new JSONObject(input);

                // content is required: getString throws when it is absent, the outer catch logs
                // the error, and nothing is shown or delivered.
                content = o.getString(HSPPushManager.KEY_PUSH_CONTENT);
                pushData.put(HSPPushManager.KEY_PUSH_CONTENT, content);

                // badge and id stay 0 when missing, and the map gets them either way, so
                // {"content":"hi"} reaches listeners with badge 0 and id 0.
                if (o.has(HSPPushManager.KEY_PUSH_BADGE)) {
                    badge = o.getInt(HSPPushManager.KEY_PUSH_BADGE);
                }

                pushData.put(HSPPushManager.KEY_PUSH_BADGE, badge);

                if (o.has(HSPPushManager.KEY_PUSH_ID)) {
                    id = o.getInt(HSPPushManager.KEY_PUSH_ID);
                }

                pushData.put(HSPPushManager.KEY_PUSH_ID, id);


                // Listeners get the push only when the app is in front and the screen is on, and
                // in that case no toast, alert or notification is made.
                if (HSPPushManager.isForeground(context) && HSPPushManager.isScreenOn(context)) {

                    HSPPushManager.getInstance().notifyPushNotificationEvent(pushData);
                } else {

                    // The same extras go to the alert activity and to the notification's tap
                    // intent.
                    Bundle extras = new Bundle();
                    extras.putString(HSPPushManager.KEY_TITLE, title);
                    extras.putString(HSPPushManager.KEY_MESSAGE, content);
                    extras.putInt(HSPPushManager.KEY_NOTIFICATION_ID, id);
                    extras.putBoolean(HSPPushManager.KEY_FOREGROUND, HSPPushManager.isForeground(context));

                    // Gives the UI helpers a context when none has been set in this process.
                    if (ResourceUtil.getContext() == null) {
                        ResourceUtil.initialize(context);
                    }

                    // With the screen on and the app in the background, a centered long toast
                    // appears; with the screen off, the alert activity is launched instead. In
                    // both cases the status bar notification below is posted as well.
                    if (HSPPushManager.isScreenOn(context)) {
                        final String msg = content;
                        final Context ctx = context;

                        // Posted to the UI thread because this handler may be running on a
                        // different thread.
                        UiThreadUtil.runOnUiThread(new Runnable() {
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
                            // NEW_TASK is needed to start an activity from a non-activity context;
                            // SINGLE_TOP with CLEAR_TOP reuses an existing alert activity, and
                            // EXCLUDE_FROM_RECENTS keeps its task out of the recents list.
                            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                            pushIntent.putExtras(extras);

                            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                            // PendingIntent, so the alert carries this push's title and message.
                            PendingIntent pushPendingIntent = PendingIntent.getActivity(context, 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            try {
                                // send starts the activity at once; a cancelled PendingIntent
                                // throws, and the error is only logged.
                                pushPendingIntent.send();
                            } catch (Exception e) {
                                Log.e(TAG, e.toString());
                            }
                        } else {
                            Log.i(TAG, "onNotification pushIntent is null");
                        }
                    }

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Set the icon, scrolling text and timestamp
                    int icon = context.getApplicationInfo().icon;
                    // The app's own icon is used as the small icon, and the title doubles as the
                    // ticker text.
                    Notification notification = new Notification(icon, title,
                            System.currentTimeMillis());

                    // Tapping the notification opens the app's launcher action, or its default
                    // launch activity when none is set, with the same extras.
                    Intent notificationIntent = HSPPushManager.getInstance().getLaunchIntentForPush(context);
                    if (notificationIntent != null) {
                        notificationIntent.putExtras(extras);

                        PendingIntent contentIntent = PendingIntent.getActivity(context,
                                0, notificationIntent, 0);

                        // Set the info for the views that show in the notification panel.
                        notification.setLatestEventInfo(context, title, content, contentIntent);

                        // 그 외 옵션 셋팅
                        // 알람옵션 설정
                        notification.defaults |= Notification.DEFAULT_LIGHTS; // Use the default blinking lights (DEFAULT_LIGHTS)
                        notification.defaults |= Notification.DEFAULT_SOUND; // Use the default sound (DEFAULT_SOUND)

                        notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "0");

                        // The badge value appears as the notification's number.
                        notification.number = badge;

                        //진동 패턴지정 - 끄고 켜기 반복 waits alternate. 처음은 꺼짐.
                        long[] vibrate = {0, 100, 200, 200};
                        // Off 0 ms, on 100 ms, off 200 ms, on 200 ms.
                        notification.vibrate = vibrate;

                        //불빛지정(ledARGB, OnMS, OffMS)
                        notification.ledARGB = Color.GREEN;
                        // Repeating green LED: on for 300 ms, then off for 1000 ms.
                        notification.ledOnMS = 300;
                        notification.ledOffMS = 1000;
                        notification.flags |= Notification.FLAG_SHOW_LIGHTS;


                        // Automatically dismiss the notification when it is touched.
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;

                        //실제 표시

                        notificationManager.cancel(id);
                        // The same id replaces the earlier notification, so pushes without an id
                        // all share id 0 and only the latest stays visible.
                        notificationManager.notify(id, notification);
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

        } else {
            Log.i(TAG, "Receive data is Null!!");
        }

        // Logged even after a parse failure, with whatever values were reached before it.
        Log.i(TAG, "Receive push ::" + title + "::" + content + "::" + id + "::" + HSPPushManager.isForeground(context));
    }

    /**
     * The serviceID argument is only logged; the task below uses the stored service ID instead.
     */
    private static void onKeepAlive(final Context context,String serviceID) {
        Log.i(TAG, "onKeepAlive: " + serviceID);

        // Until the task restores the saved action, the in-memory launcher action is empty rather
        // than null; saveFlag false keeps the empty value from being persisted.
        HSPPushManager.getInstance().registerLauncher(context, "", false);

        HSPThreadPoolManager.execute(new Runnable() {
            public void run() {
                // requestSubscribe saves these values and requestUnsubscribe clears them to empty
                // strings.
                SharedPreferences prefs = context.getSharedPreferences(HSPPushManager.SHARED_PREFERENCES_NAME, 0);
                String serviceID = prefs.getString(HSPPushManager.KEY_SERVICE_ID, "");
                String launcherAction = prefs.getString(HSPPushManager.KEY_LAUNCHER_ACTION, null);
                String appName = prefs.getString(HSPPushManager.KEY_APP_NAME, null);

                Log.i(TAG, "onKeepAlive ServiceID : " + serviceID + " appName : " + appName);

                // If no action was ever saved this puts null back, so notification taps open the
                // package's default launch activity.
                HSPPushManager.getInstance().registerLauncher(context, launcherAction, false);
                HSPPushManager.getInstance().setAppName(appName);

                // After an unsubscribe the stored ID is empty and no keep-alive check is sent; the
                // token is null if no subscribe event was ever handled.
                if (serviceID != null && serviceID.length() > 0) {
                    String strToken = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString(HSPPushHandler.NNI_TARGET_ID, null);

                    NPushBroker.getInstance().requestCheckKeepAlive(context, serviceID,strToken);
                }
            }
        });

    }

    /**
     * Returns a pooled Message bound to this handler, to be filled in before sendMessage.
     */
    static Message obtainMessage () {
        return sPushHandler.obtainMessage();
    }

    /**
     * Returns false when the handler's looper is quitting and the message is dropped.
     */
    static boolean sendMessage(Message msg) {
        return sPushHandler.sendMessage(msg);
    }

}
