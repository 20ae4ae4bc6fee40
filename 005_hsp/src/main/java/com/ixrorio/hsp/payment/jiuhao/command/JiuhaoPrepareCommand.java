/*
 * Runs the prepare step of a purchase on a pool thread and, when it succeeds, opens the
 * NdCommplatform payment screen and routes its result. A zero code with a nonzero txId stores the
 * txId on the header, records the prepare stage as successful and builds an NdBuyInfo from the
 * reply's JSON. The listener reports cancel or failure through a purchase callback, or on success
 * logs the result and starts a JiuhaoAddItemCommand with a receipt built from the header. Every
 * other prepare outcome ends in one failure callback at the prepare stage.
 */
package com.ixrorio.hsp.payment.jiuhao.command;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SimpleJsonParser;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class JiuhaoPrepareCommand implements Runnable {
	private final String TAG = "JiuhaoPrepareCommand";

	private final Activity mActivity;

	@Override
	public void run() {
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
		
		try {
			// Any exception from here on, including a failed cast or number parse of the JSON
			// fields below, falls to the final catch and is reported as a library exception.
			HSPPaymentResult response = ServerRequestManager.requestPrepare(paymentHeader, "");

			// Code 528389 is checked before success and reported as no response with code 528384,
			// the same mapping the add-item step uses.
			if (response.getCode() == 528389) {						
				clientStatusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(clientStatusData
						 					 , paymentHeader.getProductId()
						 					 , ClientStatus.CL200_PREPARE_PURCHASE
											 , ClientStatusCode.NO_RESPONSE
						 					 , 528384
						 					 , clientStatusData.getDetailMessage()
						 					 , ResourceUtil.getString("hsp.payment.err.msg.network.timeout")
						 					 , null
						 					 );
				return;
			}
						
			if (response.getCode() == 0) {
				
				long txId = response.getTxId();
				
				// A zero txId is rejected even when the code is zero; otherwise the receipt built
				// after payment would carry order_id "0".
				if (txId == 0) {
					clientStatusData.setDetailMessage("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(clientStatusData
													, paymentHeader.getProductId()
													, ClientStatus.CL200_PREPARE_PURCHASE
													, ClientStatusCode.RESPONSE_FAIL
													, 524289
													, clientStatusData.getDetailMessage()
													, ResourceUtil.getString("hsp.payment.err.msg.exception")
													, null
												 	);
					return;
				}
				
				// The txId is written onto the header returned by PaymentStateManager; the success
				// branch fetches the header from there again to build order_id.
				paymentHeader.setTxId(txId);
				Log.d(TAG, "Prepare success txId:" + txId);
				
				clientStatusData.setHeader(paymentHeader);
				clientStatusData.setDetailMessage("Prepare success");
				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), clientStatusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);
				
				Log.d(TAG, "Prepare success jsonInfos:" + response.getJsonInfos());
				// The progress dialog is closed before the JSON check, so it is also gone when the
				// null-JSON failure below is reported.
				PaymentUtil.stopProgressDialog(mActivity);
				
				if (response.getJsonInfos() != null) {
					// The fields billingPaymentSequence, productName and price are cast to String;
					// a price of "1.5" becomes 1.5, while a missing or non-numeric price throws
					// into the outer catch.
					Map<String, Object> pInfos = Collections.unmodifiableMap(SimpleJsonParser.json2Map(response.getJsonInfos()));
					
					final NdBuyInfo buyInfo = new NdBuyInfo();
					buyInfo.setSerial((String)pInfos.get("billingPaymentSequence"));
					// The product id comes from the server reply, not from the header.
					buyInfo.setProductId(response.getProductId());
					buyInfo.setProductName((String)pInfos.get("productName"));
					buyInfo.setProductPrice(Double.valueOf((String)pInfos.get("price")));
					// Each purchase buys exactly one unit.
					buyInfo.setCount(1);		
					buyInfo.setPayDescription("91 payment");
					
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							NdCommplatform.getInstance().ndUniPay(buyInfo, ResourceUtil.getContext(), new NdMiscCallbackListener.OnPayProcessListener() {
								@Override
								public void finishPayProcess(int state) {
									
									// The listener fetches the current header anew rather than
									// reusing the one read when the prepare run began.
									PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
									final ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
									
									switch (state) {
									// Cancel is reported with the header's own current status as
									// the stage and also records CANCEL in PaymentStateManager; no
									// other case in this switch sets a purchase result.
									case -18004:
										Log.d(TAG, "구매취소");
										clientStatusData.setDetailMessage("91 User cancel action");
										PaymentUtil.runPurchaseCallback(clientStatusData
												, paymentHeader.getProductId()
												, ClientStatus.getClientStatus(paymentHeader.getStatus())
												, ClientStatusCode.USER_CANCELED
												, 524296
												, clientStatusData.getDetailMessage()
												, ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled")
												, null
												);
										PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
										break;
									case 0:
										Log.d(TAG, "구매성공");
										clientStatusData.setDetailMessage("91 purchase success.");
										// Success records the finish-purchase stage, sends that
										// status to the server log on a separate pool task, then
										// starts add-item; no purchase callback is sent here
										// because the add-item command sends it.
										PaymentUtil.updateClientStatus(ResourceUtil.getContext(), clientStatusData, ClientStatus.CL410_FINISH_PURCHASE, ClientStatusCode.SUCCESS);
										HSPThreadPoolManager.execute(
												new Runnable() {
													@Override
													public void run() {
														ServerRequestManager.writeLog(clientStatusData);
													}
											});
										// receiptInfo에 들어갈 정보 : product_id, app_user_id, order_id
										Map<String, Object> receiptInfo = new HashMap<String, Object>();
										receiptInfo.put("product_id", paymentHeader.getProductId());
										receiptInfo.put("app_user_id", String.valueOf(HSPCore.getInstance().getMemberNo()));
										// order_id is the txId saved during prepare, written as a
										// decimal string.
										receiptInfo.put("order_id", String.valueOf(paymentHeader.getTxId()));
										String jsonString = PaymentUtil.makeJSONString(receiptInfo);
										
										Runnable command = new JiuhaoAddItemCommand(ResourceUtil.getActivity()
												, jsonString
												);
										
										HSPThreadPoolManager.execute(command);
										break;
								    // Codes -4004, -18003, -6004 and any unlisted state share one
								    // report: prepay stage, response failure, code 528387, with
								    // the state number in the detail message.
								    case -4004:                        	
										//주문제출 
										Log.d(TAG, "주문제출");
										clientStatusData.setDetailMessage("91 Error code : " + state);
										PaymentUtil.runPurchaseCallback(clientStatusData
																 , paymentHeader.getProductId()
																 , ClientStatus.CL400_PREPAY_PURCHASE
																 , ClientStatusCode.RESPONSE_FAIL
																 , 528387
																 , clientStatusData.getDetailMessage()
																 , ResourceUtil.getString("hsp.payment.err.msg.exception")
																 , null
																 );								    	
								    	break;
									case -18003:
										Log.d(TAG, "구매실패");
										clientStatusData.setDetailMessage("91 Error code : " + state);
										PaymentUtil.runPurchaseCallback(clientStatusData
																 , paymentHeader.getProductId()
																 , ClientStatus.CL400_PREPAY_PURCHASE
																 , ClientStatusCode.RESPONSE_FAIL
																 , 528387
																 , clientStatusData.getDetailMessage()
																 , ResourceUtil.getString("hsp.payment.err.msg.exception")
																 , null
																 );
										break;
					                case -6004:
					                	Log.d(TAG, "주문 SMS 메시지를 보냈습니다.");
										clientStatusData.setDetailMessage("91 Error code : " + state);
										PaymentUtil.runPurchaseCallback(clientStatusData
																 , paymentHeader.getProductId()
																 , ClientStatus.CL400_PREPAY_PURCHASE
																 , ClientStatusCode.RESPONSE_FAIL
																 , 528387
																 , clientStatusData.getDetailMessage()
																 , ResourceUtil.getString("hsp.payment.err.msg.exception")
																 , null
																 );
					                	break;
									default:
										Log.d(TAG, "구매실패 " + state);
										clientStatusData.setDetailMessage("91 Unknown Error code : " + state);
										PaymentUtil.runPurchaseCallback(clientStatusData
																 , paymentHeader.getProductId()
																 , ClientStatus.CL400_PREPAY_PURCHASE
																 , ClientStatusCode.RESPONSE_FAIL
																 , 528387
																 , clientStatusData.getDetailMessage()
																 , ResourceUtil.getString("hsp.payment.err.msg.exception")
																 , null
																 );
										break;
									}
								}
							});
						}
					});
				}
				else {
					clientStatusData.setDetailMessage("91 PrepareCommand exception pInfo is null");
					PaymentUtil.runPurchaseCallback(clientStatusData
							 					 , paymentHeader.getProductId()
							 					 , ClientStatus.CL200_PREPARE_PURCHASE
							 					 , ClientStatusCode.LIBRARY_EXCEPTION
							 					 , 528387
							 					 , clientStatusData.getDetailMessage()
							 					 , ResourceUtil.getString("hsp.payment.err.msg.exception")
							 					 , null
							 					 );
				}
			} else {//prepare fail
				// For any other prepare code, the server's message is shown to the user unchanged
				// and its code is passed through as the error code.
				String errMessage = response.getMessage();
				
				clientStatusData.setDetailMessage(errMessage);
				PaymentUtil.runPurchaseCallback(clientStatusData
									 , paymentHeader.getProductId()
									 , ClientStatus.CL200_PREPARE_PURCHASE
									 , ClientStatusCode.RESPONSE_FAIL
									 , response.getCode()
									 , errMessage
									 , errMessage //errMsg는 서버에서 반환한 메시지를 그대로 보여주도록 한다.
									 , null
									 );
			}				
		} catch (Exception e) {
			// Exceptions on this pool thread become a library-exception callback; this catch does
			// not cover the pay listener, which runs later on another call.
			clientStatusData.setDetailMessage("91 PrepareCommand exception");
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

	/**
	 * The activity supplies the application context, the progress dialog to stop and the UI thread
	 * for the pay call.
	 */
	public JiuhaoPrepareCommand(Activity activity) {
		mActivity = activity;
	}
}
