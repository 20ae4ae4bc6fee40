/*
 * Helpers that build request headers and parameter maps for item delivery calls and BI log events,
 * taking game, member and device values from HSPCore and HSPUtil. createDeliveryLogHeader makes a
 * PaymentHeader preset to SUCCESS and DL100, and makeHeaderParams turns such a header into string
 * parameters, falling back to HSPCore when the member or game number is unset. getStackTrace
 * renders a throwable's stack trace as a string.
 */
package com.ixrorio.hsp.itemdelivery.util;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatus;
import com.ixrorio.hsp.itemdelivery.constant.ClientStatusCode;
import com.ixrorio.hsp.itemdelivery.constant.Constant;
import com.ixrorio.hsp.itemdelivery.constant.ParamKey;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.xdr.hsp13.request.DeliveryHeader;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class ItemDeliveryUtil {
	
	/**
	 * 스택 트레이스 반환
	 */
	public static String getStackTrace(final Throwable aThrowable) {
	    // Prints the trace into an in-memory writer and returns the collected text.
	    final Writer result = new StringWriter();
	    final PrintWriter printWriter = new PrintWriter(result);
	    aThrowable.printStackTrace(printWriter);
	    return result.toString();
	}
	
	public static DeliveryHeader createDeliveryHeader() {
		DeliveryHeader requestHeader = new DeliveryHeader();
		HSPCore core = HSPCore.getInstance();
		// With no core instance the header is returned unfilled.
		if (core == null) {
			return requestHeader;
		}

		requestHeader.gameNo = core.getGameNo();
		requestHeader.memberNo = core.getMemberNo();
		requestHeader.requester = HSPUtil.getUniqueDeviceID();

		return requestHeader;
	}

	/**
	 * BI 로그서버에 보낼 공통 해더를 생성한다. 
	 */
	public static PaymentHeader createDeliveryLogHeader(long txId) {
		PaymentHeader requestHeader = new PaymentHeader();
		HSPCore core = HSPCore.getInstance();
		// With no core instance the header is returned with none of the fields below set.
		if (core == null) {
			return requestHeader;
		}

		requestHeader.setCode(ClientStatusCode.SUCCESS.getValue());
		// Current and request times come from two separate clock reads, so they can differ by a
		// millisecond.
		requestHeader.setCurrentTime(System.currentTimeMillis());
		requestHeader.setEventNo(Constant.BI_EVENT_NO);
		requestHeader.setGameNo(core.getGameNo());
		requestHeader.setMemberNo(core.getMemberNo());
		requestHeader.setRequestTime(System.currentTimeMillis());
		requestHeader.setRequester(HSPUtil.getUniqueDeviceID());
		// Each header built here starts at the DL100 status code.
		requestHeader.setStatus(ClientStatus.DL100_STARTED_ITEM_DELIVERY_TRANSACTION.getValue());
		requestHeader.setTxId(txId);


		return requestHeader;
	}


	/**
	 * BI 로그서버에 보낼 공통 해더 파라미터를 생성한다. 
	 */
	public static Map<String, String> makeHeaderParams(final PaymentHeader requestHeader) {
		Map<String, String> paramMap = new HashMap<String, String>();

		paramMap.put(ParamKey.EVENT_NO, String.valueOf(requestHeader.getEventNo()));
		paramMap.put(ParamKey.TX_ID, String.valueOf(requestHeader.getTxId()));
		paramMap.put(ParamKey.REQUEST_TIME, String.valueOf(requestHeader.getRequestTime()));
		paramMap.put(ParamKey.CURRENT_TIME, String.valueOf(requestHeader.getCurrentTime()));
		long memberNo = requestHeader.getMemberNo();
		int gameNo = requestHeader.getGameNo();
		// Zero or negative values count as unset; for example, a header memberNo of 0 is replaced
		// by the core's current member number.
		if (memberNo <= 0){
			memberNo = HSPCore.getInstance().getMemberNo();
		}
		if (gameNo <= 0){
			gameNo = HSPCore.getInstance().getGameNo();
		}
		paramMap.put(ParamKey.MEMBER_NO, String.valueOf(memberNo));
		paramMap.put(ParamKey.GAME_NO, String.valueOf(gameNo));
		// The status and device ID pass through the single-argument URLEncoder.encode, which uses
		// the platform default charset; the other values are plain decimal numbers.
		paramMap.put(ParamKey.STATUS, URLEncoder.encode(requestHeader.getStatus()));
		paramMap.put(ParamKey.CODE, String.valueOf(requestHeader.getCode()));
		// The requester is read again from HSPUtil rather than taken from the header.
		paramMap.put(ParamKey.REQUESTER, URLEncoder.encode(HSPUtil.getUniqueDeviceID()));

		return paramMap;
	}

}
