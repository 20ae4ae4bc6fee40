/*
 * Sends request byte messages to one configured MRS address and returns the reply that matches
 * each one, using the MRS library for transport. The MRS environment and socket are built lazily
 * on the first syncCall from comma-separated host:port server entries. They are torn down after a
 * send failure or a reply timeout, so the next syncCall rebuilds them. Replies arrive on the
 * callback executor's threads through ResponseCallbackHandler, which hands them to SyncCallRequest
 * to release the caller blocked in syncCall. asyncCall never connects, so it only sends after a
 * syncCall has opened the socket.
 */
package com.ixrorio.hsp.mashup.mrs;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.mashup.ConnectionManager;
import com.ixrorio.hsp.util.ByteUtil;
import com.ixrorio.hsp.util.Log;
import com.nhncorp.mrs.IllegalMRSObjectException;
import com.nhncorp.mrs.MRSEnvironment;
import com.nhncorp.mrs.MRSSocket;
import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressDuplicationException;
import com.nhncorp.mrs.address.AddressUtil;
import com.nhncorp.mrs.config.MRSConfig;

import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * 네트워크로부터 메시지 요청을 받아 응답을 처리하는 구현체.
 * 
 */
public class MrsConnectionManager implements ConnectionManager {

	private static final String TAG = "ConnectionManager";

	private static final String MRS_NAME = "MRS4GER";
	
	private static final int THREAD_POOL_SIZE = 2;	// FIXME 스레드 풀 사이즈는 변할 수 있다.

	/**
	 * Byte offset of the transaction ID in an outgoing request; replies carry it at offset 4
	 * instead, as ResponseCallbackHandler reads it.
	 */
	private static final int INDEX_REQ_TRANSACTION_ID = 16;
	
	/**
	 * Guards env and socket; syncCall and asyncCall hold it for the whole send, so they run one at
	 * a time.
	 */
	private final Object lock = new Object();

	/**
	 * Filled by makeHostIdAndSequenceId from the device ID hash and set on every new environment.
	 */
	private final byte[] hostId = new byte[4];

	private final int sequenceId;	// 생성자에서 값 설정됨.
	
	private MRSEnvironment env;
	
	private final CoreThreadPoolExecutor callbackExecutor;
	
	private MRSSocket socket;
	
	private final ResponseCallbackHandler callbackHandler;
	
	private final String []mfsAddresses;
	
	private final Address nomadMRSAddress; 
	
	public MrsConnectionManager() throws IllegalMRSObjectException{
		Log.i(TAG, "MrsConnectionManager");
		String mfsServerUrl = LncInfoManager.getMFSServerUrl();
		Log.i(TAG, "MFS Server Url = " + mfsServerUrl);
		String mrsServerUrl = LncInfoManager.getNomadServerUrl();
		Log.i(TAG, "MRS Server Url = " + mrsServerUrl);
		if(TextUtils.isEmpty(mfsServerUrl) || TextUtils.isEmpty(mrsServerUrl)){
			Log.e(TAG, "No server info");
			throw new IllegalArgumentException("No Server Info");
		}
		
		// A comma at index 0 is not treated as a separator, so such a value stays a single entry.
		if(mfsServerUrl.indexOf(',') > 0){
			mfsAddresses = mfsServerUrl.split(",");
		}
		else{
			mfsAddresses = new String[1];
			mfsAddresses[0] = mfsServerUrl;
		}
		
		nomadMRSAddress = AddressUtil.createAddress(mrsServerUrl);
		callbackExecutor = new CoreThreadPoolExecutor(THREAD_POOL_SIZE);
		callbackHandler = new ResponseCallbackHandler();
		sequenceId = makeHostIdAndSequenceId(HSPUtil.getUniqueDeviceID());
	}

	@Override
	public boolean isConnected() {
		synchronized (lock) {
			return (socket != null && !socket.isClosed());
		}
	}

	@Override
	public void disconnect() {
		destroyMRSEnvironment();
	}

	@Override
	public byte[] syncCall(byte[] message, long waiting) {
		synchronized (lock) {
			Log.i(TAG, "syncCall");
			try {
				createMRSEnvironment();
				long requestTransactionId = ByteUtil.getLong(message, INDEX_REQ_TRANSACTION_ID);
				Log.i(TAG, "request packet transaction id = " + requestTransactionId);
				Log.i(TAG, "request packet length = " + message.length);
				// Registered before the send, so a reply that arrives quickly on a callback thread
				// still finds this entry in the map.
				SyncCallRequest syncCallRequest = new SyncCallRequest(requestTransactionId);
				socket.send(nomadMRSAddress, message);
				syncCallRequest.waitResponse(waiting);
				byte[] responseMessage = syncCallRequest.getResponseMessage();
				// Null here means no reply was set before the wait ended.
				if (responseMessage != null) {
					// FIXME ANS를 받았는데 시스템 오류라면 callback 호출해야함.
					Log.i(TAG, "response packet length = " + responseMessage.length);
				} else {
					// NOTE syncCall에서 타임아웃이 발생했을때는 그 세션은 사용할 수 없는 상태가 된다.
					destroyMRSEnvironment();
					Log.e(TAG, "Timeout is occured.");
				}
				return responseMessage;
			} catch (Exception e) {
				// Any failure, such as a non-numeric port in the server list or a failed socket
				// creation, drops the environment and falls through to return null.
				Log.e(TAG, "asyncCall is failed", e);
				destroyMRSEnvironment();
			}
		}
		return null;
	}

	@Override
	public void asyncCall(byte[] notification) {
		synchronized (lock) {
			try {
				// With no open socket the notification is skipped without an error.
				if (isConnected()) {
					socket.send(nomadMRSAddress, notification);
				}
			} catch (Exception e) {
				destroyMRSEnvironment();
				Log.e(TAG, "asyncCall is failed", e);
			}
		}
	}

	private void createMRSEnvironment() throws IllegalMRSObjectException, AddressDuplicationException {
		// The config is built once per environment; while env exists, later calls only reopen the
		// socket if needed.
		if (env == null) {
			Log.i(TAG, "createMRSEnvironment");
			MRSConfig config = new MRSConfig();
			for(String mfsAddress: mfsAddresses){
				// Entries without a colon, or with the colon first or last, are skipped:
				// "host:9000" gives host "host" and port 9000, while a non-numeric port throws
				// NumberFormatException out of this method.
				int c = mfsAddress.indexOf(':');
				if(c > 0 && c < (mfsAddress.length()-1)){
					String ip = mfsAddress.substring(0,c);
					int port = Integer.valueOf(mfsAddress.substring(c+1));
					config.addSocketAddress(new InetSocketAddress(ip, port));
				}
			}
			
			env = new MRSEnvironment(config, MRS_NAME, callbackExecutor);
			env.setHostId(hostId);
		}
		openSocket();
	}

	private void destroyMRSEnvironment() {
		// The socket is closed before the environment shuts down, and env is set to null so the
		// next syncCall rebuilds it; a second call with env already null does nothing.
		if (env != null) {	
			closeSocket();
			env.shutdownNow();
			env = null;
			Log.i(TAG, "MRSEnvironment is destroyed");
		}
	}

	private void openSocket() throws IllegalMRSObjectException, AddressDuplicationException {
		if (!isConnected()) {
			socket = env.createSocket(sequenceId);
			Log.i(TAG, "MRS Socket(seq#=)" + sequenceId + " is created.");
			// A null socket is turned into an exception so the failure reaches syncCall's catch
			// block.
			if (socket == null) {
				Log.e(TAG, "Can't initialize socket.");
				throw new IllegalMRSObjectException("Can't initialize socket.");
			}
			socket.setCallbackHandler(callbackHandler);
		}
	}

	private void closeSocket() {
		try {
			if (isConnected()) {
				socket.close();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			// Cleared even if close throws, so isConnected reports false afterwards.
			socket = null;
		}
	}

	@SuppressWarnings("unused")
	private int makeHostIdAndSequenceId(String udid) {
		int hashCode = udid.hashCode();		
		// Maps a negative hash into the unsigned 32-bit range; the four bytes below equal the
		// int's own big-endian bytes either way, e.g. hash 0x12345678 gives {0x12, 0x34, 0x56,
		// 0x78} and hash -1 gives four 0xFF bytes.
		long ludid = hashCode > 0? hashCode : hashCode + 0x100000000L;		
		hostId[0] = (byte) (ludid >> 24);
		hostId[1] = (byte) (ludid >> 16);
		hostId[2] = (byte) (ludid >> 8);
		hostId[3] = (byte) ludid;
		// Remainder of the clock's nanoTime by 65536, so the socket sequence number lies between
		// -65535 and 65535.
		int sequenceId = (int) (System.nanoTime()%0x10000L);
		
		Log.i(TAG, "Host ID: " + Arrays.toString(hostId));
		Log.i(TAG, "Sequence ID: " + sequenceId);
		return sequenceId;
	}
}
