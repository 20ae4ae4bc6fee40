/*
 * Holds a response made of an AnsHeader and a count-prefixed list of Profile entries, and turns it
 * into bytes and back. The layout is the message ID int (omitted when the sub-message flag is
 * set), the header, the element count, then each element. The four length and save methods walk
 * the list the same way and reject non-IMessage elements. Both Load methods clear the list, read
 * the count and build that many Profile objects. Save() sizes its array with GetMaxLength and
 * trims it; Load(byte[], int) returns the bytes consumed.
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

public class AnsGetSuggestedWhiteList implements IMessage
{

	public AnsHeader header = new AnsHeader();



	/**
	 * Raw Vector: an element that is not an IMessage makes length and save calls throw
	 * XDRException. Load fills it only with Profile objects, so the list should hold Profiles for
	 * the bytes to read back as written.
	 */
	public Vector profileList = new Vector();

	public static final int nMsgID = 147799002;

	public int GetID() { return 147799002; }
	public String GetName() { return "AnsGetSuggestedWhiteList"; }

	/**
	 * Starts false, so a standalone message writes and expects its ID; setting it drops the ID
	 * from every length, save and load.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetSuggestedWhiteList()
	{
	}

	/**
	 * Adds the ID length (unless sub-message), the header length, 4 bytes for the count, and each
	 * element's length. An 8-byte header and three 30-byte profiles give ID + 8 + 4 + 90.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Object IntLength:profileList
		nLength += 4;

		for (int i = 0; i < profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetSuggestedWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		
		return nLength;
	}

	/**
	 * The same element-by-element sum as GetLength. Save() allocates exactly this many bytes, so a
	 * total smaller than what it writes makes ByteBuffer throw BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Object IntLength:profileList
		nLength += 4;

		for (int i = 0; i < profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetSuggestedWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (false == this.bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Object IntLength:profileList
		Serializer.SaveInt(SaveStream, profileList.size());

		// Elements are checked as they are written. A bad element at index 2 throws after the
		// count and elements 0 and 1 are already in the stream.
		for (int i = 0; i < profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetSuggestedWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (false == this.bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Object IntLength:profileList
		Serializer.SaveInt(SaveStream, profileList.size());

		for (int i = 0; i < profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetSuggestedWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		
		// If 150 of 160 bytes were written, a new 150-byte array is returned; equal sizes return
		// the buffer itself.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetSuggestedWhiteList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Object IntLength:profileList
		profileList.clear();
		// The list was cleared just above, so a reload replaces its contents. A count of zero or
		// less leaves it empty.
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileList_ItemCount; i++) {
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length-1 pass, so an empty array always fails.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("AnsGetSuggestedWhiteList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetSuggestedWhiteList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Object IntLength:profileList
		profileList.clear();
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileList_ItemCount; i++) {
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}
		

		// Measured from the offset: starting at 12 and ending at 212 returns 200, and the next
		// message begins at 212.
		return LoadStream.position() - xdr_member_function_param_offset;			
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	/**
	 * A writer and a reader must hold the same value, or the ID check reads header bytes as the
	 * ID, or an ID is left unread.
	 */
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
