package com.ixrorio.hsp.payment;

import android.app.Activity;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.payment.core.constant.StoreId;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.googleplay.v3.GooglePlayPurchase;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductInfo;
import com.ixrorio.hsp.xdr.hsp13.response.ItemInfo;
import com.ixrorio.hsp.xdr.hsp13.response.ProductInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * HSP 결제\n
 * 결제 초기화, 구매 상품 정보, 구매 수행 기능을 수행하는 클래스 입니다.
 * 
 */
public class HSPPayment {
	private static final String TAG = "HSPPayment";

	/**
	 * Constructor.
	 */
	private HSPPayment() {
	}

	/**
	 * 구매를 요청 합니다. 결제 서비스가 초기화되지 않았으면 false를 반환합니다.
	 * @param activity 게임 Activity
	 * @param productId 구매 상품 ID
	 * @param cb 구매 수행 완료 콜백(CB)
	 * @return 구매 수행 요청 여부
	 */
	public static boolean purchase(Activity activity, String productId, PurchaseCB cb) {
		// Purchases are refused until PaymentService.initialize has run and the after-login
		// listener has set the initialized flag; before that the caller gets false and the
		// callback is never invoked.
		if (PaymentService.isInitialized()) {
			return PaymentService.getInstance().purchase(activity, productId, cb);
		}
		return false;
	}
	
	/**
	 * 지정된 회원 번호로 상품을 전송합니다.
	 * 
	 * @param activity 게임 Activity
	 * @param productId 구매 상품 ID
	 * @param receiverMemberNo 상품을 전달받을 회원 번호
	 * @param cb 구매 수행 완료 콜백(CB)
	 * @return 구매 수행 요청 여부
	 */
	public static boolean purchase(Activity activity, String productId, long receiverMemberNo, PurchaseCB cb) {
		if (PaymentService.isInitialized()) {
			// Same gate as the single-argument purchase; the receiver member number is passed
			// through unchanged to the purchase command.
			return PaymentService.getInstance().purchase(activity, productId, receiverMemberNo, cb);
		}
		return false;
	}

	/**
	 * 결제 서비스를 종료합니다.
	 * 
	 * @return 결제 서비스 종료 요청 여부
	 */
	public static boolean closePaymentService() {
		if (PaymentService.isInitialized()) {
			// When the service was never initialized, nothing is closed and false is returned,
			// although PaymentService.closePaymentService itself always returns true.
			return PaymentService.getInstance().closePaymentService();
		}
		return false;
	}

	/**
	 * 구매할 수 있는 상품 정보들을 요청합니다.
	 * @param cb 구매 가능한 상품 정보들을 받을 콜백(CB)
	 */
	public static void requestProductInfos(final ProductInfosCB cb) {
		// The handler is a UI response handler, so every callback path below runs on the UI
		// thread; cb may be null, in which case the response is parsed and dropped.
		HSPResHandler resHandler = new HSPUiResHandler() {

			
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				if (result.isSuccess()) {
					// 성공
					AnsPaymentProductInfo ansMsg = new AnsPaymentProductInfo();
					// A transport-level success still carries its own status in the message
					// header; only status 0 counts as a usable product list.
					MashupMessageUtil.load(ansMsg, resData);
					if (ansMsg.header.status == 0) {
						List<HSPPaymentProductInfo> productInfoList = new ArrayList<HSPPaymentProductInfo>();
						for (Object object : ansMsg.productInfoResult.productInfoList) {
							ProductInfo productInfo = (ProductInfo)object;
							HSPPaymentProductInfo hspPaymentProductInfo = new HSPPaymentProductInfo();
							hspPaymentProductInfo.mProductID = productInfo.productId;
							hspPaymentProductInfo.mProductName = productInfo.productName;
							hspPaymentProductInfo.mProductDescription = productInfo.productDescription;
							hspPaymentProductInfo.mPoductInformation = productInfo.productInformation;
							hspPaymentProductInfo.mCurrency = productInfo.currency;
							hspPaymentProductInfo.mPrice = productInfo.price;
							// validStartDate and validEndDate are taken as epoch milliseconds by
							// the Date constructor, so a value of 0 becomes the epoch start, not
							// "unset".
							hspPaymentProductInfo.mValidStartDate = new Date(productInfo.validStartDate);
							hspPaymentProductInfo.mValidEndDate = new Date(productInfo.validEndDate);
							hspPaymentProductInfo.mItemInfos = new ArrayList<HSPPaymentItemInfo>();
							
							for (Object itemObj : productInfo.itemInfoList) {
								ItemInfo itemInfo = (ItemInfo)itemObj;
								HSPPaymentItemInfo hspItemInfo = new HSPPaymentItemInfo();
								hspItemInfo.mItemID = itemInfo.itemId;
								hspItemInfo.mItemName = itemInfo.itemName;
								// Any item type other than a case-insensitive "COIN", including
								// null, is treated as an ITEM.
								if ("COIN".equalsIgnoreCase(itemInfo.itemType)) {
									hspItemInfo.mItemProvideType = HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_COIN;
								} else {
									hspItemInfo.mItemProvideType = HSPPaymentItemInfo.HSPItemProvideType.HSP_ITEMPROVIDETYPE_ITEM;
								}
								// Any everlasting type other than a case-insensitive "Single",
								// including null, is treated as FOREVER use.
								if ("Single".equalsIgnoreCase(itemInfo.itemEverlastingType)) {
									hspItemInfo.mItemUseType = HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_ONCE;
								} else {
									hspItemInfo.mItemUseType = HSPPaymentItemInfo.HSPItemUseType.HSP_ITEMUSETYPE_FOREVER;
								}
								hspItemInfo.mItemDescription = itemInfo.itemDescription;
								hspItemInfo.mItemInfomation = itemInfo.itemInformation;
								hspItemInfo.mItemQuantity = itemInfo.itemQuantity;
								
								hspPaymentProductInfo.mItemInfos.add(hspItemInfo);
							}
							productInfoList.add(hspPaymentProductInfo);
						}
						
						// On success the list is always non-null, but may be empty when the server
						// returns no products.
						if (cb != null) {
							cb.onProductInfos(productInfoList, result);
						}
					} else {
						if (cb != null) {
							// A non-zero header status is mapped to a MASHUP-domain result, and
							// the list is passed as null rather than empty.
							cb.onProductInfos(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
						}
					}
				} else {
					// 실패
					if (cb != null) {
						// The transport failure result is forwarded as received, again with a null
						// list.
						cb.onProductInfos(null, result);
					}
				}
			} 
			
		};

		ReqPaymentProductInfo reqMsg = new ReqPaymentProductInfo();
		MashupMessageUtil.makeHeader(reqMsg.header);
		// The store ID comes from the cache filled by PaymentService.initialize, so this request
		// depends on that having run first.
		reqMsg.storeId = CacheManager.getStoreId();
		reqMsg.gameNo = HSPCore.getInstance().getGameNo();
		reqMsg.language = LocaleUtil.getLanguage();

		MashupMessageUtil.request(reqMsg, resHandler);
	}
	
	/**
	 * Google Play 상품 정보들을 요청합니다.<br>
	 * 결제 상점이 Google Play인 경우에만 요청합니다.
	 * @param productIds List<String> 형태의 상품 ID 들
	 * @param cb 상품 정보를 받을 콜백
	 */
	public static void requestGoogleIabProductInfos(List<String> productIds, GooglePlayPurchase.GoogleProductInfoCB cb) {
		// The check reads the raw configuration value, while the log line prints the cached store
		// ID; the two can differ, because initialization falls back to Google Play when the
		// configuration item is missing.
		if (!StoreId.GOOGLE_CHECKOUT.getValue().equals(
				HSPCore.getInstance().getConfiguration().getConfigurationItem(
						"HSP_PAYMENT_STORE_ID"))) {
			Log.e(TAG, "Unsupported service store ID : " + CacheManager.getStoreId());
			return;
	}

		// No callback is made when the store check fails, so cb receives nothing in that case.
		GooglePlayPurchase.getInstance().getSkuDetailsAsync(productIds, cb);
	}

	
    /**
     * 결제 초기화 API.
     * CHU_KONG 상점이 아니면 오류 로그를 남기고 종료합니다.
     * @param activity 게임 Activity
     */    
	public static void initialize(Activity activity) {
		// For CHU_KONG nothing further is done here; only the store check and its error log take
		// effect.
		if (!StoreId.CHU_KONG.getValue().equals(
				HSPCore.getInstance().getConfiguration().getConfigurationItem(
						"HSP_PAYMENT_STORE_ID"))) {
			Log.e(TAG, "Unsupported service store ID : " + CacheManager.getStoreId());
			return;
		}
	}
	
	/**
	 * 결제 종료 API.
	 * CHU_KONG 상점이 아니면 오류 로그를 남기고 종료합니다.
	 */
	public static void uninitialize() {
		if (!StoreId.CHU_KONG.getValue().equals(
				HSPCore.getInstance().getConfiguration().getConfigurationItem(
						"HSP_PAYMENT_STORE_ID"))) {
			Log.e(TAG, "Unsupported service store ID : " + CacheManager.getStoreId());
			return;
		}
	}

	/**
	 * 쿠폰 코드를 Redeem 하기 위해 사용되는 API
	 * CHU_KONG 상점이 아니면 UI 쓰레드에서 미지원 오류를 콜백으로 전달합니다.
	 * @param promoCode 쿠폰 코드
	 * @param cb Redeem 결과 콜백
	 */
	public static void redeem(final String promoCode, final HSPRedeemCB cb) {
		// For every store other than CHU_KONG, the error is delivered asynchronously on the UI
		// thread with code 4106 in the PAYMENTSERVICE domain; with CHU_KONG the method returns
		// without calling cb.
		if (!StoreId.CHU_KONG.getValue().equals(
				HSPCore.getInstance().getConfiguration().getConfigurationItem(
						"HSP_PAYMENT_STORE_ID"))) {
			if (cb != null) {
				UiThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String errorMessage = "Unsupported service store ID : " + CacheManager.getStoreId(); 
						Log.e(TAG, errorMessage);
						cb.onRedeem(HSPResult.getResult("PAYMENTSERVICE", 4106, errorMessage));
					}
				});
		}
		return;
	}
	}

	/**
	 * ProductId들을 전달하여 Google Play Redeem을 수행한다.
	 * @param activity 게임 Activity
	 * @param promoProductIds Redeem 할 상품 ID 들
	 * @param callback Redeem 결과 콜백
	 * @return Redeem 요청 여부
	 */
	public static boolean redeem(Activity activity, List<String> promoProductIds, HSPRedeemCB callback) {
		// This redeem is limited to Google Play; for any other store false is returned and no
		// callback is made.
		if (!StoreId.GOOGLE_CHECKOUT.getValue().equals(
				HSPCore.getInstance().getConfiguration().getConfigurationItem(
						"HSP_PAYMENT_STORE_ID"))) {
			Log.d(TAG, "redeem return false.");
			return false;
		}
		
		if (PaymentService.isInitialized()) {
			Log.d(TAG, "redeem(activity)");
			return PaymentService.getInstance().redeem(activity, promoProductIds, callback);
		}
		Log.d(TAG, "redeem return false");
		return false;
	}
	
	/**
	 * Google Play 쿠폰을 성공적으로 수령했는지 체크하기 위한 API
	 * Google Play 상점에서만 사용된다. 
	 * @return Redeem 브로드캐스트 수신 여부
	 */
	public static boolean isReceivedRedeemBroadcast() {
		// For non-Google stores this is logged as a warning rather than an error and reports
		// false.
		if (!StoreId.GOOGLE_CHECKOUT.getValue().equals(
				HSPCore.getInstance().getConfiguration().getConfigurationItem(
						"HSP_PAYMENT_STORE_ID"))) {
			Log.w(TAG, "Unsupported service store ID : " + CacheManager.getStoreId());
			return false;
		}
		return GooglePlayPurchase.getInstance().isReceivedRedeemBroadcast();
	}
	
	/**
	 * HSPPayment.purchase(...)에 사용되는 콜백
	 */
	static public interface PurchaseCB {
		/**
		 * @param result 결제 매니저가 전달한 작업 결과
		 * @param purchaseInfo 구매 정보
		 */
		void onPurchase(HSPResult result, Object purchaseInfo);
	}    
    
	/**
	 * HSPPayment.requestProductInfos(...)에 사용되는 콜백 
	 */
	static public interface ProductInfosCB {

		/**
		 * @param productInfoList 상품 정보
		 * @param result 상품 정보 획득 결과
		 */
		void onProductInfos(List<HSPPaymentProductInfo> productInfoList, HSPResult result);
	}

	/**
	 * Following interface shall be used to get the result of redeem.
	 */
	static public interface HSPRedeemCB {
		/**
		 * @param result HSP result for redeem
		 */
		void onRedeem(HSPResult result);
	}

}
