/*
 * Holds the request path of the BI log event notification endpoint.
 */
package com.ixrorio.hsp.itemdelivery.constant;

public class ServerApi {
	public static final String REQUEST_BI_LOG_NOTIFY_EVENT = "/NotifyEvent";
}
