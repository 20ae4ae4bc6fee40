/*
 * Starts a purchase for an Activity by switching to the UI thread, showing a processing dialog and
 * handing a GreePrepareCommand to the shared thread pool. If creating or submitting that command
 * throws, it reports a library-exception failure at the prepare stage through the purchase
 * callback. The class is a lazily created singleton, and releaseInstance drops the cached instance
 * so the next getInstance builds a new one.
 */
package com.ixrorio.hsp.payment.gree;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.gree.command.GreePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Gree 결제를 수행한다.
 *
 */
public class GreePurchase implements StoreAction {

	private static GreePurchase instance = null;
	
	@Override
    public boolean purchase(final Activity activity) {
		
		// A null activity returns false before any UI work; true only means the work was queued,
		// not that the purchase succeeded.
		if (activity == null) {
			return false;
		}
		
		activity.runOnUiThread(new Runnable() {
		    
			@Override
            public void run() {
			    
				// The header is read when the runnable runs and is used only to fill the failure
				// report below.
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				
				try {
				    Runnable command = new GreePrepareCommand(activity);
					HSPThreadPoolManager.execute(command);
				} catch (Exception e) {
					
					ClientStatusData statusData = new ClientStatusData(paymentHeader);
					statusData.setDetailMessage("Fail to start Gree View.");
					
					PaymentUtil.runPurchaseCallback(
							statusData,
							paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.LIBRARY_EXCEPTION,
							528387,
							statusData.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.exception"),
							e);
				}
			}
		});
		
		return true;
    }

	private GreePurchase() {}
	
	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized GreePurchase getInstance() {
		if (instance == null) {
			instance = new GreePurchase();
		}
		return instance;
	}

	public static void releaseInstance() {
		instance = null;
	}

    @Override
    public boolean closePaymentService() {
        return true;
    }

}
