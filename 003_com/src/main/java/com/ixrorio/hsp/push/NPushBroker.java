/*
 * Loads one of three NPush client libraries by reflection and forwards subscribe, unsubscribe,
 * keep-alive and constant lookups to it. The constructor picks the first library whose three
 * classes all resolve and keeps them in shared fields. Later calls invoke static members on those
 * classes, branching where the GLOBAL library uses different member names. The request and lookup
 * methods log failures and return a default instead of throwing. Construction and checkManifest
 * throw RuntimeException.
 */
package com.ixrorio.hsp.push;

import android.content.Context;
import android.content.Intent;

import com.ixrorio.hsp.util.AndroidManifestUtil;
import com.ixrorio.hsp.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

final class NPushBroker {
	
	private static final String TAG = "NPushBroker";
	
	static final String EXTRA_TARGET_ID = "EXTRA_TARGET_ID";
	static final String PARAM_MESSAGE = "PARAM_MESSAGE";
	
	static final String RESPONSE_SUBSCRIBE_INTENT = "RESPONSE_SUBSCRIBE_INTENT";
	static final String RESPONSE_UNSUBSCRIBE_INTENT = "RESPONSE_UNSUBSCRIBE_INTENT";
	static final String NOTIFICATION_RECEIVE_INTENT = "NOTIFICATION_RECEIVE_INTENT";
	
	/**
	 * Each init attempt assigns these in order, so a partly failed attempt can leave stale values
	 * that the next successful attempt replaces.
	 */
	private Class<?> nPushMessagingClass;
	private Class<?> nPushConstantClass;
	private Class<?> nPushIntentClass;
	private HSPPushManager.NPushType npushType;
	/**
	 * Lazily created; getInstance is synchronized, so only one thread runs the constructor at a
	 * time.
	 */
	private static NPushBroker instance = null;
	
	static synchronized NPushBroker getInstance()
	{
		if (instance == null){
			instance = new NPushBroker();
		}
		return instance;
	}
	
	// Tries the LINE, Ixrorio and Global NPush libraries in that order
	private NPushBroker() {
		boolean success = initLineNPush();
		if(success)
		{
			npushType = HSPPushManager.NPushType.LINE;
		}else{
			
			success= initIxrorioNPush();
			if(success){
				npushType = HSPPushManager.NPushType.IXRORIO;
			}else{
				success = initGlobalNPush();
				if(success){
					npushType = HSPPushManager.NPushType.GLOBAL;
				}
				else {
					// The exception propagates out of getInstance and instance stays null, so each
					// later call retries loading.
					throw new RuntimeException("NPush library init failed");
				}				
			}
		}
	}
	
	
	
	/**
	 * Returns true only when all three classes resolve; Class.forName failures are caught, logged
	 * and reported as false.
	 */
	private boolean initIxrorioNPush(){
		try{
			
		nPushMessagingClass = Class.forName("kr.ixrorio.android.npush.register.NPushMessaging");
		nPushConstantClass = Class.forName("kr.ixrorio.android.npush.common.NPushConstant");
		nPushIntentClass = Class.forName("kr.ixrorio.android.npush.common.NPushIntent");
		return true;
		}catch (Exception ex)
		{
			Log.i(TAG, ex.toString());
		}
		return false;
	}
	
	private boolean initLineNPush(){
		try{
			
		nPushMessagingClass = Class.forName("jp.naver.android.npush.register.NPushMessaging");
		nPushConstantClass = Class.forName("jp.naver.android.npush.common.NPushConstant");
		nPushIntentClass = Class.forName("jp.naver.android.npush.common.NPushIntent");
		return true;
		}catch (Exception ex)
		{
			Log.i(TAG, ex.toString());
		}
		return false;
	}
	
	private boolean initGlobalNPush(){
		try{
			
			nPushMessagingClass = Class.forName("com.nhn.npush.NPushMessaging");
			nPushConstantClass = Class.forName("com.nhn.nni.NNIConstant");
			nPushIntentClass = Class.forName("com.nhn.nni.NNIIntent");
			return true;
		}catch (Exception ex)
		{
			Log.i(TAG, ex.toString());
		}
		return false;
	}
	
	/**
	 * getClientType falls back to "real", so an unreadable client type counts as a release build.
	 */
	boolean isReleaseVersion(Context context){
	
		String nPushClientType = getClientType(context);
		if(nPushClientType.startsWith("real")){
			return true;
		}
		return false;
	}
	boolean requestSubscribe(Context context, String serviceID)
	{
		Log.d(TAG, "requestSubscribe");
		try{
				// The GLOBAL library registers through register with its static PUSH_TYPE_NNI int
				// rather than requestSubscribe; null is passed as the receiver because the members
				// are static.
				if(npushType == HSPPushManager.NPushType.GLOBAL){
					Field field = nPushMessagingClass.getDeclaredField("PUSH_TYPE_NNI");
					int pushType = (Integer)field.get(null);
					Method method = nPushMessagingClass.getDeclaredMethod("register", Context.class, String.class, int.class );
					// A null return fails on unboxing inside the try, so the catch below turns it
					// into false.
					return ((Boolean)method.invoke(null, context, serviceID, pushType)).booleanValue();
				}
				
				Method method = nPushMessagingClass.getDeclaredMethod("requestSubscribe", Context.class, String.class );
				return ((Boolean)method.invoke(null, context, serviceID)).booleanValue();
		}catch(Exception ex)
		{
			Log.e(TAG, ex.toString(), ex);
		}
		return false;		
	}
	
	boolean requestUnsubscribe(Context context, String serviceID)
	{
		Log.d(TAG, "requestUnsubscribe");
		try{
			// For GLOBAL, unregister takes no service ID and its result is ignored, so success is
			// reported whenever the call does not throw.
			if(npushType == HSPPushManager.NPushType.GLOBAL){
				Field field = nPushMessagingClass.getDeclaredField("PUSH_TYPE_NNI");
				int pushType = (Integer)field.get(null);
				Method method = nPushMessagingClass.getDeclaredMethod("unregister", Context.class, int.class);
				Log.d(TAG, "method:" + method.getName());
				method.invoke(null, context, pushType);
				return true;
			}
				Method method = nPushMessagingClass.getDeclaredMethod("requestUnsubscribe", Context.class, String.class );
				return ((Boolean)method.invoke(null, context, serviceID)).booleanValue();	
		}catch(Exception ex)
		{
			Log.e(TAG, ex.toString(), ex);
		}
		return false;						
	}
	
	boolean requestCheckKeepAlive(Context context, String serviceID, String targetID)
	{
		Log.d(TAG, "requestCheckKeepAlive");
		try{
			// Keep-alive checks exist only in the LINE and Ixrorio libraries.
			if(npushType == HSPPushManager.NPushType.GLOBAL){
				Log.e(TAG, "Not Supported API: requestCheckKeepAlive");
				return false;
			}
				Method method = nPushMessagingClass.getDeclaredMethod("requestCheckKeepAlive", Context.class, String.class, String.class );
				return ((Boolean)method.invoke(null, context, serviceID, targetID)).booleanValue();
		}catch(Exception ex)
		{
			Log.e(TAG, ex.toString(), ex);
		}
		return false;						
	}
	
	/**
	 * Reads a static String constant from the intent class by name; on any failure it logs and
	 * returns the initial empty key.
	 */
	String getNPushIntentBundleKey(String fieldName)
	{
		String key = "";
	    try {
	        Field field = nPushIntentClass.getDeclaredField(fieldName);
	        key = (String)field.get(null);
	     } catch(Exception ex) {
	    	 Log.e(TAG, ex.toString(), ex);
	    	 
	    }
	    return key;						
	}
	
	/**
	* nPushClientType
	*
	* @return the NPush client type, or "real" if it cannot be read
	*/
	
	String getClientType(Context context)
	{
		String type = "real";
	    try {
    		// A null result fails on toString inside the try, so the "real" default is kept.
    		Method method = nPushConstantClass.getDeclaredMethod("getClientType", Context.class);
    		type = method.invoke(null, context).toString();
	     } catch(Exception ex) {
	    	 Log.e(TAG, ex.toString(), ex);
	    	 
	    }
	    return type;						
	}
	
	String getPackageType()
	{
		String type = "Not Exist";
	    try {
    		// "Not Exist" is returned when PACKAGE_TYPE cannot be read; toString accepts a
    		// constant of any type.
    		Field field = nPushConstantClass.getDeclaredField("PACKAGE_TYPE");
    		type = field.get(null).toString();
	     } catch(Exception ex) {
	    	 Log.e(TAG, ex.toString(), ex);
	    	 
	    }
	    return type;						
	}
	
	String getVersion()
	{
		String type = "Not Exist";
	    try {
    		// Same pattern as getPackageType, for the VERSION_CODE constant.
    		Field field = nPushConstantClass.getDeclaredField("VERSION_CODE");
    		type = field.get(null).toString();
	     } catch(Exception ex) {
	    	 Log.e(TAG, ex.toString(), ex);
	    	 
	    }
	    return type;						
	}
	
	/**
	 * Checks that the app manifest declares what the chosen library needs and throws
	 * RuntimeException at the first failing group. The GLOBAL intent check runs first, then
	 * permissions, activities, services and receivers.
	 */
	void checkManifest(Context context){
		List<String> permissions = new ArrayList<String>();
		List<String> activities = new ArrayList<String>();
		List<String> services = new ArrayList<String>();
		List<String> receivers = new ArrayList<String>();
		

		Log.d(TAG, "Check NPush: " + npushType);
		
		// These four permissions are checked for every library type.
		permissions.add("android.permission.RECEIVE_BOOT_COMPLETED");
		permissions.add("android.permission.VIBRATE");
		permissions.add("android.permission.WAKE_LOCK");
		permissions.add("android.permission.DISABLE_KEYGUARD");		
	
		
		if(npushType == HSPPushManager.NPushType.IXRORIO)
		{		
			permissions.add("kr.ixrorio.android.npush.permission.PUSH_MESSAGE");
			activities.add("com.ixrorio.hsp.push.HSPPushActivity");			
			services.add("kr.ixrorio.android.npush.service.NPushMessageService");
			receivers.add("com.ixrorio.hsp.push.HSPPushReceiver");	
		}
		else if(npushType == HSPPushManager.NPushType.LINE)
		{
			permissions.add("jp.naver.android.npush.permission.PUSH_MESSAGE");
			activities.add("com.ixrorio.hsp.push.HSPPushActivity");			
			services.add("jp.naver.android.npush.service.NPushMessageService");
			receivers.add("com.ixrorio.hsp.push.HSPPushReceiver");			
		}		
		else if(npushType == HSPPushManager.NPushType.GLOBAL){
			// GLOBAL uses a permission named after the app package, and its own service and
			// receiver classes, in place of the fixed library names.
			String packageName = context.getPackageName();
			Log.d(TAG, "Package Name: " + packageName);
			permissions.add(packageName + ".permission.NNI_MESSAGE");
			activities.add("com.ixrorio.hsp.push.HSPPushActivity");
			services.add("com.nhn.nni.NNIMessageService");
			services.add("com.ixrorio.hsp.push.NPushIntentService");
			receivers.add("com.ixrorio.hsp.push.NPushBroadcastReceiver");
			
			// Each action intent, tagged with the package name as its category, goes to
			// checkBroadcastReceiverIntent, and a false result aborts immediately.
			String[] receiverActions = {"com.nhn.nni.intent.RECEIVE", "com.nhn.nni.intent.REGISTRATION", "com.nhn.nni.intent.EVENT"};
			for (String receiverAction : receiverActions) {
				Intent receiverIntent = new Intent(receiverAction);
				receiverIntent.addCategory(packageName);
				if (!AndroidManifestUtil.checkBroadcastReceiverIntent(receiverIntent)) {
					throw new RuntimeException("NPush BroadcastReceiver Check Failed:"+receiverIntent);
				}
			}
		}
		if (!AndroidManifestUtil.checkPermissions(permissions)) {
			throw new RuntimeException("NPush Permission Check Failed");
		}
		if (!AndroidManifestUtil.checkActivities(activities)) {
			throw new RuntimeException("NPush Activity Check Failed");
		}
		if (!AndroidManifestUtil.checkServices(services)) {
			throw new RuntimeException("NPush Service Check Failed");
		}
		if (!AndroidManifestUtil.checkBroadcastReceivers(receivers)) {
			throw new RuntimeException("NPush Receiver Check Failed");
		}
	}

	HSPPushManager.NPushType getNPushType()
	{
		return npushType;
	}
}
