/*
 * Encodes a response, holding a header, a list of nested messages and a string, to XDR bytes and
 * decodes it again. The two length methods, the two Save overloads and the two Load overloads all
 * handle the fields in one fixed order: the optional message ID, the header, an item count with
 * its items, and then returnMessage. Whether the ID appears depends on the shared bSubMessageFlag,
 * so writer and reader have to agree on it.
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


public class AnsAmigoDeleteProposals implements IMessage
{
	public final static int nMsgID=174757210;
	/**
	 * True means no message ID is written or checked; used when this message is nested inside
	 * another.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header;
	/**
	 * Untyped Vector whose elements must be IMessage when saving; Load always refills it with
	 * RelationResult instances.
	 */
	public Vector opponentsList;
	public String returnMessage;
	
	public AnsAmigoDeleteProposals() {
		bSubMessageFlag=false;
		header = new AnsHeader();
		opponentsList = new Vector();
	}

	
	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "AnsAmigoDeleteProposals";
	}
	
	/**
	 * Adds up the ID (for a top-level message), the header, 4 bytes for the item count, each
	 * item's own length and the string length, matching the write order of Save.
	 */
	public int GetLength() throws XDRException {
		int nLength=0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);

		// Field: header
		nLength += Serializer.GetMessageLength( header );
		// Field: opponentsList
		{
			// These 4 bytes hold the count written by SaveInt; an empty list still costs these 4
			// bytes.
			nLength += 4;
			Object obj;
			for(int i=0; i<opponentsList.size(); i++) {
				obj=opponentsList.elementAt(i);
				// A non-IMessage element makes the size unknowable, so an XDRException is thrown
				// instead of a guess.
				if( obj instanceof IMessage ) {
					nLength += Serializer.GetMessageLength( ((IMessage)obj) );
				}
				else {
					throw new XDRException("AnsAmigoDeleteProposals.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		nLength += Serializer.GetStringLength( returnMessage, "" );
		return nLength;
	}

	/**
	 * Same walk as GetLength but with the string's maximum length, giving the buffer size that
	 * Save() allocates.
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
					throw new XDRException("AnsAmigoDeleteProposals.GetLength() - Invalid element type. "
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

		// The ID is written only for a top-level message, which matches the check in both Load
		// overloads.
		if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		// Field: header
		Serializer.SaveMessage( SaveStream, header );
		// Field: opponentsList
		{
			// The count is written ahead of the items because the reader has no other way to know
			// where the list ends.
			Serializer.SaveInt( SaveStream, opponentsList.size() );
			Object obj;
			for(int i=0; i<opponentsList.size(); i++) {
				obj=opponentsList.elementAt(i);
				if( obj instanceof IMessage ) {
					Serializer.SaveMessage( SaveStream, ((IMessage)obj) );
				}
				else {
					throw new XDRException("AnsAmigoDeleteProposals.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		Serializer.SaveString( SaveStream, returnMessage, "" );
	}
	
	/**
	 * Serializes into a buffer of GetMaxLength bytes and trims it to the number of bytes actually
	 * written.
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
					throw new XDRException("AnsAmigoDeleteProposals.GetLength() - Invalid element type. "
							+"Element type must be XDR.IMessage.");
				}
			}	
		}
		// Field: returnMessage
		Serializer.SaveString( SaveStream, returnMessage, "" );
		// The buffer position after the last field is the real size; when it is smaller, for
		// example 25 of 30, only those 25 bytes are copied out.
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
			// Bytes that start with another message's ID are rejected here, before the header is
			// read.
			if( nMsgID!=nTempMsgID ) throw new XDRException("AnsAmigoDeleteProposals.Load() - Invalid message identifier");
		}	 		
		
		// Field: header
		Serializer.LoadMessage(LoadStream,header);
		// Field: opponentsList
		{
			// Old entries are dropped so that the list reflects only the bytes just read.
			opponentsList.clear();
			int opponentsList_ItemCount;
			opponentsList_ItemCount=Serializer.LoadInt( LoadStream );
			for(int i=0; i<opponentsList_ItemCount; i++) {
				// Each item is decoded as a RelationResult, whatever type was placed in the list
				// before saving.
				RelationResult Item=new RelationResult();
				Serializer.LoadMessage( LoadStream, ((IMessage)Item) );
				opponentsList.addElement( Item );
			}
		}
		// Field: returnMessage
		returnMessage=Serializer.LoadString( LoadStream, "" );	
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Rejects a negative offset or one at or past the end of the array; this means a
		// zero-length array can never be loaded.
		if( ((xdr_member_function_param_offset<Stream.length) && (xdr_member_function_param_offset>=0)) == false )
			throw new XDRException("AnsAmigoDeleteProposals.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream=ByteBuffer.wrap(Stream);	
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;
		
		if( !bSubMessageFlag ) {
			nTempMsgID=LoadStream.getInt();
			if( nMsgID!=nTempMsgID ) throw new XDRException("AnsAmigoDeleteProposals.Load() - Invalid message identifier");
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
		// The number of bytes read from the offset onward, for example 60−20=40, so a caller can
		// advance to the data that follows.
		return LoadStream.position()-xdr_member_function_param_offset;
	}
	
	/**
	 * Changes the wire layout: set it the same way on both ends before saving or loading.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag_param) {
		bSubMessageFlag=bSubMessageFlag_param;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
