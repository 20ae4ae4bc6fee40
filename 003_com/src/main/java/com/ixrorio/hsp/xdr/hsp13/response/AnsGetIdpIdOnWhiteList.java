/*
 * Converts a response message to and from bytes: a header, a list of nested messages and a list of
 * strings, always in the same fixed order. The layout is an optional int identifier, then the
 * header, then each list as a 4-byte count followed by its elements. GetMaxLength sizes the buffer
 * that the byte-array Save fills, and that Save then trims the buffer to the bytes actually
 * written; the stream Save writes the same layout directly. Both Load methods read the fields back
 * in the same order and replace the contents of both lists.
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

/**
 * 
* <pre>
* Message identifier name : AnsGetIdpIdOnWhiteList
* Message identifier value : 0xAB12EBA
* 
* <Member>
* header(AnsHeader) : header
* profileList(Profile) : Profile List
* idpIdList(String) : IdpId List
* 
*         
* </pre>
*/
public class AnsGetIdpIdOnWhiteList implements IMessage{
	
	/**
	 * constructor
	 * Initialize message identifier value
	 */
	public AnsGetIdpIdOnWhiteList()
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
		return "AnsGetIdpIdOnWhiteList";
	}
	
	/**
	 * return buffer length
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		// The identifier is counted only when the sub-message flag is clear, the same condition
		// Save and Load use, so sizes, writes and reads stay aligned.
		if ( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);		//인스턴스 멤버
		// An empty profileList still costs these 4 bytes, because its zero count is written.
		nLength += 4;		//데이터 그룹의 동적 배열 멤버
		for ( int i=0; i<profileList.size(); i++ )
		{
			Object obj = profileList.elementAt(i);
			// Every element must implement IMessage; any other object aborts sizing with an
			// XDRException, and Save rejects it the same way.
			if(obj instanceof IMessage)
				nLength += Serializer.GetMessageLength((IMessage)obj);
			else
				throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		// The string list carries its own count, read back separately by Load.
		nLength += 4;		//데이터 필드의 동적 배열 멤버
		for ( int i=0; i<idpIdList.size(); i++ )
		{
			Object obj = idpIdList.elementAt(i);
			if(obj instanceof String)
				nLength += Serializer.GetStringLength((String)obj, "");
			else
				throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
		}
		// Example: flag clear and both lists empty gives the identifier length plus the header
		// length plus 4 plus 4.
		return nLength;	
	}
	
	/**
	 * return the maximum length of buffer
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if ( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);		//인스턴스 멤버
		nLength += 4;		//데이터 그룹의 동적 배열 멤버
		for ( int i=0; i<profileList.size(); i++ )
		{
			Object obj = profileList.elementAt(i);
			if(obj instanceof IMessage)
				nLength += Serializer.GetMessageLength((IMessage)obj);
			else
				throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		nLength += 4;		//데이터 필드의 동적 배열 멤버
		for ( int i=0; i<idpIdList.size(); i++ )
		{
			Object obj = idpIdList.elementAt(i);
			// Strings are sized with GetStringMaxLength here, unlike GetLength. The byte-array
			// Save allocates exactly this total, so it must not be smaller than what SaveString
			// writes.
			if(obj instanceof String)
				nLength += Serializer.GetStringMaxLength((String)obj, "");
			else
				throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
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
		// The count goes before the elements so that Load knows how many items to read back.
		Serializer.SaveInt(SaveStream, profileList.size());
		for ( int i=0; i<profileList.size(); i++ )
		{
			Object obj = profileList.elementAt(i);
			if(obj instanceof IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			else
				throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(SaveStream, idpIdList.size());
		for ( int i=0; i<idpIdList.size(); i++ )
		{
			Object obj = idpIdList.elementAt(i);
			if(obj instanceof String)
				Serializer.SaveString(SaveStream, (String)obj, "");
			else
				throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
		}
	}

	/**
	 * return buffer stream
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// ByteBuffer writes ints big-endian by default, the same byte order DataOutputStream uses,
		// so both Save methods produce the same bytes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);		//인스턴스 멤버
		Serializer.SaveInt(SaveStream, profileList.size());
		for ( int i=0; i<profileList.size(); i++ )
		{
			Object obj = profileList.elementAt(i);
			if(obj instanceof IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			else
				throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		Serializer.SaveInt(SaveStream, idpIdList.size());
		for ( int i=0; i<idpIdList.size(); i++ )
		{
			Object obj = idpIdList.elementAt(i);
			if(obj instanceof String)
				Serializer.SaveString(SaveStream, (String)obj, "");
			else
				throw new XDRException("AnsGetIdpIdOnWhiteList.GetLength() - Invalid element type. Element type must be String.");
		}
		// When fewer bytes were written than the maximum allocated, only the written prefix is
		// copied, so callers get an array of exact length.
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
			// A wrong identifier throws before any member is loaded, so a mismatched message
			// leaves the header and lists untouched.
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID ) throw new XDRException("AnsGetIdpIdOnWhiteList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);		//인스턴스 멤버
		// Clearing first makes Load replace the list rather than append to it. An exception
		// partway through leaves the list partly filled.
		profileList.clear();
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i=0; i<profileList_ItemCount; i++ )
		{
			// Each element gets a fresh Profile instance, so loaded items never share state.
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}
		idpIdList.clear();
		int idpIdList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i=0; i<idpIdList_ItemCount; i++ )
		{
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			idpIdList.addElement(Item);
		}
	}
	
	/**
	 * load deserialized message from a buffer stream
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must point inside the array, so an empty array is always rejected.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsGetIdpIdOnWhiteList.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		// Check message identifier
		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID ) throw new XDRException("AnsGetIdpIdOnWhiteList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);		//인스턴스 멤버
		profileList.clear();
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i=0; i<profileList_ItemCount; i++ )
		{
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}
		idpIdList.clear();
		int idpIdList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i=0; i<idpIdList_ItemCount; i++ )
		{
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			idpIdList.addElement(Item);
		}
		// Returns the bytes consumed, not the end position. Example: starting at offset 10 and
		// ending at position 58 returns 48, which a caller adds to find the next message.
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
	
	public static final int nMsgID	 = 0xAB12EBA;
	/**
	 * Defaults to false, so a standalone message includes its identifier.
	 */
	private boolean	bSubMessageFlag = false;
	
	public AnsHeader	header = new AnsHeader();		/*인스턴스 멤버*/
	public Vector	profileList = new Vector();		/*데이터 그룹의 동적 배열 멤버*/
	/**
	 * Holds only String objects; anything else makes sizing and saving throw.
	 */
	public Vector	idpIdList = new Vector();		/*데이터 필드의 동적 배열 멤버*/
}
