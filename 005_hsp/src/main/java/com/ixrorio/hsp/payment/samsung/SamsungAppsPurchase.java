/*
 * Starts a Samsung Apps in-app purchase: it shows a progress dialog on the UI thread and hands a
 * prepare command to the shared thread pool, and the rest of the flow continues in that command
 * and in the Plasma listener. A process-wide singleton holds one Plasma object and one listener,
 * each created lazily on first request and then reused, so later requests get the objects built
 * from the first call's arguments. A static counter hands out increasing transaction ids for
 * Plasma purchase requests.
 */
package com.ixrorio.hsp.payment.samsung;

import android.app.Activity;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.StoreAction;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.samsung.command.SamsungAppsPrepareCommand;
import com.ixrorio.hsp.payment.samsung.command.SamsungPlasmaListener;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.samsungapps.plasma.Plasma;

public class SamsungAppsPurchase implements StoreAction {
	private static SamsungAppsPurchase instance = null;

	private Plasma plasma;
	private SamsungPlasmaListener listener;

	private static int samsungTransactionId = 1;//삼성 트랜잭션 ID

	@Override
	public boolean purchase(final Activity activity) {
		// A null activity returns false before anything is scheduled; otherwise true is returned
		// at once, before the prepare step has run, and the real outcome arrives later through the
		// purchase callback.
		if (activity == null) {
			return false;
		}

		// The dialog must be shown from the UI thread, so the dialog and the hand-off to the pool
		// both run inside this posted Runnable.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
				
				// 로딩 처리
				PaymentUtil.showProgressDialog(activity, ResourceUtil.getString("hsp.payment.msg.processing"));	
				try {
					// 상품 구매전 사전요청을 실행
					Runnable command = new SamsungAppsPrepareCommand(activity);
					HSPThreadPoolManager.execute(command);
				} catch (Exception e) {
					PaymentUtil.runPurchaseCallback(paymentHeader,paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, 
							ClientStatusCode.LIBRARY_EXCEPTION, 528387, 
							"Fail to start SamsungAppsPrepareCommand", 
							ResourceUtil.getString("hsp.payment.err.msg.exception"), 
							null, e);
				}
			}
		});
		return true;
	}
	@Override
	public boolean closePaymentService() {
		return true;
	}
	private SamsungAppsPurchase() {
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static SamsungAppsPurchase getInstance() {
		if (instance == null) {
			instance = new SamsungAppsPurchase();
		}
		return instance;
	}
	
	/**
	 * The next getInstance call then builds a fresh object with no Plasma or listener, so both are
	 * created again on next use.
	 */
	public static void releaseInstance() {
		instance = null;
	}
	
	/**
	 * itemGroupId and activity matter only on the call that creates the object; later calls return
	 * the cached Plasma whatever they pass.
	 */
	public Plasma getPlasma(String itemGroupId, Activity activity) {
		if (plasma == null) {
			plasma = new Plasma(itemGroupId, activity);
		}
		return plasma;
	}
	public SamsungPlasmaListener getListener(Activity activity){
		if(listener == null){
			listener = new SamsungPlasmaListener(activity);
		}
		return listener;
	}
	/**
	 * Post-increment returns the current value and then advances it: the first call returns 1, the
	 * next 2, and so on for the life of the process.
	 */
	public static int getSamsungTransactionId(){
		return samsungTransactionId++;
	}

}
