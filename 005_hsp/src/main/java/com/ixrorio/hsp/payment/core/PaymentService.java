/*
 * Keeps the payment layer's shared state in static fields and a lazily created singleton that
 * wraps the StoreAction for the configured store. initialize stores the store ID, gambling flag
 * and confirm-popup flag in CacheManager. It also registers web client handlers, checks the
 * manifest once per process and adds an after-login listener. isInitialized turns true only inside
 * that listener. HSPPayment checks isInitialized() before calling getInstance(), and the
 * constructor needs the store ID that initialize put in CacheManager. purchase and redeem queue
 * command objects on HSPThreadPoolManager, while closePaymentService and unregisterPaymentService
 * clear both the singleton and the flag.
 */
package com.ixrorio.hsp.payment.core;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.HSPPayment;
import com.ixrorio.hsp.payment.core.command.PurchaseCommand;
import com.ixrorio.hsp.payment.core.command.RedeemCommand;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.manager.RestoreTransactionManager;
import com.ixrorio.hsp.payment.core.util.PaymentAndroidManifestValidator;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.toaststore.ToastStorePurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.ui.view.payment.handler.CheckIdPwdHandler;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.webclient.HSPWebClientHandlerManager;
import com.ixrorio.hsp.webclient.hsp.CloseAllViewHandler;
import com.nhnent.toaststore.sdk.common.util.ToastStoreCommonUtil;

import java.util.List;

public class PaymentService
{
	private static final String TAG = "PaymentService";
	private static PaymentService instance = null;
	/**
	 * Picked by StoreActionFactory in the constructor; it is null when the store ID matches no
	 * known store, and then closePaymentService resets nothing.
	 */
	private final StoreAction mStoreAction;

	/**
	 * Set true only by the after-login listener and set false by closePaymentService and
	 * unregisterPaymentService.
	 */
	private static boolean isInitialized = false;
	/**
	 * Limits the manifest check to one successful pass, even if initialize runs again.
	 */
	private static boolean isCheckedXml = false;
	private static String storeId = null;
	
	public static void initialize(final Context context) throws Exception {
		Log.d(TAG, "Payment initialize started.");
		
		storeId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
		
		// Only a missing setting falls back to GOOGLE_CHECKOUT; an empty string is not null and is
		// stored as it is.
		if (storeId == null) {
			Log.w(TAG, "Payment initializing fail because the store ID is empty. Default Store set(GG)");
			storeId = StoreId.GOOGLE_CHECKOUT.getValue();
		}
		
		CacheManager.setStoreId(storeId);

		String isGambling = HSPCore.getInstance().getConfiguration()
				.getConfigurationItem("HSP_PAYMENT_GAMBLING");

		// Gambling is on only for "true" in any letter case; a missing or different value turns it
		// off.
		if (isGambling != null
				&& isGambling.equalsIgnoreCase("true")) {
			CacheManager.setGambling(true);
		} else {
			CacheManager.setGambling(false);
		}
		
		String useConfirmPopup = HSPCore.getInstance().getConfiguration()
				.getConfigurationItem("HSP_PAYMENT_USE_CONFIRM_POPUP");

		// The default is the reverse of the gambling flag: the popup stays on unless the value is
		// "false" in any letter case.
		if (useConfirmPopup != null
				&& useConfirmPopup.equalsIgnoreCase("false")) {
			CacheManager.setUseConfirmPopup(false);
		} else {
			CacheManager.setUseConfirmPopup(true);
		}

		// Setting NSP CSP close event receiver
		HSPWebClientHandlerManager.setWebClientHandler("nspcsp", "billClose", new CloseAllViewHandler());
		HSPWebClientHandlerManager.setWebClientHandler("nspcsp", "billCancel", new CloseAllViewHandler());
		// ID/패스워드 확인 완료 처리를 위한 핸들러 등록.
		HSPWebClientHandlerManager.setWebClientHandler("HSPLSP", "ProcessCompletionCheckIDPPwd", new CheckIdPwdHandler());
		if (!isCheckedXml) {
			Log.d(TAG, "PaymentAndroidManifestValidator Check");
			// Throwing here skips creating the store instance and registering the listener, so
			// isInitialized stays false.
			if(!PaymentAndroidManifestValidator.check(context, CacheManager.getStoreId())) {
				Log.e(TAG, "Fail to check PaymentAndroidManifestValidator.\nPlease check the AndroidManifest.xml file again.");
				throw new Exception("Fail to check PaymentAndroidManifestValidator.");
			}
			isCheckedXml = true;
		}
		
		// 상점별 결제 인스턴스를 미리 생성
		if (StoreId.GOOGLE_CHECKOUT.getValue().equals(storeId)) {
			GooglePlayPurchase.getInstance();
			Log.d(TAG, "Payment GooglePlay initailized!!!");
		} else if (StoreId.T_STORE.getValue().equals(CacheManager.getStoreId())) {
			TStorePurchase.getInstance();
			Log.d(TAG, "Payment TStore initailized!!!");
		} else if (StoreId.TOAST_STORE.getValue().equals(storeId)) {
			ToastStorePurchase.getInstance();
			Log.d(TAG, "Payment ToastStore initailized!!!");
		}

		HSPCore.getInstance().addAfterLoginListener(new HSPCore.HSPAfterLoginListener() {
			@Override
			public void onAfterLogin() {
				Log.d(TAG, "Payment restoreTransaction started.");
				RestoreTransactionManager.restoreTransaction(context);
				Log.d(TAG, "Payment restoreTransaction ended.");
								
				// The Toast Store SDK is started only while isInitialized is still false, so a
				// later run of the listener after setup does not start it again.
				if (StoreId.TOAST_STORE.getValue().equals(storeId)) {
					if (isInitialized == false) {
						UiThreadUtil.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Log.d(TAG, "ToastStoreCommonUtil.isToastStoreInstalled " +
										"memberNo=" + HSPCore.getInstance().getMemberNo());
								
								ToastStoreCommonUtil.initialize(
										HSPCore.getInstance().getGameActivity(), 
										HSPCore.getInstance().getMemberNo(), 
										HSPCore.getInstance().getGameNo());
							}
						});
					}
				}
				
				// Set for every store, after restoreTransaction has returned.
				isInitialized = true;
			}
		});
		
		Log.d(TAG, "Payment initialize ended.");
	}
	
	public boolean purchase(Activity activity, String productId,  HSPPayment.PurchaseCB cb) {
		// Receiver member number 0 is what the single-receiver purchase passes on.
		return this.purchase(activity, productId, 0, cb);
	}
	
	public boolean purchase(Activity activity, String productId, long receiverMemberNo, HSPPayment.PurchaseCB cb) {
		Log.i(TAG, "Start purchase for present. productId : " + productId);
		// A true result means only that the command was queued; the purchase result arrives later
		// through cb. False is returned only if building or submitting the command throws.
		try {
			Runnable command = new PurchaseCommand(activity, productId, receiverMemberNo, cb);
			HSPThreadPoolManager.execute(command);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean redeem(Activity activity, List<String> promoProductIds, HSPPayment.HSPRedeemCB cb) {
		// This line sits outside the try block, so a null promoProductIds throws to the caller
		// instead of returning false.
		Log.d(TAG, "Start redeem. promoProductIds : " + promoProductIds.toString());
		try {
			Runnable command = new RedeemCommand(activity, promoProductIds, cb);
			HSPThreadPoolManager.execute(command);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Returns true in every case; when mStoreAction is null, the flag and the singleton are left
	 * unchanged.
	 */
	public boolean closePaymentService() {
		if (this.mStoreAction != null) {
			isInitialized = false;
			mStoreAction.closePaymentService();
			instance = null;
		}

		return true;
	}

	private PaymentService() {
		String storeId = CacheManager.getStoreId();

		// Guards against getInstance being called before initialize has stored a store ID in
		// CacheManager.
		if (storeId == null || storeId.length() == 0) {
			throw new RuntimeException("Payment Initializer has not been called. Please check the HSP Core Initializer");
		}

		CacheManager.setStoreId(storeId);

		Log.d(TAG, "Store ID set : " + storeId);

		// May return null; see StoreActionFactory.
		mStoreAction = StoreActionFactory.getStoreAction(storeId);
	}


	public static PaymentService getInstance() {
		// Creates a new instance on the first call, and again after closePaymentService or
		// unregisterPaymentService has cleared it.
		if (PaymentService.instance == null) {
			PaymentService.instance = new PaymentService();
		}
		return PaymentService.instance;
	}
	
	/**
	 * Unlike closePaymentService, this does not call the store action's closePaymentService; it
	 * only releases the TStore and Google Play singletons.
	 */
	public static void unregisterPaymentService() {
		PaymentService.instance = null;
		TStorePurchase.releaseInstance();
		GooglePlayPurchase.releaseInstance();
		isInitialized = false;
	}
	public StoreAction getStoreAction() {
		return this.mStoreAction;
	}

	public static boolean isInitialized() {
		return isInitialized;
	}
}
