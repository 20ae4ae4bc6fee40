/*
 * Holds one request that sends a link message from a sender member number to a list of receiver
 * IDs kept as strings, and converts it to and from a binary form. Length, Save and Load all visit
 * the fields in one order: the optional message ID, the header, the sender, the receiver count and
 * strings, then seven message strings. Keeping that order the same in all six methods is what lets
 * Load read back what Save wrote. The sub-message flag, set before any of them runs, decides
 * whether the leading ID is part of the data.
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

public class ReqSendLineAppLinkMessageByMid implements IMessage {
	
	/**
	 * Leads the data as an int unless the sub-message flag is set; Load throws if the first int
	 * read is different.
	 */
	public final static int nMsgID = 226024090;
	
	/**
	 * With this set, the ID is skipped on both length and Save and is not read or checked by Load.
	 */
	private boolean bSubMessageFlag = false;  // used internal

	public ReqHeader header = new ReqHeader();
	public long senderMemberNo;
	/**
	 * Raw Vector whose elements must all be String; a different element type makes the length and
	 * Save methods throw XDRException.
	 */
	public Vector receiverMidList = new Vector();
	public String text;
	public String previewUrl;
	public String subText;
	public String altText;
	public String linkText;
	public String iLinkUri;
	public String aLinkUri;
	
	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "ReqSendLineAppLinkMessageByMid";
	}
	
	/**
	 * Exact encoded size, each receiver string sized by GetStringLength the same way as the
	 * message strings.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag ) { nLength += Serializer.GetIntLength(nMsgID); }
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(senderMemberNo);
		// The receiver count prefix is a fixed 4 bytes, whatever the number of receivers.
		nLength += 4;//receiverMidList Extent Max
		for ( int i = 0 ; i < receiverMidList.size() ; i++ ) {
			Object obj = receiverMidList.elementAt(i);
			if ( !(obj instanceof String) ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMid.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength((String)obj,"");
		}
		nLength += Serializer.GetStringLength(text,"");
		nLength += Serializer.GetStringLength(previewUrl,"");
		nLength += Serializer.GetStringLength(subText,"");
		nLength += Serializer.GetStringLength(altText,"");
		nLength += Serializer.GetStringLength(linkText,"");
		nLength += Serializer.GetStringLength(iLinkUri,"");
		nLength += Serializer.GetStringLength(aLinkUri,"");
		return nLength;
	}

	/**
	 * Upper bound used by Save(byte[]) to size its buffer; unlike GetLength, each receiver string
	 * is sized with GetStringMaxLength, so this sum must cover every byte Save writes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag ) { nLength += Serializer.GetIntLength(nMsgID); }
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += 4;//receiverMidList Extent Max
		for ( int i = 0 ; i < receiverMidList.size() ; i++ ) {
			Object obj = receiverMidList.elementAt(i);
			if ( !(obj instanceof String) ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMid.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)obj,"");
		}
		nLength += Serializer.GetStringMaxLength(text,"");
		nLength += Serializer.GetStringMaxLength(previewUrl,"");
		nLength += Serializer.GetStringMaxLength(subText,"");
		nLength += Serializer.GetStringMaxLength(altText,"");
		nLength += Serializer.GetStringMaxLength(linkText,"");
		nLength += Serializer.GetStringMaxLength(iLinkUri,"");
		nLength += Serializer.GetStringMaxLength(aLinkUri,"");
		return nLength;
	}
	
	/**
	 * Output goes directly to the caller's stream, so when a non-String element is found partway,
	 * the fields before it are already written.
	 */
	public void Save(OutputStream Stream) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if ( !bSubMessageFlag ) { SaveStream.writeInt(nMsgID); }
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		// Count first, then one string per receiver, the layout Load expects when it reads the
		// count and loops.
		Serializer.SaveInt(SaveStream, receiverMidList.size());
		for ( int i = 0 ; i < receiverMidList.size() ; i++ ) {
			Object obj = receiverMidList.elementAt(i);
			if ( !(obj instanceof String) ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMid.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String)obj, "");
		}
		Serializer.SaveString(SaveStream, text, "");
		Serializer.SaveString(SaveStream, previewUrl, "");
		Serializer.SaveString(SaveStream, subText, "");
		Serializer.SaveString(SaveStream, altText, "");
		Serializer.SaveString(SaveStream, linkText, "");
		Serializer.SaveString(SaveStream, iLinkUri, "");
		Serializer.SaveString(SaveStream, aLinkUri, "");
	}
	
	public byte[] Save() throws IOException,XDRException {
		// Allocated at the maximum size; the actual written length is known only after all strings
		// are saved.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag ) { SaveStream.putInt(nMsgID); }
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveInt(SaveStream, receiverMidList.size());
		for ( int i = 0 ; i < receiverMidList.size() ; i++ ) {
			Object obj = receiverMidList.elementAt(i);
			if ( !(obj instanceof String) ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMid.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String)obj, "");
		}
		Serializer.SaveString(SaveStream, text, "");
		Serializer.SaveString(SaveStream, previewUrl, "");
		Serializer.SaveString(SaveStream, subText, "");
		Serializer.SaveString(SaveStream, altText, "");
		Serializer.SaveString(SaveStream, linkText, "");
		Serializer.SaveString(SaveStream, iLinkUri, "");
		Serializer.SaveString(SaveStream, aLinkUri, "");
		// When the strings took less than their maximum, e.g. 70 bytes used of 100, a fresh
		// 70-byte array is returned; an exact fit returns the buffer as is.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	/**
	 * Reads fields in the same order Save writes them; a failure partway leaves earlier fields
	 * already replaced.
	 */
	public void Load(InputStream Stream) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException("ReqSendLineAppLinkMessageByMid.Load() - Invalid message identifier");
		}		Serializer.LoadMessage(LoadStream,header);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		// Emptied before the count is read so a reused object does not keep receivers from an
		// earlier load.
		receiverMidList.clear();
		int receiverMidList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i = 0 ; i < receiverMidList_ItemCount ; i++ )
		{
			// Each element is stored as a String, matching the type the length and Save methods
			// require.
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			receiverMidList.addElement(Item);
		}
		text = Serializer.LoadString(LoadStream, "");
		previewUrl = Serializer.LoadString(LoadStream, "");
		subText = Serializer.LoadString(LoadStream, "");
		altText = Serializer.LoadString(LoadStream, "");
		linkText = Serializer.LoadString(LoadStream, "");
		iLinkUri = Serializer.LoadString(LoadStream, "");
		aLinkUri = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
			
		// Rejects a negative offset and any offset at or past the array end before wrapping the
		// array.
		if ( xdr_member_function_param_offset >= Stream.length ||  xdr_member_function_param_offset < 0 )
			throw new XDRException("ReqSendLineAppLinkMessageByMid.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException("ReqSendLineAppLinkMessageByMid.Load() - Invalid message identifier");
		}		Serializer.LoadMessage(LoadStream,header);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMidList.clear();
		int receiverMidList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0 ; i < receiverMidList_ItemCount ; i++ )
		{
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			receiverMidList.addElement(Item);
		}
		text = Serializer.LoadString(LoadStream, "");
		previewUrl = Serializer.LoadString(LoadStream, "");
		subText = Serializer.LoadString(LoadStream, "");
		altText = Serializer.LoadString(LoadStream, "");
		linkText = Serializer.LoadString(LoadStream, "");
		iLinkUri = Serializer.LoadString(LoadStream, "");
		aLinkUri = Serializer.LoadString(LoadStream, "");
		// Bytes read from the offset onward, e.g. offset 0 ending at position 58 gives 58.
		return LoadStream.position() - xdr_member_function_param_offset;
			
	}

	public void SetSubMessageFlag( boolean bSubMessageFlag ) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
