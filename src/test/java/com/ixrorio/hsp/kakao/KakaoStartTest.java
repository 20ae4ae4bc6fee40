/*
 * Tests the Kakao sign-in path of the game's start. Logout and withdrawal clear the Kakao session,
 * and a new login sends a fresh token and user to the HSP server. A cancelled sign-in ends with
 * the user's cancel code. The welcome screen's login button waits for its terms checkbox.
 * HSPKakao's member-number and Kakao-id lookups use server answers, and its payment info is
 * logged. Requests are read back through lastArrived, which returns the last request of a class
 * that reached the server.
 */
package com.ixrorio.hsp.kakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetOAuthIdListByMemberNoList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoLoginByOAuth;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByOauthIdList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetOAuthIdListByMemberNoList;
import com.kakao.api.Kakao;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

/** Part 002 from the example game's start: Kakao sign-in, its welcome screen and HSPKakao. */
@RunWith(RobolectricTestRunner.class)
public class KakaoStartTest extends StartTestBase {

    /** Kakao's answer to the SDK's question for the signed-in user (asked off the main thread, as the SDK does). */
    private static int kakaoUserStatus() throws Exception {
        // The status is read on a new thread, and await blocks until it is set. A result of zero
        // or more counts as signed in, and below zero as signed out.
        AtomicReference<Integer> status = new AtomicReference<>();
        new Thread(() -> status.set(LoginService.getLoginService().getIdpData().getResultCode())).start();
        return await(status);
    }

    @Test
    public void loginSignsInWithKakaoLogoutAndWithdrawSignOut() throws Exception {
        HSPCore core = HSPCore.getInstance();
        assertTrue(kakaoUserStatus() >= 0);
        // Kept to show that the next sign-in sends a different token.
        String token = lastArrived(ReqNeoLoginByOAuth.class).oAuthData.token;
        AtomicReference<HSPResult> logout = new AtomicReference<>();
        core.logout(logout::set);
        assertTrue(await(logout).isSuccess());
        assertTrue(kakaoUserStatus() < 0);

        // the welcome screen, then Kakao's sign-in: a new token and the user reach the HSP server
        assertTrue(login());
        ReqNeoLoginByOAuth req = lastArrived(ReqNeoLoginByOAuth.class);
        assertEquals("kakao", req.oAuthProvider);
        assertNotEquals(token, req.oAuthData.token);
        // The Kakao user id must equal the profile userID sent to the server.
        String user = LoginService.getLoginService().getUserId();
        assertEquals(user, req.oAuthProfile.userID);

        // withdrawing resets the Kakao account: unregistered, the next sign-in is another user
        AtomicReference<HSPResult> withdrawn = new AtomicReference<>();
        core.withdrawAccount(withdrawn::set);
        assertTrue(await(withdrawn).isSuccess());
        // After withdrawal the account is unregistered, so the next login yields a new user id.
        assertTrue(kakaoUserStatus() < 0);
        assertTrue(login());
        assertNotEquals(user, LoginService.getLoginService().getUserId());
    }

    @Test
    public void cancelledSignInIsTheUsersCancel() throws Exception {
        Kakao.cancelNextSignIn();
        AtomicReference<HSPResult> result = new AtomicReference<>();
        // Calls appLogin directly, with no UI; only the result argument of the callback is kept.
        LoginService.getLoginService().appLogin(game, LoginService.HSPAuthType.LOGIN, (c, r, d) -> result.set(r));
        // 16389 is the code this path gives for the user's own cancel, and the processing flag
        // must be cleared afterwards.
        assertEquals(16389, await(result).getCode());
        assertFalse(LoginService.getLoginService().isLoginProcessing());
    }

    @Test
    public void welcomeTermsGateTheLoginButton() throws Exception {
        HSPUiLauncher.getInstance().launch(HSPUiFactory.getUiUri("auth.login"));
        // Runs the work posted to the main looper so the launch's activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // opened here rather than by the start's waitFor, which would agree to the terms itself
        Field instrumentation = StartTestBase.class.getDeclaredField("gameInstrumentation");
        // getNextStartedActivity is private in ShadowInstrumentation and returns the intent of the
        // activity the launch started.
        Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivity");
        instrumentation.setAccessible(true);
        next.setAccessible(true);
        Intent intent = (Intent) next.invoke(instrumentation.get(null));
        // setup() takes the activity through its lifecycle, so its views exist and can be found by
        // tag.
        View welcome = Robolectric.buildActivity(HSPUiActivity.class, intent).setup().get().getWindow().getDecorView();
        View login = welcome.findViewWithTag("hsp.auth.kakao.welcome.login.button");

        login.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the checkbox, a click only shows the terms alert and starts no login.
        assertEquals(ResourceUtil.getString("hsp.auth.kakao.welcome.terms.alert"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(LoginService.getLoginService().isLoginProcessing());

        welcome.findViewWithTag("hsp.auth.kakao.welcome.terms.checkbox").performClick();
        login.performClick();
        // Checked with no idle, so the login must start within the click itself.
        assertTrue(LoginService.getLoginService().isLoginProcessing());
        // Kakao's sign-in ends the welcome screen's login
        assertTrue(waitFor(HSPLoginService::isWelcomeLogin, 15000));
        // The flag is static, so it is reset to keep later tests from starting with it set.
        HSPLoginService.setWelcomeLogin(false);
    }

    @Test
    public void memberNosAndKakaoIdsComeFromTheServerAndPaymentInfoGoesToKakao() throws Exception {
        AnsGetMemberNoListByOauthIdList memberNos = new AnsGetMemberNoListByOauthIdList();
        memberNos.memberNoMap.put("kakao-1", 501L);
        AnsGetOAuthIdListByMemberNoList kakaoIds = new AnsGetOAuthIdListByMemberNoList();
        kakaoIds.oauthIdMap.put(501L, "kakao-1");
        server.setAnswer(ReqGetMemberNoListByOauthIdList.nMsgID, memberNos);
        server.setAnswer(ReqGetOAuthIdListByMemberNoList.nMsgID, kakaoIds);
        // The finally clears both answers, including the status set below, so they cannot reach
        // later tests.
        try {
            AtomicReference<Map<String, Long>> byId = new AtomicReference<>();
            HSPKakao.queryHSPMemberNos(List.of("kakao-1"), (map, r) -> byId.set(map));
            assertEquals(Map.of("kakao-1", 501L), await(byId));
            ReqGetMemberNoListByOauthIdList req = lastArrived(ReqGetMemberNoListByOauthIdList.class);
            assertEquals("kakao", req.oauthProvider);
            // The request carries the ids exactly as given.
            assertEquals(List.of("kakao-1"), req.oauthIdList);

            AtomicReference<Map<Long, String>> byNo = new AtomicReference<>();
            HSPKakao.queryKakaoIds(List.of(501L), (map, r) -> byNo.set(map));
            assertEquals(Map.of(501L, "kakao-1"), await(byNo));
            assertEquals(List.of(501L), lastArrived(ReqGetOAuthIdListByMemberNoList.class).memberNoList);

            // a server status gives no map but that status
            kakaoIds.header.status = 7001;
            AtomicReference<HSPResult> failed = new AtomicReference<>();
            // Keeps the result only when no map came back, so a returned map leaves the reference
            // null.
            HSPKakao.queryKakaoIds(List.of(501L), (map, r) -> failed.set(map == null ? r : null));
            assertEquals(7001, await(failed).getCode());
        } finally {
            server.clearAnswers();
        }

        // sendPaymentInfo has no callback, so the test polls the HSPKakao log tag for its
        // completion line with each field.
        HSPKakao.sendPaymentInfo("google", 1.5f, "KRW");
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("HSPKakao").stream().anyMatch(l -> l.msg.startsWith("sendPaymentInfo onComplete")
                && l.msg.contains("\"platform\":\"google\"") && l.msg.contains("\"price\":1.5") && l.msg.contains("\"currency\":\"KRW\"")), 15000));
    }
}
