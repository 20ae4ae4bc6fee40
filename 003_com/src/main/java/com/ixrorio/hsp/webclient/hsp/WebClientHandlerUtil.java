/*
 * Builds the javascript: call strings that the handlers hand back. It wraps one parsed request URI
 * and combines a result code with pre-formatted arguments into a call to the page function named
 * in the query. The two static formatters build those argument strings. The hsp and hsplsp schemes
 * differ in how the function name is chosen and whether the code is passed.
 */
package com.ixrorio.hsp.webclient.hsp;

import android.net.Uri;

import com.ixrorio.hsp.util.Log;

final class WebClientHandlerUtil {
	private static final String TAG = "HSPWebClient";
	
	private static final String SCHEME_HSPLSP = "hsplsp";
	private static final String SCHEME_HSP = "hsp";
	private static final String CALLBACK_FUNCTION_NAME = "callback";
	private static final String ERROR_CALLBACK_FUNCTION_NAME = "errorcallback";
	private static final String HSPLSP_FUNCTION_NAME = "Function";
	private static final String JAVASCRIPT = "javascript:";

	/**
	 * The request URI. Every method reads its scheme and query, so one instance serves one
	 * request.
	 */
	private Uri mUri;
	
	/* package local */ WebClientHandlerUtil(Uri uri) {
		mUri = uri;
	}
	
	/* package local */ boolean isHSPLSP(){
		return SCHEME_HSPLSP.equalsIgnoreCase(mUri.getScheme());
	}
	
	/* package local */ static String getJavaScriptParameter(String... parameter) {
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < parameter.length; i++){
			if (i > 0) {
				sb.append(", ");
			}
			
			sb.append("'");
			sb.append(parameter[i]);
			sb.append("'");
		}
		
		return sb.toString();
	}
	
	/* package local */ static String getJavascriptParameter(boolean parameter[]) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		
		for (int i = 0; i < parameter.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			
			sb.append(parameter[i]);
		}
		
		sb.append("]");
		
		return sb.toString();
	}
	
	/* package local */ String getJavascriptResult(int resultCode) {
		return getJavascriptResult(resultCode, null);
	}
	
	/* package local */ String getJavascriptResult(int resultCode, String javaScriptParameter) {
		String javaScriptFunctionName = null;
		
		// check Error
		if (SCHEME_HSPLSP.equalsIgnoreCase(mUri.getScheme())) {
			if (resultCode == 0) {
				javaScriptFunctionName = mUri.getQueryParameter(CALLBACK_FUNCTION_NAME);
				if (javaScriptFunctionName == null) {
					javaScriptFunctionName = mUri.getQueryParameter(HSPLSP_FUNCTION_NAME);
				}
			} else {
				javaScriptFunctionName = mUri.getQueryParameter(ERROR_CALLBACK_FUNCTION_NAME);

				if (javaScriptFunctionName == null) {
					javaScriptFunctionName = mUri.getQueryParameter(HSPLSP_FUNCTION_NAME);
				}
			}
		} else if (SCHEME_HSP.equalsIgnoreCase(mUri.getScheme())){
			javaScriptFunctionName = mUri.getQueryParameter(CALLBACK_FUNCTION_NAME);
		}
		
		// With no function name, or a scheme that is neither hsp nor hsplsp, the result is null
		// and the handler passes no script.
		if (javaScriptFunctionName == null) {
			return null;
		} 
		
		StringBuilder sb = new StringBuilder();
		sb.append(JAVASCRIPT);
		sb.append(javaScriptFunctionName);
		sb.append("(");
		
		// hsp calls get the code first, so code 0 with parameter '7' gives javascript:cb(0, '7').
		// hsplsp calls get only the parameter, and a null parameter is written as null.
		if (SCHEME_HSP.equalsIgnoreCase(mUri.getScheme())) {
			sb.append(resultCode);
			if (javaScriptParameter != null) {
				sb.append(", ");
				sb.append(javaScriptParameter);
			}
		} else {
			sb.append(javaScriptParameter);
		}
		
		sb.append(")");
		
		String javascriptResult = sb.toString();
		
		// parameters may carry the login ticket, so only the callback name is logged
		Log.d(TAG, "Javascript Result callback = " + javaScriptFunctionName);
		return javascriptResult;
	}
}
