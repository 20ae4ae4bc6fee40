package com.ixrorio.hsp.core;

/**
 * HSP(Hanggame Service Platform)에서 수신되는 응답 데이터를 처리하기 위한 인터페이스
 *
 */
public interface HSPUiResHandler extends HSPResHandler {
}
