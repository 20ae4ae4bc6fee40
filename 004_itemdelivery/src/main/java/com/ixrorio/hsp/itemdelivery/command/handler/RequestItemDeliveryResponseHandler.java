/*
 * Turns the raw bytes of an item delivery response into a list of HSPItemInfo objects and a
 * receipt, and hands them to the caller's callback. onReceive loads the bytes into
 * AnsRequestItemDelivery2 and then calls processRequestItemDeliveryResponse, which records the
 * outcome on the shared PaymentHeader and fills the handler's item list and receipt. onReceive
 * then reads those fields and invokes the callback exactly once, on both the normal path and the
 * exception path.
 */
package com.ixrorio.hsp.itemdelivery.command.handler;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.HSPItemInfo;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatus;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRequestItemDelivery2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestItemDeliveryResponseHandler implements HSPResHandler {

    private final String TAG = "RequestItemDeliveryResponseHandler";

    private final PaymentHeader mLogHeader;
    private final HSPItemDelivery.RequestItemDeliveryCallback mCallback;

    /**
     * Gets entries only when the delivery code is 0 and at least one item id came back; in every
     * other case the callback receives it empty.
     */
    private final List<HSPItemInfo> mItemInfoList = new ArrayList<HSPItemInfo>();
    /**
     * Changes from its initial value only on the path where items were found.
     */
    private String mReceipt = "";

    public RequestItemDeliveryResponseHandler(
            HSPItemDelivery.RequestItemDeliveryCallback callback,
            PaymentHeader logHeader) {
        this.mCallback = callback;
        this.mLogHeader = logHeader;
    }

    public void onReceive(Object context, HSPResult result, byte[] resData) {
        Log.d(TAG,
                "***********     RequestItemDeliveryResponseHandler onReceive    ************");
        try {
            AnsRequestItemDelivery2 ansMsg = new AnsRequestItemDelivery2();
            MashupMessageUtil.load(ansMsg, resData);
            // The incoming transport result is passed in, so a transport failure is returned
            // unchanged before the message content is examined.
            result = processRequestItemDeliveryResponse(result, ansMsg);
            Log.d(TAG, "HSP Result : " + result.toString());
            Log.d(TAG, "Item Info List : " + this.mItemInfoList);
            Log.d(TAG, "Receipt : " + this.mReceipt);
            this.mCallback.onRequestItemDelivery(result,
                    ansMsg.header.transactionId, this.mItemInfoList,
                    this.mReceipt);

        } catch (Exception e) {
            String msg = "RequestItemDeliveryResponseHandler onReceive exception occured.";
            Log.e(TAG, msg, e);
            result = HSPResult.getResult("HSPItemDelivery", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL, msg);
            // Passes transaction id 0 because the message may have failed to load before its
            // header could be read; the list and receipt are whatever had been gathered up to that
            // point.
            this.mCallback.onRequestItemDelivery(result, 0L, this.mItemInfoList,
                    this.mReceipt);
        }
    }

    private HSPResult processRequestItemDeliveryResponse(HSPResult result,
            AnsRequestItemDelivery2 ansMsg) {
        // Set before any check, so every path that reaches processing records the responded
        // status, even when a failure code follows.
        this.mLogHeader
                .setStatus(ClientStatus.DL200_RESPONDED_REQUEST_ITEM_DELIVERY
                        .getValue());

        if (!result.isSuccess()) {
            this.mLogHeader.setCode(ClientStatusCode.NO_RESPONSE.getValue());
            return result;
        }

        // Checks run in order: transport result, then the message header status, then the delivery
        // response code; the first failure decides the result.
        if (ansMsg.header.status != 0) {
            this.mLogHeader.setCode(ClientStatusCode.NO_RESPONSE.getValue());
            return HSPResult.getResult("HSPItemDelivery",
                    ansMsg.header.status,
                    "MRS exception occured.");
        }

        if (ansMsg.deliveryResponse.code == 0) {
            this.mLogHeader.setCode(ClientStatusCode.SUCCESS.getValue());

            // The four response collections are copied into lists so they can be read by index in
            // the loop below.
            List<String> itemIdList = new ArrayList<String>(
                    ansMsg.deliveryResponse.itemIds);
            List<Long> itemSeqList = new ArrayList<Long>(
                    ansMsg.deliveryResponse.itemDeliverySequences);
            List<Integer> itemQuantityList = new ArrayList<Integer>(
                    ansMsg.deliveryResponse.itemQuantities);
            List<String> itemGiveInfosList = new ArrayList<String>(
                    ansMsg.deliveryResponse.itemGiveInfos);

            if (itemIdList.size() > 0) {
                String jsonData;
                Map<String, Object> itemGiveMap;
                String storeId;
                long sentMemberNo;
                // The loop is bounded by the sequence list but reads the id, quantity and
                // give-info lists at the same index, so each of them must be at least as long.
                for (int idx = 0; idx < itemSeqList.size(); idx++) {

                    jsonData = itemGiveInfosList.get(idx);
                    storeId = null;
                    // Defaults remain when the give-info JSON is empty or does not parse; a
                    // missing or non-Long sentMemberNo throws inside the try and leaves -1.
                    sentMemberNo = -1L;
                    if (!TextUtils.isEmpty(jsonData)) {
                        itemGiveMap = SimpleJsonParser.json2Map(jsonData);
                        if (itemGiveMap != null) {
                            storeId = (String) itemGiveMap.get("storeId");
                            try {
                                sentMemberNo = ((Long) itemGiveMap
                                        .get("sentMemberNo")).longValue();

                            } catch (Exception e) {
                                Log.w(TAG, "get SentMemberNo error!! "
                                        + e.getLocalizedMessage());
                            }
                        }
                    }
                    this.mItemInfoList.add(new HSPItemInfo(
                            itemIdList.get(idx),
                            itemSeqList.get(idx).longValue(),
                            itemQuantityList.get(idx).intValue(), storeId, sentMemberNo));
                }
                this.mReceipt = ansMsg.deliveryResponse.deliveryReceipt;
                return HSPResult.getResult("HSPItemDelivery", HSPResultCode.HSP_RESULT_CODE_SUCCESS,
                        "Need to apply items.");
            }

            return HSPResult.getResult("HSPItemDelivery", HSPResultCode.HSP_RESULT_CODE_SUCCESS,
                    "Not exists any undelivered items.");
        }

        // For any non-zero delivery code, that code itself becomes the result code.
        this.mLogHeader.setCode(ClientStatusCode.RESPONSE_FAIL.getValue());
        return HSPResult.getResult("HSPItemDelivery",
                ansMsg.deliveryResponse.code, "Fail to deliver items.");
    }
}
