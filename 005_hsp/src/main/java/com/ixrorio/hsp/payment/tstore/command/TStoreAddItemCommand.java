/*
 * Reports a finished TStore purchase to the payment server so the item is granted, then ends the
 * purchase flow on the client. run reads the current PaymentHeader from PaymentStateManager and
 * builds a JSON receipt from the store receipt and an MD5 digest of the member number and
 * transaction id. It sends that receipt, with store add-info, through
 * ServerRequestManager.requestAddItem. When the server returns code 0, it sends a TStore plugin
 * command and reports once the plugin answers; every other outcome reports straight away through
 * PaymentUtil.runPurchaseCallback. Each branch that reports also closes the TStore IAP view.
 */
package com.ixrorio.hsp.payment.tstore.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.manager.ServerRequestManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.TStoreIAPView;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.SecurityUtil;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * run needs PaymentStateManager to hold a non-null current header, since the header is read before
 * the try block and nothing would catch a failure there.
 */
public class TStoreAddItemCommand implements Runnable  {
	private final String TAG = "TStoreAddItemTask";
	private String mAppId	= null;
	private String mReceipt = null;
	private String mTxid	= null;
	
	@Override
	public void run() {
		final PaymentHeader paymentHeader = PaymentStateManager.getCurrentPaymentHeader();
		final ClientStatusData data = new ClientStatusData(paymentHeader);
		final long txId = paymentHeader.getTxId();
		final long memberNo = paymentHeader.getMemberNo();
		String receiptInfo = "";
		String storeAddInfo = "";
		
		try {
			{
				// The member number, a fixed salt and the tx id are joined as text before hashing;
				// for example member 7 and txId 42 hash "7", then the salt, then "42".
				String md5Key = SecurityUtil.makeMD5(memberNo + "RECEIPT_SALT_PLACEHOLDER" + txId);
				Map<String, Object> params = new HashMap<String, Object>();
				// The raw store receipt goes under the key signature and the digest goes under
				// receipt.
				params.put("signature", mReceipt);
				params.put("receipt",   md5Key);
				receiptInfo = PaymentUtil.makeJSONString(params);
				Log.d(TAG, "Encrypted Data : " + receiptInfo);
			}
			
			// The first add-info uses "0" as its last argument, while the failure branches rebuild
			// it from the header's reserved value, which TStorePrepareCommand sets to the
			// product's validity.
			storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, "0"); 
			
			Log.d(TAG, "storeAddInfo : " + storeAddInfo);
			// Both values are stored on the status data before the request, so the reports below
			// carry them.
			data.setReceipt(receiptInfo);
			data.setData(storeAddInfo);
			
			final HSPPaymentResult result = ServerRequestManager.requestAddItem(paymentHeader, storeAddInfo, receiptInfo);
			    
			String status = result.getPaymentStatus();
			final int code = result.getCode();
			final String message = result.getMessage();
			
			Log.d(TAG, "status : " + status);
			Log.d(TAG, "code : " + code);
			Log.d(TAG, "message : " + message);

			// Code 528389 counts as no usable server reply and is reported as NO_RESPONSE with
			// code 528384 and the network timeout text, not as an ordinary failure.
			if (code == 528389) {
				Log.d(TAG, "requestAddItem responseMap : null");
				storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, paymentHeader.getReserved());
				data.setData(storeAddInfo);
				data.setDetailMessage("Server has responded incorrectly");
				
				PaymentUtil.runPurchaseCallback(data,
							paymentHeader.getProductId(),
							ClientStatus.CL500_ADD_ITEM,
							ClientStatusCode.NO_RESPONSE,
							528384,
							data.getDetailMessage(),
							ResourceUtil.getString("hsp.payment.err.msg.network.timeout"),
							null);
				TStoreIAPView.closeTStoreIAPView();
				return;
			}
			
			// Success is not reported yet, because the plugin command must answer first; the
			// report and the closing of the view happen in the plugin callback, after run has
			// returned.
			if (code == 0) {
				Log.d(TAG, "storegateway AddItem success");
				
				final String request = TStorePurchase.getInstance().getCommand(paymentHeader.getProductId(), mAppId, "subtract_points", "change_product_properties");
				Log.d(TAG, "request : " + request);
				TStorePurchase.getInstance().getPlugin().sendCommandRequest(request, new IapPlugin.RequestCallback() {
					
					@Override
					public void onResponse(IapResponse iapData) {
						Log.d(TAG, "onResponse() : " + iapData.getContentToString());
						
						// The success report reuses the server's code and message captured before
						// the plugin request, and the plugin's reply is only logged.
						data.setDetailMessage(message);
						
						PaymentUtil.runPurchaseCallback(data,
								paymentHeader.getProductId(),
								ClientStatus.CL500_ADD_ITEM,
								ClientStatusCode.SUCCESS,
								code,
								message,
								null,
								null);
						TStoreIAPView.closeTStoreIAPView();
					}
					
					@Override
					public void onError(String reqid, String errcode, String errmsg) {
						// If the plugin fails after the server has accepted the item, the result
						// is still RESPONSE_FAIL with the server's code, so the caller sees a
						// failure.
						String storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, paymentHeader.getReserved());
						data.setData(storeAddInfo);
						Log.d(TAG, "onError() identifier:" + reqid + " code:" + errcode + " msg:" + errmsg);
						data.setDetailMessage("TStore change_product_properties fail. identifier:" + reqid + " code:" + errcode + " msg:" + errmsg );
						PaymentUtil.runPurchaseCallback(data,
								paymentHeader.getProductId(),
								ClientStatus.CL500_ADD_ITEM,
								ClientStatusCode.RESPONSE_FAIL,
								code,
								errmsg,
								ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
								null);
						TStoreIAPView.closeTStoreIAPView();
					}
				});
			} else {			
				Log.d(TAG, "storegateway AddItem fail");
				storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, paymentHeader.getReserved()); 
				data.setData(storeAddInfo);
				data.setDetailMessage("AddItem fail. status : " + status + "code : " + code + "message : " + message);
				PaymentUtil.runPurchaseCallback(data,
						paymentHeader.getProductId(),
						ClientStatus.CL500_ADD_ITEM,
						ClientStatusCode.RESPONSE_FAIL,
						code,
						data.getDetailMessage(),
						ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
						null);
				
				TStoreIAPView.closeTStoreIAPView();
			}
		} catch (Exception e) {
			// Exceptions from hashing, add-info, the server request or sending the plugin command
			// land here as LIBRARY_EXCEPTION with code 528387, but exceptions inside the later
			// plugin callbacks do not.
			data.setDetailMessage("TStoreAddItemTask exception");
			storeAddInfo = TStorePurchase.getInstance().getStoreAddInfo(mTxid, mAppId, paymentHeader.getReserved());
			data.setData(storeAddInfo);
			PaymentUtil.runPurchaseCallback(data,
					paymentHeader.getProductId(),
					ClientStatus.CL500_ADD_ITEM,
					ClientStatusCode.LIBRARY_EXCEPTION,
					528387,
					data.getDetailMessage(),
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"),
					e);
			
			TStoreIAPView.closeTStoreIAPView();
		}
	}
	
	/**
	 * appId and txid feed the store add-info and the plugin command, and receipt is put into the
	 * JSON sent to the server.
	 */
	public TStoreAddItemCommand(String appId, String receipt, String txid) {
		this.mAppId = appId ;
		this.mReceipt = receipt;
		this.mTxid = txid;
	}
}
