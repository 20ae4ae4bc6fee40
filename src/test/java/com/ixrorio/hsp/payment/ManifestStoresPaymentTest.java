package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Part 005 from the example game's start with the stores whose permissions, screens and service
 * PaymentAndroidManifestValidator finds in the example's manifest: each initializes, and a
 * purchase is prepared, reaches the store's stand-in and comes back unpaid. A sandbox a store.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestStoresPaymentTest extends StoreStartTestBase {

    public ManifestStoresPaymentTest() {
        super(null);
    }

    private static AlertDialog confirmation() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    /** Starts with {@code store} and purchases, confirming where the SDK asks; the callback's result. */
    private HSPResult purchase(StoreId store) throws Exception {
        startGame(store);
        AnsPreparePayment prepared = new AnsPreparePayment();
        prepared.paymentResult.txId = 9001;
        // the game server's product in the store; each store reads its own keys
        prepared.paymentResult.jsonInfos = "{\"storeAppId\":\"APP01\",\"productName\":\"Gem\",\"price\":\"1.5\","
                + "\"prodInfo\":\"{\\\"productDesc\\\":\\\"100 gems\\\",\\\"itemThumbnails\\\":\\\"gem.png\\\"}\"}";
        server.setAnswer(ReqPreparePayment.nMsgID, prepared);

        AtomicReference<HSPResult> result = new AtomicReference<>();
        assertTrue(HSPPayment.purchase(game, "gem100", (r, activity) -> result.set(r)));
        waitFor(() -> result.get() != null || confirmation() != null, 15000);
        if (confirmation() != null) {
            confirmation().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return await(result);
    }

    /** A purchase with {@code store} ends in the exception code, with the store's error in the detail. */
    private void assertStoreError(StoreId store, String error) throws Exception {
        HSPResult result = purchase(store);
        assertEquals(528387, result.getCode());
        assertTrue(result.getDetail(), result.getDetail().contains(error));
    }

    @Test
    @Config(instrumentedPackages = "com.ixrorio.hsp.payment.tstore.sandbox")
    public void tStoreAnswersThatItIsNotInstalled() throws Exception {
        assertStoreError(StoreId.T_STORE, "code:9999");
    }

    @Test
    @Config(instrumentedPackages = "com.ixrorio.hsp.payment.olleh.sandbox")
    public void ollehMarketAnswersAnError() throws Exception {
        assertStoreError(StoreId.OLLEH_MARKET, "code : E999");
    }

    @Test
    @Config(instrumentedPackages = "com.ixrorio.hsp.payment.gree.sandbox")
    public void greeWalletComesBackCancelled() throws Exception {
        assertEquals(524296, purchase(StoreId.GREE).getCode());
    }
}
