/*
 * Carries a response made of a header and a list of nested relation messages, and converts it to
 * and from binary over streams or byte arrays. The layout is the identifier (left out when the
 * sub-message flag is set), the header, an item count, and then each list element in order.
 * GetLength and GetMaxLength add up the same parts, and the array form of Save sizes its buffer
 * from that total. Saving accepts any element that implements IMessage, but loading always
 * rebuilds the list from GameMateRelation objects.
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

public class AnsGetConditionalGameMateRelations implements IMessage 
{
	/**
	 * Written first unless this is a sub-message; both Load methods throw XDRException when the
	 * stored value differs.
	 */
	public final static int nMsgID = 137351498;
	private boolean bSubMessageFlag;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector whose elements must each implement IMessage, or the length and save methods throw
	 * XDRException; both Load methods replace its contents.
	 */
	public Vector gameMateRelationList = new Vector();
	
	public AnsGetConditionalGameMateRelations() 
	{
		bSubMessageFlag = false;
	}
	
	public int GetID() 
	{
		return nMsgID;
	}
	
	public String GetName() 
	{
		return "AnsGetConditionalGameMateRelations";
	}
	
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		
		if ( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		
		// Reserves room for the item count that Save writes before the elements, so even an empty
		// list adds these 4 bytes.
		nLength += 4; // 4 = Vector Header (VECTOR_LENGTH)
		// With two elements, the total is the identifier and header sizes plus 4 plus each
		// element's own message length.
		for ( int i = 0; i < this.gameMateRelationList.size(); i++ ) 
		{
			Object obj = this.gameMateRelationList.elementAt(i);
			
			if ( !(obj instanceof IMessage) )
				throw new XDRException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException 
	{
		int nLength = 0;
		
		if ( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		
		nLength += 4; // 4 = Vector Header (VECTOR_LENGTH)
		for ( int i = 0; i < this.gameMateRelationList.size(); i++ ) 
		{
			Object obj = this.gameMateRelationList.elementAt(i);
			
			if ( !(obj instanceof IMessage) )
				throw new XDRException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if ( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, this.header);
		
		// The count is taken from size() before the loop, and the loop writes exactly that many
		// elements, so Load reads back the same number.
		Serializer.SaveInt(SaveStream, this.gameMateRelationList.size()); // Save Vector Item Count
		for ( int i = 0; i < this.gameMateRelationList.size(); i++ ) 
		{
			Object obj = this.gameMateRelationList.elementAt(i);
			
			// A non-IMessage element stops the save after the earlier elements have already gone
			// to the stream, which leaves partial output.
			if ( !(obj instanceof IMessage) )
				throw new XDRException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
	}

	public byte[] Save() throws IOException, XDRException 
	{
		// The buffer capacity comes from GetMaxLength; a write past it makes the ByteBuffer throw
		// an overflow exception.
		byte []Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if ( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, this.header);
		
		Serializer.SaveInt(SaveStream, this.gameMateRelationList.size()); // Save Vector Item Count
		for ( int i = 0; i < this.gameMateRelationList.size(); i++ ) 
		{
			Object obj = this.gameMateRelationList.elementAt(i);
			
			if ( !(obj instanceof IMessage) )
				throw new XDRException("AnsGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		
		// Returns only the written prefix when fewer bytes were used than allocated.
		if(SaveStream.position() != Stream.length){
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position());
			return result;
		}else{
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException 
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if ( !bSubMessageFlag ) 
		{
			int nTempMsgID = LoadStream.readInt();
			
			if ( nMsgID != nTempMsgID ) 
				throw new XDRException("AnsGetConditionalGameMateRelations.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		
		// Cleared first so that items from an earlier load do not pile up; if a read fails partway
		// through, the list keeps only the items read so far.
		this.gameMateRelationList.clear(); // Clear Vector Item
		// A zero or negative count leaves the list empty, because the loop body never runs.
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i = 0; i < gameMateRelationList_ItemCount; i++ )
		{
			// Each element is a new GameMateRelation filled in place by the Serializer, whatever
			// element types were present before the load.
			GameMateRelation Item = new GameMateRelation();
			Serializer.LoadMessage(LoadStream, Item);
			this.gameMateRelationList.addElement(Item);
		}
	}

	public int Load(byte []Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
	{
		// The offset must lie inside the array; negative offsets and offsets at or past the end
		// throw before anything is read.
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException("AnsGetConditionalGameMateRelations.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if ( !bSubMessageFlag ) 
		{
			int nTempMsgID = LoadStream.getInt();
			
			if ( nMsgID != nTempMsgID ) 
				throw new XDRException("AnsGetConditionalGameMateRelations.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		
		this.gameMateRelationList.clear(); // Clear Vector Item
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i = 0; i < gameMateRelationList_ItemCount; i++ )
		{
			GameMateRelation Item = new GameMateRelation();
			Serializer.LoadMessage(LoadStream, Item);
			this.gameMateRelationList.addElement(Item);
		}
		
		// Returns the bytes consumed; for example, offset 0 and final position 56 give 56, so a
		// caller can move on to whatever follows.
		return LoadStream.position() - xdr_member_function_param_offset;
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
