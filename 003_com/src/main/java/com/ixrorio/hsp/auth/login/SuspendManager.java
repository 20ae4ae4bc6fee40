/*
 * Schedules a delayed suspend through HSPLoginService and lets login code cancel or block it.
 * startTimer schedules a task on a new Timer after the configured delay and records it in a shared
 * set. cancelAllTimers cancels and forgets every recorded task, and disableSuspend does the same
 * and also stops new scheduling until enableSuspend is called. All state is read and written under
 * one lock, and each task rechecks the enable flag when it fires.
 */
package com.ixrorio.hsp.auth.login;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 설정된 지연 시간 후 hsp suspend 를 호출하도록 하는 기능.
 *
 * @hide
 */
final class SuspendManager {
    private static final String TAG = "SuspendManager";

    private static final Object lock = new Object[0];

    private static final Set<SuspendTimerTask> sTimerTaskSet = new LinkedHashSet<>();
    private static boolean sEnableSuspend = true;

    public static void startTimer() {
        synchronized (lock) {
            if (sEnableSuspend) {
                // The configured delay is in seconds: a value of 30 schedules the task after 30000
                // ms.
                long suspendDelayTime = HSPCore.getInstance().getConfiguration().getSuspendDelayTime() * 1000L;
                Log.d(TAG, "startTimer() : " + suspendDelayTime);

                Timer t = new Timer();
                SuspendTimerTask suspendTimerTask = new SuspendTimerTask();
                t.schedule(suspendTimerTask, suspendDelayTime);

                sTimerTaskSet.add(suspendTimerTask);
            }
        }
    }

    public static void cancelAllTimers() {
        synchronized (lock) {
            Log.d(TAG, "cancelAllTimers() : " + HSPInternalState.getCurrentState());
            for (SuspendTimerTask task : sTimerTaskSet) {
                task.cancel();
            }
            sTimerTaskSet.clear();
        }
    }

    public static void enableSuspend() {
        synchronized (lock) {
            Log.d(TAG, "enableSuspend()");
            sEnableSuspend = true;
        }
    }

    public static void disableSuspend() {
        synchronized (lock) {
            Log.d(TAG, "disableSuspend()");

            // Cancelling here, under the same lock, leaves no pending task; the reentrant monitor
            // lets this nested synchronized call proceed.
            cancelAllTimers();
            sEnableSuspend = false;
        }
    }

    private static class SuspendTimerTask extends TimerTask {
        @Override
        public void run() {
            synchronized (lock) {
                // Rechecked because a task that had already started before disableSuspend can
                // still be waiting on the lock.
                if (sEnableSuspend) {
                    // Removes itself so that the set keeps only tasks that have not fired yet.
                    sTimerTaskSet.remove(this);

                    // HSP UI 가 표시 중이면 suspend 하지 않는다.
                    if (!HSPUiLauncher.getInstance().isShow()) {
                        Log.d(TAG, "SuspendTimerTask.run() : " + HSPInternalState.getCurrentState());
                        HSPLoginService.suspend();
                    }
                    else {
                        Log.d(TAG, "SuspendTimerTask.run(): HSP UI is show");
                    }
                }
                else {
                    Log.d(TAG, "SuspendTimerTask.run() : suspend is disabled");
                }
            }
        }
    }
}
