/*
 * Holds a request URL and its name-to-value parameters in final fields; toString renders both as
 * one request URL through StringUtil.makeRequestURLString.
 */
package com.ixrorio.hsp.cgp.request;

import com.ixrorio.hsp.util.StringUtil;

import java.util.Map;

public class HttpRequest {
	public final String url;
	public final Map<String, String> parameterMap;
	public HttpRequest(String url, Map<String, String> parameterMap) {
		this.url = url;
		// The map reference is kept as passed, so later changes the caller makes to it show up
		// here.
		this.parameterMap = parameterMap;
	}
	
	@Override
	public String toString() {
		return new StringBuilder()
				.append("HttpRequest [url=")
				.append(StringUtil.makeRequestURLString(url, parameterMap))
				.append("]")
				.toString();
	}
}
