/*
 * Implements the T Store side of StoreAction as a lazily created singleton. The constructor
 * registers the TStoreIAPView URI and creates the shared IapPlugin on the UI thread, choosing
 * development or real mode from configuration. purchase shows a progress dialog and hands off to
 * TStorePrepareCommand on the thread pool. tstoreRestore handles a saved retry record. It asks the
 * plugin for purchase history and compares the returned validity with the stored
 * restoreStatusValue. It then either deletes the record or requests add-item from the server, and
 * on success asks the plugin to change product properties. getCommand and getStoreAddInfo build
 * the JSON strings those requests send.
 */
package com.ixrorio.hsp.payment.tstore;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStorePrepareCommand;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * T Store In-App Purchase를 이용한 제품 구매를 담당하는 클래스<BR>
 * T Store에서 제공하는 IAP Plugin 사용<BR>
 */
public class TStorePurchase implements StoreAction {

    /**
     * Created by getInstance on first use and set back to null by releaseInstance.
     */
    private static TStorePurchase sInstance = null;
    private static final String TAG = "TStorePurchase";

    @Override
    public boolean purchase(final Activity activity) {
        // A null activity returns false with nothing shown. Otherwise true is returned before the
        // UI-thread runnable runs, so true only means the work was scheduled.
        if(activity == null){
            return false;
        }
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // The header is read when the runnable runs on the UI thread, not when purchase is
                // called.
                PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
                
                // 구매 진행 중 다이얼로그 표시
                PaymentUtil.showProgressDialog(
                        activity, 
                        ResourceUtil.getString("hsp.payment.msg.processing")
                );
                
                try {
                    // T Store purchase 시도
                    Runnable command = new TStorePrepareCommand(activity);
                    // Only an exception while creating or scheduling the command is caught. It is
                    // reported as CL200_PREPARE_PURCHASE with LIBRARY_EXCEPTION, carrying the
                    // exception.
                    HSPThreadPoolManager.execute( command );
                } catch ( Exception e ) {
                    ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
                    clientStatusData.setDetailMessage("Fail to start T Store View.");
                    PaymentUtil.runPurchaseCallback( 
                            clientStatusData, 
                            paymentHeader.getProductId(), 
                            ClientStatus.CL200_PREPARE_PURCHASE, 
                            ClientStatusCode.LIBRARY_EXCEPTION, 
                            528387,
                            clientStatusData.getDetailMessage(),
                            ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            e 
                    );
                }
            }
        });
        return true;
    }

    /** T Store Plugin */
    private static IapPlugin mPlugin;
    /** mobile TStore plugin version */
    private static String mVersion = "14.01.00";

    /**
     * 생성자
     */
    private TStorePurchase() {
        // Register TStoreIAP View
        HSPUiFactory.registerUiUri( "payment.tstore.purchase", "com.ixrorio.hsp.payment.tstore.TStoreIAPView", "_topbarShow=false&_gnbShow=false" );
        
        // The plugin is assigned inside a UI-thread runnable, so getPlugin may return null until
        // that runnable has run. Only the value "false", in any letter case, selects
        // "development". Any other value selects "real", and so does a missing item, since
        // equalsIgnoreCase(null) is false.
        UiThreadUtil.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // 메인스레드에서 실행
                if(  "false".equalsIgnoreCase( HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_TSTORE_IS_REAL") ) ){
                    // T Store 알파 서버 연동
                    Log.d(TAG, "TStore is alpha !!!!!!!!");
                    mPlugin = IapPlugin.getPlugin( HSPCore.getInstance().getGameActivity(), "development");
                } else {
                    // T Store 실 서버 연동
                    Log.d(TAG, "TStore is real !!!!!!!!");
                    mPlugin = IapPlugin.getPlugin(HSPCore.getInstance().getGameActivity(), "real");
                }
            }
        });
    }

    /**
     * TStorePurchase 인스턴스를 반환함<BR>
     * @return TStorePurchase
     */
    public static synchronized TStorePurchase getInstance() {
        // synchronized keeps two threads from both seeing null and building two instances.
        // Building two would register the URI twice and create the plugin twice.
        if ( sInstance == null ) sInstance = new TStorePurchase();
        return sInstance;
    }
    
    /**
     * TStorePurchase 인스턴스를 해제함<BR>
     */
    public static void releaseInstance() {
        // The plugin is exited only if one was created. Dropping the instance makes the next
        // getInstance run the constructor again: it re-registers the view URI and creates a new
        // plugin.
        if(mPlugin != null){
            mPlugin.exit();
        }
        sInstance = null;
    }

    /**
     * 서비스 Stop 시 호출되는 메서드<BR>
     */
    @Override
	public boolean closePaymentService() {
        // Nothing is held open for this store at service stop, so this only reports success.
        return true;
    }
    
    /**
     * TStore 버전
     * @return TStore 버전
     */
    public static String getVersion() {
        return mVersion;
    }
    
    /**
     * TStore plugin
     * @return TStore plugin 객체
     */
    public IapPlugin getPlugin() {
        return mPlugin;
    }    

    /**
     * T Store 아이템 수여 요청에 필요한 부가정보 설정<BR>
     * @param txid 트랜잭션ID
     * @param appId application id
     * @param restoreStatusValue restoreStatusValue값
     * @return  아이템 수여 요청 부가정보
     */
    public String getStoreAddInfo(String txid, String appId, String restoreStatusValue){
        // For example, getStoreAddInfo("77", "A1", "15") gives JSON with inAppBillingVersion
        // "14.01.00", tstoreTxId "77", appid "A1" and restoreStatusValue "15". All values are
        // strings and their key order is not fixed by this HashMap.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("inAppBillingVersion", TStorePurchase.getVersion());
        map.put("tstoreTxId", txid);
        map.put("appid", appId);
        map.put("restoreStatusValue", restoreStatusValue);
        
        // service_user_id is added only when HSPServiceDomain.isKakaoGame() is true. In that case
        // it holds the logged-in user id.
        if(HSPServiceDomain.isKakaoGame()) {
            map.put("service_user_id", LoginService.getLoginService().getUserId());
        }

        String storeAddInfo = PaymentUtil.makeJSONString(map);
        return storeAddInfo;        
    }
    
    /**
     * T Store 요청 쿼리 생성<BR>
     * @param productId 제품ID
     * @param appId application id
     * @param action action
     * @param mehhod method
     * @return 요청 쿼리
     */
    public String getCommand( String productId, String appId, String action, String mehhod ){
        // product_id is sent as a one-element array even though a single id is passed.
        JSONArray productIds = new JSONArray();
        productIds.add(productId);

        @SuppressWarnings("unchecked")
        JSONObject param = new JSONObject();
        param.put("appid", appId);
        param.put("product_id", productIds);

        // A null or empty action leaves the key out. For example, getCommand("p1", "a1", null,
        // "request_purchase_history") gives
        // {"method":"request_purchase_history","param":{"appid":"a1","product_id":["p1"]}}, with
        // key order not set by this code.
        if( !TextUtils.isEmpty(action) ){
            param.put("action", action);
        }

        @SuppressWarnings("unchecked")
        JSONObject token = new JSONObject();
        token.put("method", mehhod);
        token.put("param", param);

        return token.toJSONString();
    }
    
    /**
     * 아이템 수여를 하지 못한 결제건 복구<BR>
     * @param context Context
     * @param clientStatusData 결제 완료 클라이언트 상태
     */
    public static void tstoreRestore(final Context context, final ClientStatusData clientStatusData){
        // T Store 플러그인을 이용하는 동작은 메인스레드에서 실행
        UiThreadUtil.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // The record's data is expected to be JSON such as getStoreAddInfo builds, holding
                // appid and restoreStatusValue. Plugin requests here are made from the UI thread.
                Map<String, Object> map = SimpleJsonParser.json2Map(clientStatusData.getData());
                // T Store APP ID
                final String appId = (String)map.get("appid");
                // T Store 제품정보 요청 쿼리
                String request = getInstance().getCommand( clientStatusData.getHeader().getProductId(), appId, null ,"request_purchase_history" );
                Log.d(TAG, "request : " + request);
                
                // 제품정보 요청
                getInstance().getPlugin().sendCommandRequest(request, new IapPlugin.RequestCallback() { // 요청결과 콜백
                    public void onResponse(IapResponse data) {
                        // validity stays -1 only if parsing fails, and in that case the method
                        // returns. It is read from the first entry of result.product. A parse
                        // failure writes a log and leaves the retry record as it was.
                        Log.d(TAG, "onResponse() : " + data.getContentToString());
                        
                        int validity = -1;
                        try {
                            org.json.JSONObject rootObject = new org.json.JSONObject(data.getContentToString());
                            org.json.JSONObject resultObject = rootObject.getJSONObject("result");
                            org.json.JSONArray productArray = resultObject.getJSONArray("product");
                            org.json.JSONObject productObject = productArray.getJSONObject(0);
                            
                            // 유지기간 정보
                            validity = productObject.getInt("validity");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            clientStatusData.setDetailMessage("RTRY TStore request_purchase_history fail. JSONException:" + e.getLocalizedMessage());
                            Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                            ServerRequestManager.writeLog(clientStatusData);
                            return;
                        }
                        
                        // 서버에서 내려받은 유효기간 (복구 요청한 유효기간)
                        Map<String, Object> detailDataMap = SimpleJsonParser.json2Map(clientStatusData.getData());
                        
                        // restoreStatusValue is stored as a decimal string and parsed here to
                        // compare with the history's validity.
                        int currentValidity = Integer.parseInt((String)detailDataMap.get("restoreStatusValue"));
                        Log.d(TAG, "validity=" + validity + ", currentValidity=" + currentValidity);
                        
                        // 유지기간이 늘지 않았으면 재처리 대상에서 삭제
                        if(validity == 0 || validity <= currentValidity) {
                            Log.d(TAG, "재처리 필요 없음 삭제!!!! ");
                            clientStatusData.setDetailMessage("validity=" + validity + ", currentValidity=" + currentValidity );
                            // 재처리 필요 없음 삭제
                            PaymentDBManager.deleteRetryTarget(
                                    context, 
                                    clientStatusData.getHeader().getTxId(), 
                                    ClientStatus.RTRY_RETRY_TARGET.getValue()
                            );
                            ServerRequestManager.writeLog( clientStatusData );
                            return;
                        }
                        
                        // Both ids come from the saved record's header and feed the digest receipt
                        // and the add-info below.
                        final long txId = clientStatusData.getHeader().getTxId();
                        final long memberNo = clientStatusData.getHeader().getMemberNo();
                        
                        // 서명 없는 영수증 데이터 생성
                        Map<String, Object> encryptedMap = new HashMap<String, Object>();
                        // The receipt sent to the server has an empty signature. Its receipt is an
                        // MD5 digest of member number, a fixed string and tx id.
                        encryptedMap.put("signature", "");
                        encryptedMap.put("receipt", SecurityUtil.makeMD5(memberNo + "<PAYMENT_SALT>" + txId));
                        String encryptData = PaymentUtil.makeJSONString(encryptedMap);
                        Log.d(TAG, "Encrypted Data : " + encryptData);
                        
                        // 부가정보 생성
                        // 유지기간 증가분을 restoreStatusValue로 전송
                        String storeAddInfo = getInstance().getStoreAddInfo(String.valueOf(txId), appId, String.valueOf(validity - currentValidity));
                        Log.d(TAG, "storeAddInfo : " + storeAddInfo);
                        
                        // 서버로 아이템 수여 요청
                        HSPPaymentResult purchaseResultMap = ServerRequestManager.requestAddItem(clientStatusData.getHeader(), storeAddInfo, encryptData);
                        String status = purchaseResultMap.getPaymentStatus();
                        int code = purchaseResultMap.getCode();
                        String message = purchaseResultMap.getMessage();
                        
                        Log.d(TAG, "status : " + status);
                        Log.d(TAG, "code : " + code);
                        Log.d(TAG, "message : " + message);
                        
                        // Before branching, the record's data becomes the new add-info and its
                        // receipt the digest data. Its status is set to RTRY_RETRY_TARGET, so
                        // every branch reports these values.
                        clientStatusData.setData(storeAddInfo);
                        clientStatusData.setReceipt(encryptData);
                        clientStatusData.getHeader().setStatus(ClientStatus.RTRY_RETRY_TARGET.getValue());
                        
                        // 재시도 실패 시 Retry Target의 재시도 횟수 갱신
                        if ( code == 528389 ) {
                            clientStatusData.setDetailMessage("processRetryAddItem purchaseResultMap : null"  );
                            Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                            PaymentDBManager.updateRetryTargetRetryCount(
                                context, 
                                clientStatusData.getHeader().getTxId(), 
                                memberNo,
                                ClientStatus.RTRY_RETRY_TARGET.getValue()
                            );
                            ServerRequestManager.sendClientStatus(clientStatusData);
                        }
                        else if(code == 0) {
                            // 아이템 수여 성공
                            // T Store 제품 속성 변경 요청 쿼리
                            String request = getInstance().getCommand( clientStatusData.getHeader().getProductId(), appId, "subtract_points", "change_product_properties" );
                            Log.d(TAG, "request : " + request);
                
                            getInstance().getPlugin().sendCommandRequest(request, new IapPlugin.RequestCallback() { // 요청결과 콜백
                                // On success the status moves to CL500_ADD_ITEM with SUCCESS and
                                // is sent to the server.
                                public void onResponse(IapResponse data) {
                                    Log.d(TAG, "onResponse() : " + data.getContentToString());
                                    clientStatusData.setDetailMessage("processRetryAddItem Success" );
                                    Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                                    PaymentUtil.updateClientStatus(context, clientStatusData, ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS);
                                    // 아이템 수여 성공에 따른 클라이언트 상태 기록
                                    ServerRequestManager.sendClientStatus(clientStatusData);
                                }
                                
                                // A failed property change keeps the record and raises its retry
                                // count, here keyed by HSPCore's member number. The status is then
                                // sent.
                                public void onError(String identifier, String code, String msg){
                                    clientStatusData.setDetailMessage("TStore change_product_properties fail. identifier:" + identifier + " code:" + code + " msg:" + msg );
                                    Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                                    PaymentDBManager.updateRetryTargetRetryCount(
                                        context, 
                                        clientStatusData.getHeader().getTxId(), 
                                        HSPCore.getInstance().getMemberNo(),
                                        ClientStatus.RTRY_RETRY_TARGET.getValue()
                                    );
                                    ServerRequestManager.sendClientStatus(clientStatusData);
                                }
                            });
                        }
                        else {
                            // Any other server code deletes the retry record, so it is not tried
                            // again.
                            clientStatusData.setDetailMessage("processRetryAddItem Fail=" + message );
                            Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                            PaymentDBManager.deleteRetryTarget(
                                context, 
                                clientStatusData.getHeader().getTxId(), 
                                ClientStatus.RTRY_RETRY_TARGET.getValue()
                            );
                            ServerRequestManager.sendClientStatus(clientStatusData);
                        }
                    }
                    
                    // A failed history request only sends the status. The retry record is neither
                    // deleted nor has its count changed.
                    public void onError(String identifier, String code, String msg){
                        // 응답오류
                        clientStatusData.setDetailMessage("TStore request_purchase_history fail. identifier:" + identifier + " code:" + code + " msg:" + msg);
                        Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                        ServerRequestManager.sendClientStatus(clientStatusData);
                    }
                });
            }
        });
    }
}
