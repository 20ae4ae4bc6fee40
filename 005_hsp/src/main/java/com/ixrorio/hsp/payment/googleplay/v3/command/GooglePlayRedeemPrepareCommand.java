/*
 * Prepares a Google Play promo (redeem) purchase and hands it to GooglePlayRedeemAddItemCommand.
 * run queries owned purchases from the IabHelper and picks the first whose SKU is in the promo id
 * list, writing that SKU into the current payment header. It then sends a prepare request tagged
 * with {"purchaseType":"redeem"}. On code 0 with a nonzero txId, it records CL200 success, builds
 * the developer payload map from the updated header and queues the add-item command on
 * HSPThreadPoolManager. Each failure ends in a purchase callback, and any exception becomes a
 * LIBRARY_EXCEPTION at CL200.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.payment.googleplay.v3.service.Inventory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlayRedeemPrepareCommand implements Runnable {

	private final String TAG = "GooglePlayRedeemPrepareCommand";
	private final Activity mActivity;
	private final List<String> mPromoProductIds;
	public GooglePlayRedeemPrepareCommand(Activity activity, List<String> promoProductIds) {
		mActivity = activity;
		mPromoProductIds = promoProductIds;
	}

	@Override
	public void run() {

		final PaymentHeader header = PaymentStateManager.getCurrentPaymentHeader();
		ClientStatusData statusData = new ClientStatusData(header);

		try {
			// Called synchronously before any server request; an exception from the query goes to
			// the outer catch.
			Inventory inventory = GooglePlayPurchase.getInstance().getIabHelper().queryInventory(false, null, null);
			List<Purchase> purchaseList = inventory.getAllPurchases();
			Log.d(TAG, "purchaseList : " + purchaseList.toString());
			Purchase purchase = null;
			// Purchases are checked in list order against every promo id. With purchases [A, B]
			// and promo ids [B], A is checked first, B then matches, and the header's product id
			// becomes B.
			if(purchaseList.size() > 0) {
				for (int i = 0; i < purchaseList.size(); i++) {
					
					purchase = purchaseList.get(i);
					Log.d(TAG, "Purchase : " + purchase.toString());
					boolean isPromoPurchase = false;
					// Ids are compared with equals, so they must match the SKU exactly, including
					// case.
					for(String productId: this.mPromoProductIds) {
						if(productId.equals(purchase.getSku())) {
							isPromoPurchase = true;
							header.setProductId(purchase.getSku());
							Log.d(TAG, "paymentHeader.setProductId : " + purchase.getSku());
							break;
						}
					}
					// keep the purchase that matches the header's product id
					if(isPromoPurchase) break;
				}
			}
			else {
				// An empty inventory is reported at CL100 with no user-facing text. The stored
				// client status for the header's txId and status is deleted, but only when a
				// context is available.
				Log.d(TAG, "Google promo purchase is Null.");
				statusData.setDetailMessage ("Google promo purchase is Null");
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL100_START_PURCHASE, ClientStatusCode.NO_RESPONSE, 
						528389, statusData.getDetailMessage(), 
						null, null);
				Context context = ResourceUtil.getContext();
				if(context != null) PaymentDBManager.deleteClientStatus(context, header.getTxId(), header.getStatus());
				return ;
			}

			// Capacity 1 fits the single entry; this map becomes the JSON add-info string sent
			// with the prepare request.
			Map<String, Object> marketGateAddInfoMap = new HashMap<String, Object>(1);
	        marketGateAddInfoMap.put("purchaseType", "redeem");
			String marketGateAddInfo = PaymentUtil.makeJSONString(marketGateAddInfoMap);
			Log.d(TAG, "marketGateAddInfo : " + marketGateAddInfo);
			HSPPaymentResult result = ServerRequestManager.requestPrepare(header, marketGateAddInfo);

			// As in the normal prepare, this code is reported as NO_RESPONSE with 528384, but here
			// without user-facing text.
			if(result.getCode() == 528389) {
				statusData.setDetailMessage("Server has responded incorrectly");
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.NO_RESPONSE, 
						528384, statusData.getDetailMessage(), 
						null, null);
				return ;
			}
			if(result.getCode() == 0) {

				long txId = result.getTxId();
				if(txId == 0) {
					statusData.setDetailMessage ("prepareResponse txId is zero.");
					PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
							524289, statusData.getDetailMessage(), 
							ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
					return;
				}
				// Set before the payload map is built below, so the map comes from a header
				// holding both the txId and the matched product id.
				header.setTxId(txId);
				Log.d (TAG, "Prepare success txId:" + txId);

				statusData.setHeader(header);
				statusData.setDetailMessage("Prepare success");
				// Persisted before the add-item command is queued.
				PaymentUtil.updateClientStatus(this.mActivity.getApplicationContext(), statusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

				// addItem call
				try {
					Map<String, Object> redeemInfoMap = PaymentUtil.makeDeveloperPayloadMapForGoogle(header);
					Runnable command = new GooglePlayRedeemAddItemCommand(purchase, redeemInfoMap);
					// The command runs later on a pool thread, and this run returns without
					// waiting, so the grant's outcome comes from that command's own callbacks.
					HSPThreadPoolManager.execute(command);
										
				} catch (Exception e) {
					// Only failures while building the map or queuing the command reach here, and
					// they are reported at CL500 because prepare already succeeded.
					statusData.setDetailMessage ("Cannot start addItem");
					PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.LIBRARY_EXCEPTION, 
							528387, statusData.getDetailMessage(), 
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), e);
					return;
					}

			}
			else {

				// Agreement codes have no branch of their own here and land in this generic
				// failure path, with the server message as both detail and user-facing text.
				statusData.setDetailMessage(result.getMessage());
				PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.RESPONSE_FAIL, 
						result.getCode(), statusData.getDetailMessage(), 
						statusData.getDetailMessage(), null);					
				return ;
			}

		}catch (Exception e) {

			// Covers the inventory query, the prepare request and the status update.
			statusData.setDetailMessage("GooglePlayRedeemPrepareCommand exception");
			PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.LIBRARY_EXCEPTION, 
					528387, statusData.getDetailMessage(), 
					ResourceUtil.getString("hsp.payment.err.msg.exception"), e);
			return ;
		}
	}
}
