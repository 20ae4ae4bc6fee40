// Stand-in for the MRS messaging library (com.nhncorp.mrs), which no registry serves: opens MRS
// sockets as TCP connections to the configured servers; callbacks run on the given executor.
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.AddressDuplicationException;
import com.nhncorp.mrs.config.MRSConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Tracks opened sockets by sequence id, so a closed one may be replaced; shutdownNow closes all
 * and forgets them, and the host id is only stored, never sent.
 */
public class MRSEnvironment {
	private static final int CONNECT_TIMEOUT = 5000;

	private final List<InetSocketAddress> servers;
	private final String name;
	private final ThreadPoolExecutor callbackExecutor;
	private final Map<Integer, MRSSocket> sockets = new HashMap<Integer, MRSSocket>();
	private byte[] hostId = new byte[4];

	public MRSEnvironment(MRSConfig config, String name, ThreadPoolExecutor callbackExecutor) throws IllegalMRSObjectException {
		if (config == null || config.getSocketAddresses().isEmpty()) {
			throw new IllegalMRSObjectException("No server address in MRSConfig");
		}
		this.servers = config.getSocketAddresses();
		this.name = name;
		this.callbackExecutor = callbackExecutor;
	}

	public void setHostId(byte[] hostId) {
		this.hostId = hostId.clone();
	}

	/**
	 * Connects to the first server that answers; one open socket per sequence id.
	 */
	public synchronized MRSSocket createSocket(int sequenceId) throws IllegalMRSObjectException, AddressDuplicationException {
		MRSSocket existing = sockets.get(sequenceId);
		if (existing != null && !existing.isClosed()) {
			throw new AddressDuplicationException(name + ": socket " + sequenceId + " is open");
		}
		IOException last = null;
		for (InetSocketAddress server : servers) {
			Socket tcp = new Socket();
			try {
				tcp.connect(server, CONNECT_TIMEOUT);
				MRSSocket socket = new MRSSocket(tcp, server, callbackExecutor);
				sockets.put(sequenceId, socket);
				return socket;
			} catch (IOException e) {
				last = e;
				try {
					tcp.close();
				} catch (IOException ignored) {
				}
			}
		}
		throw new IllegalMRSObjectException("Can't connect to " + servers + ": " + last);
	}

	public synchronized void shutdownNow() {
		for (MRSSocket socket : sockets.values()) {
			socket.close();
		}
		sockets.clear();
	}
}
