/*
 * Pairs a blocking caller with the reply that carries its transaction ID. The constructor
 * registers the request in a shared map, and setResponse removes that entry and stores the reply.
 * Storing the reply also unlocks the per-request lock that waitResponse waits on with its timeout.
 * After that, getResponseMessage returns the reply, or null if none was set.
 */
package com.ixrorio.hsp.mashup.lighthouse.koush;

import com.ixrorio.hsp.util.MutexLock;

import java.util.LinkedHashMap;
import java.util.Map;

final class SyncCallRequest {

	private static final Map<Long, SyncCallRequest> syncCallRequestMap = new LinkedHashMap<Long, SyncCallRequest>();

	private byte[] mResponseMessage;

	private final MutexLock lock = MutexLock.createLock();
	
	SyncCallRequest(long transactionId) {
		synchronized (syncCallRequestMap) {
			syncCallRequestMap.put(transactionId, this);
		}
	}
	
	static void setResponse(long transactionId, byte[] responseMessage) {
		synchronized (syncCallRequestMap) {
			SyncCallRequest syncCallData = syncCallRequestMap.remove(transactionId);
			if (syncCallData != null) {
				syncCallData.setResponseMessage(responseMessage);
			}
		}

	}

	void waitResponse(long timeout) {
		lock.lock(timeout);
	}

	byte[] getResponseMessage() {
		return mResponseMessage;
	}

	private void setResponseMessage(byte[] notification) {
		mResponseMessage = notification;
		lock.unlock();
	}
}
