/*
 * Runs one hosting activity, HSPUiActivity, and shows HSPUiUri views inside it, keeping a back
 * stack in ViewHistoryManager. If no activity exists, launch resets the history to the new uri and
 * starts the activity, and the first resume then shows the top of the history. If one exists, the
 * uri is pushed and shown on the UI thread through MainViewContainer. The activity reports its
 * lifecycle through the package-private handlers, which set and clear the shared activity and
 * container references under one static lock. Closing a view pops the history and relaunches the
 * previous entry with the closed view's result, while registered listeners hear of show, hide,
 * close, rotate and user interaction.
 */
package com.ixrorio.hsp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.ui.HSPUiUri.HSPUiUriParameterKey;
import com.ixrorio.hsp.ui.InternalHSPUiUri.InternalHSPUiUriParameterKey;
import com.ixrorio.hsp.util.Log;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class HSPUiLauncher {

    private static final String TAG = "HSPUiLauncher";

    /**
     * An empty Object array serves as the monitor guarding mHSPUiActivity, mMainViewContainer,
     * isFirstContentView and the history operations made here; getLock hands the same monitor to
     * other classes in the package. Listener registration uses the listener set's own monitor
     * instead.
     */
    private static final Object lock = new Object[0];

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static HSPUiLauncher mInstance = new HSPUiLauncher();

    /**
     * Set by onCreateActivity and cleared by handleDestroy; launchView starts a new activity when
     * this is null and shows the view inside the existing one otherwise.
     */
    private HSPUiActivity mHSPUiActivity;

    private MainViewContainer mMainViewContainer;

    /**
     * True after onCreateActivity so the first onResumeActivity shows the current history entry
     * instead of resuming the container.
     */
    private boolean isFirstContentView;

    private enum UiEvent {
        SHOW, HIDE, CLOSE, ROTATE, ON_USER_INTERACTION
    }

    private final Set<HSPUiEventListener> mUiEventListenerSet = new LinkedHashSet<HSPUiEventListener>();

    public static HSPUiLauncher getInstance() {
        return mInstance;
    }

    private HSPUiLauncher() {
    }

    /**
     * Success only means the request was queued: the view appears later, after the activity
     * resumes or on the UI thread. A view that then fails to show closes the whole UI through
     * closeAllView rather than changing this result.
     */
    public HSPResult launch(HSPUiUri uri) {
        Log.w(TAG, "launch() " + uri + " from " + DebugManager.getCallerTrace());
        if (uri == null) {
            Log.e(TAG, "HSPUiUri is null");
            return HSPResult.getResult("UILAUNCHER", HSPResultCode.HSP_RESULT_CODE_ERROR, "HSPUiUri is null");
        }
        HSPCore hspCore = HSPCore.getInstance();
        if (hspCore == null) {
            Log.e(TAG, "HSPCore is not initialized");
            return HSPResult.getResult("UILAUNCHER", HSPResultCode.HSP_RESULT_CODE_ERROR,
                    "HSPCore is not initialized");
        }
        launchView(uri);
        return HSPResult.getSuccessResult("UILAUNCHER");
    }

    private void launchView(final HSPUiUri uri) {
        synchronized (lock) {
            Log.d(TAG, "launch() : " + uri);
            // Example: with no activity, launching A leaves the history as [A] and starts the
            // activity; onResumeActivity later shows A through getCurrentView.
            if (mHSPUiActivity == null) {
                ViewHistoryManager.clearHistory();
                ViewHistoryManager.push(uri);
                launchActivity();
            } else if (mHSPUiActivity != null) {
                ViewHistoryManager.push(uri);
                UiThreadUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Runs later on the UI thread, so the lock is taken again.
                        // If the activity was destroyed between posting and running, it is
                        // started again for this uri.
                        synchronized (lock) {
                            if (mMainViewContainer == null) {
                                // The activity was closed after posting, so start it again.
                                launchView(uri);
                                return;
                            }
                            // A view that cannot be shown closes every view and finishes the
                            // activity.
                            boolean launched = mMainViewContainer.showContentView(uri);
                            if (launched) {
                                Log.d(TAG, "View is launched: " + uri);
                            } else {
                                closeAllView();
                            }
                        }
                    }
                });
            } else {
                Log.e(TAG, "HSPUiActivity is not created");
            }
        }
    }

    private void launchActivity() {
        Log.d(TAG, "launchActivity()");
        Context context = ResourceUtil.getContext();
        Intent intent = new Intent(context, HSPUiActivity.class);
        // SINGLE_TOP with CLEAR_TOP reuses a running instance instead of stacking another;
        // NEW_TASK is required because the context from ResourceUtil need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        context.startActivity(intent);
    }

    public HSPUiUri getCurrentView() {
        synchronized (lock) {
            return ViewHistoryManager.getCurrentView();
        }
    }

    public void closeCurrentView() {

        synchronized (lock) {
            Log.d(TAG, "closeCurrentView() from " + DebugManager.getCallerTrace());

            if (mMainViewContainer != null) {
                // The result is read from the content view before the history pop, so it belongs
                // to the view being closed and can be handed to the one resumed.
                Map<String, String> result = mMainViewContainer.getContentView().getResult();

                final HSPUiUri closeView = ViewHistoryManager.pop();
                ViewEventManager.notifyCloseViewEvent(closeView);

                if (!ViewHistoryManager.isEmpty()) {
                    // skip views that are excluded from the history
                    HSPUiUri resumeUri = ViewHistoryManager.pop();
                    // Entries whose _history parameter equals "false", ignoring case, are dropped.
                    // Example: with history [A, B(_history=false), C], C is popped and closed, B
                    // is skipped, and A receives C's result plus RETURN_VIEW set to C's action. A
                    // missing parameter keeps the entry, and a history holding only skipped
                    // entries closes everything.
                    while ("false".equalsIgnoreCase(resumeUri.getParameter(HSPUiUriParameterKey.HISTORY))) {
                        if (ViewHistoryManager.isEmpty()) {
                            closeAllView();
                            return;
                        }
                        resumeUri = ViewHistoryManager.pop();
                    }
                    resumeUri.setParameter(result);
                    resumeUri.setParameter(InternalHSPUiUriParameterKey.RETURN_VIEW, closeView.getAction());

                    // The resumed uri was popped, so launch pushes it back as the new top; the
                    // display itself runs later on the UI thread.
                    launch(resumeUri);
                } else {
                    closeAllView();
                }
            }
        }
    }

    /**
     * Posted to the UI thread. State is cleared through handleDestroy right after requestDestroy,
     * without waiting for the activity's own onDestroy, so a launch arriving in between starts a
     * fresh activity with a reset history.
     */
    public void closeAllView() {
        UiThreadUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    Log.d(TAG, "closeAllView() from " + DebugManager.getCallerTrace());
                    if (mHSPUiActivity != null) {
                        Log.d(TAG, "closeAllView(): finish activity");
                        mHSPUiActivity.requestDestroy();
                        handleDestroy();
                        ViewHistoryManager.clearHistory();
                    }
                }
            }
        });
    }

    public boolean isShow() {
        synchronized (lock) {
            if (mHSPUiActivity == null) {
                return false;
            }
            return mHSPUiActivity.isShow();
        }
    }

    /**
     * Reports true when no activity exists, so callers treat a missing activity as one that is
     * finishing.
     */
    boolean isFinishing() {
        synchronized (lock) {
            if (mHSPUiActivity == null) {
                return true;
            }
            return mHSPUiActivity.isFinishing();
        }
    }

    public void addUiEventListener(HSPUiEventListener listener) {
        synchronized (mUiEventListenerSet) {
            if (listener == null) {
                return;
            }
            Log.d(TAG, "addUiEventListener(): ");
            mUiEventListenerSet.add(listener);
        }
    }

    public void removeUiEventListener(HSPUiEventListener listener) {
        synchronized (mUiEventListenerSet) {
            if (listener == null) {
                return;
            }
            Log.d(TAG, "removeUiEventListener(): ");
            mUiEventListenerSet.remove(listener);
        }
    }

    /**
     * Listeners are called on a copy of the set; because the monitor is reentrant, a listener may
     * add or remove listeners on this thread without disturbing the loop. Every Throwable is
     * logged and swallowed so one listener cannot stop the rest. param is passed on only for
     * ROTATE.
     */
    private void notifyUiEvent(UiEvent state, int param) {
        synchronized (mUiEventListenerSet) {

            Log.v(TAG, "notifyUiEvent(): " + state);
            Set<HSPUiEventListener> uiEventListenerSet = new LinkedHashSet<HSPUiEventListener>();
            uiEventListenerSet.addAll(mUiEventListenerSet);
            switch (state) {
                case SHOW: {
                    for (HSPUiEventListener listener : uiEventListenerSet) {
                        try {
                            listener.onShow();
                        } catch (Throwable tr) {
                            Log.v(TAG, "HSPUiEventListener.onShow()", tr);
                        }
                    }
                    break;
                }
                case HIDE: {
                    for (HSPUiEventListener listener : uiEventListenerSet) {
                        try {
                            listener.onHide();
                        } catch (Throwable tr) {
                            Log.v(TAG, "HSPUiEventListener.onHide()", tr);
                        }
                    }
                    break;
                }
                case CLOSE: {
                    for (HSPUiEventListener listener : uiEventListenerSet) {
                        try {
                            listener.onClose();
                        } catch (Throwable tr) {
                            Log.v(TAG, "HSPUiEventListener.onClose()", tr);
                        }
                    }
                    break;
                }
                case ROTATE: {
                    for (HSPUiEventListener listener : uiEventListenerSet) {
                        try {
                            listener.onRotate(param);
                        } catch (Throwable tr) {
                            Log.v(TAG, "HSPUiEventListener.onRotate()", tr);
                        }
                    }
                    break;
                }
                case ON_USER_INTERACTION: {
                    for (HSPUiEventListener listener : uiEventListenerSet) {
                        try {
                            listener.onUserInteraction();
                        } catch (Throwable tr) {
                            Log.v(TAG, "HSPUiEventListener.onUserInteraction()", tr);
                        }
                    }
                    break;
                }
            }
        }
    }

    // [[ HSPUiActivity Event Handler
    void onCreateActivity(HSPUiActivity activity) {
        synchronized (lock) {
            Log.d(TAG, "onCreateActivity():");
            mHSPUiActivity = activity;

            // Reset on each new activity so its first resume shows the pending view.
            isFirstContentView = true;

            ResourceUtil.setActivity(activity);
            DeviceController.setActivity(activity);

            mMainViewContainer = new MainViewContainer(activity);
            mMainViewContainer.onCreate();
        }
    }

    // showView
    void onResumeActivity() {
        synchronized (lock) {
            Log.d(TAG, "onResumeActivity()");
            if (mMainViewContainer != null) {
                // The first view is shown only after the activity has resumed; later resumes just
                // resume the container.
                if (isFirstContentView) {
                    isFirstContentView = false;
                    /* 첫번째 화면은 액티비티가 resume 된 뒤에 표시 */
                    boolean launched = mMainViewContainer.showContentView(getCurrentView());
                    if (!launched) {
                        closeAllView();
                    }
                } else {
                    mMainViewContainer.onResume();
                }
            }
        }
        // Listeners are notified after the lock is released, so their callbacks run without
        // holding it.
        notifyUiEvent(UiEvent.SHOW, 0);
    }

    void onPauseActivity() {
        synchronized (lock) {
            Log.d(TAG, "onPauseActivity()");

            if (mMainViewContainer != null) {
                mMainViewContainer.onPause();
            }
        }
        notifyUiEvent(UiEvent.HIDE, 0);
    }

    void onDestroyActivity() {
        synchronized (lock) {
            Log.d(TAG, "onDestroyActivity()");
            handleDestroy();
        }
    }

    void onSaveInstanceState(Bundle outState) {
        synchronized (lock) {
            if (mMainViewContainer != null) {
                mMainViewContainer.onSaveInstanceState(outState);
            }
        }
    }

    void onRestoreInstanceState(Bundle savedInstanceState) {
        synchronized (lock) {
            if (mMainViewContainer != null) {
                mMainViewContainer.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    /**
     * Callers must already hold lock; onDestroyActivity and closeAllView both do. The container is
     * closed before the references are dropped, and CLOSE is sent last.
     */
    private void handleDestroy() {
        Log.d(TAG, "handleDestroy()");

        if (mMainViewContainer != null) {
            mMainViewContainer.onClose();
        }

        ResourceUtil.removeActivity();
        DeviceController.removeActivity();

        mHSPUiActivity = null;
        mMainViewContainer = null;

        System.gc();
        notifyUiEvent(UiEvent.CLOSE, 0);
    }

    /**
     * Back presses go to the current content view only; with no container they are ignored.
     */
    void onBackButtonPressed() {
        synchronized (lock) {
            Log.d(TAG, "onBackButtonPressed()");

            if (mMainViewContainer != null) {
                ContentViewContainer viewContainer = mMainViewContainer.getContentView();
                if (viewContainer != null) {
                    viewContainer.onBackButtonPressed();
                }
            }
        }
    }

    void onUserInteraction() {
        synchronized (lock) {
            Log.d(TAG, "onUserInteraction()");
            notifyUiEvent(UiEvent.ON_USER_INTERACTION, 0);
        }
    }

    /**
     * The container is rotated under the lock, and listeners then receive the same orientation
     * value outside it.
     */
    void updateOrientation(int orientation) {
        synchronized (lock) {
            Log.d(TAG, "updateOrientation(): " + orientation);
            if (mMainViewContainer != null) {
                mMainViewContainer.onRotate(orientation);
            }
        }
        notifyUiEvent(UiEvent.ROTATE, orientation);
    }

    /**
     * Dropped without notice when no activity exists.
     */
    void startActivityForResult(Intent intent, int requestCode) {
        synchronized (lock) {
            if (mHSPUiActivity != null) {
                mHSPUiActivity.startActivityForResult(intent, requestCode);
            }
        }
    }

    // ]]

    MainViewContainer getMainViewContainer() {
        synchronized (lock) {
            return mMainViewContainer;
        }
    }

    /**
     * Callbacks come through notifyUiEvent: onShow on each activity resume, onHide on each pause,
     * onClose from handleDestroy, onRotate with the value given to updateOrientation.
     */
    public interface HSPUiEventListener {
        void onShow();

        void onHide();

        void onClose();

        void onUserInteraction();

        void onRotate(int orientation);
    }

    /**
     * Gives package classes the same monitor so their work can be serialized with the launcher's
     * state changes.
     */
    static Object getLock() {
        return lock;
    }
}
