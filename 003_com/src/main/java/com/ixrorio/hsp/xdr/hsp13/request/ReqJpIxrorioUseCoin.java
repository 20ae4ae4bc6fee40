/*
 * Holds one request as public fields and converts it to and from a flat byte layout through the
 * XDR Serializer. A four-byte message identifier comes first unless the sub-message flag is set,
 * followed by the header and the remaining fields in one fixed order. GetLength and GetMaxLength
 * size that layout, the two Save methods write it and the two Load methods read it back into the
 * same fields, so all six must list the fields in the same order. The reading side must set the
 * flag the same way as the writing side, or the first four bytes are misread.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public class ReqJpIxrorioUseCoin implements IMessage
{
	/**
	 * Written ahead of the fields and checked on load; GetID returns the same literal, so a change
	 * here must be made there too.
	 */
	public static final int nMsgID = 133102394;

	/**
	 * The constructor sets this to false; when it is true, every length, save and load step leaves
	 * out the identifier.
	 */
	private boolean bSubMessageFlag;

	public ReqJpIxrorioUseCoin()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID() 
	{
		return 133102394;
	}
	
	public String GetName() 
	{
		return "ReqJpIxrorioUseCoin";
	}

	/**
	 * Adds up the size of each field as it would be written now, in the same order that Save
	 * writes them.
	 */
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		if(!(bSubMessageFlag)) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(chnl, "");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(coinType, "");
		nLength += Serializer.GetStringLength(cpId, "");
		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetIntLength(useAmt);
		nLength += Serializer.GetStringLength(location, "");
		nLength += Serializer.GetStringLength(title, "");
		nLength += Serializer.GetStringLength(memo, "");
		nLength += Serializer.GetStringLength(mgrId, "");
		nLength += Serializer.GetStringLength(svcInf, "");
		nLength += Serializer.GetStringLength(chkDup, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength but with each string's maximum size; byte[] Save allocates exactly
	 * this many bytes, so a sum smaller than what it writes would overflow its ByteBuffer.
	 */
	public int GetMaxLength() throws XDRException	
	{
		int nLength = 0;
		if(!(bSubMessageFlag)) nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(chnl, "");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(coinType, "");
		nLength += Serializer.GetStringMaxLength(cpId, "");
		nLength += Serializer.GetStringMaxLength(itemId, "");
		nLength += Serializer.GetIntLength(useAmt);
		nLength += Serializer.GetStringMaxLength(location, "");
		nLength += Serializer.GetStringMaxLength(title, "");
		nLength += Serializer.GetStringMaxLength(memo, "");
		nLength += Serializer.GetStringMaxLength(mgrId, "");
		nLength += Serializer.GetStringMaxLength(svcInf, "");
		nLength += Serializer.GetStringMaxLength(chkDup, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// DataOutputStream writes the int big-endian, which matches the byte[] path, because
		// ByteBuffer also defaults to big-endian order.
		if(!(bSubMessageFlag)) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, chnl, "");
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, coinType, "");
		Serializer.SaveString(SaveStream, cpId, "");
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveInt(SaveStream, useAmt);
		Serializer.SaveString(SaveStream, location, "");
		Serializer.SaveString(SaveStream, title, "");
		Serializer.SaveString(SaveStream, memo, "");
		Serializer.SaveString(SaveStream, mgrId, "");
		Serializer.SaveString(SaveStream, svcInf, "");
		Serializer.SaveString(SaveStream, chkDup, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}
	
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!(bSubMessageFlag)) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, chnl, "");
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, coinType, "");
		Serializer.SaveString(SaveStream, cpId, "");
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveInt(SaveStream, useAmt);
		Serializer.SaveString(SaveStream, location, "");
		Serializer.SaveString(SaveStream, title, "");
		Serializer.SaveString(SaveStream, memo, "");
		Serializer.SaveString(SaveStream, mgrId, "");
		Serializer.SaveString(SaveStream, svcInf, "");
		Serializer.SaveString(SaveStream, chkDup, "");
		Serializer.SaveString(SaveStream, reserved, "");
		// Trims the buffer when fewer bytes were written than allocated: a 300-byte buffer filled
		// to position 120 yields a 120-byte copy, and when the two match the buffer itself is
		// returned.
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
			// readInt throws EOFException if the stream ends before four bytes; a mismatch with
			// nMsgID throws before any field is touched.
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqJpIxrorioUseCoin.Load() - Invalid message identifier");
		}

		// The header object is filled in place and keeps its reference, while the other fields are
		// replaced in write order, so a failure partway leaves the earlier fields already
		// overwritten.
		Serializer.LoadMessage(LoadStream, header);
		this.chnl = Serializer.LoadString(LoadStream, "");
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.coinType = Serializer.LoadString(LoadStream, "");
		this.cpId = Serializer.LoadString(LoadStream, "");
		this.itemId = Serializer.LoadString(LoadStream, "");
		this.useAmt = Serializer.LoadInt(LoadStream);
		this.location = Serializer.LoadString(LoadStream, "");
		this.title = Serializer.LoadString(LoadStream, "");
		this.memo = Serializer.LoadString(LoadStream, "");
		this.mgrId = Serializer.LoadString(LoadStream, "");
		this.svcInf = Serializer.LoadString(LoadStream, "");
		this.chkDup = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Offsets outside 0 to length minus one are rejected, so an empty array always fails here.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqJpIxrorioUseCoin.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!(bSubMessageFlag)) 
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqJpIxrorioUseCoin.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		this.chnl = Serializer.LoadString(LoadStream, "");
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.coinType = Serializer.LoadString(LoadStream, "");
		this.cpId = Serializer.LoadString(LoadStream, "");
		this.itemId = Serializer.LoadString(LoadStream, "");
		this.useAmt = Serializer.LoadInt(LoadStream);
		this.location = Serializer.LoadString(LoadStream, "");
		this.title = Serializer.LoadString(LoadStream, "");
		this.memo = Serializer.LoadString(LoadStream, "");
		this.mgrId = Serializer.LoadString(LoadStream, "");
		this.svcInf = Serializer.LoadString(LoadStream, "");
		this.chkDup = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed from the offset, so a caller can step to whatever follows in
		// the same array; starting at 16 and ending at position 96 gives 80.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	/**
	 * Created at construction because both Save methods and both Load methods pass this object to
	 * the Serializer instead of assigning a new one.
	 */
	public ReqHeader header = new ReqHeader();
	/**
	 * Callers set these public fields directly before Save, and Load overwrites them; the
	 * declaration order here does not matter, because the Save and Load methods fix the wire
	 * order.
	 */
	public String chnl;
	public long memberNo;
	public String coinType;
	public String cpId;
	public String itemId;
	public int useAmt;
	public String location;
	public String title;
	public String memo;
	public String mgrId;
	public String svcInf;
	public String chkDup;
	public String reserved;
}
