package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Part 005 from the example game's start with the stores whose permissions, screens and service
 * PaymentAndroidManifestValidator finds in the example's manifest: each initializes, and a
 * purchase is prepared, reaches the store's stand-in and comes back unpaid. A sandbox a store.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestStoresPaymentTest extends StoreStartTestBase {

    /**
     * No class store: each test starts its own, in a sandbox of its own, since the SDK reads the
     * store once.
     */
    public ManifestStoresPaymentTest() {
        super(null);
    }

    /** Starts with {@code store} and purchases; the callback's result. */
    private HSPResult purchase(StoreId store) throws Exception {
        startGame(store);
        AnsPreparePayment prepared = prepared(9001);
        // the game server's product in the store; each store reads its own keys
        prepared.paymentResult.jsonInfos = "{\"storeAppId\":\"APP01\",\"productName\":\"Gem\",\"price\":\"1.5\","
                + "\"prodInfo\":\"{\\\"productDesc\\\":\\\"100 gems\\\",\\\"itemThumbnails\\\":\\\"gem.png\\\"}\"}";
        return purchase("gem100", prepared);
    }

    /** A purchase with {@code store} ends in the exception code, with the store's error in the detail. */
    private void assertStoreError(StoreId store, String error) throws Exception {
        HSPResult result = purchase(store);
        // Each store's own error must reach the caller in the result's detail, not only in the
        // code.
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
        // GREE's wallet comes back as the user's cancel rather than with the exception code.
        assertEquals(524296, purchase(StoreId.GREE).getCode());
    }
}
