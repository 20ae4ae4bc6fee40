/*
 * Builds a finish-item-delivery request for one delivery transaction and sends it asynchronously
 * when run. The reply goes to a FinishItemDeliveryResponseHandler, which holds a log header built
 * from the same transaction id.
 */
package com.ixrorio.hsp.itemdelivery.command;

import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.command.handler.FinishItemDeliveryResponseHandler;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.itemdelivery.util.ItemDeliveryUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.DeliveryHeader;
import com.ixrorio.hsp.xdr.hsp13.request.ReqFinishItemDelivery;

import java.util.List;
import java.util.Vector;

/**
 * Finish Item Delivery를 요청하는 명령
 */
public class FinishItemDeliveryCommand implements Runnable {
    private final String TAG = "FinishItemDeliveryCommand";
	private final long mTxId;
	private final List<Long> mItemSeqList;

	/**
	 * @param transactionId  아이템 요청 명령 시에 발급된 트랜잭션 아이디
	 * @param itemSequenceList 수령하는 아이템 정보
	 */
	public FinishItemDeliveryCommand(long transactionId, List<Long> itemSequenceList) {
		mTxId = transactionId;
		mItemSeqList = itemSequenceList;
	}

	@Override
	public void run() {
		try {
			ReqFinishItemDelivery reqMsg = new ReqFinishItemDelivery();
			MashupMessageUtil.makeHeader(reqMsg.header);

			DeliveryHeader deliveryHeader = ItemDeliveryUtil.createDeliveryHeader();
			reqMsg.deliveryHeader = deliveryHeader;
			// The id is set after the delivery header is created, so the constructor's transaction
			// id is the value that gets sent.
			reqMsg.deliveryHeader.deliveryTxId = mTxId;

			// Copies the list into a Vector. A null list throws here and, like any failure in run,
			// is only logged, so no request is sent.
			reqMsg.itemDeliverySequences = new Vector<Long>(mItemSeqList);

			PaymentHeader logHeader = ItemDeliveryUtil.createDeliveryLogHeader(mTxId);

			// Waits up to 15000 milliseconds for the reply.
			MashupMessageUtil.request(reqMsg, 15000L, new FinishItemDeliveryResponseHandler(logHeader));
		} catch (Exception e) {
			Log.e(TAG,"FinishItemDeliveryCommand exception.", e);
		} 
	}

}
