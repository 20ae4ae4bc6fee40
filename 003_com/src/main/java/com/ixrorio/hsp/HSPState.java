package com.ixrorio.hsp;

/**
 * The HSP state that games see (HSPCore.getState); core.HSPInternalState maps its states onto these.
 */
public enum HSPState {
	/**
	 * Declaration order fixes each constant's ordinal(), so a constant inserted in the middle
	 * shifts every later one.
	 */
	HSP_STATE_INIT,
	HSP_STATE_ONLINE,
	HSP_STATE_OFFLINE,
	HSP_STATE_UNAVAILABLE
}
