/*
 * Holds one request made of a header, two member numbers, a game number, item identity and
 * quantity, and several request strings, and converts it to and from binary through the XDR
 * Serializer. GetLength and GetMaxLength add up the size of each field. Save writes the fields to
 * a stream or to a trimmed byte array, and the two Load methods read them back in exactly the same
 * order. A private sub-message flag, read by all six of these methods, decides whether a 4-byte
 * message identifier comes before the fields. The writing side and the reading side must therefore
 * set it the same way before any of these calls.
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

public class ReqDeliverItem implements IMessage
{
	/**
	 * Written as the first 4 bytes of a standalone message and compared by both Load methods; any
	 * other value read there raises XDRException.
	 */
	public static final int	nMsgID = 65553018;

	/**
	 * Created in the constructor and never reassigned: every length, Save and Load method hands
	 * this same object to Serializer.
	 */
	public ReqHeader header;
	public long memberNo;
	public long sentMemberNo;
	public int gameNo;
	public String itemId;
	public String itemName;
	public int quantity;
	public String duplicateUseCode;
	public String requestKey;
	
	public String requestReasonCode;
	
	public String requestReasonDetail;
	
	public String requestIp;
	public String managerEmployeeNumber;

	/**
	 * When true, the leading identifier is left out of both lengths, not written by either Save
	 * and not expected by either Load; false after construction.
	 */
	private boolean	bSubMessageFlag;


	public ReqDeliverItem()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return nMsgID;
	}


	public String GetName()
	{
		return "ReqDeliverItem";
	}


	/**
	 * Exact encoded size for the current field values; the set of fields counted here must match
	 * Save and Load, so adding a field means touching all six methods.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(sentMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetStringLength(itemName, "");
		nLength += Serializer.GetIntLength(quantity);
		nLength += Serializer.GetStringLength(duplicateUseCode, "");
		nLength += Serializer.GetStringLength(requestKey, "");
		nLength += Serializer.GetStringLength(requestReasonCode, "");
		nLength += Serializer.GetStringLength(requestReasonDetail, "");
		nLength += Serializer.GetStringLength(requestIp, "");
		nLength += Serializer.GetStringLength(managerEmployeeNumber, "");

		return nLength;
	}


	/**
	 * Used by Save() to size its buffer; it differs from GetLength only in calling
	 * GetStringMaxLength for the string fields, so it may be larger than what is actually written.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(sentMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(itemId, "");
		nLength += Serializer.GetStringMaxLength(itemName, "");
		nLength += Serializer.GetIntLength(quantity);
		nLength += Serializer.GetStringMaxLength(duplicateUseCode, "");
		nLength += Serializer.GetStringMaxLength(requestKey, "");
		nLength += Serializer.GetStringMaxLength(requestReasonCode, "");
		nLength += Serializer.GetStringMaxLength(requestReasonDetail, "");
		nLength += Serializer.GetStringMaxLength(requestIp, "");
		nLength += Serializer.GetStringMaxLength(managerEmployeeNumber, "");

		return nLength;
	}


	/**
	 * Wraps the caller's stream without flushing or closing it, so those remain the caller's job.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{
			// DataOutputStream writes the int big-endian, the same order a freshly wrapped
			// ByteBuffer uses in Save(), so both Save methods emit an identical prefix.
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, sentMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, itemName, "");
		Serializer.SaveInt(SaveStream, quantity);
		Serializer.SaveString(SaveStream, duplicateUseCode, "");
		Serializer.SaveString(SaveStream, requestKey, "");
		Serializer.SaveString(SaveStream, requestReasonCode, "");
		Serializer.SaveString(SaveStream, requestReasonDetail, "");
		Serializer.SaveString(SaveStream, requestIp, "");
		Serializer.SaveString(SaveStream, managerEmployeeNumber, "");
	}


	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is allocated once, at the maximum size, before any field is written, because
		// a wrapped ByteBuffer cannot grow.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, sentMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, itemName, "");
		Serializer.SaveInt(SaveStream, quantity);
		Serializer.SaveString(SaveStream, duplicateUseCode, "");
		Serializer.SaveString(SaveStream, requestKey, "");
		Serializer.SaveString(SaveStream, requestReasonCode, "");
		Serializer.SaveString(SaveStream, requestReasonDetail, "");
		Serializer.SaveString(SaveStream, requestIp, "");
		Serializer.SaveString(SaveStream, managerEmployeeNumber, "");

		// Position equals the bytes written: a 120-byte buffer left at position 87 is copied into
		// an 87-byte array, while an exact fit returns the buffer itself without copying.
		int nLength = SaveStream.position();

		if (nLength != Stream.length)
		{
			byte[] ReturnStream = new byte[nLength];

			System.arraycopy(Stream, 0, ReturnStream, 0, SaveStream.position());

			return ReturnStream;
		}
		else
		{
			return Stream;
		}
	}


	/**
	 * Overwrites every field of this object in the order Save writes them; the identifier check
	 * consumes 4 bytes from the stream before it can fail.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqDeliverItem.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		sentMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemId = Serializer.LoadString(LoadStream, "");
		itemName = Serializer.LoadString(LoadStream, "");
		quantity = Serializer.LoadInt(LoadStream);
		duplicateUseCode = Serializer.LoadString(LoadStream, "");
		requestKey = Serializer.LoadString(LoadStream, "");
		requestReasonCode = Serializer.LoadString(LoadStream, "");
		requestReasonDetail = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");
		managerEmployeeNumber = Serializer.LoadString(LoadStream, "");
	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{		
		// Offsets outside 0 to length-1 are rejected up front, so an empty array always fails
		// here; a valid offset still does not ensure enough bytes follow it.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqDeliverItem.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			// getInt reads big-endian, matching the prefix both Save methods produce.
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqDeliverItem.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		sentMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemId = Serializer.LoadString(LoadStream, "");
		itemName = Serializer.LoadString(LoadStream, "");
		quantity = Serializer.LoadInt(LoadStream);
		duplicateUseCode = Serializer.LoadString(LoadStream, "");
		requestKey = Serializer.LoadString(LoadStream, "");
		requestReasonCode = Serializer.LoadString(LoadStream, "");
		requestReasonDetail = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");
		managerEmployeeNumber = Serializer.LoadString(LoadStream, "");

		// Returns bytes consumed rather than the end position, e.g. offset 16 and final position
		// 103 give 87, so a caller can step to whatever follows in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}


	/**
	 * Takes effect only for later calls, and reader and writer must agree, or the identifier check
	 * fails or the fields are read from the wrong offset.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}


	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
