/*
 * Names the keys of the promotion parameter maps and message fields in the CGP module, so readers
 * and writers of the same map agree on each string. The command classes read MEMBER_NO, GAME_NO,
 * PROMOTION_ID, the two BI keys and the two custom-data keys from a request's parameter map. The
 * BI keys are also reused as keys in the outgoing report's own param map.
 */
package com.ixrorio.hsp.cgp.constant;

/**
 * 
 * CGP 내에 메시지 파라미터 명에 따른 상수값들 정의 클래스
 * 프로모션 데이터 Map 값들에 대한 키 값으로 사용
 */
public class ParamKey
{
	public final static String CGP		= "cgp";
	
	public final static String AUTH_TICKET	= "ticket";
		
	public final static String CGP_SERVER_URL	= "serverUrl";
	
	public final static String CGP_WAS_URL	= "was";
	
	public final static String COMPLETE_PAGE_URL	= "completePageUrl";
	
	public final static String PROMOTION_PAGE_URL	= "promotionPageUrl";
	
	/**
	 * The promotion-start and custom-data commands parse this entry with Integer.valueOf, so it
	 * must hold an int string.
	 */
	public final static String GAME_NO				= "gameNo";
	
	public final static String GAME_ID				= "gameId";
	
	public final static String GAME_VERSION			= "gameVersion";
	
	/**
	 * Read from the request map and written back under the same key in the BI report, so one
	 * constant names the field on both sides.
	 */
	public final static String BI_OPTION_TYPE		= "optionType";
	
	public final static String BI_ALREADY_INSTALLED_TYPE		= "alreadyInstalled";
	
	public final static String PROMOTION_STATUS		= "promotionStatus";
	
	/**
	 * Each command parses this entry with Long.valueOf; a missing or non-numeric value fails the
	 * request before sending.
	 */
	public final static String MEMBER_NO			= "memberNo";
	
	public final static String COUNTRY_CODE			= "countryCode";
	
	public final static String LANGUAGE_CODE		= "languageCode";
	
	public final static String DEVICE_ID			= "deviceId";
	
	public final static String DEVICE_INFO			= "deviceInfo";
	
	public final static String REWARD_GAME_NO		= "rewardGameNo";
	
	public final static String AD_HOST_GAME_NO			= "adhostGameNo";
		
	public final static String WEB_URL				= "webUrl";
	
	public final static String BUTTON_URL			= "buttonUrl";
	
	public final static String BANNER_LANDSCAPE_URL	= "bannerLandUrl";
	
	public final static String BANNER_PORTRAIT_URL	= "bannerPortUrl";
	
	public final static String REWARD_CHECK			= "rewardCheck";
	
	public final static String PROMOTION_CHECK		= "promoCheck";
	
	public final static String PROMO_INFO			= "promoInfo";
	
	public final static String REWARD_INFO			= "rewardInfo";
	
	public final static String REWARD_INFO_BY_INSTALL = "rewardInfoByInstall";
		
	public final static String ANDROID_STORE_URL	= "gameAndroidstoreUrl";
	
	public final static String TYPE_CODE			= "typeCode";
	
	public final static String SCREEN_ORIENTATION	= "screenOrientation";
	
	public final static String HSP_SCREEN_ORIENTATION	= "_orientation";
	
	public final static String PACKAGE_NAME			= "packageName";
	
	public final static String REWARD_CODE			= "rewardCode";
	
	public final static String REWARD_VALUE			= "rewardValue";
	
	public final static String BUBBLE_TEXT			= "bubbleText";
	
	public final static Object BUBBLE_COMPLETE_TEXT	= "bubbleCompleteText";
	
	public final static String ID					= "id";
	
	/**
	 * Distinct from PROMO_ID below; the commands look up this "promotionId" key, not "promoId".
	 */
	public final static String PROMOTION_ID			= "promotionId";
	
	public final static Object AD_HOST_GAME_VERSION	= "adhostGameVersion";
	
	public final static String PROMO_ID				= "promoId";
	
	public final static String RESULT				= "result";
	
	public final static String REWARD_BEFORE_PROMOTION				= "rewardBeforePromotion";
	
	public final static String HSPLP_PROTOCOL		= "HSPLP://";
	
	public final static String CLOSE_WINDOW			= "closeWindow";
	
	public final static String LAUNCH_STORE			= "launchStore";

	public final static String LAUNCH_APP			= "launchApp";

	public final static String LAUNCH_PROMOTION		= "launchPromotion";
		
	public final static String SEND_TITLE 			= "sendTitle";
	
	public final static String ACTIVITY  		= "activity";
	
	public final static String CGP_TITLE        = "_title";
	
	public final static String KEY        		= "key";

	public final static String EVENT_TYPE		= "eventType";

	/**
	 * Distinct from PROMOTION_PAGE_URL above, which maps to a different string.
	 */
	public final static String PROMO_PAGE_URL	= "promoPageUrl";
	
	public final static String  NAME		= "name";
	
	public final static String INSTALLED_CHECK  = "installedCheck";
	
	public final static String  PROMO_GAME_NO	= "promoGameNo";
	
	/**
	 * Sent to the server as the raw string, while CUSTOM_VALUE below must parse as a long.
	 */
	public final static String		CUSTOM_KEY					= "customKey";

	public final static String		CUSTOM_VALUE					= "customValue";

}
