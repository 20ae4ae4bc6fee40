package com.ixrorio.hsp.cgp.response;

/**
 * Pair of CGP endpoints; either may be null when built with the empty constructor.
 */
public class CGPServerInfo {
	private String cgpServerUrl;	// 리워드 받을 cgp 서버 url
	private String cgpWasUrl;		// 리워드UI를 제공하고 취소 등의 행위를 할 수 있는 cgp Was url
	
	public CGPServerInfo() {
		
	}
	
	public CGPServerInfo(String cgpServerUrl, String cgpWasUrl) {
		this.cgpServerUrl = cgpServerUrl;
		this.cgpWasUrl = cgpWasUrl;
	}
	
	public String getCgpServerUrl() {
		return cgpServerUrl;
	}

	public void setCgpServerUrl(String cgpServerUrl) {
		this.cgpServerUrl = cgpServerUrl;
	}

	public String getCgpWasUrl() {
		return cgpWasUrl;
	}

	public void setCgpWasUrl(String cgpWasUrl) {
		this.cgpWasUrl = cgpWasUrl;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("CGPServerInfo [cgpServerUrl=").append(cgpServerUrl).append(", cgpWasUrl=")
				.append(cgpWasUrl).append("]")
				.toString();
	}
}
