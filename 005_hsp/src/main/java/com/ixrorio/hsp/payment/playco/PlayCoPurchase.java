/*
 * Starts a PlayCo purchase and recovers interrupted ones. The singleton's purchase shows a
 * progress dialog on the UI thread and hands the prepare step to PlayCoPrepareCommand on the
 * shared thread pool. The static playCoRestore reads the iapKey and prepareSeq that PlayCoActivity
 * stored as reserved JSON, and asks the PlayCo requestor for the matching payment sequence.
 * Depending on the answer and the add-item server result, it then deletes the retry row, bumps its
 * retry count or records success. Both paths report progress through PaymentUtil and
 * ServerRequestManager on the same ClientStatusData.
 */
package com.ixrorio.hsp.payment.playco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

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
import com.ixrorio.hsp.payment.playco.command.PlayCoPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nhnent.playco.sdk.common.base.ApiCallback;
import com.nhnent.playco.sdk.common.util.PlaycoPaymentApiRequestor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PlayCoPurchase implements StoreAction {
	/**
	 * Created lazily by getInstance. releaseInstance clears it, so the next getInstance call
	 * builds a fresh object.
	 */
	private static PlayCoPurchase instance = null;
	private static final String TAG = "PlayCoPurchase";

	private PlayCoPurchase() {
		
	}
	
	/**
	 * Synchronized so that two threads racing on the first call still create only one instance.
	 */
	public static synchronized PlayCoPurchase getInstance() {
		if (instance == null) instance = new PlayCoPurchase();
		return instance;
	}
	
	/**
	 * Only drops the reference, without taking the getInstance lock.
	 */
	public static void releaseInstance() {
		instance = null;
	}
	
	@Override
	public boolean purchase(final Activity activity) {
		if (activity == null) {
			return false;
		}
		
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The header is read here because the failure branch needs its product id to build
				// the callback.
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				// call prepare view 
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				try {
					// The prepare work runs on the thread pool, off the UI thread. Any exception
					// while building or submitting it is reported as a CL200 prepare failure with
					// LIBRARY_EXCEPTION.
					Runnable command = new PlayCoPrepareCommand(activity);
					HSPThreadPoolManager.execute(command);
				} catch (Exception e) {
					ClientStatusData data = new ClientStatusData(paymentHeader);
					data.setDetailMessage("Fail to start PlayCo View.");
					PaymentUtil.runPurchaseCallback(data, paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 528387,
							data.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
				}
			}
		});
		return true;
	}

	@Override
	public boolean closePaymentService() {
		return true;
	}
	
	// restore
	public static void playCoRestore(final Context context, final ClientStatusData clientStatusData) {

		// Runs on the UI thread and returns before the lookup finishes. All outcomes are handled
		// inside the requestor callback.
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// check empty
				if (TextUtils.isEmpty(clientStatusData.getReserved())) {
					// With no reserved data there is no iapKey or prepareSeq to look up, so the
					// retry record is left as it is.
					Log.d(TAG, "PlayCo Data is Null!!");
					return;
				}

				// parse reserved
				Map<String, Object> dataMap = SimpleJsonParser.json2Map(clientStatusData.getReserved());

				// The callback must be set before getPaymentSeqByPrepareSeq at the end of this
				// block is called, or the lookup result has nowhere to go.
				PlaycoPaymentApiRequestor requestor = new PlaycoPaymentApiRequestor();
				requestor.setApiCallback(new ApiCallback() {
					@Override
					public void onApiResult(int resultCode, Intent data) {
						Log.d(TAG, "resultCode: " + resultCode);
						if (resultCode == PlaycoPaymentApiRequestor.PLAYCO_BILLING_RESULTCODE_SUCCESS) {
							String txid = data.getExtras().getString("paymentSeq").trim();
							Log.d(TAG, "콜백 - 예약번호로 결제번호 조회 성공 : " + txid);
							// An empty id, or the literal text "null", means no payment exists for
							// this prepareSeq. The retry row is then deleted and nothing is sent
							// to the server.
							if (TextUtils.isEmpty(txid) || txid.equals("null") ) {
								Log.d(TAG, "콜백 - 결제 내역 없음 재처리 완료!!");
								PaymentDBManager.deleteRetryTarget(context, clientStatusData.getHeader().getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
								return;
							}

							// make store add info
							Map<String, Object> addInfo = new HashMap<String, Object>();
							// service_user_id is added only in the Kakao game domain; otherwise
							// the add-info map stays empty.
							if (HSPServiceDomain.isKakaoGame()) {
								addInfo.put("service_user_id", LoginService.getLoginService().getUserId());
							}
							String requestStoreAddInfo = PaymentUtil.makeJSONString(addInfo);

							// The payment id becomes the receipt. For example, txid "123" gives
							// the map {receipt="123"}, which is then turned into JSON.
							Map<String, Object> receipt = new HashMap<String, Object>();
							receipt.put("receipt", txid);

							String receiptInfo2 = PaymentUtil.makeJSONString(receipt);
							Log.d(TAG, "requestStoreAddInfo : " + receiptInfo2);

							// Both values are stored on clientStatusData so that requestAddItem
							// and the later sendClientStatus calls read the same receipt and
							// add-info.
							clientStatusData.setReceipt(receiptInfo2);
							clientStatusData.setData(requestStoreAddInfo);
							Log.d(TAG, "storeAddInfo : " + clientStatusData.getData());
							Log.d(TAG, "receiptInfo : " + clientStatusData.getReceipt());
							
							// send item ledger
							HSPThreadPoolManager.execute(new Runnable() {
								@Override
								public void run() {
									HSPPaymentResult result = ServerRequestManager.requestAddItem(clientStatusData.getHeader(), clientStatusData.getData(), clientStatusData.getReceipt());
									String status = result.getPaymentStatus();
									int code = result.getCode();
									String message = result.getMessage();
									Log.d(TAG, "status : " + status);
									Log.d(TAG, "code : " + code);
									Log.d(TAG, "message : " + message);
									// For code 528389 the retry row is kept and its retry count is
									// incremented, so a later restore can try again.
									if (code == 528389){
										Log.d(TAG, "processRetryAddItem purchaseResultMap : null");
										PaymentDBManager.updateRetryTargetRetryCount(context,
												clientStatusData.getHeader().getTxId(),clientStatusData.getHeader().getMemberNo(),ClientStatus.RTRY_RETRY_TARGET.getValue());
										ServerRequestManager.sendClientStatus(clientStatusData);
									}else if (code == 0) {
										clientStatusData.setDetailMessage("processRetryAddItem success");
										PaymentUtil.updateClientStatus(context, clientStatusData, ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS);
										ServerRequestManager.sendClientStatus(clientStatusData);
									} else {
										clientStatusData.setDetailMessage("processRetryAddItem fail:" + message);
										PaymentDBManager.deleteRetryTarget(context, clientStatusData.getHeader().getTxId(), ClientStatus.RTRY_RETRY_TARGET.getValue());
										ServerRequestManager.sendClientStatus(clientStatusData);
									}
								}
							});
						} else if (resultCode == PlaycoPaymentApiRequestor.PLAYCO_BILLING_RESULTCODE_ERROR) {
							// On lookup error the retry row is left untouched. Only the decoded
							// message is logged to the server.
							String message = data.getExtras().getString("message");
							try {
								Log.d(TAG, "콜백 - 예약번호로 결제번호 조회 실패 : " + URLDecoder.decode(message, "UTF-8"));
								clientStatusData.setDetailMessage("RTRY PlayCo PlayCoRestore error:" + URLDecoder.decode(message, "UTF-8"));
								Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
								ServerRequestManager.writeLog(clientStatusData);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				});
				// These keys match the reserved map that PlayCoActivity writes when the user
				// confirms a purchase.
				requestor.getPaymentSeqByPrepareSeq(context, (String) dataMap.get("iapKey"), (String) dataMap.get("prepareSeq"));
			}
		});
	}

}
