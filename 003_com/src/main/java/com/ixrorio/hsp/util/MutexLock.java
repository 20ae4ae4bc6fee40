package com.ixrorio.hsp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * One-shot latch over a monitor: lock() blocks until unlock() has been called once (an unlock()
 * before lock() lets lock() return at once). Built on a given monitor, lock() waits on that
 * monitor, so a caller that already holds it releases it while waiting.
 * Also carries data from the unlocking thread to the waiting one.
 */
public class MutexLock {

	private static final String TAG = "MutexLock";

	private final Object mMonitor;
	private boolean mUnlocked = false;
	private final Map<String, Object> mData = new HashMap<String, Object>();

	private MutexLock(Object monitor) {
		// Without a given monitor, the lock waits on itself.
		mMonitor = (monitor != null) ? monitor : this;
	}

	public static MutexLock createLock() {
		return new MutexLock(null);
	}

	public static MutexLock createLock(Object monitor) {
		return new MutexLock(monitor);
	}

	public void lock() {
		lock(0);
	}

	/**
	 * @param timeout milliseconds to wait at most (0: no limit)
	 */
	public void lock(long timeout) {
		synchronized (mMonitor) {
			// The deadline is fixed once, so wake-ups inside the loop do not stretch the total
			// wait. With timeout 0, wait stays 0, and wait(0) waits with no limit.
			long deadline = System.currentTimeMillis() + timeout;
			// mUnlocked is never reset, so after one unlock() every later lock() returns at once.
			while (!mUnlocked) {
				long wait = 0;
				if (timeout > 0) {
					wait = deadline - System.currentTimeMillis();
					if (wait <= 0) {
						Log.w(TAG, "lock timed out: " + timeout);
						// A timeout and an interrupt both return normally, just as an unlock does.
						return;
					}
				}
				try {
					mMonitor.wait(wait);
				} catch (InterruptedException e) {
					Log.w(TAG, "lock interrupted");
					// Restores the interrupt flag that wait cleared, so callers up the stack still
					// see it.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public void unlock() {
		synchronized (mMonitor) {
			mUnlocked = true;
			mMonitor.notifyAll();
		}
	}

	public void setData(String key, Object value) {
		// The data has its own lock, apart from the monitor. Set it before unlock() so that the
		// thread released from lock() finds it.
		synchronized (mData) {
			mData.put(key, value);
		}
	}

	public Object getData(String key) {
		synchronized (mData) {
			return mData.get(key);
		}
	}
}
