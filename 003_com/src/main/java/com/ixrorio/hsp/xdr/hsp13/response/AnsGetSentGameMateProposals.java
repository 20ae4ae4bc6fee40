/*
 * Holds a response made of an AnsHeader and a count-prefixed list of GameMateRelation entries, and
 * turns it into bytes and back. Every writer and reader uses the same order: the message ID int
 * (left out when the sub-message flag is set), the header, the element count, then each element.
 * Save() sizes its array with GetMaxLength and trims it to what was written. Load(byte[], int)
 * returns the bytes it consumed, so a caller can go on reading after it.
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

public class AnsGetSentGameMateProposals implements IMessage
{

	public AnsHeader header = new AnsHeader();



	/**
	 * Raw Vector: length and save calls throw XDRException on any element that is not an IMessage.
	 * Load refills it only with GameMateRelation objects, so other element types will not read
	 * back as written.
	 */
	public Vector gameMateRelationList = new Vector();

	public static final int nMsgID = 26857578;

	public int GetID() { return 26857578; }
	public String GetName() { return "AnsGetSentGameMateProposals"; }

	/**
	 * When true, the ID is neither counted, written nor checked, so the writer and the reader must
	 * set it alike.
	 */
	private boolean bSubMessageFlag = false;

	public AnsGetSentGameMateProposals()
	{
	}

	/**
	 * Sums the ID length (unless sub-message), the header length, a fixed 4 bytes for the count
	 * written by Save, and each element's length. For example, a 12-byte header and two 20-byte
	 * elements give ID + 12 + 4 + 40.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Object IntLength:gameMateRelationList
		nLength += 4;

		for (int i = 0; i < gameMateRelationList.size(); i++) {
			Object obj = gameMateRelationList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetSentGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		
		return nLength;
	}

	/**
	 * Computes the same sum as GetLength. Save() uses it as the array capacity, so it must not
	 * fall below the bytes written, or ByteBuffer throws BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Object IntLength:gameMateRelationList
		nLength += 4;

		for (int i = 0; i < gameMateRelationList.size(); i++) {
			Object obj = gameMateRelationList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetSentGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

		// Object IntLength:gameMateRelationList
		Serializer.SaveInt(SaveStream, gameMateRelationList.size());

		// Each element is type-checked as it is written, so a bad element throws only after the
		// count and the earlier elements are already in the stream.
		for (int i = 0; i < gameMateRelationList.size(); i++) {
			Object obj = gameMateRelationList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetSentGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

		// Object IntLength:gameMateRelationList
		Serializer.SaveInt(SaveStream, gameMateRelationList.size());

		for (int i = 0; i < gameMateRelationList.size(); i++) {
			Object obj = gameMateRelationList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetSentGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		
		// Trims when fewer bytes were written than allocated: 96 written into 120 returns a new
		// 96-byte array.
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
				throw new XDRException("AnsGetSentGameMateProposals.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Object IntLength:gameMateRelationList
		gameMateRelationList.clear();
		// The list was just cleared, so a reload replaces it rather than appending; a count of
		// zero or less reads no elements.
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameMateRelationList_ItemCount; i++) {
			GameMateRelation Item = new GameMateRelation();
			Serializer.LoadMessage(LoadStream, Item);
			gameMateRelationList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets 0 to length-1 pass, so an empty array always fails here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("AnsGetSentGameMateProposals.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetSentGameMateProposals.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Object IntLength:gameMateRelationList
		gameMateRelationList.clear();
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameMateRelationList_ItemCount; i++) {
			GameMateRelation Item = new GameMateRelation();
			Serializer.LoadMessage(LoadStream, Item);
			gameMateRelationList.addElement(Item);
		}
		

		// Bytes consumed from the offset: starting at 10 and ending at 58 returns 48.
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
}
