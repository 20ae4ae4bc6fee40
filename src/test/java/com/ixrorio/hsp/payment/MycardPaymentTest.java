/*
 * Drives MyCard purchases through the SDK's payment API and checks the screens they open: a
 * gateway list built from the product's pgInfo, and a top-up screen that requires an ID. It also
 * checks the result that each close or failure hands to the purchase callback. The constructor
 * fixes the store, so the base class's @Before starts the game with MyCard before each test. The
 * private purchase helper starts a purchase and returns the activity it opened. Each test then
 * clicks views found by tag and awaits what the callback recorded.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.mycard.activity.MycardPgPaymentActivity;
import com.ixrorio.hsp.payment.mycard.activity.MycardTopupActivity;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductByProductId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductByProductId;
import com.ixrorio.hsp.xdr.hsp13.response.ProductInfo;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Part 005 from the example game's start with MyCard: its gateway list and top-up screens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixrorio.hsp.payment.mycard.sandbox")
public class MycardPaymentTest extends StoreStartTestBase {

    public MycardPaymentTest() {
        // Passing a store makes the base class set HSP_PAYMENT_STORE_ID to MyCard and wait for the
        // payment service to initialize before any test runs.
        super(StoreId.MYCARD);
    }

    /** Purchases {@code productId} and waits for the screen {@code type} to open. */
    private static <T extends Activity> T purchase(String productId, Class<T> type, AtomicReference<HSPResult> result) throws Exception {
        // The purchase call itself must return true before any screen is awaited; the callback
        // only records its result for a later await.
        assertTrue(HSPPayment.purchase(game, productId, (r, activity) -> result.set(r)));
        // The screen opens asynchronously, so openScreen is polled until it finds one, then called
        // once more for the value to return.
        assertTrue(waitFor(() -> openScreen(type) != null, 15000));
        return openScreen(type);
    }

    @Test
    public void gatewayListShowsEachGatewaysLogoAndClosingItCancels() throws Exception {
        ProductInfo product = new ProductInfo();
        // The pgInfo holds two entries joined by '&', each a code and a name split by '|'
        // ("S01|MYCARD" and "S02|TELECOM"), so the list below must show two gateways.
        product.productInformation = "JSON#{\"pgInfo\":\"S01|MYCARD&S02|TELECOM\"}";
        AnsPaymentProductByProductId answer = new AnsPaymentProductByProductId();
        answer.productInfoResult.productInfoList.add(product);
        server.setAnswer(ReqPaymentProductByProductId.nMsgID, answer);
        AtomicReference<HSPResult> result = new AtomicReference<>();
        View screen = purchase("gem100", MycardPgPaymentActivity.class, result).getWindow().getDecorView();

        // The gateway buttons sit in the first child of the tagged layout; with the two entries
        // above, that row holds two views.
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.findViewWithTag("hsp.payment.mycard.layout")).getChildAt(0);
        assertEquals(2, row.getChildCount());
        // The second gateway's view must carry a background, which is where its logo is drawn.
        assertNotNull(row.getChildAt(1).getBackground());
        screen.findViewWithTag("hsp.payment.mycard.layout.close").performClick();
        // Closing the list must report the same code that closing the top-up screen reports in the
        // tests below.
        assertEquals(524296, await(result).getCode());
    }

    @Test
    public void productWithoutAGatewayListFails() throws Exception {
        // An empty answer holds no product and so no pgInfo; the purchase call still returns true,
        // and the failure only reaches the callback.
        server.setAnswer(ReqPaymentProductByProductId.nMsgID, new AnsPaymentProductByProductId());
        AtomicReference<HSPResult> result = new AtomicReference<>();
        assertTrue(HSPPayment.purchase(game, "gem100", (r, activity) -> result.set(r)));

        assertFalse(await(result).isSuccess());
        assertEquals(528387, result.get().getCode());
    }

    @Test
    public void topUpWantsACardIdAndClosingItCancels() throws Exception {
        AtomicReference<HSPResult> result = new AtomicReference<>();
        View screen = purchase("TC_V_PROD_100", MycardTopupActivity.class, result).getWindow().getDecorView();

        // Submitting with the ID field left empty shows a toast naming the field and keeps the
        // screen open, so the close that follows still has a screen to end.
        screen.findViewWithTag("hsp.payment.mycard.layout.submit").performClick();
        assertEquals("MYCARD ID is a required field.", ShadowToast.getTextOfLatestToast());
        screen.findViewWithTag("hsp.payment.mycard.layout.close").performClick();
        assertEquals(524296, await(result).getCode());
    }

    @Test
    public void closingTheTopUpCancelsOnce() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        assertTrue(HSPPayment.purchase(game, "TC_V_PROD_100", (r, activity) -> calls.incrementAndGet()));
        assertTrue(waitFor(() -> openScreen(MycardTopupActivity.class) != null, 15000));
        openScreen(MycardTopupActivity.class).getWindow().getDecorView()
                .findViewWithTag("hsp.payment.mycard.layout.close").performClick();

        // Time is allowed for a second callback to arrive; the wait's own result is ignored,
        // because only the count asserted next matters.
        waitFor(() -> calls.get() > 1, 3000);
        assertEquals(1, calls.get());
    }
}
