package com.ixrorio.hsp.payment.core.manager;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief 서버의 동적 정보, 정책 정보, 구매/선물 수행의 콜백 호출을 관리하는 클래스
 * 
 */
public class CacheManager {

    private static final String         TAG                    = "CacheManager";

    /** 스토어ID를 저장 한다. */
    private static String               storeId;

    /** 결제 확인 팝업 사용 여부를 저장한다.(DEFAULT : false) */
    private static boolean              useConfirmPopup        = false;

    /** 구매 제한 여부를 저장한다.(DEFAULT : false) */
    private static boolean              isGambling             = false;

    /** 중국 결제 Telecom 명을 저장한다. */
    private static String               chinaTelecomName;

    //결제서버 동적정보
    private static PaymentConfiguration paymentConfiguration   = null;

    //클라이언트 결제처리 결과에 대한 콜백 관리 객체
    private static Map<Long, Map<Integer, Object>>      callbackMap            = new HashMap<Long, Map<Integer, Object>>();		

    //클라이언트 결제상태 전송을 위한 객체.
    private static Map<Long, ClientStatusData>          clientStatusDataMap    = new HashMap<Long, ClientStatusData>();

    //WebView Cookie 정보를 별도로 관리한다.
    private static Map<String, String>                  hspCookieMap           = new HashMap<String, String>();

    //결제서버 주소
    private static String               billingPageUrl         =  null;
    
    /**
     * @brief 결제 확인 팝업 사용 여부를 얻는다.
     */
    public static boolean isUseConfirmPopup() {
        return useConfirmPopup;
    }

    /**
     * @brief 결제 확인 팝업 사용 여부를 설정한다.
     */
    public static void setUseConfirmPopup(boolean useConfirmPopup) {
        CacheManager.useConfirmPopup = useConfirmPopup;
    }

    /**
     * @brief HSP 결제서버 주소를 얻는다.
     */
    public static String getBillingPageUrl() {
        return billingPageUrl;
    }

    /**
     * @brief HSP 결제서버 주소를 설정한다.
     */
    public static void setBillingPageUrl(String billingPageUrl) {
        CacheManager.billingPageUrl = billingPageUrl;
    }

    /**
     * @brief Webview에 설정할 HSP 쿠키를 저장한다.
     */
    public static void addHspCookie(String hid, String hspCookie) {
        hspCookieMap.put(hid, hspCookie);
    }

    /**
     * @brief Webview에 설정할 HSP 쿠키를 꺼내서 넘긴다.
     */
    public static String getHspCookie(String hid) {
        return hspCookieMap.get(hid);
    }

    /**
     * @brief 구매제한 여부를 얻어온다.
     */
    public static boolean isGambling() {
        return isGambling;
    }

    /**
     * @brief 구매제한 여부를 설정한다.
     */
    public static void setGambling(boolean isGambling) {
        Log.w("============", "isPurchaseLimit: " + isGambling);
        CacheManager.isGambling = isGambling;
    }

    /**
     * @brief 설정된 스토어ID값을 얻어온다.
     */
    public static String getStoreId() {
        return storeId;
    }

    /**
     * @brief 스토어ID값을 설정한다.
     */
    public static void setStoreId(String storeId) {
        // Throws NullPointerException on a null id. "TS" in any case is stored as the T_STORE
        // value; every other id is kept exactly as given, with no case change.
        if (storeId.equalsIgnoreCase("TS")) {
            CacheManager.storeId = StoreId.T_STORE.getValue();
        } else {
            CacheManager.storeId = storeId;
        }
    }

    /**
     * @brief ChinaTelecomName값을 얻어온다.
     */
    public static String getChinaTelecomName() {
        return chinaTelecomName;
    }

    /**
     * @brief ChinaTelecomName값을 설정한다.
     */
    public static void setChinaTelecomName(String telecomName) {
        chinaTelecomName = telecomName;
    }

    /**
     * @brief 콜백 객체를 얻어온다.
     *
     * @param clientTxNo 클라이언트 거래번호
     */
    public static Map<Integer, Object> getCallback(Long clientTxNo) {
        Map<Integer, Object> callback = callbackMap.get(clientTxNo);
        return callback;
    }

    /**
     * @brief 콜백 객체를 삭제한다.
     *
     * @param clientTxNo 클라이언트 거래번호
     */
    public static void removeCallback(Long clientTxNo) {
        callbackMap.remove(clientTxNo);
    }

    /**
     * @brief 콜백 객체를 저장한다.
     *
     * @param clientTxNo 클라이언트 거래번호
     * @param callback 콜백 객체
     */
    public static void addCallback(Long clientTxNo, Map<Integer, Object> callback) {
        callbackMap.put(clientTxNo, callback);
    }

    /**
     * @brief 콜백 객체를 모두 삭제한다.
     */
    public static void removeAllCallback() {
        callbackMap.clear();
    }

    /**
     * @brief ClientStatusDataMap를 얻어온다.
     */
    public static Map<Long, ClientStatusData> getClientStatusDataMap() {
        return clientStatusDataMap;
    }

    /**
     * @brief ClientStatusData를 얻어온다.
     *
     * @param clientTxNo 클라이언트 거래번호
     */
    public static ClientStatusData getClientStatusData(long clientTxNo) {
        return clientStatusDataMap.get(clientTxNo);
    }

    /**
     * @brief ClientStatusData를 저장한다.
     *
     * @param clientStatusData 클라이언트 상태 정보 전송을 위한 데이터
     */
    public static void addClientStatusData(ClientStatusData clientStatusData) {
        // The map key comes from the header, so a status added with a null header throws here, and
        // a second status with the same clientTxNo replaces the first.
        long clientTxNo = clientStatusData.getHeader().getClientTxNo();

        clientStatusDataMap.put(clientTxNo, clientStatusData);
    }

    /**
     * @brief ClientStatusData를 삭제한다.
     *
     * @param clientTxNo 클라이언트 거래번호
     */
    public static void removeClientStatusData(long clientTxNo) {
        clientStatusDataMap.remove(clientTxNo);
    }

    /**
     * @brief 결제 환경 설정 정보를 얻어온다.
     * 결제 환경 설정 정보는 LncInfoManager의 결제 정보로부터 만들어 Cache에 보관한다.
     *
     */
    public static synchronized PaymentConfiguration getPaymentConfiguration(){
        //이미 객체가 존재하는 경우 바로 반환
        if (paymentConfiguration != null) {
            // Once built, the configuration is cached for the life of the process and never
            // rebuilt, even if the maintenance info or store id changes later.
            return paymentConfiguration;
        }

        boolean isOutOfService = false;
        String maintenanceMessage = "";

        // A null payment info map returns null and leaves nothing cached, so the next call tries
        // again.
        Map<String, Object> paymentInfoMap = LncInfoManager.getPaymentInfoMap();

        //결제 정보가 Null인지 체크 한다
        if(paymentInfoMap == null) {
            Log.d(TAG, "paymentInfoMap is null.");
            return null;
        }

        Map<String, Object> maintenanceInfo = null;
        List<Map<String, Object>> maintenances = null;

        try{
            // An unchecked cast: a value of another type fails with ClassCastException, which the
            // NullPointerException catch does not handle.
            maintenanceInfo = (Map<String, Object>) paymentInfoMap.get("maintenanceInfo");
            if (maintenanceInfo != null) {
                maintenances = (List<Map<String, Object>>) maintenanceInfo.get("maintenances");
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "Not exists maintenances info", e);
        }

        /*
         *   점검 처리 로직
         */
        String storeId;
        try{
            // No maintenance list, or an empty one, means the store is in service.
            if(maintenances == null || maintenances.size() == 0){
                isOutOfService = false;
            } else {
                Log.d(TAG, "Maintenance information size : " + maintenances.size());

                //점검 대상목록과 현재 유저의 스토어아이디를 비교한다.
                storeId = CacheManager.getStoreId().toUpperCase();
                for( Map<String, Object> maintenanceData : maintenances){
                    Log.d(TAG, "maintenanceData (type) : " + (String) maintenanceData.get("type"));

                    // A substring match, so a type of "XX,GG" marks store "GG" out of service.
                    // When several entries match, the reason from the last one is used. An entry
                    // with no "type" throws and ends in null.
                    if(((String) maintenanceData.get("type")).contains(storeId)){
                        isOutOfService = true;
                        maintenanceMessage = (String) maintenanceData.get("reason");
                    }
                }
            }
        } catch(NullPointerException e) {
            Log.e(TAG, "Billing Server Info parsing error");
            return null;
        }

        // Only reached after a full parse, so only a successful result is ever cached.
        paymentConfiguration = new PaymentConfiguration(isOutOfService, maintenanceMessage);

        Log.d(TAG, paymentConfiguration.toString());

        return paymentConfiguration;
    }

}
