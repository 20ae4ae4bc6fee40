/*
 * Carries a header, nine scalar fields and three nested messages, and converts them to and from
 * bytes with the XDR Serializer. Unless the sub-message flag is set, a four-byte identifier leads.
 * The header, strings, int and nested messages then follow in one fixed order, which the two size
 * methods, both Save methods and both Load methods share. The nested messages go through
 * GetMessageLength, SaveMessage and LoadMessage just like the header, so their own layouts are
 * embedded in this one.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public class ReqToastReMappingByOAuth implements IMessage
{
	/**
	 * Must equal the literal that GetID returns, since Load compares the leading int against this
	 * constant.
	 */
	public static final int nMsgID = 239772650;

	private boolean bSubMessageFlag;

	public ReqToastReMappingByOAuth()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID() 
	{
		return 239772650;
	}
	
	public String GetName() 
	{
		return "ReqToastReMappingByOAuth";
	}

	/**
	 * Current size of the encoding in write order; the header and the three nested messages add
	 * their own lengths.
	 */
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		if(!(bSubMessageFlag)) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetStringLength(overwriteYN, "");
		nLength += Serializer.GetStringLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	/**
	 * Upper bound that byte[] Save uses to allocate its buffer; the header and nested messages
	 * reuse GetMessageLength, as GetLength does, so only the strings contribute a maximum beyond
	 * the current size.
	 */
	public int GetMaxLength() throws XDRException	
	{
		int nLength = 0;
		if(!(bSubMessageFlag)) nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetStringMaxLength(overwriteYN, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// Written big-endian by DataOutputStream, matching the ByteBuffer path, whose default
		// order is also big-endian.
		if(!(bSubMessageFlag)) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, overwriteYN, "");
		Serializer.SaveString(SaveStream, reserved, "");
		// Nested messages are written after all scalar fields; if they were moved, Load would read
		// them from the wrong place.
		Serializer.SaveMessage(SaveStream, oAuthProfile);
		Serializer.SaveMessage(SaveStream, oAuthData);
		Serializer.SaveMessage(SaveStream, biData);
	}
	
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!(bSubMessageFlag)) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, overwriteYN, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, oAuthProfile);
		Serializer.SaveMessage(SaveStream, oAuthData);
		Serializer.SaveMessage(SaveStream, biData);
		// Returns only the written prefix when the buffer was sized larger than needed; 500
		// allocated and 180 written gives a 180-byte array.
		if(SaveStream.position() != Stream.length) 
		{
			byte[] result;
			result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!(bSubMessageFlag)) 
		{
			// readInt throws EOFException on a short stream; a wrong identifier throws before any
			// field is assigned.
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqToastReMappingByOAuth.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		this.serviceDomain = Serializer.LoadString(LoadStream, "");
		this.oAuthProvider = Serializer.LoadString(LoadStream, "");
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.clientID = Serializer.LoadString(LoadStream, "");
		this.clientUUID = Serializer.LoadString(LoadStream, "");
		this.endpoint = Serializer.LoadString(LoadStream, "");
		this.token = Serializer.LoadString(LoadStream, "");
		this.overwriteYN = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		// The three nested objects are filled in place through the instances created by the field
		// initializers; Load never replaces them.
		Serializer.LoadMessage(LoadStream, oAuthProfile);
		Serializer.LoadMessage(LoadStream, oAuthData);
		Serializer.LoadMessage(LoadStream, biData);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Rejects a negative offset or one at or past the end, so an empty array always fails.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqToastReMappingByOAuth.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!(bSubMessageFlag)) 
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqToastReMappingByOAuth.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		this.serviceDomain = Serializer.LoadString(LoadStream, "");
		this.oAuthProvider = Serializer.LoadString(LoadStream, "");
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.clientID = Serializer.LoadString(LoadStream, "");
		this.clientUUID = Serializer.LoadString(LoadStream, "");
		this.endpoint = Serializer.LoadString(LoadStream, "");
		this.token = Serializer.LoadString(LoadStream, "");
		this.overwriteYN = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthProfile);
		Serializer.LoadMessage(LoadStream, oAuthData);
		Serializer.LoadMessage(LoadStream, biData);
		// Returns the number of bytes read from the offset; starting at 8 and ending at position
		// 260 gives 252.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must be set before Save or Load, because it changes both the length sums and whether the
	 * identifier is written or checked.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oAuthProvider;
	public int gameNo;
	public String clientID;
	public String clientUUID;
	public String endpoint;
	public String token;
	public String overwriteYN;
	public String reserved;
	/**
	 * Created at construction, like header, because the Save and Load methods pass these objects
	 * to the Serializer instead of assigning new ones.
	 */
	public ToastLoginReqOAuthProfile oAuthProfile = new ToastLoginReqOAuthProfile();
	public ToastLoginReqOAuthData oAuthData = new ToastLoginReqOAuthData();
	public ToastLoginReqBiData biData = new ToastLoginReqBiData();
}
