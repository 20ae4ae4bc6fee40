/*
 * Runs a purchase without a real payment: on the UI thread it replaces the progress dialog with a
 * non-cancelable confirmation dialog and records CL300_REQUEST_PURCHASE. Confirming records CL400
 * and CL410 success, sends the status data to the server in the background, shows a progress
 * dialog and starts TestStoreAddItemCommand on the thread pool; declining reports a user cancel
 * with code 524296. One ClientStatusData, built from the header current when purchase is called,
 * is shared by every step.
 */
package com.ixrorio.hsp.payment.teststore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.teststore.command.TestStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Test Store management class
 */
public class TestStore {
	/**
	 * Returns at once; the dialog and all later steps happen on the UI thread and the thread pool.
	 */
	public static void purchase(final Activity activity) {
		
		/*******************************
		 * merchandise header
		 ******************************/
		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		// for Log
		final ClientStatusData data = new ClientStatusData(paymentHeader);
		
		// Building and showing an AlertDialog must happen on the UI thread, so the whole dialog
		// setup is posted there.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"))
						.setMessage("This is a test purchase. This purchase is not related on real payment.\nDo you want to buy this product?")
						.setPositiveButton(
								ResourceUtil.getString("hsp.payment.btn.confirm"),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										try {
											// for Log
											PaymentUtil.updateClientStatus(activity.getApplicationContext(), data,
													ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.SUCCESS);

											// for Log
											data.setDetailMessage("TestStore purchase success.");
											// The same data object is updated twice, so the second
											// update records CL410 with the success detail
											// message.
											PaymentUtil.updateClientStatus(ResourceUtil.getContext(), data,
													ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);

											// logging
											HSPThreadPoolManager.execute(new Runnable(){
												public void run() {
													// The log upload runs on the thread pool so the
													// click handler on the UI thread does not wait for
													// the network.
													ServerRequestManager.writeLog(data);
												}
											});
											
										} catch (Exception e) {

											// Reached if either status update throws; the callback
											// reports CL400 with code 528387.
											data.setDetailMessage("TestStore error");

											PaymentUtil.runPurchaseCallback(
													data,
													paymentHeader.getProductId(),
													ClientStatus.CL400_PREPAY_PURCHASE,
													ClientStatusCode.LIBRARY_EXCEPTION,
													528387,
													data.getDetailMessage(),
													ResourceUtil.getString("hsp.payment.err.msg.exception"),
													e);
											// Returning here skips dismissing the dialog and never
											// starts the add-item step.
											return;
										}

										// Dismiss
										dialog.dismiss();

										// Start 'BillingAddItem'
										PaymentUtil.showProgressDialog(activity,
														ResourceUtil.getString("hsp.payment.msg.processing"));

										Runnable command = null;
										try {
											// The add-item command runs on the thread pool while
											// the progress dialog shown above stays up.
											command = new TestStoreAddItemCommand();
											HSPThreadPoolManager.execute(command);
										} catch (Exception e) {
											return;
										}
									}
								})
						.setNegativeButton(
								ResourceUtil.getString("hsp.payment.btn.no"),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										// The dialog is dismissed before the cancel is reported,
										// so no dialog remains when the callback runs.
										dialog.dismiss();

										// for Log
										data.setDetailMessage("user canceled");

										// Cancelling is reported as CL400 USER_CANCELED with code
										// 524296 and the purchase-canceled message.
										PaymentUtil.runPurchaseCallback(data,
												paymentHeader.getProductId(),
												ClientStatus.CL400_PREPAY_PURCHASE,
												ClientStatusCode.USER_CANCELED,
												524296,
												data.getDetailMessage(),
												ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"),
												null);

									}
								}).setCancelable(false);
				// stop
				PaymentUtil.stopProgressDialog(activity);

				// show
				dialog.show();

				// for Log
				PaymentUtil.updateClientStatus(activity.getApplicationContext(), data,
						ClientStatus.CL300_REQUEST_PURCHASE,
						ClientStatusCode.SUCCESS);
			}
		});
	}
}
