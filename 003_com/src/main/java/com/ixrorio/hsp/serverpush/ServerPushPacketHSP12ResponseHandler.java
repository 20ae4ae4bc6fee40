/*
 * Callback that ServerPushService calls with each decoded hsp12 AnsServerPushPacket.
 */
package com.ixrorio.hsp.serverpush;

import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket;

public interface ServerPushPacketHSP12ResponseHandler {
	void receivePacket(AnsServerPushPacket serverPushPacket);
}
