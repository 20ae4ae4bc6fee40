/*
 * Pre-purchase step that runs on a worker thread: it asks the payment server to prepare a
 * transaction, and on success stores the returned transaction id in the shared payment header,
 * sets up the singleton's Plasma object and, on the UI thread, asks Plasma to start the purchase
 * of the product. The result code picks the branch: 528389 and unknown codes report failure at the
 * prepare stage, while 655618 and 655619 report DISAGREEMENT and open the returned URL in a web
 * view. The store's answers then come back through the SamsungPlasmaListener attached here.
 * Exceptions, including a missing payment configuration, are reported as a library exception.
 */
package com.ixrorio.hsp.payment.samsung.command;

import android.app.Activity;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentConfiguration;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.samsung.SamsungAppsPurchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.samsungapps.plasma.Plasma;

/**
 * 사전요청
 */
public class SamsungAppsPrepareCommand implements Runnable{
	private final String TAG = "SamsungAppsPrepareCommand";
	
	private final Activity mActivity;
	/**
	 * Passed to setDeveloperFlag only when the gateway host is an alpha host.
	 */
	private static final int DEVELOPER_SUCCESS_MODE = 1;//테스트 모드로 설정.
	
	public SamsungAppsPrepareCommand(Activity activity) {
		mActivity = activity;
	}
	
	@Override
	public void run() {		
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		try {
			HSPPaymentResult result = ServerRequestManager.requestPrepare(paymentHeader, "");
			// A 528389 result is reported as NO_RESPONSE with code 528384, and the flow stops
			// without touching Plasma.
			if( result.getCode() == 528389) {
				// 서버 응답이 비정상인 경우
				PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, 
						ClientStatusCode.NO_RESPONSE, 528384, 
						"Server has responded incorrectly", 
						ResourceUtil.getString("hsp.payment.err.msg.network.timeout"), null, null);
			} else if( result.getCode() == 0) {
				// txId 가 0이면 처리할 수 없는 Response이므로 Callback 처리
				// prepare 성공
				long txId = result.getTxId();
				
				// Returning here skips all Plasma setup, so no purchase request is made for a zero
				// id; code 524289 is reported.
				if (txId == 0) {
					PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), 
							ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
							524289 , "prepareResponse txId is zero.", 
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null,null);
					return;
				}
				
				// The id must be stored before the purchase starts, because the add-item command
				// later reads it from this shared header to build its signature.
				paymentHeader.setTxId(txId);
				Log.d(TAG,"Prepare success txId:"+txId);
				// Success is recorded before the configuration is checked, so a missing
				// configuration still leaves this success status recorded before the exception
				// callback fires.
				PaymentUtil.updateClientStatus(mActivity.getApplicationContext(), paymentHeader, ClientStatus.CL200_PREPARE_PURCHASE, 
						ClientStatusCode.SUCCESS, "Prepare success");
				PaymentConfiguration paymentConfiguration = CacheManager.getPaymentConfiguration();			
				if(paymentConfiguration == null) {
					Log.e(TAG, "PaymentConfiguration is null");
					// Thrown only to reach the catch below, which reports it as LIBRARY_EXCEPTION
					// at the prepare stage.
					throw new Exception();
				}	
				
				String itemGroupId = "";
				
				final String productId = paymentHeader.getProductId();
				// getPlasma returns the cached object if one exists, so itemGroupId and mActivity
				// take effect only on the first purchase in the process.
				final Plasma plasma = SamsungAppsPurchase.getInstance().getPlasma(itemGroupId, mActivity);
				// The same listener instance is attached on every purchase, so state it keeps,
				// such as the ticket, carries over between purchases.
				plasma.setPlasmaListener(SamsungAppsPurchase.getInstance().getListener(mActivity));
				String serverHost = paymentConfiguration.getStoreGatewayServerUrl();
				
				//알파 서버일 경우 테스트모드 사용.
				if (PaymentUtil.isAlphaHost(serverHost)) {
					plasma.setDeveloperFlag(DEVELOPER_SUCCESS_MODE);
				}

				// requestPurchaseItem is called on the UI thread, and the progress dialog is
				// dismissed first so the store screen is not hidden behind it.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						PaymentUtil.stopProgressDialog(mActivity);
						// Each attempt takes a new transaction id from the counter; a false return
						// means Plasma did not start the request, reported at the request-purchase
						// stage with a freshly read header.
						if( !plasma.requestPurchaseItem(SamsungAppsPurchase.getSamsungTransactionId(), productId)){
							PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
							PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), 
									ClientStatus.CL300_REQUEST_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 528387, 
									"plasma requestPurchaseItem fail", 
									ResourceUtil.getString("hsp.payment.err.msg.exception"), 
									null, null);
						}
					}
				});	
			} else if(result.getCode() == 655618 || result.getCode() == 655619){
				//결제 동의가 필요한 경우
				String returnUrl = result.getReturnUrl();
				// The disagreement callback carries the server's own code, and the web view is
				// opened only after the callback has run.
				PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
						ClientStatusCode.DISAGREEMENT, result.getCode(), "Needs Payment Agreement",
						null,"Needs Payment Agreement",null);
				PaymentUtil.showWebView(returnUrl);
			} else {
				// For any other code, the server message fills the detail, user and extra text
				// fields alike.
				String resultMessage = result.getMessage();
				Log.d(TAG,resultMessage);
				PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, 
						ClientStatusCode.RESPONSE_FAIL, result.getCode(), resultMessage,
						resultMessage,resultMessage,null);
			}
		} catch (Exception e) {
			PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, 
					ClientStatusCode.LIBRARY_EXCEPTION, 528387,
					"SamsungAppsPrepareCommand exception",
					ResourceUtil.getString("hsp.payment.err.msg.exception"), 
					null, e);
		}
	}

}
