/*
 * Listens for incoming SMS and takes the first message from one of two fixed sender numbers. It
 * removes "[TOAST]", cuts out the text between "[ " and " ]", and passes the trimmed code to the
 * handler. The constructor stores the activity and handler in static fields, so the most recently
 * built receiver's values apply to every instance. After an auth message is handled, the receiver
 * unregisters itself through that activity, so it must have been registered there.
 */
package com.ixrorio.hsp.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.ixrorio.hsp.webclient.hsp.GetPaycoSmsAuthInfoHandler;

public final class HSPSmsReceiver extends BroadcastReceiver {
	
	private static final String TAG = "HSPResultUtil";
    
    final SmsManager sms = SmsManager.getDefault(); 
    
    private static Activity mActivity = null;
    private static GetPaycoSmsAuthInfoHandler mPaycoSmsAuthInfoHandler;
    
    private static final String cscenter_phonenumber = "15550100"; 
    
    private static final String smsPrefix = "[ ";
    private static final String smsPostfix = " ]";
    
    public HSPSmsReceiver(Activity activity, GetPaycoSmsAuthInfoHandler handler) { 
    	mActivity = activity;
    	mPaycoSmsAuthInfoHandler = handler;
    }
    
    @Override 
    public void onReceive(Context context, Intent intent) { 
		Bundle bundle = intent.getExtras();
		Object messages[] = null;
		
		android.util.Log.i(TAG, "SmsReceiver onReceive");
		
		Object message1 = null;
		SmsMessage smsMessage1 = null;
		boolean authSmsReceived = false;
		
		try {
			if (bundle != null) {
				messages = (Object[]) bundle.get("pdus");
				
				for (int n = 0; n < messages.length; n++) {
					message1 = messages[n];
					smsMessage1 = SmsMessage.createFromPdu((byte[]) message1);
					
					String senderNum = smsMessage1.getDisplayOriginatingAddress();
					String senderMsg = smsMessage1.getDisplayMessageBody();
					
					android.util.Log.i(TAG, "senderNum: " + senderNum);
					
					// Only these two senders count; messages from anyone else in the same
					// broadcast are skipped.
					if (senderNum.equals(cscenter_phonenumber) || senderNum.equals("01000000000")) {
						authSmsReceived = true;
						
						senderMsg = senderMsg.replace("[TOAST]", "");
						
						// Example: "[TOAST] code [ 123456 ]" becomes " code [ 123456 ]", and the
						// text from after "[ " up to " ]" trims to "123456". If " ]" is missing,
						// substring throws and the catch logs it. authSmsReceived is already true
						// by then, so the receiver still unregisters.
						int fromIdx = senderMsg.indexOf(smsPrefix)+smsPrefix.length();
						int toIdx = senderMsg.indexOf(smsPostfix);
						
						String phoneAuthKey = senderMsg.substring(fromIdx, toIdx);
						phoneAuthKey = phoneAuthKey.trim();
						
						if (mPaycoSmsAuthInfoHandler != null)
							mPaycoSmsAuthInfoHandler.sendResultToWeb(phoneAuthKey);
						
						// Stops at the first auth message in the broadcast.
						break;
					}
				}
			}
		} catch(Exception e) {
			android.util.Log.e(TAG, "Exception smsReceiver" + e);
		}
		
		if (authSmsReceived) {
			mActivity.unregisterReceiver(this);
			android.util.Log.i(TAG, "unregisterReceiver.");
		}
	}
}
