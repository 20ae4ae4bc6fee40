/*
 * Keeps a static list of listeners to tell when a view closes; anyone may register, but only this
 * package can fire the event.
 */
package com.ixrorio.hsp.ui;

import java.util.ArrayList;
import java.util.List;

public final class ViewEventManager {
	/**
	 * Duplicates are allowed; remove drops only the first matching entry.
	 */
	private static final List<CloseViewEventListener> sCloseViewEventList = new ArrayList<CloseViewEventListener>();

	public static interface CloseViewEventListener {
		void onCloseView(HSPUiUri closeViewUri);
	}
	
	public static void addCloseViewEventListener(CloseViewEventListener event) {
		synchronized (sCloseViewEventList) {
			sCloseViewEventList.add(event);
		}
	}

	public static void removeCloseViewEventListener(CloseViewEventListener event) {
		synchronized (sCloseViewEventList) {
			sCloseViewEventList.remove(event);
		}
	}

	static void notifyCloseViewEvent(HSPUiUri closeViewUri) {
		synchronized (sCloseViewEventList) {
			// Iterates over an array copy, so a listener may add or remove listeners in its
			// callback without breaking the loop.
			CloseViewEventListener[] Listeners = new CloseViewEventListener[sCloseViewEventList.size()];
			for (CloseViewEventListener listener : sCloseViewEventList.toArray(Listeners)) {
				listener.onCloseView(closeViewUri);
			}
		}
	}
}
