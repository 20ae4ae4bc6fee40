package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPWebClient;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.webclient.HSPWebClientHandler;

/**
	hsp://setorientantion?orientation=landscape
	orientation 파라미터 값은 세가지로 portrait, landscape, both이 있습니다.
	각각 portrait -> 화면 고정(세로), landscape -> 화면 고정(가로), both -> 화면 고정 해제의 의미로 동작합니다. 
*/
public final class SetOrientationHandler implements HSPWebClientHandler {
	private static final String KEY_ORIENTATION = "orientation";
	private static final String KEY_LOCK_PORTRAIT = "portrait";
	private static final String KEY_LOCK_LANDSCAPE = "landscape";
	private static final String KEY_UNLOCK = "both";
	
	@Override
	public void process(String uriString, final HSPWebClient.HSPWebClientCB webClientCallback) {
		Uri uri = Uri.parse(uriString);
		String orientationMode =  uri.getQueryParameter(KEY_ORIENTATION);
		// Values match case-insensitively. A missing or unknown value changes nothing, yet success
		// is still reported.
		if (KEY_LOCK_PORTRAIT.equalsIgnoreCase(orientationMode)) {
			// lock portrait
			DeviceController.lockOrientation(1);
		} else if (KEY_LOCK_LANDSCAPE.equalsIgnoreCase(orientationMode)){
			// lock landscape
			DeviceController.lockOrientation(2);
		} else if (KEY_UNLOCK.equalsIgnoreCase(orientationMode)) {
			// unlock orientation
			DeviceController.unlockOrientation();
		}
		
		// Callback
		final HSPResult result = HSPResult.getSuccessResult("WEBCLIENTSERVICE");
		UiThreadUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webClientCallback.onResult(null, result);
			}
		});
	}
}
