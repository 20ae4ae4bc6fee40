package com.ixrorio.hsp.push;

import android.content.Context;

import com.nhn.nni.NNIBroadcastReceiver;

/**
 * 
 * @brief GCM Intent Service 객체를 지정한다.
 * 
 */
public class NPushBroadcastReceiver extends NNIBroadcastReceiver {
	/** 
	 *  
	 *  @brief nPush Service 이름을 설정한다.
	 *   
	 */
	protected String getGCMIntentServiceClassName(Context context) {
		// Names the service class so the receiver hands incoming pushes to NPushIntentService
		// instead of a default service.
		return NPushIntentService.class.getName();
	}
}
