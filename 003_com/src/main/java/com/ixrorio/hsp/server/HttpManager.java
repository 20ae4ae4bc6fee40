/*
 * Turns a URL, optional headers and an optional body into an Apache HttpClient GET, POST or
 * DELETE, then runs it on HSPThreadPoolManager, so the helpers return before the network call
 * finishes. The worker sends the request through HttpUtil.queryRESTurl and maps the outcome to an
 * HSPResult. It then hands the result, the status code, the response data and the caller's extra
 * object to the handler through HandlerDelegator.
 */
package com.ixrorio.hsp.server;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.util.HttpUtil;
import com.ixrorio.hsp.util.Log;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

final class HttpManager {
	
	private static final String TAG = "HttpManager";

	private HttpManager() {}

	static void requestGet(String requestUrl, HttpUtil.ResponseType httpResultType, Object extra,
			HSPHttpResHandler handler) {
	
		requestGetWithHeader(requestUrl, null, httpResultType, extra, handler);
	}
	
	static void requestGetWithHeader(String requestUrl, List<NameValuePair> httpHeader, 
			HttpUtil.ResponseType httpResultType, Object extra,
			HSPHttpResHandler handler) {
	
		HttpGet request = new HttpGet(requestUrl);
		// Every GET carries "Connection: close". Caller headers are added afterwards with
		// addHeader, which appends them instead of replacing existing ones.
		request.setHeader("Connection", "close");
		if (httpHeader != null) {
			for (NameValuePair nameValuePair : httpHeader) {
				request.addHeader(nameValuePair.getName(), nameValuePair.getValue());
			}
		}
		request(httpResultType, request, extra, handler);
	}
	
	static void requestPost(String requestUrl, HttpUtil.ResponseType httpResultType,
			HttpEntity entity,
			Object extra, HSPHttpResHandler handler) {
		
		HttpPost request = new HttpPost(requestUrl);
		// A null entity, as getHttpEntity returns for a null bitmap, sends a POST with no body.
		if (entity != null)
			request.setEntity(entity);
		
		request(httpResultType, request, extra, handler);
	}
	
	static void requestDelete(String requestUrl, HttpUtil.ResponseType httpResultType,
			Object extra, HSPHttpResHandler handler) {
		
		HttpDelete request = new HttpDelete(requestUrl);
		
		request(httpResultType, request, extra, handler);
	}
	
	private static void request(final HttpUtil.ResponseType httpResultType,
			final HttpRequestBase request, final Object extra, final HSPHttpResHandler resultHandler) {
		
		Runnable run = new Runnable() {

			public void run() {
				// statusCode stays -1 and responseData stays null when queryRESTurl returns null,
				// and that case is reported as a timeout.
				int statusCode = -1;
				Object responseData = null;
				HSPResult result;
				HttpUtil.HttpResult httpResult = HttpUtil.queryRESTurl(request, httpResultType);
				if (httpResult != null) {
					statusCode = httpResult.getStatusCode();
					// Only status 200 counts as success. Any other status, such as 404, gives
					// CONNECTION_FAIL with null data, but the real status code still reaches the
					// handler.
					if (statusCode == HttpStatus.SC_OK ) {
						responseData = httpResult.getContent();
						result = HSPResult.getSuccessResult("HTTPMANAGER");
					} else {
						result = HSPResult.getResult("HTTPMANAGER", HSPResultCode.HSP_RESULT_CODE_CONNECTION_FAIL);
					}
				} else {
						result = HSPResult.getResult("HTTPMANAGER", HSPResultCode.HSP_RESULT_CODE_TIMEOUT);
				}
				
				Log.d(TAG, "request: statusCode=" + statusCode);
				HandlerDelegator.delegateEventHolder(resultHandler, extra, result, statusCode,
						responseData);
			}
		};
		
		HSPThreadPoolManager.execute(run);
	}
}
