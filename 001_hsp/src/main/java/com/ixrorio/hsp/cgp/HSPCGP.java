package com.ixrorio.hsp.cgp;

import android.app.Activity;
import android.content.Context;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.cgp.constant.CGPType;
import com.ixrorio.hsp.cgp.core.CGPService;
import com.ixrorio.hsp.cgp.model.PromotionInfo;
import com.ixrorio.hsp.cgp.model.PromotionItem;
import com.ixrorio.hsp.cgp.model.PromotionState;
import com.ixrorio.hsp.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 프로모션 API 클래스이다.
 * 
 * ex)
 * HSPCGP.checkPromotion(activity,
				new HSPCGP.CheckPromotionCB() {
					@Override 
					public void onCheckPromotion(HSPResult result, Object userData, PromotionState status) {
						
					}
				}
			);
 * </pre>
 */
public class HSPCGP {

	/**
	 * Logging tag shared by the static helpers below; the class has a private constructor and is
	 * used only through its static methods.
	 */
	static final String TAG = "HSPCGP";
	private HSPCGP() { }
	
	/**
	 * 프로모션 정보를 요청하고 프로모션 상태를 확인하기 위해 호출한다.
	 * 
	 * @param context Activity Application Context
	 * @param callback 콜백
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean checkPromotion(Context context, CheckPromotionCB callback) {
		return (CGPService.getInstance()).checkPromotion(context, callback);
	}
	
	/**
	 * 프로모션 정보를 요청하고 ShapeType 별 프로모션 상태를 확인하기 위해 호출한다.
	 * 
	 * @param context Activity Application Context
	 * @param callback 콜백
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean checkPromotion(Context context, CheckPromotionMapCB callback) {
		return (CGPService.getInstance()).checkPromotion(context, callback);
	}
	
	/**
	 * 커스텀 데이터를 전송한다.
	 * 
	 * @param customKey 커스텀 데이터 키
	 * @param customVal 커스텀 데이터 값
	 * @param callback 전송 결과 콜백
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean sendCustomData(String customKey, long customVal, HSPSendCustomDataCB callback) {
		return CGPService.getInstance().sendCustomData(customKey, customVal, callback);
	}
	
	/**
	 * checkprmotion 콜 후에 프로모션 정보를 구하기 위해 호출한다.
	 * @return {@link PromotionInfo} 객체
	 */
	public static PromotionInfo getPromotionInfo() {
		return (CGPService.getInstance()).getPromotionInfo();
	}
	
	/**
	 * checkpromotion 콜 후에 shapeType 에 따른 프로모션 정보를 구한다.
	 * @param shapeType NORMAL 노말프로모션, FREECHARGE 무료충전소 배너, ENDING 프로모션 배너
	 * @return {@link PromotionItem} class 의 객체를 가진다.
	 */
	public static List<PromotionItem> getPromotionInfo( CGPType.ShapeType shapeType ) {
		return (CGPService.getInstance()).getPromotionInfo(shapeType);
	}
	
	/**
	 * checkpromotion API를 호출한 후에 노말프로모션을 띄우기 위해 실행한다.<br>
	 * 내부적으로 getPromotionInfo(ShapeType.NORMAL).get(0)를 호출한다.
	 * 
	 * @param activity checkPromotion 에서 사용한 activity
	 * @return 프로모션이 없거나 실패하면 false 성공하면 true
	 */
	public static boolean launchPromotion(Activity activity) {
		// Only the first NORMAL item is launched; callers who need another one must pick it from
		// getPromotionInfo(ShapeType) and call launchPromotion(Activity, PromotionItem).
		List<PromotionItem> result = getPromotionInfo(CGPType.ShapeType.NORMAL);
		// A null list and an empty list are treated alike: the call logs an error and returns
		// false without touching the service.
		if ( result != null && result.size() > 0 ) {
			return launchPromotion(activity, result.get(0));
		}
		Log.e(TAG, "there is no promotion.");
		return false;
	}
	
	/**
	 * checkpromotion API를 호출한 후에 프로모션을 띄우기 위해 실행한다.<br>
	 * {@link #getPromotionInfo(CGPType.ShapeType)} 로 리턴된 List 에서 선택하여 인자를 넘긴다.
	 * @param activity checkpromotion 에서 사용한 activity
	 * @param promo 띄우고자 하는 {@link PromotionItem} 객체
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean launchPromotion(Activity activity, PromotionItem promo) {
		return CGPService.getInstance().launchPromotion(activity, promo);
	}
	
	/**
	 * 무료 충전소 목록을 웹으로 띄운다.
	 * @param activity checkpromotion 에서 사용한 activity
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean launchPromotionListInWeb(Activity activity) {
		// Although the name says promotion list, this delegates to the free-charge launcher in the
		// service.
		return CGPService.getInstance().launchFreeCharge(activity);
	}
	
	/**
	 * 참여와 보상이 나뉘어져 있는 형태의 프로모션이 있을때, <br>
	 * NORMAL 프로모션 중 첫 번째 보상 프로모션의 보상단계를 완료시킨다.
	 * 
	 * @param context checkpromotion 에서 사용한 activity
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean completePromotion(Context context) {
		// Reads the map cached by the last checkPromotion. Before that call the map may not be
		// set, and promotionMap.get would then throw on a null map.
		Map<CGPType.ShapeType, List<PromotionItem>> promotionMap = CGPService.getInstance().getPromotionMap();
		List<PromotionItem> resultList = promotionMap.get(CGPType.ShapeType.NORMAL);
		if( resultList == null || resultList.size() == 0 ) {
			Log.d(TAG, "there is no reward");
			return false;
		}
		
		// Completes only the first REWARD item in list order. Later REWARD items are left
		// untouched and need the two-argument overload.
		for (int i = 0; i < resultList.size(); i++) {
			PromotionItem promoInfo = resultList.get(i);
			// getPromotionType is compared against the numeric value of the enum, so the item
			// carries the raw type code, not the enum constant.
			if(promoInfo.getPromotionType() == CGPType.PromotionType.REWARD.getValue()){
				return completePromotion(context, promoInfo);
			}
		}
		
		Log.d(TAG, "there is no reward");
		return false;
	}
	
	/**
	 * 참여와 보상이 나뉘어져 있는 형태에서 보상단계를 완료시키기 위해 호출한다.<br>
	 * checkPromotion 콜후에 완료시키고자 하는 {@link PromotionItem} 객체를 인자로 넣어준다. <br>
	 * 
	 * @param context checkpromotion 에서 사용한 activity
	 * @param promoInfo checkpromotion 콜한 후에 받은 {@link PromotionItem} 객체
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean completePromotion(Context context, PromotionItem promoInfo) {
		return CGPService.getInstance().completePromotion(context, promoInfo);
	}
	
	/**
	 * 설치시와 실행시에 참여와 보상이 구분되어진 프로모션을 보상하기 위해 호출한다.<br>
	 * NORMAL 프로모션 중 첫 번째 설치 보상 프로모션을 완료시킨다.
	 * 
	 * @param context checkpromotion 에서 사용한 activity
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean completeInstallPromotion(Context context) {
		// Same lookup as completePromotion, but it matches REWARD_INSTALL instead of REWARD, so
		// the two methods never complete the same item.
		Map<CGPType.ShapeType, List<PromotionItem>> promotionMap = CGPService.getInstance().getPromotionMap();
		List<PromotionItem> resultList = promotionMap.get(CGPType.ShapeType.NORMAL);
		if( resultList == null || resultList.size() == 0 ) {
			Log.d(TAG, "there is no install reward");
			return false;
		}
		
		for (int i = 0; i < resultList.size(); i++) {
			PromotionItem promoInfo = resultList.get(i);
			// Only the first install-reward item is completed; any other REWARD_INSTALL entries
			// stay pending.
			if(promoInfo.getPromotionType() == CGPType.PromotionType.REWARD_INSTALL.getValue()){
				return completeInstallPromotion(context,promoInfo);
			}
		}
		
		Log.d(TAG, "there is no install reward");
		return false;
	}
	
	/**
	 * 설치시와 실행시에 참여와 보상이 구분되어진 프로모션을 보상하기 위해 호출한다.<br>
	 * checkpromotion API 콜 한 후에 받은 {@link PromotionItem} 객체를 인자로 넣어준다.
	 * 
	 * @param context checkpromotion 에서 사용한 activity
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean completeInstallPromotion(Context context, PromotionItem promoInfo) {
		return CGPService.getInstance().completeInstallPromotion(context, promoInfo);
	}
	
	/**
	 * 
	 * delete promotion record in server
	 * 
	 * @return 실패하면 false 성공하면 true
	 */
	public static boolean deletePromotion(Context context) {
		// No promotion id is taken here. The command it leads to sends promotionId 0, so the
		// request is not tied to one promotion.
		return CGPService.getInstance().deletePromotion(context);
	}
	
	/**
	 * checkPromotion 콜 후 CallBack Object <br>
	 *
	 */
	public interface CheckPromotionCB {
		
		/**
		 * checkPromotion 콜 후 CallBack
		 * 
		 * @param result 콜백을 호출해준 데이터가 문제가 생기거나 에러가 있을 경우 {@link HSPResult#isFailure()} =true
		 * @param userData checkPromotion 에 넘긴 context 객체가 그대로 전달된다.
		 * @param status {@link PromotionState} 상태값에 따라 적당한 처리를 해야한다.
		 */
		public void onCheckPromotion(HSPResult result, Object userData, PromotionState status);
	}
	
	/**
	 * checkPromotion 콜 후 CallBack Map Object <br>
	 *
	 */
	public interface CheckPromotionMapCB {
		
		/**
		 * checkPromotion 콜 후 CallBack
		 * 
		 * @param result 콜백을 호출해준 데이터가 문제가 생기거나 에러가 있을 경우 {@link HSPResult#isFailure()} =true
		 * @param userData checkPromotion 에 넘긴 context 객체가 그대로 전달된다.
		 * @param status -> ShapeType 별 {@link PromotionState} 상태값에 따라 적당한 처리를 해야한다.
		 */
		public void onCheckPromotion(HSPResult result, Object userData, HashMap<CGPType.ShapeType, PromotionState> status);
	}
	
	/**
	 * sendCustomData 콜 후 CallBack <br>
	 * 
	 * @see #sendCustomData(String, long, HSPSendCustomDataCB)
	 *
	 */
	public interface HSPSendCustomDataCB {
		/**
		 * customData의 성공/실패 여부를 받는다.
		 * @param result 성공/실패 여부
		 */
		public void onSendCustomData(HSPResult result);
	}
}
