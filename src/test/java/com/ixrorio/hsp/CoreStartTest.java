/*
 * Tests the core singleton after the example activity has already created it and logged in. The
 * tests cover instance creation, login and its listener order, the account jobs the domain
 * refuses, suspend, logout and withdraw, server time, service properties, both transports, and a
 * login refused after the rooting check throws. Every test uses the one core, plus the `game`
 * activity and `server` object inherited from StartTestBase. Tests that change static fields or
 * server answers put them back in finally blocks, and those that log out end with a login, so the
 * next test starts from the same online state.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.ixrorio.hsp.HSPServiceProperties.HSPLaunchingState;
import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.example.ExampleActivity;
import com.ixrorio.hsp.litmus.LitmusService;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.mashup.mrs.MrsConnectionManager;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.request.ReqNeoUpdateLoginStatus;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetServerGMTTime;
import com.ixrorio.hsp.xdr.hsp13.response.AnsNeoUpdateLoginStatus;
import com.nhncorp.mobilesec.litmus.Litmus;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The core's jobs from the example game's start, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest extends StartTestBase {

    /**
     * True when any message in the server's arrived list has this name; it checks presence only,
     * not order, count or which test sent it.
     */
    private static boolean arrived(String name) {
        return server.getArrived().stream().anyMatch(m -> m.GetName().equals(name));
    }

    @Test
    public void createInstanceOnceThenLoginGivesMemberNoAndTicket() throws Exception {
        // The example activity writes its startup results as text, so this prefix shows that both
        // createInstance and login succeeded before any test runs.
        assertTrue(game.getShownText().startsWith("createInstance true\nlogin true"));
        // Creating again while an instance exists must return false, and the instance read next is
        // still the logged-in one.
        assertFalse(HSPCore.createInstance(game, ExampleActivity.GAME_NO, ExampleActivity.GAME_ID, ExampleActivity.GAME_VERSION));
        HSPCore core = HSPCore.getInstance();
        assertEquals(HSPState.HSP_STATE_ONLINE, core.getState());
        assertEquals(server.getMemberNo(), core.getMemberNo());
        // The ticket's tail is built from the server's member number; for member 5 the ticket must
        // end in the literal prefix followed by 5.
        assertTrue(core.getTicket().endsWith("^standin-token-" + server.getMemberNo()));
        assertTrue(arrived("ReqNeoLoginByOAuth"));

        // a login while online: listeners before and after, in order, and the callback
        List<String> calls = new ArrayList<>();
        HSPCore.HSPBeforeLoginListener before = () -> calls.add("before");
        HSPCore.HSPAfterLoginListener after = () -> calls.add("after");
        // These listeners are registered only around this one login and removed after it, so
        // logins in other tests do not add to calls.
        core.addBeforeLoginListener(before);
        core.addAfterLoginListener(after);
        AtomicReference<HSPResult> result = new AtomicReference<>();
        // The second flag is false, and only the result argument of the callback is kept;
        // await(result) then yields what the callback stored.
        core.login(game, false, (r, playable) -> result.set(r));
        assertTrue(await(result).isSuccess());
        core.removeBeforeLoginListener(before);
        core.removeAfterLoginListener(after);
        // The before-listener must fire ahead of the after-listener, and each fires exactly once
        // for the one login.
        assertEquals(List.of("before", "after"), calls);
        assertEquals(server.getMemberNo(), core.getMemberNo());
    }

    @Test
    public void createInstanceWithoutLaunchingZoneFails() throws Exception {
        // Both private static sInstance fields are read through reflection and cleared, so
        // createInstance builds from scratch. The saved objects go back in finally, because every
        // later test calls HSPCore.getInstance() and would otherwise get null.
        Field coreField = HSPCore.class.getDeclaredField("sInstance");
        Field confField = HSPConfiguration.class.getDeclaredField("sInstance");
        coreField.setAccessible(true);
        confField.setAccessible(true);
        Object core = coreField.get(null);
        Object conf = confField.get(null);
        try {
            coreField.set(null, null);
            confField.set(null, null);
            // an app whose resources hold no hsp_launching_zone
            Activity noZone = new Activity() {
                @Override
                public Context getApplicationContext() {
                    return new ContextWrapper(game.getApplicationContext()) {
                        @Override
                        public String getPackageName() {
                            return "com.ixrorio.hsp.nozone";
                        }

                        @Override
                        public Context getApplicationContext() {
                            return this;
                        }
                    };
                }
            };
            // Without a launching zone, creation fails and no instance is left behind.
            assertFalse(HSPCore.createInstance(noZone, 1, "NOZONE", "1.0"));
            assertNull(HSPCore.getInstance());
        } finally {
            coreField.set(null, core);
            confField.set(null, conf);
        }
    }

    @Test
    public void accountJobsTheKakaoDomainDoesNotSupport() throws Exception {
        HSPCore core = HSPCore.getInstance();
        AtomicReference<HSPResult> reset = new AtomicReference<>();
        AtomicReference<HSPResult> mapping = new AtomicReference<>();
        AtomicReference<HSPResult> change = new AtomicReference<>();
        List<String> calls = new ArrayList<>();
        // Listeners are added for reset and mapping, so the empty list checked below shows the
        // refusal comes before any before-listener runs.
        core.addBeforeResetAccountListener(() -> calls.add("reset"));
        core.addBeforeMappingToAccountListener(() -> calls.add("mapping"));
        core.resetAccount(reset::set);
        core.requestMappingToAccount(mapping::set);
        core.requestChangeGuestMemberNo(change::set);
        // All three jobs must answer with the same code 4109 and leave the core online.
        for (AtomicReference<HSPResult> r : List.of(reset, mapping, change)) {
            assertEquals(4109, await(r).getCode());
        }
        assertTrue(calls.isEmpty());
        assertEquals(HSPState.HSP_STATE_ONLINE, core.getState());
    }

    @Test
    public void suspendLogoutAndWithdraw() throws Exception {
        HSPCore core = HSPCore.getInstance();
        AtomicReference<HSPResult> suspended = new AtomicReference<>();
        // Suspend succeeds on its own. The login() helper afterwards makes sure the member is
        // logged in for the logout part.
        core.suspend(suspended::set);
        assertTrue(await(suspended).isSuccess());
        assertTrue(login());

        List<String> calls = new ArrayList<>();
        core.addBeforeLogoutListener(() -> calls.add("beforeLogout"));
        core.addAfterLogoutListener(() -> calls.add("afterLogout"));
        AtomicReference<HSPResult> logout = new AtomicReference<>();
        core.logout(logout::set);
        assertTrue(await(logout).isSuccess());
        assertEquals(List.of("beforeLogout", "afterLogout"), calls);
        assertTrue(arrived("ReqNeoLogout"));
        // logged out: a second logout is refused, after the before-listeners only
        AtomicReference<HSPResult> again = new AtomicReference<>();
        core.logout(again::set);
        // A logout while logged out is answered with code 61442. The list shows the
        // before-listener still ran, but the after-listener did not.
        assertEquals(61442, await(again).getCode());
        assertEquals(List.of("beforeLogout", "afterLogout", "beforeLogout"), calls);

        // The logout left the member logged out, so this login lets withdraw run on a logged-in
        // member.
        assertTrue(login());
        core.addBeforeWithdrawAccountListener(() -> calls.add("beforeWithdraw"));
        core.addAfterWithdrawAccountListener(() -> calls.add("afterWithdraw"));
        AtomicReference<HSPResult> withdrawn = new AtomicReference<>();
        core.withdrawAccount(withdrawn::set);
        assertTrue(await(withdrawn).isSuccess());
        // The list keeps the earlier entries because calls is shared and the logout listeners stay
        // registered. Withdraw adds only its own two entries, so it fires no logout listener.
        assertEquals(List.of("beforeLogout", "afterLogout", "beforeLogout", "beforeWithdraw", "afterWithdraw"), calls);
        assertTrue(arrived("ReqNeoWithdrawAccount"));
        // Withdraw leaves no member, so a new login restores the online state later tests rely on.
        assertTrue(login());
    }

    @Test
    public void serverUtcComesFromTheServer() throws Exception {
        // the stand-in's clock, sent as UTC yyyyMMddHHmmss
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Bounds are taken just before the request and just after the answer. Fixed-width digit
        // strings compare in the same order as the times they spell, so a plain string comparison
        // checks the range.
        String before = utc.format(new Date());
        AtomicReference<Date> date = new AtomicReference<>();
        HSPCore.getInstance().requestServerUTC((d, result) -> date.set(d));
        // The returned Date is formatted without setting a zone, unlike the UTC bounds. The
        // assertion expects the result to fall between them.
        String sent = new SimpleDateFormat("yyyyMMddHHmmss").format(await(date));
        assertTrue(before.compareTo(sent) <= 0 && sent.compareTo(utc.format(new Date())) <= 0);

        // an answer set beforehand flows back; a server status is the result, with no date
        AnsGetServerGMTTime answer = new AnsGetServerGMTTime();
        // The server returns this answer for the message id instead of its own, so its status
        // 12345 must come back as the result code. clearAnswers in finally restores the default
        // answer for later tests.
        answer.header.status = 12345;
        server.setAnswer(ReqGetServerGMTTime.nMsgID, answer);
        try {
            AtomicReference<HSPResult> failed = new AtomicReference<>();
            // The result is stored only when no date came with it, so a date alongside the failure
            // leaves the reference null and the await fails.
            HSPCore.getInstance().requestServerUTC((d, result) -> failed.set(d == null ? result : null));
            assertEquals(12345, await(failed).getCode());
        } finally {
            server.clearAnswers();
        }
    }

    @Test
    public void servicePropertiesComeFromTheLaunchingAnswer() throws Exception {
        HSPServiceProperties properties = HSPCore.getInstance().getServiceProperties();
        AtomicReference<HSPResult> loaded = new AtomicReference<>();
        properties.loadServiceProperties(loaded::set);
        // Each value checked below comes from the launching answer the server gave: the state, the
        // domain entry, the login server at the server's HTTP URL, the terms page under it, and a
        // ranking size of 100.
        assertTrue(await(loaded).isSuccess());
        assertEquals(HSPLaunchingState.HSP_LAUNCHINGSTATE_OK, properties.getLaunchingState());
        assertEquals("KAKAOGAME", properties.getValue("serviceDomain"));
        assertEquals(server.getHttpUrl(), properties.getServerAddress(HSPServerName.HSP_SERVERNAME_LOGIN));
        assertEquals(server.getHttpUrl() + "/termsUrl", properties.getWebURL(HSPWebName.HSP_WEBNAME_TERMS_URL));
        assertEquals(100, properties.getMaxRankingSize());
    }

    @Test
    public void transportsMatchAnswersToRequests() throws Exception {
        // MRS, as the SDK uses it when the launching answer names no LightHouse
        MrsConnectionManager mrs = new MrsConnectionManager();
        ReqGetServerGMTTime req = new ReqGetServerGMTTime();
        // Transaction id 77 lets the answer prove it matches this request. syncCall waits up to
        // 5000 ms and returns raw bytes that Load parses from offset 0.
        req.header.transactionId = 77;
        AnsGetServerGMTTime ans = new AnsGetServerGMTTime();
        ans.Load(mrs.syncCall(req.Save(), 5000), 0);
        assertEquals(77, ans.header.transactionId);
        assertEquals(0, ans.header.status);
        // The connection stays open after a call until disconnect closes it.
        assertTrue(mrs.isConnected());
        mrs.disconnect();
        assertFalse(mrs.isConnected());

        // LightHouse: a message the server cannot name comes back as a text error, ending the wait at once
        long start = System.currentTimeMillis();
        // The message is 24 bytes long: int 1 at offset 0, long 78 at offset 16, and zero bytes
        // elsewhere.
        byte[] unknown = ByteBuffer.allocate(24).putInt(1).putLong(16, 78).array();
        assertThrows(SocketTimeoutException.class, () -> HSPMashupService.requestSync(unknown, 5000));
        // The timeout exception has to arrive well under the 5000 ms limit; 4000 ms leaves room
        // for a slow machine.
        assertTrue(System.currentTimeMillis() - start < 4000);
    }

    @Test
    public void aLoginRefusedAfterALitmusInitFailureIsReportedAndUnlocked() throws Exception {
        // rooting detection on, with a Litmus whose check fails: Litmus reports its init failure (24577)
        Field litmus = LitmusService.class.getDeclaredField("litmus");
        litmus.setAccessible(true);
        litmus.set(null, new Litmus() {
            @Override
            public boolean CheckRoot() {
                throw new IllegalStateException("no Litmus");
            }
        });
        server.getLaunchingAnswer().put("useRootingDetection", "Y");
        HSPLaunchingService.getLaunchingInfoMap(true);
        AnsNeoUpdateLoginStatus refused = new AnsNeoUpdateLoginStatus();
        refused.header.status = 12345;
        // The login-status update is answered with status 12345, so login must report that code
        // and release the HSPInternalState lock instead of leaving it held.
        server.setAnswer(ReqNeoUpdateLoginStatus.nMsgID, refused);
        try {
            AtomicReference<HSPResult> result = new AtomicReference<>();
            HSPCore.getInstance().login(game, false, (r, playable) -> result.set(r));
            assertEquals(12345, await(result).getCode());
            assertFalse(HSPInternalState.isLock());
        } finally {
            // Everything changed above is undone, and the launching info is reloaded so rooting
            // detection is off again. The login after the finally block returns the core online.
            litmus.set(null, null);
            server.getLaunchingAnswer().remove("useRootingDetection");
            HSPLaunchingService.getLaunchingInfoMap(true);
            server.clearAnswers();
        }
        assertTrue(login());
    }
}
