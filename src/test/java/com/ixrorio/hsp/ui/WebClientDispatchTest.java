/*
 * Drives HSPWebClient and one of its handlers under Robolectric, and checks the javascript and
 * HSPResult that reach the callback. The callback cb stores both in the one-slot arrays js and
 * res. A test sets res back to null before each new call, and await() then idles the main looper
 * until res is filled. The SMS tests build raw delivery PDUs with deliverPdu and broadcast them
 * from an activity that is handed to ResourceUtil.
 */
package com.ixrorio.hsp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;
import com.ixrorio.hsp.webclient.hsp.GetPaycoSmsAuthInfoHandler;
import java.io.ByteArrayOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HSPWebClient: which URIs the SDK takes, and what the handlers hand back to the page. */
@RunWith(RobolectricTestRunner.class)
public class WebClientDispatchTest {
    /**
     * These hold the last javascript and result passed to cb. res[0] being non-null is the signal
     * that await waits for.
     */
    private final String[] js = new String[1];
    private final HSPResult[] res = new HSPResult[1];
    private final HSPWebClient.HSPWebClientCB cb = (javascript, result) -> { js[0] = javascript; res[0] = result; };

    @Before
    public void setUp() {
        ResourceUtil.initialize(RuntimeEnvironment.getApplication());
        HSPWebClientHandlerManager.initialize(RuntimeEnvironment.getApplication());
    }

    private void await() throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about 5 seconds, and idles the main looper each
        // round. It stops as soon as res[0] is set. If no answer comes, res[0] stays null and the
        // next assertion fails.
        for (int i = 0; i < 500 && res[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void urisAreTakenByRegisteredSchemeAndActionIgnoringCase() {
        assertTrue(HSPWebClient.isSupportedURI("hsp://getTicket"));
        // An upper-case scheme with a lower-case action is accepted here.
        assertTrue(HSPWebClient.isSupportedURI("HSPLSP://getuserhid"));
        assertTrue(HSPWebClient.isSupportedURI("hspui://anyView"));
        // GetUserHID is refused under hsp, while getuserhid under HSPLSP is taken above.
        assertFalse(HSPWebClient.isSupportedURI("hsp://GetUserHID"));
        // The action alone is not enough: getTicket under http is refused.
        assertFalse(HSPWebClient.isSupportedURI("http://getTicket"));
    }

    @Test
    public void unregisteredUriFailsAndPhoneNumberReachesItsCallback() throws Exception {
        HSPWebClient.process("hsp://noSuchAction", cb);
        await();
        // An unknown action gives a failed result and no javascript for the page.
        assertFalse(res[0].isSuccess());
        assertNull(js[0]);

        // Cleared so that await waits for this call's answer and does not return at once on the
        // previous one.
        res[0] = null;
        HSPWebClient.process("hsp://getPhoneNumber?callback=f", cb);
        await();
        // With no line number set, callback f gets only the status 1.
        assertEquals("javascript:f(1)", js[0]);

        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Once the telephony shadow reports a number, the status is 0 and the number follows as a
        // quoted string.
        shadowOf(tm).setLine1Number("01012345678");
        res[0] = null;
        HSPWebClient.process("hsp://getPhoneNumber?callback=f", cb);
        await();
        assertEquals("javascript:f(0, '01012345678')", js[0]);
    }

    @Test
    public void paycoAuthKeyFromTheSmsGoesToThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceUtil.setActivity(activity);
        // The handler is called directly, not through process. Its answer comes only after a
        // matching SMS is broadcast.
        new GetPaycoSmsAuthInfoHandler().process("hsp://getPaycoSmsAuthInfo?callback=auth", cb);

        activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu("15550100", "[TOAST] key [ 123456 ]")}));
        await();
        assertEquals("javascript:auth(0, '123456')", js[0]);
        // After answering, no receiver for SMS_RECEIVED is left registered on the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.getIntentFilter().hasAction("android.provider.Telephony.SMS_RECEIVED")));
    }

    @Test
    public void anOtherSmsBeforeTheAuthSmsLeavesTheReceiverWaiting() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceUtil.setActivity(activity);
        new GetPaycoSmsAuthInfoHandler().process("hsp://getPaycoSmsAuthInfo?callback=auth", cb);

        activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu("01012345", "hello")}));
        // Idling delivers the first SMS, which has another sender and body. res stays unset, so
        // the receiver is still listening when the second one arrives with 654321.
        shadowOf(Looper.getMainLooper()).idle();
        activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu("15550100", "[TOAST] key [ 654321 ]")}));
        await();
        assertEquals("javascript:auth(0, '654321')", js[0]);
    }

    /** A GSM SMS-DELIVER PDU with a UCS-2 body. */
    private static byte[] deliverPdu(String sender, String body) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first byte is 0, so no service-centre address is written. Next come the first octet,
        // the sender length counted in digits, and the address type.
        out.write(new byte[] {0x00, 0x04, (byte) sender.length(), (byte) 0x81});
        for (int i = 0; i < sender.length(); i += 2) {
            // Digits are packed two per byte, with the second digit in the high nibble: "15"
            // becomes 0x51. The loop reads charAt(i + 1), so the sender must have an even number
            // of digits.
            out.write((sender.charAt(i + 1) - '0') << 4 | (sender.charAt(i) - '0'));
        }
        // Protocol id 0, data coding 0x08 for the UCS-2 body, then seven timestamp octets.
        out.write(new byte[] {0x00, 0x08, 0x62, 0x10, 0x10, 0, 0, 0, 0});
        byte[] text = body.getBytes("UTF-16BE");
        // The length octet counts bytes, two per UTF-16 character. write keeps only the low 8 bits
        // of that count.
        out.write(text.length);
        out.write(text);
        return out.toByteArray();
    }
}
