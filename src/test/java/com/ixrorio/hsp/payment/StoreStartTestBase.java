package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The example game's start with its configuration's HSP_PAYMENT_STORE_ID naming a store. The SDK
 * reads the store once, at login, so each store wants a Robolectric sandbox of its own.
 */
public abstract class StoreStartTestBase extends StartTestBase {
    /**
     * Null: each test starts the game itself, through startGame(StoreId).
     */
    private final StoreId store;

    protected StoreStartTestBase(StoreId store) {
        this.store = store;
    }

    /** Starts the game with the class's store, if it names one. */
    @Before
    @Override
    public void startGame() throws Exception {
        // Classes with no store start in each test, so one class can try several stores.
        if (store != null) {
            startGame(store);
        }
    }

    /**
     * Starts the game with {@code store} (null: the example's configuration's own); the payment
     * service initializes after the login.
     */
    protected void startGame(StoreId store) throws Exception {
        if (store != null) {
            // Set before super.startGame, since the SDK reads the store at login.
            HSPConfiguration.getInstance(RuntimeEnvironment.getApplication())
                    .setConfigurationItem("HSP_PAYMENT_STORE_ID", store.getValue());
        }
        super.startGame();
        // Purchases must wait until the payment service has initialized.
        assertTrue(waitFor(PaymentService::isInitialized, 5000));
    }

    /** The game server's answer to the purchase's prepare, with its transaction id. */
    protected static AnsPreparePayment prepared(long txId) {
        AnsPreparePayment prepared = new AnsPreparePayment();
        prepared.paymentResult.txId = txId;
        return prepared;
    }

    /** The SDK's question (not its progress dialog) shown since the last purchase began; null if none. */
    protected static AlertDialog confirmation() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The SDK's progress dialog is an AlertDialog too, and must not be clicked as the
        // question.
        return dialog instanceof ProgressDialog ? null : dialog;
    }

    /**
     * Purchases {@code productId}, the game server answering its prepare with {@code prepared}, and
     * accepts the SDK's question where it asks; the purchase callback's result.
     */
    protected static HSPResult purchase(String productId, AnsPreparePayment prepared) throws Exception {
        server.setAnswer(ReqPreparePayment.nMsgID, prepared);
        AtomicReference<HSPResult> result = new AtomicReference<>();
        // Drops dialogs from an earlier purchase, so confirmation() sees only this purchase's
        // question.
        ShadowAlertDialog.reset();
        assertTrue(HSPPayment.purchase(game, productId, (r, activity) -> result.set(r)));
        // Either the callback came with no question, or the question is waiting for an answer.
        // Both cases go on from here, so there is no assert.
        waitFor(() -> result.get() != null || confirmation() != null, 15000);
        if (confirmation() != null) {
            // Accepting the question lets the purchase go on to the store.
            confirmation().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return await(result);
    }
}
