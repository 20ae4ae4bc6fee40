/*
 * Carries a response of a shared header plus a list of IdP auth ticket items, serialized as
 * message ID (unless the sub-message flag is set), header, item count and the items in list order.
 * The length methods total the same pieces that Save writes, and the byte-array Save allocates
 * from GetMaxLength and trims to the bytes written. The Load methods verify the ID, load the
 * header, empty the list and append one freshly built IdpAuthTicketItem per counted entry.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

/**
 * IdP 인증 티켓 정보를 조회한다.
 */
public class AnsGetGameIdpAuthTicket implements XDR.IMessage
{

	/**
	 * Must match the literal checked by both Load methods and written by both Save methods, or
	 * saved data no longer loads.
	 */
	public static final int nMsgID = 254737066;

	/**
	 * Set through SetSubMessageFlag; when true the four-byte ID is dropped from sizing, writing
	 * and reading alike.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Holds any Object at compile time, but sizing and saving throw XDRException for elements that
	 * are not XDR.IMessage; loading stores IdpAuthTicketItem instances.
	 */
	public java.util.Vector idpAuthTicketItemList = new java.util.Vector();

	public AnsGetGameIdpAuthTicket()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 254737066;
	}

	public String GetName()
	{
		return "AnsGetGameIdpAuthTicket";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(254737066);

		nLength += Serializer.GetMessageLength(header);

		// Fixed four bytes for the element count that precedes the items.
		nLength += 4;

		// Sums each element's serialized size in order; an empty list adds nothing here, leaving
		// ID, header and the 4-byte count.
		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object obj = idpAuthTicketItemList.elementAt(i);

			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(254737066);

		nLength += Serializer.GetMessageLength(header);

		nLength += 4;

		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object obj = idpAuthTicketItemList.elementAt(i);

			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{

		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag) SaveStream.writeInt(254737066);

		Serializer.SaveMessage(SaveStream, header);

		// The size is captured before the loop, so items added to the Vector during the loop would
		// not be counted in it.
		Serializer.SaveInt(SaveStream, idpAuthTicketItemList.size());

		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object obj = idpAuthTicketItemList.elementAt(i);

			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// Buffer sized from GetMaxLength; ByteBuffer.put calls past that size throw
		// BufferOverflowException.
		byte[] Stream = new byte[GetMaxLength()];

		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(254737066);

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, idpAuthTicketItemList.size());

		for (int i = 0; i < idpAuthTicketItemList.size(); i++) {
			Object obj = idpAuthTicketItemList.elementAt(i);

			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		// When the puts stop short of the buffer end, only the filled prefix is copied out; an
		// exact fit returns the original array.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		// DataInputStream.readInt throws EOFException when fewer than four bytes remain.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (254737066 != nTempMsgID)
				throw new XDRException("AnsGetGameIdpAuthTicket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		// Emptied before reading so loading into a reused object replaces the old items instead of
		// adding to them.
		idpAuthTicketItemList.clear();

		int idpAuthTicketItemList_ItemCount = Serializer.LoadInt(LoadStream);

		// A zero or negative count runs the loop body no times, leaving the list empty.
		for (int i = 0; i < idpAuthTicketItemList_ItemCount; i++) {
			IdpAuthTicketItem Item = new IdpAuthTicketItem();

			Serializer.LoadMessage(LoadStream, Item);

			idpAuthTicketItemList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException
	{
		// Offset must point inside the array; negative, at-end and empty-array cases all throw
		// XDRException.
		if ((offset >= Stream.length) || (offset < 0))
			throw new XDRException("AnsGetGameIdpAuthTicket.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);

		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (254737066 != nTempMsgID)
				throw new XDRException("AnsGetGameIdpAuthTicket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		idpAuthTicketItemList.clear();

		int idpAuthTicketItemList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < idpAuthTicketItemList_ItemCount; i++) {
			IdpAuthTicketItem Item = new IdpAuthTicketItem();

			Serializer.LoadMessage(LoadStream, Item);

			idpAuthTicketItemList.addElement(Item);
		}

		// Returns how far the buffer position moved, so offset 12 and a final position of 40 give
		// 28 bytes consumed.
		return (LoadStream.position() - offset);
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
