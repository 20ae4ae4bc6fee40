/*
 * An activity built on KTInAppActivity that confirms and performs a purchase for the current
 * PaymentHeader. onCreate checks for a positive txId, registers the listener with init, and shows
 * a confirm dialog. The dialog's positive button calls the inherited purchase with the appId extra
 * and the header's product id. The listener's OnResultPurchase records a finished purchase, writes
 * the log on a worker thread and starts OllehAddItemCommand with the transaction id as the
 * receipt. OnError reports errors other than I001 and I002, then finishes. onDestroy reports a
 * user cancel when no purchase result was set, then clears the current header.
 */
package com.ixrorio.hsp.payment.olleh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.command.OllehAddItemCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.kt.olleh.inapp.KTInAppActivity;
import com.kt.olleh.inapp.OnInAppListener;
import com.kt.olleh.inapp.net.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 구매요청한 상품의 결제 처리를 직접 수행하는 Activity.
 * 
 * Olleh의 KTInAppActivity를 상속받아서 구현한다.
 * 구매 확인 후 결제를 요청하고, 결제 후 콜백을 받아 {@link OllehAddItemCommand}를 호출한다.
 */
public class OllehIAPActivity extends KTInAppActivity {

	private final static String TAG = "OllehIAPActivity";
	/**
	 * Set to this in onCreate so the listener and dialog callbacks can show the progress dialog,
	 * pass the activity on and finish it.
	 */
	private Activity mActivity;

	/** OLLEH 콜백 리스너 */
	OnInAppListener mInAPInformationListener = new OnInAppListener() {

		// 구매 처리결과. tr_id(거래ID), app_id(Application ID), di_id(디지털ID)
		public void OnResultPurchase(String tr_id, String app_id, String di_id) {
			Log.d(TAG, "OnResultPurchase tr_id=" + tr_id + " ,app_id=" + app_id + " ,di_id=" + di_id);

			//HSP Server 로 전송할 구매영수증 tr_id(거래고유번호) 
			Map<String, Object> infoMap = new HashMap<String, Object>();
			// The receipt for the server is a JSON object holding only tr_id; app_id and di_id are
			// only logged.
			infoMap.put("tr_id", tr_id);
			final String sReceiptInfo = PaymentUtil.makeJSONString(infoMap);
			PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			final ClientStatusData statusData = new ClientStatusData(paymentHeader);
			statusData.setReceipt(sReceiptInfo);
			statusData.setDetailMessage("Olleh purchase success.");
			// The status moves to CL410_FINISH_PURCHASE before the item is granted, so a failure
			// in the add-item step comes after a purchase already recorded as finished.
			PaymentUtil.updateClientStatus(ResourceUtil.getContext(), statusData, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);

			// writeLog는 별도의 쓰레드에서 실행시킨다.
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run() {
					ServerRequestManager.writeLog(statusData);
				}
			});

			try {
				PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
				// On this path the activity stays open and is handed to OllehAddItemCommand. It is
				// finished here only if the task cannot be submitted.
				Runnable task = new OllehAddItemCommand(mActivity, sReceiptInfo);
				HSPThreadPoolManager.execute(task);
			} catch (Exception e) {
				statusData.setDetailMessage("Cannot start addItem");
				PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION,
						528387, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
				PaymentUtil.finishActivity(mActivity);
			}
		}

		// API 호출후 처리결과.
		public void OnResultAPI(String api, Response data) {
			Log.d(TAG, "OnResultAPI api=" + api + " ,data=" + data.toString());
		}

		// 오류발생시
		public void OnError(String errorCode, String msg) {
			Log.d(TAG, "OnError errorCode=" + errorCode + " ,msg=" + msg);
			// I001와 I002를 제외한 오류만 여기서 콜백으로 알린다.
			if (!(errorCode.equalsIgnoreCase("I001") || errorCode.equalsIgnoreCase("I002"))) {
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				ClientStatusData statusData = new ClientStatusData(paymentHeader);
				try {
					statusData.setDetailMessage("OllehIAP onError code : " + errorCode + ", msg:" + msg);
					// Reporting is wrapped in try, so an exception while building or sending the
					// callback is logged instead of thrown back into the store library.
					PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL400_PREPAY_PURCHASE, ClientStatusCode.RESPONSE_FAIL,
							528387, statusData.getDetailMessage(), msg, null);

				} catch (Exception e) {
					Log.e(TAG, "onError Exception", e);
				}
			} // end of if

			// The activity finishes for every error, including I001 and I002, which are only
			// logged.
			PaymentUtil.finishActivity(mActivity);
		}

		public void OnResultOLDAPI(String code, String message) {
			Log.d(TAG, "OnResultOLDAPI code=" + code + " ,message=" + message);
		}

		public void OnResultFileURL(String code, String url) {
			Log.d(TAG, "OnResultFileURL code=" + code + " ,url=" + url);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(ResourceUtil.getLayout("hsp_payment_translucent"));

		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData statusData = new ClientStatusData(paymentHeader);

		try {
			long txId = paymentHeader.getTxId();
			final String productId = paymentHeader.getProductId();
			final String appId = getIntent().getStringExtra("appId");
			// A txId of zero or less is reported, and the activity finishes before init or the
			// dialog.
			if (txId <= 0) {
				statusData.setDetailMessage("Not found txId");
				PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
						528387, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
				PaymentUtil.finishActivity(this);
				return;
			}

			// The listener is registered before the dialog is shown, so it is in place before the
			// confirm button can call purchase.
			init(mInAPInformationListener);

			AlertDialog.Builder dialog = new AlertDialog.Builder(OllehIAPActivity.this).setMessage(ResourceUtil.getString("hsp.payment.msg.confirm.purchase")).setPositiveButton(
					ResourceUtil.getString("hsp.payment.btn.confirm"), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							Log.d(TAG, "purchase applicationID=" + appId + ", digitalID=" + productId);
							// InApp Purchase
							// parent class에 구현된 함수를 바로 호출
							purchase(appId, productId);
						}
					}).setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					// Declining or cancelling only finishes the activity. The cancel itself is
					// reported from onDestroy.
					mActivity.finish();
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					mActivity.finish();
				}
			});
			dialog.show();

		} catch (Exception e) {
			Log.e(TAG, "onCreate Exception", e);
			statusData.setDetailMessage("OllehIAPActivity exception");
			PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
					528387, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
			PaymentUtil.finishActivity(this);
		}
	}

	@Override
	protected void onResume() {
		try {
			// Exceptions from the parent's onResume, and from onPause below, are caught and logged
			// instead of propagating.
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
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
	public void onDestroy() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData statusData = new ClientStatusData(paymentHeader);
		// 사용자 취소 
		if (PaymentStateManager.getPurchaseResult() == PaymentStateManager.PurchaseResult.NONE) {
			statusData.setDetailMessage("User cancel action");
			PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.getClientStatus(paymentHeader.getStatus()), ClientStatusCode.USER_CANCELED,
					524296, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
		}
		// Cleared only after the cancel check and callback, which still read the header, and on
		// every destroy whatever the result.
		PaymentStateManager.setCurrentPaymentHeader(null);

		super.onDestroy();
	}

}
