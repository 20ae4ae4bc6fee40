/*
 * Starts a Jiuhao purchase for the current payment header by showing a progress dialog on the UI
 * thread and handing the work to a JiuhaoPrepareCommand on the shared thread pool. If that
 * hand-off throws, a library-exception callback is reported at the prepare stage instead. One
 * lazily created instance is handed out by getInstance and dropped by releaseInstance.
 */
package com.ixrorio.hsp.payment.jiuhao;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.jiuhao.command.JiuhaoPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class JiuhaoPurchase implements StoreAction {
	private static JiuhaoPurchase instance = null;
	
	@Override
	public boolean purchase(final Activity activity) {
		// A null activity returns false with no dialog and no callback; otherwise true is returned
		// at once, before the prepare step has run.
		if (activity == null) {
			return false;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The header is read before the pool task starts so that the catch branch has it
				// for its callback.
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				 
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				
				try {
					Runnable command = new JiuhaoPrepareCommand(activity);
					HSPThreadPoolManager.execute(command);
				} catch (Exception e) {
					ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);	 
					clientStatusData.setDetailMessage("Fail to start JiuhaoPrepareCommand");
					PaymentUtil.runPurchaseCallback(clientStatusData
											 , paymentHeader.getProductId()
											 , ClientStatus.CL200_PREPARE_PURCHASE
	 										 , ClientStatusCode.LIBRARY_EXCEPTION
											 , 528387
											 , clientStatusData.getDetailMessage()
 											 , ResourceUtil.getString("hsp.payment.err.msg.exception")
 											 , e
 											 );
				}
			}
		});

		return true;
	}
	
	private JiuhaoPurchase(){}
	
	/**
	 * Synchronized so concurrent first calls share one instance; after releaseInstance clears the
	 * field, the next call builds a fresh one.
	 */
	public static synchronized JiuhaoPurchase getInstance() {
		if ( instance == null ){
			instance = new JiuhaoPurchase();
		}
		return instance;
	}
	
	public static void releaseInstance() {
		instance = null;
	}

	@Override
	public boolean closePaymentService() {
		// Nothing is held open by this store, so closing always reports success.
		return true;
	}
}
