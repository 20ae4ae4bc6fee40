/*
 * Converts a response holding a header and one integer, limitCount, to and from bytes, through
 * either streams or byte arrays. Writing puts the message ID first unless the sub-message flag is
 * set, then the header, then limitCount. Both Load methods read the fields back in that same
 * order, so the save and load sequences must be changed together. The flag is the only state
 * shared by the length, save and load paths, and it switches the leading ID on or off in all of
 * them.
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

public class AnsGetGameMateLimitCount implements IMessage {
	/**
	 * Written first and compared on load; input that starts with any other integer makes Load
	 * throw XDRException.
	 */
	public static final int nMsgID = 125073818;
	public AnsHeader header = new AnsHeader();
	public int limitCount;
	private boolean bSubMessageFlag;
	public AnsGetGameMateLimitCount(){ bSubMessageFlag = false; }
	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsGetGameMateLimitCount"; }
	/**
	 * Sums the field sizes in write order and gives the same total as GetMaxLength, since no field
	 * here varies in count.
	 */
	public int GetLength() throws XDRException     {
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( limitCount );
		return nLength;
	}

	public int GetMaxLength() throws XDRException   {
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( limitCount );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException  {
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if( !bSubMessageFlag )
			SaveStream.writeInt( nMsgID );
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, limitCount );
	}//enf of Save

	public byte[] Save() throws IOException, XDRException   {
		// The array is sized from GetMaxLength before any write, so if that total is too small the
		// ByteBuffer throws BufferOverflowException during the writes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if( !bSubMessageFlag )
			SaveStream.putInt( nMsgID );
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, limitCount );
		// Trims the array to the bytes actually written; when the two match, the original array is
		// returned uncopied.
		if( SaveStream.position() != Stream.length )	{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}else{
			return Stream;
		}
	}//enf of Save

	public void Load( InputStream Stream ) throws IOException, XDRException  {
		DataInputStream LoadStream = new DataInputStream( Stream );
		if( !bSubMessageFlag )	{
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetGameMateLimitCount.Load() - Invalid message identifier" );
		}
		Serializer.LoadMessage( LoadStream, header );
		this.limitCount = Serializer.LoadInt( LoadStream );
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException    {
		// A negative offset, or one at or past the array end, is rejected here. An offset leaving
		// fewer than four bytes passes this check, but getInt then throws
		// BufferUnderflowException.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException( "AnsGetGameMateLimitCount.Load() - Invalid value of offset" );
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position(xdr_member_function_param_offset);
		if( !bSubMessageFlag )	{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetGameMateLimitCount.Load() - Invalid message identifier" );
		}
		Serializer.LoadMessage( LoadStream, header );
		this.limitCount = Serializer.LoadInt( LoadStream );
		// Returns the bytes consumed from the offset, for example 28 when reading starts at 12 and
		// ends at position 40, so a caller can step to whatever follows in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * A message saved with one setting must be loaded with the same one, because the four-byte ID
	 * is either present in the bytes or absent.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag )	{
		this.bSubMessageFlag = bSubMessageFlag;
	}//End of SetSubMessageFlag()

	public boolean GetSubMessageFlag()	{
		return this.bSubMessageFlag;
	}//End of GetSubMessageFlag()
}//End of AnsGetGameMateLimitCount
