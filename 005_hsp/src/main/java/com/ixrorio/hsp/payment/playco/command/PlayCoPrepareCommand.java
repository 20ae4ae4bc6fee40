/*
 * Asks the server to prepare a purchase for the current payment header, then branches on the
 * result code. On success with a nonzero transaction id, it stores the id in the shared header and
 * records CL200 success. It then launches PlayCoActivity with the store app id and key. Two
 * agreement codes report DISAGREEMENT and open the returned URL in a web view. Other codes and any
 * exception end in a failure purchase callback.
 */
package com.ixrorio.hsp.payment.playco.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.playco.activity.PlayCoActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * PlayCoPrepareCommand
 */
public class PlayCoPrepareCommand implements Runnable {
	
	private final String TAG = "PlayCoPrepareTask";
	
	private final Activity mActivity;
	
	// request
	// no data

	public PlayCoPrepareCommand(Activity activity) {
		this.mActivity = activity;

	}

    
    /**
     * 서버와 prepare 처리를 한다.
     */
	@Override
	public void run() {

		// The header is fetched outside the try, and the catch block below reads it again for the
		// product id.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
	    ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
	    
		// Any exception inside, such as a failed cast or number parse of the JSON infos, ends in
		// the LIBRARY_EXCEPTION callback.
		try {
			// 서버로 전송할 데이터를 만든다. --> 없음
			String DOMAIN = "";


			// 서버 전송
			HSPPaymentResult paymentResult = ServerRequestManager.requestPrepare(paymentHeader, DOMAIN);
			
            
			// This code is checked first; the callback then reports the fixed code 528384 with the
			// network timeout text as the user message.
			if (paymentResult.getCode() == 528389){
				// timeout check
				clientStatusData.setDetailMessage("Server has responded incorrectly");
				String userErrorMessage = ResourceUtil.getString("hsp.payment.err.msg.network.timeout");
        		PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 528384, clientStatusData.getDetailMessage(), userErrorMessage, null);
        		return;
			}else if(paymentResult.getCode() == 0){
				// 성공
				long txId = paymentResult.getTxId();
				// A zero transaction id counts as failure even when the code is zero; a nonzero id
				// is written into the shared header so that later steps can read it.
				if (txId != 0L){
					paymentHeader.setTxId(txId);
					Log.d(TAG, "Prepare success txId:" + txId);
				}else{
					// server status code 오류
					clientStatusData.setDetailMessage("prepareResponse txId is zero.");
					String userErrorMessage = ResourceUtil.getString("hsp.payment.err.msg.exception");
	        		PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 524289, clientStatusData.getDetailMessage(), userErrorMessage, null);
	        		return;
				}

				// storeAppId arrives as a string and is parsed: "1234" becomes 1234, while null or
				// non-numeric text throws and is caught below.
				int iStoreAppId = Integer.parseInt( (String) paymentResult.getJsonInfos("storeAppId") );
				String strIapKey = (String) paymentResult.getJsonInfos("iapKey");
				
		        Log.d(TAG, "appCode : " + iStoreAppId);
		        Log.d(TAG, "iapKey : " + strIapKey);
				
				//save paymentData to memory
		        clientStatusData.setHeader(paymentHeader);
				clientStatusData.setDetailMessage("Prepare success");
				// No purchase callback runs on this path; the status is only updated, and the
				// purchase continues in the launched activity.
				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(),clientStatusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);
				
				// PlayCo_activity 실행
			    Intent intent = new Intent(mActivity, PlayCoActivity.class);
			    // appCode is passed as an int extra and iapKey as a String extra.
			    intent.putExtra("appCode", iStoreAppId);
				intent.putExtra("iapKey", strIapKey);
				mActivity.startActivity(intent);
				
			} else if (paymentResult.getCode() == 655618 || paymentResult.getCode() == 655619) {
				// Agreement 유도해 준다.
				String returnUrl = paymentResult.getReturnUrl();
				
				clientStatusData.setDetailMessage("Needs Payment Agreement");
        		// Both agreement codes reach this branch; the callback passes the server code
        		// through and fires before the web view opens.
        		PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.DISAGREEMENT, paymentResult.getCode(), clientStatusData.getDetailMessage(), null, null);
  	            PaymentUtil.showWebView(returnUrl);
			} else {
				// server status code 오류
				String result = paymentResult.getMessage();
				Log.d(TAG, "result:" + result);
				// The server message serves as both the detail text and the user-facing message,
				// with no resource lookup.
				clientStatusData.setDetailMessage(result);
				String userErrorMessage = result;
        		PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, paymentResult.getCode(), result, userErrorMessage, null);
				return;
			}
			
		} catch (Exception e) {
			clientStatusData.setDetailMessage("PlayCoPrepare exception");
			String userErrorMessage = ResourceUtil.getString("hsp.payment.err.msg.exception");
    		// The exception itself is handed to the callback along with the fixed code 528387.
    		PaymentUtil.runPurchaseCallback(clientStatusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, clientStatusData.getDetailMessage(), userErrorMessage, e);
		}
	}
}
