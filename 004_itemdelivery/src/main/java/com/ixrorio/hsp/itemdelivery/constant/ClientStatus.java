/*
 * Enumerates the item delivery client statuses, each carrying a short string code that
 * getClientStatus maps back to its constant.
 */
package com.ixrorio.hsp.itemdelivery.constant;

public enum ClientStatus {

	/** 결제 트랜젝션 시작됨 */
	DL100_STARTED_ITEM_DELIVERY_TRANSACTION("DL100"),
	/** 아이템딜리버리 요청의 응답 받음  */
	DL200_RESPONDED_REQUEST_ITEM_DELIVERY("DL200"),
	/** 아이템딜리버리 리포트의 응답 받음 */
	DL300_RESPONDED_FINISH_ITEM_DELIVERY("DL300"),
	UNKNOWN("UNKNOWN");

	private String value;

	public String getValue() {
		return value;
	}

	private ClientStatus(String value) {
		this.value = value;
	}

	/**
	 * Scans the constants in order and returns the first code match; an unmatched code gives
	 * UNKNOWN, and a null argument throws NullPointerException because equals is called on it.
	 */
	public static ClientStatus getClientStatus(String value) {
		for (ClientStatus data : ClientStatus.values()) {
			if(value.equals(data.getValue())) {
				return data;
			}
		}
		return UNKNOWN;
	}
}
