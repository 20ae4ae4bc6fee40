package com.ixrorio.hsp.payment.core.constant;

/**
 * 스토어 ID. 값은 HSPConfiguration.xml의 HSP_PAYMENT_STORE_ID와 결제 서버의 storeId이다.
 * ("TS"는 T_STORE의 이전 값으로 CacheManager가 T_STORE 값으로 바꾼다.)
 */
public enum StoreId {
	GOOGLE_CHECKOUT("GG"),
	T_STORE("TT"),
	NAVER_APPS("NA"),
	OLLEH_MARKET("OM"),
	TOAST_STORE("TO"),
	GREE("GR"),
	MYCARD("MC"),
	TEST_STORE("TE"),
	CHU_KONG("CK"),
	QIHOO("QH"),
	JIUHAO("JH"),
	SAMSUNG_APPS("SA"),
	/**
	 * Values must stay as the configuration and the server spell them. There is no lookup by value
	 * here, and "TS" has no constant of its own.
	 */
	OZ_STORE("OZ");

	private String value;

	public String getValue() {
		return value;
	}

	private StoreId(String value) {
		this.value = value;
	}
}
