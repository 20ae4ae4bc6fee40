/*
 * Holds the string keys used for item delivery request parameters and configuration lookups, so
 * every sender and reader of a parameter map agrees on the names.
 */
package com.ixrorio.hsp.itemdelivery.constant;

public class ParamKey {
	public static final String TRANSACTION_ID = "transactionId";	// 트랜잭션 명칭	
	/**
	 * makeHeaderParams puts the header's transaction number under this key.
	 */
	public static final String TX_ID = "txId";						// 트랜잭션 ID	
	public static final String EVENT_NO = "eventNo";				// 이벤트 번호     	
	public static final String REQUEST_TIME = "requestTime";		// 요청 시간       	
	public static final String CURRENT_TIME = "currentTime";		// 현재 시간       	
	public static final String REQUESTER = "requester";				// 요청 단말정보   	
	public static final String CODE = "code";						// 응답결과 코드   	
	public static final String EVENT_DATA = "eventData";			// 이벤트 결과
	
	/**
	 * CacheManager reads the BI log server URL from the payment info map under this key.
	 */
	public static final String BI_LOG_SERVERURL = "biLogServerUrl";

	public static final String HTTP = "http";
	public static final String HTTPS = "https";

	public static final String MEMBER_NO = "memberNo";
	public static final String GAME_NO = "gameNo";
	public static final String STATUS = "status";
	
	/**
	 * The short keys below are used as they stand; their meaning is defined by whatever reads
	 * them.
	 */
	public static final String TID = "tid";
	public static final String IDS = "ids";
	public static final String SQS = "sqs";
	public static final String QTS = "qts";
	public static final String RCT = "rct";
	
	public static final String LOGIN_RESULT_USED = "isLoginResultUsed";
}
