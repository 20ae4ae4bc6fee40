// Stand-in for the MRS messaging library (com.nhncorp.mrs): the server addresses to connect to,
// tried in the order added.
package com.nhncorp.mrs.config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class MRSConfig {
	private final List<InetSocketAddress> socketAddresses = new ArrayList<InetSocketAddress>();

	public void addSocketAddress(InetSocketAddress address) {
		socketAddresses.add(address);
	}

	public List<InetSocketAddress> getSocketAddresses() {
		return socketAddresses;
	}
}
