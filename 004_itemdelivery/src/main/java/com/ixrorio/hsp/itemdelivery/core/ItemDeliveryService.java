/*
 * Entry point for item delivery requests and completion reports. initialize registers an
 * after-login listener and then sets a static flag, and both request methods refuse to run until
 * that flag is set. Each accepted call wraps its arguments in a command object and hands it to the
 * shared HSP thread pool, so the boolean result only tells whether the command was queued, not
 * whether the delivery itself succeeded.
 */
package com.ixrorio.hsp.itemdelivery.core;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.itemdelivery.HSPItemDelivery;
import com.ixrorio.hsp.itemdelivery.command.FinishItemDeliveryCommand;
import com.ixrorio.hsp.itemdelivery.command.RequestItemDeliveryCommand;
import com.ixrorio.hsp.util.Log;

import java.util.List;

public class ItemDeliveryService {
	private static final String TAG = "ItemDeliveryService";
	private static ItemDeliveryService instance = null;
	/**
	 * Static, so initialize sets it whether or not getInstance has been called, and every instance
	 * sees the same value.
	 */
	private static boolean isInitialized = false;

	/**
	 * initialize
	 */
	public static void initialize(final Context context) {
		Log.d(TAG, "ItemDeliveryService initialize started.");

		// The registered listener only logs, so logging in changes no state in this service.
		HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {

			@Override
			public void onAfterLogin() {
				Log.d(TAG, "ItemDeliveryService onAfterLogin called.");

			}
		});

		Log.d(TAG, "ItemDeliveryService initialize ended.");
		// Set only after the listener is registered, so an exception from addAfterLoginListener
		// leaves the service uninitialized.
		isInitialized = true;
	}

	/**
	 * 딜리버리 요청
	 */
	public boolean requestItemDelivery(final HSPItemDelivery.RequestItemDeliveryCallback callback) {
		Log.d(TAG, "requestItemDelivery called.");

		if (isInitialized != true) {
			Log.e(TAG, "ItemDeliveryService has not initialized yet.");
			return false;
		}

		try {
			// The callback is passed to the command, which runs later on a pool thread.
			Runnable command = new RequestItemDeliveryCommand(callback);
			HSPThreadPoolManager.execute(command);
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	/**
	 * 딜리버리 완료보고
	 */
	public boolean finishItemDelivery(long transactionId, List<Long> itemSeqList) {
		Log.d(TAG, "finishItemDelivery called.");

		if (isInitialized != true) {
			Log.e(TAG, "ItemDeliveryService has not initialized yet.");
			return false;
		}

		try {
			Runnable command = new FinishItemDeliveryCommand(transactionId, itemSeqList);
			HSPThreadPoolManager.execute(command);
			return true;
		}

		catch (Exception e) {
			return false;
		}
	}

	private ItemDeliveryService() {
	}

	public static ItemDeliveryService getInstance() {
		// Creates the single instance on the first call and returns that same object afterwards.
		if (instance == null) {
			instance = new ItemDeliveryService();
		}
		return instance;
	}
}
