/*
 * Serializes and deserializes a response consisting of a header, a list of nested messages and a
 * text field, using the XDR Serializer. Size calculation, writing and reading all follow one field
 * order, and a message ID is put in front only when the instance is not marked as a sub-message.
 * Save() relies on GetMaxLength to size its buffer, and Load refills the same header and list
 * objects in place.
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


public class AnsAmigoDismissFollowers implements IMessage
{
	public final static int nMsgID=5443610;
	/**
	 * If set, the ID int is omitted when saving and skipped when loading, for use as a nested
	 * message.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header;
	/**
	 * Plain Vector; Save and the length methods need IMessage elements, and Load stores
	 * RelationResult objects.
	 */
	public Vector opponentsList;
	public String returnMessage;
	
	public AnsAmigoDismissFollowers() {
		bSubMessageFlag=false;
		header = new AnsHeader();
		opponentsList = new Vector();
	}

	
	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "AnsAmigoDismissFollowers";
	}
	
	/**
	 * Computes the exact encoded size from the ID (top-level only), the header, a 4-byte count,
	 * the sum of the item lengths and the string, where a null string is handled through the ""
	 * default.
	 */
	public int GetLength() throws XDRException {
		int nLength=0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);

		// Field: header
		nLength += Serializer.GetMessageLength( header );
		// Field: opponentsList
		{
			// Space for the item count: with three items of 8 bytes each, the list takes 4+24=28
			// bytes.
			nLength += 4;
			Object obj;
			for(int i=0; i<opponentsList.size(); i++) {
				obj=opponentsList.elementAt(i);
				// The element's own length is used, so nested items of different sizes are
				// measured correctly.
				if( obj instanceof IMessage ) {
					nLength += Serializer.GetMessageLength( ((IMessage)obj) );
				}
				else {
					// A non-IMessage element cannot be encoded, so measuring stops with an
					// exception.
					throw new XDRException("AnsAmigoDismissFollowers.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		nLength += Serializer.GetStringLength( returnMessage, "" );
		return nLength;
	}

	/**
	 * Uses GetStringMaxLength for the text field; Save() allocates this many bytes before writing.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength=0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);

		// Field: header
		nLength += Serializer.GetMessageLength( header );
		// Field: opponentsList
		{
			nLength += 4;
			Object obj;
			for(int i=0; i<opponentsList.size(); i++) {
				obj=opponentsList.elementAt(i);
				if( obj instanceof IMessage ) {
					nLength += Serializer.GetMessageLength( ((IMessage)obj) );
				}
				else {
					throw new XDRException("AnsAmigoDismissFollowers.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		nLength += Serializer.GetStringMaxLength( returnMessage, "" );
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream=new DataOutputStream(Stream);

		// The leading ID lets the reader check the message type; sub-messages skip it.
		if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		// Field: header
		Serializer.SaveMessage( SaveStream, header );
		// Field: opponentsList
		{
			// Writes the list size first, which is the value Load uses as its loop bound.
			Serializer.SaveInt( SaveStream, opponentsList.size() );
			Object obj;
			for(int i=0; i<opponentsList.size(); i++) {
				obj=opponentsList.elementAt(i);
				if( obj instanceof IMessage ) {
					Serializer.SaveMessage( SaveStream, ((IMessage)obj) );
				}
				else {
					throw new XDRException("AnsAmigoDismissFollowers.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		Serializer.SaveString( SaveStream, returnMessage, "" );
	}
	
	/**
	 * Writes everything into a buffer sized by GetMaxLength and then returns only the bytes
	 * filled.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[]=new byte[GetMaxLength()];
		
		ByteBuffer SaveStream=ByteBuffer.wrap(Stream);
		if( !bSubMessageFlag ) SaveStream.putInt(nMsgID);

		// Field: header
		Serializer.SaveMessage( SaveStream, header );
		// Field: opponentsList
		{
			Serializer.SaveInt( SaveStream, opponentsList.size() );
			Object obj;
			for(int i=0; i<opponentsList.size(); i++) {
				obj=opponentsList.elementAt(i);
				if( obj instanceof IMessage ) {
					Serializer.SaveMessage( SaveStream, ((IMessage)obj) );
				}
				else {
					throw new XDRException("AnsAmigoDismissFollowers.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		Serializer.SaveString( SaveStream, returnMessage, "" );
		// Copies out just the written prefix when the estimate was larger, for example 18 of 22
		// bytes; an exact fit returns the buffer itself.
		if( SaveStream.position()!=Stream.length ) {
			byte buffer[]=new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, buffer, 0, SaveStream.position() );
			return buffer;
		}
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream=new DataInputStream(Stream);		
		int nTempMsgID;
		
		if( !bSubMessageFlag ) {
			nTempMsgID=LoadStream.readInt();
			// A mismatched ID means the bytes belong to another message, so loading stops at this
			// point.
			if( nMsgID!=nTempMsgID ) throw new XDRException("AnsAmigoDismissFollowers.Load() - Invalid message identifier");
		}	 		
		
		// Field: header
		Serializer.LoadMessage(LoadStream,header);
		// Field: opponentsList
		{
			// The list is emptied first so that repeated loads do not accumulate items.
			opponentsList.clear();
			int opponentsList_ItemCount;
			opponentsList_ItemCount=Serializer.LoadInt( LoadStream );
			for(int i=0; i<opponentsList_ItemCount; i++) {
				// New RelationResult objects are created for every item, since the wire data
				// carries no per-item type.
				RelationResult Item=new RelationResult();
				Serializer.LoadMessage( LoadStream, ((IMessage)Item) );
				opponentsList.addElement( Item );
			}
		}
		// Field: returnMessage
		returnMessage=Serializer.LoadString( LoadStream, "" );	
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Only offsets from 0 to Stream.length−1 are accepted, so a zero-length array always
		// throws.
		if( ((xdr_member_function_param_offset<Stream.length) && (xdr_member_function_param_offset>=0)) == false )
			throw new XDRException("AnsAmigoDismissFollowers.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream=ByteBuffer.wrap(Stream);	
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;
		
		if( !bSubMessageFlag ) {
			nTempMsgID=LoadStream.getInt();
			// The ID is checked at the given offset, not at the start of the array.
			if( nMsgID!=nTempMsgID ) throw new XDRException("AnsAmigoDismissFollowers.Load() - Invalid message identifier");
		}	 		
		
    	// Field: header
		Serializer.LoadMessage(LoadStream,header);
		// Field: opponentsList
		{
			opponentsList.clear();
			int opponentsList_ItemCount;
			opponentsList_ItemCount=Serializer.LoadInt( LoadStream );
			for(int i=0; i<opponentsList_ItemCount; i++) {
				RelationResult Item=new RelationResult();
				Serializer.LoadMessage( LoadStream, ((IMessage)Item) );
				opponentsList.addElement( Item );
			}
		}
		// Field: returnMessage
		returnMessage=Serializer.LoadString( LoadStream, "" );	
		// The bytes consumed from the offset, for example 44−4=40, which tells the caller where
		// the next data begins.
		return LoadStream.position()-xdr_member_function_param_offset;
	}
	
	/**
	 * Set this the same way when saving and when loading; otherwise the ID int shifts every field.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag_param) {
		bSubMessageFlag=bSubMessageFlag_param;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
