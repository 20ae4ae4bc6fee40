/*
 * Hosts the IAP library's purchase dialog for the payment currently held in PaymentStateManager.
 * onCreate reads that header and rejects a non-positive txId with a failure callback. Otherwise it
 * initializes the library with the intent's appId and a listener bound to this activity, opens the
 * purchase dialog using txId as the transaction id, and records the CL300 status. The overridden
 * library entry points route any exception through processException, which reports
 * LIBRARY_EXCEPTION and finishes; onResume and onPause exceptions are only logged. onDestroy
 * reports a user cancel when no purchase result was recorded, then clears the shared header, so a
 * header must be set before this activity starts.
 */
package com.ixrorio.hsp.payment.tstore.activity;

import android.os.Bundle;

import com.feelingk.iap.IAPActivity;
import com.feelingk.iap.IAPLibSetting;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

public class TStoreIAPActivity extends IAPActivity {

	private static final String TAG = "TStoreIAPActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The header is read outside the try so that processException can still report against it
		// if anything in the try throws.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		long txId = paymentHeader.getTxId();
		String productId = paymentHeader.getProductId();

		try {
			setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));

			String appId = getIntent().getStringExtra("appId");
			String productName = getIntent().getStringExtra("productName");

			// A txId of zero or below means there is no transaction to pay for, so the failure is
			// reported and the activity closes before the library is ever initialized.
			if (txId <= 0) {
				PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "Not found txId", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, null);
				PaymentUtil.finishActivity(this);
				return;
			} 

			IAPLibSetting setting = new IAPLibSetting();
			setting.AppID = appId;
			setting.BP_IP = null;
			setting.BP_Port = 0;
			// The listener keeps this activity so its callbacks can show dialogs and finish it.
			setting.ClientListener = new TStoreIAPOnClientListener(this);

			// Initialization has to come before popPurchaseDlg, which relies on this setting's
			// AppID and listener.
			IAPLibInit(setting);

			// The transaction id is passed as text, so a txId of 1234 becomes "1234"; no BP info
			// is sent.
			popPurchaseDlg(productId, productName, String.valueOf(txId), null);

			PaymentUtil.updateClientStatus(getApplicationContext(), paymentHeader, ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.SUCCESS, "");

		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}

	/**
	 * Shared failure path for every wrapped library call: reports the exception under CL300 with a
	 * generic error message, then closes the activity.
	 */
	private void processException(Exception e, PaymentHeader paymentHeader) {
		PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387, "TStoreIAPActivity exception", ResourceUtil.getString("hsp.payment.err.msg.exception"), null, e);
		PaymentUtil.finishActivity(this);
	}

	@Override
	protected void goIAPLibProcess() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			super.goIAPLibProcess();
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}

	/**
	 * A failure in the library's resume handling is logged only; the activity stays open.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}

	@Override
	protected void popPurchaseDlg(String pID, String pName, String pTID,
			String pBPInfo) {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			Log.d(TAG, "popPurchaseDlg tid : " + pTID);
			super.popPurchaseDlg(pID, pName, pTID, pBPInfo);
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}

	@Override
	public void popupJoinDlg() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			super.popupJoinDlg();
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}

	@Override
	public void popupYesNoDlg(String message) {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		try {
			super.popupYesNoDlg(message);
		} catch (Exception e) {
			processException(e, paymentHeader);
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}

	@Override
	protected void onDestroy() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

		// A NONE result at destroy time, for example after a dialog cancel made the listener call
		// finish, is reported as USER_CANCELED, using the status currently stored in the header.
		if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
			PaymentUtil.runPurchaseCallback(paymentHeader, paymentHeader.getProductId(), ClientStatus.getClientStatus(paymentHeader.getStatus()), ClientStatusCode.USER_CANCELED, 524296, "User cancel action", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null, null);
		} 

		// Clearing the shared header ends this payment, so later reads of the current header get
		// null; super.onDestroy runs last.
		PaymentStateManager.setCurrentPaymentHeader(null);
		super.onDestroy();
	}
}
