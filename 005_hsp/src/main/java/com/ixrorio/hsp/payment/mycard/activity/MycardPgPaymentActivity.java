/*
 * Shows a grid of payment-gateway logo buttons built from a JSON intent extra, and starts the
 * prepare step for the one the user picks. onCreate maps gateway names to drawable names from a
 * string-array resource. It then splits the "pgInfo" string into "serviceId|name" entries and adds
 * a button for each entry that has a logo. A click runs MycardPrepareCommand on the thread pool. A
 * non-empty authCode opens MycardPgWebViewActivity for a result, and onActivityResult closes this
 * screen. The bCompletedPayment flag decides whether onDestroy reports a cancellation through
 * cancelPayment.
 */
package com.ixrorio.hsp.payment.mycard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.mycard.command.MycardPrepareCommand;
import com.ixrorio.hsp.payment.mycard.command.MycardRequestResultCB;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


public class MycardPgPaymentActivity extends Activity {

	private static final String TAG = "MycardPgPaymentActivity";

	/**
	 * Matched in onActivityResult to recognise the result coming back from the web view screen.
	 */
	static final int REQUEST_CODE = 1234;
	private static final String LOGPREF = "[MyCard] ";
	/**
	 * Set as soon as any activity result arrives. While it is false, destroying this screen is
	 * reported as a user cancel.
	 */
	private boolean bCompletedPayment = false;
	/**
	 * Keyed by gateway name, valued by drawable resource name, and filled once in onCreate.
	 */
	private Map<String, String> pgLogoMap;
	private String[] arsPgLogo;
	private Activity mActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sensor-landscape orientation is requested only on API level 9 and up, using the local
		// constants declared at the end of the class.
		if(Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
			setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		mActivity = this;
		// The purchase flow must already have set a current header. Here it is read only for
		// logging.
		PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		long txId = paymentHeader.getTxId();
		String productId = paymentHeader.getProductId();
		
		pgLogoMap = new HashMap<String, String>();
		arsPgLogo = getResources().getStringArray(ResourceUtil.getResourceId("mycard_pglogo_array", "array"));
		
		for (String pglogo : arsPgLogo) {
			// Each array item has the form "name|drawable". The pipe is escaped because split
			// takes a regex, and each item needs a pipe because keyvalue[1] is read.
			String[] keyvalue = pglogo.split("\\|");
			if(keyvalue[0] != "" && keyvalue[1] != ""){
				Log.d(TAG, (LOGPREF + "map '" + keyvalue[0] + "':'" + keyvalue[1] + "'"));
				pgLogoMap.put(keyvalue[0], keyvalue[1]);
			}
		}	

		View view = ResourceUtil.getLayout("hsp_payment_mycard_pglist");
		// This container receives the rows of buttons. It is cast to LinearLayout when rows are
		// added.
		View linearLayout = view.findViewWithTag("hsp.payment.mycard.layout");
		ImageButton btnClose = (ImageButton)view.findViewWithTag("hsp.payment.mycard.layout.close");
	    btnClose.setOnClickListener(new View.OnClickListener(){	    
		    @Override
			public void onClick(View v){
		    	Log.d(TAG, (LOGPREF + "Payment was canceled by CloseButtonPressed."));
		    	MycardPgPaymentActivity.this.cancelPayment();
		    }
	     });
	    
	    Log.d(TAG, (LOGPREF + "MycardPgPaymentActivity onCreate - productId:" + productId + ", txId:" + txId));
		
	    // make dynamic display
	    Intent intent = getIntent();
	    
	    // The extra is expected to be a JSON object with a "pgInfo" string. If parsing fails or
	    // the key is absent, pgInfoString stays null and no buttons are built.
	    String PgListInfoString = intent.getStringExtra("MycardInfoPgList");
	    String pgInfoString = null;
	    try {
	        JSONObject pgListObject = new JSONObject(PgListInfoString);
	        pgInfoString = pgListObject.getString("pgInfo");
	    } catch (JSONException e) {
	        Log.d(TAG, (LOGPREF + "JSONException : " + e));
	    }
	    Log.d(TAG, (LOGPREF + "pgInfoString : " + pgInfoString));
	    
	    if(pgInfoString != null){
		    // Entries are separated by '&', each as "serviceId|gatewayName". For example,
		    // "A1|X&B2|Y" gives two entries.
		    String pgInfoElements[] = pgInfoString.split("&");
		    int i = 0;
		    
		    LinearLayout linearLayout_row = new LinearLayout(mActivity);
		    LinearLayout.LayoutParams layoutRowsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT) ;
		    layoutRowsParams.setMargins(30, 30, 30, 0);
		    
		    for (final String pgInfoElement : pgInfoElements) {
		    	// Kept final so that each click listener captures the service id of its own entry.
		    	final String keyValue[] = pgInfoElement.split("\\|");
				final ImageButton btnSubmit = new ImageButton(mActivity);
				btnSubmit.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
			            try {
				            // The dialog is stopped in onActivityResult once the web view screen
				            // returns OK. The failure paths below finish the activity instead.
				            PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
				            // The request body is built by concatenation from the trimmed id. For
				            // example, " A1 " becomes {"myCardServiceId":"A1"}.
				            String paramData = "{\"myCardServiceId\":\"" + keyValue[0].trim() + "\"}";
							
							Log.d(TAG, (LOGPREF + "2) Call prepare to server."));

							Log.d(TAG, (LOGPREF + "mycardData = '" + paramData + "'"));
							HSPThreadPoolManager.execute(new MycardPrepareCommand(mActivity, paramData,
								new MycardRequestResultCB() {
									@Override
									public void onResult(HSPPaymentResult result) {
										Log.d(TAG, (LOGPREF + "Prepare result = " + result.toString()));
										// Only result code 0 with a non-empty authCode moves on.
										// Every other outcome finishes this screen with
										// bCompletedPayment still false, so onDestroy reports the
										// purchase as canceled.
										if(result != null && result.getCode() == 0) {
											String authCode = (String)result.getJsonInfos("authCode");
											Log.d(TAG, (LOGPREF + "mycard  authCode = '" + authCode + "'"));
											
											if(authCode != null && !authCode.isEmpty()){
												// call Web Activity
												Log.d(TAG, (LOGPREF + "2-1) Success to prepare from server"));
												Intent i = new Intent(mActivity, MycardPgWebViewActivity.class);
												i.putExtra("authCode", authCode);
												// If a web view screen is already on top of the
												// task, it is reused instead of a second one being
												// stacked.
												i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
												// Using REQUEST_CODE routes the web view outcome
												// back to onActivityResult here.
												mActivity.startActivityForResult(i, REQUEST_CODE);
											}else{
												Log.w(TAG, (LOGPREF + "2-2) Failed to get authcode from server. "));
												mActivity.finish();
											}											
										}else{
											Log.w(TAG, (LOGPREF + "2-2) Fail to prepare from server"));	
											mActivity.finish();
										}
									}
								}
							
							)); // end HSPThreadPoolManager.execute
			            } 
			            catch (Exception e) {
			            	Log.d(TAG, (LOGPREF + e));
		                	mActivity.finish();
			            }
					}
				});
				
				Log.d(TAG, (LOGPREF + "keyValue[0].trim() : " + keyValue[0].trim()));
				Log.d(TAG, (LOGPREF + "keyValue[1].trim() : " + keyValue[1].trim()));
				
				// Set Bitmap Image 
				try {
					String pgName = keyValue[1].trim();
					// An entry gets a button only when its gateway name maps to a drawable. An
					// unmapped name returns null, so its button is never added and i is not
					// advanced.
					if(pgLogoMap.get(pgName) != ""){
						String logoImgName = pgLogoMap.get(pgName);
						
						Log.d(TAG, (LOGPREF + "logoImgName : " + logoImgName));								
						if( logoImgName != null && logoImgName != ""){
						   Drawable pgLogoImg = ResourceUtil.getDrawable(logoImgName);
						   
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {				            	
								btnSubmit.setBackground(pgLogoImg);
				            } else {
								btnSubmit.setBackgroundDrawable(pgLogoImg);
				            }
							
							LinearLayout.LayoutParams layoutParamsButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							layoutParamsButton.leftMargin = 30;
							layoutParamsButton.topMargin = 30;
							linearLayout_row.addView(btnSubmit, layoutParamsButton);
							// i counts the buttons added so far. The row is attached after the
							// button at i=3, so it holds four buttons. Rows after that are
							// attached at i=6, i=9 and so on, holding three buttons each.
							if( i > 0 && (i % 3) == 0 ) {
								((LinearLayout) linearLayout).addView(linearLayout_row);							
								linearLayout_row = new LinearLayout(mActivity);
							}
							i++;	
						}
					}
			    } catch (Exception e) {
	            	Log.d(TAG, (LOGPREF + e));
	            } 
			}
		    ((LinearLayout) linearLayout).addView(linearLayout_row);		    
	    }else{
	    	Log.d(TAG, (LOGPREF + "PgInfo is empty."));
	    }
	    
        // The content view is set only after every row is in place.
        setContentView(view);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(TAG, (LOGPREF + "onActivityResult"));
		String paymentSuccess;
		String mycardResultCode;
		String mycardResultMessage;
		
		try{
			super.onActivityResult(requestCode, resultCode, intent);
			// The flag is set for any request or result code, before the checks. Only REQUEST_CODE
			// with RESULT_OK stops the dialog and finishes; other codes leave the screen open.
			bCompletedPayment = true;

	        if (requestCode == REQUEST_CODE) {		    	
		    	if(resultCode == RESULT_OK){
		    		// These extras are filled by MycardPgWebViewActivity.onResult. A null intent
		    		// or a missing PaymentSuccess throws, and the outer catch only logs it.
		    		Bundle extraBundle = intent.getExtras();
		    		paymentSuccess = extraBundle.getString("PaymentSuccess");
			        mycardResultCode = extraBundle.getString("MycardResultCode");
		  			mycardResultMessage = extraBundle.getString("MycardResultMessage");
		  			
		  			Log.d(TAG, (LOGPREF + "paymentSuccess='" + paymentSuccess + "', mycardResultCode='" + mycardResultCode + "', mycardResultCode='" + mycardResultMessage + "'"));
		  			
  	    			if (paymentSuccess.equalsIgnoreCase("Y")){
  	    				// Do nothing.			
  	    			}
  	    			
					// No purchase callback runs here. The web view screen has already run the
					// callback or the addItem command before returning OK.
					PaymentUtil.stopProgressDialog(mActivity);
		  			mActivity.finish();			  			
		    	}	    	
	        }//end if(requestCode == REQUEST_CODE)
	    }catch(Exception e){
	    	Log.e(TAG, (LOGPREF + "onActivityResult Exception"), e);
	    }
	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, (LOGPREF + "Payment was canceled by onBackPressed."));
		cancelPayment();
	}
	
	/**
	 * The callback and the state reset run on a pool thread, so finish() does not wait for them.
	 * The status passed is the one stored in the header for the current stage.
	 */
	public void cancelPayment() {
		try {
			Runnable cancelRun = new Runnable() {
				@Override
				public void run() {
					PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
					ClientStatusData statusData = new ClientStatusData(paymentHeader);
					statusData.setDetailMessage("Payment is canceled.");
					PaymentUtil.runPurchaseCallback(statusData,
													paymentHeader.getProductId(),
													ClientStatus.getClientStatus(paymentHeader.getStatus()),   //결제캔슬이 발생한 단계의 최신 상태정보와 함께 전달 해야함.
													ClientStatusCode.USER_CANCELED,
													524296,   
													statusData.getDetailMessage(),
													ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"),
													null);					
					
					// The header is cleared after the callback, so later readers of the current
					// header get null.
					PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
					PaymentStateManager.setCurrentPaymentHeader(null);
				}
			};
			HSPThreadPoolManager.execute(cancelRun);
			mActivity.finish();
			return;
		}
		catch (Exception e) {
			Log.e(TAG, "cancelPayment Exception", e);
		}
	}
		
	@Override
	protected void onPause()
	{
		try{
			Log.d(TAG, "onPause");
		  super.onPause();
		} catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}

	@Override
	protected void onResume()
	{
		try{
			Log.d(TAG, "onResume");
			super.onResume();
		} catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}

	@Override
	protected void onDestroy()
	{
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// A destroy without any activity result counts as a cancellation, for example after a
		// failed prepare step.
		if ( bCompletedPayment == false ) {
			cancelPayment();			
		}
		
	}
    /**
     * Local copies of the platform values used by setRequestedOrientation in onCreate.
     */
    private static final int ANDROID_BUILD_GINGERBREAD = 9;
    private static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;	
}
