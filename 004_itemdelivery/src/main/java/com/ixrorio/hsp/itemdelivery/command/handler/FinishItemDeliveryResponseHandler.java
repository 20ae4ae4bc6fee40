/*
 * Handles the server's reply to a finish-item-delivery request by marking the shared log header as
 * responded and recording an outcome code on it. onReceive hands the transport result and raw
 * bytes to processConfirmItemsResponse, which parses the body only on transport success. The
 * resulting HSPResult is then logged, and any exception is caught and logged.
 */
package com.ixrorio.hsp.itemdelivery.command.handler;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatus;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.response.AnsFinishItemDelivery;

/**
 * HSP 서버에서 온 finish item delivery 응답을 처리하는 핸들러
 */
public class FinishItemDeliveryResponseHandler implements HSPResHandler {
    private final String TAG = "FinishItemDeliveryResponseHandler";
	private final PaymentHeader mLogHeader;

	/**
	 * @param logHeader 전송 결과를 HSP에 보고하기 위한 객체
	 */
	public FinishItemDeliveryResponseHandler(PaymentHeader logHeader) {
		mLogHeader = logHeader;
	}

	@Override
	public void onReceive(Object asyncToken, HSPResult hspResult, byte[] resMsg) {
		Log.d(TAG, "***********     FinishItemDeliveryResponseHandler onReceive    ************");

		try {
			// The result is reassigned only so it can be logged, since onReceive returns nothing.
			hspResult = processConfirmItemsResponse(hspResult, resMsg);

			Log.d(TAG, "HSP Result : " + hspResult.toString());
		} catch (Exception e) {
			Log.e(TAG, "FinishItemDeliveryResponseHandler onReceive exception occured.", e);
		}
	}

	/**
	 * HSP 서버에서 온 응답을 처리
	 */
	private HSPResult processConfirmItemsResponse(HSPResult hspResult, byte[] resMsg) {
		mLogHeader.setStatus(ClientStatus.DL300_RESPONDED_FINISH_ITEM_DELIVERY.getValue());

		if (hspResult.isSuccess()) {
			// 응답 메시지 파싱
			AnsFinishItemDelivery ansMsg = new AnsFinishItemDelivery();
			MashupMessageUtil.load(ansMsg, resMsg);

			// A delivery response code of zero means success. Any other value becomes the result
			// code, paired with a failure message.
			if (ansMsg.deliveryResponse.code == 0) {
				mLogHeader.setCode(ClientStatusCode.SUCCESS.getValue());
				return HSPResult.getResult("HSPItemDelivery", HSPResultCode.HSP_RESULT_CODE_SUCCESS, "");
			}

			mLogHeader.setCode(ClientStatusCode.RESPONSE_FAIL.getValue());
			return HSPResult.getResult("HSPItemDelivery", ansMsg.deliveryResponse.code, "Fail to deliver items.");
		}

		// When the transport result is not a success, the body is never parsed and the original
		// result is returned unchanged.
		mLogHeader.setCode(ClientStatusCode.NO_RESPONSE.getValue());
		return hspResult;
	}

}
