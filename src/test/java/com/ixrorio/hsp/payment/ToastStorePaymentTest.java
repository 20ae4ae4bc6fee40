package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Part 005 from the example game's start with the Toast store, whose player does not pay. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixrorio.hsp.payment.toaststore.sandbox")
public class ToastStorePaymentTest extends StoreStartTestBase {

    /**
     * The base class runs the store start with this store id, and the last check below expects
     * that same id in the prepare request.
     */
    public ToastStorePaymentTest() {
        super(StoreId.TOAST_STORE);
    }

    @Test
    public void purchaseIsPreparedAndTheStoresCancelReachesTheCallback() throws Exception {
        // the SDK's question is accepted; then the store's payment screen comes back cancelled
        assertEquals(524296, purchase("gem100", prepared(8001)).getCode());
        // A confirmation must exist even though the store's screen came back cancelled.
        assertNotNull(confirmation());
        // anyMatch, so other arrived messages of any type do not fail the check; one prepare
        // request carrying this store's id is enough.
        assertTrue(server.getArrived().stream().anyMatch(m -> m instanceof ReqPreparePayment
                && StoreId.TOAST_STORE.getValue().equals(((ReqPreparePayment) m).commonData.storeId)));
    }
}
