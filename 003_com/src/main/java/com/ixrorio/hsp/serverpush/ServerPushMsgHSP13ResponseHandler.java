/*
 * Callback that ServerPushService calls with each decoded serverpush-package AnsServerPushMsg.
 */
package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;

public interface ServerPushMsgHSP13ResponseHandler {
	void receivePacket(AnsServerPushMsg serverPushMsg);
}
