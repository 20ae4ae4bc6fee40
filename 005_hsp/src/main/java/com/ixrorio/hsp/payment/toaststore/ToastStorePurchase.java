/*
 * Implements StoreAction for the ToastStore SDK as a lazily created singleton. purchase switches
 * to the UI thread and initializes the SDK with the game activity and member number. If that
 * succeeds it shows a progress dialog and runs ToastStorePrepareCommand on the thread pool;
 * otherwise it resets PaymentStateManager. toastStoreRestore retries an earlier payment: it reads
 * a prepareSeq from the saved status data's reserved JSON, asks the SDK for the matching payment
 * sequence, and then either deletes the retry target, resends add-item with the sequence as
 * receipt, or logs the SDK error.
 */
package com.ixrorio.hsp.payment.toaststore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.toaststore.command.ToastStorePrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nhnent.toaststore.sdk.common.base.ApiCallback;
import com.nhnent.toaststore.sdk.common.util.ToastStoreCommonUtil;
import com.nhnent.toaststore.sdk.common.util.ToastStorePaymentApiRequestor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * ToastStore 간편결제
 *
 */
public class ToastStorePurchase implements StoreAction {

	/**
	 * Created by getInstance and cleared by releaseInstance.
	 */
	private static ToastStorePurchase instance = null;
	private static final String TAG = "ToastStorePurchase";

	@Override
	public boolean purchase(final Activity activity) {
		// A null activity returns false; otherwise true is returned at once, before initialization
		// runs, so true means the work was scheduled, not that it succeeded.
		if (activity == null){
			return false;
		} 

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Toast Store 결제에 필요한 SDK 자동 초기화
				boolean isInstalled = ToastStoreCommonUtil.initialize(HSPCore.getInstance().getGameActivity(),HSPCore.getInstance().getMemberNo());
				// Initialization uses HSPCore's game activity, not the activity passed in; the
				// passed activity only drives the dialog and the prepare command.
				if (isInstalled) {

					//ToastStorePayment SDK 간편결제가 설치되어 있다고 가정

					PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();

					PaymentUtil.showProgressDialog(activity, ResourceUtil
							.getString("hsp.payment.msg.processing"));
					try {
						// start prepare procedure.
						Runnable command = new ToastStorePrepareCommand(activity);
						// If scheduling throws, the catch below reports CL200_PREPARE_PURCHASE as
						// LIBRARY_EXCEPTION with 528387.
						HSPThreadPoolManager.execute(command);

					} catch (Exception e) {
						ClientStatusData data = new ClientStatusData(paymentHeader);
						data.setDetailMessage("Fail to start ToastStore View.");
						PaymentUtil
								.runPurchaseCallback(
										data,
										paymentHeader
												.getProductId(),
										ClientStatus.CL200_PREPARE_PURCHASE,
										ClientStatusCode.LIBRARY_EXCEPTION,
										528387,
										data.getDetailMessage(),
										ResourceUtil
												.getString("hsp.payment.err.msg.exception"),
										e);
					}

				}
				else {
					//결제 설치 실패
					PaymentStateManager.resetState();
				}

			}
		});
		return true;
	}

	private ToastStorePurchase() {

	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static ToastStorePurchase getInstance() {
		if (instance == null) {
			instance = new ToastStorePurchase();
		}
		return instance;
	      
	   }
	
	/**
	 * After this, the next getInstance call builds a new instance.
	 */
	public static void releaseInstance(){
		instance = null;      
	}

	@Override
	public boolean closePaymentService() {
		// Nothing is held open, so closing always reports true.
		return true;
	}
	
	/**
	 * ToastStore 결제 실패한 건 재시도 하기 위한 로직
	 */
	public static void toastStoreRestore(final Context context, final ClientStatusData clientStatusData) {
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With no reserved data the SDK is not queried and the retry target is left as it
				// is.
				if(TextUtils.isEmpty(clientStatusData.getReserved())) {
					Log.d(TAG, "ToastStore Data is Null!!");
				}
				else {
					// The reserved text must be JSON holding a prepareSeq value.
					Map<String, Object> dataMap = SimpleJsonParser.json2Map(clientStatusData.getReserved());

					// The callback is registered before the query below so the query's result
					// reaches it.
					ToastStorePaymentApiRequestor playCoPaymentApiRequestor = new ToastStorePaymentApiRequestor();
					// ApiCallback 등록
					playCoPaymentApiRequestor.setApiCallback(new ApiCallback() {

						@Override
						public void onApiResult(int resultCode, Intent data) {
							Log.d(TAG, "resultCode: " + resultCode);
							if (resultCode == ToastStorePaymentApiRequestor.TOAST_STORE_BILLING_RESULTCODE_SUCCESS) {
								//결제 성공
								String paymentSeq = data.getExtras().getString("paymentSeq").trim();
								Log.d(TAG, "콜백 - 예약번호로 결제번호 조회 성공 : " + paymentSeq);

								if(TextUtils.isEmpty(paymentSeq) || paymentSeq.equals("null")) {
									Log.d(TAG, "콜백 - 결제 내역 없음 재처리 완료!!");
									// No payment exists for this prepareSeq, so the retry target
									// is removed and nothing is sent to the server.
									PaymentDBManager.deleteRetryTarget(context,
											clientStatusData.getHeader().getTxId(),
											ClientStatus.RTRY_RETRY_TARGET.getValue());
								}
								else {
									/**
									 * 결제정보(paymentSeq) 처리
									 */
									Map<String, Object> map = new HashMap<String, Object>();
									// Two payloads are built: add-info with the user id for one
									// service domain, and a receipt JSON whose only key is
									// receipt. A fresh map keeps the user id out of the receipt.
									if (HSPServiceDomain.isKakaoGame()) {
										map.put("service_user_id", LoginService.getLoginService().getUserId());
									}
									final String storeAddInfo = PaymentUtil.makeJSONString(map);
									map = new HashMap<String, Object>();
									map.put("receipt", paymentSeq);
									final String receiptInfo = PaymentUtil.makeJSONString(map);

									Log.d(TAG, "requestStoreAddInfo : " + receiptInfo);
									clientStatusData.setReceipt(receiptInfo);

									clientStatusData.setData(storeAddInfo);
									Log.d(TAG, "storeAddInfo : " + clientStatusData.getData());
									Log.d(TAG, "receiptInfo : " + clientStatusData.getReceipt());

									// The add-item request is sent from the thread pool instead of
									// the SDK callback.
									HSPThreadPoolManager.execute(new Runnable() {

										@Override
										public void run() {
											HSPPaymentResult result = ServerRequestManager
													.requestAddItem(
															clientStatusData
																	.getHeader(),
															clientStatusData
																	.getData(), clientStatusData.getReceipt());
											String status = result.getPaymentStatus();

											int code = result.getCode();
											String message = result.getMessage();

											Log.d(TAG, "status : " + status);
											Log.d(TAG, "code : " + code);
											Log.d(TAG, "message : " + message);

											// Code 528389 increments the retry count and keeps the
											// target for a later attempt.
											if (code == 528389) {
												Log.d(TAG, "processRetryAddItem purchaseResultMap : null");
												PaymentDBManager.updateRetryTargetRetryCount(context,
														clientStatusData.getHeader().getTxId(),
														clientStatusData.getHeader()
																.getMemberNo(),
														ClientStatus.RTRY_RETRY_TARGET.getValue());
												ServerRequestManager.sendClientStatus(clientStatusData);
											} else if (code == 0) {
												clientStatusData.setDetailMessage("processRetryAddItem success");
												PaymentUtil.updateClientStatus(context,
														clientStatusData,
														ClientStatus.CL500_ADD_ITEM,
														ClientStatusCode.SUCCESS);
												ServerRequestManager.sendClientStatus(clientStatusData);
											} else {
												clientStatusData.setDetailMessage(
														"processRetryAddItem fail:" + message);
												PaymentDBManager.deleteRetryTarget(context, clientStatusData.getHeader().getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
												ServerRequestManager.sendClientStatus(clientStatusData);
											}
										}
									});
								}
							}
							else if(resultCode == ToastStorePaymentApiRequestor.TOAST_STORE_BILLING_RESULTCODE_ERROR) {
								//결제 실패
								String message = data.getExtras().getString("message");
								// The SDK message is URL-decoded as UTF-8 and written to the
								// server log; the retry target is not changed. Result codes other
								// than success and error are ignored.
								try {
									Log.d(TAG, "콜백 - 예약번호로 결제번호 조회 실패 : " + URLDecoder.decode(message, "UTF-8"));
									clientStatusData.setDetailMessage("RTRY ToastStore Restore error:" + URLDecoder.decode(message, "UTF-8"));
									Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
									ServerRequestManager.writeLog(clientStatusData);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						}
					});
					// The stored prepareSeq is cast to String and used to look up the payment
					// sequence.
					playCoPaymentApiRequestor.getPaymentSeqByPrepareSeq((String) dataMap.get("prepareSeq"));
				}
			}
		});
	}
}
