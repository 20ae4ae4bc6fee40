/*
 * Asks the server to grant the purchased item using the receipt JSON it is given, then maps the
 * answer onto a purchase callback at the add-item stage. Code 0 is a success, 528389 is reported
 * as no-response with code 528384 and the timeout message, and any other code is a response
 * failure carrying the server's code. An exception becomes a library-exception report.
 * GreePrepareCommand runs it on a pool thread after a successful payment, and the finally block
 * clears the shared payment header whatever the outcome, so this command ends the purchase's
 * shared state.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;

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

public class GreeAddItemCommand implements Runnable {

	private final String TAG = "GreeAddItemCommand";
	private final Activity mActivity;
	/**
	 * JSON receipt built in GreePrepareCommand's onSuccess; it is both stored on the status data
	 * and sent to the server.
	 */
	private final String mReceiptInfoMap;
	
	public GreeAddItemCommand(Activity activity, String receiptInfoMap) {
		mActivity = activity;
		mReceiptInfoMap = receiptInfoMap;
	}
	
	@Override
	public void run() {
        // Read from shared state, so the header must still be set when this runs; the finally
        // block below clears it.
        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
        
        ClientStatusData statusData = new ClientStatusData(paymentHeader);
        statusData.setReceipt(mReceiptInfoMap);
        
        // 영수증 정보에는 consumer token secret 이 포함되므로 내용은 로그에 남기지 않는다.
        Log.d(TAG, "Gree Payment Info received");
        
        try {
            HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, "", mReceiptInfoMap);
            String status = result.getPaymentStatus();
            int resultCode = result.getCode();
            String resultMessage = result.getMessage();
            
            Log.d(TAG, "status : " + status);
            Log.d(TAG, "code : " + resultCode);
            Log.d(TAG, "message : " + resultMessage);
            
            // Only code 0 counts as success; the payment status string is logged but never
            // checked.
            if (resultCode == 0) {
                Log.d(TAG, "storegateway AddItem success");
                
                statusData.setDetailMessage(resultMessage);
                
                PaymentUtil.runPurchaseCallback(
                        statusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.SUCCESS,
                        resultCode,
                        resultMessage,
                        null,
                        null);
                
            } else if (resultCode == 528389) {
                Log.d(TAG, "storegateway responded incorrectly");
                    
                // The server's own code is not passed on; the report uses 528384 and a fixed
                // detail message instead.
                statusData.setDetailMessage("Server has responded incorrectly");
                
                PaymentUtil.runPurchaseCallback(
                        statusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        statusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        null);
                
                
            } else {
                Log.d(TAG, "storegateway AddItem fail");
                
                // The parts are joined without separators, so status "FAIL", code 5 and message
                // "err" give "AddItem fail. status : FAILcode : 5message : err".
                statusData.setDetailMessage("AddItem fail. status : " + status
                    + "code : " + resultCode + "message : " + resultMessage);
                
                PaymentUtil.runPurchaseCallback(
                        statusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL500_ADD_ITEM,
                        ClientStatusCode.RESPONSE_FAIL,
                        resultCode,
                        statusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                        null);
            }
        } catch (Exception e) {
            // Any exception from the request or from reading the result lands here and is reported
            // with code 528387.
            statusData.setDetailMessage("GreeAddItemTask exception");
            
            PaymentUtil.runPurchaseCallback(
                    statusData,
                    paymentHeader.getProductId(),
                    ClientStatus.CL500_ADD_ITEM,
                    ClientStatusCode.LIBRARY_EXCEPTION,
                    528387,
                    statusData.getDetailMessage(),
                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
                    e);
        } finally {
            
            // Runs after every branch, the exception path included, so the next purchase starts
            // with no current header.
            PaymentStateManager.setCurrentPaymentHeader(null);
        }
	}

}
