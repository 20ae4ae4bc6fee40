/*
 * XDR request message made of a nested request header, four strings (service domain, OAuth
 * provider, game number, member number) and a counted list of opponent strings. The length, save
 * and load methods must visit the fields in the same order. The opponents list is encoded as a
 * 4-byte count followed by each string. Unless the sub-message flag is set, a 4-byte message ID
 * comes before everything and is checked on load. The byte[] save allocates GetMaxLength bytes and
 * trims the result to what was written.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqAmigoAcceptMates implements IMessage {
	
	public static final int nMsgID = 1307434;
	/**
	 * Set to true when this message is embedded in another one, which drops the leading ID from
	 * length, save and load alike.
	 */
	private boolean bSubMessageFlag = false;
	
	/// 공통헤더 
	public ReqHeader header = new ReqHeader();
	/// 서비스코드
	public String serviceDomain;
	/// 인증제공자
	public String oauthProvider;
	/// 게임번호
	public String gameNo;
	/// 회원번호
	public String memberNo;
	/**
	 * Raw Vector of opponent strings; any other element type makes the length and save methods
	 * throw XDRException.
	 */
	public Vector opponents = new Vector();
	
	public ReqAmigoAcceptMates()
	{
		
	}
	
	public int GetID() {
		return nMsgID;
	}
	public String GetName() {
		return "ReqAmigoAcceptMates";
	}
	
	public int GetLength() throws XDRException {
		// message ID(4) + field length
		int nLength = 0;	
		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		// Fixed 4 bytes for the opponent count that Save writes before the strings; for example,
		// two opponents cost 4 plus their two string lengths.
		nLength += 4;
		for( int i=0; i<opponents.size(); i++ ) {
			Object obj = opponents.elementAt(i);
			if( obj instanceof String ) {
				nLength += Serializer.GetStringLength((String)obj, "");
			} else {
				throw new XDRException("ReqAmigoAcceptMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		return nLength;
	}
	
	/**
	 * Upper bound used to size the Save() buffer. It mirrors GetLength but takes each string's
	 * maximum length, every opponent included.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;	
		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		nLength += 4;
		for( int i=0; i<opponents.size(); i++ ) {
			Object obj = opponents.elementAt(i);
			if( obj instanceof String ) {
				nLength += Serializer.GetStringMaxLength((String)obj, "");
			} else {
				throw new XDRException("ReqAmigoAcceptMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);	
	  	if( !bSubMessageFlag ) {
	  		SaveStream.writeInt(nMsgID);
	  	}

		// fields		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		// The count is written before the elements are checked. If a non-String turns up midway,
		// the count and the earlier opponents are already in the stream when the exception is
		// thrown.
		Serializer.SaveInt(SaveStream, opponents.size());
		for(int i=0; i<opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString((DataOutputStream)SaveStream, (String)obj, "");
			} else {
				throw new XDRException("ReqAmigoAcceptMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}

	}
	
	public byte[] Save() throws IOException, XDRException
	{	
	  	// GetMaxLength also checks the opponents, so a bad element fails here before any bytes are
	  	// written into the array.
	  	byte[]  Stream = new byte[GetMaxLength()];
	  	ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	  	if( !bSubMessageFlag ) {
	  		SaveStream.putInt(nMsgID);
	  	}	
		// fields
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveInt(SaveStream, opponents.size());
		for(int i=0; i<opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString((ByteBuffer)SaveStream, (String)obj, "");
			} else {
				throw new XDRException("ReqAmigoAcceptMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// Returns a trimmed copy when the strings took less than their maximum, otherwise the
		// allocated array itself.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;	
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqAmigoAcceptMates.Load() - Invalid message identifier"); 
		}
		// fields		
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		// Cleared first so loading replaces the list instead of adding to earlier contents.
		opponents.clear();
		// A count of zero or less leaves the list empty; for a count of 3, three strings are read
		// in order.
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i<opponents_ItemCount; i++) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{	
		// Rejects a negative offset, or one at or beyond the end of the array, before wrapping it.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqAmigoAcceptMates.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqAmigoAcceptMates.Load() - Invalid message identifier");				
		}
		// fields
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		opponents.clear();
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i<opponents_ItemCount; i++) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}

		// Bytes consumed from the offset, header and opponents included, so callers can read the
		// next message right after.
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
