/*
 * Runs submitted tasks on one shared static thread pool, wrapping each so that any error escaping
 * the task is logged and the login lock in HSPInternalState is released; an OutOfMemoryError also
 * closes all open views.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HSPThreadPoolManager {
    private static final String TAG = "HSPThreadPoolManager";

    private static final int CORE_THREAD_POOL_SIZE = 3;
    private static final int MAX_THREAD_POOL_SIZE = 20;

    private static final ThreadPoolExecutor mThreadPool;
    static {
        int corePoolSize = CORE_THREAD_POOL_SIZE;
        int maximumPoolSize = MAX_THREAD_POOL_SIZE;
        long keepAliveTime = 0L;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Because this queue is unbounded, the executor never grows past the three core threads,
        // so extra tasks wait in line.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

        mThreadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public static void execute(final Runnable runnable) {
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (OutOfMemoryError e) {
                    Log.e(TAG, "OutOfMemoryError", e);

                    // Releasing the lock here keeps a failed login task from leaving getHSPState
                    // reporting offline until the 30-second lock timer fires.
                    HSPInternalState.unlock();

                    HSPUiLauncher.getInstance().closeAllView();
                } catch (Throwable t) {
                    Log.e(TAG, t.toString(), t);

                    HSPInternalState.unlock();
                }
            }
        });
    }
}
