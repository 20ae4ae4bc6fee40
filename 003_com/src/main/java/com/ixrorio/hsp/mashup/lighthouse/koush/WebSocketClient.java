package com.ixrorio.hsp.mashup.lighthouse.koush;

import com.ixrorio.hsp.util.Log;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket client of the LightHouse connection: hands on to org.java_websocket and reports the
 * socket's events to a Handler, on the socket's own thread.
 */
public class WebSocketClient {
	private static final String TAG = "WebSocketClient";

	/**
	 * Events of one socket; onDisconnect or onError ends it.
	 */
	public interface Handler {
		public void onConnect();
		public void onMessage(String message);
		public void onMessage(byte[] data);
		public void onDisconnect(int code, String reason);
		public void onError(Exception error);
	}

	private final URI mURI;
	private final Handler mHandler;
	private final Map<String, String> mExtraHeaders = new HashMap<String, String>();
	private org.java_websocket.client.WebSocketClient mClient;

	/**
	 * @param extraHeaders headers added to the opening handshake; may be null
	 */
	public WebSocketClient(URI uri, Handler handler, List<BasicNameValuePair> extraHeaders) {
		mURI = uri;
		mHandler = handler;
		if (extraHeaders != null) {
			for (BasicNameValuePair header : extraHeaders) {
				mExtraHeaders.put(header.getName(), header.getValue());
			}
		}
	}

	/**
	 * Starts the opening handshake and returns at once; the Handler hears how it ends.
	 */
	public synchronized void connect() {
		// A client that is not yet closed (connecting or open) is kept, so a repeated connect
		// starts no second handshake. Only a closed one is replaced.
		if (mClient != null && !mClient.isClosed()) {
			return;
		}
		// A java_websocket client cannot be connected a second time, so each connect builds a new
		// one.
		mClient = new org.java_websocket.client.WebSocketClient(mURI, mExtraHeaders) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				Log.d(TAG, "Connected: " + mURI);
				mHandler.onConnect();
			}

			@Override
			public void onMessage(String message) {
				mHandler.onMessage(message);
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				// Copies the remaining bytes, so the Handler gets an array of its own, apart from
				// the library's buffer.
				byte[] data = new byte[bytes.remaining()];
				bytes.get(data);
				mHandler.onMessage(data);
			}

			@Override
			public void onClose(int code, String reason, boolean remote) {
				// The remote flag is not passed on, so the Handler cannot tell which side closed.
				Log.d(TAG, "Disconnected: " + code + " " + reason);
				mHandler.onDisconnect(code, reason);
			}

			@Override
			public void onError(Exception ex) {
				Log.e(TAG, "Error: " + ex, ex);
				mHandler.onError(ex);
			}
		};
		mClient.connect();
	}

	public synchronized void disconnect() {
		if (mClient != null) {
			// Starts the closing handshake; the Handler hears the end through onDisconnect. The
			// closed client stays until connect replaces it.
			mClient.close();
		}
	}

	public synchronized void send(byte[] data) {
		// connect must have been called first, since mClient is only set there.
		mClient.send(data);
	}

	public synchronized boolean isConnected() {
		return mClient != null && mClient.isOpen();
	}
}
