package com.ixrorio.hsp.payment.googleplay.v3;

import android.app.Activity;
import android.content.IntentFilter;
import android.util.Base64;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientApiType;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayPrepareCommand;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayRedeemPrepareCommand;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.SkuDetails;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.payment.googleplay.v3.service.Inventory;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayPurchase implements StoreAction {

    /************************************************
     *
     * field
     *
     ************************************************/
    private static final String TAG = "GooglePlayPurchase";

    private static GooglePlayPurchase instance = null;

    private static IabHelper mIabHelper = null;
    private static GoogleIabBroadcastReceiver mBroadcastReceiver = null;
    private static boolean mRedeemBroadcast = false;

    /********************************************
     *
     * Interface
     *
     ********************************************/

    public interface GoogleProductInfoCB {

        public void onProductInfos(List<SkuDetails> productInfos);
    }

    /********************************************************
     *
     * Functions
     *
     ********************************************************/
    /**
     * Google 결제 요청
     */
    @Override
    public boolean purchase(final Activity activity) {
        if (activity == null) {
            Log.e(TAG, "param : activity is null!!");
            return false;
        }
        // The progress dialog needs the UI thread. The prepare command is then handed to the
        // thread pool.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentHeader paymentHeader = PaymentStateManager
                        .getCurrentPaymentHeader();
                PaymentUtil.showProgressDialog(activity,
                        ResourceUtil.getString("hsp.payment.msg.processing"));
                // The try covers only creating and submitting the command. Errors raised later on
                // the pool thread never reach this catch.
                try {
                    Runnable command = new GooglePlayPrepareCommand(activity);
                    HSPThreadPoolManager.execute(command);
                } catch (Exception e) {
                    ClientStatusData data = new ClientStatusData(paymentHeader);
                    data.setDetailMessage("Fail to start GooglePlayPrepareCommand");
                    PaymentUtil.runPurchaseCallback(
                            data, // data 정보는 header 정보복사
                            paymentHeader.getProductId(), // 필수
                            ClientStatus.CL200_PREPARE_PURCHASE, // 필수
                            ClientStatusCode.LIBRARY_EXCEPTION, // 필수
                            528387,
                            data.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                           e
                    );
                }
            }
        });
        // True means the work was scheduled, not that the purchase succeeded. False is returned
        // only for a null activity.
        return true;
    }

    /**
     * Google 리딤 결제 요청
     */
    public boolean redeem(final Activity activity, final List<String> promoProductIds) {
        Log.d(TAG, "redeem, promoProductIds=" + promoProductIds.toString());


        if (activity == null) {
            Log.e(TAG, "param : activity is null!!");
            return false;
        }

        // Same flow as purchase, but the redeem command gets the promo product ids.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentHeader paymentHeader = PaymentStateManager
                        .getCurrentPaymentHeader();
                PaymentUtil.showProgressDialog(activity,
                        ResourceUtil.getString("hsp.payment.msg.processing"));
                try {
                    Log.d(TAG, "GooglePlayPrepareCommand");
                    Runnable command = new GooglePlayRedeemPrepareCommand(activity, promoProductIds);
                    HSPThreadPoolManager.execute(command);
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "GooglePlayPrepareCommand exception : " + e);

                    ClientStatusData data = new ClientStatusData(paymentHeader);
                    data.setDetailMessage("Fail to start GooglePlayPrepareCommand");
                    PaymentUtil.runPurchaseCallback(
                            data, // data 정보는 header 정보복사
                            paymentHeader.getProductId(), // 필수
                            ClientStatus.CL200_PREPARE_PURCHASE, // 필수
                            ClientStatusCode.LIBRARY_EXCEPTION, // 필수
                            528387,
                            data.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            e
                    );
                }
            }
        });
        return true;
    }

    /**
     * GooglePlay 리딤 결제 영수증 리스너 등록.
     *
     * @param activity     앱 어플리케이션
     * @param iabBroadcastListener 영수증 리스터
     */
    public void registRedeemReceiver(Activity activity, GoogleIabBroadcastReceiver.GoogleIabBroadcastListener iabBroadcastListener) {
        Log.d(TAG, "registRedeemReceiver.");
        // register to security purchases updated receiver
        mBroadcastReceiver = new GoogleIabBroadcastReceiver(iabBroadcastListener);
        // The listener only sets mRedeemBroadcast, which isReceivedRedeemBroadcast later reads and
        // clears.
        IntentFilter broadcastFilter = new IntentFilter(
                "com.android.vending.billing.PURCHASES_UPDATED");
        activity.registerReceiver(mBroadcastReceiver, broadcastFilter);
    }

    /**
     * GooglePlay Redeem listener 해지.
     *
     * @param activity 앱 어플리케이션
     */
    public void unregistRedeemReceiver(Activity activity) {
        if (mBroadcastReceiver != null) {
            Log.d(TAG, "unregistRedeemReceiver");
            activity.unregisterReceiver(mBroadcastReceiver);
        }
    }

    // ========================================================================//
    // #6. Google 결제 제어 관련
    // ========================================================================//

    private GooglePlayPurchase() {
        Log.d("GooglePlayPurchase", "GooglePlayPurchase initialize!!!!!");
        // The route is registered once per instance. After releaseInstance, the next getInstance
        // registers it again.
        HSPUiFactory.registerUiUri("payment.google.purchase",
                "com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView",
                "_topbarShow=false&_gnbShow=false");

        googlePlayInitialize();
    }

    /**
     * googlePlay 초기화.
     */
    private void googlePlayInitialize() {
        // registerReceiver is called on the game activity, so HSPCore must already hold one when
        // the singleton is first built.
        registRedeemReceiver(HSPCore.getInstance().getGameActivity(),
                new GoogleIabBroadcastReceiver.GoogleIabBroadcastListener() {

                    @Override
                    public void receivedBroadcast() {
                        Log.d(TAG, "Received Broadcast Google PURCHASES_UPDATE Intent.");
                        mRedeemBroadcast = true;
                    }
                });

        // For Google In-App Billing
        Log.d(TAG, "getGameActivity : " + HSPCore.getInstance().getGameActivity());
        // The helper uses the application-level context from ResourceUtil, not the game activity.
        mIabHelper = new IabHelper(ResourceUtil.getContext());

        Log.d(TAG, "Starting setup.");
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (result.isSuccess()) {
                    Log.d(TAG, "Setup successful");
                } else {
                    // Clearing the helper on failure makes the next getIabHelper call run
                    // initialization again.
                    mIabHelper = null;
                    Log.e(TAG, "Problem setting up Google Play in-app billing: "
                            + result);
                    return;
                }
            }
        });
    }

    /**
     * PURCHASES_UPDATED Broadcast 수신여부 확인
     *
     * @return Broadcast 수신하였으면 true, 수신하지 않았으면 false
     */
    public boolean isReceivedRedeemBroadcast() {
        // Reading the flag also clears it. A second call returns false until another
        // PURCHASES_UPDATED broadcast arrives.
        if (mRedeemBroadcast) {
            mRedeemBroadcast = false;
            return true;
        }
        return false;
    }

    /**
     * @return the mIabHelper
     */
    public IabHelper getIabHelper() {
        // Re-initialization also registers a fresh broadcast receiver and replaces
        // mBroadcastReceiver. The new helper is returned immediately. A later failed setup nulls
        // the field again, but not this returned reference.
        if (mIabHelper == null) {
            Log.d(TAG, "mIabHelper is null");
            googlePlayInitialize();
        }
        return mIabHelper;
    }

    /**
     * Client 에서 null 리턴한 경우 Result 값을 없는 그대로 Server 요청.
     *
     * @param purchase 결제 정보
     * @return Server 요청 결과값 도출, 항상 success CB 호출
     */
    public HSPPaymentResult googlePlayAddItem(Purchase purchase,
                                              PaymentHeader payloadHeader) {
        // ...then call SERVER
        HSPPaymentResult result = ServerRequestManager.requestAddItem(
                payloadHeader,
                getData(),
                getReceipt(purchase));
        return result;
    }

    /**
     * 일반 상품 리딤 결제를 위한 addItem api 호출.
     *
     * @param purchase      결제 정보
     * @param payloadHeader 현재 결제 진행중인 Header
     * @param receipt       현재 상품구매 완료된 영수증 정보
     * @return Server 요청 결과값 도출, 항상 success CB 호출
     */
    public HSPPaymentResult googlePlayAddItem(Purchase purchase,
                                              PaymentHeader payloadHeader,
                                              String receipt) {

        // The receipt is sent exactly as given. Unlike the other overload, it is not built from
        // purchase here.
        HSPPaymentResult result = ServerRequestManager.requestAddItem(
                payloadHeader,
                getRedeemData(),
                receipt);
        return result;
    }

    /**
     * GooglePlay의 영수증 정보를 HSPServer addItem할때 receiptInfo에 담아 보낼 JSON형태의 String을 생성한다.
     *
     * @param purchase 결제한 구매 정보
     * @return link account 에 사용할 JSON 형태의 영수증 정보 String
     */
    public String getReceipt(Purchase purchase) {
        Map<String, Object> reqStoreAddInfoMap = new HashMap<String, Object>(
                3);
        // Both receipt builders emit the same two keys, signedData and signature. Only the map
        // capacity hint and the log text differ.
        reqStoreAddInfoMap.put("signedData", purchase.getOriginalJson());
        reqStoreAddInfoMap.put("signature", purchase.getSignature());

        String receiptInfo = PaymentUtil.makeJSONString(reqStoreAddInfoMap);
        Log.d(TAG, "requestReceiptInfo : " + receiptInfo);
        return receiptInfo;
    }

    /**
     * GooglePlay 리딤 결제를 서버에 요청하기 위해 영수증 정보를 생성.
     *
     * @param purchase 결제한 구매 정보
     * @return link account 에 사용할 JSON 형태의 영수증 정보 String
     */
    public String getRedeemReceipt(Purchase purchase) {
        Map<String, Object> reqStoreAddInfoMap = new HashMap<String, Object>(4);
        reqStoreAddInfoMap.put("signedData", purchase.getOriginalJson());
        reqStoreAddInfoMap.put("signature", purchase.getSignature());

        String receiptInfo = PaymentUtil.makeJSONString(reqStoreAddInfoMap);
        Log.d(TAG, "RedeemReceiptInfo : " + receiptInfo);
        return receiptInfo;
    }

    /**
     * GooglePlay의 영수증 정보를 HSPServer addItem할때 data(paymentData)에 담아 보낼 JSON형태의
     * String을 생성한다.
     *
     * @return JSON 문자열
     */
    public String getData() {
        Map<String, Object> addInfoMap = getAddInfoMap();
        String storeAddInfo = PaymentUtil.makeJSONString(addInfoMap);
        Log.d(TAG, "requestStoreAddInfo : " + storeAddInfo);
        return storeAddInfo;
    }

    /**
     * GooglePlay 리딤 결제를 HSPServer addItem할때 data(paymentData)에 담아 보낼 JSON형태의
     * String 생성.
     *
     * @return JSON 문자열
     */
    public String getRedeemData() {
        Map<String, Object> addInfoMap = getAddInfoMap();
        // The redeem data is the common add-info map plus purchaseType "redeem". Nothing else
        // differs from getData.
        addInfoMap.put("purchaseType", "redeem");
        String storeAddInfo = PaymentUtil.makeJSONString(addInfoMap);
        Log.d(TAG, "requestStoreAddInfo : " + storeAddInfo);
        return storeAddInfo;
    }

    /**
     * getData, getRedeemData에서 공통적으로 들어가는 StoreAddInfoMap 부분을 반환.
     *
     * @return StoreActionAdd 에 사용하는 StoreAddInfoMap의 정보.
     */
    private Map<String, Object> getAddInfoMap() {
        Map<String, Object> addInfoMap = new HashMap<String, Object>();
        // The version is stored as the string "3", not a number, so the JSON carries it quoted.
        addInfoMap.put("inAppBillingVersion", "3"); // In-App Billing V3
        // Which user id key is added depends on the service domain checks. When neither matches,
        // the map holds only the billing version.
        if (HSPServiceDomain.isKakaoGame()) {
            addInfoMap.put("service_user_id", LoginService.getLoginService().getUserId());
        } else if (HSPServiceDomain.isNeGame() && HSPServiceDomain.isIdpLogin("band")) {
            addInfoMap.put("user_key", LoginService.getLoginService().getUserId());
        }
        return addInfoMap;
    }

    /**
     * Google Play DeveloperPayload 정보를 담고 있는 PaymentHeader 정보 생성
     *
     * @param purchase 결제한 구매 정보
     * @return google 결제 시 전달한 정보들이 설정된 PaymentHeader 반환
     */
    public PaymentHeader getPaymentHeader(Purchase purchase) {
        Map<String, Object> developerPayloadMap = null;
        // The payload is Base64 without line breaks, wrapping a JSON object. This decode sits
        // outside the try, so a null or non-Base64 payload throws to the caller rather than
        // returning null.
        developerPayloadMap = SimpleJsonParser.json2Map(new String(Base64.decode(purchase
                .getDeveloperPayload().getBytes(), Base64.NO_WRAP)));
        PaymentHeader payloadHeader = new PaymentHeader();
        // Any missing or wrongly typed payload field aborts the whole header and returns null. A
        // partly filled header is never returned.
        try {
            payloadHeader.setCode(ClientStatusCode.SUCCESS.getValue());
            payloadHeader.setCurrentTime(System.currentTimeMillis());
            payloadHeader.setEventNo(1);

            // The parsed "gno" must be a Long; it is narrowed to int here. A missing key or
            // another number type fails the cast, and the method returns null.
            payloadHeader.setGameNo(((Long) developerPayloadMap.get("gno")).intValue());
            payloadHeader.setMemberNo((Long) developerPayloadMap.get("memberNo"));
            payloadHeader.setReceiverMemberNo((Long) developerPayloadMap.get("rcv"));

            payloadHeader.setProductId(purchase.getSku());

            payloadHeader.setRequestTime((Long) developerPayloadMap.get("rt"));
            payloadHeader.setRequester((String) developerPayloadMap.get("rqr"));

            // Status, store id, event number and code are fixed locally and never read from the
            // payload.
            payloadHeader.setStatus(ClientStatus.CL400_PREPAY_PURCHASE.getValue());
            payloadHeader.setStoreId(StoreId.GOOGLE_CHECKOUT.getValue());

            payloadHeader.setTxId((Long) developerPayloadMap.get("orderSeq"));
            payloadHeader.setClientTxNo((Long) developerPayloadMap.get("transactionId"));
            payloadHeader.setApiType(ClientApiType.PURCHASE);

            Log.d(TAG, "payloadHeader : " + payloadHeader.toString());
        } catch (Exception e) {
            Log.e(TAG, "getPayloadHeader parsing exception", e);
            return null;
        }

        return payloadHeader;
    }

    /**
     * 리딤결제 Developer Payload 정보를 담고 있는 PaymentHeader 정보 생성
     *
     * @param purchase 결제한 구매 정보
     * @return google 결제 시 전달한 정보들이 설정된 PaymentHeader 반환
     */
    public PaymentHeader getRedeemHeader(Purchase purchase, Map<String, Object> redeemInfoMap) {
        PaymentHeader payloadHeader = new PaymentHeader();
        try {
            payloadHeader.setCode(ClientStatusCode.SUCCESS.getValue());
            payloadHeader.setCurrentTime(System.currentTimeMillis());
            payloadHeader.setEventNo(1);

            // 리딤 Purchase 시 sku의 정보를 꺼내서 PaymentHeader의 ProductID로 설정.
            payloadHeader.setProductId(purchase.getSku());
            payloadHeader.setStatus(ClientStatus.CL400_PREPAY_PURCHASE.getValue());
            payloadHeader.setStoreId(StoreId.GOOGLE_CHECKOUT.getValue());
            payloadHeader.setApiType(ClientApiType.REDEEM);

            // Unlike getPaymentHeader, this expects "gno" already boxed as an Integer. A Long
            // value in the map fails the cast and yields a null header.
            payloadHeader.setGameNo((Integer) redeemInfoMap.get("gno"));
            payloadHeader.setMemberNo((Long) redeemInfoMap.get("memberNo"));
            payloadHeader.setReceiverMemberNo((Long) redeemInfoMap.get("rcv"));

            payloadHeader.setRequestTime((Long) redeemInfoMap.get("rt"));
            payloadHeader.setRequester((String) redeemInfoMap.get("rqr"));

            payloadHeader.setTxId((Long) redeemInfoMap.get("orderSeq"));
            payloadHeader.setClientTxNo((Long) redeemInfoMap.get("transactionId"));

            Log.d(TAG, "getRedeemHeader : " + payloadHeader.toString());

        } catch (Exception e) {
            Log.e(TAG, "getRedeemHeader parsing exception", e);
            return null;
        }

        return payloadHeader;
    }

    /**
     * purchase payload 검증.
     */
    private boolean verifyDeveloperPayload(Purchase purchase) {
        String payload = purchase.getDeveloperPayload();
        Log.d(TAG, "verifyDeveloperPayload payload : " + payload);

        /*
         * TODO: verify that the developer payload of the purchase is correct.
         * It will be the same one that you sent when initiating the purchase.
         *
         * WARNING: Locally generating a random string when starting a purchase
         * and verifying it here might seem like a good approach, but this will
         * fail in the case where the user purchases an item on one device and
         * then uses your app on a different device, because on the other device
         * you will not have access to the random string you originally
         * generated.
         *
         * So a good developer payload has these characteristics:
         *
         * 1. If two different users purchase an item, the payload is different
         * between them, so that one user's purchase can't be replayed to
         * another user.
         *
         * 2. The payload must be such that you can verify it even when the app
         * wasn't the one who initiated the purchase flow (so that items
         * purchased by the user on one device work on other devices owned by
         * the user).
         *
         * Using your own server to store and verify developer payloads across
         * app installations is recommended.
         */
        return true;
    }

    /**
     * Synchronized so concurrent first calls build only one instance, which would otherwise
     * register the receiver and start setup twice.
     */
    public static synchronized GooglePlayPurchase getInstance() {
        if (instance == null) {
            instance = new GooglePlayPurchase();
        }
        return instance;
    }

    /***
     * Google Play Purchase 의 사용을 False 로.
     */
    public static void releaseInstance() {
        Log.d(TAG, "Destroying helper.");
        // The receiver stays registered here; closePaymentService unregisters it. A later
        // getInstance registers a new receiver and reruns billing setup.
        if (mIabHelper != null) {
            mIabHelper.dispose();
        }
        mIabHelper = null;
        instance = null;
    }

    // ========================================================================//
    // #8. Service On/Off 관련
    // ========================================================================//

    /*
     * (non-Javadoc)
     *
     * @see com.ixrorio.hsp.payment.core.StoreAction#closePaymentService()
     */
    @Override
    public boolean closePaymentService() {
        // Only the receiver is unregistered; the billing helper stays alive until releaseInstance.
        unregistRedeemReceiver(HSPCore.getInstance().getGameActivity());
        return true;
    }

    /**
     * 구글 플레이 상품 정보를 가져오는 비동기 함수.
     * UI 스레드에서 상품 정보 조회를 실행하고 결과를 리스너로 전달함.
     *
     * @param productIds           상품 id 리스트
     * @param googleProductInfoCB 상품 정보를 담은 SKUDetail List를 넘기는 리스너
     */
    public void getSkuDetailsAsync(final List<String> productIds, final GoogleProductInfoCB googleProductInfoCB) {
        Log.d(TAG, "getSkuDetailsAsync : " + productIds);
        // For a null or empty list the callback is never invoked, so callers must not wait on it.
        if (productIds == null || productIds.isEmpty()) {
            Log.d(TAG, "parameter is null.");
            return;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passing true asks the query to include SKU details. A synchronous exception,
                    // such as a null helper after failed setup, is reported as a null list.
                    getIabHelper().queryInventoryAsync(true, productIds, new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            Log.d(TAG, "Query inventory finished.");
                            // The callback gets null on failure but a possibly empty list on
                            // success; callers must handle both.
                            if (result.isFailure()) {
                                Log.d(TAG, "onQueryInventoryFinished failed.");
                                googleProductInfoCB.onProductInfos(null);
                            } else {
                                List<SkuDetails> skuDetailResultList = new ArrayList<SkuDetails>();
                                Log.d(TAG, "onQueryInventoryFinished success.");
                                // Results follow the order of the requested ids. Ids the store did
                                // not return are skipped, so the list can be empty on success.
                                for (String skuDetail : productIds) {
                                    SkuDetails prod = inventory.getSkuDetails(skuDetail);
                                    if (prod != null) {
                                        skuDetailResultList.add(prod);
                                    }
                                }
                                googleProductInfoCB.onProductInfos(skuDetailResultList);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "getSkuDetailsAsync Exception" + e);
                    googleProductInfoCB.onProductInfos(null);
                }
            }
        });
    }

}
