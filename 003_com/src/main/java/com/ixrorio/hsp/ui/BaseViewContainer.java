/*
 * Base for UI screens that tracks a lifecycle state and a root View, guarding both with the lock
 * obtained from HSPUiLauncher. Every container shares that lock, so state reads and view updates
 * across all screens are serialized. Subclasses override the empty lifecycle hooks, and once the
 * state reaches REQUEST_CLOSE or CLOSED, setView ignores new views.
 */
package com.ixrorio.hsp.ui;

import android.os.Bundle;
import android.view.View;

abstract class BaseViewContainer {
	/**
	 * CREATED, RESUMED and PAUSED count as running; REQUEST_CLOSE and CLOSED count as closed;
	 * NOT_INIT and INIT count as neither.
	 */
	public enum ViewState {
		NOT_INIT, INIT, CREATED, RESUMED, PAUSED, REQUEST_CLOSE, CLOSED
	}
	
	protected View mView;
	protected ViewState mState;
	/**
	 * Shared by all containers, so holding it blocks state access on every screen.
	 */
	protected final Object lock;
	
	protected BaseViewContainer() {
		// 락객체 초기화(공통의 락 객체 사용)
		this.lock = HSPUiLauncher.getLock();

		mState = ViewState.NOT_INIT;
	}
	
	protected void onCreate() {}
	
	protected void onResume() {}
	
	protected void onPause() {}

	protected void onClose() {}
	
	protected void onRotate(int orientation) {}

	protected void onSaveInstanceState(Bundle outState) {	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {	}
	
	protected final void setState(ViewState state) {
		synchronized (lock) {
			this.mState = state;
		}
	}
	
	protected final ViewState getState() {
		synchronized (lock) {
			return mState;
		}
	}

	protected void setView(View view) {
		synchronized (lock) {
			// 이미 닫기가 요청된 화면이라면 처리하지 않는다.
			if (this.isClosed()) {
				return;
			}

			this.mView = view;
		}
	}

	/* package */ final View getView() {
		synchronized (lock) {
			return mView;
		}
	}
	
	protected final boolean isClosed() {
		synchronized (lock) {
			return mState == ViewState.REQUEST_CLOSE || mState == ViewState.CLOSED;
		}
	}
	
	protected final boolean isRunning() {
		synchronized (lock) {
			return mState == ViewState.CREATED || mState == ViewState.RESUMED || mState == ViewState.PAUSED;
		}
	}
}
