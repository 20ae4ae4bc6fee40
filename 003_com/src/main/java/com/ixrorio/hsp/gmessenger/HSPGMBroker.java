/*
 * Bridges to an optional messaging core by looking up HSPGMCore by name at run time. Each public
 * method resolves the class first, then invokes the same-named static no-argument method on it. It
 * returns false if the class is missing or the call throws.
 */
package com.ixrorio.hsp.gmessenger;

import com.ixrorio.hsp.util.Log;

import java.lang.reflect.Method;

public final class HSPGMBroker {
	
	private  static final String TAG = "HSPGMBroker";
	
	private static HSPGMBroker instance = null;
	
	private Class<?> gmCoreClass;
	
	/**
	 * Lazily creates the single shared instance; synchronized so concurrent first calls still get
	 * one object.
	 */
	public static synchronized  HSPGMBroker getInstance () {
		if (instance == null) {
			instance = new HSPGMBroker();
		}
		return instance;
	}
	
	/* com.ixrorio.hsp.gmessenger.HSPGMCore를 동적으로 가져와 접근한다
	 */
	
	public boolean onRegisterAndGMsgLogin() {
		if (initHSPGMCore() ) {
			try {
				Method method = gmCoreClass.getDeclaredMethod("onRegisterAndGMsgLogin");
				// A null target only works for a static method; otherwise invoke throws, which is
				// caught and returns false.
				method.invoke(null);
				return true;
			}
			catch (Exception e) {
				Log.i(TAG, e.toString());
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	public boolean onUnRegisterAndDeleteData() {
		if (initHSPGMCore() ) {
			try {
				Method method = gmCoreClass.getDeclaredMethod("onUnRegisterAndDeleteData");
				method.invoke(null);
				return true;
			}
			catch (Exception e) {
				Log.i(TAG, e.toString());
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	public boolean onDisconnect() {
		if (initHSPGMCore() ) {
			try {
				Method method = gmCoreClass.getDeclaredMethod("onDisconnect");
				method.invoke(null);
				return true;
			}
			catch (Exception e) {
				Log.i(TAG, e.toString());
				return false;
			}
		}
		else {
			return false;
		}		
	}
	
	
	/**
	 * Repeats the lookup on every call and stores the result in gmCoreClass for the caller to use
	 * right after.
	 */
	private boolean initHSPGMCore() {
		try {
			gmCoreClass = Class.forName("com.ixrorio.hsp.gmessenger.HSPGMCore");
			return true;
		}
		catch (Exception ex) {
			Log.i(TAG, ex.toString());
			return false;
		}

	}
	
}
