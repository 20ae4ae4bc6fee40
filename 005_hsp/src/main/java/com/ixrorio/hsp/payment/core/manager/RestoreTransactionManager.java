/*
 * Retries unfinished in-app purchases so that items already paid for are added on the server.
 * restoreTransaction refuses to start while a purchase is in progress. Otherwise it posts a Google
 * Play pass to the UI thread that consumes each owned purchase and then calls add-item for it, and
 * separately queues a background pass over the stored retry rows for the current member. The
 * background pass chooses its steps by the cached store id: store restore calls, a transaction
 * check, an add-item request, or dropping rows that have no receipt. Outcomes update or delete
 * rows through PaymentDBManager, and every row the loop reaches is reported to the server.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabException;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.payment.googleplay.v3.service.Inventory;
import com.ixrorio.hsp.payment.toaststore.ToastStorePurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RestoreTransactionManager {

    private static final String TAG = "RestoreTransactionManager";

    /**
     * Returns false without doing anything if a purchase is in progress. Otherwise it returns true
     * as soon as both passes are scheduled, before either of them has run. The UI-thread Google
     * pass and the thread-pool pass are not ordered against each other.
     */
    public static boolean restoreTransaction(final Context context) {
        if (PaymentStateManager.isProcessingPurchase()) {
            Log.d(TAG, "RestoreTransaction is processing....");
            return false;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only runs when the cached store is Google checkout. Other stores rely on the
                // stored retry rows in the background pass alone.
                if (StoreId.GOOGLE_CHECKOUT.getValue().equals(CacheManager.getStoreId())) {

                    Log.d(TAG, "Google Check Purchase !!....");

                    // 전체 구매 목록들을 조회하고 하나씩 consume 합니다.
                    try {
                        // The inventory query runs on the thread that runs this Runnable. An
                        // IabException from the query or from any later step ends the whole loop
                        // at the catch below.
                        Inventory inv = GooglePlayPurchase.getInstance().getIabHelper().queryInventory(false, null, null);
                        final List<Purchase> purchaseList = inv.getAllPurchases();

                        for (final Purchase purchase : purchaseList) {

                            // Purchases with an empty order id are skipped, so they are neither
                            // logged nor consumed.
                            if (TextUtils.isEmpty(purchase.getOrderId())) {

                                Log.d(TAG, "purchase.getOrderId is null. [" + purchase.getOrderId() + "]");
                                continue;
                            }

                            Log.d(TAG, "!!!!!!!!!!!!!!!!!!  purchase.toString() !!...." + purchase.toString());

                            // A purchase with no header is skipped before anything is logged or
                            // consumed for it.
                            final PaymentHeader paymentHeader = GooglePlayPurchase.getInstance().getPaymentHeader(purchase);
                            if (paymentHeader == null) {
                                continue;
                            }

                            final ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
                            // The status is "G" followed by the RTRY value, so it differs from the
                            // plain RTRY status that processRetryAddItem later sets on stored
                            // rows.
                            clientStatusData.getHeader().setStatus("G" + ClientStatus.RTRY_RETRY_TARGET.getValue());
                            clientStatusData.setData(GooglePlayPurchase.getInstance().getData());
                            clientStatusData.setReceipt(GooglePlayPurchase.getInstance().getReceipt(purchase));
                            clientStatusData.setDetailMessage("GooglePlay RTRY Purchase Start!!");

                            Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                            // The start record is written before consuming, so it exists even if
                            // the consume fails or its callback never succeeds.
                            ServerRequestManager.writeLog(clientStatusData);

                            // Each purchase is consumed on its own asynchronous call. Items are
                            // added only from the success branch of the callback, so a purchase is
                            // never sent to add-item while it is still owned.
                            GooglePlayPurchase.getInstance().getIabHelper().consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                @Override
                                public void onConsumeFinished(final Purchase purchase, IabResult result) {
                                    if (result.isSuccess()) {

                                        // consume 처리 완료하고 후속 비지니스 로직을 진행.
                                        HSPThreadPoolManager.execute(new Runnable() {
                                            @Override
                                            public void run() {

                                                // The header and status data are rebuilt from the
                                                // purchase passed to the callback rather than reused
                                                // from the loop body.
                                                PaymentHeader paymentHeader = GooglePlayPurchase.getInstance().getPaymentHeader(purchase);
                                                final ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
                                                clientStatusData.getHeader().setStatus("G" + ClientStatus.RTRY_RETRY_TARGET.getValue());
                                                clientStatusData.setData(GooglePlayPurchase.getInstance().getData());
                                                clientStatusData.setReceipt(GooglePlayPurchase.getInstance().getReceipt(purchase));

                                                HSPPaymentResult purchaseResultMap = GooglePlayPurchase.getInstance().googlePlayAddItem(purchase, paymentHeader);

                                                final String status = purchaseResultMap.getPaymentStatus();
                                                final int code = purchaseResultMap.getCode();
                                                final String message = purchaseResultMap.getMessage();
                                                Log.d(TAG, "status : " + status);
                                                Log.d(TAG, "code : " + code);
                                                Log.d(TAG, "message : " + message);
                                                // Chooses the detail message from the result code:
                                                // 528389 gets its own fixed text, 0 means success,
                                                // and any other code appends the server message, for
                                                // example "GooglePlay RetryAddItem Fail=" followed
                                                // by that message.
                                                if (code == 528389) {
                                                    clientStatusData.setDetailMessage("GooglePlay RetryAddItem purchaseResultMap : null");
                                                } else if (code == 0) {
                                                    clientStatusData.setDetailMessage("GooglePlay RetryAddItem" + " Success");
                                                } else {
                                                    clientStatusData.setDetailMessage("GooglePlay RetryAddItem" + " Fail=" + message);
                                                }
                                                Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                                                ServerRequestManager.sendClientStatus(clientStatusData);
                                            }
                                        });

                                    } else {

                                        // A failed consume is only logged. The purchase stays
                                        // owned, no status is sent, and a later restore picks it
                                        // up again from the inventory.
                                        Log.d(TAG, "consumeAsync Fail=" + result.getMessage());
                                    }
                                }
                            });
                        }
                    } catch (IabException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Log.d(TAG, "Start to retry addItems API to StoreGateway");
        // Runs on the thread pool whether or not the Google pass ran. The helper methods below
        // belong to this Runnable and use the outer context.
        HSPThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    PaymentDBManager.deleteRetryTarget(context, 0L, ClientStatus.RTRY_RETRY_TARGET.getValue());

                    // Only rows for the current member number with the RTRY status are selected.
                    List<ClientStatusData> clientStatusDataList = PaymentDBManager.selectRetryTargetList(context, HSPCore.getInstance().getMemberNo(), new String[]{ClientStatus.RTRY_RETRY_TARGET.getValue()});
                    // Any exception thrown while handling one row, for example invalid reserved
                    // JSON, leaves the loop through the outer catch. Later rows are then not
                    // handled or reported until the next restore.
                    for (ClientStatusData clientStatusData : clientStatusDataList) {

                        Log.d(TAG, "clientStatusDataList size: " + clientStatusDataList.size());

                        ServerRequestManager.writeLog(clientStatusData);

                        // T store rows go to the T store restore only when they have no receipt. A
                        // T store row that has a receipt falls through to the last branch instead.
                        if (StoreId.T_STORE.getValue().equals(CacheManager.getStoreId()) && TextUtils.isEmpty(clientStatusData.getReceipt())) {

                            TStorePurchase.tstoreRestore(context, clientStatusData);

                        } else if (StoreId.TOAST_STORE.getValue().equals(CacheManager.getStoreId())) {

                            ToastStorePurchase.toastStoreRestore(context, clientStatusData);

                        } else if (StoreId.JIUHAO.getValue().equals(CacheManager.getStoreId()) || StoreId.QIHOO.getValue().equals(CacheManager.getStoreId())) {
                            // Jiuhao and Qihoo rows always get both steps, with no receipt check.
                            // If the check deletes the row because the transaction is already
                            // done, add-item is still requested.
                            processCheckProceeded(clientStatusData);
                            processRetryAddItem(clientStatusData);

                        } else if (StoreId.NAVER_APPS.getValue().equals(CacheManager.getStoreId())) {
                            processCheckProceeded(clientStatusData);

                            // For Naver, a stored receipt is sent as it is. Only an empty receipt
                            // makes the code build one from the reserved data.
                            if (!TextUtils.isEmpty(clientStatusData.getReceipt())) {
                                processRetryAddItem(clientStatusData);
                            } else {
                                // 영수증이 없다면 reserved 데이터로 영수증을 생성해서 전송합니다.
                                Map<String, Object> paramMap = new HashMap<String, Object>();
                                // The service user id is added to the store info only for Kakao
                                // game domains. Otherwise the store info is built from an empty
                                // map.
                                if (HSPServiceDomain.isKakaoGame()) {
                                    paramMap.put("service_user_id", LoginService.getLoginService().getUserId());
                                }
                                String storeAddInfo = PaymentUtil.makeJSONString(paramMap);

                                JSONObject jsonReceipt = new JSONObject();
                                // The reserved string must parse as a JSON object, or
                                // JSONException ends the loop. The receipt sent is a JSON string
                                // with an empty signature whose "receipt" field is itself the text
                                // of {"receipt": reserved object}.
                                jsonReceipt.put("receipt", new JSONObject(clientStatusData.getReserved()));

                                Map<String, Object> receiptInfoMap = new HashMap<String, Object>();
                                receiptInfoMap.put("signature", "");
                                receiptInfoMap.put("receipt", jsonReceipt.toString());
                                String receiptInfo = PaymentUtil.makeJSONString(receiptInfoMap);

                                clientStatusData.setData(storeAddInfo);
                                clientStatusData.setReceipt(receiptInfo);

                                Log.d(TAG, "clientStatusDat: " + clientStatusData);

                                processRetryAddItem(clientStatusData);
                            }

                        } else {

                            // Other stores are checked and retried only when a receipt exists.
                            // Without one the row is deleted, since there is nothing to send to
                            // add-item.
                            if (!TextUtils.isEmpty(clientStatusData.getReceipt())) {

                                processCheckProceeded(clientStatusData);
                                processRetryAddItem(clientStatusData);
                            } else {

                                PaymentDBManager.deleteRetryTarget(context, clientStatusData.getHeader().getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
                                clientStatusData.setDetailMessage("No Receipt!! Restore transaction end!!!");
                            }
                        }

                        // Every row the loop reaches is reported, including rows just deleted or
                        // only passed to a store restore.
                        sendClientStatus(clientStatusData);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "sendClientStateList Exception", e);
                }
            }

            // Asks the server about the transaction. The row is deleted only when the status is
            // "G" and the code is 0. Code 528389 and every other result leave the row as it is.
            private void processCheckProceeded(ClientStatusData clientStatusData) {
                PaymentHeader paymentHeader = clientStatusData.getHeader();
                HSPPaymentResult purchaseResultMap = ServerRequestManager.checkTx(paymentHeader);

                final String status = purchaseResultMap.getPaymentStatus();
                final int code = purchaseResultMap.getCode();
                final String message = purchaseResultMap.getMessage();
                Log.d(TAG, "status : " + status);
                Log.d(TAG, "code : " + code);
                Log.d(TAG, "message : " + message);

                if (code == 528389) {
                    Log.d(TAG, "requestCheckProceeded response is fail.");
                    return;
                }

                if ("G".equals(status) && code == 0) {
                    // TX 처리 완료
                    PaymentDBManager.deleteRetryTarget(context, paymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
                } else {
                    Log.d(TAG, "CheckForcedProcessingResponse response null");
                }
            }

            // Rows whose header status is still CL100, CL200 or CL300 are rewritten before
            // sending. The old status and detail message move into the data field, and the detail
            // message is replaced by a fixed reprocessing text. A failure to send is logged and
            // does not stop the loop.
            private void sendClientStatus(ClientStatusData clientStatusData) {
                Log.d(TAG, "Send the ClientStatusData List");
                try {
                    // 구매 진행 중 단계에서 멈춘 상태는 재처리 메시지를 붙여서 전송합니다.
                    if (ClientStatus.CL200_PREPARE_PURCHASE.getValue().equals(clientStatusData.getHeader().getStatus())
                            || (ClientStatus.CL100_START_PURCHASE.getValue().equals(clientStatusData.getHeader().getStatus()))
                            || (ClientStatus.CL300_REQUEST_PURCHASE.getValue().equals(clientStatusData.getHeader().getStatus()))) {
                        clientStatusData.setData("Not any more progress on the previous state [" + clientStatusData.getHeader().getStatus() + "::" + clientStatusData.getDetailMessage() + "]");
                        clientStatusData.setDetailMessage("Ongoing status of the client reprocessing");
                    }
                    ServerRequestManager.sendClientStatus(clientStatusData);
                } catch (Exception e) {
                    Log.e(TAG, "sendClientStateList Exception", e);
                }
            }

            // Sends the stored store info and receipt to add-item, then copies the code and
            // message into the row and resets its status to the RTRY value.
            private void processRetryAddItem(ClientStatusData clientStatusData) {
                PaymentHeader paymentHeader = clientStatusData.getHeader();
                final long memberNo = HSPCore.getInstance().getMemberNo();

                HSPPaymentResult purchaseResultMap = null;

                Log.d(TAG, "storeAddInfo : " + clientStatusData.getData());
                Log.d(TAG, "receiptInfo : " + clientStatusData.getReceipt());
                purchaseResultMap = ServerRequestManager.requestAddItem(paymentHeader, clientStatusData.getData(), clientStatusData.getReceipt());

                final String status = purchaseResultMap.getPaymentStatus();
                final int code = purchaseResultMap.getCode();
                final String message = purchaseResultMap.getMessage();
                Log.d(TAG, "status : " + status);
                Log.d(TAG, "code : " + code);
                Log.d(TAG, "message : " + message);

                clientStatusData.getHeader().setCode(code);
                clientStatusData.setDetailMessage(message);
                clientStatusData.getHeader().setStatus(ClientStatus.RTRY_RETRY_TARGET.getValue());
                // Code 528389 or any code of 716800 or more keeps the row and raises its retry
                // count. For example, 716801 is retried again on a later restore, while 5 lands in
                // the delete branch.
                if (code == 528389 || (code >= 716800)) {
                    Log.d(TAG, "processRetryAddItem retry !!");
                    PaymentDBManager.updateRetryTargetRetryCount(context, paymentHeader.getTxId(), memberNo, ClientStatus.RTRY_RETRY_TARGET.getValue());
                } else {
                    // Code 0 rewrites the detail message and records CL500 with success. Any other
                    // code below 716800 except 528389 deletes the row, so it is never retried.
                    if (code == 0) {
                        clientStatusData.setDetailMessage("addItem success");
                        PaymentUtil.updateClientStatus(context, clientStatusData, ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS);
                    } else {
                        PaymentDBManager.deleteRetryTarget(context, paymentHeader.getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
                    }
                }
            }
        });

        return true;
    }

}
