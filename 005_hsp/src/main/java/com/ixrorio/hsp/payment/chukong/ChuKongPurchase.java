/*
 * Starts a ChuKong store purchase. purchase posts work to the activity's UI thread, which shows a
 * progress dialog and hands a ChuKongPrepareCommand to the shared thread pool. If that command
 * cannot be started, the failure is reported through the purchase callback as a library exception
 * at the prepare stage. Callers get the object from a lazily created singleton, which
 * releaseInstance clears.
 */
package com.ixrorio.hsp.payment.chukong;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.chukong.command.ChuKongPrepareCommand;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;

public class ChuKongPurchase implements StoreAction {

	private static ChuKongPurchase instance = null;

	@Override
	public boolean purchase(final Activity activity) {

		// Returns false without scheduling anything, because both the dialog and the command need
		// the activity.
		if (activity==null) return false;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentHeader prepareHeader = PaymentStateManager .getCurrentPaymentHeader();
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				
				try {
					Runnable prepareTask = new ChuKongPrepareCommand(activity);
					// Only handing the task to the pool happens inside the try, so the catch
					// covers failures to start the command, not errors raised while it runs.
					HSPThreadPoolManager.execute(prepareTask);
				} catch (Exception e) {
					ClientStatusData clientStatusData = new ClientStatusData(prepareHeader);
					clientStatusData.setDetailMessage("Fail to start ChuKongPrepareCommand");
					PaymentUtil.runPurchaseCallback(clientStatusData, prepareHeader.getProductId(),
							 ClientStatus.CL200_PREPARE_PURCHASE, 
							 ClientStatusCode.LIBRARY_EXCEPTION, 
							 528387, clientStatusData.getDetailMessage(), 
							 ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
				}
			}
		});

		// True only means the work was posted to the UI thread; the purchase result arrives later
		// through the purchase callback.
		return true;

	}

	private ChuKongPurchase(){

	}

	/**
	 * The method is synchronized so that two threads calling it at the same time cannot each
	 * create their own instance.
	 */
	public static synchronized ChuKongPurchase getInstance() {

		if(instance == null) {
			instance = new ChuKongPurchase();
		}

		return instance;
	}

	/**
	 * This method is not synchronized; after it runs, the next getInstance call builds a new
	 * object.
	 */
	public static void releaseInstance() {
		instance = null;
	}

	@Override
	public boolean closePaymentService() {
		return true;
	}

}
