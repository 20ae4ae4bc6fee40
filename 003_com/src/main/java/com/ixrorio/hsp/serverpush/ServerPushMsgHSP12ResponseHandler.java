/*
 * Callback that ServerPushService calls with each decoded hsp12 AnsServerPushMsg.
 */
package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg;

public interface ServerPushMsgHSP12ResponseHandler {
	void receivePacket(AnsServerPushMsg serverPushMsg);
}
