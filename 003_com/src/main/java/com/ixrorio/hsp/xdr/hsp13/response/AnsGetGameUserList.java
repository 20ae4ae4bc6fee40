/*
 * Encodes and decodes a response made of an AnsHeader followed by a list of Profile messages, as
 * one XDR message. Each element is nested with Serializer.SaveMessage and LoadMessage. The length
 * methods, both Save forms and both Load forms keep the same order: an optional 4-byte message ID,
 * the header, the list count, then each item. bSubMessageFlag, false by default, controls whether
 * that ID is present, so the sender and the receiver must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsGetGameUserList implements IMessage {

	public static final int nMsgID = 215195066;
	private boolean bSubMessageFlag;

	public AnsHeader header;
	/**
	 * A raw Vector. Save and the length methods accept any IMessage element, but Load always
	 * rebuilds the elements as Profile objects.
	 */
	public java.util.Vector profileList;  // Element: Profile

	public AnsGetGameUserList() {
		header = new AnsHeader();
		profileList = new java.util.Vector();
		bSubMessageFlag = false;
	}

	public int GetID() { 
		return nMsgID; 
	}

	public String GetName() { 
		return "AnsGetGameUserList"; 
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Array: profileList
		nLength += 4; 
		for ( int i = 0; i < profileList.size(); i++ ) {
			Object obj = profileList.elementAt(i);
			// An element that does not implement IMessage stops the sizing with an XDRException.
			if(obj instanceof IMessage) {
				IMessage item = (IMessage)obj;
				nLength += Serializer.GetMessageLength(item);
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Array: profileList
		nLength += 4; 
		for ( int i = 0; i < profileList.size(); i++ ) {
			Object obj = profileList.elementAt(i);
			if(obj instanceof IMessage) {
				IMessage item = (IMessage)obj;
				// Measures each nested message with GetMessageLength, the same call that GetLength
				// uses, so both methods return the same size.
				nLength += Serializer.GetMessageLength(item);
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	public void Save(OutputStream Stream) throws java.io.IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if ( !bSubMessageFlag )
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream,header);
		// Array: profileList
		Serializer.SaveInt(SaveStream, profileList.size());
		for ( int i = 0; i < profileList.size(); i++ ) {
			Object obj = profileList.elementAt(i);
			if(obj instanceof IMessage) {
				IMessage item = (IMessage)obj;
				Serializer.SaveMessage(SaveStream,item);
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}
	
	public byte[] Save() throws java.io.IOException,XDRException {
		// The buffer is sized by GetMaxLength, then trimmed if the bytes written fall short: 50
		// bytes written into a 64-byte buffer returns a 50-byte copy.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag )
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream,header);
		// Array: profileList
		Serializer.SaveInt(SaveStream, profileList.size());
		for ( int i = 0; i < profileList.size(); i++ ) {
			Object obj = profileList.elementAt(i);
			if(obj instanceof IMessage) {
				IMessage item = (IMessage)obj;
				Serializer.SaveMessage(SaveStream,item);
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws java.io.IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException(GetName()+".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream,header);
		// Array: profileList
		profileList.clear();
		int profileList_ItemCount;
		profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i = 0; i < profileList_ItemCount; i++ ) {
			// A new Profile is made for each element so that the loaded items never share state.
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream,Item);
			profileList.addElement(Item);
		}
	}
	
	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException {
		// Only offsets from 0 to length-1 are accepted. The result is the number of bytes
		// consumed: starting at 4 and ending at 120 returns 116.
		if(offset >= Stream.length || offset < 0) {
			throw new XDRException(GetName()+".Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException(GetName()+".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream,header);
		// Array: profileList
		profileList.clear();
		int profileList_ItemCount;
		profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i = 0; i < profileList_ItemCount; i++ ) {
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream,Item);
			profileList.addElement(Item);
		}
		return LoadStream.position()-offset;
	}

	/**
	 * Set this to true before Save or Load when the message is nested, so that the ID is skipped
	 * on both sides.
	 */
	public void SetSubMessageFlag(boolean in_bSubMessageFlag) {
		bSubMessageFlag = in_bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
