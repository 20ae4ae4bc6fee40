/*
 * Keeps one WebSocket to the LightHouse URL and turns its asynchronous frames into blocking
 * request/response calls. syncCall connects on demand, reads the transaction id out of the request
 * bytes and creates a SyncCallRequest for it. It then sends the packet and waits until the handler
 * passes a reply with that id to SyncCallRequest.setResponse, or until the timeout ends. The inner
 * handler releases the connect MutexLock on connect, disconnect or error, and clears webSocket
 * when its own client goes away so the next call reconnects. Reads and writes of webSocket happen
 * under the outer lock object.
 */
package com.ixrorio.hsp.mashup.lighthouse.koush;

import android.text.TextUtils;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.mashup.ConnectionManager;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * WebSocket연결 관리 클래스
 *
 */
public final class WebSocketConnectionManager implements ConnectionManager {
	private static final String TAG							= "WebSocketConnectionManager";	
	/**
	 * Byte offset of the transaction id inside an outgoing request packet.
	 */
	private static final int INDEX_REQ_TRANSACTION_ID		= 16;	
	/**
	 * Byte offset of the transaction id inside an incoming binary reply; the int at offset 0 is
	 * read as the service id.
	 */
	private static final int INDEX_ANS_TRANSACTION_ID		= 4;

	/**
	 * Monitor guarding webSocket; the handler's clearClient takes it too, from the socket thread.
	 */
	private final Object lock						= new Object();
	private final String mLightHouseUrl;
	/**
	 * Null before the first connect, after disconnect, and after the current client reports a
	 * close or an error.
	 */
	private WebSocketClient	webSocket;

	/**
	 * async에서 sync를 만드는데서 쓰이는거라서 sync가 아닌 경우에는 필요없음.
	 */
	private long currentTransactionId = 0;

	/**
	 * Constructor
	 * @throws URISyntaxException
	 */
	public WebSocketConnectionManager() throws URISyntaxException {
		Log.i(TAG, "WebSocketConnectionManager");
		final String lightHouseUrl = LncInfoManager.getLightHouseUrl();
		if (TextUtils.isEmpty(lightHouseUrl)) {
			Log.e(TAG, "No LightHouse Server URL");
			throw new IllegalArgumentException("No LightHouse Server URL");
		}
		Log.i(TAG, "ConnectionManager: " + lightHouseUrl);

		mLightHouseUrl = lightHouseUrl;
	}
	
	/**
	 * Constructor
	 * @param lightHouseUrl
	 */
	public WebSocketConnectionManager(String lightHouseUrl) throws URISyntaxException {
		Log.i(TAG, "WebSocketConnectionManager");
		if (TextUtils.isEmpty(lightHouseUrl)) {
			Log.e(TAG, "No LightHouse Server URL");
			throw new IllegalArgumentException("No LightHouse Server URL");
		}
		Log.i(TAG, "ConnectionManager: " + lightHouseUrl);

		mLightHouseUrl = lightHouseUrl;
	}	

	/* (non-Javadoc)
	 * @see com.ixrorio.hsp.mashup.ConnectionManager#isConnected()
	 */
	@Override
	public boolean isConnected() {
		synchronized (lock) {
			// Re-entered from syncCall, connect and disconnect while lock is already held, which
			// Java monitors allow.
			return webSocket != null && webSocket.isConnected();
		}
	}

	/* (non-Javadoc)
	 * @see com.ixrorio.hsp.mashup.ConnectionManager#syncCall(byte[], long)
	 */
	@Override
	public byte[] syncCall(byte[] requestPacket, long timeout) {
		synchronized (lock) {
			Log.i(TAG, "syncCall");
			byte[] responsePacket = null;
			SyncCallRequest request = null;
			try {
				// Returns once the socket is up or the timeout has passed; if connecting failed,
				// isConnected stays false and the call returns null without sending.
				connect(timeout);
				if (!isConnected()) {
					return null;
				}

				long transactionId = ByteUtil.getLong(requestPacket, INDEX_REQ_TRANSACTION_ID);
				// Kept so that an error text frame carrying trId 0 can still be matched to this
				// pending call.
				currentTransactionId = transactionId;
				Log.i(TAG, "request packet transaction id = " + transactionId);
				Log.i(TAG, "request packet length = " + requestPacket.length);

				// Created before the send, ahead of any reply the socket thread could pass to
				// SyncCallRequest.setResponse for this id.
				request = new SyncCallRequest(transactionId);
				webSocket.send(requestPacket);
				// The lock stays held while waiting, so other syncCall, asyncCall and disconnect
				// calls block until the reply or the timeout.
				request.waitResponse(timeout);
				responsePacket = request.getResponseMessage();
				// Null comes from a timeout or from onMessage(String) passing null for this id;
				// both cases drop the socket.
				if (responsePacket != null) {
					Log.i(TAG, "response packet length = " + responsePacket.length);
				} else {
					Log.e(TAG, "Timeout is occured.");
					disconnect();
				}
			} catch (Exception ex) {
				Log.e(TAG, "syncCall is failed", ex);
				disconnect();
			}
			return responsePacket;
		}
	}

	@Override
	public void asyncCall(byte[] requestPacket) {
		synchronized(lock) {
			try {
				// asyncCall never connects; while disconnected, the packet is dropped without
				// notice.
				if (isConnected()) {
					webSocket.send(requestPacket);
				}
			} catch (Exception ex) {
				Log.e(TAG, "asyncCall is failed", ex);
				disconnect();
			}
		}
	}

	private void connect(long timeout) throws Exception {
		synchronized (lock) {
			Log.d(TAG, "connect");
			if (!isConnected()) {
				Log.i(TAG, "try connect: " + mLightHouseUrl);
				// Released by the handler on connect, disconnect or error; lock(timeout) below
				// waits for one of these.
				MutexLock connectLock = MutexLock.createLock();
				try {
					if (webSocket != null) {
						try {
							// The old client is closed before it is replaced, so only one socket
							// stays live.
							webSocket.disconnect();
						} catch (Exception e) {
							Log.e(TAG, "close pending failed", e);
						}
					}
					WebSocketHandlerImpl handler = new WebSocketHandlerImpl(connectLock);
					webSocket = new WebSocketClient(URI.create(mLightHouseUrl), handler, null);
					// The handler keeps its own client so that clearClient nulls webSocket only
					// while it still points at that client, not at a later replacement.
					handler.client = webSocket;
					webSocket.connect();
				} catch (Exception e) {
					Log.e(TAG, "connect failed", e);
				}					
				// Reached even when creating or connecting the client threw, so a failed connect
				// can cost the full timeout unless an error callback releases the lock.
				connectLock.lock(timeout);
				Log.i(TAG, "connected: " + webSocket);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ixrorio.hsp.mashup.ConnectionManager#disconnect()
	 */
	@Override
	public void disconnect() {
		synchronized (lock) {
			Log.i(TAG, "disconnect");
			try {
				if (isConnected()) {
					webSocket.disconnect();
				}
			} catch (Exception ex) {
				Log.e(TAG, ex.toString(), ex);
			}finally {
				// Nulled even when the socket was not connected or disconnect threw.
				webSocket = null;
			}
		}
	}

	/**
	 * WebSocketHandler implement class
	 *
	 */
	private class WebSocketHandlerImpl implements WebSocketClient.Handler {
		private final MutexLock connectLock;
		private WebSocketClient client;

		private void clearClient() {
			synchronized (lock) {
				if (webSocket == client) {
					webSocket = null;
				}
			}
		}
		/**
		 * Constructor
		 * @param lock
		 */
		WebSocketHandlerImpl(MutexLock lock) {
			connectLock = lock;
		}
		@Override
		public void onConnect() {			
			Log.d(TAG, "onConnect");
			try {
				connectLock.unlock();
			} catch (Exception ex) {
				Log.e(TAG, "onConnect", ex);
			}
		}
		@Override
		public void onMessage(String message) {
			Log.d(TAG, "onMessage: " + message);
			try {
				// no support text protocol yet. 
				// error response handling
				JSONArray params = (JSONArray)JSONValue.parse(message);
				Object type = params.get(0);

				JSONObject info = (JSONObject)params.get(1);
				String reqUri = (String)info.get("reqUri");
				// A missing or mistyped field throws here and is caught below, with no response
				// set, so the waiting syncCall runs until its timeout.
				long trId = (Long)info.get("trId");
				int status = ((Long)info.get("status")).intValue();

				Log.w(TAG, "onError(type=" + type + ",reqUri=" + reqUri + ",trId=" + trId + ",status=" + status + ")");
				JSONObject body = (JSONObject)params.get(2);
				// trId 0 falls back to the id of the most recent syncCall.
				if(trId == 0) {
					SyncCallRequest.setResponse(currentTransactionId, (byte[])null);
				} else {
					SyncCallRequest.setResponse(trId, (byte[])null);
				}
	
			} catch (Exception ex) {
				Log.e(TAG, "onTextMessage", ex);
			}          
		}
		@Override
		public void onMessage(byte[] data) {
			Log.d(TAG, "onMessage: " + data);
			try {
				// A 4-byte frame is not a full reply and is ignored.
				if(data.length == 4) {
					// LightHouse로 부터 정확한 전문 응답이 아니면 무시
					Log.e(TAG, "Invailed Response");
					return;	 
				}

				int service_id = ByteUtil.getInt(data, 0);
				long transactionId = ByteUtil.getLong(data, INDEX_ANS_TRANSACTION_ID); 
				Log.d(TAG, "onReceived: transactionId = " + transactionId);
				
				// Each binary reply goes to the hook first and then to sync matching by
				// transaction id.
				HSPMashupService.handleResponseHooker(service_id, data); // for handling hooking
				SyncCallRequest.setResponse(transactionId, data); // syncCall
			} catch (Exception ex) {
				Log.e(TAG, "onBinaryMessage", ex);
			}			
		}

		@Override
		public void onDisconnect(int code, String reason) {
			Log.d(TAG, "onDisconnect: " + code);
			try {
				// Runs on the socket's thread; dropping this handler's own client makes
				// isConnected false so the next call reconnects.
				connectLock.unlock();
				clearClient();
			} catch (Exception ex) {
				Log.e(TAG, "onDisconnect", ex);
			}			
		}
		@Override
		public void onError(Exception err) {
			Log.d(TAG, "onError: " + err, err);
			try {
				connectLock.unlock();
				clearClient();
			} catch (Exception ex) {
				Log.e(TAG, "onDisconnect", ex);
			}			
		}
	}
}
