/*
 * Hosts the view that the HSPUiLauncher singleton currently holds and forwards lifecycle, back,
 * interaction, orientation and activity-result events to it, all under one static lock. On a
 * resume that is neither the first nor offline nor locked, it logs in again through HSPCore and
 * resumes the launcher only from the login callback, or after the user closes the error dialog.
 * mState records the lifecycle step; isShow and onActivityResult use it to decide their result.
 * requestDestroy clears the launcher and then finishes on a pool thread, calling lock() on any
 * pending login lock first. The first-execute and online flags survive recreation through the
 * saved-state bundle.
 */
package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.util.AndroidVersionUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

/**
 * HSPUiActivity Class
 * 
 * HSPv4 UI Plug-In 을 launching 할 activity.
 * 
 */
public final class HSPUiActivity extends Activity {
    /** Log Tag */
    private static final String TAG = "HSPUiActivity";
	/**
	 * Keys under which onSaveInstanceState stores mIsFirstExecute and mIsOnline; onCreate reads
	 * them back.
	 */
	private static final String BUNDLE_KEY_FIRST_EXECUTE = "FirstExecute";
	private static final String BUNDLE_KEY_ONLINE = "Online";

    /**
     * Activity State
     */
    private enum ActivityState {
        /**
         * Only CREATED and RESUMED make isShow true; onActivityResult delivers at RESUMED, defers
         * at CREATED or PAUSED, and drops the result in any other state.
         */
        INIT,
        CREATED,
        RESUMED,
        PAUSED,
        REQUEST_DESTROY,
        DESTROYED,
    }
    
    /** Activity Lock */
    private static final Object lock = new Object[0];
    
    /** Default UncaughtExceptionHandler */
    private static final Thread.UncaughtExceptionHandler sUncaughtExceptionHandler = new UncaughtExceptionHandlerImpl();

    /**
     * UncaughtExceptionHandler Impl Class
     * 
     */
    private static class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {
        /**
         * Read when the static handler instance is built, which happens before onCreate installs
         * it as the default, so this is whatever default handler was set at that point.
         */
        private final Thread.UncaughtExceptionHandler mPrevious = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e(TAG, "uncaughtException", ex);
            // After logging, the previous handler still gets the exception so the usual crash
            // handling goes on; the check keeps the handler from calling itself.
            if (mPrevious != null && mPrevious != this) {
                mPrevious.uncaughtException(thread, ex);
            }
        }
    }
    
    /** UiLauncher Instance */
    private HSPUiLauncher   mUiLauncher;
    
    /** Activity State */
    private ActivityState mState = ActivityState.INIT;
    
    /** Back Button Enable/Disable */
    private boolean mBackButtonEnabled = true;
    
	/** 첫 번째 실행 여부 */
	private boolean mIsFirstExecute;
	
	/** 온라인 여부 */
	private boolean mIsOnline;
	
	/** 로그인 잠금 객체 */
	private MutexLock mLoginLock;
	
	/** 현재 orientation */
	private int mOrientation;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.d(TAG, "onCreate()");
        
        // The lock is static, so every instance, the login callbacks and the pool task in
        // requestDestroy run one at a time.
        synchronized (lock) {
            // UiLauncher 를 획득
            mUiLauncher = HSPUiLauncher.getInstance();
            
            // 보여줄 View 가 없으면(프로세스 재시작) Activity 를 종료
            if (mUiLauncher.getCurrentView() == null) {
                // After a process restart the launcher has no view, so the activity closes itself;
                // returning here skips the flag setup, leaving mState at REQUEST_DESTROY and
                // mUiLauncher null.
                Log.w(TAG, "Activity Process restart");
                requestDestroy();
                return;
            }
        
            
            // UncaughtException Handler!
            Thread.setDefaultUncaughtExceptionHandler(sUncaughtExceptionHandler);
    
            // Honeycomb !
            if (AndroidVersionUtil.isHoneyCombAndAbove()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 
                                     WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
            
            // 첫번째 실행인지에 대한 상태를 복원한다.
            if (savedInstanceState != null) {
    			// A missing key is treated like a fresh start, so the next resume skips the login.
    			if (savedInstanceState.containsKey(BUNDLE_KEY_FIRST_EXECUTE)) {
    				mIsFirstExecute = savedInstanceState.getBoolean(BUNDLE_KEY_FIRST_EXECUTE);
    			} else {
    				mIsFirstExecute = true;
    			}
                
    			if (savedInstanceState.containsKey(BUNDLE_KEY_ONLINE)) {
    				mIsOnline = savedInstanceState.getBoolean(BUNDLE_KEY_ONLINE);
    			} else {
    				// With no saved value, the online flag comes from the live HSPCore state.
    				mIsOnline = (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE);
    			}
    		} else {
    		    mIsFirstExecute = true;
    			mIsOnline = (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE);
            }
            
            // Activity 생성 처리
            mUiLauncher.onCreateActivity(HSPUiActivity.this);
    
            // Set only after the launcher has taken the activity, so isShow turns true just once
            // creation has finished.
            mState = ActivityState.CREATED;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        Log.d(TAG, "onResume()");
        
        synchronized (lock) {
            if (mUiLauncher != null) {
    			// Offline or locked sessions resume the launcher directly, without a login.
    			if (!mIsOnline || HSPInternalState.isLock()) {
                    // offline 모드면 login 로직 수행하지 않음
    				// 잠긴 상태면 login 로직 수행하지 않음
                    mUiLauncher.onResumeActivity();
                    
                    mState = ActivityState.RESUMED;
    			} else {
    				// The first resume after a fresh create only clears the flag, so every later
    				// resume (for example after onPause suspended the session) goes through login.
    				if (mIsFirstExecute) {
    				    // 첫번째 실행인 경우
    					mIsFirstExecute = false;
                        mUiLauncher.onResumeActivity();
    				} else {
    				    if (mUiLauncher != null) {
    				        DialogManager.showProgressDialog(false);
    				        
    	    	            // Stored so that requestDestroy's pool task can call lock() on it
    	    	            // before finish(); this login's callback calls unlock() on it.
    	    	            final MutexLock loginLock = MutexLock.createLock(lock);
    	    	            mLoginLock = loginLock;
    	    	            HSPCore.getInstance().login(HSPUiActivity.this, false, new HSPCore.HSPLoginCB() {
    	                        @Override
    	                        public void onLogin(HSPResult result, boolean isPlayable) {
    	                            Log.d(TAG, "HSPLoginCB: " + result);
    	                            
    	                            // The progress dialog is closed before the lock is taken.
    	                            DialogManager.closeProgressDialog();
    	                            
    	                            synchronized (lock) {
    	                                loginLock.unlock();
    	                                // The field is cleared only if it still holds this login's
    	                                // lock, so a newer login started by a later onResume keeps
    	                                // its own.
    	                                if (mLoginLock == loginLock) {
    	                                    mLoginLock = null;
    	                                }
    	                                
    	                                // A null launcher means the activity was destroyed or
    	                                // asked to close during the login, so the result is
    	                                // dropped.
    	                                if (mUiLauncher != null) {
    	                                    if (result.isSuccess()) {
    	                                        // 정상적으로 login 되었다면 UI 를 Resume
    	                                        mUiLauncher.onResumeActivity();
    	                                        mState = ActivityState.RESUMED;
    	                                    } else {
    	                                        // login 에 실패한 경우는 alert 창을 띄우고, 확인 시 UI 를 Resume
    	                                        HSPResultUtil.showErrorAlertDialog(result, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Checked again under the lock because the activity
                                                        // may have been destroyed while the alert was
                                                        // showing.
                                                        synchronized (lock) {
                                                            if (mUiLauncher != null) {
                                                                mUiLauncher.onResumeActivity();
                                                                mState = ActivityState.RESUMED;
                                                            }
                                                        }
                                                    }
                                                });
    	                                        
    	                                    }
    	                                }
    	                            }
    	                        }
    	                    });
    				    }
    				}
    			}
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
        
        Log.d(TAG, "onPause()");
        
        synchronized (lock) {
            if (mUiLauncher != null) {
                mUiLauncher.onPauseActivity();
            }
            
            Log.d(TAG, "onPause() autoSuspend: " + HSPCore.getInstance().getConfiguration().isUseAutoSuspend());
            // The session is suspended only when the activity is not finishing, HSPCore is online
            // and auto-suspend is configured; this is what makes the next resume log in again.
            if (!isFinishing()) {
                if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE) {
                    if (HSPCore.getInstance().getConfiguration().isUseAutoSuspend()) {
                        HSPCore.getInstance().suspend(null);
                    }
                }
            }
            
            // Set even when the launcher is null, so isShow returns false from here on.
            mState = ActivityState.PAUSED;
            
            // 키패드가 올라와 있어도 숨김 처리한다.
            DeviceController.hideKeyboard();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState()");
        
        // The two flags are written outside the lock; the launcher then adds its own state to the
        // same bundle.
        super.onSaveInstanceState(outState);
        
        // 첫번째 실행인지에 대한 상태를 저장한다.
		outState.putBoolean(BUNDLE_KEY_FIRST_EXECUTE, mIsFirstExecute);
        
        // 온라인 여부를 저장한다.
		outState.putBoolean(BUNDLE_KEY_ONLINE, mIsOnline);
        
        synchronized (lock) {
            // Goes through the singleton instead of mUiLauncher, so it still runs after
            // requestDestroy or onDestroy has nulled the field.
            HSPUiLauncher.getInstance().onSaveInstanceState(outState);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        synchronized (lock) {
            // Goes through the singleton for the same reason as onSaveInstanceState, even when
            // mUiLauncher is null.
            HSPUiLauncher.getInstance().onRestoreInstanceState(savedInstanceState);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        synchronized (lock) {
            Log.d(TAG, "onDestroy()");
            if (mUiLauncher != null) {
                mUiLauncher.onDestroyActivity();
                // Nulling the field makes pending login callbacks, the error-dialog click and the
                // deferred activity-result listener skip the launcher.
                mUiLauncher = null;
            }
            
            mState = ActivityState.DESTROYED;
        }
        
        System.gc();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        synchronized (lock) {
            Log.d(TAG, "onBackPressed()");
            if (mUiLauncher != null) {
                // With the button disabled the press is swallowed: super.onBackPressed is never
                // called, so Back never finishes the activity by default.
                if (mBackButtonEnabled) {
                    mUiLauncher.onBackButtonPressed();
                }
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onUserInteraction() {
        synchronized (lock) {
            if (mUiLauncher != null) {
                // Every user touch or key is passed on; the launcher gets nothing once the field
                // is null.
                mUiLauncher.onUserInteraction();
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        synchronized (lock) {
            Log.d(TAG, "onConfigurationChanged()");

            if (mUiLauncher != null) {
            	// 이전에 보여진 방향과 다른 경우에만 처리한다.
				if (mOrientation != newConfig.orientation) {
	                mUiLauncher.updateOrientation(newConfig.orientation); 
	                
	                mOrientation = newConfig.orientation;
				}
            }
        }
    }
    
    /**
     * UI 가 보여지고 있는 상태를 반환한다.
     * 
     * @return true: 현재 보여지고 있는 상태
     */
    boolean isShow() {
        synchronized (lock) {
            // INIT, PAUSED, REQUEST_DESTROY and DESTROYED all count as not shown.
            if (mState == ActivityState.CREATED ||
                mState == ActivityState.RESUMED) {
                return true;
            }
            
            return false;
        }
    }

    /**
     * 액티비티 종료 요청
     */
    void requestDestroy() {
        synchronized (lock) {
            // Nulled first so that every other callback ignores the launcher at once, before
            // finish has run.
            mUiLauncher = null;
            mState      = ActivityState.REQUEST_DESTROY;
            
            // The task takes the same lock, so it runs only after this method and any callback
            // holding the lock have returned.
            HSPThreadPoolManager.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // A login still in flight leaves mLoginLock set, and lock() is called on
                        // it before the activity finishes.
                        if (mLoginLock != null) {
                            mLoginLock.lock();
                        }
    
                        finish();
                        
                        // The close event is sent after finish() with a null argument.
                        ViewEventManager.notifyCloseViewEvent(null);
                    }
                }
            });
        }
    }
    
    /**
     * Back 버튼을 enable 한다.
     */
    void enableBackButton() {
        synchronized (lock) {
            // Read by onBackPressed under the same lock.
            mBackButtonEnabled = true;
        }
    }
    
    /**
     * Back 버튼을 disable 한다.
     */
    void disableBackButton() {
        synchronized (lock) {
            mBackButtonEnabled = false;
        }
    }
    
    /**
     * Orienation 을 lock 한다.
     * 
     * @param orientation {@link android.content.res.Configuration } Orientation
     */
    void lockOrientation(int orientation) {
        synchronized (lock) {
            // Only portrait and landscape are mapped; any other value leaves the requested
            // orientation unchanged.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }
    
    /**
     * Orientation 을 unlock 한다.
     */
    void unlockOrientation() {
        synchronized (lock) {
            // UNSPECIFIED hands the orientation choice back to the system, undoing
            // lockOrientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        synchronized (lock) {
            Log.d(TAG, "onActivityResult: " + 
                    requestCode + ", " + resultCode + ", " + data + ", " + mState);
            
            // A resumed activity passes the result straight to the launcher's main view container.
            if (mState == ActivityState.RESUMED) {
                if (mUiLauncher != null) {
                    mUiLauncher.getMainViewContainer().
                        notifyActivityResult(requestCode, resultCode, data);
                }
                
            } else if (mState == ActivityState.CREATED ||
                       mState == ActivityState.PAUSED) {
                // While created or paused, delivery waits for the launcher's next onShow; in INIT,
                // REQUEST_DESTROY or DESTROYED the result is dropped.
                if (mUiLauncher != null) {
                    // Activity 가 다시 Resume 될 때 결과를 받기 위해서 임시 Listener 를 등록
                    mUiLauncher.addUiEventListener(new HSPUiLauncher.HSPUiEventListener() {
                        @Override
                        public void onShow() {
                            // Runs without the activity lock and delivers nothing if the launcher
                            // has been nulled by then.
                            if (mUiLauncher != null) {
                                mUiLauncher.getMainViewContainer().
                                    notifyActivityResult(requestCode, resultCode, data);
                                // The listener removes itself after delivering, so each result is
                                // delivered only once.
                                mUiLauncher.removeUiEventListener(this);
                            }
                        }
                        @Override
                        public void onHide() {
                            // Do nothing
                        }

                        @Override
                        public void onClose() {
                            // Do nothing
                        }
                        
                        @Override
                        public void onUserInteraction() {
                            // Do nothing
                        }

                        @Override
                        public void onRotate(int orientation) {
                            // Do nothing
                        }
                    });
                }
            }
        }
    }
}
