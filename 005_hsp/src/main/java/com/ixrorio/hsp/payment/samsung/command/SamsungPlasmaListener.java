/*
 * Receives Plasma's callbacks for a purchase and turns them into the next step or a purchase
 * callback. Only two callbacks act: initialization keeps the purchase ticket on success or reports
 * failure at the prepay stage, and the finish callback starts item delivery for status 0 or 200,
 * does nothing for 100 and reports any other status. The ticket is state shared between those two
 * calls, so initialization must come before the finish on the same instance; as the singleton
 * reuses one listener, the ticket stays until the next successful initialization replaces it.
 */
package com.ixrorio.hsp.payment.samsung.command;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.samsungapps.plasma.ItemInformation;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;

import java.util.ArrayList;

public class SamsungPlasmaListener implements PlasmaListener {
	private final String TAG = "SamsungPlasmaListener";
	private final Activity mActivity;
	
	/**
	 * Stays null until a successful initialization, and is then handed to the add-item command
	 * when the purchase finishes.
	 */
	private PurchaseTicket mPurchaseTicket;
	
	public SamsungPlasmaListener(Activity activity) {
		mActivity = activity;
	}
	/**
	 * Item and purchased-item lists are only logged; this flow never acts on them.
	 */
	@Override
	public void onItemInformationListReceived(int transactionId, int statusCode, ArrayList<ItemInformation> itemInformationList) {
		Log.d(TAG, "onItemInformationListReceived");
		return;
	}
	@Override
	public void onPurchasedItemInformationListReceived(int transactionId, int statusCode, ArrayList<PurchasedItemInformation> purchasedItemInformationList) {
		Log.d(TAG, "onPurchasedItemInformationListReceived");
		return;
	}
	@Override
	public void onPurchaseItemInitialized(int transactionId, int statusCode, PurchaseTicket purchaseTicket) {
		Log.d(TAG, "onPurchaseItemInitialized");
		Log.d(TAG, "transactionId : " + transactionId + ", statusCode : " + statusCode);
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		
		// On success no callback is sent; the flow waits for onPurchaseItemFinished, while a
		// non-zero status is reported with the store's status code itself.
		if (statusCode == 0) {
			Log.d(TAG, "onPurchaseItemInitialized Success");
			mPurchaseTicket = purchaseTicket;
		
		} else {
			PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, 
					ClientStatusCode.RESPONSE_FAIL,statusCode, 
					"onPurchaseItemInitialized Fail. statusCode : " + statusCode,				
					ResourceUtil.getString("hsp.payment.err.msg.exception"), 
					null, null);
		}
		return;

	}
	@Override
	public void onPurchaseItemFinished(int transactionId, int statusCode, PurchasedItemInformation purchasedItemInformation) {
		Log.d(TAG, "onPurchaseItemFinished");
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// The header read here is used only by the failure report in the default branch.
		switch (statusCode) {
			// 성공
			case 0:
				Log.d(TAG, "Purchase result - Success : " + statusCode);
				Log.d(TAG, "purchasedItemInformation : " + PaymentUtil.toItemInfoString(purchasedItemInformation));
				Log.d(TAG, "mPurchaseTicket : " + PaymentUtil.toPurchaseTicketString(mPurchaseTicket));
				
				// 아이템 전달
				startAddItemCommand(purchasedItemInformation, mPurchaseTicket);
				break;
			// 취소
			case 100:
				// A cancel only logs: no purchase callback is sent and the progress dialog is left
				// as it is.
				Log.d(TAG, "Purchase result - Canceled : " + statusCode);
				
				break;
			default:
				Log.d(TAG, "Purchase result - Fail : " + statusCode);
				// Status 200 takes the same path as success and starts item delivery; every other
				// unmatched status is reported at the prepay stage with that status code.
				if (statusCode == 200) {
					startAddItemCommand(purchasedItemInformation, mPurchaseTicket);
				} else {
					PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, 
							ClientStatusCode.RESPONSE_FAIL, statusCode, 
							"Error statusCode : " + statusCode,				
							ResourceUtil.getString("hsp.payment.err.msg.exception"), 
							null, null);
				}
				break;
		}
		return;
	}
	
	
	
	/**
	 * Shows the progress dialog again and queues delivery on the thread pool; the dialog covers
	 * the time until the add-item result arrives.
	 */
	private void startAddItemCommand(PurchasedItemInformation purchasedItemInformation, PurchaseTicket purchaseTicket) {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
			// 아이템 전달
			Runnable command = new SamsungAppsAddItemCommand(purchasedItemInformation, purchaseTicket);
			HSPThreadPoolManager.execute(command);
		} catch (Exception e) {
			// Rebuilds the same signature and JSON that the command would have sent, so the
			// failure callback carries the payload that could not be delivered.
			String signData = SecurityUtil.makeMD5(paymentHeader.getTxId()+"YOUR_SAMSUNG_APP_KEY"+purchasedItemInformation.getPaymentId());
			String encodedJsonString = PaymentUtil.getSamsungAppsStoreAddInfo(purchasedItemInformation, purchaseTicket, signData);
			PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, 
					ClientStatusCode.LIBRARY_EXCEPTION, 528387, 
					"Cannot start addItem", 
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), 
					encodedJsonString, e);
		}
	}

}
