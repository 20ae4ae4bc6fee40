/*
 * Callback that ServerPushService calls with each decoded serverpush-package AnsServerPushPacket.
 */
package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;

public interface ServerPushPacketHSP13ResponseHandler {
	void receivePacket(AnsServerPushPacket serverPushPacket);
}
