package com.ixrorio.hsp.payment.mycard.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.mycard.command.MycardAddItemCommand;
import com.ixrorio.hsp.payment.mycard.command.MycardPrepareCommand;
import com.ixrorio.hsp.payment.mycard.command.MycardRequestResultCB;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import org.json.JSONObject;

/**
 * Topup screen that takes a MyCard ID and password, calls prepare on the server, then addItem on
 * success. Any way it closes without a completed addItem is reported as a user cancel.
 */
public class MycardTopupActivity extends Activity {
	private final static String TAG = "MycardTopupActivity";
	private final static String LOGPREF = "[MyCard] ";
	
	private Activity mActivity;
	
	private EditText editTextMyCardID;
	private EditText editTextMyCardPWD;

	/**
	 * Set inside the addItem callback and by cancelPayment; onDestroy checks it so a finished or
	 * already canceled payment is never reported as canceled again.
	 */
	private boolean bCompletedPayment = false;	// 언제든지 상권이 획득되면 cancel로 간주하지 않도록 한다.
	
	private static final int ANDROID_BUILD_GINGERBREAD = 9;  //API9
	private static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    int currentApiVersion = android.os.Build.VERSION.SDK_INT;
	    // The sensor-landscape orientation value is passed only on API 9 and above; older levels
	    // skip the call and keep the default orientation.
	    if(currentApiVersion >= ANDROID_BUILD_GINGERBREAD){
	    	setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	    }
		
	    mActivity = this;
	    
		final View view = ResourceUtil.getLayout("hsp_payment_mycard_topup");

		// For inputting MyCard id input
		editTextMyCardID = (EditText)view.findViewWithTag("hsp.payment.mycard.topup.inputid");
		editTextMyCardID.setTextColor(Color.parseColor("#000000"));
		// The ID is capped at 16 characters and upper-cased as it is typed.
		editTextMyCardID.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16), new InputFilter.AllCaps()});
		
		// For inputting MyCard password input
		editTextMyCardPWD = (EditText)view.findViewWithTag("hsp.payment.mycard.topup.inputpwd");
		editTextMyCardPWD.setTextColor(Color.parseColor("#000000"));
		editTextMyCardPWD.setFilters(new InputFilter[] { new InputFilter.AllCaps()});
		// This call replaces the filter set from the line above, so the password ends up with the
		// same 16-character cap and upper-casing as the ID.
		editTextMyCardPWD.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16), new InputFilter.AllCaps()});
		
		// 닫기 버튼
		ImageButton btnClose = (ImageButton) view.findViewWithTag("hsp.payment.mycard.layout.close");
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG, LOGPREF+"Payment was canceled by user.");
				cancelPayment();
			}
		});
		
		ImageButton btnSubmit = (ImageButton) view.findViewWithTag("hsp.payment.mycard.layout.submit");
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d(TAG, LOGPREF+"Submit button is pressed..");

				EditText edit =  (EditText)view.findViewWithTag("hsp.payment.mycard.topup.inputid");
				// Empty fields stop here with a toast; no progress dialog is shown and nothing is
				// sent to the server.
				if(edit.getText().toString().length() <= 0){
					Log.d(TAG, LOGPREF+"ID is null");
					Toast.makeText(mActivity, "MYCARD ID is a required field.", Toast.LENGTH_SHORT).show();
					return;
				}
				
				edit =  (EditText)view.findViewWithTag("hsp.payment.mycard.topup.inputpwd");
				if(edit.getText().toString().length() <= 0){
					Log.d(TAG, LOGPREF+"PWD is null");
					Toast.makeText(mActivity, "MYCARD Password is a required field.", Toast.LENGTH_SHORT).show();
					return;
				}
				
				Log.d(TAG, LOGPREF+"1) Check the input value.. OK");
				
				PaymentStateManager.getCurrentPaymentHeader();
			
				// Show the popup for processing(Please wait)
				PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
				
				// If input value are correct, then call prepare to server
				try{
					Log.d(TAG, LOGPREF+"2) Call prepare to server.");
					// JSONObject.quote escapes each value, so quotes or backslashes typed into the
					// fields cannot break the JSON text.
					String mycardMsg = "{\"cardId\":" + JSONObject.quote(((EditText)view.findViewWithTag("hsp.payment.mycard.topup.inputid")).getText().toString()) + ", \"cardPwd\":" + JSONObject.quote(((EditText)view.findViewWithTag("hsp.payment.mycard.topup.inputpwd")).getText().toString()) + "}";
					HSPThreadPoolManager.execute(
						new MycardPrepareCommand(mActivity,  mycardMsg, new MycardRequestResultCB() {
							public void onResult(HSPPaymentResult result) {
								// A null result or any nonzero code counts as a prepare failure.
								// The activity then closes without setting bCompletedPayment, so
								// onDestroy reports a cancel.
								if(result != null && result.getCode() == 0){	// 2. Check the success for prepare. = storegateway success
									Log.d(TAG, LOGPREF+"2-1) Success to prepare from server");
						
									Log.d(TAG, LOGPREF+"3) Call addItem to server.");

									// Show the popup for processing(Please wait)
									PaymentUtil.showProgressDialog(mActivity, ResourceUtil.getString("hsp.payment.msg.processing"));
									
									Runnable command = new MycardAddItemCommand(mActivity, new MycardRequestResultCB() {
										public void onResult(HSPPaymentResult result) {
											
											// Set before finish() and for any addItem result,
											// including failure or null. The command has already
											// sent its own purchase callback, so onDestroy must
											// not send a second, cancel callback.
											bCompletedPayment = true; // 상권이 획득하면  cancel로 간주하지 않도록 한다.
											
											Log.d(TAG, LOGPREF+"3) Complete to call addItem from server.");
											PaymentUtil.stopProgressDialog(mActivity);

											// 4. Just Position to close activity
											mActivity.finish();										}
									});
									
									HSPThreadPoolManager.execute(command);
								}else{
									Log.d(TAG, LOGPREF+"2-2) Fail to prepare from server");
									
									// Clear UI 
									PaymentUtil.stopProgressDialog(mActivity);
									
									// Close Activity
									mActivity.finish();
								}
							}
						})
					);
				}catch(Exception e){
					// Only errors thrown while building or queuing the prepare command land here.
					// Failures inside the worker thread come back through onResult instead.
					Log.e(TAG, LOGPREF+"2-3) Prepare exception. " + e);

					// Clear UI 
					PaymentUtil.stopProgressDialog(mActivity);
					
					// Close Activity
					mActivity.finish();
				}
			}
		});
		
		setContentView(view);
	}	
	
	/**
	 * Back does the same as the close button: a cancel callback, then finish.
	 */
	public void onBackPressed() {
		Log.d(TAG, LOGPREF+"Payment was canceled by onBackPressed.");
		cancelPayment();
	}
	
	/**
	 * 구매가 취소된 경우 사용할 callback 처리.
	 */
	public void cancelPayment(){
		// Sends a USER_CANCELED purchase callback on a pool thread, then clears the shared payment
		// header. Both the close button and back call this and then finish(), and onDestroy calls
		// it only while bCompletedPayment is false, which this sets, so one cancel queues one callback.
		bCompletedPayment = true;
		try{
			HSPThreadPoolManager.execute(new Runnable() {
				public void run() {
					// The header may already have been set to null by an earlier cancel or by
					// addItem. getProductId() would then throw inside the pool thread, where this
					// catch cannot see it.
					PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
					
					ClientStatusData clientStatusData = new ClientStatusData(paymentHeader);					
					clientStatusData.setDetailMessage("Payment is canceled.");
					PaymentUtil.runPurchaseCallback(	
							clientStatusData, 
							paymentHeader.getProductId(), 
							ClientStatus.getClientStatus(paymentHeader.getStatus()),
							ClientStatusCode.USER_CANCELED,
							524296, 
							clientStatusData.getDetailMessage(), 
							ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), // 구매가 취소되었습니다. 
							null);
					
					PaymentStateManager.setPurchaseResult(PaymentStateManager.PurchaseResult.CANCEL);
					PaymentStateManager.setCurrentPaymentHeader(null);	// 초기화한다.
				}
			});

			// Runs right after queuing, without waiting, so the activity can be destroyed before
			// the callback fires.
			mActivity.finish();
		}catch(Exception e){
			Log.e(TAG, "cancelPayment Exception", e);
		}		
	}	
	
	@Override
	protected void onPause() {
		try {
			Log.d(TAG, "onPause");
			
			super.onPause();
		}catch (Exception e) {
			Log.e(TAG, "onPause Exception", e);
		}
	}
	
	@Override
	protected void onResume() {
		try {
			Log.d(TAG, "onResume");
			super.onResume();
		}catch (Exception e) {
			Log.e(TAG, "onResume Exception", e);
		}
	}	
	
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");		
		super.onDestroy();
		
		// Catches exits that skip the buttons, such as the system finishing the activity.
		if(!bCompletedPayment){	// 언제든지 상권이 획득되면 cancel로 간주하지 않도록 한다.
			cancelPayment();
		}
	}		
}
