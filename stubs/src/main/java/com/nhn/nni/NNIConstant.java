/*
 * Stand-in for the NNI push client library (com.nhn.nni), which no registry serves. The core's
 * NPushBroker loads this class by name to tell that the GLOBAL push library is present.
 */
package com.nhn.nni;

public final class NNIConstant {
	private NNIConstant() {
	}
}
