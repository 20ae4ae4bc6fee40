package com.ixrorio.hsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.example.ExampleActivity;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import standin.GameServerStandIn;

/**
 * The start as a game makes it: the game server stand-in on loopback, the example game's Activity
 * (HSPCore.createInstance, then login), and the screens login opens, driven as a player would
 * (the Kakao welcome screen's login button). Done once per Robolectric sandbox, as HSPCore is a
 * singleton; tests then use HSPCore.getInstance() and {@link #server}. The Config gives these tests
 * a Robolectric sandbox of their own (the package named holds no class), so that the SDK's static
 * state is not shared with tests that set the SDK up piecemeal.
 */
@Config(instrumentedPackages = "com.ixrorio.hsp.start.sandbox")
public abstract class StartTestBase {
    /**
     * Static, so the game server starts once per Robolectric sandbox and later tests reuse it and
     * the port it took.
     */
    protected static GameServerStandIn server;
    protected static ExampleActivity game;
    private static ShadowInstrumentation gameInstrumentation;
    private static Method nextStarted;
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static final Set<View> pressed = Collections.newSetFromMap(new IdentityHashMap<>());

    @Before
    public void startGame() throws Exception {
        if (server == null) {
            server = new GameServerStandIn();
            server.start();
            // the LOCAL zone's address, pointed at the port the stand-in took
            HSPConfiguration.getInstance(RuntimeEnvironment.getApplication()).setAddressLaunching(server.getLaunchingUrl());
        }
        // Permissions are defined before the Activity is built, because setup() runs its create,
        // start and resume at once, and those start the SDK.
        if (game == null) {
            definePlatformPermissions();
            game = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            // the SDK keeps the game's context, so its screens start through this test's instrumentation
            gameInstrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
            // Reached through reflection because the method is not accessible from here. Each call
            // hands over the next Intent the game's context started.
            nextStarted = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivity");
            nextStarted.setAccessible(true);
            // The first login is done once the example shows a memberNo. That can take up to 30 s.
            waitFor(() -> game.getShownText().contains("memberNo"), 30000);
        }
        // Every test begins online. login() returns at once when the SDK already is.
        login();
    }

    /**
     * Robolectric's reset after a test drops the shared preferences' queued disk writes, and an SDK
     * thread whose commit() waits on one would wait for good, holding its lock and one of the SDK's
     * three threads: a test ends when the SDK's threads are idle.
     */
    @After
    public void awaitSdkThreads() throws Exception {
        // The SDK's pool sits in a private static field.
        Field pool = HSPThreadPoolManager.class.getDeclaredField("mThreadPool");
        pool.setAccessible(true);
        ThreadPoolExecutor sdk = (ThreadPoolExecutor) pool.get(null);
        // Idle means nothing running and nothing queued. A timeout is not a failure here.
        waitFor(() -> sdk.getActiveCount() == 0 && sdk.getQueue().isEmpty(), 10000);
    }

    /**
     * A device's platform defines the permissions that apps request; Robolectric's package manager
     * knows only those an app defines, so the example's requested ones are defined here. The device
     * grants them to the game as the player allows them (Robolectric grants none by itself).
     */
    protected static void definePlatformPermissions() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String[] requested = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        for (String name : requested) {
            try {
                // A NameNotFoundException here means the permission is not defined yet, so it
                // falls through to be defined.
                pm.getPermissionInfo(name, 0);
                continue; // the app defines it
            } catch (PackageManager.NameNotFoundException platformOne) {
                // defined below
            }
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            // Defined as the platform's, at normal level, as a device would define it.
            info.packageName = "android";
            info.protectionLevel = PermissionInfo.PROTECTION_NORMAL;
            shadowOf(pm).addPermissionInfo(info);
        }
        // All requested permissions are granted, including those the app itself defines.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
    }

    /** Runs the main looper and the screens that open until {@code done} holds or the time is up. */
    protected static boolean waitFor(BooleanSupplier done, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // The looper idles before the check so callbacks posted to the main thread are seen by
            // done.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            openStartedScreens();
            // The short sleep lets the SDK's own threads move on between rounds. The deadline is
            // wall-clock time.
            Thread.sleep(10);
        }
        return false;
    }

    private static void openStartedScreens() throws ReflectiveOperationException {
        // a screen that finishes is closed (as the system closes it) before the next one opens
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                it.remove();
                screen.pause().stop().destroy();
            }
        }
        Intent intent;
        // Both queues are drained. The game's instrumentation is tried first, and the
        // application's only when it is empty.
        while ((intent = (Intent) nextStarted.invoke(gameInstrumentation)) != null
                || (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An implicit Intent has no component. It is dropped and the loop goes on to the next
            // one.
            if (intent.getComponent() == null) {
                continue; // another app's screen (a store, a browser): not this one's to open
            }
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() makes the window and views, so the lookups below can find them.
                screens.add(Robolectric.buildActivity(cls, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // the Kakao welcome screen: agree to the terms and press login, once for each screen shown
        for (ActivityController<? extends Activity> controller : screens) {
            Activity screen = controller.get();
            View decor = screen.getWindow().getDecorView();
            View login = decor.findViewWithTag("hsp.auth.kakao.welcome.login.button");
            // Runs every 10 ms, so pressed keeps each login view to one press. It is an identity
            // set and static, so it holds across tests in the sandbox.
            if (screen.isFinishing() || login == null || !login.isShown() || !pressed.add(login)) {
                continue;
            }
            View terms = decor.findViewWithTag("hsp.auth.kakao.welcome.terms.checkbox");
            // A click toggles the box, so it is clicked only while unchecked.
            if (terms instanceof CompoundButton && !((CompoundButton) terms).isChecked()) {
                terms.performClick();
            }
            login.performClick();
        }
    }

    /** The open screen of {@code type}, or null when none is open. */
    protected static <T extends Activity> T openScreen(Class<T> type) {
        for (ActivityController<? extends Activity> screen : screens) {
            if (type.isInstance(screen.get())) {
                return type.cast(screen.get());
            }
        }
        return null;
    }

    /** Logs in again (as the example game does) unless the SDK is online; true when it is. */
    protected static boolean login() throws Exception {
        if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
            return true;
        }
        // A one-element array, so the lambda can set it. The callback runs on the main looper,
        // which waitFor drives.
        final HSPResult[] result = new HSPResult[1];
        HSPCore.getInstance().login(game, true, (r, playable) -> result[0] = r);
        // False on timeout or on a failed result. The && keeps a missing result from being read.
        return waitFor(() -> result[0] != null, 30000) && result[0].isSuccess();
    }

    /** The last message of this type that arrived at the stand-in; null if none. */
    protected static <T> T lastArrived(Class<T> type) {
        List<?> all = server.getArrived();
        // Walks from the end, so the most recent match wins.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
        }
        return null;
    }

    /** Waits for a callback's value (the main looper and screens run meanwhile); null if none came. */
    protected static <T> T await(AtomicReference<T> value) throws Exception {
        // A timeout is not reported; the caller sees null.
        waitFor(() -> value.get() != null, 15000);
        return value.get();
    }
}
