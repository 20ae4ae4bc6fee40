/*
 * Mutable header describing one payment event: event and transaction numbers, request and current
 * times, member and receiver numbers, game, product and store ids, status and code, requester,
 * client transaction number, API type, phone operator and a reserved string. Four constructors
 * fill different subsets of these fields and setters fill the rest. clone makes a field-by-field
 * copy, and toString renders the header as one line. ClientStatusData carries one of these as its
 * header.
 */
package com.ixrorio.hsp.payment.core.model;

import com.ixrorio.hsp.payment.core.constant.ClientApiType;

public class PaymentHeader implements Cloneable {
	private int eventNo;
	private long txId;
	private long requestTime;
	private long currentTime;
	private long memberNo;
	/**
	 * No constructor sets receiverMemberNo, so it stays 0 until setReceiverMemberNo is called.
	 */
	private long receiverMemberNo;
	private int gameNo;
	private String productId;
	private String storeId;
	private String status;
	private int code;
	private String requester;
	private long clientTxNo;
	/**
	 * No constructor sets apiType; it stays null until setApiType is called.
	 */
	private ClientApiType apiType;
	/**
	 * phoneOperator and reserved start as empty strings rather than null. Only the 13-argument
	 * constructor and setPhoneOperator change phoneOperator, and only setReserved changes
	 * reserved.
	 */
	private String phoneOperator = "";
	private String reserved = "";
	


	public ClientApiType getApiType() {
		return apiType;
	}

	public void setApiType(final ClientApiType apiType) {
		this.apiType = apiType;
	}

	public long getClientTxNo() {
		return clientTxNo;
	}

	public void setClientTxNo(final long clientTxNo) {
		this.clientTxNo = clientTxNo;
	}

	public int getEventNo() {
		return eventNo;
	}

	public void setEventNo(final int eventNo) {
		this.eventNo = eventNo;
	}

	public long getTxId() {
		return txId;
	}

	public void setTxId(final long txId) {
		this.txId = txId;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(final long requestTime) {
		this.requestTime = requestTime;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(final long currentTime) {
		this.currentTime = currentTime;
	}

	public long getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(final long memberNo) {
		this.memberNo = memberNo;
	}

	public int getGameNo() {
		return gameNo;
	}

	public void setGameNo(final int gameNo) {
		this.gameNo = gameNo;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(final String productId) {
		this.productId = productId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(final String storeId) {
		this.storeId = storeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(final String status) {
		this.status = status;
	}

	public int getCode() {
		return code;
	}

	public void setCode(final int code) {
		this.code = code;
	}

	public String getRequester() {
		return requester;
	}

	public void setRequester(final String requester) {
		this.requester = requester;
	}

	public long getReceiverMemberNo() {
		return receiverMemberNo;
	}

	public void setReceiverMemberNo(final long receiverMemberNo) {
		this.receiverMemberNo = receiverMemberNo;
	}


	public String getPhoneOperator() {
		return phoneOperator;
	}

	public void setPhoneOperator(final String phoneOperator) {
		this.phoneOperator = phoneOperator;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(final String reserved) {
		this.reserved = reserved;
	}

	/**
	 * All numbers stay 0, the object fields stay null, and phoneOperator and reserved stay empty
	 * strings.
	 */
	public PaymentHeader() {
		super();
	}

	/**
	 * The only constructor that takes phoneOperator; passing null here replaces the empty-string
	 * default with null.
	 */
	public PaymentHeader(final int eventNo, final long txId, final long requestTime, final long currentTime, final long memberNo, final int gameNo, final String productId,
			final String storeId, final String status, final int code, final String requester, final long clientTxNo, final String phoneOperator) {
		super();
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
		this.clientTxNo = clientTxNo;
		this.phoneOperator = phoneOperator;
	}

	/**
	 * Same fields as the 13-argument form except phoneOperator, which keeps its empty-string
	 * default.
	 */
	public PaymentHeader(final int eventNo, final long txId, final long requestTime, final long currentTime, final long memberNo, final int gameNo, final String productId,
			final String storeId, final String status, final int code, final String requester, final long clientTxNo) {
		super();
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
		this.clientTxNo = clientTxNo;
	}

	/**
	 * Also drops clientTxNo, which stays 0.
	 */
	public PaymentHeader(final int eventNo, final long txId, final long requestTime, final long currentTime, final long memberNo, final int gameNo, final String productId,
			final String storeId, final String status, final int code, final String requester) {
		super();
		this.eventNo = eventNo;
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
	}
	
	/**
	 * Takes no eventNo, so eventNo stays 0 along with clientTxNo. The remaining parameters keep
	 * the order of the 11-argument form, starting from its second argument.
	 */
	public PaymentHeader(final long txId, final long requestTime, final long currentTime, final long memberNo, final int gameNo, final String productId, final String storeId,
			final String status, final int code, final String requester) {
		super();
		this.txId = txId;
		this.requestTime = requestTime;
		this.currentTime = currentTime;
		this.memberNo = memberNo;
		this.gameNo = gameNo;
		this.productId = productId;
		this.storeId = storeId;
		this.status = status;
		this.code = code;
		this.requester = requester;
	}


	/**
	 * Includes apiType and receiverMemberNo but leaves out reserved.
	 */
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("PaymentHeader [eventNo=");
		builder.append(eventNo);
		builder.append(", txId=");
		builder.append(txId);
		builder.append(", requestTime=");
		builder.append(requestTime);
		builder.append(", currentTime=");
		builder.append(currentTime);
		builder.append(", memberNo=");
		builder.append(memberNo);
		builder.append(", receiverMemberNo=");
		builder.append(receiverMemberNo);
		builder.append(", gameNo=");
		builder.append(gameNo);
		builder.append(", productId=");
		builder.append(productId);
		builder.append(", storeId=");
		builder.append(storeId);
		builder.append(", status=");
		builder.append(status);
		builder.append(", code=");
		builder.append(code);
		builder.append(", requester=");
		builder.append(requester);
		builder.append(", clientTxNo=");
		builder.append(clientTxNo);
		builder.append(", apiType=");
		builder.append(apiType);		
		builder.append(", phoneOperator=");
		builder.append(phoneOperator);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Object.clone copies each field as is: primitives are duplicated, while the String and
	 * apiType references are shared with the original. Since every setter reassigns a field,
	 * changing one copy through setters leaves the other unchanged. Because the class implements
	 * Cloneable, super.clone does not throw, though callers must still handle the declared
	 * CloneNotSupportedException.
	 */
	public PaymentHeader clone() throws CloneNotSupportedException {
		final PaymentHeader cloned = (PaymentHeader) super.clone();
		return cloned;
	}
	
}
