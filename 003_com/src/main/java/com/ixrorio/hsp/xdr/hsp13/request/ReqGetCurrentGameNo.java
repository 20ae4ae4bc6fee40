/*
 * Encodes and decodes a request made of a ReqHeader and a list of member numbers held as Long
 * values in a Vector. A caller can size the message with GetLength or GetMaxLength. Save writes an
 * optional 4-byte message id, then the header, a 4-byte item count and each long, and both Load
 * overloads read that same sequence back. The private sub-message flag is state that every method
 * reads: when it is set, the id is skipped everywhere, so writer and reader must set it alike or
 * every later field shifts by four bytes.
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
import java.util.Vector;

public class ReqGetCurrentGameNo implements IMessage
{
	/* MEMBERS */
	public ReqHeader header;
	/**
	 * Raw Vector that may hold only Long elements; GetLength, GetMaxLength and both Save methods
	 * throw XDRException on any other element, and on null, because instanceof is false for null.
	 */
	public Vector memberNoList;

	/**
	 * When true, the 4-byte message id is left out of length, Save and Load; it starts false, so a
	 * standalone message leads with its id.
	 */
	private boolean bSubMessageFlag;

	/* MESSAGE IDENTIFIER */
	public static final int nMsgID = 97885690;

	/* CONSTRUCTOR */
	public ReqGetCurrentGameNo()
	{
		/* CREATE MEMBERS */
		header = new ReqHeader();
		memberNoList = new Vector();

		bSubMessageFlag = false;
	}

	/* GET IDENTIFIER */
	public int GetID()
	{
		return ReqGetCurrentGameNo.nMsgID;
	}

	/* GET NAME STRING */
	public String GetName()
	{
		return "ReqGetCurrentGameNo";
	}

	/* CALSULATE LENGTH OF MESSAGE */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0 ;

		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(97885690);

		nLength += Serializer.GetMessageLength(header);
		// Fixed 4 bytes for the item count that Save writes ahead of the elements; with an empty
		// list the total is just id, header and these 4 bytes.
		nLength += 4;

		for(int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);	

			if(!(obj instanceof Long))
				throw new XDRException("ReqGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");

			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}

	   return nLength;
	}

	/**
	 * Sums the same terms as GetLength; Save() uses this figure to size its buffer before writing
	 * anything.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(97885690);

		nLength += Serializer.GetMessageLength(header);
		nLength += 4;

		for(int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);	

			if(!(obj instanceof Long))
				throw new XDRException("ReqGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");

			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}

	   return nLength;

	}

	/* SAVE MESSAGE TO STREAM */
	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		// DataOutputStream writes big-endian, the same byte order as the ByteBuffer used by the
		// byte-array Save and Load.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (false == bSubMessageFlag)
			SaveStream.writeInt(97885690);

		Serializer.SaveMessage(SaveStream, header);	

		// The count goes before the elements so that Load knows how many longs follow.
		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (int i = 0; i< memberNoList.size(); i++)
		{		
			Object obj = memberNoList.elementAt(i);	

			if(!(obj instanceof Long))
				throw new XDRException("ReqGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}
	}

	public byte []Save()
		throws IOException, XDRException
	{
		// The buffer is sized up front; if fewer bytes are written, the unused tail is cut off
		// below.
		byte []Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream =  ByteBuffer.wrap(Stream);

		if (false == bSubMessageFlag)
			SaveStream.putInt(97885690);

		Serializer.SaveMessage(SaveStream, header);	

		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (int i = 0; i< memberNoList.size(); i++)
		{		
			Object obj = memberNoList.elementAt(i);	

			if(!(obj instanceof Long))
				throw new XDRException("ReqGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}
		
		// Example: a 40-byte buffer with 36 bytes written returns a new 36-byte copy; an exact fit
		// returns the buffer itself.
		if (SaveStream.position() != Stream.length)
		{
			byte []result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}


	/* LOAD MESSAGE FROM STREAM */
	public void Load(InputStream Stream)
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (ReqGetCurrentGameNo.nMsgID != nTempMsgID)
				throw new XDRException("ReqGetCurrentGameNo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		// Cleared first, so loading into a reused object replaces the earlier items instead of
		// appending to them.
		memberNoList.clear();

		// A count of zero or less makes the loop run no times and leaves the list empty.
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);	

		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));

			memberNoList.addElement(Item);
		}
	}

	public int Load(byte []Stream, int xdr_member_function_param_offset)
		throws IOException, XDRException
	{
		// Rejects a negative offset or one at or past the array end with XDRException, before any
		// field is touched.
		if ((xdr_member_function_param_offset < Stream.length) && (xdr_member_function_param_offset >= 0))
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
	
			if (false == bSubMessageFlag) 
			{
				int nTempMsgID = LoadStream.getInt();
				if (ReqGetCurrentGameNo.nMsgID != nTempMsgID)
					throw new XDRException("ReqGetCurrentGameNo.Load() - Invalid message identifier");
			}
			
			Serializer.LoadMessage(LoadStream, header);
	
			memberNoList.clear();
	
			int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);	
			
			for (int i = 0; i < memberNoList_ItemCount; i++)
			{
				Long Item = new Long(Serializer.LoadLong(LoadStream));
	
				memberNoList.addElement(Item);
			}
			
			// Returns the bytes consumed: starting at offset 8 and ending at position 52 gives 44,
			// so a caller can step to whatever follows.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
			throw new XDRException("ReqGetCurrentGameNo.Load() - Invalid value of offset");
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }

	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
