/*
 * Tests Google Play purchases from the game's start with the configured store. A purchase ends as
 * a cancel unless the test first calls payNextPurchase, and a paid one is added on the game server
 * with the txId from its payload. Product listings, redeem and the next login's restore of an
 * unconsumed purchase are covered as well, along with the manifest check for other stores.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.util.PaymentAndroidManifestValidator;
import com.ixrorio.hsp.payment.googleplay.v3.model.SkuDetails;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Part 005 from the example game's start with Google Play (GG, the HSP_PAYMENT_STORE_ID of the
 * example's configuration, which these tests leave as it is), on the Play billing stand-in, whose
 * player pays only after the test's own call. A sandbox of its own: the configuration is read
 * once, at the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixrorio.hsp.payment.googleplay.sandbox")
public class GooglePlayPaymentTest extends StoreStartTestBase {

    public GooglePlayPaymentTest() {
        // Null passes no store of its own, so the configured one is used.
        super(null);
    }

    @Before
    @Override
    public void startGame() throws Exception {
        // Replaces the base start before each test with the configured store.
        startGame(null);
    }

    /** The player paid in Play's own screen, and the game stopped before consuming the purchase. */
    private static void ownUnconsumed(String productId, String payload) {
        IabHelper.payNextPurchase();
        // The listener ignores the result, so the purchase stays owned and unconsumed.
        new IabHelper(game).launchPurchaseFlow(game, productId, 1, (r, p) -> { }, payload);
    }

    @Test
    public void purchaseEndsAsThePlayersCancel() throws Exception {
        // Without payNextPurchase the purchase ends as the player's cancel (524296), after a
        // confirmation and with the UI closed within five seconds.
        assertEquals(524296, purchase("gem100", prepared(7001)).getCode());
        assertNotNull(confirmation());
        assertTrue(waitFor(() -> HSPUiLauncher.getInstance().getCurrentView() == null, 5000));
    }

    @Test
    public void purchasePaidByThePlayerIsAddedOnTheGameServer() throws Exception {
        IabHelper.payNextPurchase();
        HSPResult result = purchase("gem100", prepared(7002));

        assertTrue(result.toString(), result.isSuccess());
        // the txId comes back from the developer payload of Play's purchase
        ReqPaymentAddItemByMashup addItem = lastArrived(ReqPaymentAddItemByMashup.class);
        // 7002 is the txId the prepared answer gave, carried through Play's payload.
        assertEquals(7002, addItem.commonData.txId);
        // The receipt is the assertion's message, so a failure shows it.
        assertTrue(addItem.receipt, addItem.receipt.contains("gem100"));
    }

    @Test
    public void productInfosAreTheStoresListingOfTheKnownIds() throws Exception {
        IabHelper.addProduct("gem100", "100 gems", "$0.99");
        AtomicReference<List<SkuDetails>> infos = new AtomicReference<>();
        // Only gem100 was listed, so "unknown" is dropped from the result.
        HSPPayment.requestGoogleIabProductInfos(Arrays.asList("gem100", "unknown"), infos::set);

        assertEquals(1, await(infos).size());
        assertEquals("100 gems", infos.get().get(0).getTitle());
        assertEquals("$0.99", infos.get().get(0).getPrice());
    }

    @Test
    public void redeemAddsTheOwnedPromoPurchase() throws Exception {
        // An empty payload, so the txId must come from the prepare answer registered next.
        ownUnconsumed("promo1", "");
        server.setAnswer(ReqPreparePayment.nMsgID, prepared(7003));
        AtomicReference<HSPResult> result = new AtomicReference<>();
        // redeem returns true once started; its outcome arrives through the callback.
        assertTrue(HSPPayment.redeem(game, Arrays.asList("promo1"), result::set));

        assertTrue(String.valueOf(await(result)), result.get().isSuccess());
        assertTrue(lastArrived(ReqPreparePayment.class).data.contains("redeem"));
        assertEquals(7003, lastArrived(ReqPaymentAddItemByMashup.class).commonData.txId);
    }

    @Test
    public void nextLoginsRestoreAddsAnUnconsumedPurchase() throws Exception {
        // A payload carrying orderSeq 7004 and the current member and game numbers, Base64 encoded
        // on one line, as the restore reads it.
        String payload = "{\"orderSeq\":7004,\"rt\":1,\"memberNo\":" + HSPCore.getInstance().getMemberNo()
                + ",\"rcv\":0,\"gno\":" + HSPCore.getInstance().getGameNo() + ",\"rqr\":\"game\",\"transactionId\":1}";
        ownUnconsumed("gem200", Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
        AtomicReference<HSPResult> logout = new AtomicReference<>();
        HSPCore.getInstance().logout(logout::set);
        await(logout);

        assertTrue(login());
        // Polls up to 15 s after the new login for the restored item with txId 7004.
        assertTrue(waitFor(() -> lastArrived(ReqPaymentAddItemByMashup.class) != null
                && lastArrived(ReqPaymentAddItemByMashup.class).commonData.txId == 7004, 15000));
    }

    @Test
    public void manifestCheckWantsEachStoresComponentsAndPermissions() {
        assertTrue(PaymentAndroidManifestValidator.check(game, StoreId.NAVER_APPS.getValue()));
        // the OZ store's activities are not in the example's manifest
        assertFalse(PaymentAndroidManifestValidator.check(game, StoreId.OZ_STORE.getValue()));
        // An unknown store id fails the check as well.
        assertFalse(PaymentAndroidManifestValidator.check(game, "unknown"));
    }
}
