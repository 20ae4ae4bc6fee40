/*
 * Collects path constants for CGP calls: four server APIs under /CGPServer and three web page
 * paths ending in .nhn.
 */
package com.ixrorio.hsp.cgp.constant;

/**
 * 
 * CGP Server에 대한 패킷 및 api에 대한 상수값들 정의 클래스
 */
public class ServerApi
{ 
	public static final String CGP_REQUEST_GET_CHECK_PROMOTION = "/CGPServer/CheckPromotion";
	
	public static final String CGP_REQUEST_SINGLE_GAME_REWARD_COMPLETED = "/CGPServer/ReqSingleGameRewardCompleted";	
	
	public static final String CGP_REQUEST_PROMOTION_START = "/CGPServer/ReqPromotionStart";
	
	public static final String CGP_REPORT_BI = "/CGPServer/ReportBI";
	
	public static final String CGP_GET_PROMOTION_PAGE = "/getPromotionPage.nhn";

	public static final String CGP_GET_FREE_CHARGE_PAGE = "/getFreeChargePage.nhn";
	
	public static final String CGP_GET_COMPLETE_PAGE = "/getCompletePage.nhn";

}
