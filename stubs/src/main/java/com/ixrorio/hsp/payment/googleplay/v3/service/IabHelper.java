/*
 * Stand-in for the client of Google Play's In-App Billing service, which cannot run here (no Play
 * store on the host). It answers like a device with Play billing whose player does not pay: setup
 * succeeds; an inventory query lists the purchases the player owns and the details of the products
 * a run has given with addProduct (unknown ids are left out); a purchase flow ends as cancelled by
 * the user (-1005), unless a test's own payNextPurchase() made the next purchase paid: then it gives
 * a Purchase of that product with the developer payload passed, owned until consumeAsync.
 */
package com.ixrorio.hsp.payment.googleplay.v3.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixrorio.hsp.payment.googleplay.v3.model.IabException;
import com.ixrorio.hsp.payment.googleplay.v3.model.IabResult;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.SkuDetails;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IabHelper {

	private static final int IABHELPER_USER_CANCELLED = -1005;
	private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static final Map<String, SkuDetails> products = new ConcurrentHashMap<String, SkuDetails>();
	private static final Map<String, Purchase> owned = new ConcurrentHashMap<String, Purchase>();
	private static volatile boolean payNext;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context) {
	}

	/** A product of the game's store listing. */
	public static void addProduct(String id, String title, String price) throws Exception {
		products.put(id, new SkuDetails(new JSONObject().put("productId", id)
				.put("title", title).put("price", price).toString()));
	}

	/** Only a test calls this: the player pays the next purchase. */
	public static void payNextPurchase() {
		payNext = true;
	}

	private static IabResult ok() {
		return new IabResult(0, "OK");
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		if (listener != null) {
			listener.onIabSetupFinished(ok());
		}
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus) throws IabException {
		Inventory inv = new Inventory();
		for (Purchase p : owned.values()) {
			inv.addPurchase(p);
		}
		if (querySkuDetails) {
			List<String> skus = new ArrayList<String>(owned.keySet());
			if (moreItemSkus != null) {
				skus.addAll(moreItemSkus);
			}
			for (String sku : skus) {
				if (products.containsKey(sku)) {
					inv.addSkuDetails(products.get(sku));
				}
			}
		}
		return inv;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(true, null, listener);
	}

	/**
	 * Calls the listener at once on the caller's thread. The sample helper queries on a worker
	 * thread and posts the result back.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		try {
			listener.onQueryInventoryFinished(ok(), queryInventory(querySkuDetails, moreSkus, null));
		} catch (IabException e) {
			listener.onQueryInventoryFinished(e.getResult(), null);
		}
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (!payNext) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
			return;
		}
		payNext = false;
		Purchase purchase;
		try {
			purchase = new Purchase(new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis()).put("developerPayload", extraData).toString(), "");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		owned.put(sku, purchase);
		listener.onIabPurchaseFinished(ok(), purchase);
	}

	/**
	 * Always false, since purchases end inside launchPurchaseFlow. The real helper ends them here
	 * from the Play activity's result.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, owned.remove(purchase.getSku()) != null ? ok()
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned."));
	}

	public void finishPurchase() {
	}

	public void dispose() {
	}
}
