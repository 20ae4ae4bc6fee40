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

/*
 * ReqToastMappingDeviceToIdpId
 */
public class ReqToastMappingDeviceToIdpId implements IMessage {
	
	/**
	 * Four-byte identifier written ahead of the fields unless the sub-message flag is set. Both
	 * Load methods reject input whose first int differs from this value.
	 */
	public static final int nMsgID = 234809002;

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Public member values
	public ReqHeader header = new ReqHeader();
	/**
	 * Every field from here on is written, sized and read in this declaration order. Changing the
	 * order or adding a field means changing all five methods together.
	 */
	public String serviceDomain;
	public String oAuthProvider;
	public int  gameNo;
	public String machineID;
	public String mac;
	public String udid;
	public String clientID;
	public String endpoint;
	public String reserved;
	/**
	 * These nested messages are created here and filled in place by Load, so they are never
	 * replaced, only overwritten.
	 */
	public ToastLoginReqOAuthProfile oAuthProfile = new ToastLoginReqOAuthProfile();
	public ToastLoginReqOAuthData oAuthData = new ToastLoginReqOAuthData();
	public ToastLoginReqBiData biData = new ToastLoginReqBiData();

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Private member values
	private boolean bSubMessageFlag;

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Constructor
	public ReqToastMappingDeviceToIdpId()
	{
		// By default the message stands alone and carries its own identifier. A message nested
		// inside another message should have this set, so the identifier is neither written nor
		// expected.
		bSubMessageFlag = false;
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Public member functions
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqToastMappingDeviceToIdpId";
	}

	/**
	 * Exact encoded size of the current field values. It must count the same items, in the same
	 * order, as Save and Load.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// The identifier is counted only when it is actually written, which keeps this total equal
		// to what Save produces.
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID); 

		// Get the length of header
		nLength += Serializer.GetMessageLength(header);


		// Get the length of serviceDomain
		nLength += Serializer.GetStringLength(serviceDomain, "");

		// Get the length of oAuthProvider
		nLength += Serializer.GetStringLength(oAuthProvider, "");

		// Get the length of gameNo
		nLength += Serializer.GetIntLength(gameNo);

		// Get the length of machineID
		nLength += Serializer.GetStringLength(machineID, "");

		// Get the length of mac
		nLength += Serializer.GetStringLength(mac, "");

		// Get the length of udid
		nLength += Serializer.GetStringLength(udid, "");

		// Get the length of clientID
		nLength += Serializer.GetStringLength(clientID, "");

		// Get the length of endpoint
		nLength += Serializer.GetStringLength(endpoint, "");

		// Get the length of reserved
		nLength += Serializer.GetStringLength(reserved, "");

		// Get the length of oAuthProfile
		nLength += Serializer.GetMessageLength(oAuthProfile);

		// Get the length of oAuthData
		nLength += Serializer.GetMessageLength(oAuthData);

		// Get the length of biData
		nLength += Serializer.GetMessageLength(biData);
		

		return nLength;
	}

	/**
	 * Upper bound used to size the buffer in Save(). Strings use their maximum length, while the
	 * int and the nested messages use their ordinary length.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID); 

		// Get the length of header
		nLength += Serializer.GetMessageLength(header);


		// Get the length of serviceDomain
			nLength += Serializer.GetStringMaxLength(serviceDomain, "");

		// Get the length of oAuthProvider
			nLength += Serializer.GetStringMaxLength(oAuthProvider, "");

		// Get the length of gameNo
			nLength += Serializer.GetIntLength(gameNo);

		// Get the length of machineID
			nLength += Serializer.GetStringMaxLength(machineID, "");

		// Get the length of mac
			nLength += Serializer.GetStringMaxLength(mac, "");

		// Get the length of udid
			nLength += Serializer.GetStringMaxLength(udid, "");

		// Get the length of clientID
			nLength += Serializer.GetStringMaxLength(clientID, "");

		// Get the length of endpoint
			nLength += Serializer.GetStringMaxLength(endpoint, "");

		// Get the length of reserved
			nLength += Serializer.GetStringMaxLength(reserved, "");

		// Get the length of oAuthProfile
		nLength += Serializer.GetMessageLength(oAuthProfile);

		// Get the length of oAuthData
		nLength += Serializer.GetMessageLength(oAuthData);

		// Get the length of biData
		nLength += Serializer.GetMessageLength(biData);
		

		return nLength;
	}

	/**
	 * Writes the identifier and all fields in wire order. DataOutputStream writes the int
	 * big-endian, the same as the default ByteBuffer order used by Save(), so both Save forms lay
	 * out the identifier identically.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		// Store the header
		Serializer.SaveMessage(SaveStream, header);


		// Store the serviceDomain
		Serializer.SaveString(SaveStream, serviceDomain, "");

		// Store the oAuthProvider
		Serializer.SaveString(SaveStream, oAuthProvider, "");

		// Store the gameNo
		Serializer.SaveInt(SaveStream, gameNo);

		// Store the machineID
		Serializer.SaveString(SaveStream, machineID, "");

		// Store the mac
		Serializer.SaveString(SaveStream, mac, "");

		// Store the udid
		Serializer.SaveString(SaveStream, udid, "");

		// Store the clientID
		Serializer.SaveString(SaveStream, clientID, "");

		// Store the endpoint
		Serializer.SaveString(SaveStream, endpoint, "");

		// Store the reserved
		Serializer.SaveString(SaveStream, reserved, "");

		// Store the oAuthProfile
		Serializer.SaveMessage(SaveStream, oAuthProfile);

		// Store the oAuthData
		Serializer.SaveMessage(SaveStream, oAuthData);

		// Store the biData
		Serializer.SaveMessage(SaveStream, biData);

	}

	/**
	 * Encodes into a buffer sized from GetMaxLength() and returns only the bytes actually written.
	 * If the upper bound were too small, the puts would overrun the wrapped array and throw.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag) SaveStream.putInt(nMsgID);

		// Store the header
		Serializer.SaveMessage(SaveStream, header);


		// Store the serviceDomain
		Serializer.SaveString(SaveStream, serviceDomain, "");

		// Store the oAuthProvider
		Serializer.SaveString(SaveStream, oAuthProvider, "");

		// Store the gameNo
		Serializer.SaveInt(SaveStream, gameNo);

		// Store the machineID
		Serializer.SaveString(SaveStream, machineID, "");

		// Store the mac
		Serializer.SaveString(SaveStream, mac, "");

		// Store the udid
		Serializer.SaveString(SaveStream, udid, "");

		// Store the clientID
		Serializer.SaveString(SaveStream, clientID, "");

		// Store the endpoint
		Serializer.SaveString(SaveStream, endpoint, "");

		// Store the reserved
		Serializer.SaveString(SaveStream, reserved, "");

		// Store the oAuthProfile
		Serializer.SaveMessage(SaveStream, oAuthProfile);

		// Store the oAuthData
		Serializer.SaveMessage(SaveStream, oAuthData);

		// Store the biData
		Serializer.SaveMessage(SaveStream, biData);
		 
		// The buffer is usually larger than needed. For example, with a 300-byte bound and 212
		// bytes written, a 212-byte copy is returned. When the sizes match exactly, the buffer
		// itself is returned without copying.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			
		    /// Byte enumeration
		    System.arraycopy(Stream, 0, result, 0, SaveStream.position());	 

		    return result;
		}
		return Stream;
	}

	/**
	 * Reads fields in the order Save writes them and overwrites the current values. The identifier
	 * check runs first, so a wrong message type fails before any field changes.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.readInt();

			// A mismatch means the bytes belong to another message type, or are a nested copy read
			// without the sub-message flag.
			if(nMsgID != nTempMsgID)
			{				
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}
		
		// Load the header
		Serializer.LoadMessage(LoadStream, header);


		// Load the serviceDomain
		serviceDomain = Serializer.LoadString(LoadStream, "");
				
		// Load the oAuthProvider
		oAuthProvider = Serializer.LoadString(LoadStream, "");
				
		// Load the gameNo
		gameNo = Serializer.LoadInt(LoadStream);
				
		// Load the machineID
		machineID = Serializer.LoadString(LoadStream, "");
				
		// Load the mac
		mac = Serializer.LoadString(LoadStream, "");
				
		// Load the udid
		udid = Serializer.LoadString(LoadStream, "");
				
		// Load the clientID
		clientID = Serializer.LoadString(LoadStream, "");
				
		// Load the endpoint
		endpoint = Serializer.LoadString(LoadStream, "");
				
		// Load the reserved
		reserved = Serializer.LoadString(LoadStream, "");
				
		// Load the oAuthProfile
		Serializer.LoadMessage(LoadStream, oAuthProfile);

		// Load the oAuthData
		Serializer.LoadMessage(LoadStream, oAuthData);

		// Load the biData
		Serializer.LoadMessage(LoadStream, biData);
	}
	
	/**
	 * Must match how the bytes were produced. A mismatch either skips the identifier or consumes
	 * four field bytes as an identifier.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Decodes starting at the given offset and returns how many bytes were consumed, so a caller
	 * can step to the next message in the same array.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected, so an empty array always throws here.
		// Running past the end later is left to ByteBuffer.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqToastMappingDeviceToIdpId.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);
	
		
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.getInt();

			if(nMsgID != nTempMsgID)
			{				
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}
		
		// Load the header
		Serializer.LoadMessage(LoadStream, header);


		// Load the serviceDomain
		serviceDomain = Serializer.LoadString(LoadStream, "");
				
		// Load the oAuthProvider
		oAuthProvider = Serializer.LoadString(LoadStream, "");
				
		// Load the gameNo
		gameNo = Serializer.LoadInt(LoadStream);
				
		// Load the machineID
		machineID = Serializer.LoadString(LoadStream, "");
				
		// Load the mac
		mac = Serializer.LoadString(LoadStream, "");
				
		// Load the udid
		udid = Serializer.LoadString(LoadStream, "");
				
		// Load the clientID
		clientID = Serializer.LoadString(LoadStream, "");
				
		// Load the endpoint
		endpoint = Serializer.LoadString(LoadStream, "");
				
		// Load the reserved
		reserved = Serializer.LoadString(LoadStream, "");
				
		// Load the oAuthProfile
		Serializer.LoadMessage(LoadStream, oAuthProfile);

		// Load the oAuthData
		Serializer.LoadMessage(LoadStream, oAuthData);

		// Load the biData
		Serializer.LoadMessage(LoadStream, biData);			

		// Bytes consumed, counted from the starting offset. For example, starting at 10 and ending
		// at 90 returns 80, whether or not the identifier was present.
		int xdr_member_function_param_read_len;
		xdr_member_function_param_read_len = LoadStream.position() - xdr_member_function_param_offset;
		return xdr_member_function_param_read_len;
	}

}
