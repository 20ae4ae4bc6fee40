/*
 * Starts the game once, with the launching answer edited so that its payment maintenance list
 * holds one entry, and then checks that a purchase is refused. The callback must receive the
 * maintenance code, and an alert must show the entry's reason followed by that code in
 * parentheses.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.payment.core.PaymentService;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.GameServerStandIn;

/**
 * The launching answer names the game's store (Google Play) among the stores in maintenance, so a
 * purchase is refused with the reason it gives. A sandbox of its own: the payment configuration
 * is kept for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixrorio.hsp.payment.maintenance.sandbox")
public class StoreMaintenancePaymentTest extends StartTestBase {

    @Before
    @Override
    @SuppressWarnings("unchecked")
    public void startGame() throws Exception {
        // The server is only built on the first run in this sandbox, so the launching answer is
        // edited once and before the launch that reads it; later @Before runs reuse it.
        if (server == null) {
            server = new GameServerStandIn();
            server.start();
            HSPConfiguration.getInstance(RuntimeEnvironment.getApplication()).setAddressLaunching(server.getLaunchingUrl());
            Map<String, Object> maintenance = new HashMap<>();
            // Two store codes joined by a comma; the purchase is refused because one of them
            // matches the game's store.
            maintenance.put("type", "XX,GG");
            maintenance.put("reason", "Store maintenance until 18:00");
            // The casts rely on the launching answer already holding a payment map with a
            // maintenanceInfo map; any maintenances it held are replaced by the single entry.
            Map<String, Object> payment = (Map<String, Object>) server.getLaunchingAnswer().get("payment");
            ((Map<String, Object>) payment.get("maintenanceInfo")).put("maintenances", Collections.singletonList(maintenance));
        }
        super.startGame();
    }

    @Test
    public void purchaseIsRefusedWhileTheStoreIsInMaintenance() throws Exception {
        AtomicReference<HSPResult> result = new AtomicReference<>();
        // The purchase is only attempted once the payment service has initialized from the
        // launching answer.
        assertTrue(waitFor(PaymentService::isInitialized, 5000));
        assertTrue(HSPPayment.purchase(game, "gem100", (r, activity) -> result.set(r)));

        assertEquals(524310, await(result).getCode());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        // The alert's message is the reason with the result code appended in parentheses, 524310
        // here.
        assertEquals("Store maintenance until 18:00(524310)",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
