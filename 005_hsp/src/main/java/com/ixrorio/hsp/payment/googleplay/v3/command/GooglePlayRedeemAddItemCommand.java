/*
 * Grants the item for a Google Play promo (redeem) purchase and then consumes that purchase. run
 * holds HSPInternalState's lock throughout. It builds the header and receipt from the purchase and
 * the redeem info map, calls add-item, and sends a CL500 callback according to the result code. On
 * code 0 it also posts consumeAsync to the game activity's UI thread. mConsumeFinishedListener
 * then writes a server log of the consume outcome from a pool thread.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

public class GooglePlayRedeemAddItemCommand implements Runnable {

	private final String TAG = "GooglePlayRedeemAddItemCommand";
	private final Map<String, Object> mRedeemInfoMap;
	private final Purchase mPurchase;

	public GooglePlayRedeemAddItemCommand(Purchase purchase, Map<String, Object> redeemInfoMap) {
		mRedeemInfoMap = redeemInfoMap;
		mPurchase = purchase;
	}

	@Override
	public void run() {
		
		// Held for the whole grant. If an exception ends the run early, HSPThreadPoolManager, which
		// runs this command, releases it.
		HSPInternalState.lock();
		
		// The header comes from the purchase plus the payload map passed in by the prepare
		// command, not from PaymentStateManager.
		PaymentHeader header = GooglePlayPurchase.getInstance().getRedeemHeader(mPurchase, mRedeemInfoMap);
		ClientStatusData statusData = new ClientStatusData(header);
		statusData.setData(GooglePlayPurchase.getInstance().getRedeemData());
		
		String receipt = GooglePlayPurchase.getInstance().getRedeemReceipt(mPurchase);
		statusData.setReceipt(receipt);
		
		// This overload also receives the receipt, the same one stored in statusData.
		final HSPPaymentResult result = GooglePlayPurchase.getInstance().googlePlayAddItem(mPurchase, header, receipt);
		
		final String status = result.getPaymentStatus();
		final int code = result.getCode();
		final String message = result.getMessage();
		
		Log.d(TAG, "status : " + status);
		Log.d(TAG, "code : " + code);
		Log.d(TAG, "message : " + message);

		// Only code 0 requests a consume; on failure the purchase is not consumed here.
		if(code == 0) {
			Log.d(TAG, "1) consumeAsync");
			
			try {
				// consumeAsync must be called on the UI thread. If posting throws, the error is
				// only logged and the success callback below is still sent.
				HSPCore.getInstance().getGameActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d(TAG, "2) consumeAsync start");
						GooglePlayPurchase.getInstance().getIabHelper().consumeAsync(mPurchase, mConsumeFinishedListener);
					}
				});		
				

			} catch (Exception e) {
				Log.e(TAG, "2) consumeAsync exceiption has occurred : ", e);
			}
			statusData.setDetailMessage(message);
			// Sent right after the consume is posted, without waiting for onConsumeFinished.
			PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, 
					code, message, null, null);

		}
		else {

			statusData.setDetailMessage ("AddItem fail. status : " + status + ", code : " + code + ", message : " + message);
			PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, 
					code, statusData.getDetailMessage(), null, null);
		}

		// Reached after either branch, so the lock is released only once the callback has been
		// sent.
		HSPInternalState.unlock();
	}
	
	/**
	 * Reports the consume outcome to the server, using PaymentStateManager's current header rather
	 * than the redeem header built in run.
	 */
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
    		final ClientStatusData data = new ClientStatusData(header);
    		data.setData(GooglePlayPurchase.getInstance().getRedeemData());
    		data.setReceipt(GooglePlayPurchase.getInstance().getReceipt(purchase));
    		if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
                
        		// writeLog runs on a pool thread instead of inside the listener.
        		HSPThreadPoolManager.execute(new Runnable() {
    				@Override
    				public void run() {
    					data.setDetailMessage("Google consume success.");
    					com.ixrorio.hsp.payment.core.manager.ServerRequestManager.writeLog(data);
    				}
    			});
            }
            else {
                Log.e(TAG, "Error while consuming: " + result);
                data.setDetailMessage ("Error while consuming => " + result.getMessage() + "(" + result.getResponse() + ")");
                // Inside the runnable the detail becomes the short failure text, which is the text
                // writeLog receives.
                HSPThreadPoolManager.execute(new Runnable() {
    				@Override
    				public void run() {
    					data.setDetailMessage("Google consume failed.");
    					com.ixrorio.hsp.payment.core.manager.ServerRequestManager.writeLog(data);
    				}
    			});
            }
        }
    };
}
