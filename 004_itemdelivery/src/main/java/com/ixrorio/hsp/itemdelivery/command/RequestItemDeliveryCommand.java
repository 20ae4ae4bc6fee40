/*
 * Sends one item delivery request to the server on the thread that runs it and reports failures
 * back to the caller's callback. run builds the request message, fills its standard header and a
 * delivery header, and creates a log header keyed by the same transaction id. It then sends the
 * message with the mashup timeout, passing the callback and log header to a response handler.
 */
package com.ixrorio.hsp.itemdelivery.command;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.command.handler.RequestItemDeliveryResponseHandler;
import com.ixrorio.hsp.itemdelivery.constant.Constant;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.itemdelivery.HSPItemInfo;
import com.ixrorio.hsp.itemdelivery.util.ItemDeliveryUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.DeliveryHeader;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRequestItemDelivery2;

import java.util.ArrayList;

/**
 * 경품 수령을 요청하기 위한 Command 클래스
 */
public class RequestItemDeliveryCommand implements Runnable {
	
	private final String TAG = "RequestItemDeliveryCommand";
	
	private final HSPItemDelivery.RequestItemDeliveryCallback mCallback;

	public RequestItemDeliveryCommand(HSPItemDelivery.RequestItemDeliveryCallback callback) {
		this.mCallback = callback;
	}
	
	@Override
	public void run() {
		// A null callback ends run with only an error log, because no result could be reported.
		if(mCallback == null) {
			Log.e(TAG, "RequestItemDelivery : callback is null.");
			return;
		}
		
		Log.d(TAG, "Request to the server");
		try {
			// 1) Request Message 생성
			ReqRequestItemDelivery2 reqMsg = new ReqRequestItemDelivery2();
			// MRS Header 설정
			MashupMessageUtil.makeHeader(reqMsg.header);
			DeliveryHeader deliveryHeader = ItemDeliveryUtil.createDeliveryHeader();
			reqMsg.deliveryHeader = deliveryHeader;
			// Reads the transaction id after makeHeader has run, so the delivery header and the
			// log header built next carry the message header's id.
			reqMsg.deliveryHeader.deliveryTxId = reqMsg.header.transactionId;
			// DeliveryLog 생성
			PaymentHeader logHeader = ItemDeliveryUtil.createDeliveryLogHeader(reqMsg.header.transactionId);
			
			// 2) MRS Request
			MashupMessageUtil.request(reqMsg, Constant.DEFAULT_MASHUP_TIMEOUT_MILLISEC, new RequestItemDeliveryResponseHandler(mCallback, logHeader));
		} catch (Exception e) {
			String errorMsg = "RequestItemDeliveryCommand exception.";
			Log.e(TAG, errorMsg, e);
			// Any exception while building or sending is reported as a connection failure, not
			// rethrown.
			HSPResult hspResult = HSPResult.getResult(Constant.DOMAIN, HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL, errorMsg);
			// Passes zero, an empty item list and an empty string so the callback never receives
			// null data on failure.
			mCallback.onRequestItemDelivery(hspResult, 0, new ArrayList<HSPItemInfo>(), "");
		}
	}
}
