/*
 * Runs on a worker thread after the store reports a finished purchase, asks the payment server to
 * deliver the item, and reports the outcome through the purchase callback at the add-item stage.
 * It builds an MD5 signature from the current transaction id, an app key string and the store
 * payment id, then packs the purchased item, the ticket and the signature into an encoded JSON
 * string through PaymentUtil. The server result code picks one of three callbacks, and any
 * exception during the request reports a library exception with the JSON attached.
 */
package com.ixrorio.hsp.payment.samsung.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;

/**
 * 삼성 아이템 전달 요청
 */
public class SamsungAppsAddItemCommand implements Runnable{
	private final String TAG = "SamsungAppsAddItemCommand";
	
    /**
     * Both values come from the Plasma listener: the item from the finished-purchase callback, the
     * ticket from the earlier initialization callback.
     */
    private final PurchasedItemInformation mPurchasedItemInformation;
    private final PurchaseTicket mPurchaseTicket;
    
    public SamsungAppsAddItemCommand(PurchasedItemInformation purchasedItemInformation, PurchaseTicket purchaseTicket) {
    	mPurchasedItemInformation = purchasedItemInformation;
    	mPurchaseTicket = purchaseTicket;
    }
    
	@Override
	public void run() {
		// The header's txId was set by the prepare command, so this command only gives a
		// meaningful signature after a successful prepare.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		String thirdHash = "";
		// Concatenation order is txId, then key, then payment id; for txId 42 and payment id P1
		// the hash input is "42", the key text and "P1" joined with no separators.
		String signData = SecurityUtil.makeMD5(paymentHeader.getTxId() +
				"YOUR_SAMSUNG_APP_KEY" + mPurchasedItemInformation.getPaymentId());
		
		// JSON 문자열 조합
		String encodedJsonString = PaymentUtil.getSamsungAppsStoreAddInfo(mPurchasedItemInformation, mPurchaseTicket, signData);
		
		// addItem 요청
		try {
			// From here on, any exception, including one thrown by the logging or by the server
			// call, falls to the catch, which reports LIBRARY_EXCEPTION with the JSON payload
			// attached.
			Log.d(TAG, "encodedJsonString : " + encodedJsonString);
			HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, encodedJsonString, thirdHash);
			String status = result.getPaymentStatus();
			int resultCode = result.getCode();
			String resultMessage = result.getMessage();
			
			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + resultCode);
			Log.d(TAG, "message : " + resultMessage);
			// For result code 528389 the callback gets NO_RESPONSE and code 528384 instead of the
			// server's code, with the network-timeout text for the user.
			if (resultCode == 528389) {
				// 서버 응답이 비정상인 경우
				Log.d(TAG, "requestAddItem responseMap : null");
				PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, 
						ClientStatusCode.NO_RESPONSE, 528384, 
						"Server has responded incorrectly", 
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), 
						null, null);

			} else if (resultCode == 0) {
				Log.d(TAG, "storegateway AddItem success");
				PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, 
						ClientStatusCode.SUCCESS, resultCode, resultMessage, 
						null, null, null);
			} else {
				Log.d(TAG, "storegateway AddItem fail");
				PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, 
						ClientStatusCode.RESPONSE_FAIL, resultCode, 
						"status : " + status + ", code : " + resultCode + ", message : " + resultMessage, 
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
						null, null);
			}
		} catch (Exception e) {
			// 아이템 전달 요청 중 예외 발생
			PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, 
					ClientStatusCode.LIBRARY_EXCEPTION, 528387, 
					"TStoreAddItemTask exception", 
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
					encodedJsonString, e);
		}
	}
	
	
}
