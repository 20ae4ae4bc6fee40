/*
 * Sends the store's payment sequence to the server as a receipt so the purchased item is granted,
 * then reports the outcome through the purchase callback and finishes the calling activity. It is
 * run on the thread pool from ToastStoreActivity.onActivityResult and reads the current payment
 * header from PaymentStateManager, so that header must still be set when it runs.
 */
package com.ixrorio.hsp.payment.toaststore.command;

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

public class ToastStoreAddItemCommand implements Runnable {
	private final String TAG = "ToastStoreAddItemCommand";
    /**
     * The activity to finish once the server answers, whether the grant succeeded or failed.
     */
    private final Activity mActivity;
    private String mPaymentSeq;
    
    /**
     * Constructor.
     *
     * @param activity
     * <LI><Font color='#b506ff'><B>[타겟/ 필수]</B></FONT> 호출 Activity</LI>
     * @param paymentSeq
     * <LI><Font color='#b506ff'><B>[타겟/ 필수]</B></FONT> 결제 후 결제 완료 코드</LI>
     */
	public ToastStoreAddItemCommand(Activity activity, String paymentSeq) {
		this.mActivity = activity;
		this.mPaymentSeq = paymentSeq;
	}

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData data = new ClientStatusData(paymentHeader);
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The user id is added only when the service domain check passes; otherwise storeAddInfo
		// is built from an empty map.
		if(HSPServiceDomain.isKakaoGame()){
			paramMap.put("service_user_id", LoginService.getLoginService().getUserId());
		}
		
		String storeAddInfo = PaymentUtil.makeJSONString(paramMap);
		
		Map<String, Object> receiptInfoMap = new HashMap<String, Object>();
		// Receipt info: the store's transaction information, sent as JSON under the "receipt" key
		receiptInfoMap.put("receipt", mPaymentSeq);
         
		String receiptInfo = PaymentUtil.makeJSONString(receiptInfoMap);
		
		Log.d(TAG, "requestStoreAddInfo : "+receiptInfo);

		
		data.setReceipt(receiptInfo);
		data.setData(storeAddInfo);
		// The result is returned directly, so this thread waits for the server; the command
		// therefore runs on the thread pool rather than the UI thread.
		HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, storeAddInfo, receiptInfo);
		
		String status = result.getPaymentStatus();
		int code = result.getCode();
		String message = result.getMessage();
		
		Log.d(TAG, "status : "+status);
		Log.d(TAG, "code : "+code);
		Log.d(TAG, "message : "+message);
		
		// Code 0 is the only success and passes a null user-facing message; any other code is
		// reported as a response failure with the localized give-item failure message.
		if (code == 0) { 
			data.setDetailMessage(message);

			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
					ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS,
					code, message, null, null);
		} else {
			data.setDetailMessage("AddItem fail. status : " + status 
					+  "code : " + code 
					+  "message : " + message);
			
			PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(), 
					ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, 
					code, data.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
		}
		
		// Reached after either branch, so the activity closes whatever the server returned.
		PaymentUtil.finishActivity(mActivity);
	}
}
