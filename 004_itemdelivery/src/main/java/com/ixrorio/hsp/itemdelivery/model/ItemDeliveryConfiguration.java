/*
 * Mutable holder for the BI log server URL. The no-argument constructor leaves the field as an
 * empty string, while the one-argument constructor stores whatever it is given, including null.
 */
package com.ixrorio.hsp.itemdelivery.model;

/**
 * 설정정보 모델
 */
public class ItemDeliveryConfiguration {
	/**
	 * 서버 url
	 */
	private String biLogServerUrl = "";

	/**
	 * 서버 url 반환
	 */
	public String getBiLogServerUrl() {
		return biLogServerUrl;
	}

	/**
	 * 서버 url 설정
	 */
	public void setBiLogServerUrl(final String biLogServerUrl) {
		this.biLogServerUrl = biLogServerUrl;
	}

	/**
	 * 생성자
	 */
	public ItemDeliveryConfiguration() {
	}

	/**
	 * 생성자
	 */
	public ItemDeliveryConfiguration(final String biLogServerUrl) {
		this.biLogServerUrl = biLogServerUrl;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("ItemDeliveryConfiguration [biLogServerUrl=")
				.append(biLogServerUrl).append("]");
		return builder.toString();
	}

}
