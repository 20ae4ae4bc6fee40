/*
 * Routes the current payment to one of two screens once a MyCard payment method has been chosen.
 * It reads the payment header from PaymentStateManager and checks the product id. Ids containing
 * "TC_V_PROD" in any letter case open MycardTopupActivity. All other ids fetch product details
 * from the server and open MycardPgPaymentActivity with them. Each failure on the second path, and
 * each exception, ends in a purchase callback at status CL100_START_PURCHASE instead of opening a
 * screen.
 */
package com.ixrorio.hsp.payment.mycard.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.mycard.activity.MycardPgPaymentActivity;
import com.ixrorio.hsp.payment.mycard.activity.MycardTopupActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * <pre>
 * Mycard 에서 사용할 결제수단이 선택이 되었을 경우 동작하는 커맨드.
 * 결제상품정보가져오기 API를 호출하여 각 결제수단에 대한 정보를 가지고 MycardPgPaymentActivity 를 호출한다.
 * 
 * </pre>
 */
public class MycardChoisePayCommand implements Runnable {
	private final String TAG = "MycardChoisePayCommand";
	
	private static final String LOGPREF = "[MyCard] ";

	/**
	 * Used both to stop the progress dialog and as the context that starts the next activity.
	 */
	private final Activity mActivity;
	
	public MycardChoisePayCommand(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void run() {
		/** PaymentHeader 가져오기 */
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		
		/** produceId를 가져와서 topup인지 인앱결제 인지 확인 */
		String productId;
		
		// Built before the try so the catch block can still report through it.
		ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);

		try {
			// A null product id makes the case-insensitive check below throw; the catch reports it
			// as NO_RESPONSE with code 528387.
			productId = paymentHeader.getProductId();
			Log.d(TAG, LOGPREF+"productId :" + productId);
			
			// Close the popup for waiting..
			PaymentUtil.stopProgressDialog(mActivity);
				
			/** 미캐쉬 토큰 이용 화면으로 진입 */
			if (productId.toLowerCase().contains("TC_V_PROD".toLowerCase())) {
				// This branch is taken when the id contains the marker anywhere and in any letter
				// case; for example, "xx_tc_v_prod_1" and "TC_V_PROD_1" both qualify.
				Log.d(TAG, LOGPREF+"It is selected mycard topup product. : " + productId);
					
				// 토큰을 구매하는 경우 아래와 같은 레이아웃을 통해 ID/PWD를 입력 받고 인증코드입력api 호출 후 결과에 따라 토큰구매정보반영API 호출
				Intent intent = new Intent(this.mActivity, MycardTopupActivity.class);
				// With SINGLE_TOP, if the target activity is already at the top of its task, no
				// second instance is created.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);
					
			} else {
				Log.d(TAG, LOGPREF+"It is selected mycard PG payment product. : " + productId);
				
				// PG Product일 경우 가져오고, MycardPgPaymentActivity 객체를 생성한다.
				HSPPaymentResult result = ServerRequestManager.requestPaymentProductByProductId(paymentHeader);
				
				String MycardInfoPgList = ""; 
				// A null result throws here and is handled by the catch.
				Log.d(TAG, LOGPREF+"requestPaymentProductByProductId() HSPPaymentResult result >>> " + result.toString());	
					
				// Code 528389 is checked first and reported with that same code; only the code-0
				// branch below opens a screen.
				if(result.getCode() == 528389){
					Log.d(TAG, LOGPREF+"requestPaymentProductByProductId: result is failed.");
					clientStatusData.setDetailMessage("MycardChoisePayCommand exception. " + result.getCode());
					PaymentUtil.runPurchaseCallback(	
							clientStatusData, 
							paymentHeader.getProductId(), 
							ClientStatus.CL100_START_PURCHASE,
							ClientStatusCode.NO_RESPONSE, 
							result.getCode(), 
							clientStatusData.getDetailMessage(), 
							ResourceUtil.getString("hsp.payment.err.msg.exception"), 
							null);			
				}else if(result.getCode() == 0 ){
					// getJsonInfos can be null even when the code is 0; that case is reported
					// below with code 528387 and a fixed English message.
					MycardInfoPgList = result.getJsonInfos();
					if(MycardInfoPgList != null){
						// Every "JSON#" occurrence is removed, not just a leading one; for
						// example, "JSON#[...]" becomes "[...]".
						MycardInfoPgList = MycardInfoPgList.replace("JSON#", "");
						
						Log.d(TAG, LOGPREF+"result.getCode()= " + result.getCode() + ", PgListInfo : " + MycardInfoPgList);
				
						Intent intent = new Intent(mActivity, MycardPgPaymentActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// The list is sent as a string extra under the key "MycardInfoPgList", so
						// the receiving activity has to read that exact key.
						intent.putExtra("MycardInfoPgList", MycardInfoPgList);
		                mActivity.startActivity(intent); 
					}else{
						clientStatusData.setDetailMessage("MycardChoisePayCommand exception. " + result.getCode());
						PaymentUtil.runPurchaseCallback(	
								clientStatusData, 
								paymentHeader.getProductId(), 
								ClientStatus.CL100_START_PURCHASE,
								ClientStatusCode.NO_RESPONSE, 
								528387, 
								clientStatusData.getDetailMessage(), 
								"Product information is null.", 
								null);						
					}
				}else{
					// Any other nonzero code lands here: the server's message is only logged, and
					// the user sees the generic exception text along with the server's code.
					String requestPayProductInfo = result.getMessage();
			      
					Log.d(TAG, LOGPREF+"result.getCode()= " + result.getCode() + ", requestPaymentProductByProductId : " + requestPayProductInfo);
					clientStatusData.setDetailMessage("MycardChoisePayCommand exception. " + result.getCode());
					PaymentUtil.runPurchaseCallback(	
							clientStatusData, 
							paymentHeader.getProductId(), 
							ClientStatus.CL100_START_PURCHASE,
							ClientStatusCode.NO_RESPONSE, 
							result.getCode(), 
							clientStatusData.getDetailMessage(), 
							ResourceUtil.getString("hsp.payment.err.msg.exception"), 
							null);
				}
			}
		} catch (Exception e) {
			// Any exception here, including a failed server request, is reported with code 528387
			// at the start-purchase status.
			Log.d(TAG, LOGPREF+"MycardChoisePayCommand exception: " + e);
			clientStatusData.setDetailMessage("MycardChoisePayCommand exception");
			
			PaymentUtil.runPurchaseCallback(	
					clientStatusData, 
					paymentHeader.getProductId(), 
					ClientStatus.CL100_START_PURCHASE,
					ClientStatusCode.NO_RESPONSE, 
					528387, 
					clientStatusData.getDetailMessage(), 
					ResourceUtil.getString("hsp.payment.err.msg.exception"), 
					e);	

		}		
	}
}
