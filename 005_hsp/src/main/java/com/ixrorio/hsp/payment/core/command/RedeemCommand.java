/*
 * Starts redeeming a list of promotion product ids through Google Play, following the same
 * sequence as a purchase. It registers the caller's redeem callback for a client transaction
 * number. It stops while another purchase is in progress or a retry record matches; otherwise it
 * marks the shared PaymentStateManager state busy and inserts a REDEEM header. After status, login
 * and maintenance checks, and a check that a StoreAction exists, only a cached store id equal to
 * the GOOGLE_CHECKOUT value leads to GooglePlayPurchase.redeem. Every other outcome reports
 * failure through PaymentUtil.runPurchaseCallback.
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
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.CallbackManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

/**
 * Verifies the payment state and starts redeeming promotion products through Google Play.
 */
public class RedeemCommand implements Runnable {
    private final String TAG = "RedeemCommand";

    private final Activity mActivity;
    private final String mProductId;
    private final long mReceiverMemberNo;
    private final HSPPayment.HSPRedeemCB mCallback;
    /**
     * Promotion product ids handed unchanged to GooglePlayPurchase.redeem.
     */
    private final List<String> mPromoProductIds;


    public RedeemCommand(Activity activity, List<String> promoProductIds, HSPPayment.HSPRedeemCB callback) {
        this.mActivity = activity;
        // A redeem names no single product or receiver, so the header and every failure callback
        // below carry a null product id and receiver 0.
        this.mProductId = null;
        this.mReceiverMemberNo = 0;
        this.mPromoProductIds = promoProductIds;
        this.mCallback = callback;
    }


    @Override
    public void run() {
        long clientTxNo;
        // Registered before any check so the early exits below still have a clientTxNo; the REDEEM
        // type ties the stored callback to this kind of request.
        clientTxNo = CallbackManager.addCallback(mActivity, ClientApiType.REDEEM, mCallback);
        // The busy flag is the one purchases use, so a redeem cannot start while a purchase is in
        // progress, and a purchase cannot start during a redeem.
        if (PaymentStateManager.isProcessingPurchase()) {
            Log.i(TAG, "IN_PROCESS_PURCHASE");
            return;
        }

        List<ClientStatusData> clientStatusDataList;
        // Retry-target records of the current member; a match below reports code 528390 with the
        // existing-purchase message and returns before the busy flag is set.
        clientStatusDataList = PaymentDBManager.selectRetryTargetList(mActivity.getApplicationContext(),
                HSPCore.getInstance().getMemberNo(), new String[] {ClientStatus.RTRY_RETRY_TARGET.getValue()});
        Log.d(TAG, "clientStatusDataList size: " + clientStatusDataList.size());

        PaymentHeader paymentHeader;
        for (ClientStatusData clientStatusData : clientStatusDataList) {
            if (clientStatusData.getHeader().getProductId().equals(mProductId)) {
                paymentHeader = PaymentStateManager.makeAndInsertPaymentHeader(mActivity.getApplicationContext(),
                        ClientApiType.REDEEM, clientTxNo, mProductId, mReceiverMemberNo);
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

        // Same order as a purchase: reset, mark busy, keep the activity, then insert the header
        // with type REDEEM.
        PaymentStateManager.resetState();
        PaymentStateManager.setProcessingPurchase(true);
        PaymentStateManager.setPaymentActivity(mActivity);
        paymentHeader = PaymentStateManager.makeAndInsertPaymentHeader(mActivity.getApplicationContext(),
                ClientApiType.REDEEM, clientTxNo, mProductId, mReceiverMemberNo);

        // On a false result either check only logs and returns here.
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
        // A null configuration counts as in service; otherwise an out-of-service store fails with
        // code 524310 and the configuration's unavailable-service text.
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

        // The start index is reported under the purchase key even for redeems, and before the
        // store is known to exist.
        if (!HSPServiceDomain.isLineGame()) {
            HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_INFO, "HSP_STAIND_PURCHASE_START", "0");
        }

        // A missing StoreAction ends the redeem with code 528386 and the unsupported-device
        // message, even though the Google Play path below does not call storeAction.
        if (storeAction == null) {
            Log.d(TAG, "Fail to set initialization of storeAction");
            clientStatusData.setDetailMessage("Not supported store.");

            PaymentUtil.runPurchaseCallback(clientStatusData, mProductId, ClientStatus.CL100_START_PURCHASE,
                    ClientStatusCode.RESPONSE_FAIL, 528386,
                    clientStatusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.unsupported.device"), /* errorMsg */
                    null);
            return;
        }

        try {
            HSPLoginService.disableSuspend();
            Log.d(TAG, "CacheManager.getStoreId() = " + CacheManager.getStoreId());
            Log.d(TAG, "StoreId.GOOGLE_CHECKOUT = " + StoreId.GOOGLE_CHECKOUT.getValue());
            // Only the Google Play store id leads to redeem. Any other cached id reports
            // LIBRARY_EXCEPTION with code 528386 and no exception object. A null store id makes
            // equals throw, which the catch reports as 528387.
            if(CacheManager.getStoreId().equals(StoreId.GOOGLE_CHECKOUT.getValue())){
                GooglePlayPurchase.getInstance().redeem(mActivity,mPromoProductIds);
            } else {
                clientStatusData.setDetailMessage("Fail to start payment.");
                PaymentUtil.runPurchaseCallback(clientStatusData, mProductId, ClientStatus.CL100_START_PURCHASE,
                        ClientStatusCode.LIBRARY_EXCEPTION, 528386,
                        clientStatusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), /* errorMsg */
                        null);
            }

        } catch (Exception e) { // unexpected case
            // Exceptions from disabling suspend, reading the store id or starting the redeem are
            // all reported with code 528387, and the exception is passed on.
            clientStatusData.setDetailMessage("Fail to start payment.");
            PaymentUtil.runPurchaseCallback(clientStatusData, mProductId, ClientStatus.CL100_START_PURCHASE,
                    ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                    clientStatusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), /* errorMsg */
                    e);
        }
    }

}
