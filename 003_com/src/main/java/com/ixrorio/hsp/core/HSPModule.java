package com.ixrorio.hsp.core;

/**
 * HSPModule
 */
public final class HSPModule {
	/** HSPCore 모듈 */
	public static final String CORE = "HSPCore";
	public static final String CORE_IXRORIO = "HSPCore_Ixrorio";
	public static final String CORE_LINEGAME = "HSPCore_Linegame";
	public static final String CORE_KAKAOGAME = "HSPCore_Kakaogame";
	/** Global View 모듈 */
	public static final String VIEW_GLOBAL = "HSPView_Global";
	/** JP View 모듈 */
	public static final String VIEW_JP = "HSPView_JP";
	/** 결제 모듈 */
	public static final String PAYMENT = "HSPPayment";
	/** 프로모션 모듈 */
	public static final String PROMOTION = "HSPPromotion";
	/** 아이템 지급(상품) 모듈 */
	public static final String ITEM_DELIVERY = "HSPItemDelivery";
	/** 코인 모듈 */
	public static final String COIN = "HSPCoin";
	/** SNS 모듈 */
	public static final String SNS = "HSPSns";

	/**
	 * 모듈이 제공되는지 확인
	 * @param module 모듈명
	 * @return 지정된 모듈 제공여부 (TRUE - 제공)
	 */
	public static boolean isExistModule(String module) {
		// Names are compared ignoring case. A null or unknown name returns false.
		if (CORE.equalsIgnoreCase(module)) {
			return checkModuleClass("com.ixrorio.hsp.HSPCore");
		} else if (CORE_IXRORIO.equalsIgnoreCase(module)) {
            return checkModuleClass("com.ixrorio.hsp.auth.login.ixrorio.IxrorioLoginService");
        } else if (CORE_LINEGAME.equalsIgnoreCase(module)) {
            return checkModuleClass("com.ixrorio.hsp.line.HSPLine");
        } else if (CORE_KAKAOGAME.equalsIgnoreCase(module)) {
            return checkModuleClass("com.ixrorio.hsp.kakao.HSPKakao");
        } else if (VIEW_GLOBAL.equalsIgnoreCase(module)) {
            return checkModuleClass("com.ixrorio.hsp.ui.view.GlobalViewInitializer");
        } else if (VIEW_JP.equalsIgnoreCase(module)) {
            return checkModuleClass("com.ixrorio.hsp.ui.view.jp.JpViewInitializer");
        } else if (PAYMENT.equalsIgnoreCase(module)) {
            return checkModuleClass("com.ixrorio.hsp.payment.HSPPayment");
        } else if (PROMOTION.equalsIgnoreCase(module)) {
			// Promotion availability is decided by the HSPCGP class, not by the promotion service
			// class.
			return checkModuleClass("com.ixrorio.hsp.cgp.HSPCGP");
		} else if (ITEM_DELIVERY.equalsIgnoreCase(module)) {
			return checkModuleClass("com.ixrorio.hsp.itemdelivery.HSPItemDelivery");
		} else if (COIN.equalsIgnoreCase(module)) {
			return checkModuleClass("com.ixrorio.hsp.coin.HSPCoin");
		} else if (SNS.equalsIgnoreCase(module)) {
			return checkModuleClass("com.ixrorio.hsp.HSPSns");
		}

		return false;
	}

	/**
	 * 지정된 모듈이 제공하는 버전 반환
	 * @param module 모듈명
	 * @return 버전
	 */
	public static String getModuleVersion(String module) {
		// This returns null for a module that was not listed in the version XML.
		return HSPVersion.getVersion(module);
	}

	/**
	 * 지정된 클래스가 있는지 확인
	 * @param className 클래스명
	 * @return TRUE - 존재하면, FALSE - 미존재하면
	 */
	private static boolean checkModuleClass(String className) {
		// A module counts as present when its class can be loaded. Any Exception yields false.
		// Loading the class runs its static initializers.
		try {
			Class.forName(className);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

}
