/*
 * Exercises HSPPayment with the test store's id, which is set in HSPConfiguration before the
 * inherited startGame logs in. Each test registers the server's answers for payment requests and
 * calls the public API. Where a dialog is expected, it answers the test store's alert. It then
 * checks the callback's result code and the requests recorded through lastArrived. purchase ties
 * these steps together: it resets the alert shadow, starts the purchase, clicks the chosen button
 * on the first non-progress alert, and awaits the callback. Some tests first insert retry or
 * status rows straight through PaymentDBManager.
 */
package com.ixrorio.hsp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.ItemInfo;
import com.ixrorio.hsp.xdr.hsp13.response.ProductInfo;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import XDR.XDRException;

/**
 * Part 005 from the example game's start with the test store (HSP_PAYMENT_STORE_ID of the test
 * store). The store is read once, at login, so these tests have a sandbox of their own; they run
 * in name order, the service closed last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixrorio.hsp.payment.teststore.sandbox")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TestStorePaymentTest extends StartTestBase {
    /**
     * The string form of the test store id. It is used both in the configuration and to check
     * storeId fields in recorded requests.
     */
    private static final String TEST_STORE = StoreId.TEST_STORE.getValue();

    @Before
    @Override
    public void startGame() throws Exception {
        // Set before super.startGame, because startGame is where the login happens.
        HSPConfiguration.getInstance(RuntimeEnvironment.getApplication()).setConfigurationItem("HSP_PAYMENT_STORE_ID", TEST_STORE);
        super.startGame();
    }

    /**
     * Makes the prepare answer carry txId. The add-item request that follows must carry the same
     * id, for example 5001 in the first test.
     */
    private static void prepareAnswersTxId(long txId) {
        AnsPreparePayment prepared = new AnsPreparePayment();
        prepared.paymentResult.txId = txId;
        server.setAnswer(ReqPreparePayment.nMsgID, prepared);
    }

    /** Purchases, answering the test store's dialog with {@code button}; the callback's result. */
    private static HSPResult purchase(String productId, long receiver, int button) throws Exception {
        AtomicReference<HSPResult> result = new AtomicReference<>();
        // Clears the recorded dialogs so that the wait below cannot pick up one left by an earlier
        // purchase.
        ShadowAlertDialog.reset();
        assertTrue(HSPPayment.purchase(game, productId, receiver, (r, activity) -> result.set(r)));
        // A button of 0 means no dialog is awaited or clicked, for purchases refused before the
        // store is reached.
        if (button != 0) {
            // ProgressDialog is an AlertDialog subclass, so progress dialogs are passed over until
            // the store's own alert shows. The wait is not asserted; if the alert never appears,
            // the next line fails on a null dialog.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 15000);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        }
        return await(result);
    }

    @Test
    public void a_purchaseGoesThroughPrepareTheTestStoreAndAddItem() throws Exception {
        // the login callback comes before the after-login listener that completes the initialization
        assertTrue(waitFor(PaymentService::isInitialized, 5000));
        // Prepare is answered with txId 5001, which the add-item request and its KEY must both
        // carry.
        prepareAnswersTxId(5001);
        HSPResult result = purchase("gem100", 0, DialogInterface.BUTTON_POSITIVE);

        assertTrue(result.toString(), result.isSuccess());
        ReqPreparePayment prepare = lastArrived(ReqPreparePayment.class);
        assertEquals(TEST_STORE, prepare.commonData.storeId);
        assertEquals("gem100", prepare.commonData.productId);
        ReqPaymentAddItemByMashup addItem = lastArrived(ReqPaymentAddItemByMashup.class);
        assertEquals(5001, addItem.commonData.txId);
        long memberNo = HSPCore.getInstance().getMemberNo();
        // KEY must be the MD5 of the member number, the salt literal and the txId concatenated.
        // Here the input is memberNo, then the salt, then 5001.
        assertTrue(addItem.data, addItem.data.contains("\"KEY\":\"" + SecurityUtil.makeMD5(memberNo + "SALT_PLACEHOLDER" + 5001) + "\""));
    }

    @Test
    public void b_giftReachesPrepareAndTheUsersCancelIsReported() throws Exception {
        prepareAnswersTxId(5002);
        // Receiver 777 makes the purchase a gift, and the negative button cancels it in the store
        // dialog. The test expects code 524296 and a prepare request carrying receiverMemberNo
        // 777.
        HSPResult result = purchase("gem100", 777, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(524296, result.getCode());
        assertEquals(777, lastArrived(ReqPreparePayment.class).receiverMemberNo);
    }

    @Test
    public void c_retryRowRefusesItsProductUntilTheRestoreAfterLoginReplaysIt() throws Exception {
        long memberNo = HSPCore.getInstance().getMemberNo();
        // The second argument, 6001, is the txId that the add-item request checked at the end of
        // this test must carry. The status is RTRY_RETRY_TARGET.
        PaymentHeader header = new PaymentHeader(1, 6001, 1L, 1L, memberNo, HSPCore.getInstance().getGameNo(), "gem200", TEST_STORE,
                ClientStatus.RTRY_RETRY_TARGET.getValue(), 0, "requester", 1L);
        PaymentDBManager.insertRetryTarget(game, new ClientStatusData(header, "stopped", "{}", "receipt", 0));

        // While the retry row exists, buying its own product gem200 is refused with 528390 and no
        // dialog.
        assertEquals(528390, purchase("gem200", 0, 0).getCode());

        AtomicReference<HSPResult> logout = new AtomicReference<>();
        HSPCore.getInstance().logout(logout::set);
        await(logout);
        // Logged out, a purchase of another product is refused with 528387.
        assertEquals(528387, purchase("gem300", 0, 0).getCode());

        assertTrue(login());
        // The replay happens after login without any call from the test, so the test waits up to
        // 15 seconds for the member's retry-target list to become empty.
        assertTrue(waitFor(() -> PaymentDBManager.selectRetryTargetList(game, memberNo,
                new String[] {ClientStatus.RTRY_RETRY_TARGET.getValue()}).isEmpty(), 15000));
        assertEquals(6001, lastArrived(ReqPaymentAddItemByMashup.class).commonData.txId);
    }

    /**
     * A product answer with one COIN item of everlasting type Single must map to
     * HSP_ITEMPROVIDETYPE_COIN and HSP_ITEMUSETYPE_ONCE with quantity 100. The request must carry
     * the test store id.
     */
    @Test
    public void d_productInfosComeFromTheServersAnswer() throws Exception {
        ItemInfo item = new ItemInfo();
        item.itemId = "coin";
        item.itemType = "COIN";
        item.itemEverlastingType = "Single";
        item.itemQuantity = 100;
        ProductInfo product = new ProductInfo();
        product.productId = "gem100";
        product.price = 1.5;
        product.itemInfoList.add(item);
        AnsPaymentProductInfo answer = new AnsPaymentProductInfo();
        answer.productInfoResult.productInfoList.add(product);
        server.setAnswer(ReqPaymentProductInfo.nMsgID, answer);

        AtomicReference<List<HSPPaymentProductInfo>> infos = new AtomicReference<>();
        HSPPayment.requestProductInfos((list, r) -> infos.set(list));
        HSPPaymentProductInfo info = await(infos).get(0);

        assertEquals(TEST_STORE, lastArrived(ReqPaymentProductInfo.class).storeId);
        assertEquals("gem100", info.getProductID());
        assertEquals(1.5, info.getPrice(), 0);
        assertEquals(HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_COIN, info.getItemInfos().get(0).getItemProvideType());
        assertEquals(HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_ONCE, info.getItemInfos().get(0).getItemUseType());
        assertEquals(100, info.getItemInfos().get(0).getItemQuantity());
    }

    @Test
    public void e_redeemWithACodeIsRefusedForThisStore() throws Exception {
        AtomicReference<HSPResult> result = new AtomicReference<>();
        // The code form of redeem calls back with 4106 for this store. The product-list form
        // returns false.
        HSPPayment.redeem("PROMO", result::set);
        assertEquals(4106, await(result).getCode());
        assertFalse(HSPPayment.redeem(game, Collections.singletonList("gem100"), r -> { }));
    }

    @Test
    public void f_aStatusWhoseSendFailsOnTheNetworkIsKeptWithItsRetryCountRaised() throws Exception {
        PaymentHeader header = new PaymentHeader(1, 6101, 1L, 1L, HSPCore.getInstance().getMemberNo(), HSPCore.getInstance().getGameNo(), "gem100", TEST_STORE,
                ClientStatus.CL500_ADD_ITEM.getValue(), 0, "requester", 1L);
        ClientStatusData status = new ClientStatusData(header, "failed", "{}", "receipt", 0);
        PaymentDBManager.insertClientStatus(game, status);
        // an answer the stand-in cannot write: it sends its error frame, and the SDK reports a timeout (4098)
        server.setAnswer(ReqPaymentWriteLog.nMsgID, new AnsPaymentWriteLog() {
            @Override
            public byte[] Save() throws XDRException {
                throw new XDRException("dropped");
            }
        });
        // sendClientStatus runs on its own thread, and the test waits for that thread to end. The
        // test thread therefore waits at most 15 seconds for the send to finish.
        Thread send = new Thread(() -> ServerRequestManager.sendClientStatus(status));
        send.start();
        assertTrue(waitFor(() -> !send.isAlive(), 15000));
        // Removes the registered answers, including the one that cannot be written.
        server.clearAnswers();

        // The inserted row's last argument is 0, and the retry read back must be exactly 1.
        assertEquals(1, PaymentDBManager.selectClientStatus(game, 6101).getRetry());
    }

    @Test
    public void z_closedServiceRefusesPurchases() throws Exception {
        // Waits for initialization first, so that the close acts on a running service. After the
        // close, isInitialized is false and purchase returns false.
        assertTrue(waitFor(PaymentService::isInitialized, 5000));
        assertTrue(HSPPayment.closePaymentService());
        assertFalse(PaymentService.isInitialized());
        assertFalse(HSPPayment.purchase(game, "gem100", (r, a) -> { }));
    }
}
