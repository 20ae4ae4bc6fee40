/*
 * Turns a response made of a header, a list of nested messages and a text message into XDR bytes
 * and back. GetLength and GetMaxLength walk the fields in the same order that both Save overloads
 * write them and both Load overloads read them. A leading message ID is written and checked only
 * when bSubMessageFlag is false. The flag is shared state, so the writer and the reader must set
 * it the same way, or every later field is read four bytes off.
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


public class AnsAmigoCancelBlock implements IMessage
{
	public final static int nMsgID=60699018;
	/**
	 * When true, the message ID int is left out on save and not expected on load, so the message
	 * can be embedded inside another one.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header;
	/**
	 * Raw Vector; every element must implement IMessage to be measured or saved, and Load fills it
	 * only with RelationResult objects.
	 */
	public Vector opponentsList;
	public String returnMessage;
	
	public AnsAmigoCancelBlock() {
		bSubMessageFlag=false;
		header = new AnsHeader();
		opponentsList = new Vector();
	}

	
	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "AnsAmigoCancelBlock";
	}
	
	/**
	 * Sums the encoded size field by field, in the same order that Save writes them: the ID
	 * (unless this is a sub-message), the header, a count plus each list item, and then the
	 * string, with null handled through the "" default passed to Serializer.
	 */
	public int GetLength() throws XDRException {
		int nLength=0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);

		// Field: header
		nLength += Serializer.GetMessageLength( header );
		// Field: opponentsList
		{
			// Fixed room for the item count that Save writes before the items; with two items of
			// 10 and 12 bytes, the list adds 4+10+12=26.
			nLength += 4;
			Object obj;
			for(int i=0; i<opponentsList.size(); i++) {
				obj=opponentsList.elementAt(i);
				// Any element that is not an IMessage aborts the whole size calculation with an
				// XDRException.
				if( obj instanceof IMessage ) {
					nLength += Serializer.GetMessageLength( ((IMessage)obj) );
				}
				else {
					throw new XDRException("AnsAmigoCancelBlock.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		nLength += Serializer.GetStringLength( returnMessage, "" );
		return nLength;
	}

	/**
	 * Like GetLength, except the string is measured with GetStringMaxLength; Save() uses this
	 * result to size its buffer.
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
					throw new XDRException("AnsAmigoCancelBlock.GetLength() - Invalid element type. "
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

		// The ID goes first so that Load can reject bytes of a different message type before it
		// reads any field.
		if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		// Field: header
		Serializer.SaveMessage( SaveStream, header );
		// Field: opponentsList
		{
			// The count is written before the items because Load reads it to know how many
			// RelationResult objects to build.
			Serializer.SaveInt( SaveStream, opponentsList.size() );
			Object obj;
			for(int i=0; i<opponentsList.size(); i++) {
				obj=opponentsList.elementAt(i);
				if( obj instanceof IMessage ) {
					Serializer.SaveMessage( SaveStream, ((IMessage)obj) );
				}
				else {
					throw new XDRException("AnsAmigoCancelBlock.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		Serializer.SaveString( SaveStream, returnMessage, "" );
	}
	
	/**
	 * Writes into a buffer of GetMaxLength bytes and returns exactly the bytes used.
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
					throw new XDRException("AnsAmigoCancelBlock.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		Serializer.SaveString( SaveStream, returnMessage, "" );
		// If fewer bytes were written than reserved, for example 33 of 40, a 33-byte copy is
		// returned; otherwise the full buffer is returned as is.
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
			// A wrong ID stops loading before any field of this object is changed.
			if( nMsgID!=nTempMsgID ) throw new XDRException("AnsAmigoCancelBlock.Load() - Invalid message identifier");
		}	 		
		
		// Field: header
		Serializer.LoadMessage(LoadStream,header);
		// Field: opponentsList
		{
			// Cleared first so that loading twice into the same object replaces the list instead
			// of appending to it.
			opponentsList.clear();
			int opponentsList_ItemCount;
			opponentsList_ItemCount=Serializer.LoadInt( LoadStream );
			for(int i=0; i<opponentsList_ItemCount; i++) {
				// Whatever IMessage types were saved, items are always read back as
				// RelationResult.
				RelationResult Item=new RelationResult();
				Serializer.LoadMessage( LoadStream, ((IMessage)Item) );
				opponentsList.addElement( Item );
			}
		}
		// Field: returnMessage
		returnMessage=Serializer.LoadString( LoadStream, "" );	
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie in [0, Stream.length), so an empty array is always rejected.
		if( ((xdr_member_function_param_offset<Stream.length) && (xdr_member_function_param_offset>=0)) == false )
			throw new XDRException("AnsAmigoCancelBlock.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream=ByteBuffer.wrap(Stream);	
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;
		
		if( !bSubMessageFlag ) {
			nTempMsgID=LoadStream.getInt();
			if( nMsgID!=nTempMsgID ) throw new XDRException("AnsAmigoCancelBlock.Load() - Invalid message identifier");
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
		// Returns the bytes consumed: starting at offset 8 and ending at position 50 gives 42,
		// which lets the caller find the next message.
		return LoadStream.position()-xdr_member_function_param_offset;
	}
	
	/**
	 * Must be set to the same value on the writing side and the reading side before calling Save
	 * or Load.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag_param) {
		bSubMessageFlag=bSubMessageFlag_param;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
