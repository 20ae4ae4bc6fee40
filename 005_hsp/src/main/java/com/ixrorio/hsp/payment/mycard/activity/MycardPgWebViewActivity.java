/*
 * Loads the gateway billing page for an authCode in a WebView and turns its outcome into a result
 * for MycardPgPaymentActivity. The page reports through a JavaScript object named "mycard", whose
 * getPaymentResult parses JSON and calls onResult. On "Y", onResult records success and runs the
 * purchase callback. Otherwise it runs MycardAddItemCommand and returns RESULT_OK once the command
 * answers. The close button, the back key and an unfinished onDestroy all go through
 * cancelPayment, which feeds onResult a non-"Y" result.
 */
package com.ixrorio.hsp.payment.mycard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.mycard.activity.view.MycardPaymentWebView;
import com.ixrorio.hsp.payment.mycard.command.MycardAddItemCommand;
import com.ixrorio.hsp.payment.mycard.command.MycardRequestResultCB;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MycardPgWebViewActivity extends Activity {

	private static final String TAG = "MycardPgWebViewActivity";	
	private static final String LOGPREF = "[MyCard] ";
	/**
	 * Set in onResult on both branches, so that onDestroy skips the cancel path.
	 */
	private boolean bCompletedPayment = false;
	private static final String mycardPgUrlAlpha = "https://test.mycard520.com.tw/MyCardBilling/";
	private static final String mycardPgUrlReal  = "https://www.mycard520.com.tw/MyCardBilling/";
	private WebView mWebView;
	private Activity mActivity;
	/**
	 * Kept in a field so that the addItem callback, which runs later, can return the same result
	 * intent.
	 */
	private Intent intent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
			setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		mActivity = this;
		
		Intent intent = getIntent();
		// Passed in by MycardPgPaymentActivity. It is appended without encoding as the AuthCode
		// query parameter.
		final String authCode1 = intent.getStringExtra("authCode");

		View view = ResourceUtil.getLayout("hsp_payment_mycard_pg_webview");
		ImageButton btnClose = (ImageButton)view.findViewWithTag("hsp.payment.mycard.layout.close");
	    btnClose.setOnClickListener(new View.OnClickListener(){	    
		    @Override
			public void onClick(View v){
		    	MycardPgWebViewActivity.this.cancelPayment();
		    }
	     });
	    
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		long txId = paymentHeader.getTxId();
		String productId = paymentHeader.getProductId();		
		Log.d(TAG, (LOGPREF + "MycardPgWebViewActivity onCreate - txId:" + txId + ", productId:" + productId + ", authCode=" + authCode1 +""));
		
	    mWebView = (WebView)view.findViewWithTag("hsp.payment.mycard.layout.pg.webview.webviewer");	   
	    // JavaScript is needed by the billing page and by the bridge registered below.
	    mWebView.getSettings().setJavaScriptEnabled(true);

		// setSavePassword is called only on API level 18 and below.
		if(Build.VERSION.SDK_INT <= 18) {
	    	mWebView.getSettings().setSavePassword(false); 
		}
	
		HSPConfiguration config = HSPConfiguration.getInstance(this);
		String mycardPgReqUrl = "";
		// The launch zone picks the production or test base URL. For example, a test zone with
		// authCode "abc" loads the test base followed by "?AuthCode=abc".
		if(config.isRealLaunchingZone()){
			mycardPgReqUrl = mycardPgUrlReal;
		}else{
			mycardPgReqUrl = mycardPgUrlAlpha;
		}
		mycardPgReqUrl = mycardPgReqUrl.concat("?AuthCode=" + authCode1);
	    Log.d(TAG, (LOGPREF + "loadUrl : " + mycardPgReqUrl));
	    mWebView.loadUrl(mycardPgReqUrl);
	    
	    // MyCard PG 결제를 위한 WebViewer를 포함하는 Activity id  확인 : MycardPgPaymentActivity 
	    for (Activity myActivity = this; myActivity.getParent() != null; myActivity = myActivity.getParent()) {
	        Log.i("[MyCard] " + "ActivityTree", myActivity.getClass().getSimpleName());
	    }
	    
	    mWebView.setWebViewClient(new MycardPaymentWebView(mActivity));
	    // Page script calls getPaymentResult on the object named "mycard".
	    mWebView.addJavascriptInterface(new GetJsonJavaScriptInterface(), "mycard");
	    setContentView(view);	
	}

	/**
	 * A non-static inner class, so it can reach TAG and the enclosing activity through mActivity.
	 */
	public class GetJsonJavaScriptInterface
	{
		public GetJsonJavaScriptInterface(){}

		@JavascriptInterface
		public void getPaymentResult(String responseJson){
			try {
				JSONObject json = new JSONObject(responseJson);
				String PaymentSuccess = json.getString("PaymentSuccess");
				String MycardResultCode    = json.getString("MycardResultCode");
				String MycardResultMessage = json.getString("MycardResultMessage");
				
				Log.d(TAG, (LOGPREF + "GetJsonJavaScriptInterface : " + responseJson));
				
				String errMsg = "(" + MycardResultCode + ")" + ", " + MycardResultMessage;
				Log.d(TAG, (LOGPREF + errMsg));
				
				if (PaymentSuccess.equalsIgnoreCase("Y")){
					((MycardPgWebViewActivity)mActivity).onResult(PaymentSuccess, MycardResultCode, MycardResultMessage);
				}else{
					((MycardPgWebViewActivity)mActivity).onResult(PaymentSuccess, MycardResultCode, MycardResultMessage);
				}
				
			} catch (JSONException e) {
			e.printStackTrace();
			}
		}
	}
	
	/**
	 * Packs the three values as extras under the keys that
	 * MycardPgPaymentActivity.onActivityResult reads, then settles the purchase.
	 */
	public void onResult(String PaymentSuccess, String MycardResultCode, String MycardResultMessage) {
		String paymentSuccess = PaymentSuccess;
		String mycardResultCode = MycardResultCode;
		String mycardResultMessage = MycardResultMessage;
		Log.d(TAG, (LOGPREF + "paymentSuccess='" + paymentSuccess + "', mycardResultCode='" + mycardResultCode + "', mycardResultCode='" + mycardResultMessage + "'"));
		
		intent = new Intent();
		Bundle extraBundle = new Bundle();
		extraBundle.putString("PaymentSuccess", PaymentSuccess);
		extraBundle.putString("MycardResultCode", MycardResultCode);
		extraBundle.putString("MycardResultMessage", MycardResultMessage);
		intent.putExtras(extraBundle);
		
		try{
  			// The comparison ignores case. A null PaymentSuccess throws, and the catch below only
  			// logs it.
  			if (paymentSuccess.equalsIgnoreCase("Y")){
  				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
  				ClientStatusData statusData = new ClientStatusData(paymentHeader);
				statusData.setReceipt("");
	    		
	    		Log.d(TAG, (LOGPREF + "Mycard purchase success"));
				statusData.setDetailMessage("Mycard purchase success");
				// The status is stored as CL500_ADD_ITEM/SUCCESS before the callback reports
				// result code 0.
				PaymentUtil.updateClientStatus(ResourceUtil.getContext(), 
											   statusData, 
											   ClientStatus.CL500_ADD_ITEM,
											   ClientStatusCode.SUCCESS);
			
				PaymentUtil.runPurchaseCallback(statusData,
										paymentHeader.getProductId(),
										ClientStatus.CL500_ADD_ITEM,
										ClientStatusCode.SUCCESS,
										0,
										statusData.getDetailMessage(),
										ResourceUtil.getString("hsp.payment.err.msg.purchase.successed"),
										null);
				bCompletedPayment = true;
				mActivity.setResult(Activity.RESULT_OK, intent);
				mActivity.finish();
  			}else{ 	
  				
  				Log.d(TAG, (LOGPREF + "3) Call addItem to server."));
				PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
				// This branch covers every non-"Y" value, including the "N" sent by cancelPayment.
				// The screen finishes only when the command's callback arrives, and it returns
				// RESULT_OK whatever the command's result.
				HSPThreadPoolManager.execute(new MycardAddItemCommand(mActivity, new MycardRequestResultCB(){
					@Override
					public void onResult(HSPPaymentResult result) {
						Log.d(TAG, (LOGPREF + "3) Complete to call addItem from server."));						
						PaymentUtil.stopProgressDialog(mActivity);
  			  			mActivity.setResult(Activity.RESULT_OK, intent);
  			  			mActivity.finish();
					}
				})); // end HSPThreadPoolManager.execute
				// Set right after queueing, before the command answers, so a destroy in between
				// does not start a second cancel.
				bCompletedPayment = true;
  			}
		}catch (Exception e){
			Log.e(TAG, (LOGPREF + "onResult Exception"), e);
		}
	} //end onResult

	@Override
	public void onBackPressed() {
		try {
		cancelPayment();
		} catch (Exception e) {
			Log.e(TAG, "onBackPressed Exception", e);
		}
	}
	
	public void cancelPayment() {
			Log.d(TAG, "callled cancelPayment.");
			((MycardPgWebViewActivity)mActivity).onResult("N", "524296", ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"));
	}
		
	@Override
	protected void onPause() {
		try {
			Log.d(TAG, "onPause");
			super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}

	@Override
	protected void onResume() {
		try {
			Log.d(TAG, "onResume");
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}
	
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// Leaving without a result, for example when the system closes the screen, goes through
		// cancelPayment and onResult.
		if ( bCompletedPayment == false ) {
			cancelPayment();
		}
		
	}
    /**
     * Local copies of the platform values used in onCreate.
     */
    private static final int ANDROID_BUILD_GINGERBREAD = 9;
    private static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;	
}
