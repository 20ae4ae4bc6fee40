/*
 * Mutable result record for a payment: a numeric code, a status string, a transaction id, a
 * product id, a message, a return URL, a JSON text and a product list. The plain getter returns
 * the JSON text as stored. getJsonInfos(String) instead parses that text with SimpleJsonParser and
 * returns the value under one key.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.util.SimpleJsonParser;

import java.util.Collections;
import java.util.Map;
import java.util.Vector;

public class HSPPaymentResult {

	private int code;

	private String paymentStatus;

	private long txId;

	private String productId;

	private String message;

	private String jsonInfos;

	private String returnUrl;

	/**
	 * Public and raw-typed, starting as an empty Vector; setProductInfoList swaps in the caller's
	 * Vector reference.
	 */
	public Vector productInfoList = new Vector();

	public Vector getProductInfoList() {
		return productInfoList;
	}

	public void setProductInfoList(final Vector productInfoList) {
		this.productInfoList = productInfoList;
	}

	public int getCode() {
		return code;
	}

	public void setCode(final int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(final String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public long getTxId() {
		return txId;
	}

	public void setTxId(final long txId) {
		this.txId = txId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public String getJsonInfos() {
		return jsonInfos;
	}

	public void setJsonInfos(final String jsonInfos) {
		this.jsonInfos = jsonInfos;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(final String returnUrl) {
		this.returnUrl = returnUrl;
	}

	/**
	 * Parses jsonInfos again on every call, wraps the resulting map read-only and looks up key in
	 * it. It returns null when jsonInfos is null or the key maps to nothing, so reading several
	 * keys costs one full parse per key.
	 */
	public Object getJsonInfos(final String key) {
		if (jsonInfos != null) {
			final Map data = Collections.unmodifiableMap(SimpleJsonParser.json2Map(jsonInfos));

			return data.get(key);
		}

		return null;
	}

	public HSPPaymentResult() {
		super();
	}

	public HSPPaymentResult(final int code, final String paymentSatus, final long txId, final String productId, final String message, final String jsonInfos, final String returnUrl) {
		super();
		this.code = code;
		this.paymentStatus = paymentSatus;
		this.txId = txId;
		this.productId = productId;
		this.message = message;
		this.jsonInfos = jsonInfos;
		this.returnUrl = returnUrl;
	}

	/**
	 * Sets only the message; code and txId stay 0 and every other field stays null.
	 */
	public HSPPaymentResult(final String message) {
		this.message = message;
	}

	/**
	 * The text starts with PaymentResult, uses the label paymentSatus for the status, and omits
	 * productInfoList.
	 */
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("PaymentResult [code=");
		builder.append(code);
		builder.append(", paymentSatus=");
		builder.append(paymentStatus);
		builder.append(", txId=");
		builder.append(txId);
		builder.append(", productId=");
		builder.append(productId);
		builder.append(", message=");
		builder.append(message);
		builder.append(", jsonInfos=");
		builder.append(jsonInfos);
		builder.append(", returnUrl=");
		builder.append(returnUrl);
		builder.append("]");

		return builder.toString();
	}

}
