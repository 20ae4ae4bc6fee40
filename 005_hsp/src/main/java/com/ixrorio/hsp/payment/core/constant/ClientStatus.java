package com.ixrorio.hsp.payment.core.constant;

/**
 * 결제 트랜잭션의 클라이언트 진행 상태. 값은 DB의 status 컬럼과 서버 로그의 paymentStatus로 전송된다.
 */
public enum ClientStatus {

	/** 구매 시작 */
	CL100_START_PURCHASE("CL100"),
	/** 결제 준비(prepare) 응답 받음 */
	CL200_PREPARE_PURCHASE("CL200"),
	/** 스토어에 결제 요청함 */
	CL300_REQUEST_PURCHASE("CL300"),
	/** 스토어 결제 완료 */
	CL400_PREPAY_PURCHASE("CL400"),
	/** 스토어 구매 완료 처리 */
	CL410_FINISH_PURCHASE("CL410"),
	/** 스토어 소비(consume) 완료 처리 */
	CL420_FINISH_CONSUME("CL420"),
	/** 아이템 지급(addItem) 응답 받음 */
	CL500_ADD_ITEM("CL500"),
	/** 재처리 대상 */
	RTRY_RETRY_TARGET("RTRY"),
	/**
	 * Also the fallback of getClientStatus for any value with no match.
	 */
	UNKNOWN("UNKNOWN");

	private String value;

	public String getValue() {
		return value;
	}

	private ClientStatus(String value) {
		this.value = value;
	}

	/**
	 * A null value throws NullPointerException. An unmatched string, including "cl100" in lower
	 * case, gives UNKNOWN.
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
