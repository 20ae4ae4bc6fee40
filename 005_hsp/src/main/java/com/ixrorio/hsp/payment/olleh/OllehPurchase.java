/*
 * Starts a store purchase through StoreAction from a lazily created singleton. purchase returns
 * false only for a null activity. Otherwise it posts a UI-thread task that shows a progress dialog
 * and submits OllehPrepareCommand to the thread pool, then returns true at once, before any
 * preparation runs. A failure to submit that command is reported through the purchase callback at
 * the prepare stage.
 */
package com.ixrorio.hsp.payment.olleh;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.olleh.command.OllehPrepareCommand;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * KT 상품을 구매하는 요청 시작한다. 구매를 요청합니다.
 */
public class OllehPurchase implements StoreAction {
	/**
	 * Created by getInstance and cleared by releaseInstance, after which the next getInstance
	 * builds a new one.
	 */
	private static OllehPurchase instance = null;

	@Override
	public boolean purchase(final Activity activity) {
		if (activity == null) {
			return false;
		}

		// UI 쓰레드에서 프로그래스 다이얼로그를 띄우고 준비 요청을 시작한다
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The header is read inside the posted task, so it is the one current when the UI
				// thread runs it, not when purchase was called.
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));
				try {
					Runnable task = new OllehPrepareCommand(activity);
					HSPThreadPoolManager.execute(task);
				} catch (Exception e) {
					ClientStatusData statusData = new ClientStatusData(paymentHeader);
					statusData.setHeader(paymentHeader);
					statusData.setDetailMessage("Fail to start Olleh View.");
					PaymentUtil.runPurchaseCallback(statusData, paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION,
							528387, statusData.getDetailMessage(), ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
				}
			}
		});

		return true;
	}

	private OllehPurchase() {
	}

	public synchronized static OllehPurchase getInstance() {
		if (instance == null) {
			instance = new OllehPurchase();
		}
		return instance;
	}

	public static void releaseInstance() {
		instance = null;
	}

	@Override
	public boolean closePaymentService() {
		// Nothing is released here, and the call always reports success.
		return true;
	}
}
