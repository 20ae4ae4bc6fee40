/*
 * Runs the T Store payment step of a purchase as a translucent view. On creation it sends a
 * payment request through the plugin held by TStorePurchase. The product comes from the current
 * payment header, and appid comes from the view's URI. The plugin callback either records the
 * finished purchase and starts TStoreAddItemCommand on the thread pool under HSPInternalState's
 * lock, or reports a failure through PaymentUtil.runPurchaseCallback. Most paths end in
 * closeTStoreIAPView. onClose reports a user cancel when PaymentStateManager still has no purchase
 * result, then clears the current payment header.
 */
package com.ixrorio.hsp.payment.tstore;

import android.os.Bundle;

import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStoreAddItemCommand;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.util.StringUtil;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T Store 구매 프로세스를 담당하는 구매 관련 UI<BR>
 * T Store 구매 완료 후 상품 수여를 처리함<BR>
 */
public class TStoreIAPView extends ContentViewContainer {
    private static final String TAG = "TStoreIAPView";
    /** T Store 결제를 진행할 제품 아이디 */
    private String mProductId = null;
    /** T Store application id */
    private String mAppId = null;
    
    /** 상품명 */
    private String mProductName = null;

    /**
     * 생성자
     * @param uri HSPUiUri
     */
    public TStoreIAPView(HSPUiUri uri) {
        super(uri);
        setView( ResourceUtil.getLayout("hsp_payment_translucent") );
        
        // appid is later placed in the payment request and handed to the add-item command. The
        // product id is not read from the URI but from PaymentStateManager's current header. That
        // header must therefore be set before this view is constructed.
        mAppId = uri.getParameter("appid");
        mProductName = uri.getParameter("product_name");
        
        // 구매 진행 중인 제품정보를 가져옴
        mProductId = PaymentStateManager.getCurrentPaymentHeader().getProductId();
    }

    /**
     * T Store 결제 요청
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate called." );
        
        // The plugin takes its payment parameters as one string, so appid and product_id are
        // joined by StringUtil.makeParamString. The map is a HashMap, so this code fixes no order
        // for the two keys.
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("appid", mAppId);
        paramsMap.put("product_id", mProductId);   // 상품아이디

        String parameter = StringUtil.makeParamString(paramsMap);
        
        Log.d(TAG, "TStorePurchase sendPaymentRequest called. parameter : " + parameter);
        // sendPaymentRequest returns this Bundle at once, while the result arrives later through
        // the callback. A null Bundle means the request did not start, which is checked after the
        // call.
        Bundle req = null;
        
        /* 결제요청 수행 */
        req = TStorePurchase.getInstance().getPlugin().sendPaymentRequest(parameter, new IapPlugin.RequestCallback() {
            /* 응답을 통한 결과 수신 */
            public void onResponse(IapResponse data) {
                // The header is read again when the response arrives rather than captured in
                // onCreate, so the report goes against whatever header is current at that moment.
                // The progress dialog is closed first, so it is gone on every path below.
                PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
                DialogManager.closeProgressDialog();
                PaymentStateManager.setShowingProgressDialog(false);
                // A null response or an empty body skips parsing and goes to the else branch. That
                // branch reports RESPONSE_FAIL at CL400_PREPAY_PURCHASE.
                if(data != null && data.getContentLength() > 0) {
                    String code = "";
                    try {
                        // The body must be an object whose "result" object holds "code", and on
                        // success also "receipt" and "txid". If any of these is missing, a
                        // JSONException goes to the catch below. That catch prints the trace and
                        // closes the view without running a purchase callback.
                        JSONObject rootObject = new JSONObject(data.getContentToString());
                        JSONObject resultObject = rootObject.getJSONObject("result");
                        code = resultObject.getString("code");
                        // Only the exact code "0000" is treated as a completed purchase. Every
                        // other code, including "9100", takes the else branch.
                        if(code.equals("0000")) {
                            // 구매 성공, 아이템 수여 요청
                            // 결제 결과 데이터
                            String receipt = resultObject.getString("receipt");

                            // 결제 트랜잭션 아이디
                            String txid = resultObject.getString("txId".toLowerCase());
                            // 결제 성공 로그 기록
                            clientStatusData.setDetailMessage("TStore purchase success.");
                            // The T Store txid becomes the status data and the receipt is stored
                            // with it. updateClientStatus records CL410_FINISH_PURCHASE with
                            // SUCCESS. writeLog runs on the thread pool, so this callback does not
                            // wait for that server request. clientStatusData is used inside the
                            // anonymous Runnable, so it is never reassigned.
                            clientStatusData.setData(txid);
                            clientStatusData.setReceipt(receipt);
                            PaymentUtil.updateClientStatus(ResourceUtil.getContext(), clientStatusData, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);
                            HSPThreadPoolManager.execute(new Runnable() {
                                public void run() {
                                    ServerRequestManager.writeLog(clientStatusData);
                                }
                            });
                            Log.d(TAG, clientStatusData.getDetailMessage());
                            
                            try {
                                // The lock is taken before the dialog and the command start. The
                                // failure path below releases it through closeTStoreIAPView, which
                                // calls HSPInternalState.unlock.
                                HSPInternalState.lock();
                                // 아이템 수여 중 다이얼로그 표시
                                PaymentUtil.showProgressDialog(
                                        ResourceUtil.getActivity(),
                                        ResourceUtil.getString("hsp.payment.msg.processing")
                                );
                                // addItem 시도
                                Runnable command = new TStoreAddItemCommand(mAppId, receipt, txid);
                                // The command gets appid, receipt and txid, the same values just
                                // logged. Only an exception thrown while scheduling it is caught
                                // here.
                                HSPThreadPoolManager.execute( command );
                            } catch (Exception e) {
                                // When add-item cannot be started, the status data is replaced by
                                // an MD5 digest. The digest is built from the header's member
                                // number, a fixed string and the header's tx id. The failure is
                                // then reported as CL500_ADD_ITEM with LIBRARY_EXCEPTION, carrying
                                // the exception.
                                clientStatusData.setData(SecurityUtil.
                                                         makeMD5(
                                                                 paymentHeader.getMemberNo() +
                                                                 "<PAYMENT_SALT>" +
                                                                 paymentHeader.getTxId()
                                                         ));
                                clientStatusData.setDetailMessage("Cannot start addItem");
                                PaymentUtil.runPurchaseCallback(
                                    clientStatusData, 
                                    paymentHeader.getProductId(), 
                                    ClientStatus.CL500_ADD_ITEM, 
                                    ClientStatusCode.LIBRARY_EXCEPTION, 
                                    528387,
                                    clientStatusData.getDetailMessage(),
                                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                                    e
                                );
                                // Closing here releases the lock taken at the top of this try and
                                // drops the dialog shown inside it.
                                closeTStoreIAPView();
                            }
                        }
                        else {
                            // 결제가 성공이 아니면 결제 프로세스 종료 후 콜백 실행
                            if(code.equals("9100")) {
                                // A cancel is only logged and no callback is run in this branch.
                                // onClose runs a USER_CANCELED callback whenever the purchase
                                // result is still NONE.
                                Log.d(TAG, "user canceled purchase : product ID " + paymentHeader.getProductId());
                            } else {
                                // The server's "message" is added to the detail message. If that
                                // key is missing, the JSONException catch handles it instead.
                                clientStatusData.setDetailMessage("TStore onResponse code:" + code + " msg:" + resultObject.getString("message") );
                                PaymentUtil.runPurchaseCallback(
                                    clientStatusData, 
                                    paymentHeader.getProductId(), 
                                    ClientStatus.CL400_PREPAY_PURCHASE, 
                                    ClientStatusCode.RESPONSE_FAIL, 
                                    528387,
                                    clientStatusData.getDetailMessage(), 
                                    ResourceUtil.getString("hsp.payment.err.msg.exception"), 
                                    null
                                );
                            }
                            // The view closes for both the cancel code and every other failure
                            // code.
                            closeTStoreIAPView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        closeTStoreIAPView();
                    }
                }
                else {
                    // 결제가 성공이 아니면 결제 프로세스 종료 후 콜백 실행
                    clientStatusData.setDetailMessage("TStore onResponse() response data is null");
                    PaymentUtil.runPurchaseCallback(
                        clientStatusData, 
                        paymentHeader.getProductId(), 
                        ClientStatus.CL400_PREPAY_PURCHASE, 
                        ClientStatusCode.RESPONSE_FAIL, 
                        528387,
                        clientStatusData.getDetailMessage(), 
                        ResourceUtil.getString("hsp.payment.err.msg.exception"), 
                        null
                    );
                    closeTStoreIAPView();
                }
            }

            /* 서버에서 결과를 수신하지 못할경우 처리 */
            public void onError(String identifier, String code, String msg){
                
                // onError always reports RESPONSE_FAIL at CL400_PREPAY_PURCHASE. If building or
                // running that report throws, the catch reports LIBRARY_EXCEPTION with the
                // exception instead. The view closes in either case.
                PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
                try {
                    // 결제가 성공이 아니면 결제 프로세스 종료 후 콜백 실행
                    Log.d(TAG, "onError() identifier:" + identifier + " code:" + code + " msg:" + msg );
                    clientStatusData.setDetailMessage("TStore onError identifier:" + identifier + " code:" + code + " msg:" + msg );
                    PaymentUtil.runPurchaseCallback(
                        clientStatusData, 
                        paymentHeader.getProductId(), 
                        ClientStatus.CL400_PREPAY_PURCHASE, 
                        ClientStatusCode.RESPONSE_FAIL, 
                        528387,
                        clientStatusData.getDetailMessage(), 
                        ResourceUtil.getString("hsp.payment.err.msg.exception"), 
                        null
                    );
                }
                catch (Exception e) {
                    Log.e(TAG, "onError Exception", e);
                    clientStatusData.setDetailMessage("TStoreView exception" );
                    PaymentUtil.runPurchaseCallback(
                        clientStatusData, 
                        paymentHeader.getProductId(), 
                        ClientStatus.CL400_PREPAY_PURCHASE, 
                        ClientStatusCode.LIBRARY_EXCEPTION, 
                        528387,
                        clientStatusData.getDetailMessage(), 
                        ResourceUtil.getString("hsp.payment.err.msg.exception"), 
                        e
                    );
                }
                closeTStoreIAPView();
            }
        });
        
        // A null Bundle means no callback will follow. The failure is therefore reported and the
        // view closed here. The return keeps the req.id lookup below from reading a null Bundle.
        if(req == null){
            PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
            ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
            // 결제 요청이 시작되지 않으면 결제 프로세스를 중단
            clientStatusData.setDetailMessage("TStore req is null!!");
            PaymentUtil.runPurchaseCallback(
                clientStatusData, 
                paymentHeader.getProductId(), 
                ClientStatus.CL400_PREPAY_PURCHASE, 
                ClientStatusCode.RESPONSE_FAIL, 
                528387,
                clientStatusData.getDetailMessage(), 
                ResourceUtil.getString("hsp.payment.err.msg.exception"), 
                null
            );
            closeTStoreIAPView();
            return;
        }
        // The Bundle must carry a non-empty "req.id". Both null and "" abort the purchase the same
        // way as a null Bundle. No return is needed because this is the last step of onCreate.
        String requestId = req.getString("req.id");
        if(requestId == null || requestId.length() == 0) {
            PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
            ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
            // 요청 아이디가 없으면 결제 프로세스를 중단
            clientStatusData.setDetailMessage("TStore requestId is empty!!");
            PaymentUtil.runPurchaseCallback(
                clientStatusData, 
                paymentHeader.getProductId(), 
                ClientStatus.CL400_PREPAY_PURCHASE, 
                ClientStatusCode.RESPONSE_FAIL, 
                528387,
                clientStatusData.getDetailMessage(), 
                ResourceUtil.getString("hsp.payment.err.msg.exception"), 
                null
            );
            closeTStoreIAPView();
        }
    }

    /**
     * Resume 시 처리
     */
    @Override
    public void onResume() {
        // An exception from the superclass resume is only logged, so the view stays open.
        try {
            Log.d(TAG, "onResume called." );
            super.onResume();
        } catch (Exception e) {
            Log.e(TAG, "onResume exception : ", e);
        }
    }

    /**
     * Pause 시 처리
     */
    @Override
    public void onPause() {
        // Pausing cancels the payment timer through PaymentStateManager. A resume does not restart
        // it.
        super.onPause();
        Log.d(TAG, "onPause Called." );
        // 결제 타이머 취소
        PaymentStateManager.cancelTimer();
    }

    /**
     * Close 시 처리
     */
    @Override
    public void onClose() {
        // Closing the dialog sits in try while the result check sits in finally. The cancel report
        // and the clearing of the header therefore run even if dialog closing throws.
        super.onClose();
        Log.d(TAG, "onClose Called." );
        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        try {
            DialogManager.closeProgressDialog();
            PaymentStateManager.setShowingProgressDialog(false);
        } catch (Exception e) {
            Log.e(TAG, "onDestroy Fail.", e);
        }
        finally {
            // NONE means no result has been recorded for this purchase by close time. The close is
            // then reported as USER_CANCELED, and the header's own status value is mapped to a
            // ClientStatus.
            if ( PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE ) {
                ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
                clientStatusData.setDetailMessage("TStore User Canceled.");
                PaymentUtil.runPurchaseCallback(
                    clientStatusData, 
                    paymentHeader.getProductId(), 
                    ClientStatus.getClientStatus( paymentHeader.getStatus() ),
                    ClientStatusCode.USER_CANCELED, 
                    524296,
                    clientStatusData.getDetailMessage(), 
                    ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), 
                    null
                );
            }
            // The header is cleared last, after the callback has used it. Later
            // getCurrentPaymentHeader calls see null until a new purchase sets one.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
    }

    /**
     * The method is static so the plugin callbacks and other classes can call it without this view
     * instance. All four steps share one try, so an exception from any of them skips the rest and
     * is only logged.
     */
    public static void closeTStoreIAPView() {
        Log.d(TAG, "closeTStoreIAPView Called." );
        try {
            HSPInternalState.unlock();
            DialogManager.closeProgressDialog();
            PaymentStateManager.setShowingProgressDialog(false);
            HSPUiLauncher.getInstance().closeAllView();
        } catch (Exception e) {
            Log.e(TAG, "onPurchaseStateChange error", e);
        }
    }
}
