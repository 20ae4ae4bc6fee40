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
 * ReqToastReleaseDevice
 */
public class ReqToastReleaseDevice implements IMessage {
	
	/**
	 * Identifier written first when this is not a sub-message. Load throws if the int it reads
	 * differs from this value.
	 */
	public static final int nMsgID = 176880954;

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// Public member values
	public ReqHeader header = new ReqHeader();
	/**
	 * Fields are sized, written and read in this declaration order. All five serialization methods
	 * must change together if this list changes.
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
	public ReqToastReleaseDevice()
	{
		// A standalone message carries its identifier. Set the flag when this message is nested,
		// so the identifier is omitted on write and not expected on read.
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
		return "ReqToastReleaseDevice";
	}

	/**
	 * Exact encoded size. It must count the same items, in the same order, as Save.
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
	 * Upper bound used only to size the Save() buffer. Strings contribute their maximum length.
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
	 * Both the DataOutputStream and the ByteBuffer paths write the identifier big-endian, so both
	 * produce the same leading bytes.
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
	 * Allocates the upper bound, then trims to the bytes actually written. For example, a 150-byte
	 * bound with 96 bytes written returns a 96-byte copy.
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
		 
		// The copy is skipped only when the bound was exact.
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
	 * Field order here mirrors Save. The identifier check happens before any field is overwritten.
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
	 * Must equal the flag used when the bytes were written, or every following field is read from
	 * the wrong position.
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
	 * Returns the number of bytes read from the offset, which lets callers continue parsing after
	 * this message.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// An offset equal to the length is rejected, so an empty array always throws.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqToastReleaseDevice.Load() - Invalid value of offset");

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

		// For example, starting at 4 and stopping at 60 returns 56.
		int xdr_member_function_param_read_len;
		xdr_member_function_param_read_len = LoadStream.position() - xdr_member_function_param_offset;
		return xdr_member_function_param_read_len;
	}

}
