/*
 * Registers push callbacks with HSPMashupService as response hookers keyed by a message type code.
 * Each overload wraps its handler in a hooker that builds an empty packet, loads it from the raw
 * response bytes starting at offset 0, and passes it to the handler. Message handlers share one
 * type code in both formats, and packet handlers share another. So registering both the hsp12 and
 * the hsp13 handler of one kind puts two hookers under the same key, and which one is kept depends
 * on putResponseHooker.
 */
package com.ixrorio.hsp.serverpush;

import XDR.XDRException;

import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;

import java.io.IOException;

/**
 * ServerPush Service에 대한 Facade 클래스.<br>
 *
 */
public class ServerPushService {
	private static final String TAG = "ServerPushService";

	private ServerPushService() {
		// 생성자를 외부에서 호출할 수 없도록
	}

	public static void registerServerPushResponseHandler(final ServerPushMsgHSP13ResponseHandler hsp13ServerPushMsgHandler) {
		// The hooker fires for responses of this type code; msgTyp is not checked again inside.
		HSPMashupService.putResponseHooker(0x0D6E4E9A, new HSPMashupService.ResponseHooker() {
			public void onReceiveResponse(int msgTyp, byte[] responseData) {
				AnsServerPushMsg packet = new AnsServerPushMsg();
				try {
					// Load errors below are only logged, so the handler is still called with
					// whatever state the packet holds after a failed or partial load.
					packet.Load(responseData, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString() ,e);
				} catch (XDRException e) {
					Log.e(TAG, e.toString() ,e);
				}
				
				// A null handler still registers a hooker; matching responses are then parsed and
				// dropped.
				if (hsp13ServerPushMsgHandler != null) {
					hsp13ServerPushMsgHandler.receivePacket(packet);;
				}
			}
		});
	}

	public static void registerServerPushResponseHandler(final ServerPushPacketHSP13ResponseHandler hsp13ServerPushPacketHandler) {
		HSPMashupService.putResponseHooker(0x0E0ED9FA, new HSPMashupService.ResponseHooker() {
			public void onReceiveResponse(int msgTyp, byte[] responseData) {
				AnsServerPushPacket packet = new AnsServerPushPacket();
				try {
					packet.Load(responseData, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString() ,e);
				} catch (XDRException e) {
					Log.e(TAG, e.toString() ,e);
				}

				if (hsp13ServerPushPacketHandler != null) {
					hsp13ServerPushPacketHandler.receivePacket(packet);;
				}
			}
		});
	}

	public static void registerServerPushResponseHandler(final ServerPushMsgHSP12ResponseHandler hsp12ServerPushMsgHandler) {
		// This is the same type code as the hsp13 message overload; only the packet class that is
		// parsed differs.
		HSPMashupService.putResponseHooker(0x0D6E4E9A, new HSPMashupService.ResponseHooker() {
			public void onReceiveResponse(int msgTyp, byte[] responseData) {
				com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg packet = new com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg();
				try {
					packet.Load(responseData, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString() ,e);
				} catch (XDRException e) {
					Log.e(TAG, e.toString() ,e);
				}
				
				if (hsp12ServerPushMsgHandler != null) {
					hsp12ServerPushMsgHandler.receivePacket(packet);;
				}
			}
		});
	}

	public static void registerServerPushResponseHandler(final ServerPushPacketHSP12ResponseHandler hsp12ServerPushPacketHandler) {
		// This is the same type code as the hsp13 packet overload; only the packet class that is
		// parsed differs.
		HSPMashupService.putResponseHooker(0x0E0ED9FA, new HSPMashupService.ResponseHooker() {
			public void onReceiveResponse(int msgTyp, byte[] responseData) {
				com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket packet = new com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket();
				try {
					packet.Load(responseData, 0);
				} catch (IOException e) {
					Log.e(TAG, e.toString() ,e);
				} catch (XDRException e) {
					Log.e(TAG, e.toString() ,e);
				}

				if (hsp12ServerPushPacketHandler != null) {
					hsp12ServerPushPacketHandler.receivePacket(packet);;
				}
			}
		});
	}
}
