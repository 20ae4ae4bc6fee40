package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

/**
 * HSP(Hanggame Service Platform)에서 수신되는 응답 데이터를 처리하기 위한 인터페이스
 *
 */
public interface HSPHttpResHandler {
	/**
	 * 수신된 응답 데이터를 통해 처리할 핸들러
	 * @param requestTag	요청 시 최초 지정된 객체
	 * @param hspResult		전송 결과 {@link HSPResult}
	 * @param statusCode		전송에 대한 결과 값
	 * @param data		수신 데이터 {@link Object}
	 */
	public void onReceive(Object requestTag, HSPResult hspResult, int statusCode, Object data);
}
