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
 * ReqToastResetDevice
 */
public class ReqToastResetDevice implements IMessage {
	
	/**
	 * Leading identifier, checked by both Load methods when the sub-message flag is clear.
	 */
	public static final int nMsgID = 227751146;

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Public member values
	public ReqHeader header = new ReqHeader();
	/**
	 * Same field order in GetLength, GetMaxLength, both Save methods and both Load methods.
	 * Reordering any one of them breaks the round trip.
	 */
	public String serviceDomain;
	public String oAuthProvider;
	public int  gameNo;
	public String machineID;
	public String mac;
	public String udid;
	public String reserved;

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Private member values
	private boolean bSubMessageFlag;

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Constructor
	public ReqToastResetDevice()
	{
		// Standalone by default. Nested use must set the flag so the identifier is neither written
		// nor read.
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
		return "ReqToastResetDevice";
	}

	/**
	 * Must count exactly what Save writes, including the identifier only when the flag is clear.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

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

		// Get the length of reserved
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Upper bound for the Save() buffer. If it came out smaller than the written size, the
	 * ByteBuffer puts would throw.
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

		// Get the length of reserved
			nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	/**
	 * Writes in wire order. The identifier is big-endian, as in the ByteBuffer form.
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

		// Store the reserved
		Serializer.SaveString(SaveStream, reserved, "");

	}

	/**
	 * Returns a trimmed copy unless the written size equals the bound. For example, a 120-byte
	 * bound with 80 bytes written returns 80 bytes.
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

		// Store the reserved
		Serializer.SaveString(SaveStream, reserved, "");
		 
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
	 * Mirrors Save field by field. A foreign identifier throws before any field is assigned.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.readInt();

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
				
		// Load the reserved
		reserved = Serializer.LoadString(LoadStream, "");
	}
	
	/**
	 * Has to match the writer's setting, otherwise the identifier is misread or fields shift by
	 * four bytes.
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
	 * Parses from the offset and reports the bytes consumed.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected, so an empty array always throws.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqToastResetDevice.Load() - Invalid value of offset");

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
				
		// Load the reserved
		reserved = Serializer.LoadString(LoadStream, "");			

		// For example, starting at 0 and ending at 72 returns 72.
		int xdr_member_function_param_read_len;
		xdr_member_function_param_read_len = LoadStream.position() - xdr_member_function_param_offset;
		return xdr_member_function_param_read_len;
	}

}
