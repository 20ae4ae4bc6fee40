/*
 * Tests item delivery through HSPItemDelivery against canned answers on the test server. A request
 * answer carries its items as parallel lists. The callback turns these into HSPItemInfo objects
 * and also receives a transaction id and a receipt. Finishing then sends that id and the item
 * sequences back. Failed or empty answers yield an empty list and an empty receipt, and both calls
 * return false while the service's static isInitialized flag is off.
 */
package com.ixrorio.hsp.itemdelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.itemdelivery.core.ItemDeliveryService;
import com.ixrorio.hsp.xdr.hsp13.request.ReqFinishItemDelivery;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRequestItemDelivery2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRequestItemDelivery2;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Part 004 from the example game's start: item delivery against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ItemDeliveryStartTest extends StartTestBase {

    @Test
    public void deliveredItemsComeFromTheAnswerAndFinishSendsTheirSequences() throws Exception {
        // The answer's lists are parallel: index 0 of each describes the sword (sequence 11,
        // quantity 1) and index 1 the potion (sequence 12, quantity 5).
        AnsRequestItemDelivery2 answer = new AnsRequestItemDelivery2();
        answer.deliveryResponse.itemIds.addAll(List.of("sword", "potion"));
        answer.deliveryResponse.itemDeliverySequences.addAll(List.of(11L, 12L));
        answer.deliveryResponse.itemQuantities.addAll(List.of(1, 5));
        // The first give-info is JSON that supplies storeId and sentMemberNo. The second is empty,
        // and the assertions below expect sentMemberNo -1 for it.
        answer.deliveryResponse.itemGiveInfos.addAll(List.of("{\"storeId\":\"GG\",\"sentMemberNo\":77}", ""));
        answer.deliveryResponse.deliveryReceipt = "receipt-1";
        server.setAnswer(ReqRequestItemDelivery2.nMsgID, answer);
        AtomicReference<List<HSPItemInfo>> items = new AtomicReference<>();
        // One-slot arrays hold the values the callback sets, since a lambda can only capture
        // effectively final locals.
        long[] txId = new long[1];
        String[] receipt = new String[1];
        try {
            assertTrue(HSPItemDelivery.requestItemDelivery((r, tx, list, rc) -> {
                txId[0] = tx;
                receipt[0] = rc;
                items.set(r.isSuccess() ? list : null);
            }));
            List<HSPItemInfo> got = await(items);
            assertEquals(2, got.size());
            assertEquals("sword", got.get(0).getItemId());
            assertEquals(11L, got.get(0).getItemSequence());
            assertEquals(1, got.get(0).getQuantity());
            assertEquals("GG", got.get(0).getStoreId());
            assertEquals(77L, got.get(0).getSentMemberNo());
            assertEquals(5, got.get(1).getQuantity());
            assertEquals(-1L, got.get(1).getSentMemberNo());
            assertEquals("receipt-1", receipt[0]);
            assertTrue(txId[0] != 0);
        } finally {
            // Clearing in finally removes the canned answer even when an assertion above fails.
            server.clearAnswers();
        }

        // The transaction id kept from the callback is needed here. The check below waits up to
        // 15000 ms for a finish request that carries that id and sequences 11 and 12.
        assertTrue(HSPItemDelivery.finishItemDelivery(txId[0], List.of(11L, 12L)));
        assertTrue(waitFor(() -> server.getArrived().stream().anyMatch(m -> m instanceof ReqFinishItemDelivery
                && ((ReqFinishItemDelivery) m).deliveryHeader.deliveryTxId == txId[0]
                && ((ReqFinishItemDelivery) m).itemDeliverySequences.equals(List.of(11L, 12L))), 15000));
    }

    @Test
    public void aFailedDeliveryOrNoItemsGiveNoItemsAndNoReceipt() throws Exception {
        AnsRequestItemDelivery2 answer = new AnsRequestItemDelivery2();
        answer.deliveryResponse.code = 3001;
        answer.deliveryResponse.deliveryReceipt = "receipt-2";
        server.setAnswer(ReqRequestItemDelivery2.nMsgID, answer);
        try {
            // The loop changes the code on the answer already registered. Each pass expects that
            // code back with an empty list and an empty receipt, giving "3001 0 []" and then "0 0
            // []", even though the answer carries receipt-2.
            for (int code : new int[] {3001, 0}) {
                answer.deliveryResponse.code = code;
                AtomicReference<String> got = new AtomicReference<>();
                assertTrue(HSPItemDelivery.requestItemDelivery((r, tx, list, rc) -> got.set(r.getCode() + " " + list.size() + " [" + rc + "]")));
                assertEquals(code + " 0 []", await(got));
            }
        } finally {
            server.clearAnswers();
        }
    }

    @Test
    public void bothRefuseBeforeInitialization() throws Exception {
        // Reflection clears the static isInitialized flag so that both calls refuse. The finally
        // sets it back so that later tests find the service initialized.
        Field initialized = ItemDeliveryService.class.getDeclaredField("isInitialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        try {
            assertFalse(HSPItemDelivery.requestItemDelivery((r, tx, list, rc) -> { }));
            assertFalse(HSPItemDelivery.finishItemDelivery(1L, Collections.singletonList(1L)));
        } finally {
            initialized.set(null, true);
        }
    }
}
