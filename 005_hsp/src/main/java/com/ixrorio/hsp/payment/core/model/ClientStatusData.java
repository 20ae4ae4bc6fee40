/*
 * Mutable holder that pairs a PaymentHeader with status text, a retry count, a data string, a
 * receipt, a request id and a targetRtry flag. Callers build it with one of two constructors, fill
 * the other fields through setters, and toString renders it as one line of text.
 */
package com.ixrorio.hsp.payment.core.model;

public class ClientStatusData {
	private PaymentHeader header;
	private String detailMessage;
	private String reserved;
	private int retry;
	private String data;
	private String receipt;
	private long requestId;
	/**
	 * Starts false under both constructors, so only setTargetRtry can make it true.
	 */
	private boolean targetRtry = false;

	public boolean isTargetRtry() {
		return targetRtry;
	}

	public void setTargetRtry(boolean targetRtry) {
		this.targetRtry = targetRtry;
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public String getDetailMessage() {
		return detailMessage;
	}

	public void setDetailMessage(String detail) {
		this.detailMessage = detail;
	}

	public PaymentHeader getHeader() {
		return header;
	}

	public void setHeader(PaymentHeader header) {
		this.header = header;
	}

	public int getRetry() {
		return retry;
	}

	public void setRetry(int retry) {
		this.retry = retry;
	}

	public String getData() {
		return data;
	}

	public void setData(String logData) {
		this.data = logData;
	}

	public String getReceipt() {
		return receipt;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	/**
	 * Every field except header keeps its default: the strings are null and retry and requestId
	 * are 0.
	 */
	public ClientStatusData(PaymentHeader header) {
		super();
		this.header = header;
	}

	/**
	 * Sets five fields; reserved, requestId and targetRtry keep their defaults.
	 */
	public ClientStatusData(PaymentHeader header, String detail, String data, String receipt, int retry) {
		super();
		this.header = header;
		this.detailMessage = detail;
		this.data = data;
		this.receipt = receipt;
		this.retry = retry;
	}

	/**
	 * Prints detailMessage under the label detail and data under the label logData, and leaves
	 * requestId out of the text.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ClientStatusData [header=");
		builder.append(header);
		builder.append(", detail=");
		builder.append(detailMessage);
		builder.append(", retry=");
		builder.append(retry);
		builder.append(", logData=");
		builder.append(data);
		builder.append(", receipt=");
		builder.append(receipt);
		builder.append(", reserved=");
		builder.append(reserved);
		builder.append(", targetRtry=");
		builder.append(targetRtry);
		builder.append("]");
		return builder.toString();
	}

}
