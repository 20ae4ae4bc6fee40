/*
 * Represents one request message as a fixed sequence of fields and converts it to and from bytes
 * through the XDR Serializer. GetLength, GetMaxLength, both Save overloads and both Load overloads
 * walk the same fields in the same order: the header, a string, the game number, more strings,
 * then the three nested messages. The wire layout is therefore purely positional, and adding,
 * removing or reordering a field means changing all six methods together. The byte-array Save
 * sizes its buffer from GetMaxLength and trims it afterwards. The sub-message flag, read by each
 * of these methods, decides whether the leading message identifier is written and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public class ReqNeoMappingDeviceToIdpId implements IMessage {
	/**
	 * Written first and compared on load; when a loaded identifier differs, Load throws instead of
	 * reading the remaining fields.
	 */
	public static final int nMsgID = 211826058;

	/**
	 * When true, every length, save and load method skips the leading identifier, so the writer
	 * and the reader must agree on this flag or every later field shifts by the identifier's
	 * width.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public int gameNo;
	public String machineID;
	public String mac;
	public String udid;
	public String oAuthProvider;
	public String clientID;
	public String endpoint;
	public String reserved;
	/**
	 * Nested messages are created up front because Load fills these existing objects in place
	 * instead of assigning new ones.
	 */
	public NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
	public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();

	public ReqNeoMappingDeviceToIdpId()
	{
    	bSubMessageFlag	= false;
	}
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqNeoMappingDeviceToIdpId";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(machineID, "");
		nLength += Serializer.GetStringLength(mac, "");
		nLength += Serializer.GetStringLength(udid, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	/**
	 * Same sum as GetLength except that strings contribute their maximum length; the byte-array
	 * Save relies on this being an upper bound, because its fixed buffer cannot grow.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(machineID, "");
		nLength += Serializer.GetStringMaxLength(mac, "");
		nLength += Serializer.GetStringMaxLength(udid, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, machineID, "");
		Serializer.SaveString(SaveStream, mac, "");
		Serializer.SaveString(SaveStream, udid, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, oAuthProfile);
		Serializer.SaveMessage(SaveStream, oAuthData);
		Serializer.SaveMessage(SaveStream, biData);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			// ByteBuffer defaults to big-endian, matching DataOutputStream.writeInt in the stream
			// overload, so both Save forms lay out the identifier alike.
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, machineID, "");
		Serializer.SaveString(SaveStream, mac, "");
		Serializer.SaveString(SaveStream, udid, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, oAuthProfile);
		Serializer.SaveMessage(SaveStream, oAuthData);
		Serializer.SaveMessage(SaveStream, biData);

		// Example: if GetMaxLength gives 300 and the fields actually take 120 bytes, the position
		// ends at 120 and this branch returns a 120-byte copy.
		if (SaveStream.position() != Stream.length)
    	{
    	   	byte result[] = new byte[SaveStream.position()];
    	   	System.arraycopy(Stream, 0, result, 0, SaveStream.position());
    	    return result;
    	}

    	return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			// Reads four big-endian bytes; a stream that ends early fails here with an IOException
			// from readInt, before the identifier check.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}
		// Fields are assigned as they are read, so an exception part-way through leaves earlier
		// fields overwritten and later ones holding their previous values.
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		machineID = Serializer.LoadString(LoadStream, "");
		mac = Serializer.LoadString(LoadStream, "");
		udid = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		endpoint = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthProfile);
		Serializer.LoadMessage(LoadStream, oAuthData);
		Serializer.LoadMessage(LoadStream, biData);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must index a byte inside the array; an empty array is always rejected,
		// because no offset satisfies both bounds.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
	    	throw new XDRException("ReqNeoMappingDeviceToIdpId.Load() - Invalid value of offset");
	    }
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoMappingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		machineID = Serializer.LoadString(LoadStream, "");
		mac = Serializer.LoadString(LoadStream, "");
		udid = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		endpoint = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthProfile);
		Serializer.LoadMessage(LoadStream, oAuthData);
		Serializer.LoadMessage(LoadStream, biData);
		// Returns the number of bytes consumed, not the end position: starting at offset 10 and
		// ending at position 90 gives 80, which a caller can add to the offset to reach whatever
		// follows.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Each length, save and load method reads the flag at the time of the call, so it must be set
	 * before any of them runs.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
    	this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
	}
}
