/*
 * Static access point for device actions on the currently attached HSPUiActivity: back button,
 * orientation lock, soft keyboard and clipboard. Until setActivity runs, and after removeActivity,
 * the activity-backed calls do nothing and getOrientation returns 0. Every method except
 * copyToClipboard works under one static lock.
 */
package com.ixrorio.hsp.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Device별 디바이스 속성에 접근하기 위한 Facade 클래스
 * 
 */
public final class DeviceController {
	private static final Object lock = new Object[0];
	/**
	 * Set by setActivity and cleared by removeActivity; null means no screen is attached.
	 */
	private static HSPUiActivity sHSPUiActivity;
	/**
	 * Fetched on each setActivity and not cleared by removeActivity; the keyboard methods use it
	 * only while an activity is set.
	 */
	private static InputMethodManager sImm;

	static void setActivity(HSPUiActivity activity) {
		synchronized (lock) {
			sHSPUiActivity = activity;
			// activity must be non-null here, because it is dereferenced to get the input method
			// service.
			sImm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		}
	}

	static void removeActivity() {
		synchronized (lock) {
			// 뒤로가기를 활성화시켜 둔다.
			enableBackButton();
			// This runs before the reference is cleared, since afterwards the call would find no
			// activity and do nothing.
			unlockOrientation();
			
			sHSPUiActivity = null;
		}
	}

	/**
	 * 뒤로가기 버튼을 활성화시킨다.<br>
	 */
	public static void enableBackButton() {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sHSPUiActivity.enableBackButton();
			}
		}
	}
	
	/**
	 * 뒤로가기 버튼을 비활성화시킨다.<br>
	 */
	public static void disableBackButton() {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sHSPUiActivity.disableBackButton();
			}
		}
	}
	
	/**
	 * 현재 디바이스의 오리엔테이션을 반환한다.
	 * @see Configuration#ORIENTATION_LANDSCAPE
	 * @see Configuration#ORIENTATION_PORTRAIT
	 * @return 오리엔테이션값(0이면 아직 화면에 뜨지 않았음을 의미)
	 */
	public static int getOrientation() {
		synchronized (lock) {
			if (sHSPUiActivity == null) {
				// 0 is neither portrait (1) nor landscape (2), so callers can tell that no screen
				// is shown.
				return 0;
			}

			return sHSPUiActivity.getResources().getConfiguration().orientation;
		}
	}

	/**
	 * lockOrientation에 사용하는 오리엔테이션 값.
	 * @see #ORIENTATION_PORTRAIT
	 * @see #ORIENTATION_LANDSCAPE
	 */
	public static final int ORIENTATION_PORTRAIT = Configuration.ORIENTATION_PORTRAIT; // 값 1 
	public static final int ORIENTATION_LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE; // 값 2
	
	/**
	 * orientation is passed on unchecked; callers should use ORIENTATION_PORTRAIT or
	 * ORIENTATION_LANDSCAPE.
	 */
	public static void lockOrientation(final int orientation) {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sHSPUiActivity.lockOrientation(orientation);
			}
		}
	}

	public static void unlockOrientation() {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				sHSPUiActivity.unlockOrientation();
			}
		}
	}

	/**
	 * 키보드를 표시한다.
	 * @param v
	 */
	public static void showKeyboard(View v) {
		synchronized (lock) {
			if (sHSPUiActivity != null) {
				// toggleSoftInput acts on the focused window, not on a given view; if the keyboard
				// is already showing, the toggle may hide it.
				sImm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 키보드를 숨긴다.
	 */
	public static void hideKeyboard() {
		synchronized (lock) {
			// The focused view supplies the window token, so when nothing has focus the call is
			// skipped.
			if (sHSPUiActivity != null && sHSPUiActivity.getCurrentFocus() != null) {
				sImm.hideSoftInputFromWindow(sHSPUiActivity.getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	/**
	 * Runs outside the lock and needs no attached activity; the system service comes from the
	 * context that ResourceUtil returns.
	 */
	public static void copyToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager)ResourceUtil.getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
	}
}
