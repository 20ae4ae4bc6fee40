package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Part 005 from the example game's start with the Toast store, whose player does not pay. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixrorio.hsp.payment.toaststore.sandbox")
public class ToastStorePaymentTest extends StoreStartTestBase {

    public ToastStorePaymentTest() {
        super(StoreId.TOAST_STORE);
    }

    @Test
    public void purchaseIsPreparedAndTheStoresCancelReachesTheCallback() throws Exception {
        AnsPreparePayment prepared = new AnsPreparePayment();
        prepared.paymentResult.txId = 8001;
        server.setAnswer(ReqPreparePayment.nMsgID, prepared);

        AtomicReference<HSPResult> result = new AtomicReference<>();
        assertTrue(HSPPayment.purchase(game, "gem100", (r, activity) -> result.set(r)));
        // the SDK's confirmation; then the store's payment screen comes back cancelled
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 15000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(524296, await(result).getCode());
        assertTrue(server.getArrived().stream().anyMatch(m -> m instanceof ReqPreparePayment
                && StoreId.TOAST_STORE.getValue().equals(((ReqPreparePayment) m).commonData.storeId)));
    }
}
