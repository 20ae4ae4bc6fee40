/*
 * Keeps the stack of HSPUiUri entries for opened views, with the top as the current view. Every
 * method holds one lock, and empty-stack cases return null instead of throwing.
 */
package com.ixrorio.hsp.ui;

import com.ixrorio.hsp.util.Log;

import java.util.Stack;

class ViewHistoryManager {
	private static final String TAG = "ViewHistoryManager";

	private static final Object lock = new Object[0];
	private static final Stack<HSPUiUri> sViewStack = new Stack<HSPUiUri>();

	private ViewHistoryManager() {
	}

	static void push(HSPUiUri uri) {
		synchronized (lock) {
			// Logs the size the stack will have after this push.
			Log.v(TAG, "PUSH(" + (sViewStack.size() + 1) + "): " + uri);
			sViewStack.push(uri);
		}
	}

	static HSPUiUri pop() {
		synchronized (lock) {
			if (sViewStack.isEmpty()) {
				Log.v(TAG, "POP() : empty stack");
				return null;
			} else {
				HSPUiUri uri = sViewStack.pop();
				Log.v(TAG, "POP(" + sViewStack.size() + "): " + uri);
				return uri;
			}
		}
	}

	static HSPUiUri getCurrentView() {
		synchronized (lock) {
			Log.v(TAG, "getCurrentUri(" + sViewStack.size() + ")");
			if (sViewStack.size() == 0) {
				return null;
			}
			Log.v(TAG, "getCurrent(" + sViewStack.size() + "): " + sViewStack.peek());
			return sViewStack.peek();
		}
	}

	static HSPUiUri getPreviousView() {
		synchronized (lock) {
			if (sViewStack.size() <= 1) {
				return null;
			}

			// Second entry from the top; with three entries this reads index 1.
			return sViewStack.get(sViewStack.size() - 2);
		}
	}

	static boolean isEmpty() {
		synchronized (lock) {
			return sViewStack.isEmpty();
		}
	}

	static boolean isFirstView() {
		synchronized (lock) {
			// True only when exactly one entry remains.
			return sViewStack.size() == 1;
		}
	}

	static void clearHistory() {
		synchronized (lock) {
			Log.v(TAG, "clearHistory: " + sViewStack.size());
			sViewStack.clear();
		}
	}
}
