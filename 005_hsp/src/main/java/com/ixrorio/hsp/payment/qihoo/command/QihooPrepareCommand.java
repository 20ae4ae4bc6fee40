/*
 * Drives the middle of a Qihoo purchase. run executes on a pool thread and asks the server to
 * prepare a transaction. Each failure ends in a single CL200 purchase callback. On success it
 * stores the txId in the shared current payment header, records CL200 success, closes the progress
 * dialog and opens the SDK pay screen with an Intent built by getPayIntent. mPayCallback receives
 * the SDK's JSON result. On payment success it records CL410, logs asynchronously, reopens the
 * dialog and queues QihooAddItemCommand with a receipt. Otherwise it reports failure or
 * cancellation. The payment header in PaymentStateManager is the state shared across these steps
 * and threads.
 */
package com.ixrorio.hsp.payment.qihoo.command;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooPrepareCommand implements Runnable {
    private final String TAG = "qihooPrepareCommand";

    final private Activity mActivity;

    public QihooPrepareCommand(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {
        PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
        ClientStatusData cs = new ClientStatusData(ph);

        try {
            HSPPaymentResult prepareResponse = ServerRequestManager.requestPrepare(ph, "");

            // 서버가 응답을 하지 않은 경우
            if (prepareResponse.getCode() == 528389) {
                // Code 528389 is checked before the success test and mapped to NO_RESPONSE with
                // code 528384 and the timeout message.
                cs.setDetailMessage("Server has responded incorrectly");
                PaymentUtil.runPurchaseCallback(cs,
                        ph.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        cs.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        null);
                // Returning here keeps the code-0 branch from also running.
                return;
            }

            if (prepareResponse.getCode() == 0) {
                long txId = prepareResponse.getTxId();
                // A zero txId is treated as a failed prepare, because both the SDK order id and
                // the later receipt's order_id are built from it.
                if (txId == 0) {
                    cs.setDetailMessage("prepareResponse txId is zero.");
                    PaymentUtil.runPurchaseCallback(cs,
                            ph.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.RESPONSE_FAIL,
                            524289,
                            cs.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null);
                    return;
                } else {
                    // set TransactionId
                    ph.setTxId(txId);
                }
                Log.d(TAG, "Prepare success txId:" + txId);
                // The header gets the txId before the status update, so the recorded CL200 success
                // carries the transaction id.
                cs.setHeader(ph);
                cs.setDetailMessage("Prepare success");
                PaymentUtil.updateClientStatus(mActivity.getApplicationContext(),
                        cs,
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.SUCCESS);

                Log.d(TAG, "Prepare success jsonInfos:" + prepareResponse.getJsonInfos());

                // The dialog is closed before the SDK screen opens; the pay callback reopens it
                // only on success.
                PaymentUtil.stopProgressDialog(mActivity);

                // If getPayIntent throws, for example when no access token is found, the outer
                // catch reports LIBRARY_EXCEPTION with 528387.
                if(prepareResponse.getJsonInfos() != null) {
                    Intent payIntent = getPayIntent(prepareResponse);
                    // The SDK's result comes back later through mPayCallback, not to this method.
                    Matrix.invokeActivity(mActivity, payIntent, mPayCallback);
                } else {
                    cs.setDetailMessage("qihooPrepareCommand exception pInfo is null");
                    PaymentUtil.runPurchaseCallback(cs,
                            ph.getProductId(),
                            ClientStatus.CL200_PREPARE_PURCHASE,
                            ClientStatusCode.LIBRARY_EXCEPTION,
                            528387,
                            cs.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null);
                }
            } else {
                // error 인 경우 서버 message 를 사용자 메시지로 전달
                String msg = prepareResponse.getMessage();
                // The server's message serves as both the detail message and the message shown to
                // the user.
                cs.setDetailMessage(msg);
                PaymentUtil.runPurchaseCallback(cs,
                        ph.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.RESPONSE_FAIL,
                        prepareResponse.getCode(),
                        msg,
                        msg,
                        null);
            }
        } catch (Exception e) {
            // Catches failures from the request, getPayIntent and the SDK launch alike.
            cs.setDetailMessage("qihooPrepareCommand exception");
            PaymentUtil.runPurchaseCallback(cs,
                    ph.getProductId(),
                    ClientStatus.CL200_PREPARE_PURCHASE,
                    ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,
                    cs.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.exception"),
                    e);
        }
    }

    /**
     * The callback uses ResourceUtil's activity and context rather than mActivity, and reads the
     * header again from PaymentStateManager when the result arrives.
     */
    private IDispatcherCallback mPayCallback = new IDispatcherCallback() {

        @Override
        public void onFinished(String data) {
            Log.d(TAG, "mPayCallback, data is " + data);

            try {
                // Malformed data, or a missing error_code or error_msg, throws JSONException. That
                // is only printed below, so no purchase callback fires for it.
                JSONObject jsonRes = new JSONObject(data);

                // error_code 0: 支付成功, -1: 支付取消, 1: 支付失败, -2: 支付进行中
                int errorCode = jsonRes.getInt("error_code");
                String errorMsg = jsonRes.getString("error_msg");

                PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
                final ClientStatusData clientStatusData = new ClientStatusData(ph);

                if (errorCode == 0) { // 支付成功
                    clientStatusData.setDetailMessage("360 purchase success.");
                    // CL410 success is recorded before the item is granted; the grant result comes
                    // later from QihooAddItemCommand under CL500.
                    PaymentUtil.updateClientStatus(ResourceUtil.getContext(),
                            clientStatusData,
                            ClientStatus.CL410_FINISH_PURCHASE,
                            ClientStatusCode.SUCCESS);

                    // 비동기 호출
                    HSPThreadPoolManager.execute(new Runnable() {

                        @Override
                        public void run() {
                            // 행동로그 기록
                            ServerRequestManager.writeLog(clientStatusData);
                        }
                    });

                    // The dialog is reopened for the add-item request that follows.
                    PaymentUtil.showProgressDialog(ResourceUtil.getActivity(),
                            ResourceUtil.getString("hsp.payment.msg.processing"));

                    // For example, product "p1", member number 77 and txId 9001 yield a JSON
                    // object with product_id "p1", app_user_id "77" and order_id "9001".
                    Map<String, Object> receiptInfoMap = new HashMap<String, Object>();
                    receiptInfoMap.put("product_id", ph.getProductId());
                    receiptInfoMap.put("app_user_id", String.valueOf(HSPCore.getInstance().getMemberNo()));
                    receiptInfoMap.put("order_id", String.valueOf(ph.getTxId()));
                    String receiptInfo = PaymentUtil.makeJSONString(receiptInfoMap);

                    // QihooAddItemCommand Thread 생성
                    Runnable command = new QihooAddItemCommand(
                            ResourceUtil.getActivity(),
                            receiptInfo);

                    // QihooAddItemCommand clears the current header when it finishes.
                    HSPThreadPoolManager.execute(command); // QihooAddItemCommand 실행

                } else if (errorCode == 1) { // 支付失败
                    // Failure (1) and in-progress (-2) are both reported as CL400 RESPONSE_FAIL
                    // with 528387, showing the SDK's own message to the user.
                    clientStatusData.setDetailMessage("360 Error code : " + errorCode + ", msg : " + errorMsg);
                    PaymentUtil.runPurchaseCallback(clientStatusData,
                            ph.getProductId(),
                            ClientStatus.CL400_PREPAY_PURCHASE,
                            ClientStatusCode.RESPONSE_FAIL,
                            528387,
                            clientStatusData.getDetailMessage(),
                            errorMsg,
                            null);
                } else if (errorCode == -1) { // 取消支付
                    clientStatusData.setDetailMessage("360 User cancel action");
                    // The cancel status is taken from the header's current status rather than a
                    // fixed stage.
                    PaymentUtil.runPurchaseCallback(clientStatusData,
                            ph.getProductId(),
                            ClientStatus.getClientStatus(ph.getStatus()),
                            ClientStatusCode.USER_CANCELED,
                            524296,
                            clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"),
                            null);
                    // Only the cancel branch records a purchase result here.
                    PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);

                } else if (errorCode == -2) { // 支付进行中
                    clientStatusData.setDetailMessage("360 Being processed Error code : " + errorCode + ", msg : " + errorMsg);

                    PaymentUtil.runPurchaseCallback(clientStatusData,
                            ph.getProductId(),
                            ClientStatus.CL400_PREPAY_PURCHASE,
                            ClientStatusCode.RESPONSE_FAIL,
                            528387,
                            clientStatusData.getDetailMessage(),
                            errorMsg,
                            null);
                } else {

                    // Unrecognised codes get the generic exception message instead of the SDK's
                    // text.
                    clientStatusData.setDetailMessage("360 Unknown Error code : " + errorCode + ", msg : " + errorMsg);
                    PaymentUtil.runPurchaseCallback(clientStatusData,
                            ph.getProductId(),
                            ClientStatus.CL400_PREPAY_PURCHASE,
                            ClientStatusCode.RESPONSE_FAIL,
                            528387,
                            clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            null);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Builds the Intent that opens the SDK pay screen. It combines the screen orientation, the
     * server's product data in jsonInfos, the logged-in member and the prepared transaction.
     */
    private Intent getPayIntent(HSPPaymentResult prepareResponse) {
        Bundle bundle = new Bundle();
        Configuration cf = mActivity.getResources().getConfiguration();
        int ori = cf.orientation; //获取屏幕方向
        boolean bScreenLandscape = false;
        // Only landscape maps to true; portrait or an undefined orientation sends false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            bScreenLandscape = true;
        }

        bundle.putBoolean("screen_orientation", bScreenLandscape);

        String jsonInfos = prepareResponse.getJsonInfos();
        Map<String, Object> jsonMap;
        // jsonInfos is parsed into a map; price and productName are read from it below.
        jsonMap = SimpleJsonParser.json2Map(jsonInfos);
        Map<String, Object> data = Collections.unmodifiableMap(jsonMap);

        String accessToken = null;
        // The stored OAuth token is a JSON string whose "360" key holds the access token. If it is
        // empty, unparsable or lacks that key, accessToken stays null.
        String qihooData = HSPLoginService.getOAuthAccessToken();
        Log.d(TAG, "ACCESS_TOKEN, data is " + (TextUtils.isEmpty(qihooData) ? "empty" : "present"));
        if (!TextUtils.isEmpty(qihooData)) {
            try {
                JSONObject qihooToken = new JSONObject(qihooData);
                accessToken = qihooToken.getString("360");
            } catch (JSONException e) {
                Log.d(TAG, "JSONException " + e.getLocalizedMessage());
            }
        }

        // The exception propagates to run's catch, so the pay screen is never opened without a
        // token.
        if(accessToken == null) throw new IllegalArgumentException("360 accessToken is null");

        Log.d(TAG, "data, data is " + data);
        Log.d(TAG, "getMemberNo, data is " + HSPLoginService.getMemberNo());
        Log.d(TAG, "getMemberIDPUserID, data is " + HSPLoginService.getMemberIDPUserID());
        Log.d(TAG, "getMemberNickname, data is " + HSPLoginService.getMemberNickname());

        bundle.putString("access_token", accessToken);
        bundle.putString("qihoo_user_id", HSPLoginService.getMemberIDPUserID());
        // The price is truncated before scaling. For example, "12.5" becomes 12.5, then 12, then
        // 1200, sent as "1200". A missing price makes Double.valueOf throw, which also ends in
        // run's catch.
        bundle.putString("amount", String.valueOf(Double.valueOf((String)data.get("price")).intValue() * 100));
        bundle.putString("rate", "1");
        bundle.putString("product_name", (String) data.get("productName"));
        bundle.putString("product_id", prepareResponse.getProductId());
        // The server's return URL is passed as the SDK's notify URI.
        bundle.putString("notify_uri", prepareResponse.getReturnUrl());
        bundle.putString("app_name", AppUtil.getDefaultAppName(mActivity));
        bundle.putString("app_user_name", HSPLoginService.getMemberNickname());
        bundle.putString("app_user_id", String.valueOf(HSPCore.getInstance().getMemberNo()));
        // Matches the order_id the pay callback later puts into the receipt, since both come from
        // the same txId.
        bundle.putString("app_order_id", String.valueOf(prepareResponse.getTxId()));

        String[] payTypes = {"zfb", "JCARD", "QIHUCARD", "MOBILE_CARD","CREDIT_QUICKPAY", "360bi", "QIHUCARD"};
        bundle.putStringArray("pay_type_definition", payTypes);

        bundle.putInt("function_code", 2);

        // Targets the SDK's ContainerActivity; run launches it through Matrix.invokeActivity with
        // mPayCallback.
        Intent itPay = new Intent(mActivity, ContainerActivity.class);
        itPay.putExtras(bundle);

        return itPay;
    }
}
