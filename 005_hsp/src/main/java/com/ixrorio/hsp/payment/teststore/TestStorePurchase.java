/*
 * Provides the store action for the test store as a lazily created singleton. purchase shows a
 * progress dialog on the UI thread and hands the prepare step to TestStorePrepareCommand on the
 * thread pool; failures to create or submit that command are reported as CL200 library exceptions.
 * closePaymentService does no work and returns true.
 */
package com.ixrorio.hsp.payment.teststore;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.command.TestStorePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

public class TestStorePurchase implements StoreAction {
	private static TestStorePurchase instance = null;

	private TestStorePurchase() {
	}

	/**
	 * Creates the instance on the first call and returns that same one until releaseInstance
	 * clears it.
	 */
	public static TestStorePurchase getInstance() {
		if (instance == null) {
			instance = new TestStorePurchase();
		}
		return instance;
	}

	/**
	 * After this, the next getInstance call builds a new instance.
	 */
	public static void releaseInstance() {
		instance = null;
	}

	/**
	 * The header is read and the command started inside the UI-thread runnable, so it uses the
	 * header current when that runnable runs.
	 */
	public boolean purchase(final Activity activity) {

		activity.runOnUiThread(new Runnable() {
			public void run() {
				/*******************************
				 * merchandise header
				 ******************************/
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

				// start dialogue
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));

				Runnable command = null;
				try {
					command = new TestStorePrepareCommand(activity);

					// start 'BillingPrepare'
					HSPThreadPoolManager.execute(command);
				} catch (Exception e) {
					// The status data is built only on this failure path, from the header read at
					// the start of the runnable.
					ClientStatusData data = new ClientStatusData(paymentHeader);
					data.setDetailMessage("Fail to start Test Store View.");
					PaymentUtil.runPurchaseCallback(data,
							paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.LIBRARY_EXCEPTION,
							528387,
							data.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.exception"),
							e);
				}
			}
		});

		// Always true, returned before the prepare command has run, so it does not reflect the
		// purchase result.
		return true;
	}

	public boolean closePaymentService() {
		return true;
	}
}
