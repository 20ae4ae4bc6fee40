/*
 * Starts a purchase through the gateway payment flow, and exists as one shared instance that is
 * created lazily. purchase shows a progress dialog on the UI thread and hands a
 * MycardChoisePayCommand to the shared thread pool. If starting the command throws, the purchase
 * callback gets a library-exception status for the prepare stage. closePaymentService holds
 * nothing to release and reports success.
 */
package com.ixrorio.hsp.payment.mycard;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.mycard.command.MycardChoisePayCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class MycardPurchase implements StoreAction {
	private static MycardPurchase instance = null;

	@Override
	public boolean closePaymentService() {
		return true;
	}
	
	@Override
	public boolean purchase(final Activity context){
		// A null activity returns false and leaves the payment state untouched. Otherwise true is
		// returned at once, before the command has run, so true only means the work was queued.
		if(context == null){
			return false;
		}
		
		final Activity activity = context;
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The header is read before dispatch so that the failure callback can report its
				// product id.
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				try {
					
					Runnable command = new MycardChoisePayCommand(activity);
					HSPThreadPoolManager.execute(command);

				}catch (Exception ex) {
					ClientStatusData statusData = new ClientStatusData(paymentHeader);
					statusData.setDetailMessage("Fail to start MycardChoisePayCommand");
					PaymentUtil.runPurchaseCallback(statusData,
													paymentHeader.getProductId(),
													ClientStatus.CL200_PREPARE_PURCHASE,
													ClientStatusCode.LIBRARY_EXCEPTION,
													528387,
													statusData.getDetailMessage(),
													ResourceUtil.getString("hsp.payment.err.msg.exception"),
													ex);
				}
			}
		});

		return true;
	}
		
	/**
	 * singleton class
	 */
	private  MycardPurchase() {
	}
	
	/**
	 * Synchronized so that concurrent first callers share one instance. releaseInstance clears it
	 * without locking, and the next call here builds a fresh one.
	 */
	public static synchronized MycardPurchase getInstance(){
		if(instance == null){
			instance = new MycardPurchase();
		}
		return instance;
	}
	
	public static void releaseInstance(){
		instance = null;
	}
}
