/*
 * Declares a byte-array connection contract: connection check, disconnect, a timed call that
 * returns bytes, and a call that returns nothing.
 */
package com.ixrorio.hsp.mashup;

public interface ConnectionManager {
    boolean isConnected();

    void disconnect();

    byte[] syncCall(byte[] sendData, long timeout);

    void asyncCall(byte[] sendData);
}
