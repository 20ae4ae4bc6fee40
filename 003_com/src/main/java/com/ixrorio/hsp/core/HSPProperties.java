package com.ixrorio.hsp.core;

/**
 * {@code HSPProperties}는 Platform 사양에 대한 프로퍼티 정보를 제공한다.
 *
 */
public final class HSPProperties {
	/** OS 타입 */
	public static final int OS_TYPE = 2;
	/** 플랫폼 명칭 */
	public static final String OS_NAME = "ANDROID";
}
