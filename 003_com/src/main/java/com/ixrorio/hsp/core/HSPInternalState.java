package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.debug.DebugManager;
import com.ixrorio.hsp.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * HSP(Ixrorio Service Platfrom) 내부 상태
 *
 */
public final class HSPInternalState {
	/***
	 * 정의된 상태에서 벗어난 상태
	 */
	public static final HSPInternalState HSP_STATE_INVALID = new HSPInternalState("INVALID");

	/**
	 * 서비스를 사용할 수 없는 상태
	 */
	public static final HSPInternalState HSP_STATE_UNAVAILABLE = new HSPInternalState("UNAVAILABLE");

	/**
	 * 초기화가 되지 않은 상태 (SDK를 다운로드 하고 초기화 하기 전 상태)
	 */
	public static final HSPInternalState HSP_STATE_NOT_INITIALIZED = new HSPInternalState("NOT_INITIALIZED");

	/**
	 * 초기화는 되었지만 한게임 서버에 접속하기 전 상태 ({@link #HSP_STATE_NOT_INITIALIZED}에서 처음 Login하지 않은 상태)
	 */
	public static final HSPInternalState HSP_STATE_INITIALIZED = new HSPInternalState("INITIALIZED");
	/**
	 * L&C가 온라인 한 상태
	 */
	public static final HSPInternalState HSP_STATE_LNC_ONLINE = new HSPInternalState("LNC_ONLINE");

	/**
	 * 서버가 수리중인 상태
	 */
	public static final HSPInternalState HSP_STATE_MASHUP_OFFLINE = new HSPInternalState("MASHUP_OFFLINE");

	/**
	 * 서버와 통신이 가능한 상태 (Mashup 서버)
	 */
	public static final HSPInternalState HSP_STATE_MASHUP_ONLINE = new HSPInternalState("MASHUP_ONLINE");

	/**
	 * 지연시간
	 */
	private static final long LOGIN_DELAY_TIME = 1000 * 30;

	/**
	 * 이전 상태값
	 */
 	private static HSPInternalState sLastState = HSPInternalState.HSP_STATE_NOT_INITIALIZED;

 	/**
 	 * 현재 상태값
 	 */
 	private static HSPInternalState sCurrentState = HSPInternalState.HSP_STATE_NOT_INITIALIZED;

 	/**
 	 * Lock 상태 : 로그인 진행 중 상태
 	 */
 	private static boolean sLock = false;

 	private static Timer sLoginTimer;

	/**
	 * HSP 상태명
	 */
	private final String mName;

	/**
	 * 생성자
	 * @param name
	 */
	private HSPInternalState(String name) {
        mName = name;
    }

	/**
	 * HSP 상태 초기화
	 */
	/*package*/ static synchronized void initialize() {
		Log.d(TAG, "initialize");
        sLastState = HSPInternalState.HSP_STATE_INITIALIZED;
        sCurrentState = HSPInternalState.HSP_STATE_INITIALIZED;
        sLock = false;
	}

	private final static String TAG = "HSPInternalState";

	/**
	 * HSP 상태값 반환
	 * @return
	 */
	public static synchronized HSPState getHSPState() {
	    // The lock overrides every state: while a login is in progress, the state is always
	    // reported as OFFLINE.
	    if (sLock) {
            return HSPState.HSP_STATE_OFFLINE;
        }

        // NOT_INITIALIZED and INITIALIZED map to INIT, MASHUP_ONLINE to ONLINE and UNAVAILABLE to
        // UNAVAILABLE. INVALID, LNC_ONLINE and MASHUP_OFFLINE all fall through to OFFLINE.
        if (sCurrentState == HSPInternalState.HSP_STATE_NOT_INITIALIZED || sCurrentState == HSPInternalState.HSP_STATE_INITIALIZED) {
            return HSPState.HSP_STATE_INIT;
        } else if (sCurrentState == HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
            return HSPState.HSP_STATE_ONLINE;
        } else if (sCurrentState == HSPInternalState.HSP_STATE_UNAVAILABLE) {
            return HSPState.HSP_STATE_UNAVAILABLE;
        }

        return HSPState.HSP_STATE_OFFLINE;
	}

	/**
	 * 로그인 작업 lock
	 */
	public static synchronized void lock() {
		Log.d(TAG, "Lock from " + DebugManager.getCallerTrace());

		// Locking again only warns. The flag is a boolean, not a count, so a single unlock()
		// clears any number of lock() calls.
		if (sLock) {
			Log.w(TAG, "State already locked");
		}

		startTimer();
		sLock = true;
	}

	/**
	 * 로그인 작업 unlock
	 */
	public static synchronized void unlock() {
		Log.d(TAG, "Unlock");

		if (!sLock) {
			Log.w(TAG, "State already unlocked");
		}

		// Any pending login timer is cancelled and dropped before the flag is cleared, so it
		// cannot fire after this unlock.
		cancelTimer();
		sLock = false;
	}

	public static synchronized void startTimer() {
		Log.d(TAG, "startTimer");

		// A running timer is replaced, so the delay counts from the last lock().
		cancelTimer();
		sLoginTimer = new Timer();
		sLoginTimer.schedule(new LoginLockTimerTask(), LOGIN_DELAY_TIME);
	}

	public static synchronized void cancelTimer() {
		Log.d(TAG, "cancelTimer");

		if (sLoginTimer != null) {
			sLoginTimer.cancel();
			sLoginTimer = null;
		}
	}

	/**
	 * @return 로그인 작업 LOCK 여부
	 */
	public static synchronized boolean isLock() {
		Log.d(TAG, "isLock: " + sLock + " from " + DebugManager.getCallerTrace());

		return sLock;
	}

	/**
     * 현재 상태 반환
     * @return 상태값
     */
    public static synchronized HSPInternalState getCurrentState() {
    	return sCurrentState;
    }

	/**
	 * HSP 상태 설정
	 * @param nextState
	 *
	 */
	public static synchronized void setCurrentStateWithUnlock(HSPInternalState nextState) {
	    Log.d(TAG, "setCurrentStateWithUnlock: " + nextState + " from " + DebugManager.getCallerTrace());
	    // The lock is cleared before the state changes. Both calls are synchronized on the class,
	    // so no other thread sees the step in between.
	    unlock();
	    setCurrentState(nextState);
    }

    public static synchronized void setCurrentState(HSPInternalState nextState) {
        Log.d(TAG, "setCurrentState: " + nextState + " from " + DebugManager.getCallerTrace());

        // Setting the same state again leaves sLastState untouched, so it always holds the last
        // state that differed from the current one.
        if (sCurrentState != nextState) {
            sLastState = sCurrentState;
            sCurrentState = nextState;
            Log.d(TAG, "HSP state changed: " + sLastState + " -> " + sCurrentState + " ("+ sLock +")");
        } else {
            Log.w(TAG, "HSP state aleady set: " + sCurrentState + " ("+ sLock +")");
        }
    }

	/**
	 * HSP 초기화 여부 확인
	 * @return TRUE - 초기화 된 상태
	 */
	public static synchronized boolean isInitialized() {
		if (sCurrentState == HSPInternalState.HSP_STATE_NOT_INITIALIZED) {
			return false;
		}
		return true;
	}

	/**
	 * HSP 온라인 상태 확인
	 * @return TRUE - 온라인 상태
	 */
	public static synchronized boolean isOnline() {
		if (sCurrentState == HSPInternalState.HSP_STATE_MASHUP_ONLINE) {
			return true;
		}

		return false;
	}

	/**
	 * HSP 서비스 정지 여부
	 * @return TRUE - 서비스 제공 중지 상태
	 */
	public static synchronized boolean isSuspended() {
		if (sCurrentState == HSPInternalState.HSP_STATE_MASHUP_OFFLINE) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
	    // The lock flag shown here is the global one and is the same for every state instance.
	    return mName + " ("+ sLock +")";
	}

	private static class LoginLockTimerTask extends TimerTask {
		@Override
		public void run() {
			// This forces the state to INVALID and clears the lock; getHSPState then reports
			// OFFLINE.
			Log.e(TAG, "LoginLockTimerTask");
			// 상태 초기화 처리(강제 LOCK 해제)
			HSPInternalState.setCurrentStateWithUnlock(HSPInternalState.HSP_STATE_INVALID);
		}
	}
}
