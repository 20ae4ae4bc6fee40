/*
 * Holds fixed values shared by the CGP module: its name and version, request URIs, web view names,
 * banner colours, orientation codes, BI report types, the reply timeout and single-character
 * strings.
 */
package com.ixrorio.hsp.cgp.constant;

/**
 * CGP 모듈 내에 필요한 상수 클래스 
 */
public class CGPConstant
{
	
	public static final String APP_NAME = "CGP";
	
	public static final String CGP_VERSION = "2.0.1";
	
	public static final String DOMAIN = "Promotion";
	
	public static final String REDIRECTION_BUTTON_REQUESTOR_URI = "cgp_promotion";
	
	public static final String REDIRECTION_BUTTON_EXECUTE_REQUESTOR_URI = "cgp_promotion_execute";
		
	public static final String REDIRECTION_BANNER_REQUESTOR_URI = "cgp_bnr";
	
	public static final String PROMOTION_WEBVIEW_CLASS_NAME = "com.ixrorio.hsp.ui.view.cgp.PromotionWebView";
	
	public static final String PROMOTION_WEBVIEW_UI_ACTION_NAME = "cgp.promotion";
	
	public static final String HSP_UI_PROTOCOL = "HSPUI://";
	
	public static final String PROTOCOL_DELIMETER = "://";

	public final static int REPORT_BI_IMPRESSION	= 1;	// 설치 및 파라미터 설치 여부에 따른 팝업창 노출 타입
	
	public final static int REPORT_BI_REWARD_CONDITION_OK	= 2;	// 보상 조건 성공 (프로모션 페이지 성공)
	
	/**
	 * The command classes pass this to Object.wait as the longest time, in milliseconds, to block
	 * for a server reply.
	 */
	public static final int TIMEOUT_MILLISEC = 88000;	//88 Sec
	
	public static final int BANNER_COLOR_ORANGE = 1;
	
	public static final int BANNER_COLOR_GRAY = 2;
	
	public static final String LANDSCAPE = "1";
	
	public static final String PORTRAIT = "2";
	
	public static final String STRING_NO = "n";
	
	public static final String STRING_YES = "y";
	
	/**
	 * These three are the separators of a URL query string, as in ?key=value&key=value.
	 */
	public static final String STRING_EQUALS = "=";
	
	public static final String STRING_QUESTION_MARK = "?";
	
	public static final String STRING_AMPERSAND = "&";
}
