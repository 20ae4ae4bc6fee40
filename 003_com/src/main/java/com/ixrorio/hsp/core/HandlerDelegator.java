/*
 * Runs a response handler's onReceive callback by wrapping it in a Runnable and handing it either
 * to UiThreadUtil.runOnUiThread or to HSPThreadPoolManager.execute, chosen by whether the handler
 * is a UI variant. There are two families: one for HSPResHandler with an optional byte payload,
 * and one for HSPHttpResHandler with a status code and a parameter. The short overloads fill those
 * extras with null or zero. Anything the callback throws is logged and swallowed.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;

public final class HandlerDelegator {

    private static final String TAG = "HandlerDelegator";

    public static void delegateEventHolder(
            final HSPResHandler handler,
            final Object context,
            final HSPResult result) {
        // No payload here, so the handler sees null for the received bytes.
        delegateEventHolder(handler, context, result, null);
    }

    /**
     * 핸들러의 onReceive 메소드를 호출한다. 
     * Ui에서 동작하는 핸들러라면 UI로 동작하도록 한다.
     */
    public static void delegateEventHolder(
            final HSPResHandler handler,
            final Object context,
            final HSPResult result,
            final byte[] receive) {

        // A null handler means nobody is waiting, so the call returns without doing anything.
        if (handler == null) {
            return;
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Errors, including OutOfMemoryError, are logged and not rethrown, so a failing
                // callback does not propagate out of run() on the UI thread or the pool worker.
                try {
                    handler.onReceive(context, result, receive);
                }
                catch (OutOfMemoryError ome) {
                    Log.e(TAG, "OutOfMemoryError", ome);
                }
                catch (Throwable th) {
                    Log.e(TAG, th.toString(), th);
                }
            }
        };

        // Only HSPUiResHandler subtypes are sent to the UI thread, and every other handler runs
        // through the thread pool.
        if (handler instanceof HSPUiResHandler) {
            // UI 작업.
            UiThreadUtil.runOnUiThread(runnable);
        } else {
            HSPThreadPoolManager.execute(runnable);
        }
    }

    public static void delegateEventHolder(
            final HSPHttpResHandler handler,
            final Object context,
            final HSPResult result) {
        // The defaults are status code 0 and a null param.
        delegateEventHolder(handler, context, result, 0, null);
    }

    /**
     * 핸들러의 onReceive 메소드를 호출한다. 
     * Ui에서 동작하는 핸들러라면 UI로 동작하도록 한다.
     */
    public static void delegateEventHolder(
            final HSPHttpResHandler handler,
            final Object context,
            final HSPResult result,
            final int statusCode,
            final Object param) {
        if (handler == null) {
            return;
        }
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    handler.onReceive(context, result, statusCode, param);
                }
                catch (OutOfMemoryError ome) {
                    Log.e(TAG, "OutOfMemoryError", ome);
                }
                catch (Throwable th) {
                    Log.e(TAG, th.toString(), th);
                }
            }
        };

        // This uses the same dispatch rule as the other family, but keyed on HSPUiHttpResHandler.
        if (handler instanceof HSPUiHttpResHandler) {
            // UI 작업.
            UiThreadUtil.runOnUiThread(runnable);
        } else {
            HSPThreadPoolManager.execute(runnable);
        }
    }

}
