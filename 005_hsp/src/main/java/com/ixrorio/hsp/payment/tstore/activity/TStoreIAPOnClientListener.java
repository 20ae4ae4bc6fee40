/*
 * Receives the IAP library's callbacks for the purchase opened by TStoreIAPActivity and turns them
 * into status updates, a purchase log and item delivery. When the item query completes, a pool
 * thread hashes the member number, CLIENT_KEY and txId with MD5. It records that hash with the
 * CL400 status and sends a purchase log whose failure does not stop the purchase. When the
 * purchase completes, a progress dialog is shown and TStoreAddItemCommand is queued on the pool to
 * deliver the item. onError treats value 2003 with a negative code as a completed purchase and
 * reports any other pair as a failure. Cancel and dismiss callbacks only finish the activity, and
 * the query callbacks only log.
 */
package com.ixrorio.hsp.payment.tstore.activity;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.command.TStoreAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;

public class TStoreIAPOnClientListener implements IAPLib.OnClientListener {

	private static final String TAG = "TStoreIAPOnClientListener";

	// salt mixed into the MD5 of member number and transaction id
	private static final String CLIENT_KEY = "CLIENT_KEY_PLACEHOLDER";

	/**
	 * Set once in the constructor; used as the context, the dialog owner and the activity to
	 * finish.
	 */
	private final TStoreIAPActivity mActivity;

	public TStoreIAPOnClientListener(TStoreIAPActivity activity) {
		mActivity = activity;
	}

	@Override
	public Boolean onItemQueryComplete() {
		Log.d(TAG, "onItemQueryComplete called.");

		// The hashing, status update and log request run on the thread pool, so this callback
		// returns true at once without waiting for them.
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				try {
					PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
					// The hash input is memberNo, CLIENT_KEY and txId joined as strings in that
					// order; with member 10 and txId 1234 it hashes "10" + key + "1234". The same
					// formula is used when delivery cannot start, so both paths carry the same
					// value for one header.
					String requestStoreAddInfo = SecurityUtil.makeMD5(paymentHeader.getMemberNo() + CLIENT_KEY + paymentHeader.getTxId());
					PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.SUCCESS, requestStoreAddInfo);
					ClientStatusData clientStatusData = new ClientStatusData(paymentHeader, requestStoreAddInfo, 0);
					HSPPaymentResult hspResult = ServerRequestManager.writeLog(clientStatusData);
					
					// purchase log가 실패해도 구매 프로세스는 계속 진행됩니다.
					if (hspResult.getCode() == -1) {
						Log.d(TAG, "Finish to send the Purchase Log to the BI Log server. : fail");
					} else {
						Log.d(TAG, "Finish to send the Purchase Log to the BI Log server. : success");
					}
	
				} catch (Exception e) {
					// Any exception here, including from a missing header, is logged only and the
					// purchase continues.
					Log.e(TAG, "onItemQueryComplete exception", e);
				}
			}
		});
		
		return true;
	}

	@Override
	public void onItemPurchaseComplete() {
		Log.d(TAG, "onItemPurchaseComplete called.");
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
			// Item delivery runs on the pool after the progress dialog is shown, so this callback
			// returns without waiting for it.
			Runnable command = new TStoreAddItemCommand(mActivity);
			HSPThreadPoolManager.execute(command);

		} catch (Exception e) {
			String requestStoreAddInfo = SecurityUtil.makeMD5(paymentHeader.getMemberNo() + CLIENT_KEY + paymentHeader.getTxId());
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Cannot start addItem", ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), requestStoreAddInfo, e);
			PaymentUtil.finishActivity(mActivity);
		}
	}

	@Override
	public void onError(int value, int code) {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			Log.d(TAG, "onError value : " + value + " code : " + code);

			// A 2003 value with a negative code still runs item delivery as if the purchase had
			// completed. Any other pair reports RESPONSE_FAIL under CL400 without finishing the
			// activity here.
			if (value == 2003 && code < 0) {
				onItemPurchaseComplete();
			} else {
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, "TStore onError value : " + value + ", code : " + code, ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
			}
		} catch (Exception e) {
			// Failures while reporting the error are logged only.
			Log.e(TAG, "onError Exception", e);
		}
	}

	@Override
	public void onDlgAutoPurchaseInfoCancel() {
		Log.d(TAG, "onDlgAutoPurchaseInfoCancel called.");
		// Finishing without a purchase result makes the activity's onDestroy report USER_CANCELED;
		// the other cancel and dismiss callbacks below follow the same path.
		mActivity.finish();
	}

	@Override
	public void onDlgError() {
		Log.d(TAG, "onDlgError called.");
		mActivity.finish();
	}

	@Override
	public void onDlgPurchaseCancel() {
		Log.d(TAG, "onDlgPurchaseCancel called.");
		mActivity.finish();
	}

	@Override
	public void onJoinDialogCancel() {
		Log.d(TAG, "onJoinDialogCancel called.");
		mActivity.finish();
	}

	@Override
	public void onPurchaseDismiss() {
		Log.d(TAG, "onPurchaseDismiss called.");
		mActivity.finish();
	}

	@Override
	public void onWholeQuery(ItemAuth[] itemAuth) {
		Log.d(TAG, "onWholeQuery called.");
	}

	@Override
	public void onItemAuthInfo(ItemAuthInfo itemAuth) {
		Log.d(TAG, "onItemAuthInfo called.");
	}

	@Override
	public void onItemUseQuery(ItemUse itemUse) {
		Log.d(TAG, "onItemUseQuery called.");
	}
}
