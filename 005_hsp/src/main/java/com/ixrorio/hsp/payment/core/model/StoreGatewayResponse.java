/*
 * Parses a store gateway reply map, with nested "header" and "data" maps, into a PaymentHeader and
 * a message-only ResultData. The header is read with the same rules as the prepare reply, but no
 * product fields are taken from the data map.
 */
package com.ixrorio.hsp.payment.core.model;

import java.util.Map;

public class StoreGatewayResponse {
	private PaymentHeader paymentHeader;
	private ResultData resultData;
	
	public StoreGatewayResponse(PaymentHeader paymentHeader, ResultData resultData) {
		super();
		this.paymentHeader = paymentHeader;
		this.resultData = resultData;
	}
	
	public PaymentHeader getPaymentHeader() {
		return paymentHeader;
	}
	public void setPaymentHeader(PaymentHeader paymentHeader) {
		this.paymentHeader = paymentHeader;
	}
	
	public ResultData getResultData() {
		return resultData;
	}
	public void setResultData(ResultData resultData) {
		this.resultData = resultData;
	}	
	
	/**
	 * Every header field and the message are required. A missing key throws NullPointerException,
	 * and numbers not held as Long throw ClassCastException, so no partial object is returned.
	 */
	public static StoreGatewayResponse getStoreGatewayResponse(Map<String, Object>  responseMap) {
		
		StoreGatewayResponse storeGatewayResponse = null;
		
		Map<String, Object> headerMap = (Map<String, Object>)responseMap.get("header");
		Map<String, Object> dataMap = (Map<String, Object>)responseMap.get("data");		
		
		long txId = ((Long)headerMap.get("txId")).longValue();
		long requestTime = ((Long)headerMap.get("requestTime")).longValue();
		long currentTime = ((Long)headerMap.get("currentTime")).longValue();
		long memberNo = ((Long)headerMap.get("memberNo")).longValue();
		// gameNo and code are narrowed from Long to int.
		int gameNo = ((Long)headerMap.get("gameNo")).intValue();
		String productId = (String)headerMap.get("productId");
		String storeId = (String)headerMap.get("storeId");		
		String status = (String)headerMap.get("status");
		int code = ((Long)headerMap.get("code")).intValue();
		String requester = (String)headerMap.get("requester");
		
		// HTML line breaks in the message are replaced with newlines.
		String message = ((String)dataMap.get("message")).replaceAll("<br />", "\n");		
		
		PaymentHeader paymentHeader = new PaymentHeader(txId, requestTime, currentTime, memberNo, gameNo, productId, storeId, status, code ,requester);		
		// Uses the one-argument ResultData constructor, so only the message is carried.
		ResultData resultData = new ResultData(message);
		
		storeGatewayResponse = new StoreGatewayResponse(paymentHeader, resultData);
		
		return storeGatewayResponse;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StoreGatewayResponse [paymentHeader=");
		builder.append(paymentHeader);
		builder.append(", resultData=");
		builder.append(resultData);
		builder.append("]");
		return builder.toString();
	}
	
}
