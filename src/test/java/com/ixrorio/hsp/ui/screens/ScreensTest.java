/*
 * Opens HSPUiLauncher's screens in the logged-in game and inspects the activity through views
 * found by tag: the content area, the top bar title, the top bar buttons, and the web view inside
 * the first content child. show builds a URI from an action name and name/value pairs, launches
 * it, and waits until the action is current and content exists. click hands a link to the web view
 * client and returns what the view loads next, which is how bridge callbacks written as
 * javascript: URLs are read. The DeviceWebView shadow keeps getUrl on the last page rather than on
 * scripts. closeAll runs after every test so that each test begins with no screen shown.
 */
package com.ixrorio.hsp.ui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** HSPUiActivity's screens as the logged-in game opens them: the views, history, listeners, web bridge and dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.DeviceWebView.class)
public class ScreensTest extends StartTestBase {
    /**
     * The launcher singleton shared by all tests. Its state would carry from one test into the
     * next without closeAll.
     */
    private static final HSPUiLauncher ui = HSPUiLauncher.getInstance();

    /** As on a device, a javascript: URL runs in the page, which stays the view's URL. */
    @Implements(WebView.class)
    public static class DeviceWebView extends ShadowWebView {
        /**
         * The last loaded URL that was not javascript:. It is null until the first such load.
         */
        private String page;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            // Bridge answers arrive as javascript: URLs. Skipping them keeps getUrl on the page
            // that issued the call, so code that checks the page's host still sees that page.
            if (!url.startsWith("javascript:")) {
                page = url;
            }
            // The superclass still records every URL, javascript: included, so getLastLoadedUrl
            // exposes the bridge's answers to click.
            super.loadUrl(url, headers);
        }

        @Implementation
        protected String getUrl() {
            return page;
        }
    }

    @After
    public void closeAll() throws Exception {
        ui.closeAllView();
        // The wait is not asserted, so a slow close does not turn a passed test into a failure.
        waitFor(() -> !ui.isShow(), 5000);
    }

    /**
     * params are read as pairs, name then value. launch returns before the screen is built, so the
     * method waits up to 5 seconds for the action to be current, the activity to exist and the
     * content area to have a child.
     */
    private static void show(String action, String... params) throws Exception {
        HSPUiUri uri = HSPUiFactory.getUiUri(action);
        for (int i = 0; i < params.length; i += 2) {
            uri.setParameter(params[i], params[i + 1]);
        }
        assertTrue(ui.launch(uri).isSuccess());
        assertTrue(action, waitFor(() -> ui.isShow() && action.equals(ui.getCurrentView().getAction())
                && ResourceUtil.getActivity() != null && content().getChildCount() > 0, 5000));
    }

    private static View find(String tag) {
        // Searches the current activity's whole decor view, so tags in both the top bar and the
        // content are found. Returns null when no view has the tag.
        return ResourceUtil.getActivity().getWindow().getDecorView().findViewWithTag(tag);
    }

    private static ViewGroup content() {
        return (ViewGroup) find("hsp.main.content");
    }

    private static String title() {
        return ((TextView) find("hsp.topbar.title")).getText().toString();
    }

    private static WebView webView() {
        // The web view is the first child of the content area's first child.
        return (WebView) ((ViewGroup) content().getChildAt(0)).getChildAt(0);
    }

    /** The page in the web view opens a link; gives what the view loads next. */
    private static String click(String link) throws Exception {
        WebView page = webView();
        String before = shadowOf(page).getLastLoadedUrl();
        // The client must claim the link by returning true. The wait lasts 10 seconds for links
        // with a callback, which load an answer, and 300 ms otherwise. If nothing new loads in
        // time, the URL already shown before the click is returned.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        waitFor(() -> !before.equals(shadowOf(page).getLastLoadedUrl()), link.contains("callback") ? 10000 : 300);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void eachRegisteredViewShowsInTheActivityUnderItsTitle() throws Exception {
        String host = server.getHttpUrl();
        show("webview", "weburl", host + "/event", "_title", "Event");
        assertEquals("Event", title());
        // The weburl gets a query string appended whose first name starts with an underscore.
        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith(host + "/event?_"));
        assertTrue(find("hsp.main.topbar") instanceof ViewGroup);
        String[] pages = {"message.list", "gameplus", "supports.cscenter", "supports.notice", "supports.faq",
                "supports.terms.privacy", "supports.terms.use", "supports.terms.ixrorio", "supports.terms.punish"};
        for (String page : pages) {
            show(page);
            assertEquals(ResourceUtil.getString("hsp.title." + page), title());
            String url = shadowOf(webView()).getLastLoadedUrl();
            assertTrue(url, url.startsWith(host) && url.contains("_gameNo=" + HSPCore.getInstance().getGameNo()));
        }
        show("profile.myprofile.photopick");
        assertEquals(ResourceUtil.getString("hsp.title.profile.myprofile.photopick"), title());
        assertNotNull(find("hsp.profile.myprofile.photopick.grid"));
        show("profile.myprofile.photocrop");
        assertEquals(ResourceUtil.getString("hsp.title.profile.myprofile.photocrop"), title());
        assertNotNull(find("hsp.profile.myprofile.photocrop.imageview"));
        assertNull(HSPUiFactory.getUiUri("no.such.view"));
        assertFalse(ui.launch(null).isSuccess());
    }

    @Test
    public void aLoadingPageShowsProgressThenItsTitleAndAFailedOneTheNetworkErrorPage() throws Exception {
        String url = server.getHttpUrl() + "/event";
        show("webview", "weburl", url);
        WebView page = webView();
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, url, null);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
        Dialog progress = ShadowDialog.getLatestDialog();
        client.onPageFinished(page, url);
        assertTrue(waitFor(() -> !progress.isShowing() && page.getTitle().equals(title()), 5000));
        client.onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "no host", url);
        assertEquals("file:///android_asset/network_error/network_error.htm", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void closingGoesBackPastViewsKeptOutOfHistoryAndListenersHearTheUi() throws Exception {
        List<String> events = new ArrayList<>();
        HSPUiLauncher.HSPUiEventListener listener = new HSPUiLauncher.HSPUiEventListener() {
            public void onShow() { events.add("show"); }
            public void onHide() { events.add("hide"); }
            public void onClose() { events.add("close"); }
            public void onUserInteraction() { events.add("touch"); }
            public void onRotate(int orientation) { events.add("rotate" + orientation); }
        };
        ui.addUiEventListener(listener);
        assertFalse(ui.isShow());
        show("supports.notice");
        show("webview", "weburl", server.getHttpUrl() + "/event");
        show("supports.faq");
        // Closing faq returns to supports.notice, not to the webview opened between them.
        ui.closeCurrentView();
        assertTrue(waitFor(() -> "supports.notice".equals(ui.getCurrentView().getAction()), 5000));
        assertEquals(ResourceUtil.getString("hsp.title.supports.notice"), title());
        // With _closecurrentview true, the first child of the top bar's button area closes this
        // view and returns to supports.notice.
        show("supports.faq", "_closecurrentview", "true");
        View close = ((ViewGroup) find("hsp.topbar.button")).getChildAt(0);
        close.performClick();
        assertTrue(waitFor(() -> "supports.notice".equals(ui.getCurrentView().getAction()), 5000));

        Activity activity = ResourceUtil.getActivity();
        activity.onUserInteraction();
        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // ORIENTATION_LANDSCAPE is 2, which is why the listener records rotate2.
        activity.onConfigurationChanged(land);
        ((ViewGroup) find("hsp.topbar.button")).getChildAt(0).performClick();
        // Closing the last view hides the UI and leaves no current view. The listener's first
        // event must be show and its last close.
        assertTrue(waitFor(() -> !ui.isShow(), 5000));
        assertNull(ui.getCurrentView());
        assertEquals("show", events.get(0));
        assertTrue(events.toString(), events.contains("touch") && events.contains("rotate2"));
        assertEquals("close", events.get(events.size() - 1));
        // After removal, a further show and close must add no events.
        ui.removeUiEventListener(listener);
        int heard = events.size();
        show("supports.notice");
        ui.closeAllView();
        assertTrue(waitFor(() -> !ui.isShow(), 5000));
        assertEquals(heard, events.size());
    }

    @Test
    public void aViewLaunchedWhileAllViewsCloseStillOpens() throws Exception {
        show("supports.notice");
        ui.closeAllView();
        show("supports.faq");
    }

    @Test
    public void aViewsParametersHideTheTopBarLockTheOrientationAndTheBackKeyUntilTheNextView() throws Exception {
        show("supports.notice", "_topbarShow", "false", "_orientation", "landscape", "_backbutton", "false");
        // The condition is never true, so this only lets 100 ms pass for the UI to apply the
        // parameters.
        waitFor(() -> false, 100);
        Activity activity = ResourceUtil.getActivity();
        assertEquals(View.GONE, find("hsp.main.topbar").getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.onBackPressed();
        waitFor(() -> false, 100);
        // The same latest dialog means back did not open the back-to-game question.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        show("supports.faq");
        waitFor(() -> false, 100);
        assertEquals(View.VISIBLE, find("hsp.main.topbar").getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    @Test
    public void pageLinksReachTheSdkThroughTheBridge() throws Exception {
        show("supports.notice");
        // getMemeberNo is answered by calling f with 0 and the quoted member number.
        assertEquals("javascript:f(0, '" + HSPCore.getInstance().getMemberNo() + "')", click("hsp://getMemeberNo?callback=f"));
        String memberAndTicket = click("hsplsp://GetSessionAuthData?callback=g");
        // The session data callback gets the member number first and includes the ticket.
        assertTrue(memberAndTicket, memberAndTicket.startsWith("javascript:g('" + HSPCore.getInstance().getMemberNo() + "'")
                && memberAndTicket.contains(HSPCore.getInstance().getTicket()));
        assertEquals(server.getHttpUrl() + "/more", click(server.getHttpUrl() + "/more"));

        click("hspui://no.such.view");
        assertEquals("supports.notice", ui.getCurrentView().getAction());
        click("hspui://supports.faq?_title=Help");
        assertTrue(waitFor(() -> "supports.faq".equals(ui.getCurrentView().getAction()), 5000));
        assertTrue(waitFor(() -> "Help".equals(title()), 5000));
        click("hsp://closeView");
        assertTrue(waitFor(() -> "supports.notice".equals(ui.getCurrentView().getAction()), 5000));
        click("hsp://closeAllView");
        assertTrue(waitFor(() -> !ui.isShow(), 5000));
    }

    @Test
    public void aPageOfAnotherHostDoesNotReachTheSdkThroughTheBridge() throws Exception {
        show("supports.notice");
        // After the view navigates to another host, the hsp link is loaded as a plain URL instead
        // of being answered. A webview launched with weburl on game.example still gets the member
        // number.
        click("https://elsewhere.example/page");
        assertEquals("hsp://getMemeberNo?callback=f", click("hsp://getMemeberNo?callback=f"));

        show("webview", "weburl", "https://game.example/event");
        assertEquals("javascript:f(0, '" + HSPCore.getInstance().getMemberNo() + "')", click("hsp://getMemeberNo?callback=f"));
    }

    @Test
    public void loginPathShowsProgressWhileTheUiLogsInAgainAndWelcomesAfterALogin() throws Exception {
        show("supports.faq");
        Activity activity = ResourceUtil.getActivity();
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(ResourceUtil.getString("hsp.common.progress.message"), shadowOf(progress).getMessage());
        assertTrue(waitFor(() -> !progress.isShowing() && ui.isShow(), 15000));

        // logging in again as a game whose HSPConfiguration.xml turns HSP_SHOW_UI_WELCOMEMESSAGE on
        AtomicReference<HSPResult> out = new AtomicReference<>();
        HSPCore.getInstance().logout(out::set);
        assertTrue(await(out).isSuccess());
        // The private field is set by reflection on the configuration that HSPCore uses. The
        // finally block puts it back to false even if login fails.
        Field welcome = HSPConfiguration.class.getDeclaredField("mShowUiWelcomeMessage");
        welcome.setAccessible(true);
        welcome.set(HSPCore.getInstance().getConfiguration(), true);
        try {
            assertTrue(login());
        } finally {
            welcome.set(HSPCore.getInstance().getConfiguration(), false);
        }
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > 0, 5000));
        View toast = ShadowToast.getLatestToast().getView();
        // The toast's description must be the bridge description string formatted with the
        // nickname.
        assertEquals(ResourceUtil.getString("hsp.auth.bridge.description.main", HSPSilosService.getMemberNickname()),
                ((TextView) toast.findViewWithTag("hsp.auth.bridge.toast.description")).getText().toString());
    }

    @Test
    public void aGalleryPhotoIsPickedThenCroppedSquareForTheGame() throws Exception {
        ContentValues shot = new ContentValues();
        shot.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "photo.png");
        shot.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        shot.put(MediaStore.Images.ImageColumns.DATE_TAKEN, 1L);
        ContentResolver gallery = ResourceUtil.getContext().getContentResolver();
        try (Cursor row = gallery.query(gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot),
                new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            // The DATA column gives the file's path. Its folder is created before the PNG is
            // written there.
            row.moveToFirst();
            File photo = new File(row.getString(0));
            photo.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", photo);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        AtomicReference<Object[]> got = new AtomicReference<>();
        HSPUtil.getSelectedImageFromGallery((image, result) -> got.set(new Object[] {image, result}));
        pickAndSave();
        Object[] back = await(got);
        assertTrue(((HSPResult) back[1]).isSuccess());
        // The 200 by 100 photo comes back 80 by 80, so both sides are checked.
        assertEquals(80, ((Bitmap) back[0]).getWidth());
        assertEquals(80, ((Bitmap) back[0]).getHeight());
        assertTrue(waitFor(() -> !ui.isShow(), 5000));

        // opened on its own, it would upload the profile picture, which a Kakao game may not change
        show("profile.myprofile.photopick");
        pickAndSave();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ResourceUtil.getString("hsp.profile.myprofile.photocrop.image.cannotsave")
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()), 10000));
        assertEquals("profile.myprofile.photocrop", ui.getCurrentView().getAction());
    }

    private static void pickAndSave() throws Exception {
        // Waits for the grid to list exactly the one inserted photo, then clicks position 0. It
        // then waits for the crop view and its save button, lets 300 ms pass, and presses save.
        assertTrue(waitFor(() -> ResourceUtil.getActivity() != null && find("hsp.profile.myprofile.photopick.grid") != null
                && ((GridView) find("hsp.profile.myprofile.photopick.grid")).getCount() == 1, 5000));
        ((GridView) find("hsp.profile.myprofile.photopick.grid")).performItemClick(null, 0, 0);
        assertTrue(waitFor(() -> "profile.myprofile.photocrop".equals(ui.getCurrentView().getAction())
                && find("hsp.profile.myprofile.photocrop.button.save") != null, 5000));
        waitFor(() -> false, 300);
        find("hsp.profile.myprofile.photocrop.button.save").performClick();
    }

    @Test
    public void backOnTheFirstViewAsksBeforeGoingBackToTheGame() throws Exception {
        show("supports.faq");
        ResourceUtil.getActivity().onBackPressed();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(ResourceUtil.getString("hsp.common.backtogame"), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> false, 300);
        assertTrue(ui.isShow());
        ResourceUtil.getActivity().onBackPressed();
        // The second back must open a new dialog, different from the one already answered.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask, 5000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !ui.isShow(), 5000));
    }
}
