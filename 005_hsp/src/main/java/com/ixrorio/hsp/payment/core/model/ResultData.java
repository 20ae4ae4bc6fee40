package com.ixrorio.hsp.payment.core.model;

/**
 * Data part of a store gateway answer: the message, and for a prepare answer the app id and the
 * product's name and price.
 */
public class ResultData {
	private String message;
	private String appId;
	private String productName;
	private String productPrice;

	/**
	 * For answers other than prepare. appId, productName and productPrice stay null.
	 */
	public ResultData(String message) {
		super();
		this.message = message;
	}

	public ResultData(String message, String appId, String productName, String productPrice) {
		super();
		this.message = message;
		this.appId = appId;
		// The price is kept as the text received; it is not parsed.
		this.productName = productName;
		this.productPrice = productPrice;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ResultData [message=");
		builder.append(message);
		builder.append(", appId=");
		builder.append(appId);
		builder.append(", productName=");
		builder.append(productName);
		builder.append(", productPrice=");
		builder.append(productPrice);
		builder.append("]");
		return builder.toString();
	}
}
