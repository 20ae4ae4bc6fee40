/*
 * Prepares a purchase with the server and then opens the wallet payment dialog. It builds a
 * receipt JSON from the login's consumer token and secret, sends it with the current payment
 * header as a prepare request, and branches on the result code. On success with a non-zero
 * transaction id, it stores the id in the header, records the prepare status, builds one
 * PaymentItem from the product JSON and requests the Payment on the UI thread. Codes 655618 and
 * 655619 report a disagreement and open the returned URL in a web view, and other codes report
 * failures. The listener's success path queues a GreeAddItemCommand with a fuller receipt, while
 * failure and cancel report through the purchase callback and cancel also clears the shared
 * header.
 */
package com.ixrorio.hsp.payment.gree.command;

import android.app.Activity;

import com.ixrorio.hsp.auth.login.LoginService;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.gree.asdk.api.wallet.Payment;
import net.gree.asdk.api.wallet.PaymentItem;

import org.apache.http.HeaderIterator;
import org.json.JSONObject;

public class GreePrepareCommand implements Runnable {

	private final String TAG = "GreePrepareCommand";
	private final Activity mActivity;
	
	public GreePrepareCommand(Activity activity) {
		mActivity = activity;
	}
	
	@Override
	public void run() {
	    	      
        // At this stage the receipt holds only the two consumer credentials; the payment id and
        // user id are added later in onSuccess.
        LoginService.IdpData mIdpData = LoginService.getLoginService().getIdpData();
        Map<String, Object> greeReceiptInfoMap = new HashMap<String, Object>();
        greeReceiptInfoMap.put("consumerToken", mIdpData.getIdpDataMap().get("ConsumerToken"));
        greeReceiptInfoMap.put("consumerTokenSecret", mIdpData.getIdpDataMap().get("ConsumerTokenSecret"));
        
        String strReceiptInfo = PaymentUtil.makeJSONString(greeReceiptInfoMap);
	    
	    // This is the shared header object; setting the transaction id on it below is visible to
	    // everyone who later reads the current header.
	    PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData statusData = new ClientStatusData(paymentHeader);
		statusData.setReceipt(strReceiptInfo);
		
		try {
			
			// Exceptions from this request and from the JSON and number parsing below all fall to
			// the final catch, which reports them at the prepare stage.
			HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader, strReceiptInfo);

			// As in GreeAddItemCommand, 528389 is turned into a no-response report with code
			// 528384 and the timeout message.
			if (result.getCode() == 528389) {
			    Log.d(TAG, "prepare responded incorrectly");
                    
                statusData.setDetailMessage("Server has responded incorrectly");
                
                PaymentUtil.runPurchaseCallback(
                        statusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.NO_RESPONSE,
                        528384,
                        statusData.getDetailMessage(),
                        ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
                        null);
			} else if (result.getCode() == 0) {
			    
				long txId = result.getTxId();
				
				// A zero transaction id is treated as missing: the code reports a response failure
				// with 524289 and returns before any dialog opens.
				if (txId == 0) {
					statusData.setDetailMessage("prepareResponse txId is zero.");
					
					PaymentUtil.runPurchaseCallback(
							statusData,
							paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL,
							524289,
							statusData.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
					
					return;
				}
				
				// Storing the id on the header lets later reads, such as those in the payment
				// listener, carry it.
				paymentHeader.setTxId(txId);
				
				Log.d(TAG, "Prepare success txId:" + txId);
				
				statusData.setHeader(paymentHeader);
				statusData.setDetailMessage("Prepare success");
				
				// Records the prepare success without calling the purchase callback, because the
				// purchase continues.
				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(),
						statusData,
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.SUCCESS);
				
                // May be null; it is applied to the Payment only when present.
                String greeCallbackUrl = result.getReturnUrl();
				
				//result.getJsonInfos에서 JSON형식으로 Product 설명 읽을 수 있음.
				String jsonInfos = result.getJsonInfos();
				// Expects an object with string fields productName, price and prodInfo, where
				// prodInfo is itself JSON text, for example
				// {"productName":"Gem","price":"1.99","prodInfo":"{\"productDesc\":\"d\",\"itemThumbnails\":\"u\"}"};
				// a missing key throws and is caught below.
				JSONObject productObj = new JSONObject(jsonInfos);
				// prodInfo 는 productDesc, itemThumbnails 를 담은 JSON 문자열
				JSONObject productDetailObj = new JSONObject(productObj.getString("prodInfo"));
				
				final ArrayList<PaymentItem> alItem = new ArrayList<PaymentItem>();
				// The price string is parsed as a double, so "1.99" becomes 1.99, and the quantity
				// is always 1.
				final PaymentItem myLineItem = new PaymentItem(result.getProductId(),
						                                       productObj.getString("productName"),
						                                       Double.parseDouble(productObj.getString("price")),
						                                       Integer.parseInt("1"));
				myLineItem.setDescription(productDetailObj.getString("productDesc"));
				myLineItem.setImageUrl(productDetailObj.getString("itemThumbnails"));
				
				alItem.add(myLineItem);
				
				// This runnable runs after run() has returned, outside the surrounding try, so the
				// final catch does not cover exceptions raised inside it.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
					
						final Payment payment = new Payment("", alItem);
						
						if (greeCallbackUrl != null) {
							payment.setCallbackUrl(greeCallbackUrl);
						}
						
						payment.request(mActivity, new Payment.PaymentListener() {
						    	
							@Override
							public void onSuccess(int responseCode, HeaderIterator headerIterator,
									String paymentId) {
								
								/*
								 * payment request가 성공하면 GreeAddItemCommand 를 실행하여
								 * 아이템 지급을 요청함.
								*/

								Log.d(TAG, "payment request onSuccess responseCode => " + responseCode
										                + "paymentId => " + paymentId);

						        // The header is read again from shared state when the callback
						        // fires and shadows the outer variable.
						        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		                        ClientStatusData statusData = new ClientStatusData(paymentHeader);
		                        
                                statusData.setDetailMessage("Gree purchase success.");
                                    
		                        // Marks the purchase as finished before the item is granted, and
		                        // the status is logged to the server on a pool thread.
		                        PaymentUtil.updateClientStatus(
		                                ResourceUtil.getContext(),
		                                statusData,
		                                ClientStatus.CL410_FINISH_PURCHASE,
		                                ClientStatusCode.SUCCESS);
		                        
		                        HSPThreadPoolManager.execute(new Runnable() {
		                            @Override
		                            public void run() {
		                                ServerRequestManager.writeLog(statusData);
		                            }
		                        });
                                
                                // The full receipt adds paymentId and greeUserid to the consumer
                                // credentials; this is the string GreeAddItemCommand stores and
                                // sends.
                                LoginService.IdpData mIdpData = LoginService.getLoginService().getIdpData();
                                Map<String, Object> greeReceiptInfoMap = new HashMap<String, Object>();
                                greeReceiptInfoMap.put("paymentId", paymentId);
                                greeReceiptInfoMap.put("greeUserid", LoginService.getLoginService().getUserId());
                                greeReceiptInfoMap.put("consumerToken", mIdpData.getIdpDataMap().get("ConsumerToken"));
                                greeReceiptInfoMap.put("consumerTokenSecret", mIdpData.getIdpDataMap().get("ConsumerTokenSecret"));
		                        
		                        String strReceiptInfo = PaymentUtil.makeJSONString(greeReceiptInfoMap);

		                        // 로그에는 consumer token secret 을 제외한 영수증 정보만 남긴다.
		                        Map<String, Object> loggedReceiptInfoMap = new HashMap<String, Object>(greeReceiptInfoMap);
		                        loggedReceiptInfoMap.remove("consumerTokenSecret");
		                        statusData.setDetailMessage("receipt info : " + PaymentUtil.makeJSONString(loggedReceiptInfoMap));
		                        
		                        HSPThreadPoolManager.execute(new Runnable() {
		                            @Override
		                            public void run() {
		                                ServerRequestManager.writeLog(statusData);
		                            }
		                        });
		                                      
		                        try {
		                            // The dialog is shown again because the item grant is a
		                            // further server round trip.
		                            PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
		                            // If showing the dialog or submitting the command throws, the
		                            // catch reports an add-item failure with 528387.
		                            Runnable command = new GreeAddItemCommand(mActivity, strReceiptInfo);
		                            HSPThreadPoolManager.execute(command);

		                        } catch (Exception e) {
	                                Log.e(TAG, "payment exception", e);
	                                statusData.setDetailMessage("Cannot start addItem");
	                                
		                            PaymentUtil.runPurchaseCallback(
		                                    statusData,
		                                    paymentHeader.getProductId(),
		                                    ClientStatus.CL500_ADD_ITEM,
		                                    ClientStatusCode.LIBRARY_EXCEPTION,
		                                    528387,
                                            statusData.getDetailMessage(),
		                                    ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
		                                    e);
		                        }
							}
							
							@Override
							public void onFailure(int responseCode, HeaderIterator headerIterator,
									String paymentId, String response) {

			                        // A failed payment is reported at the prepay stage with
			                        // 528387; unlike cancel, this path leaves the shared header
			                        // set.
			                        Log.d(TAG, "payment onFailure Status code:" + responseCode + ", body: " + response);

			                        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			                        ClientStatusData statusData = new ClientStatusData(paymentHeader);
			                        
		                            statusData.setDetailMessage("onError code : " + responseCode + ", msg:" + response);
		                            
		                            HSPThreadPoolManager.execute(new Runnable() {
		                                @Override
		                                public void run() {
		                                    ServerRequestManager.writeLog(statusData);
		                                }
		                            });
		                            
		                            PaymentUtil.runPurchaseCallback(
		                                    statusData,
		                                    paymentHeader.getProductId(),
		                                    ClientStatus.CL400_PREPAY_PURCHASE,
		                                    ClientStatusCode.RESPONSE_FAIL,
		                                    528387,
		                                    statusData.getDetailMessage(),
		                                    ResourceUtil.getString("hsp.payment.err.msg.exception"),
		                                    null);

							}
							
							@Override
							public void onCancel(int responseCode, HeaderIterator headerIterator,
									String paymentId) {

			                        Log.d(TAG, "payment onCancelStatus code:" + responseCode + ", paymentId: " + paymentId);

			                        PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
			                        ClientStatusData statusData = new ClientStatusData(paymentHeader);
			                        
		                            statusData.setDetailMessage("User cancel action."
		                            		+ "payment onCancelStatus code:" + responseCode + ", paymentId: " + paymentId);

		                            HSPThreadPoolManager.execute(new Runnable() {
		                                @Override
		                                public void run() {
		                                    ServerRequestManager.writeLog(statusData);
		                                }
		                            });
		                            
		                            // The stage is taken from the header's current status rather
		                            // than a fixed value, so the report reflects how far the
		                            // purchase got.
		                            PaymentUtil.runPurchaseCallback(
		                                    statusData,
		                                    paymentHeader.getProductId(),
		                                    ClientStatus.getClientStatus(paymentHeader.getStatus()),
		                                    ClientStatusCode.USER_CANCELED,
		                                    524296,
		                                    statusData.getDetailMessage(),
		                                    ResourceUtil.getString("hsp.payment.err.msg.item.purchase.canceled"),
		                                    null);

		                            // Cleared after the callback so the next purchase does not
		                            // pick up this header.
		                            PaymentStateManager.setCurrentPaymentHeader(null);
								
							}
						});
						}
						});
						 
			}  else if (result.getCode() == 655618) {
                // The server code is passed through as the result code with no user message, then
                // the returned URL is opened so the user can give payment agreement.
                String greeAgreeUrl = result.getReturnUrl();
                
                Log.d(TAG, "result.getReturnUrl() : " + result.getReturnUrl());
                statusData.setDetailMessage("Needs Payment Agreement");
                
                PaymentUtil.runPurchaseCallback(
                        statusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.DISAGREEMENT,
                        result.getCode(),
                        statusData.getDetailMessage(),
                        null,
                        null);
                
                PaymentUtil.showWebView(greeAgreeUrl);
                
            } else if (result.getCode() == 655619) {

                // Handled the same way as 655618: a disagreement report followed by opening the
                // returned URL.
                String greeAgreeUrl = result.getReturnUrl();
                
                Log.d(TAG, "result.getReturnUrl() : " + result.getReturnUrl());
                statusData.setDetailMessage("Needs Payment Agreement");
                
                PaymentUtil.runPurchaseCallback(
                        statusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.DISAGREEMENT,
                        result.getCode(),
                        statusData.getDetailMessage(),
                        null,
                        null);
                
                PaymentUtil.showWebView(greeAgreeUrl);
            } else {
                
                // For any other code, the server's message serves as both the detail message and
                // the user-facing message.
                String errorMessage = result.getMessage();

                Log.d(TAG, "result:" + errorMessage);
                
                statusData.setDetailMessage(errorMessage);
                
                PaymentUtil.runPurchaseCallback(
                        statusData,
                        paymentHeader.getProductId(),
                        ClientStatus.CL200_PREPARE_PURCHASE,
                        ClientStatusCode.RESPONSE_FAIL,
                        result.getCode(),
                        errorMessage,
                        errorMessage,
                        null);
            }
		} catch (Exception e) {
		    // Covers failures from the prepare request, JSON parsing, number parsing and posting
		    // to the UI thread, all reported with 528387.
		    statusData.setDetailMessage("GreePrepare exception");
		    
			PaymentUtil.runPurchaseCallback(
					statusData,
					paymentHeader.getProductId(),
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387, 
                    statusData.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.exception"),
					e);
		} 
		
	}
}
