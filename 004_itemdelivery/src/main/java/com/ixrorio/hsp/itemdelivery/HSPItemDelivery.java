package com.ixrorio.hsp.itemdelivery;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.itemdelivery.core.ItemDeliveryService;

import java.util.List;

/**
 * 아이템 지급현황 조회를 담당하는 기능 클래스
 * 
 */
public class HSPItemDelivery {
    /**
     * Private constructor: the class only exposes static entry points, so it is never
     * instantiated.
     */
    private HSPItemDelivery() {

    }

    /**
     * 아이템 지급현황 조회 메소드.
     * 
     * @param callback 아이템 지급현황 콜백 처리 메소드
     * @return if true, 지급현황 요청 성공
     */
    public static boolean requestItemDelivery(
            RequestItemDeliveryCallback callback) {
        // Returns whether the request was issued; the delivery outcome arrives later through the
        // callback.
        return ItemDeliveryService.getInstance().requestItemDelivery(callback);
    }

    /**
     * 아이템 지급해제 요청 메소드.
     * 
     * @param transactionId 트랜젝션 id
     * @param itemSequenceList 아이템 시퀀스 목록
     * @return if true, 지급해제 요청 성공
     */
    public static boolean finishItemDelivery(long transactionId,
            List<Long> itemSequenceList) {
        // The sequences passed here are the itemSequence values from the HSPItemInfo objects given
        // to the callback.
        return ItemDeliveryService.getInstance().finishItemDelivery(
                transactionId, itemSequenceList);
    }

    /**
     * 아이템 지급현황 콜백 리스너
     */
    public static interface RequestItemDeliveryCallback {

        /**
         * 아이템 지급현황 콜백 처리 메소드
         * 
         * @param result 지급현황 조회 결과
         * @param transactionId 처리될 지급현황 id
         * @param itemInfoList 지급현황 조회된 아이템 정보
         * @param receipt 지급 해제 receipt
         */
        void onRequestItemDelivery(HSPResult result, long transactionId,
                List<HSPItemInfo> itemInfoList, String receipt);
    }
}
