/*
 * Carries the three device strings machineId, mac and udid, and converts them to bytes and back
 * through Serializer, over either streams or byte arrays. Saving writes an optional int identifier
 * and then the three strings in fixed order. Loading reads the same order and rejects data whose
 * identifier differs from nMsgID. The sub-message flag, read by every sizing, save and load
 * method, decides whether the identifier is present, so both sides must set it alike.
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

public class DeviceInfo implements IMessage {

	/**
	 * Checked against the first int on load; the literals in the length, writeInt and putInt calls
	 * repeat this value and must match it.
	 */
	public static final int				nMsgID	= 100604010;

	private boolean					bSubMessageFlag = false;	

	//----- Members
	public String	machineId;
	public String	mac;
	public String	udid;

	//----- Methods
	public int GetID() { return nMsgID; }
	public String GetName() { return "DeviceInfo"; }

	public int GetLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 100604010 );

		nLength += Serializer.GetStringLength( machineId, "" );
		nLength += Serializer.GetStringLength( mac, "" );
		nLength += Serializer.GetStringLength( udid, "" );
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 100604010 );
		
		// This upper bound sizes the array in Save(), with each string contributing its maximum
		// rather than its actual length.
		nLength += Serializer.GetStringMaxLength( machineId, "" );
		nLength += Serializer.GetStringMaxLength( mac, "" );
		nLength += Serializer.GetStringMaxLength( udid, "" );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream	= new DataOutputStream(Stream);
		if (!bSubMessageFlag) 
			SaveStream.writeInt( 100604010 );

		Serializer.SaveString( SaveStream, machineId, "" );
		Serializer.SaveString( SaveStream, mac, "" );
		Serializer.SaveString( SaveStream, udid, "" );
	}

	public byte[]	Save() throws IOException, XDRException
	{
		byte[]		Stream	= new byte[GetMaxLength()];
		ByteBuffer 	SaveStream	= ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) 
			SaveStream.putInt(100604010);

		Serializer.SaveString( SaveStream, machineId, "" );
		Serializer.SaveString( SaveStream, mac, "" );
		Serializer.SaveString( SaveStream, udid, "" );

		// Any gap between the maximum size and the bytes actually written is removed by copying
		// the written prefix into a new array of exactly that length.
		if( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	public void Load( InputStream Stream ) throws IOException, XDRException
	{
		DataInputStream LoadStream	= new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			// The identifier is read before any field, so a stream holding a different message
			// fails here and none of the three strings is assigned.
			int nTempMsgID				= LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "DeviceInfo.Load() - Invalid message identifier" );
		}

		machineId = Serializer.LoadString( LoadStream, "" );
		mac = Serializer.LoadString( LoadStream, "" );
		udid = Serializer.LoadString( LoadStream, "" );
	}


	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// Negative offsets and offsets at or past the end are rejected here; a payload that is too
		// short for the identifier makes getInt throw BufferUnderflowException.
		if( !(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) )
			throw new XDRException( "DeviceInfo.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("DeviceInfo.Load() - Invalid message identifier");
		}


		machineId = Serializer.LoadString( LoadStream, "" );
		mac = Serializer.LoadString( LoadStream, "" );
		udid = Serializer.LoadString( LoadStream, "" );

		// This counts the bytes read from the given offset. With the flag set it excludes the
		// identifier and equals the three string encodings alone.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
