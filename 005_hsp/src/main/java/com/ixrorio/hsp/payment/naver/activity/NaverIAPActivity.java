/*
 * Hosts the Naver in-app payment screen on top of NIAPActivity, working from the current payment
 * header in PaymentStateManager. onCreate reads the app code, key and price from the launching
 * intent and stops unless the transaction id is positive. It then calls initialize and asks the
 * user to confirm before requestPayment. SDK callbacks follow: a payment sequence is stored as
 * reserved status data, and completion records success and hands the result to NaverAddItemCommand
 * on the thread pool. Errors and cancels finish the activity. onDestroy reports a user cancel if
 * no purchase result was set, then clears the current header.
 */
package com.ixrorio.hsp.payment.naver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.naver.command.NaverAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nhn.android.appstore.iap.payment.NIAPActivity;
import com.nhn.android.appstore.iap.result.NIAPResult;

import java.util.HashMap;
import java.util.Map;

public class NaverIAPActivity extends NIAPActivity {

    private static final String TAG = "NaverIAPActivity";


    /**
     * Set to this activity in onCreate; the dialog listeners and SDK callbacks use it to finish
     * the screen.
     */
    private Activity mActivity = null;
    private String mAppCode;
    private String mIapKey;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));

        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData data = new ClientStatusData(header);
        long txId = header.getTxId();
        final String productId = header.getProductId();

        try {
            mAppCode = getIntent().getStringExtra("appCode");
            mIapKey = (String) getIntent().getStringExtra("iapKey");
            // Price defaults to 0 when the intent has no "price" extra.
            final int price = getIntent().getIntExtra("price",0);

            // With no usable id the failure is reported and the screen closes before initialize is
            // called.
            if ( txId <= 0 ) {
                data.setDetailMessage("Not found txId");
                PaymentUtil.runPurchaseCallback(data, header.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                        528387,data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
                mActivity.finish();
                return;
            }

            initialize(mAppCode, mIapKey);

            // Written before the user confirms, so a CL300 success marks reaching the request
            // stage, not a completed payment.
            PaymentUtil.updateClientStatus(getApplicationContext(), data, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS);

            AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                    .setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase"))
                    .setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // The transaction id goes to requestPayment as text; productId and
                            // price come from the header and intent read above.
                            requestPayment(productId, price, String.valueOf(txId));
                        }
                    }).setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
                        // Declining or backing out only finishes the activity; onDestroy then
                        // reports the cancellation if no purchase result was set.
                        public void onClick(DialogInterface dialog, int whichButton) {
                            /* User clicked Cancel */
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            mActivity.finish();
                        }
                    });
            dialog.show();
        } catch (Exception e) {
            Log.e(TAG,"onCreate Exception",e);
            data.setDetailMessage("NaverIAPActivity exception");
            PaymentUtil.runPurchaseCallback(data, header.getProductId(),ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
            mActivity.finish();
        }
    }

    public void onPaymentCompleted(NIAPResult niapResult) {
        Log.d(TAG, "onItemPurchaseComplete called.");

        final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        final ClientStatusData data = new ClientStatusData(header);
        data.setDetailMessage("Naver purchase success.");

        // The success status is recorded before item delivery starts, so it reflects the store
        // payment alone.
        PaymentUtil.updateClientStatus(ResourceUtil.getContext(), data, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);

        // Sends the status log on the thread pool so the server call does not run on this
        // callback's thread.
        HSPThreadPoolManager.execute( new Runnable() {
            @Override
            public void run() {
                ServerRequestManager.writeLog(data);
            }
        });

        try {
            PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
            // Item delivery runs on the thread pool with the SDK result; the progress dialog shown
            // just before is not closed in this method.
            Runnable addItemCommand = new NaverAddItemCommand(mActivity, niapResult);
            HSPThreadPoolManager.execute(addItemCommand);
        } catch (Exception e) {
            // If the command cannot start, a receipt hash is built from the member number, a fixed
            // string and the transaction id and attached to the failure report. For example,
            // member 12 with txId 345 hashes "12", then that string, then "345".
            String receiptMD5 = SecurityUtil.makeMD5(""+header.getMemberNo()+ "RECEIPT_SALT_PLACEHOLDER" +header.getTxId());
            data.setReceipt(receiptMD5);
            data.setDetailMessage("Cannot start addItem");
            PaymentUtil.runPurchaseCallback(data, header.getProductId(),ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                    data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
            mActivity.finish();
        }
    }

    public void onReceivedProductInfos(NIAPResult niapResult) {
        Log.d(TAG, "onReceivedProductInfos " + niapResult.getResult());
    }

    public void onReceivedPaymentSeq(NIAPResult niapResult) {
        Log.d(TAG, "onReceivedPaymentSeq " + niapResult.getResult());

        // Only paymentSeq is kept from the SDK result, and the cast expects a string value. For
        // example, {"paymentSeq":"A1","other":1} becomes the reserved JSON {"paymentSeq":"A1"}.
        Map<String, Object> resultMap = SimpleJsonParser.json2Map(niapResult.getResult());
        Map<String, Object> reservedMap = new HashMap<String, Object>();
        reservedMap.put("paymentSeq", (String) resultMap.get("paymentSeq"));
        String res = PaymentUtil.makeJSONString(reservedMap);

        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData reserveData = new ClientStatusData(header);
        reserveData.setReserved(res);
        reserveData.setDetailMessage("Naver Apps Purchasing... "+res);
        PaymentUtil.updateClientStatus(ResourceUtil.getContext(), reserveData, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS);
    }

    public void onReceivedReceipt(NIAPResult niapResult) {
        Log.d(TAG, "onReceivedReceipt " + niapResult.getResult());
    }

    public void onPaymentCanceled(NIAPResult niapResult) {
        Log.d(TAG, "onPaymentCanceled " + niapResult.getResult());
        // Only finishes; the cancel report comes from onDestroy when no purchase result is set.
        mActivity.finish();
    }

    /**
     * Reports a payment failure unless the error code is ERS001.
     */
    public void onError(NIAPResult niapResult) {
        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData data = new ClientStatusData(header);

        try {
            Log.d(TAG,"onError : " + niapResult.getResult());

            Map<String, Object> resultMap = SimpleJsonParser.json2Map(niapResult.getResult());
            // For ERS001 nothing is reported and the activity stays open.
            if ( !"ERS001".equals(resultMap.get("code")) ) {
                data.setDetailMessage("Naver onError value : "+niapResult.getResult());
                // The SDK's own "message" field is shown to the user as the alert text.
                PaymentUtil.runPurchaseCallback(data, header.getProductId(),ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387,
                        data.getDetailMessage(), (String)resultMap.get("message"), null);
                mActivity.finish();
            }

        } catch (Exception e) {
            // A parse failure, or anything thrown while reporting, is reported with the
            // exception's message as the alert text, and the screen closes.
            Log.e(TAG,"onError Exception", e);
            data.setDetailMessage("Naver onError value : "+niapResult.getResult());
            PaymentUtil.runPurchaseCallback(data, header.getProductId(),ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387,
                    data.getDetailMessage(), e.getMessage(), null);
            mActivity.finish();
        }
    }

    /**
     * Exceptions thrown by the superclass on resume are logged and swallowed.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Log.e(TAG, "onResume Exception", e);
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            Log.e(TAG, "onPause Exception", e);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData data = new ClientStatusData(header);
        data.setDetailMessage("User cancel action");
        PaymentStateManager.PurchaseResult result = PaymentStateManager.getPurchaseResult();
        // Reports a cancel only when no purchase result has been set. The status stored on the
        // header is reused, so the report keeps the stage that was reached.
        if ( result == PaymentStateManager.PurchaseResult.NONE )
            PaymentUtil.runPurchaseCallback(data, header.getProductId(),ClientStatus.getClientStatus(header.getStatus()), ClientStatusCode.USER_CANCELED, 524296,
                    data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
        // Clears the current header last, after the cancel report above has used it.
        PaymentStateManager.setCurrentPaymentHeader(null);
    }
}
