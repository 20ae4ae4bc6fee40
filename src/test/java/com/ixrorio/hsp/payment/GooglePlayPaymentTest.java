package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.util.PaymentAndroidManifestValidator;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Part 005 from the example game's start, whose configuration names no store: Google Play. */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayPaymentTest extends StartTestBase {

    @Test
    public void purchaseThroughTheDefaultGoogleStoreEndsUnpaidWithoutPlayBilling() throws Exception {
        // the login callback comes before the after-login listener that completes the initialization
        assertTrue(waitFor(PaymentService::isInitialized, 5000));
        assertEquals("GG", CacheManager.getStoreId());
        AnsPreparePayment prepared = new AnsPreparePayment();
        prepared.paymentResult.txId = 7001;
        server.setAnswer(ReqPreparePayment.nMsgID, prepared);

        AtomicReference<HSPResult> result = new AtomicReference<>();
        assertTrue(HSPPayment.purchase(game, "gem100", (r, activity) -> result.set(r)));

        // prepared, then Google Play's screen finds no billing on the device, and closes
        assertEquals(528387, await(result).getCode());
        assertTrue(waitFor(() -> HSPUiLauncher.getInstance().getCurrentView() == null, 5000));
    }

    @Test
    public void manifestCheckWantsEachStoresComponentsAndPermissions() {
        assertTrue(PaymentAndroidManifestValidator.check(game, StoreId.NAVER_APPS.getValue()));
        // the OZ store's activities are not in the example's manifest
        assertFalse(PaymentAndroidManifestValidator.check(game, StoreId.OZ_STORE.getValue()));
        assertFalse(PaymentAndroidManifestValidator.check(game, "unknown"));
    }
}
