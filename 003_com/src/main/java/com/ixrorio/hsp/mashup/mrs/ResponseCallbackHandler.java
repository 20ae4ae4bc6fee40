/*
 * Receives MRS socket events. Delivery failures and errors are only logged. Each accepted reply
 * first goes to HSPMashupService.handleResponseHooker with its message ID, then to
 * SyncCallRequest, so a syncCall blocked on the same transaction ID is released.
 */
package com.ixrorio.hsp.mashup.mrs;

import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.mrs.CallbackHandler;
import com.nhncorp.mrs.MRSError;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;

final class ResponseCallbackHandler implements CallbackHandler {

	private static final String TAG = "ResponseCallbackHandler";
	private static final int INDEX_ANS_TRANSACTION_ID = 4;

	@Override
	public void onDeliverFail(MRSSocket socket, Address address, byte[] rawMessage) {
		long transactionId = ByteUtil.getLong(rawMessage, INDEX_ANS_TRANSACTION_ID);
		// TODO トランザクションＩＤから、syncCallをｗｋするか、、、
		//      これをブロードキャストするか。。。
		Log.d(TAG,"onDeliverFail: " + transactionId +","+ new String(rawMessage));
	}
	
	@Override
	public void onError(MRSSocket socket, Address address, MRSError error) {
		Log.d(TAG,"onError: ErrorCode = " + error.getErrorCode());
	}

	@Override
	public void onReceived(MRSSocket socket, Address from, Address to, byte[] rawMessage) {
		Log.d(TAG,"onReceived: " + new String(rawMessage));
		long transactionId = 0;
		int msgId = 0;
		// A reply of exactly 4 bytes is rejected, and neither the hook nor a waiting caller sees
		// it.
		if (rawMessage.length == 4) {
			Log.e(TAG,"Invailed Response");
			return;
		}
		transactionId = ByteUtil.getLong(rawMessage, INDEX_ANS_TRANSACTION_ID);
		// The message ID comes from offset 0 and the transaction ID from offset 4; setResponse
		// drops a reply that no caller waits for, after the hook has already run.
		msgId = ByteUtil.getInt(rawMessage, 0);
		Log.d(TAG,"onReceived: transactionId = " + transactionId);
		
		// 프리 핸들러 실행
		HSPMashupService.handleResponseHooker(msgId, rawMessage);
		
		// 이 메시지를 기다리는 sync call 쓰레드에 통지함.
		SyncCallRequest.setResponse(transactionId, rawMessage);
	}
}
