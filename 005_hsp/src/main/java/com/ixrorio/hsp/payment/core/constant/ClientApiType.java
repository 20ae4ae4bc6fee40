package com.ixrorio.hsp.payment.core.constant;

/**
 * 결제 클라이언트 API 종류. 콜백 처리 방식을 결정한다.
 */
public enum ClientApiType {
	PURCHASE,
	REDEEM
}
