/*
 * Runs one Google Play in-app purchase from a translucent view, using the payment header held by
 * PaymentStateManager. On create it queries the billing inventory, then either consumes an owned
 * purchase of the same product or starts the purchase flow, optionally after a confirmation
 * dialog. The purchase listener records the receipt and status and consumes the item; the consume
 * listener locks HSPInternalState and queues GooglePlayAddItemCommand on the thread pool. Failed
 * purchase, consume and setup steps report through PaymentUtil.runPurchaseCallback and call
 * closeGooglePlayView, while onClose reports a cancel when no result was recorded and clears the
 * header. Server log writes run on HSPThreadPoolManager.
 */
package com.ixrorio.hsp.payment.googleplay.v3;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;

import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.command.GooglePlayAddItemCommand;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper;
import com.ixrorio.hsp.payment.googleplay.v3.service.Inventory;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.Map;

/**
 * 구글 결제 처리를 위한 UI 클래스 입니다.
 *
 */
public class GooglePlayView extends ContentViewContainer {
	private final static String TAG = "GooglePlayView";

	/**
	 * SKU taken from the current payment header; the inventory lookup, the purchase request and
	 * the SKU check before consuming all use it.
	 */
	private String mProductId = null;					// 결재 아이템 아이디
	/**
	 * Taken from the GooglePlayPurchase singleton in onCreate, so it stays null if onCreate fails
	 * before that point; onClose checks for that.
	 */
	private com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper mIabHelper = null;

	/**
	 * Constructor
	 * @param uri
	 */
	public GooglePlayView(HSPUiUri uri) {
		super(uri);
		// Translucent layout, so the view only hosts dialogs and the Play purchase screen.
		setView(ResourceUtil.getLayout("hsp_payment_translucent"));
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// Read outside the try so the catch block can build its status data and callback from the
		// same header.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			mProductId = paymentHeader.getProductId();
			Log.d(TAG, "product ID : " + mProductId);
			mIabHelper = GooglePlayPurchase.getInstance().getIabHelper();
			// The query is asynchronous, so every later step of this view starts from this
			// callback.
			mIabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(final IabResult result, Inventory inventory) {
					Log.d(TAG, "Query inventory finished.");
					// Is it a failure?
					if (result.isFailure()) {
						Log.e(TAG, "Failed to query inventory: " + result);
						// On a failed query only this server log is written before returning.
						HSPThreadPoolManager.execute(new Runnable() {
							@Override
							public void run() {
								ClientStatusData statusData = new ClientStatusData(
										PaymentStateManager.getCurrentPaymentHeader());
								statusData.setDetailMessage("Failed to query inventory: " + result + "("
										+ result.getResponse() + ")");
								ServerRequestManager.writeLog(statusData);
							}								
						});
						return;
					}

					// Check for Item delivery
					Purchase purchase = inventory.getPurchase(mProductId);
					// An owned purchase of the same SKU goes straight to consumption, and the
					// consume listener then delivers the item as it would for a new purchase.
					if ((purchase != null) && verifyDeveloperPayload(purchase)) {
						Log.d(TAG, "We have [" + mProductId + "] Consuming it.");
						mIabHelper.consumeAsync(inventory.getPurchase(mProductId), mConsumeFinishedListener);
						return;
					} 
					
					if(CacheManager.isUseConfirmPopup()) {
						Log.d(TAG, "launchPurchaseFlow - isUseConfirmPopup: true");
						// The Yes button dismisses and launches the flow; the No button and a
						// back-key cancel both write the same log and close the view.
						DialogManager.showAlertDialogWithOkCancelButton(
								ResourceUtil.getString("hsp.payment.msg.confirm.purchase"),
								ResourceUtil.getString("hsp.payment.btn.yes"), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										launchPurchaseFlow();
									}
								},
								ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										HSPThreadPoolManager.execute(new Runnable() {
											@Override
											public void run() {
												ClientStatusData statusData = new ClientStatusData(
														PaymentStateManager.getCurrentPaymentHeader());
												statusData.setDetailMessage("Cancel payment before the start of google play.");
												ServerRequestManager.writeLog(statusData);
											}									
										});
										closeGooglePlayView();
									}
								},
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										HSPThreadPoolManager.execute(new Runnable() {
											@Override
											public void run() {
												ClientStatusData statusData = new ClientStatusData(
														PaymentStateManager.getCurrentPaymentHeader());
												statusData.setDetailMessage("Cancel payment before the start of google play.");
												ServerRequestManager.writeLog(statusData);
											}									
										});
										closeGooglePlayView();
									}
								});
					} else {
						Log.d(TAG, "launchPurchaseFlow - isUseConfirmPopup: false");
						launchPurchaseFlow();
					}
				}
			});
		} catch (Exception e) {
			// Any exception while starting the query is reported at the prepare-purchase stage,
			// then the view is closed.
			ClientStatusData statusData = new ClientStatusData(paymentHeader);
			statusData.setDetailMessage("GooglePlayView exception");
			PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
						statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
			closeGooglePlayView();
		}
	}

	private void launchPurchaseFlow() {
		Log.d(TAG, "launchPurchase() start");
		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		// Shared by the background log task and the catch block below, which both set its detail
		// message.
		final ClientStatusData statusData = new ClientStatusData(paymentHeader);
		
		try {
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					statusData.setDetailMessage("Start google payments.");
					ServerRequestManager.writeLog(statusData);
				}					
			});

			// The developer payload is the payment data as JSON, Base64 encoded
			Map<String, Object> payloadMap = PaymentUtil.makeDeveloperPayloadMapForGoogle(paymentHeader);
			String payload = PaymentUtil.makeJSONString(payloadMap);
			// NO_WRAP keeps the Base64 output on one line with no newline characters.
			String byteAfterEncoding = new String(Base64.encode(payload.getBytes(), Base64.NO_WRAP)) ;
			Log.d(TAG, "developerPayload: " + payload + "byte: " + byteAfterEncoding + "len: " + byteAfterEncoding.length());
			
			// The request code is the transaction id cast to int, so only its low 32 bits survive;
			// for example, a txId of 4294967297 becomes request code 1. The payload is encoded
			// again here in the same way as the logged copy.
			mIabHelper.launchPurchaseFlow(ResourceUtil.getActivity(), mProductId,
					(int)paymentHeader.getTxId(), mIabPurchaseFinishedListener, new String(Base64.encode(payload.getBytes(), Base64.NO_WRAP)));
		}catch(Exception e){
			statusData.setDetailMessage("Fail to start google play view.");
			PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
						statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
        	closeGooglePlayView();
        	// Passes the transaction-id request code and a null intent through the helper after
        	// the view has been closed.
        	onActivityResult((int)paymentHeader.getTxId(), -1, null);
		}
	}
 
	/*
	 * The payload is only logged; every purchase is accepted.
	 */
	private boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		Log.d(TAG, "verifyDeveloperPayload payload : " + payload);
		return true;
	}

	// Callback for when a purchase is finished
	private com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper.OnIabPurchaseFinishedListener mIabPurchaseFinishedListener = new com.ixrorio.hsp.payment.googleplay.v3.service.IabHelper.OnIabPurchaseFinishedListener() {
		// Reached when the purchase flow started by launchPurchaseFlow reports its result.
		public void onIabPurchaseFinished(final IabResult result, final Purchase info) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + info);
			final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			final ClientStatusData statusData = new ClientStatusData(paymentHeader);

			if (result.isFailure()) {
				Log.e(TAG, "Error purchasing: " + result);
				
				// The progress dialog is closed before either callback runs, so the game does not
				// receive the result while it is still shown.
				DialogManager.closeProgressDialog();
				PaymentStateManager.setShowingProgressDialog(false);
				
				// This log task sets its own message on statusData, which the branches below also
				// change.
				HSPThreadPoolManager.execute(new Runnable() {
					@Override
					public void run() {
						statusData.setDetailMessage("Google play purchase failed. IabResult response code is "+result.getResponse());
						ServerRequestManager.writeLog(statusData);
					}					
				});

				// -1005: user canceled
				if(result.getResponse() == -1005){
					statusData.setDetailMessage("Google play user canceled.");
					Log.d(TAG, "user canceled purchase : product ID " + paymentHeader.getProductId());
					// user cancel case : don't send client status info
					PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(),
							ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.USER_CANCELED, 524296,
							statusData.getDetailMessage(),ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
					// Recording CANCEL keeps onClose from sending a second user-cancel callback,
					// since onClose only reports when the result is still NONE.
					PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
					
				} else {
					statusData.setDetailMessage("Google play response fail.::" + result.getMessage());
					PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(),
						ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528389,
						statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
				}
				closeGooglePlayView();
				return;
			}

			// purchase success
			Log.d(TAG, "Purchase successful.");
			// Data and receipt are attached before the status update so the stored CL410 status
			// carries the Google receipt.
			statusData.setData(GooglePlayPurchase.getInstance().getData());
			statusData.setReceipt(GooglePlayPurchase.getInstance().getReceipt(info));

			PaymentUtil.updateClientStatus(ResourceUtil.getContext(), statusData, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);

			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					statusData.setDetailMessage("Google play purchase success.");
					ServerRequestManager.writeLog(statusData);
				}								
			});

			// Only a purchase whose SKU matches the requested product is consumed; for any other
			// SKU nothing further happens here.
			if (info.getSku().equals(mProductId)) {
				Log.d(TAG, "Purchase is item. Starting item consumption.");
				mIabHelper.consumeAsync(info, mConsumeFinishedListener);
			}
		}
	};

	/**
	 * Shared by both paths: consuming a purchase found by the inventory query and consuming a new
	 * purchase.
	 */
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// called when consumption is complete
		public void onConsumeFinished(final Purchase purchase, final IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
			
			final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			final ClientStatusData statusData = new ClientStatusData(paymentHeader);

			statusData.setData(GooglePlayPurchase.getInstance().getData());
			// The receipt is attached before checking the result, so both the success and the
			// error reports carry it.
			statusData.setReceipt(GooglePlayPurchase.getInstance().getReceipt(purchase));

			if (result.isSuccess()) {
				// successfully consumed, so the item is given to the user
				Log.d(TAG, "Consumption successful. Provisioning.");

				PaymentUtil.updateClientStatus(ResourceUtil.getContext(), statusData, ClientStatus.CL420_FINISH_CONSUME, ClientStatusCode.SUCCESS);
				HSPThreadPoolManager.execute(new Runnable() {
					@Override
					public void run() {
						statusData.setDetailMessage("Google consume success.");
						ServerRequestManager.writeLog(statusData);
					}								
				});
				// The dialog stays up while the add-item command runs; closeGooglePlayView or
				// onClose closes it.
				PaymentUtil.showProgressDialog(ResourceUtil.getActivity(), ResourceUtil.getString("hsp.payment.msg.processing"));
				
				try {
					// The lock is taken before the command is queued; if queuing throws, the catch
					// calls closeGooglePlayView, which releases it.
					HSPInternalState.lock();
					Runnable command = new GooglePlayAddItemCommand(purchase);
					HSPThreadPoolManager.execute(command);
				} catch (Exception e) {
					statusData.setDetailMessage("Cannot start addItem");
					PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(),
							ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
							statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
					closeGooglePlayView();
				}
			} else {
				// handle error
				Log.e(TAG, "Error while consuming: " + result);
				statusData.setDetailMessage("Error while consuming => " + result.getMessage() + "("+result.getResponse()+")");
				// A failed consume is reported as unknown at the consume stage; the purchase stays
				// owned, so the next inventory query on this view finds it again.
				PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(),
						ClientStatus.CL420_FINISH_CONSUME, ClientStatusCode.UNKNOWN, 528389,
						statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);

				closeGooglePlayView();
			}
		}
	};

	@Override
	public void onResume() {
		// Exceptions from the container's resume are logged and not rethrown.
		try {
			Log.d(TAG, "onResume called.");
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume exception : ", e);
		}
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause Called.");
		// The payment timer is cancelled whenever the view is paused.
		PaymentStateManager.cancelTimer();
		super.onPause();
	}
	
	@Override
	public void onClose() {
		// Read first because it is cleared below, after the cancel callback has used it.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		try {
			DialogManager.closeProgressDialog();
			PaymentStateManager.setShowingProgressDialog(false);
		} catch (Exception e) {
			Log.e(TAG, "onDestroy Fail.", e);
		} finally {
			// NONE means no path recorded an outcome, so the close is reported as a user cancel at
			// the stage stored in the header's status.
			if(PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE){
				ClientStatusData statusData = new ClientStatusData(paymentHeader);
				statusData.setDetailMessage("Google play User Canceled.");
				PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(),
						ClientStatus.getClientStatus(paymentHeader.getStatus()), ClientStatusCode.USER_CANCELED,
						524296, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
			}
			PaymentStateManager.setCurrentPaymentHeader(null);
			// null when Play billing could not be set up (no billing on the device)
			if (mIabHelper != null) {
				mIabHelper.finishPurchase();
			}
			// Runs in finally, so the lock is released even if closing the dialog throws;
			// closeGooglePlayView releases it as well.
			HSPInternalState.unlock();
		}
		super.onClose();
	}

	//처리 후에 꼭 호출해야 함
	public static void closeGooglePlayView() {
		// Static so the listeners and catch blocks can close the view; it unlocks the internal
		// state, closes the progress dialog and closes all views, and only logs an exception
		// raised by any of these.
		try{
			HSPInternalState.unlock();
			DialogManager.closeProgressDialog();
			PaymentStateManager.setShowingProgressDialog(false);
			HSPUiLauncher.getInstance().closeAllView();
		} catch(Exception e) {
			Log.e(TAG, "onPurchaseStateChange error", e);
		}
		
	}

	/*
	 * in case of when Google Play app is called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			// The helper returned true, so the result is not passed to the container.
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

}
