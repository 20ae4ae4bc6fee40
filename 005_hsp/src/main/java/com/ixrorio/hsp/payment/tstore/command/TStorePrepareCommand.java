/*
 * Prepares a TStore purchase: it registers the transaction with the payment server, checks the
 * product with the TStore plugin and then opens the purchase screen. run sends a prepare request
 * through ServerRequestManager, writes the returned transaction id into the current PaymentHeader
 * and reads the store app id, product name and price from the result. It then asks the TStore
 * plugin for the product's purchase history, saves the reported validity as the header's reserved
 * value and records a successful prepare. Last, depending on CacheManager.isUseConfirmPopup, it
 * either shows a confirm dialog on the UI thread or calls launchPurchase directly; each failure
 * branch reports through PaymentUtil.runPurchaseCallback.
 */
package com.ixrorio.hsp.payment.tstore.command;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TStorePrepareCommand implements Runnable  {
	private final String TAG = "TStorePrepareTask";
	
	/**
	 * The Activity is still used after run returns: the plugin callback takes its application
	 * context, posts the dialog to its UI thread and makes it the dialog's owner.
	 */
	private final Activity mActivity;

	public TStorePrepareCommand(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * On the success path run returns just after sending the plugin request, and the flow goes on
	 * in the plugin callback, the dialog listeners or launchPurchase.
	 */
	public void run() {
		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		final ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
		
		try {		
			HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader, "");
			// Code 528389 becomes NO_RESPONSE with code 528384 and the network timeout text, the
			// same mapping TStoreAddItemCommand uses.
			if (result.getCode() == 528389) {
				clientStatusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(clientStatusData,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.NO_RESPONSE,
						528384,
						clientStatusData.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
						null);
				return;
			}
			
			if (result.getCode() == 0) {
				// Check void response
				long txId = result.getTxId();
				// A zero transaction id is rejected even when the code is 0, because the store
				// add-info below and the add-item digest are both built from it.
				if (txId == 0) {
					clientStatusData.setDetailMessage("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(clientStatusData,
							paymentHeader.getProductId(),
							ClientStatus.CL200_PREPARE_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL,
							524289,
							clientStatusData.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.exception"),
							null);
					return;
				}
				// Store txid
				paymentHeader.setTxId(txId);
				Log.d(TAG, "Prepare success txId:" + txId);
				
				// Without a registered UI for the TStore purchase screen there is nothing to
				// launch, so the flow ends here; this one case is reported under
				// CL300_REQUEST_PURCHASE, not the prepare status.
				HSPUiUri hspUri = HSPUiFactory.getUiUri("payment.tstore.purchase");
				if (hspUri == null) {
					clientStatusData.setDetailMessage("HSP UiUri not registered");
					PaymentUtil.runPurchaseCallback(clientStatusData,
							paymentHeader.getProductId(),
							ClientStatus.CL300_REQUEST_PURCHASE,
							ClientStatusCode.RESPONSE_FAIL,
							528387,
							clientStatusData.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.not.login"),
							null);
					
					return; 
				} else {
					// These values are cast from the result's JSON infos, so a value of another
					// type throws ClassCastException. A missing productName or price makes replace
					// below throw, and the outer catch reports either case.
					final String appId = (String) result.getJsonInfos("storeAppId");
					final String productName = (String) result.getJsonInfos("productName");
					final String price = (String) result.getJsonInfos("price");
					Log.d(TAG, "appId : " + appId);
					
					String msg = ResourceUtil.getString("hsp.payment.tstore.purchase.confirm");
					// Placeholders in the resource text are replaced word for word; for example
					// "Buy ${productName} for ${price}?" with Gem and 1000 becomes "Buy Gem for
					// 1000?".
					msg = msg.replace("${productName}", productName);
					msg = msg.replace("${price}", price);
					final String bodyText = msg;
					
					// Query the purchase history to learn the product's validity
					final String request = TStorePurchase.getInstance().getCommand(paymentHeader.getProductId(), appId, null, "request_purchase_history");
                    Log.d(TAG, "request : " + request);
                    TStorePurchase.getInstance().getPlugin().sendCommandRequest(request, new IapPlugin.RequestCallback() {
                    	                   
                        @Override 
                        public void onResponse(IapResponse data) {
                            Log.d(TAG, "onResponse() : " + data.getContentToString());
           
                            try {
                            	// Only the first entry of result.product is read. A missing key,
                            	// an empty array or a non-integer validity throws JSONException,
                            	// which is reported in the catch below.
                            	JSONObject dataJson = new JSONObject(data.getContentToString());
                            	JSONObject resultJson = dataJson.getJSONObject("result");
                            	JSONArray arrJson  = resultJson.getJSONArray("product");
                            	JSONObject productJson = arrJson.getJSONObject(0);
                            	int validity = productJson.getInt("validity");
                            	// Reserved holds the validity as a decimal string, so validity 1
                            	// becomes "1"; TStoreAddItemCommand passes it to getStoreAddInfo
                            	// when it reports failures.
                            	paymentHeader.setReserved(Integer.toString(validity));

                            	// The header is set again because the txId and reserved values
                            	// changed after clientStatusData was created.
                            	clientStatusData.setHeader(paymentHeader);
                            	clientStatusData.setDetailMessage("Prepare success");
								final String storeAddInfoValue = 
									TStorePurchase.getInstance().getStoreAddInfo(String.valueOf(paymentHeader.getTxId()), appId, paymentHeader.getReserved());
								clientStatusData.setData(storeAddInfoValue);
								// A SUCCESS for the prepare step is recorded here, before the user
								// confirms and before the purchase screen opens.
								PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), clientStatusData,
										ClientStatus.CL200_PREPARE_PURCHASE,
										ClientStatusCode.SUCCESS);
								
								if(CacheManager.isUseConfirmPopup()) {
									// Dialogs must be created and shown on the UI thread, so this
									// posts there; the direct path below calls launchPurchase on
									// the callback's own thread.
									mActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// setCancelable(false) stops back presses and outside
											// touches from closing the dialog, so the user must
											// choose a button: confirm launches the purchase, and
											// the other button reports a cancel.
											AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity)
                            									.setTitle(ResourceUtil.getString("hsp.payment.title.dialog.purchase"))
                            									.setMessage(bodyText)
                            	                                .setPositiveButton(ResourceUtil.getString("hsp.payment.btn.confirm"),
                            	                                		new DialogInterface.OnClickListener() {	
																			public void onClick(DialogInterface dialog, int whichButton) {																				
																				dialog.dismiss();
																				// Confirming opens the purchase screen with the app
																				// id and product name captured before the plugin
																				// request.
																				launchPurchase(hspUri, appId, productName);
																			}
                            	                                })
	                            	                            .setNegativeButton(ResourceUtil.getString("hsp.payment.btn.no"),
	                            	                            		new DialogInterface.OnClickListener() {
																			@Override
																			public void onClick(DialogInterface dialog, int which) {																				
																				dialog.dismiss();
																		        // Cancel ends the flow as USER_CANCELED. The header
																		        // is fetched again here, so the report uses whatever
																		        // header PaymentStateManager holds when the button
																		        // is pressed.
																		        final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
																				final ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);
																	            clientStatusData.setDetailMessage("TStorePrepare canceled.");
																	            PaymentUtil.runPurchaseCallback(clientStatusData,
																	                                            paymentHeader.getProductId(),
																	                                            ClientStatus.CL200_PREPARE_PURCHASE,
																	                                            ClientStatusCode.USER_CANCELED,
																	                                            524296,
																	                                            clientStatusData.getDetailMessage(),
																	                                            ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"),
																	                                            null);
																			}
	                            	                            })
                            	                                .setCancelable(false);

											dialog.show();
										}
									});
								} else {
									launchPurchase(hspUri, appId, productName);
								}
                            	
                    		} catch (JSONException e1) {
                    			e1.printStackTrace();                    			
                            	// A JSON error is reported as LIBRARY_EXCEPTION with code 528387,
                            	// the same code that onError and the outer catch use.
                            	clientStatusData.setDetailMessage("TStore request_purchase_history fail. JSONException:" + e1.getLocalizedMessage());
                    			Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                            	PaymentUtil.runPurchaseCallback(clientStatusData,
                            			paymentHeader.getProductId(),
                            			ClientStatus.CL200_PREPARE_PURCHASE,
                            			ClientStatusCode.LIBRARY_EXCEPTION,
                            			528387,
                            			clientStatusData.getDetailMessage(),
                            			ResourceUtil.getString("hsp.payment.err.msg.exception"),
                            			null);
                    		}
                        }
                    	         
                        @Override 
                        public void onError(String reqid, String errcode, String errmsg) {  
                        	// The plugin's identifier, code and message appear only in the detail
                        	// message; the user sees the generic exception text.
                        	clientStatusData.setDetailMessage("TStore request_purchase_history fail. identifier:" + reqid + " code:" + errcode + " msg:" + errmsg);
                			Log.d(TAG, "ClientStatusData:" + clientStatusData.getDetailMessage());
                        	PaymentUtil.runPurchaseCallback(clientStatusData,
                        			paymentHeader.getProductId(),
                        			ClientStatus.CL200_PREPARE_PURCHASE,
                        			ClientStatusCode.LIBRARY_EXCEPTION,
                        			528387,
                        			clientStatusData.getDetailMessage(),
                        			ResourceUtil.getString("hsp.payment.err.msg.exception"),
                        			null);
                        }
                    });
				}
			} else if(result.getCode() == 655618 || 
				result.getCode() == 655619) {
				// For codes 655618 and 655619, DISAGREEMENT is reported with the server's own code
				// first, and then the web view opens at the result's return URL.
				final String url = result.getReturnUrl();
				clientStatusData.setDetailMessage("Needs Payment Agreement");
				PaymentUtil.runPurchaseCallback(clientStatusData,
						paymentHeader.getProductId(),
						ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT,
						result.getCode(),
						clientStatusData.getDetailMessage(),
						null,
						null);
				PaymentUtil.showWebView(url);
				return;
			} else {
				// For any other code, the server's message is both the detail message and the text
				// shown to the user.
				final String errorCodeString = result.getMessage();
				Log.d(TAG, "result" + errorCodeString);
				clientStatusData.setDetailMessage(errorCodeString);
    			PaymentUtil.runPurchaseCallback(clientStatusData,
    					paymentHeader.getProductId(),
    					ClientStatus.CL200_PREPARE_PURCHASE,
    					ClientStatusCode.RESPONSE_FAIL,
    					result.getCode(),
    					errorCodeString,
    					errorCodeString,
    					null);
			}
		} catch (Exception e) {
			// Only exceptions thrown before run returns end up here; the plugin callback and
			// dialog listeners run later and are outside this try.
			clientStatusData.setDetailMessage("TStorePrepare exception");
			PaymentUtil.runPurchaseCallback(clientStatusData,
					paymentHeader.getProductId(),
					ClientStatus.CL200_PREPARE_PURCHASE,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					clientStatusData.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.exception"),
					e);
		}
	} // run()
	
	/**
	 * Passes the store app id and product name to the registered purchase UI as appid and
	 * product_name and launches it; it is called from the dialog's confirm button or straight from
	 * the plugin callback.
	 */
	private void launchPurchase(HSPUiUri hspUri, String appId, String productName) {
		hspUri.setParameter("appid", 		appId);
		hspUri.setParameter("product_name", productName);
		HSPUiLauncher.getInstance().launch(hspUri);
	}
}
