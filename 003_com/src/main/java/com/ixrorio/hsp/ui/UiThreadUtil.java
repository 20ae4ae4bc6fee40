/*
 * Posts work to a Handler on the main looper, which init creates when ResourceUtil.initialize
 * runs. Posted work catches every Throwable and logs it, and an OutOfMemoryError also closes all
 * views.
 */
package com.ixrorio.hsp.ui;

import android.os.Handler;
import android.os.Looper;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.util.Log;

public final class UiThreadUtil {
	private final static String TAG = "UiThreadUtil";

	private static Handler sHandler;

	static void init() {
		sHandler = new Handler(Looper.getMainLooper());
	}

	public static void runOnUiThread(final Runnable runnable) {
		if (sHandler != null) {
			sHandler.post(new Runnable() {
				public void run() {
					try {
						runnable.run();
					} catch (OutOfMemoryError oom) {
						Log.e(TAG, "OutOfMemoryError", oom);
						HSPUiLauncher.getInstance().closeAllView();						
					} catch (Throwable th) {
						Log.e(TAG, th.toString(), th);
					}
				}
			});
		} else {
			// Without a Handler the runnable runs on a pool thread, off the UI thread and without
			// the catch wrapper.
			Log.w(TAG, "Handler is null");
			HSPThreadPoolManager.execute(runnable);
		}
	}

}
