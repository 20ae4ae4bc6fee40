/*
 * Drives the SDK's push flow inside Robolectric. Logout and login are checked for the register and
 * unregister requests they send to the server and for the token kept in preferences. Messages
 * pushed through the NNI message service are checked for the listener calls, notifications and
 * alert screen they produce. Robolectric only records started services, so runStartedServices
 * builds each one, attaches it to the SDK's context and waits for it to stop itself. push and
 * logout both end by calling it, so the whole chain has finished before a test asserts.
 */
package com.ixrorio.hsp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRegisterPushClientByCountry;
import com.ixrorio.hsp.xdr.hsp13.request.ReqUnregisterPushClient;
import com.nhn.nni.NNIIntent;

import XDR.IMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Push from the example's start (HSP_USE_PUSH true): the NNI stand-in, 006's receiver and service, the core's push manager. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends StartTestBase {

    /**
     * Runs the services that were started (the stand-in's, then 006's) until none is left, each to its end,
     * in the app the SDK was started in (Robolectric gives each test a new Application; HSPCore keeps the first).
     */
    private static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Idling first runs the main-looper work posted so far, which may itself start services.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // A service can start another one (the NNI service hands the message on), so the queue is
        // drained until no started service is left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // A fresh instance is built by reflection from the intent's class name, since the
            // started service is only recorded, never created.
            Service service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class)
                    .getDeclaredConstructor().newInstance();
            // attachBaseContext is protected, hence the reflective call; ResourceUtil's context
            // ties the service to the application the SDK kept rather than this test's new one.
            ReflectionHelpers.callInstanceMethod(ContextWrapper.class, service, "attachBaseContext",
                    ClassParameter.from(Context.class, ResourceUtil.getContext()));
            service.onCreate();
            // onCreate and then onStartCommand, the order a service is normally driven in, with
            // start id 1.
            service.onStartCommand(intent, 0, 1);
            // At most 500 waits of 10 ms, about five seconds, for the service to call stopSelf;
            // after that the loop moves on regardless.
            for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(10);
            }
            // Idling again delivers what the service posted to the main thread before the next
            // started service is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A run or test hands the stand-in push service a message for this app. */
    private static void push(String message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric lists this test's app process (the game in front) once the app has an ActivityManager
        app.getSystemService(ActivityManager.class);
        // The intent names the NNI service by class and carries this app's package and the
        // message; a null message still sends the intent, with a null extra.
        app.startService(new Intent(NNIIntent.ACTION_SEND).setClassName(app, "com.nhn.nni.NNIMessageService")
                .putExtra(NNIIntent.EXTRA_APP, app.getPackageName()).putExtra(NNIIntent.EXTRA_MESSAGE, message));
        runStartedServices();
    }

    /**
     * Keeps every recorded request of one type, in arrival order, so a size taken earlier marks
     * where newer ones begin.
     */
    private static <T extends IMessage> List<T> arrived(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (IMessage m : server.getArrived()) {
            if (type.isInstance(m)) {
                found.add(type.cast(m));
            }
        }
        return found;
    }

    private static void logout() throws Exception {
        // A one-element array lets the lambda hand the result out.
        final HSPResult[] out = {null};
        HSPCore.getInstance().logout(result -> out[0] = result);
        assertTrue(waitFor(() -> out[0] != null, 10000));
        // Any services started by the logout are run, so what they send has arrived before the
        // caller checks.
        runStartedServices();
    }

    private static String savedToken() {
        // An empty string means no token is saved, which is how the logout check sees that the
        // token was removed.
        return PreferenceUtil.getPreferencesWithServiceId(ResourceUtil.getContext(), HSPCore.getInstance().getGameID())
                .getString("OrgToken", "");
    }

    @Test
    public void subscribeAtLoginAndUnsubscribeAtLogout() throws Exception {
        // Logging out first means the login below must send a fresh registration; before marks
        // where that request will sit in the list.
        logout();
        int before = arrived(ReqRegisterPushClientByCountry.class).size();
        assertTrue(login());
        runStartedServices();
        assertTrue(waitFor(() -> arrived(ReqRegisterPushClientByCountry.class).size() > before, 10000));
        // Index before is the first registration that arrived after the count, the one this login
        // sent.
        ReqRegisterPushClientByCountry register = arrived(ReqRegisterPushClientByCountry.class).get(before);
        // the stand-in's registration id names the sender (the game id) in its second field
        assertTrue(register.deviceToken, register.deviceToken.startsWith("nni." + HSPCore.getInstance().getGameID() + "."));
        assertEquals(HSPCore.getInstance().getMemberNo(), register.memberNo);
        // The token is saved after the request goes out, so the saved value is waited for rather
        // than read at once.
        assertTrue(waitFor(() -> register.deviceToken.equals(savedToken()), 10000));

        int unregistered = arrived(ReqUnregisterPushClient.class).size();
        logout();
        // Both must hold within the wait: a new unregister request and a saved token that is empty
        // again.
        assertTrue(waitFor(() -> arrived(ReqUnregisterPushClient.class).size() > unregistered && savedToken().isEmpty(), 10000));
    }

    @Test
    public void pushedMessageReachesTheListenerInFrontAndANotificationBehind() throws Exception {
        final List<Map<String, Object>> received = new ArrayList<>();
        HSPMessage.HSPReceivePushNotificationListener listener = received::add;
        HSPMessage.addPushNotificationReceiveListener(listener);
        try {
            // With the screen on, the message goes to the listener; the badge arrives as the
            // number 2, not the string.
            push("{\"content\":\"a gift for you\",\"badge\":2,\"id\":7}");
            assertEquals(1, received.size());
            assertEquals("a gift for you", received.get(0).get("content"));
            assertEquals(2, received.get(0).get("badge"));

            PowerManager power = ResourceUtil.getContext().getSystemService(PowerManager.class);
            // With the screen off the next message becomes a notification rather than a listener
            // call; the screen is turned back on before asserting so later steps see the usual
            // state.
            shadowOf(power).setIsScreenOn(false);
            push("{\"content\":\"come back\",\"hsp_title_text\":\"Example news\",\"id\":8}");
            shadowOf(power).setIsScreenOn(true);
            assertEquals(1, received.size());
            // The notification is looked up by the message's id, 8.
            Notification shown = shadowOf(ResourceUtil.getContext().getSystemService(NotificationManager.class)).getNotification(8);
            assertEquals("Example news", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("come back", shown.extras.getString(Notification.EXTRA_TEXT));
            // with the screen off the push alert screen is started
            Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The started intent is resolved through the package manager, and the activity it
            // reaches must be HSPPushActivity.
            assertEquals(HSPPushActivity.class.getName(),
                    game.getPackageManager().resolveActivity(alert, 0).activityInfo.name);
        } finally {
            HSPMessage.removePushNotificationReceiveListener(listener);
        }
    }

    @Test
    public void aPushWithoutMessageReachesTheListenerWhileAnotherRemovesItself() throws Exception {
        final List<Map<String, Object>> received = new ArrayList<>();
        // This listener removes itself while listeners are being notified; the test holds only if
        // the second listener still gets the message.
        HSPMessage.addPushNotificationReceiveListener(new HSPMessage.HSPReceivePushNotificationListener() {
            @Override
            public void onPushNotificationReceive(Map<String, Object> pushData) {
                HSPMessage.removePushNotificationReceiveListener(this);
            }
        });
        HSPMessage.HSPReceivePushNotificationListener listener = received::add;
        HSPMessage.addPushNotificationReceiveListener(listener);
        try {
            // A push with no message still yields exactly one call to the remaining listener.
            push(null);
            assertEquals(1, received.size());
        } finally {
            HSPMessage.removePushNotificationReceiveListener(listener);
        }
    }

    @Test
    public void pushNotificationCanBeTurnedOff() throws Exception {
        final List<Map<String, Object>> received = new ArrayList<>();
        HSPMessage.HSPReceivePushNotificationListener listener = received::add;
        HSPMessage.addPushNotificationReceiveListener(listener);
        try {
            // Turning push off must report success and read back as off before anything is pushed.
            assertTrue(HSPMessage.setPushNotification(false));
            assertFalse(HSPMessage.isEnablePushNotification());
            push("{\"content\":\"not now\",\"id\":9}");
            // While push is off, neither the listener nor a notification with id 9 sees the
            // message.
            assertTrue(received.isEmpty());
            assertNull(shadowOf(ResourceUtil.getContext().getSystemService(NotificationManager.class)).getNotification(9));
        } finally {
            // Push is switched back on in finally, so later tests in the process start with it
            // enabled; the assertion after the block checks that it took.
            HSPMessage.setPushNotification(true);
            HSPMessage.removePushNotificationReceiveListener(listener);
        }
        assertTrue(HSPMessage.isEnablePushNotification());
    }
}
