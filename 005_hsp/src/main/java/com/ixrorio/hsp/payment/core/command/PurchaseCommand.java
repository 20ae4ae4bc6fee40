/*
 * Starts one in-app purchase for a product and an optional receiver member, and runs as a
 * Runnable. It first registers the caller's callback to get a client transaction number. It
 * refuses to start while another purchase is in progress or while a retry record exists for the
 * same product. Otherwise it marks the shared PaymentStateManager state as busy and inserts a
 * payment header. After status, login and store-maintenance checks it hands control to the
 * configured StoreAction, and each failure exit reports through PaymentUtil.runPurchaseCallback
 * with its own numeric code.
 */
package com.ixrorio.hsp.payment.core.command;

import android.app.Activity;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.CallbackManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

/**
 * Verifies the payment state and starts a purchase through the store.
 */
public class PurchaseCommand implements Runnable {
    private final String TAG = "PurchaseCommend";

    private final Activity mActivity;
    private final String mProductId;
    /**
     * Member number written into the payment header as the receiver of the purchase.
     */
    private final long mReceiverMemberNo;
    private final HSPPayment.PurchaseCB mCallback;


    public PurchaseCommand(Activity activity, String productId, long receiverMemberNo, HSPPayment.PurchaseCB callback) {
        this.mActivity = activity;
        this.mProductId = productId;
        this.mReceiverMemberNo = receiverMemberNo;
        this.mCallback = callback;
    }


    @Override
    public void run() {
        long clientTxNo;
        // The callback is registered before any check, so clientTxNo exists even on the early
        // exits; it links the header inserted below to this callback.
        clientTxNo = CallbackManager.addCallback(mActivity, ClientApiType.PURCHASE, mCallback);
        // Only one purchase runs at a time across commands that share PaymentStateManager; this
        // exit returns without invoking the callback here.
        if (PaymentStateManager.isProcessingPurchase()) {
            Log.i(TAG, "IN_PROCESS_PURCHASE");
            return;
        }

        List<ClientStatusData> clientStatusDataList;
        // Loads the current member's records still marked as retry targets, so an unfinished
        // earlier payment for the same product blocks a new one.
        clientStatusDataList = PaymentDBManager.selectRetryTargetList(mActivity.getApplicationContext(),
                HSPCore.getInstance().getMemberNo(), new String[] {ClientStatus.RTRY_RETRY_TARGET.getValue()});
        Log.d(TAG, "clientStatusDataList size: " + clientStatusDataList.size());

        PaymentHeader paymentHeader;
        for (ClientStatusData clientStatusData : clientStatusDataList) {
            // A match inserts a fresh header for this transaction and reports failure with code
            // 528390; the busy flag is not set yet, so the shared state stays as it was.
            if (clientStatusData.getHeader().getProductId().equals(mProductId)) {
                paymentHeader = PaymentStateManager.makeAndInsertPaymentHeader(mActivity.getApplicationContext(),
                        ClientApiType.PURCHASE, clientTxNo, mProductId, mReceiverMemberNo);
                String detailMessage = "ERR_MSG_EXIST_IN_PROCESS_PURCHASE";
                clientStatusData.setHeader(paymentHeader);
                clientStatusData.setDetailMessage(detailMessage);
                PaymentUtil.runPurchaseCallback(clientStatusData, mProductId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528390,
                        detailMessage, /* errorMsg */
                        ResourceUtil.getString("hsp.payment.err.msg.exist.purchase"),
                        null);
                return;
            }
        }

        // Clears what the previous payment left before setting the busy flag and keeping the
        // activity, so the header made next belongs to this new state.
        PaymentStateManager.resetState();
        PaymentStateManager.setProcessingPurchase(true);
        PaymentStateManager.setPaymentActivity(mActivity);
        paymentHeader = PaymentStateManager.makeAndInsertPaymentHeader(mActivity.getApplicationContext(),
                ClientApiType.PURCHASE, clientTxNo, mProductId, mReceiverMemberNo);

        // Both checks receive the header, and on a false result this method only logs and returns.
        if (!PaymentUtil.checkStatusAvailable(paymentHeader, mProductId, true)) {
            Log.w(TAG, "Fail to set initialization.");
            return;
        }

        // check the login session
        if (!PaymentUtil.checkLoginSession(paymentHeader, mProductId, true)) {
            Log.w(TAG, "Wrong login state");
            return;
        }

        ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);

        // check the store maintenance status
        PaymentConfiguration paymentConfiguration = CacheManager.getPaymentConfiguration();
        // A missing cached configuration counts as in service; when the store is down, the
        // configuration's unavailable-service text becomes the user-facing error, with code
        // 524310.
        if (paymentConfiguration != null && paymentConfiguration.isOutOfServiceStore()) {
            Log.d(TAG, "Store in maintenance");
            clientStatusData.setDetailMessage("Store is out of service");
            PaymentUtil.runPurchaseCallback(clientStatusData, mProductId, ClientStatus.CL100_START_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
                    524310,
                    clientStatusData.getDetailMessage(),
                    paymentConfiguration.getUnavailableServiceInfo(), /* errorMsg */
                    null);
            return;
        }

        // get store object
        StoreAction storeAction = PaymentService.getInstance().getStoreAction();

        // The start report is sent before the store null check, so a purchase with no store still
        // counts as started.
        if (!HSPServiceDomain.isLineGame()) {
            HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_PURCHASE_START", "0");
        }

        if (storeAction == null) {
            Log.d(TAG, "Fail to set initialization of storeAction");
            clientStatusData.setDetailMessage("Not supported store.");

            PaymentUtil.runPurchaseCallback(clientStatusData, mProductId, ClientStatus.CL100_START_PURCHASE,
                    ClientStatusCode.RESPONSE_FAIL, 528386,
                    clientStatusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.unsupported.device"), /* errorMsg */
                    null);
            return;
        }

        // Suspend is disabled before the store flow opens; an exception from either call is
        // reported as LIBRARY_EXCEPTION with code 528387, passing the exception itself.
        try {
            HSPLoginService.disableSuspend();
            storeAction.purchase(mActivity);
        } catch (Exception e) { // unexpected case
            clientStatusData.setDetailMessage("Fail to start payment.");
            PaymentUtil.runPurchaseCallback(clientStatusData, mProductId, ClientStatus.CL100_START_PURCHASE,
                    ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                    clientStatusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), /* errorMsg */
                    e);
        }
    }

}
