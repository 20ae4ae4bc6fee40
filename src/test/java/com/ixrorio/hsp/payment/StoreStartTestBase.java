package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The example game's start with its configuration's HSP_PAYMENT_STORE_ID naming a store. The SDK
 * reads the store once, at login, so each store wants a Robolectric sandbox of its own.
 */
public abstract class StoreStartTestBase extends StartTestBase {
    private final StoreId store;

    protected StoreStartTestBase(StoreId store) {
        this.store = store;
    }

    /** Starts the game with the class's store, if it names one. */
    @Before
    @Override
    public void startGame() throws Exception {
        if (store != null) {
            startGame(store);
        }
    }

    /** Starts the game with {@code store}; the payment service initializes after the login. */
    protected void startGame(StoreId store) throws Exception {
        HSPConfiguration.getInstance(RuntimeEnvironment.getApplication())
                .setConfigurationItem("HSP_PAYMENT_STORE_ID", store.getValue());
        super.startGame();
        assertTrue(waitFor(PaymentService::isInitialized, 5000));
    }
}
