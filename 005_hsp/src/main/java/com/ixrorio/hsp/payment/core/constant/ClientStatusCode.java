package com.ixrorio.hsp.payment.core.constant;

/**
 * 클라이언트 상태의 결과 코드. 값은 PaymentHeader.code로 저장되고 서버 로그의 statusCode로 전송된다.
 */
public enum ClientStatusCode {
	SUCCESS(0),
	RESPONSE_FAIL(1),
	USER_CANCELED(2),
	DISAGREEMENT(3),
	LIBRARY_EXCEPTION(99),
	NO_RESPONSE(100),

	/**
	 * These numbers are stored and sent to the server, so changing one breaks stored headers and
	 * logs.
	 */
	UNKNOWN(900);


	private int value;

	public int getValue() {
		return value;
	}

	private ClientStatusCode(int value) {
		this.value = value;
	}
}
