/*
 * Brings up the SDK in two phases. initialize prepares resource access, version data and
 * web-client handlers, checks the app's manifest unless the configuration reports the real
 * launching zone, and then sets internal state. lncInitialize later installs the base and
 * domain-specific views, a login service chosen from the service domain and configuration, and the
 * add-on modules. Every domain-specific module is reached through invokeInitMethod, which calls a
 * public static initialize(Context) by class name, so a module whose class is absent at runtime is
 * only logged.
 */
package com.ixrorio.hsp.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.ViewInitializer;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.contact.ContactsWrapper;
import com.ixrorio.hsp.util.contact.ContactsWrapperImpl;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The class HSPInitializer. 
 * 이 클래스는 SDK 내부적으로 사용되는 클래스이다.
 * SDK 내부에서 사용되는 초기화 함수를 관리한다.
 */
final public class HSPInitializer {
    private HSPInitializer() {}

    private static final String TAG = "HSPInitializer";
    private static final String INIT_METHOD_NAME = "initialize";

    /**
     * Fails fast with a RuntimeException in these cases: the device is below API level 8, a listed
     * permission is unknown or not granted, or a listed component is not declared in the manifest.
     */
    private static void checkAndroidManifest(Context context) {
        PackageManager pm = context.getPackageManager();

        Log.d(TAG, "Check SDK Version");
        if (Build.VERSION.SDK_INT < 8) {
            // Android api level 8 : Android version 2.2
            throw new RuntimeException("Need to use higher than SDK version " +
                    "8");
        }

        
        // Each permission here must both be defined on the device and be granted to this app;
        // checkPermissions throws on the first one that fails.
        List<String> requiredPermissions = new ArrayList<String>();
        {
            requiredPermissions.add("android.permission.INTERNET");
            requiredPermissions.add("android.permission.READ_PHONE_STATE");
            requiredPermissions.add("android.permission.ACCESS_NETWORK_STATE");
            requiredPermissions.add("android.permission.ACCESS_WIFI_STATE");
            requiredPermissions.add("android.permission.CHANGE_NETWORK_STATE");
            requiredPermissions.add("android.permission.CHANGE_WIFI_STATE");
        }
        // checkPermissions takes its PackageManager from ResourceUtil.getContext(), not from the
        // context passed here; initialize calls ResourceUtil.initialize before this check can run.
        checkPermissions(requiredPermissions);
        
        Log.d(TAG, "Check Activities");
        List<String> activities = new ArrayList<String>();
        {
            // Add required activities into this list.
            activities.add(HSPUiActivity.class.getName());
        }
        
        for (String activity : activities) {
            // Check registered activity.
            Log.d(TAG, "Check activity : " + activity);
            try {
                // getActivityInfo throws NameNotFoundException when the component is not declared
                // in the app's manifest, and that is turned into a RuntimeException naming the
                // activity.
                pm.getActivityInfo(new ComponentName(context, activity), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // Can't determine the reason.
                throw new RuntimeException("Not found Activity : " + activity);
            }

        }
        
        List<String> services = new ArrayList<String>();
        {
            // Add required services into this list.
        }
        
        List<String> receivers = new ArrayList<String>();
        {
            // Add required broadcast receivers into this list.
        }

        Log.d(TAG, "Check Services");
        for (String service : services) {
            // Check registered Service.
            Log.d(TAG, "Check Service : " + service);
            try {
                pm.getServiceInfo(new ComponentName(context, service), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // Can't determine the reason.
                throw new RuntimeException("Not found service : " + service);
            }
        }

        Log.d(TAG, "Check Receivers");
        for (String receiver : receivers) {
            // Check registered Receiver.
            Log.d(TAG, "Check Receiver : " + receiver);
            try {
                pm.getReceiverInfo(new ComponentName(context, receiver), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                // Can't determine the reason.
                throw new RuntimeException("Not found Receiver : " + receiver);
            }
        }
    }

    /**
     * The first missing or ungranted permission aborts with a RuntimeException, and an empty list
     * passes without any check.
     */
    public static void checkPermissions(List<String> permissions) {
        Log.d(TAG, "Check permissions");
        PackageManager pm = ResourceUtil.getContext().getPackageManager();
        for (Object perm : permissions) {
            String permission = (String)perm;
            Log.d(TAG, "Check permission: " + permission);
            
            PermissionInfo pmInfo;
            try {
                // getPermissionInfo throws NameNotFoundException when no permission of that name
                // is defined on the device, such as a misspelled name, so that case is reported as
                // invalid rather than as not granted.
                pmInfo = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException("Invalid permission : " + permission);
            }
            
            Log.d(TAG, "Check permission : " + permission + " protection level : " + pmInfo.protectionLevel);
            // The grant is checked against this app's own package name.
            if (pm.checkPermission(permission, ResourceUtil.getContext()
                    .getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Not granted permission : " + permission);
            }
        }
    }

    /**
     * ResourceUtil.initialize runs before the manifest check, which reads its context back through
     * ResourceUtil.getContext(). HSPInternalState is initialized last, whether or not the check
     * ran.
     */
    public static void initialize(Context context) {
        Log.d(TAG, "initialize()");
        ResourceUtil.initialize(context);
        HSPVersion.initialize(context);

        HSPWebClientHandlerManager.initialize(context);
        
        // console zone(real) 에서는 사용되지 않는 코드이므로 예외처리하게 됨.
        if (HSPConfiguration.getInstance(context).isRealLaunchingZone() == false) {
            checkAndroidManifest(context);
        }
        
        HSPInternalState.initialize();
    }

    /**
     * Initializes the views, the login service for the current service domain
     * and the add-on modules.
     */
    public static void lncInitialize() {
        // Takes its context from ResourceUtil rather than from a parameter; initialize is the
        // method here that calls ResourceUtil.initialize.
        Context context = ResourceUtil.getContext();
        viewInitialize(context);
        
        // Only the first matching branch runs, so order matters. The CN branches that test the
        // login IdP ("facebook", "91", "360") come before the plain isGlobalGameCN branch, and
        // isGlobalGameCN is tested before isGlobalGame. For example, a CN game with IdP "91" gets
        // JiuhaoLoginService, while one with "google" falls through to QihooLoginService.
        if (HSPServiceDomain.isLineGame()) {
            // LINE
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.line.LineLoginService");
        } else if (HSPServiceDomain.isKakaoGame()) {
            // Kakao
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.kakao.KakaoLoginService");
        } else if (HSPServiceDomain.isGlobalGameCN() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("facebook")) { 
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.globalcngame.GlobalCnGameLoginService");
        } else if (HSPServiceDomain.isGlobalGameCN() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("91")) { 
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.jiuhao.JiuhaoLoginService");
        } else if (HSPServiceDomain.isGlobalGameCN() && HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("360")) {
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.qihoo.QihooLoginService");
        } else if (HSPServiceDomain.isGlobalGameCN()) {
            // Global CN
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.qihoo.QihooLoginService");
        } else if (HSPServiceDomain.isGlobalGame()) {
            // Global
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.globalgame.GlobalGameLoginService");
        } else if (HSPServiceDomain.isGreeGame()) { 
            // GREE
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.gree.GreeLoginService");
        } else if (HSPServiceDomain.isNeGame()) {
            
        	// Within the NE domain, IdP "band" selects the Band service, and any other IdP gets
        	// NegameLoginService.
        	if (HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals("band")) {
        		// Band
         	    invokeInitMethod(context, "com.ixrorio.hsp.auth.login.band.BandLoginService");
            } else {
                // Naver
                invokeInitMethod(context, "com.ixrorio.hsp.auth.login.negame.NegameLoginService");
            }
        } else if (HSPServiceDomain.isToastGame()) {
            // Set once a probe below has found and initialized a package, so the later probes are
            // skipped.
            boolean checkCmplt = false;

            // A package type already recorded in the configuration selects its login service
            // directly. The class probing below runs only when none of the three types is set.
            if (HSPConfiguration.getInstance(ResourceUtil.getContext()).isOneBuildType()) {
            	 invokeInitMethod(context, "com.toastgamenew.hsp.auth.login.OneBuildLoginService");
            }
            else if(HSPConfiguration.getInstance(ResourceUtil.getContext()).isToastType()){
            	invokeInitMethod(context, "com.toastgamenew.hsp.auth.login.ToastgameNewLoginService");

            }
            else if (HSPConfiguration.getInstance(ResourceUtil.getContext()).isNaverType()) {
                invokeInitMethod(context, "com.navergame.hsp.auth.login.NaverLoginService");
            }
            else
            {
            
            	//초기화 시작 부분 SystemConfig 에서 얻지 못한경우
	            if(checkCmplt == false){
	            	// Class.forName is called first because invokeInitMethod only logs a missing
	            	// class. Without it, an absent package would still be recorded as the package
	            	// type. Probes run in the order OneBuild, Toast, then Naver, and the first
	            	// that loads and initializes wins.
	            	try{
		            	Class.forName("com.toastgamenew.hsp.auth.login.OneBuildLoginService");
		            	invokeInitMethod(context, "com.toastgamenew.hsp.auth.login.OneBuildLoginService");  
		            	// Reached only if the class loaded and its initialize did not throw, so
		            	// the recorded type always matches a service that started.
		            	HSPConfiguration.getInstance(ResourceUtil.getContext()).setPackageType("ONEBUILD");
		            	checkCmplt = true;
	            	}
	            	catch(Exception ex) {
	            		// Also reached when the class exists but its initialize threw.
	            		// invokeInitMethod rethrows that as an IllegalStateException, which this
	            		// catch absorbs, so the next package is tried.
	            		Log.d(TAG, "there is no Onebuild Package");
	            	}
	            }
        
	            if (checkCmplt == false) {
	            	try{
		            	Class.forName("com.toastgamenew.hsp.auth.login.ToastgameNewLoginService");
		                invokeInitMethod(context, "com.toastgamenew.hsp.auth.login.ToastgameNewLoginService");  
		                HSPConfiguration.getInstance(ResourceUtil.getContext()).setPackageType("TOAST");
		                checkCmplt = true;
	            	}
	            	catch(Exception e){
	            		Log.d(TAG, "there is no Toast Package");
	            	}    
	            }
	            // If all three probes fail, no Toast login service is initialized, and
	            // addonInitialize still runs.
	            if (checkCmplt == false) {
	                try{
	                    Class.forName("com.navergame.hsp.auth.login.NaverLoginService");
	                    invokeInitMethod(context, "com.navergame.hsp.auth.login.NaverLoginService");
	                    HSPConfiguration.getInstance(ResourceUtil.getContext()).setPackageType("NAVER");
	                    checkCmplt = true;
	                }
	                catch(Exception e){
	                    Log.d(TAG, "there is no Naver Package");
	                }
	            }
	           
            }
            
        } else if (HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame()){ 
            // Toast.
            invokeInitMethod(context, "com.toastgame.hsp.auth.login.ToastgameLoginService");
        } else { 
            // Ixrorio
            invokeInitMethod(context, "com.ixrorio.hsp.auth.login.ixrorio.IxrorioLoginService");
        }
        
        // Add-ons start only after the login-service step has finished.
        addonInitialize(context);
    }
    
    /**
     * ViewInitializer sets up the base views first. Then one domain-specific initializer is
     * invoked, and the Japanese one is added on top of the global one when the configured locale
     * equals HSP_LOCALE_JP, ignoring case.
     */
    private static void viewInitialize(Context context) {
        ViewInitializer.initialize(context);
        if (HSPServiceDomain.isToastGame()) {
            invokeInitMethod(context, "com.toastnew.hsp.ui.view.ToastNewViewInitializer");
        }
        else if (HSPServiceDomain.isIxrorio() && LncInfoManager.isToastGame()) {
            invokeInitMethod(context, "com.toastgame.hsp.ui.view.ToastViewInitializer");
        }
        else {
            invokeInitMethod(context, "com.ixrorio.hsp.ui.view.GlobalViewInitializer");
            if (HSPConfiguration.HSP_LOCALE_JP.equalsIgnoreCase(HSPConfiguration.getInstance(context).getLocale())) {
                invokeInitMethod(context, "com.ixrorio.hsp.ui.view.jp.JpViewInitializer");
            }
        }
        
        // The contacts implementation is installed whatever the service domain.
        ContactsWrapper.setImpl(new ContactsWrapperImpl());
    }
    
    /**
     * Each add-on is optional: a missing class or initialize method is only logged, so present
     * modules start in the order listed here.
     */
    private static void addonInitialize(Context context) {
        invokeInitMethod(context, "com.ixrorio.hsp.payment.core.PaymentService");
        
        invokeInitMethod(context, "com.ixrorio.hsp.itemdelivery.core.ItemDeliveryService");
        invokeInitMethod(context, "com.ixrorio.hsp.sns.core.SnsService");
        
    	// For receiving the INSTALL_REFERRER intent
        invokeInitMethod(context, "com.ixrorio.hsp.referrer.InstallReceiver");
    }
    
    /**
     * Looks up a public initialize(Context) and invokes it with a null receiver, so that method
     * must be static. A missing class or method is logged at debug level and ignored. Reflection
     * access and argument errors are logged as errors and swallowed. Only an exception thrown by
     * the target's initialize itself propagates, as its cause wrapped in an IllegalStateException.
     */
    private static void invokeInitMethod(Context context, String className) {
        Log.d(TAG, "invokeInitMethod: " + className);
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getMethod(INIT_METHOD_NAME, Context.class);
            method.invoke(null, new Object[] {context});
        }
        catch(ClassNotFoundException e) {
            Log.d(TAG, e.toString());
        }
        catch(NoSuchMethodException e) {
            Log.d(TAG, e.toString());
        }
        catch(SecurityException e){
            Log.e(TAG, e.toString(), e);
        }
        catch(IllegalAccessException e){
            Log.e(TAG, e.toString(), e);
        }
        catch(IllegalArgumentException e){
            Log.e(TAG, e.toString(), e);
        }
        catch(InvocationTargetException e){
            Log.e(TAG, e.toString(), e);
            throw new IllegalStateException(e.getCause());
        }
    }
}
