/*
 * Contract for handling a URI and reporting through the given callback.
 */
package com.ixrorio.hsp.webclient;

import com.ixrorio.hsp.HSPWebClient;

public  interface HSPWebClientHandler{
	public abstract void process(String uri, HSPWebClient.HSPWebClientCB webClientCB);
}
