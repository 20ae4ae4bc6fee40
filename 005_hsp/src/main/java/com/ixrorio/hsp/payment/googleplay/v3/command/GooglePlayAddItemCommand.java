/*
 * Grants the item for a completed Google Play purchase and reports the outcome. run gets the
 * payment header from the purchase and asks GooglePlayPurchase to add the item, then sends a CL500
 * callback whose status follows the result code. If the header cannot be parsed, the failure is
 * reported against the stored current header instead. On success it also posts a marketing log to
 * the game activity's UI thread. That log is saved only after the marketing SDK confirms a
 * campaign user, and its result goes to the shared savePurchaseCallback.
 */
package com.ixrorio.hsp.payment.googleplay.v3.command;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayView;
import com.ixrorio.hsp.payment.googleplay.v3.model.Purchase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.nhnent.marketing.sdk.ApiCallback;
import com.nhnent.marketing.sdk.ApiResult;
import com.nhnent.marketing.sdk.MarketingSDK;

import java.util.ArrayList;
import java.util.Currency;

public class GooglePlayAddItemCommand implements Runnable {

	private final String TAG = "GooglePlayAddItemCommand";
	private final Purchase mPurchase;

	public GooglePlayAddItemCommand(Purchase purchase) {
		mPurchase = purchase;
	}

	@Override
	public void run() {
		
		// Read before parsing so that a failed parse can still be reported against the header the
		// flow started with.
		PaymentHeader prepareHeader = PaymentStateManager.getCurrentPaymentHeader();
		PaymentHeader header = GooglePlayPurchase.getInstance().getPaymentHeader(mPurchase);
		
		// The early return on this path means the purchase view is not closed here.
		if(header == null) {
			ClientStatusData statusData = new ClientStatusData(prepareHeader);
			statusData.setDetailMessage("AddItem fail. PaymentHeader parsing is failed.");
			PaymentUtil.runPurchaseCallback(statusData, prepareHeader.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, 
				528386, statusData.getDetailMessage(), 
				ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
			return;
		}
				
		ClientStatusData statusData = new ClientStatusData(header);
		statusData.setData(GooglePlayPurchase.getInstance().getRedeemData());
		// Redeem data and receipt are attached before the grant so that both callbacks below carry
		// them.
		statusData.setReceipt(GooglePlayPurchase.getInstance().getReceipt(mPurchase));
						
		final HSPPaymentResult result = GooglePlayPurchase.getInstance().googlePlayAddItem(mPurchase, header);		
		final String status = result.getPaymentStatus();
		final int code = result.getCode();
		final String message = result.getMessage();
		
		Log.d(TAG, "status : " + status);
		Log.d(TAG, "code : " + code);
		Log.d(TAG, "message : " + message);

		// Only code 0 counts as a granted item. Any other value takes the failure branch, whatever
		// the status string says.
		if(code == 0) {

			statusData.setDetailMessage(message);
			// Success passes no user-facing text, while failure supplies the localized
			// give-item-fail message.
			PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.SUCCESS, 
					code, message, null, null);

			try
			{
				// If there is no game activity, an exception is thrown here and only logged, so
				// the callback already sent and the view close below are unaffected.
				HSPCore.getInstance().getGameActivity().runOnUiThread(new Runnable()
				{			
					@Override
					public void run()
					{
						sendMarketingLog(mPurchase, result);
					}
				});
			}
			catch (Exception e)
			{
				Log.e(TAG, "marketing SDK log send error", e);
			}
		}
		else {

			statusData.setDetailMessage ("AddItem fail. status : " + status + ", code : " + code + ", message : " + message);
			PaymentUtil.runPurchaseCallback(statusData, header.getProductId(), ClientStatus.CL500_ADD_ITEM, ClientStatusCode.RESPONSE_FAIL, 
					code, statusData.getDetailMessage(), 
					ResourceUtil.getString("hsp.payment.err.msg.give.item.fail"), null);
		}


		// Runs after either grant outcome, while the marketing log may still be pending on the UI
		// thread.
		GooglePlayView.closeGooglePlayView();
	}
	
	/**
	 * Both SDK calls are asynchronous, so nothing here reports back to run or changes the purchase
	 * result.
	 */
	private void sendMarketingLog(final Purchase purchase, final HSPPaymentResult result)
	{
		
		ArrayList<String> productIds = new ArrayList<String>();
		productIds.add(result.getProductId());
		
		// Every value sent in the log is read inside this callback, once campaign membership is
		// known.
		MarketingSDK.getInstance().chcekCampaignUser(ResourceUtil.getContext(), new ApiCallback()
		{

			@Override
			public void onApiResult(ApiResult apiResult)
			{
				Log.d(TAG, "MarketingSDK : checkCampaignUser : onApiResult " + apiResult);
				
				if(apiResult.isCampaignUser())
				{
					String userKey = String.valueOf(HSPCore.getInstance().getMemberNo());
					String productId = result.getProductId();
					String productName = result.getProductId();
					
					// Any parse failure, such as a missing price, a non-string value or text like
					// "abc", leaves price at 0. So "1200" logs 1200.0 and "abc" logs 0.0 rather
					// than stopping the log.
					double price = 0;
					try
					{
						price = Double.parseDouble((String)result.getJsonInfos("price"));
					}
					catch (Exception e)
					{
						price = 0;
					}
					// A missing or invalid ISO 4217 code makes Currency.getInstance
					// throw, so the log is skipped in that case.
					Currency currency;
					try
					{
						currency = Currency.getInstance((String)result.getJsonInfos("currency"));
					}
					catch (Exception e)
					{
						Log.e(TAG, "MarketingSDK error : invalid currency", e);
						return;
					}
					// The order id and purchase time come from the Google Play purchase, not from
					// the server result.
					String orderNo = purchase.getOrderId();
					long purchaseTime = purchase.getPurchaseTime();
					
					Log.d(TAG, "@@@ userKey : " + userKey);
					Log.d(TAG, "@@@ productId : " + productId);
					Log.d(TAG, "@@@ productName : " + productName);
					Log.d(TAG, "@@@ price : " + price);
					Log.d(TAG, "@@@ currency : " + currency);
					Log.d(TAG, "@@@ orderNo : " + orderNo);
					Log.d(TAG, "@@@ purchaseTime : " + purchaseTime);

					// The save result goes to savePurchaseCallback, which only logs it.
					MarketingSDK.getInstance().savePurchaseLog(ResourceUtil.getContext(), savePurchaseCallback, 
							userKey, productId, productName, price, currency, orderNo, purchaseTime);	
				}
				else
				{
					Log.e(TAG, "MarketingSDK error : not CampaignUser");
				}
			}

		});
	}

	/**
	 * Created with the command and shared by its sendMarketingLog calls. It writes only debug
	 * logs, with the SDK code and message when the save fails.
	 */
	private ApiCallback savePurchaseCallback = new ApiCallback()
	{
		@Override
		public void onApiResult(ApiResult result)
		{
			// 200 means the sales information was sent successfully
			if (result.getCode() == 200)
			{
				Log.d(TAG, "매출 정보가 정상적으로 전송되었습니다.");
			}
			else
			{
				Log.d(TAG, "매출 정보 전송중 오류가 발생하였습니다. [" + result.getCode() + "] " + result.getMessage());
			}
		}
	};

}
