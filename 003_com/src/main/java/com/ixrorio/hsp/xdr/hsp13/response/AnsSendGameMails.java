/*
 * Converts a response made of an AnsHeader and a list of long values to and from bytes, with a
 * fixed int identifier first unless bSubMessageFlag is set. The list is written as an int count
 * followed by that many longs. Both length methods and both Save methods walk the list and throw
 * XDRException on any element that is not a Long. Both Load methods clear the list and rebuild it
 * from the decoded count, so loading replaces the list's contents instead of appending to them.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

public class AnsSendGameMails  implements IMessage {
	public static final int nMsgID = 0x25299AA;
	/**
	 * When true, the identifier is neither counted, written nor checked, and only header, count
	 * and elements are handled.
	 */
	private boolean bSubMessageFlag;
	public AnsSendGameMails()
	{
		bSubMessageFlag = false;
	}
	public AnsHeader header = new AnsHeader();
	/**
	 * Holds only Long values. Load fills it with new Long objects, and any other type makes the
	 * length and Save methods throw.
	 */
	public Vector deletedMemberNoList = new Vector();
	public int GetID()
	{
		return 0x25299AA;
	}
	public String GetName(){
		return "AnsSendGameMails";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0x25299AA);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		// The 4 covers the int element count that the Save methods write through SaveInt before
		// the elements. For example, an empty list still adds 4.
		nLength = nLength + 4;
		for (int i = 0; i < deletedMemberNoList.size();i++)
		{
			Object obj = deletedMemberNoList.elementAt(i);
			// Each element is type-checked here, so a list with a wrong element fails before any
			// buffer is allocated in Save().
			if (obj instanceof Long)
				nLength = nLength + Serializer.GetLongLength(((Long) obj).longValue());
			else
				throw new XDRException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0x25299AA);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		// Uses the same count-plus-elements sum as GetLength, so the buffer in Save() fits the
		// list exactly.
		nLength = nLength + 4;
		for (int i = 0; i < deletedMemberNoList.size();i++)
		{
			Object obj = deletedMemberNoList.elementAt(i);
			if (obj instanceof Long)
				nLength = nLength + Serializer.GetLongLength(((Long) obj).longValue());
			else
				throw new XDRException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
		}
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
    {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false)
		{
			SaveStream.writeInt(0x25299AA);
		}
		Serializer.SaveMessage(SaveStream, header);
		// The count is taken from size() at this point. The list must not change between this line
		// and the loop, or the count would not match the elements written.
		Serializer.SaveInt(SaveStream, deletedMemberNoList.size());
		for (int i = 0; i < deletedMemberNoList.size(); i++)
		{
			// A non-Long element throws here after the identifier, header, count and earlier
			// elements have already gone to the stream.
			Object obj = deletedMemberNoList.elementAt(i);
			if (obj instanceof Long)
				Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
			else
				throw new XDRException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
		}

		return;
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The list is measured once to size the buffer and walked again to write it. Changing the
		// list in between breaks that match.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
		{
			SaveStream.putInt(0x25299AA);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, deletedMemberNoList.size());
		for (int i = 0; i < deletedMemberNoList.size(); i++)
		{
			Object obj = deletedMemberNoList.elementAt(i);
			if (obj instanceof Long)
				Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
			else
				throw new XDRException("AnsSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
		}
		// The written part is copied out only when it is shorter than the allocated buffer.
		if (SaveStream.position() != Stream.length)
		{
			byte[] resultArr = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, resultArr, 0, SaveStream.position());
			return resultArr;
		}
		else
			return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
    {
		int nItemCount = 0;
		int nTempMsgID = 0;
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (bSubMessageFlag == false)
		{
			nTempMsgID = LoadStream.readInt();
			if (0x25299AA != nTempMsgID)
			{
				throw new XDRException("AnsSendGameMails.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		// Cleared first so that a second Load does not append to earlier results. If reading fails
		// partway, the list keeps only the elements read so far.
		deletedMemberNoList.clear();
		// A count of zero or below skips the loop and leaves the list empty.
		nItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < nItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			deletedMemberNoList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("AnsSendGameMails.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nItemCount = 0;
		int nTempMsgID = 0;
		if (bSubMessageFlag == false)
		{
			nTempMsgID = LoadStream.getInt();
			if (0x25299AA != nTempMsgID)
				throw new XDRException("AnsSendGameMails.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// Emptied before decoding, as in the stream form, so reusing the object replaces its
		// previous list.
		deletedMemberNoList.clear();
		nItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < nItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			deletedMemberNoList.addElement(Item);
		}
		// Returns the bytes read, counted from the start offset. For example, offset 4 with a
		// header, a count and two longs ending at 40 returns 36.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}
    
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
