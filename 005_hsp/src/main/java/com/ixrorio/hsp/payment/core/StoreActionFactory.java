/*
 * Turns a store ID string into that store's singleton StoreAction by comparing it, ignoring letter
 * case, with each known StoreId value in turn, and the first match wins. An ID that matches no
 * store gives null. A null ID makes equalsIgnoreCase throw inside the try block, and any exception
 * from a getInstance call is caught the same way. In both cases the error is logged and null is
 * returned, so callers must be ready for a null StoreAction.
 */
package com.ixrorio.hsp.payment.core;

import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.gree.GreePurchase;
import com.ixrorio.hsp.payment.mycard.MycardPurchase;
import com.ixrorio.hsp.payment.naver.NaverPurchase;
import com.ixrorio.hsp.payment.olleh.OllehPurchase;
import com.ixrorio.hsp.payment.teststore.TestStorePurchase;
import com.ixrorio.hsp.payment.toaststore.ToastStorePurchase;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.util.Log;

public class StoreActionFactory {

	private static final String TAG = "StoreActionFactory";

	public static StoreAction getStoreAction(String storeId) {
		StoreAction storeAction = null;

		try {
			// The comparison ignores letter case, so "gg" and "GG" choose the same store, while
			// PaymentService.initialize compares with exact case.
			if (storeId.equalsIgnoreCase(StoreId.GOOGLE_CHECKOUT.getValue())) {
				storeAction = GooglePlayPurchase.getInstance();
			} else if (storeId.equalsIgnoreCase(StoreId.T_STORE.getValue())) {
				storeAction = TStorePurchase.getInstance();
			} else if (storeId.equalsIgnoreCase(StoreId.NAVER_APPS.getValue())) {
				storeAction = NaverPurchase.getInstance();
			} else if (storeId.equalsIgnoreCase(StoreId.OLLEH_MARKET.getValue())) {
				storeAction = OllehPurchase.getInstance();
			} else if (storeId.equalsIgnoreCase(StoreId.TOAST_STORE.getValue())) {
				storeAction = ToastStorePurchase.getInstance();
			} else if (storeId.equalsIgnoreCase(StoreId.GREE.getValue())) {
				storeAction = GreePurchase.getInstance();
			} else if (storeId.equalsIgnoreCase(StoreId.MYCARD.getValue())) {
				storeAction = MycardPurchase.getInstance();
			}else if (storeId.equalsIgnoreCase(StoreId.TEST_STORE.getValue())) {
				storeAction = TestStorePurchase.getInstance();
			} 
			
		} catch (Exception e) {
			Log.e(TAG, "Cannot get the Store Action class.", e);
		}

		// Still null here when no branch matched or when an exception was caught.
		return storeAction;
	}

}
