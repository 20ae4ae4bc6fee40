// Stand-in for the MRS messaging library (com.nhncorp.mrs), which no registry serves: one TCP
// connection; each message goes as a 4-byte big-endian length and then its bytes, both ways.
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;
import com.nhncorp.mrs.address.AddressUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executor;

/**
 * Starts a daemon reader thread per socket that passes each incoming message to the handler on the
 * callback executor, with the server as sender and a null recipient; the recipient given to send
 * is not written.
 */
public class MRSSocket {
	private final Socket tcp;
	private final DataOutputStream out;
	private final Executor callbackExecutor;
	private final Address serverAddress;
	private volatile CallbackHandler handler;
	private volatile boolean closed;

	MRSSocket(Socket tcp, InetSocketAddress server, Executor callbackExecutor) throws IOException {
		this.tcp = tcp;
		this.out = new DataOutputStream(tcp.getOutputStream());
		this.callbackExecutor = callbackExecutor;
		Address address = null;
		try {
			address = AddressUtil.createAddress(server.getHostString() + ":" + server.getPort());
		} catch (IllegalMRSObjectException ignored) {
		}
		this.serverAddress = address;
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read();
			}
		}, "MRSSocket-reader");
		reader.setDaemon(true);
		reader.start();
	}

	public void setCallbackHandler(CallbackHandler handler) {
		this.handler = handler;
	}

	public boolean isClosed() {
		return closed;
	}

	/**
	 * A message that cannot be written is reported through onDeliverFail and closes the socket.
	 */
	public void send(final Address to, final byte[] message) {
		try {
			synchronized (out) {
				out.writeInt(message.length);
				out.write(message);
				out.flush();
			}
		} catch (IOException e) {
			close();
			final CallbackHandler h = handler;
			if (h != null) {
				callbackExecutor.execute(new Runnable() {
					@Override
					public void run() {
						h.onDeliverFail(MRSSocket.this, to, message);
					}
				});
			}
		}
	}

	public void close() {
		closed = true;
		try {
			tcp.close();
		} catch (IOException ignored) {
		}
	}

	private void read() {
		try {
			DataInputStream in = new DataInputStream(tcp.getInputStream());
			while (!closed) {
				final byte[] message = new byte[in.readInt()];
				in.readFully(message);
				final CallbackHandler h = handler;
				if (h != null) {
					callbackExecutor.execute(new Runnable() {
						@Override
						public void run() {
							h.onReceived(MRSSocket.this, serverAddress, null, message);
						}
					});
				}
			}
		} catch (IOException e) {
			if (!closed) {
				close();
				final CallbackHandler h = handler;
				if (h != null) {
					callbackExecutor.execute(new Runnable() {
						@Override
						public void run() {
							h.onError(MRSSocket.this, serverAddress, new MRSError(MRSError.CONNECTION_LOST));
						}
					});
				}
			}
		}
	}
}
