/*
 * Sends the current payment's sequence to the server as a receipt so that the purchased item is
 * granted. It reports the outcome through a purchase callback with status CL500_ADD_ITEM, then
 * finishes the hosting activity. The payment header is read from shared payment state, and its
 * product id goes into whichever callback runs.
 */
package com.ixrorio.hsp.payment.playco.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * PlayCoAddItemCommand class
 */
public class PlayCoAddItemCommand implements Runnable {
	
	private final String TAG = "PlayCoAddItemCommand";
	
	private final Activity mActivity;
	/**
	 * Payment sequence that is sent as the value of the "receipt" key.
	 */
	private String mPaymentSeq;
	
	/**
	 * ctor
	 * @param activity
	 * @param paymentSeq
	 */
	public PlayCoAddItemCommand(Activity activity, String paymentSeq) {
		
		this.mActivity = activity;
		this.mPaymentSeq = paymentSeq;
	}
	
	/**
	 * run
	 * @see java.lang.Runnable#run() 
	 */
	@Override
    public void run() {

		// The header comes from shared state, so this must run while that state still holds the
		// purchase being completed; both outcome branches read its product id.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
	    ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);

        
	    Map<String, Object> data = new HashMap<String, Object>();
	    
	    
        // Only Kakao game builds add the user id; otherwise the extra info is the JSON form of an
        // empty map.
        if (HSPServiceDomain.isKakaoGame()) {
		    data.put("service_user_id", LoginService.getLoginService().getUserId());
        }
        
		String requestStoreAddInfo = PaymentUtil.makeJSONString(data);
		
        // The sequence is wrapped as a one-key map, so a sequence "A1" becomes the JSON of
        // {"receipt": "A1"}.
        Map<String, Object> receipt = new HashMap<String, Object>();
        receipt.put("receipt", mPaymentSeq);
		
        String requestReceipt = PaymentUtil.makeJSONString(receipt);
        
        Log.d(TAG, "requestStoreAddInfo : " + requestReceipt);
        
	    //err set
	    clientStatusData.setReceipt(requestReceipt);
	    // Both JSON strings are stored on the status data before the request, so the callback
	    // carries the same values that were sent.
	    clientStatusData.setData(requestStoreAddInfo);


		// 서버 전송
		HSPPaymentResult paymentResult = ServerRequestManager.requestAddItem(paymentHeader, requestStoreAddInfo, requestReceipt);
		
		String status = paymentResult.getPaymentStatus();
		int serverStatusCode = paymentResult.getCode();
		String message = paymentResult.getMessage();
        Log.d(TAG, "status : " + status);
        Log.d(TAG, "code : " + serverStatusCode);
        Log.d(TAG, "message : " + message);
		// Zero is the only code treated as success, whatever the status string says.
		if ( serverStatusCode == 0 ) {
			// 성공
	        clientStatusData.setDetailMessage(message);
	        PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, serverStatusCode, message, null, null);
		} else {
			// server status code 오류
	        String detailMessage = "AddItem fail. status : " + status + "code : " + serverStatusCode + "message : " + message;
	        // The parts are joined without separators: status OK, code 3 and message x give
	        // "AddItem fail. status : OKcode : 3message : x".
	        clientStatusData.setDetailMessage(detailMessage);
	        String userErrorMessage = ResourceUtil.getString("hsp.payment.err.msg.give.item.fail");
	        PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, serverStatusCode, clientStatusData.getDetailMessage(), userErrorMessage, null);
		}
        // This runs after either branch, so the activity is finished whether or not the item was
        // granted.
        PaymentUtil.finishActivity(mActivity);
	}
}
