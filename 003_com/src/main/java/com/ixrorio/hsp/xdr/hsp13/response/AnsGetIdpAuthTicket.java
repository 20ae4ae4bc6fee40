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

/**
 * 
* <pre>
* Message identifier name : AnsGetIdpAuthTicket
* Message identifier value : 0x6720F0A
* 
* <Member>
* header(AnsHeader) : header
* idpAuthTicketItemList(IdpAuthTicketItem) : IDP Authentication Ticket list
*         
* </pre>
*/
public class AnsGetIdpAuthTicket implements IMessage{
	
	/**
	 * constructor
	 * Initialize message identifier value
	 */
	public AnsGetIdpAuthTicket()
	{
		bSubMessageFlag = false;
	}

	/**
	 *  return ID value
	 */
	public int GetID()
	{
		return nMsgID;
	}
	
	/**
	 * Return the name of DL
	 */
	public String GetName() {
		return "AnsGetIdpAuthTicket";
	}
	
	/**
	 * return buffer length
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		// The 4-byte message ID is counted only for a top-level message; an embedded sub-message
		// omits it, matching what Save and Load write and read.
		if ( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);		//인스턴스 멤버
		// Four bytes for the element count that Save writes before the list items.
		nLength += 4;		//데이터 그룹의 동적 배열 멤버
		for ( int i=0; i<idpAuthTicketItemList.size(); i++ )
		{
			Object obj = idpAuthTicketItemList.elementAt(i);
			// Any non-IMessage element fails here, so a bad list is rejected before a buffer is
			// allocated or bytes are written.
			if(obj instanceof IMessage)
				nLength += Serializer.GetMessageLength((IMessage)obj);
			else
				throw new XDRException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		return nLength;	
	}
	
	/**
	 * return the maximum length of buffer
	 */
	public int GetMaxLength() throws XDRException
	{
		// This mirrors GetLength exactly, so the buffer that Save() allocates is sized to the same
		// total.
		int nLength = 0;
		if ( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);		//인스턴스 멤버
		nLength += 4;		//데이터 그룹의 동적 배열 멤버
		for ( int i=0; i<idpAuthTicketItemList.size(); i++ )
		{
			Object obj = idpAuthTicketItemList.elementAt(i);
			if(obj instanceof IMessage)
				nLength += Serializer.GetMessageLength((IMessage)obj);
			else
				throw new XDRException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		return nLength;	
	}
	
	/**
	 * save serialized message to a stream
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if ( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);		//인스턴스 멤버
		// The count goes out before the items so Load knows how many IdpAuthTicketItem records to
		// read.
		Serializer.SaveInt(SaveStream, idpAuthTicketItemList.size());
		for ( int i=0; i<idpAuthTicketItemList.size(); i++ )
		{
			Object obj = idpAuthTicketItemList.elementAt(i);
			if(obj instanceof IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			else
				throw new XDRException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}

	/**
	 * return buffer stream
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized in advance from GetMaxLength; if Save writes more bytes than that,
		// ByteBuffer throws an overflow.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);		//인스턴스 멤버
		Serializer.SaveInt(SaveStream, idpAuthTicketItemList.size());
		for ( int i=0; i<idpAuthTicketItemList.size(); i++ )
		{
			Object obj = idpAuthTicketItemList.elementAt(i);
			if(obj instanceof IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			else
				throw new XDRException("AnsGetIdpAuthTicket.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		// If fewer bytes were written than reserved, only the written prefix is returned.
		if ( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	/**
	 * load deserialized message from a stream
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		// Check message identifier
		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID ) throw new XDRException("AnsGetIdpAuthTicket.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);		//인스턴스 멤버
		// The list is cleared first, so loading into a reused object replaces the items instead of
		// adding to them.
		idpAuthTicketItemList.clear();
		// The count comes straight from the input and is not checked; zero or a negative value
		// leaves the list empty.
		int idpAuthTicketItemList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i=0; i<idpAuthTicketItemList_ItemCount; i++ )
		{
			IdpAuthTicketItem Item = new IdpAuthTicketItem();
			Serializer.LoadMessage(LoadStream, Item);
			idpAuthTicketItemList.addElement(Item);
		}
	}
	
	/**
	 * load deserialized message from a buffer stream
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets outside the array are rejected. An empty array always fails, because any offset
		// is at least its length.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsGetIdpAuthTicket.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		// Check message identifier
		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID ) throw new XDRException("AnsGetIdpAuthTicket.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);		//인스턴스 멤버
		idpAuthTicketItemList.clear();
		int idpAuthTicketItemList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i=0; i<idpAuthTicketItemList_ItemCount; i++ )
		{
			IdpAuthTicketItem Item = new IdpAuthTicketItem();
			Serializer.LoadMessage(LoadStream, Item);
			idpAuthTicketItemList.addElement(Item);
		}
		// Returns the number of bytes consumed from the offset, so a caller can move on to the
		// next message in the same buffer.
		return LoadStream.position()-xdr_member_function_param_offset;
	}
	
	/**
	 * set sub message flag
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		//Don't modify mutable data after processing the method, GetLength(), Save()
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	/**
	 * return sub message flag
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public static final int nMsgID	 = 0x6720F0A;
	private boolean	bSubMessageFlag = false;
	
	public AnsHeader	header = new AnsHeader();		/*인스턴스 멤버*/
	public Vector	idpAuthTicketItemList = new Vector();		/*데이터 그룹의 동적 배열 멤버*/
}
