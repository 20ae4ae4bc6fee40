/*
 * Routes each payment result back to the client callback that started it. addCallback takes a
 * client transaction number from PaymentStateManager and stores a small map (API type, Activity,
 * callback) in CacheManager under that number. processCallback later finds that map through the
 * result header's clientTxNo. For purchases and redeems it then records the outcome and posts a
 * status report to the server. It stops the progress dialog, may show a result dialog, and hands
 * the result to respondApiCallback, which calls the client and then removes the map entry. The
 * static alertDialog carries the last shown dialog between calls.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.HSPBip;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.model.CallbackObject;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief 클라이언트 콜백 처리 로직을 관리한다.
 * 
 */
public class CallbackManager {

    private static final String TAG = "CallbackManager";

    /** 구매 결과를 알리는 다이얼로그를 보유한다. */
    private static AlertDialog alertDialog = null;

    /**
     * Returns false without reaching any client code when callbackObj, its header, the cached map
     * for the header's clientTxNo, or the stored callback is null. Otherwise it returns true once
     * dispatch is queued. The lookup by clientTxNo is why addCallback must have run with the same
     * number before the result arrives.
     */
    public static boolean processCallback(CallbackObject callbackObj) {
        if (callbackObj == null) {
            Log.e(TAG, "callbackObj is null.");
            return false;
        }

        PaymentHeader header = callbackObj.getPaymentHeader();

        Log.d(TAG, "PaymentHeader=" + header);
        if (header == null) {
            // 결제 오류
            Log.e(TAG, "header is null.");
            return false;
        }

        /*
         *  구매 요청을 할 때, 액티비티, 콜백, 기타 정책 정보들을 요청하는 시점에 매핑을 해 놓은 상태이므로,
         *  결과가 리턴될 때 콜백정보를 더욱 신뢰 할 수 있다.
         */
        Map<Integer, Object> callbackMap = CacheManager.getCallback(header.getClientTxNo());
        if (callbackMap == null) {
            // 결제 오류
            Log.e(TAG, "callbackMap is null.");
            return false;
        }

        // Keys 2 and 3 follow the layout written by addCallback (1 API type, 2 Activity, 3
        // callback). The Activity may be null, because addCallback accepts a null activity.
        Activity activity = (Activity) callbackMap.get(2);
        Object callback = callbackMap.get(3);

        ClientApiType type = (ClientApiType) callbackMap.get(1);
        
        Log.d(TAG, "processcallback - API Type : " + type.name());
        Log.d(TAG, "processCallback - ClientTxNo : " + header.getClientTxNo());

        if (callback == null) {
            // 결제 오류
            Log.e(TAG, "callback is null.");
            return false;
        }

        // Only a nonzero error code gets this treatment. When a Throwable is attached, its stack
        // trace is appended to the message before the length check below, so the trace counts
        // toward the limit.
        if (callbackObj.getErrorCode() != 0) {
            Throwable tr = callbackObj.getThrowable();
            if (tr != null) {
                callbackObj.setErrorMessage(callbackObj.getErrorMessage() + PaymentUtil.getStackTrace(tr));
                if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                    HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                                    "LINEGAME_STABILITY_LOGIN_FAILED", Integer.toString(callbackObj.getErrorCode()));
                }
            }

            String errorMessage = callbackObj.getErrorMessage();
            if (callbackObj.getErrorMessage() != null) {
                Log.e(TAG, callbackObj.getErrorCode() + " : " + callbackObj.getErrorMessage());
                // A message over 1000 characters is cut to its first 990. For example, a
                // 1500-character message with trace becomes 990 characters, while one of exactly
                // 1000 is left as is.
                int maxLength = 1000;
                if (errorMessage.length() > maxLength) {
                    callbackObj.setErrorMessage(errorMessage.substring(0, maxLength - 10));
                    if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                        HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                                        "LINEGAME_STABILITY_LOGIN_FAILED", Integer.toString(callbackObj.getErrorCode()));
                    }
                }
            } else {
                Log.e(TAG, callbackObj.getErrorCode() + " : " + "callbackObj.getErrorMessage() is null");
            }
        }

        // The branch is chosen from the header's API type, not the type stored under key 1. Only
        // PURCHASE and REDEEM results update PaymentStateManager's purchase result and send client
        // status to the server.
        if (header.getApiType() == ClientApiType.PURCHASE || header.getApiType() == ClientApiType.REDEEM) {
            if (callbackObj.getPaymentHeader() != null) {
                setPurchaseResult(callbackObj.getErrorCode());

                // 구매 결과를 전송한다.
                sendClientStatus(callbackObj.getPaymentHeader(), callbackObj.getErrorCode(), callbackObj.getErrorMessage());

                if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                    HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR,
                                                    "LINEGAME_STABILITY_LOGIN_FAILED", Integer.toString(callbackObj.getErrorCode()));
                }
            }
        }

        // The progress dialog is stopped before any alert or client callback, so neither appears
        // over a spinner from this flow.
        PaymentUtil.stopProgressDialog(activity);

        // Alert Dialog를 띄운다.
        if (callbackObj.isShowAlert() && activity != null) {
            // The result dialog needs both the object's show flag and a non-null Activity, since
            // the dialog is built on that Activity.
            showAlertDialog(activity, callbackObj.getAlertMessage(), callbackObj.getErrorCode());
        }

        // Client callback 처리
        respondApiCallback(header.getClientTxNo(), header.getApiType(), callbackObj.getResponse(), callbackObj.getErrorCode(),
                           callbackObj.getErrorMessage(), activity, callback);

        // The client callback itself runs later inside a Runnable. For API types other than
        // PURCHASE and REDEEM, or a PURCHASE with no Activity, it is never called, even though
        // true is returned.
        return true;
    }

    /**
     * @brief 클라이언트 콜백을 추가한다.
     * 
     * @param activity
     *            작업 수행 Activity
     * @param apiType
     *            구매 API 타입
     * @param callback
     *            클라이언트 콜백
     * @return clientTxNo 클라이언트 거래번호
     */
    public static long addCallback(Activity activity, ClientApiType apiType, Object callback) {
        // With a null activity the number stays 0. Every such registration then shares key 0 in
        // CacheManager, and each one replaces the one before it.
        long clientTxNo = 0;

        if (activity != null) {
            // The number comes from a counter saved in SharedPreferences and raised on each call.
            // For example, a stored 41 yields 42, and 42 is saved.
            clientTxNo = PaymentStateManager.getClientTxNo(activity.getApplicationContext());
        }

        // 1: API 타입, 2: Activity, 3: 클라이언트 콜백
        Map<Integer, Object> callbackMap = new HashMap<Integer, Object>();
        callbackMap.put(1, apiType);
        callbackMap.put(2, activity);
        callbackMap.put(3, callback);
        CacheManager.addCallback(clientTxNo, callbackMap);

        Log.d(TAG, "Add Client Transaction No : " + clientTxNo);

        return clientTxNo;
    }

    /**
     * @brief 구매 작업의 결과를 설정한다.
     * 
     * @param errorCode
     *            에러코드
     */
    private static void setPurchaseResult(int errorCode) {
        // Code 0 maps to SUCCESS and code 524296 maps to NONE, the same value makePaymentHeader
        // sets at the start. Every other code maps to FAIL.
        if (errorCode == 0) {
            Log.d(TAG, "processCallback - Purchase : Success");
            PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.SUCCESS);
        } else if (errorCode == 524296) {
            Log.d(TAG, "processCallback - Purchase : Canceled");
            PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.NONE);
        } else {
            Log.d(TAG, "processCallback - Purchase : Fail");

            PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.FAIL);
        }
    }

    /**
     * @brief 콜백 Context에 응답을 반환한다.
     * 
     * @param apiType
     *            API 타입
     * @param response
     *            응답 정보
     * @param errorCode
     *            에러코드
     * @param activity
     *            액티비티
     * @param callback
     *            클라이언트 콜백
     */
    private static void respondApiCallback(final long clientTxNo, ClientApiType apiType, Object response, int errorCode,
                                           String errorMessage, final Activity activity, final Object callback) {

        // 구매 연동에서만 Activity가 null이 되서는 안된다.
        final HSPResult hspResult = HSPResult.getResult("Payment", errorCode, errorMessage);

        // A PURCHASE without an Activity returns here. The callback is not called, its
        // CacheManager entry is not removed, and the processing flag is not cleared by this
        // method.
        if (apiType == ClientApiType.PURCHASE && activity == null) {
            Log.e(TAG, "respondApiCallback activity is null.");
            return;
        }

        switch (apiType) {
        case PURCHASE:
            UiThreadUtil.runOnUiThread(new Runnable() {
                public void run() {
                    // For the Google Checkout store, the timer armed by
                    // PaymentStateManager.startTimer is cancelled first, so its NO_RESPONSE
                    // timeout task does not also report after a real result.
                    if (CacheManager.getStoreId().equals(StoreId.GOOGLE_CHECKOUT.getValue())) {
                        PaymentStateManager.cancelTimer();
                    }
                    ((HSPPayment.PurchaseCB) callback).onPurchase(hspResult, activity);
                    // Removal and clearing of the processing flag come after the client call. If
                    // onPurchase throws, the entry and the flag stay as they were.
                    CacheManager.removeCallback(clientTxNo);
                    PaymentStateManager.setProcessingPurchase(false);
                }
            });
            break;
        case REDEEM:
            UiThreadUtil.runOnUiThread(new Runnable() {
                public void run() {
                    if (CacheManager.getStoreId().equals(StoreId.GOOGLE_CHECKOUT.getValue())) {
                        PaymentStateManager.cancelTimer();
                    }
                    ((HSPPayment.HSPRedeemCB) callback).onRedeem(hspResult);
                    CacheManager.removeCallback(clientTxNo);
                    PaymentStateManager.setProcessingPurchase(false);

                }
            });
            break;
        // Other API types get no callback, and their entry is left in CacheManager.
        default:
            break;
        }
    }

    /**
     * @brief 구매 정보 전송
     * 
     * @param paymentHeader
     *            구매 거래 기본 정보
     */
    private static void sendClientStatus(PaymentHeader paymentHeader, int errorCode, String errorMessage) {
        // Status is sent only when CacheManager holds ClientStatusData for this clientTxNo. Its
        // detail becomes "code, message", for example "0, null" on success with no message.
        final ClientStatusData clientStatusData = CacheManager.getClientStatusData(paymentHeader.getClientTxNo());
        if (clientStatusData != null) {
            clientStatusData.setDetailMessage(errorCode + ", " + errorMessage);
            Log.d(TAG, "clientStatusData:" + clientStatusData.toString());

            // The server request runs on HSPThreadPoolManager instead of the calling thread.
            // clientStatusData is final so the Runnable can capture it.
            HSPThreadPoolManager.execute(new Runnable() {
                public void run() {
                    ServerRequestManager.sendClientStatus(clientStatusData);
                }
            });
        }
    }

    /**
     * @brief 구매 결과를 알리는 다이얼로그를 보여 준다.
     * 
     * @param activity
     *            현재 다이얼로그를 보여줄 Activity
     * @param message
     *            플랫폼에서 내려오는 메시지
     * @param errorCode
     *            에러코드
     */
    private static void showAlertDialog(final Activity activity, final String message, final int errorCode) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                StringBuffer sb = new StringBuffer();
                Log.d(TAG, "AlertDialog " + CacheManager.getStoreId() + ":" + errorCode);
                // Mycard failures, the KN market code and successes show only the message. All
                // other cases append the code, so "Failed" with code 7 appears as "Failed(7)".
                if (StoreId.MYCARD.getValue().equalsIgnoreCase(CacheManager.getStoreId()) && errorCode != 0) {
                    sb.append(message);
                } else if ("KN".equals(HSPCore.getInstance().getConfiguration().getMarketCode())
                           || errorCode == 0) {
                    sb.append(message);
                } else {
                    sb.append(message).append("(").append(errorCode).append(")");
                }

                Log.d(TAG, "AlertDialog start.");

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                        .setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"))
                        .setMessage(sb.toString())
                        .setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"),
                                           new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int whichButton) {
                                                   dialog.dismiss();
                                               }
                                           });

                // GoogleCheckout의 경우 Back Key로도 다이얼로그를 닫을 수 있도록 한다.
                if (StoreId.GOOGLE_CHECKOUT.getValue().equalsIgnoreCase(CacheManager.getStoreId()) == true) {
                    dialog.setCancelable(true);
                } else {
                    dialog.setCancelable(false);
                }

                // A result dialog still showing is cancelled before the new one is shown, so at
                // most one dialog from this class is open at a time. The static field then keeps
                // the new one.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.cancel();
                    Log.d(TAG, "AlertDialog finished.");
                }

                alertDialog = dialog.show();
            }
        });
    }
}
