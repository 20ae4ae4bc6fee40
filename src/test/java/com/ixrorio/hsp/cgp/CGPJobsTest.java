/*
 * Drives HSPCGP's promotion calls against the test server under Robolectric. Each test registers
 * the server's answer for a request message, calls HSPCGP, and waits for a callback or side
 * effect. It then inspects the requests the server recorded. promo builds a list entry whose URLs
 * point at the server's HTTP side. check installs a list answer and returns the first reported map
 * of states. last and count scan server.getArrived() by message class. Recorded messages pile up
 * within a test, so several checks compare a count against one taken before the step. openedPage
 * waits for the promotion web view, then closes it so the next launch can be seen again.
 */
package com.ixrorio.hsp.cgp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.cgp.command.CheckPromotionCommand;
import com.ixrorio.hsp.cgp.command.SendCustomDataCommand;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.db.CGPDBManager;
import com.ixrorio.hsp.cgp.db.CGPDBObject;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.cgp.request.HttpRequest;
import com.ixrorio.hsp.ui.view.cgp.PromotionWebView;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeletePromotionRecord;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetPromotionList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPromotionStart2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSingleGameRewardCompleted;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSingleGameRewardCompletedByInstall;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSingleGameSendCustomData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetPromotionList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSingleGameRewardCompleted;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSingleGameRewardCompletedByInstall;
import com.ixrorio.hsp.xdr.hsp13.response.PromotionEx;

import XDR.IMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HSPCGP's jobs from the example's start, with the promotion list answered by the stand-in as set here. */
@RunWith(RobolectricTestRunner.class)
public class CGPJobsTest extends StartTestBase {
    /**
     * The three promotionType codes the tests put into a PromotionEx. The rewards test pairs
     * REWARD with completePromotion and REWARD_INSTALL with completeInstallPromotion.
     */
    private static final int PROMOTION = 1, REWARD = 2, REWARD_INSTALL = 3;

    /**
     * Builds the list entry for promotion number no. Its store and image URLs all point at the
     * server's HTTP endpoint, so any download it triggers shows up in server.getHttpArrived(). For
     * no = 11 the button URL ends in /cgp/btn11.png, which the first test looks for both on the
     * server and in the files directory.
     */
    private static PromotionEx promo(int no, int type, String impressionType, String rewardCode) {
        PromotionEx p = new PromotionEx();
        p.promotionNo = no;
        p.promotionName = "promotion " + no;
        p.adhostGamePlatform = "android";
        p.targetGameNo = 20002;
        p.impressionType = impressionType;
        // Read from HSPCore when promo runs, so the reward game is the game the test started.
        p.rewardGameNo = HSPCore.getInstance().getGameNo();
        p.rewardType = "1";
        p.rewardCode = rewardCode;
        p.rewardValue = 100;
        p.storeUrl = server.getHttpUrl() + "/store";
        p.appId = "com.example.othergame";
        p.buttonUrl = server.getHttpUrl() + "/cgp/btn" + no + ".png";
        p.bubbleText = "play";
        p.imageLandUrl = server.getHttpUrl() + "/cgp/land" + no + ".png";
        p.imagePortUrl = server.getHttpUrl() + "/cgp/port" + no + ".png";
        p.imagePageUrl = server.getHttpUrl() + "/cgp/page" + no;
        p.promotionType = type;
        p.reserved = "";
        return p;
    }

    /** Sets the promotion list answer and runs checkPromotion (map form); returns the states it reported. */
    private static HashMap<CGPType.ShapeType, PromotionState> check(PromotionEx... promotions) throws Exception {
        AnsGetPromotionList answer = new AnsGetPromotionList();
        for (PromotionEx p : promotions) {
            answer.promotionList.add(p);
        }
        // Registered under ReqGetPromotionList's message id, this is what the server sends back to
        // the list request that checkPromotion issues.
        server.setAnswer(ReqGetPromotionList.nMsgID, answer);
        // Filled by the callback and read by the waiting test thread. Only the first reported map
        // is returned.
        final List<HashMap<CGPType.ShapeType, PromotionState>> states = new java.util.ArrayList<>();
        // checkPromotion returns false when it does not start; checkPromotionNeedsALogin shows
        // this after a logout. So this assertion first checks that a check was launched.
        assertTrue(HSPCGP.checkPromotion(game, new HSPCGP.CheckPromotionMapCB() {
            @Override
            public void onCheckPromotion(HSPResult result, Object userData, HashMap<CGPType.ShapeType, PromotionState> status) {
                assertTrue(result.isSuccess());
                states.add(status);
            }
        }));
        // Waits up to 20 seconds for the callback. If it never comes, the test fails here rather
        // than on get(0) of an empty list.
        assertTrue(waitFor(() -> !states.isEmpty(), 20000));
        return states.get(0);
    }

    /**
     * Scans the whole arrival list and keeps the last match, so it returns the most recent message
     * of that class, or null when none arrived. After two list requests, for example, it yields
     * the second.
     */
    private static <T extends IMessage> T last(Class<T> type) {
        T found = null;
        for (IMessage m : server.getArrived()) {
            if (type.isInstance(m)) {
                found = type.cast(m);
            }
        }
        return found;
    }

    /**
     * Counts recorded messages of one class. Tests compare the count with one taken before an
     * action to see how many new requests that action caused.
     */
    private static int count(Class<? extends IMessage> type) {
        int n = 0;
        for (IMessage m : server.getArrived()) {
            n += type.isInstance(m) ? 1 : 0;
        }
        return n;
    }

    /** The page of the promotion screen (PromotionWebView in HSPUiActivity) once it shows; then closes it. */
    private static String openedPage() throws Exception {
        // Launching is asynchronous, so isShow is awaited before the current view is read.
        assertTrue(waitFor(() -> HSPUiLauncher.getInstance().isShow(), 10000));
        HSPUiUri view = HSPUiLauncher.getInstance().getCurrentView();
        // Both launchPromotion and launchPromotionListInWeb are expected to open PromotionWebView.
        // The page address is that view's webUrl parameter.
        assertEquals(PromotionWebView.class.getName(), view.getClassName());
        // Closing and waiting for isShow to turn false lets a following launch in the same test be
        // detected by isShow turning true again.
        HSPUiLauncher.getInstance().closeAllView();
        assertTrue(waitFor(() -> !HSPUiLauncher.getInstance().isShow(), 10000));
        // The parameter is read from the URI captured before the close.
        return view.getParameter("webUrl");
    }

    /**
     * Uses the single-state callback. One PROMOTION entry with impressionType "1" must give
     * CGP_PROMOTION_EXISTS and download its button image. It must also let both launch calls open
     * their pages.
     */
    @Test
    public void checkPromotionThenGetAndLaunchIt() throws Exception {
        AnsGetPromotionList answer = new AnsGetPromotionList();
        answer.promotionList.add(promo(11, PROMOTION, "1", ""));
        server.setAnswer(ReqGetPromotionList.nMsgID, answer);
        // A one-element array lets the anonymous callback write a value. null means not yet
        // called. A failed result is mapped to CGP_NONE so that the wait still ends and the
        // equality check reports the failure.
        final PromotionState[] state = {null};
        assertTrue(HSPCGP.checkPromotion(game, new HSPCGP.CheckPromotionCB() {
            @Override
            public void onCheckPromotion(HSPResult result, Object userData, PromotionState status) {
                state[0] = result.isSuccess() ? status : PromotionState.CGP_NONE;
            }
        }));
        assertTrue(waitFor(() -> state[0] != null, 20000));
        assertEquals(PromotionState.CGP_PROMOTION_EXISTS, state[0]);
        // The list request must carry the logged-in member's number.
        assertEquals(HSPCore.getInstance().getMemberNo(), last(ReqGetPromotionList.class).memberNo);

        // its button image came from the stand-in's HTTP and is kept in the files
        assertEquals(11, HSPCGP.getPromotionInfo().getPromotionId());
        assertNotNull(HSPCGP.getPromotionInfo().getButtonImg());
        assertTrue(server.getHttpArrived().contains("/cgp/btn11.png"));
        // The cached file name joins the game number, _pbtn_, the image file name btn11.png and
        // the .mhg suffix. With game number G it is G_pbtn_btn11.png.mhg in the files directory.
        assertTrue(new File(ResourceUtil.getContext().getFilesDir(), HSPCore.getInstance().getGameNo() + "_pbtn_btn11.png.mhg").exists());

        // the button promotion opens its page in the promotion screen, and the start is reported
        assertTrue(HSPCGP.launchPromotion(game));
        assertTrue(openedPage().contains("/getPromotionPage.nhn?"));
        // The start report can arrive after the screen has opened, so it is awaited separately.
        // Its promotionId must be 11, the promotion that was launched.
        assertTrue(waitFor(() -> last(ReqPromotionStart2.class) != null && last(ReqPromotionStart2.class).promotionId == 11, 10000));

        assertTrue(HSPCGP.launchPromotionListInWeb(game));
        assertTrue(openedPage().contains("/getFreeChargePage.nhn?"));
    }

    /**
     * Registers a package named com.google.android.gms in the shadow package manager. The checks
     * below then go through the advertising id, and whether a list request is sent depends on the
     * limit_ad_tracking secure setting.
     */
    @Test
    public void withPlayServicesTheCheckSendsTheAdvertisingIdUnlessAdTrackingIsLimited() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(game.getPackageManager()).installPackage(gms);
        server.setAnswer(ReqGetPromotionList.nMsgID, new AnsGetPromotionList());
        // A baseline for the final assertion. Exactly one new list request across both checks
        // shows that the limited check sent none.
        int before = count(ReqGetPromotionList.class);

        // limited: the check's background step (an AsyncTask) ends without a request
        Settings.Secure.putInt(game.getContentResolver(), "limit_ad_tracking", 1);
        HSPCGP.checkPromotion(game, (HSPCGP.CheckPromotionCB) (r, u, s) -> { });
        final boolean[] stepDone = {false};
        // A marker task queued on AsyncTask's serial executor runs only after tasks queued before
        // it. Waiting for the marker therefore waits until the limited check's background step has
        // ended.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> stepDone[0] = true);
        assertTrue(waitFor(() -> stepDone[0], 10000));

        // With tracking allowed, the second check must complete and send its request.
        Settings.Secure.putInt(game.getContentResolver(), "limit_ad_tracking", 0);
        final HSPResult[] out = {null};
        HSPCGP.checkPromotion(game, (HSPCGP.CheckPromotionCB) (r, u, s) -> out[0] = r);
        assertTrue(waitFor(() -> out[0] != null, 20000));
        assertEquals(before + 1, count(ReqGetPromotionList.class));
        // The deviceId sent must equal the id that AdvertisingIdClient returns in this
        // environment.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(game).getId(), last(ReqGetPromotionList.class).deviceId);
    }

    /**
     * Starts both callback forms while tracking is limited. Each must still return true and then
     * report a failed result. The single-state form also reports CGP_NONE.
     */
    @Test
    public void aCheckWithAdTrackingLimitedFails() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(game.getPackageManager()).installPackage(gms);
        Settings.Secure.putInt(game.getContentResolver(), "limit_ad_tracking", 1);
        // Slot 0 receives the single-state callback's result, and slot 1 the map callback's.
        final HSPResult[] out = {null, null};
        final PromotionState[] state = {null};
        assertTrue(HSPCGP.checkPromotion(game, (HSPCGP.CheckPromotionCB) (r, u, s) -> { out[0] = r; state[0] = s; }));
        assertTrue(HSPCGP.checkPromotion(game, (HSPCGP.CheckPromotionMapCB) (r, u, s) -> out[1] = r));
        assertTrue(waitFor(() -> out[0] != null && out[1] != null, 10000));
        assertFalse(out[0].isSuccess());
        assertFalse(out[1].isSuccess());
        assertEquals(PromotionState.CGP_NONE, state[0]);
    }

    @Test
    public void withPlayServicesTheMapCheckSaysItStarted() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(game.getPackageManager()).installPackage(gms);
        // check() with no arguments installs an empty list and asserts success. With Play Services
        // present, the NORMAL shape is then reported as CGP_NONE.
        assertEquals(PromotionState.CGP_NONE, check().get(CGPType.ShapeType.NORMAL));
    }

    @Test
    public void rewardsAreCompletedAndKeptInTheDbUntilTheServerTakesThem() throws Exception {
        // Promotion 21 is a REWARD and 22 a REWARD_INSTALL, both with impressionType "2". Together
        // they give CGP_REWARD_REQUIRED for NORMAL and CGP_NONE for ENDING.
        HashMap<CGPType.ShapeType, PromotionState> states = check(promo(21, REWARD, "2", "gold"), promo(22, REWARD_INSTALL, "2", "gem"));
        assertEquals(PromotionState.CGP_REWARD_REQUIRED, states.get(CGPType.ShapeType.NORMAL));
        assertEquals(PromotionState.CGP_NONE, states.get(CGPType.ShapeType.ENDING));
        // Database keys are the promotion number and the member number as strings, in that order.
        // They are passed as-is to CGPDBManager.selectData by status.
        final String[] key21 = {"21", String.valueOf(HSPCore.getInstance().getMemberNo())};
        final String[] key22 = {"22", key21[1]};

        // the server refuses: the row stays as "completing" (1)
        AnsSingleGameRewardCompleted refused = new AnsSingleGameRewardCompleted();
        // Result 1 instead of the default makes the server refuse the completion.
        refused.result = 1;
        server.setAnswer(ReqSingleGameRewardCompleted.nMsgID, refused);
        assertTrue(HSPCGP.completePromotion(game));
        // Both conditions are needed: the completion request must have arrived, and the row for
        // promotion 21 must show status 1.
        assertTrue(waitFor(() -> count(ReqSingleGameRewardCompleted.class) > 0 && status(key21) == 1, 10000));

        // the next check completes it again by itself and leaves it out; the server takes it and the row goes
        server.setAnswer(ReqSingleGameRewardCompleted.nMsgID, new AnsSingleGameRewardCompleted());
        // A baseline for spotting the repeated completion request that the next check sends on its
        // own.
        int before = count(ReqSingleGameRewardCompleted.class);
        states = check(promo(21, REWARD, "2", "gold"), promo(22, REWARD_INSTALL, "2", "gem"));
        assertTrue(waitFor(() -> count(ReqSingleGameRewardCompleted.class) > before && status(key21) == 0, 10000));
        // The first NORMAL entry is now 22, so the completed promotion 21 is no longer offered.
        assertEquals(22, HSPCGP.getPromotionInfo(CGPType.ShapeType.NORMAL).get(0).getPromotionId());

        // an install reward the server refuses stays as "install completing" (2)
        AnsSingleGameRewardCompletedByInstall refusedInstall = new AnsSingleGameRewardCompletedByInstall();
        refusedInstall.result = 1;
        server.setAnswer(ReqSingleGameRewardCompletedByInstall.nMsgID, refusedInstall);
        assertTrue(HSPCGP.completeInstallPromotion(game));
        assertTrue(waitFor(() -> last(ReqSingleGameRewardCompletedByInstall.class) != null && status(key22) == 2, 10000));
        // The install completion must name promotion 22, the REWARD_INSTALL entry.
        assertEquals(22, last(ReqSingleGameRewardCompletedByInstall.class).promotionId);
    }

    /**
     * Reads the status of the row for key. Any exception from the lookup becomes an
     * AssertionError, including the one thrown when a null row is dereferenced.
     */
    private static int status(String[] key) {
        try {
            CGPDBObject row = CGPDBManager.getInstance().selectData(ResourceUtil.getContext(), key);
            return row.getStatus();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs an empty promotion check first. Then sendCustomData must deliver the key and the long
     * value unchanged and report success, and deletePromotion must send a delete record for the
     * logged-in member.
     */
    @Test
    public void sendCustomDataAndDeletePromotion() throws Exception {
        check();
        final HSPResult[] sent = {null};
        assertTrue(HSPCGP.sendCustomData("stage", 42L, result -> sent[0] = result));
        assertTrue(waitFor(() -> sent[0] != null, 10000));
        assertTrue(sent[0].isSuccess());
        ReqSingleGameSendCustomData data = last(ReqSingleGameSendCustomData.class);
        assertEquals("stage", data.customKey);
        assertEquals(42L, data.customValue);

        assertTrue(HSPCGP.deletePromotion(game));
        assertTrue(waitFor(() -> last(ReqDeletePromotionRecord.class) != null, 10000));
        assertEquals(HSPCore.getInstance().getMemberNo(), last(ReqDeletePromotionRecord.class).memberNo);
    }

    /**
     * Builds the two commands directly from an HttpRequest parameter map and calls run() on each.
     * A customValue of "forty-two" and a memberNo of "none" are not numbers, and each command must
     * report a failed result.
     */
    @Test
    public void aNonNumericParameterFailsTheCommand() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberNo", String.valueOf(HSPCore.getInstance().getMemberNo()));
        params.put("gameNo", String.valueOf(HSPCore.getInstance().getGameNo()));
        params.put("customKey", "stage");
        params.put("customValue", "forty-two");
        final HSPResult[] out = {null, null};
        new SendCustomDataCommand(new HttpRequest("", params), null, 0, result -> out[0] = result).run();
        // The same map is reused, so the check command also sees the custom-data keys. Only
        // memberNo is made non-numeric for it.
        params.put("memberNo", "none");
        new CheckPromotionCommand(new HttpRequest("", params), game, 0, (HSPCGP.CheckPromotionCB) (r, u, s) -> out[1] = r).run();
        assertTrue(waitFor(() -> out[0] != null && out[1] != null, 10000));
        assertFalse(out[0].isSuccess());
        assertFalse(out[1].isSuccess());
    }

    /**
     * A list answer with result 1 fails the check even though it carries promotion 31. The
     * callback gets code 1003 and CGP_NONE.
     */
    @Test
    public void aRefusedPromotionListFailsTheCheck() throws Exception {
        AnsGetPromotionList refused = new AnsGetPromotionList();
        refused.result = 1;
        refused.promotionList.add(promo(31, PROMOTION, "1", ""));
        server.setAnswer(ReqGetPromotionList.nMsgID, refused);
        final HSPResult[] out = {null};
        final PromotionState[] state = {null};
        assertTrue(HSPCGP.checkPromotion(game, (HSPCGP.CheckPromotionCB) (result, userData, status) -> {
            out[0] = result;
            state[0] = status;
        }));
        assertTrue(waitFor(() -> out[0] != null, 20000));
        assertFalse(out[0].isSuccess());
        assertEquals(1003, out[0].getCode());
        assertEquals(PromotionState.CGP_NONE, state[0]);
    }

    /**
     * After a logout, both checkPromotion forms return false at once. login() at the end restores
     * the logged-in state.
     */
    @Test
    public void checkPromotionNeedsALogin() throws Exception {
        final HSPResult[] out = {null};
        HSPCore.getInstance().logout(result -> out[0] = result);
        assertTrue(waitFor(() -> out[0] != null, 10000));
        assertFalse(HSPCGP.checkPromotion(game, (HSPCGP.CheckPromotionCB) (r, u, s) -> { }));
        assertFalse(HSPCGP.checkPromotion(game, (HSPCGP.CheckPromotionMapCB) (r, u, s) -> { }));
        assertTrue(login());
    }
}
