/*
 * Reads the activity's configuration orientation and maps it to a two-value enum, falling back to
 * landscape when the value is unknown or unreadable.
 */
package com.ixrorio.hsp.cgp.processor;

import android.app.Activity;

import com.ixrorio.hsp.util.Log;

/**
 * Screen 방향 가져오기 
 */
public class ScreenUtil {
	
	private static final String TAG = "ScreenUtil";

	public enum ScreenOrientationType {
		LANDSCAPE(1),
		PORTRAIT(2);

		private int value;

		ScreenOrientationType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static ScreenOrientationType valueOf(int type) {
			ScreenOrientationType types[] = values();
			// Looks up by declaration position, not by value: 0 gives LANDSCAPE, 1 gives PORTRAIT,
			// and anything else falls back to LANDSCAPE.
			if(type >=0 && type < types.length) {
				return types[type];
			} else {
				return LANDSCAPE;
			}
		}
	}


	/**
	 *  
	 * @return Screen의 방향을 가져온다. 가져오지 못할 경우 가로(1) 을 설정 return
	 */
	public static ScreenOrientationType getScreenOrientation(Activity activity) {
		try {
			int orientation =  activity.getResources().getConfiguration().orientation;
			Log.d(TAG, "화면 방향 : " + orientation);
			// Android reports 1 for portrait and 2 for landscape; any other code becomes
			// landscape.
			if (orientation == 1) {
				return ScreenOrientationType.PORTRAIT;
			} else if(orientation == 2) {
				return ScreenOrientationType.LANDSCAPE;
			} else {
				return ScreenOrientationType.LANDSCAPE;
			}
		} catch (Exception e) {
			// Failures, such as a null activity, fall through to the landscape default.
			Log.e(TAG, "Failure to get Screen Orientation.");
		}
		return ScreenOrientationType.LANDSCAPE;
	}
	
}
