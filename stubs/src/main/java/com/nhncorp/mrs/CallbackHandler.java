// Stand-in for the MRS messaging library (com.nhncorp.mrs): what a socket reports, on the
// environment's callback executor.
package com.nhncorp.mrs;

import com.nhncorp.mrs.address.Address;

public interface CallbackHandler {
	void onDeliverFail(MRSSocket socket, Address to, byte[] message);

	void onError(MRSSocket socket, Address address, MRSError error);

	void onReceived(MRSSocket socket, Address from, Address to, byte[] message);
}
