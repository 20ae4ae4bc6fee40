/*
 * Turns a prepare reply, given as a map holding a "header" map and a "data" map, into a
 * PaymentHeader and a ResultData. Header fields and the message are required, while app id,
 * product name and price are optional and fall back to defaults.
 */
package com.ixrorio.hsp.payment.core.model;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 재화 연동 서버 Prepare 응답 데이터   
 */
public class PrepareResponse {

	private PaymentHeader paymentHeader;
	private ResultData resultData;
	
	public PrepareResponse(PaymentHeader paymentHeader, ResultData resultData) {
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
	
	public static PrepareResponse getPrepareResponse(Map<String, Object>  responseMap) {
		
		PrepareResponse prepareResponse = null;
		// Both nested maps must be present, or the reads below throw NullPointerException.
		Map<String, Object> headerMap = (Map<String, Object>)responseMap.get("header");
		Map<String, Object> dataMap = (Map<String, Object>)responseMap.get("data");		
		
		// Numeric header values must arrive as Long; an Integer value throws ClassCastException,
		// and a missing key throws NullPointerException on unboxing.
		long txId = ((Long)headerMap.get("txId")).longValue();
		long requestTime = ((Long)headerMap.get("requestTime")).longValue();
		long currentTime = ((Long)headerMap.get("currentTime")).longValue();
		long memberNo = ((Long)headerMap.get("memberNo")).longValue();
		// gameNo and code are narrowed to int.
		int gameNo = ((Long)headerMap.get("gameNo")).intValue();
		String productId = (String)headerMap.get("productId");
		String storeId = (String)headerMap.get("storeId");		
		String status = (String)headerMap.get("status");
		int code = ((Long)headerMap.get("code")).intValue();
		String requester = (String)headerMap.get("requester");
		
		// HTML line breaks become newlines for display.
		String message = ((String)dataMap.get("message")).replaceAll("<br />", "\n");
		String appId = "";
		String productName = "";
		// These defaults stay when a data field is missing or has the wrong type.
		String productPrice = "0";
		DecimalFormat df = new DecimalFormat("#,###");
		
		// Any failure here is swallowed, so appId remains empty.
		try{
			appId  = ((String)dataMap.get("appId")).trim();
		}catch(Exception e){}
		
		try{
			productName  = ((String)dataMap.get("productName")).trim();
		}catch(Exception e){}		
		
		try{
			// Price must be a numeric string; "1234567" becomes "1,234,567", while a Long or
			// non-numeric value leaves "0".
			productPrice  = df.format(Long.parseLong((String)dataMap.get("price")));
		}catch(Exception e){}
		
		PaymentHeader paymentHeader = new PaymentHeader(txId, requestTime, currentTime, memberNo, gameNo, productId, storeId, status, code ,requester);		
		ResultData resultData = new ResultData(message, appId, productName, productPrice);
		
		prepareResponse = new PrepareResponse(paymentHeader, resultData);
		
		return prepareResponse;
	}
	
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PrepareResponse [paymentHeader=");
		builder.append(paymentHeader);
		builder.append(", resultData=");
		builder.append(resultData);
		builder.append("]");
		return builder.toString();
	}
}
