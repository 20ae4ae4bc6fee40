/*
 * Carries two byte lists, a long session value and an int, and converts them to and from a binary
 * message. Each byte list goes on the wire as an int count followed by one Serializer byte per
 * element. The length, Save and Load methods all follow the order aesKey, aesIv, sessionID,
 * copyPreventionTag. The two Vectors are untyped, so each sizing and writing method checks that
 * every element is a Byte and throws XDRException otherwise, while both Load methods refill them
 * with Byte objects. bSubMessageFlag decides whether the 4-byte nMsgID header is written and
 * expected.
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

public class LoginAnsEncryptData implements IMessage{

	public LoginAnsEncryptData() {}	

	// identifier of instance
	public static final int nMsgID = 30692410;
	
	// name of instance (string)
	public String GetName() {
		return "LoginAnsEncryptData";
	}

	// item list ****************************
	public Vector aesKey = new Vector();
	public Vector aesIv = new Vector();
	public long sessionID;
	public int copyPreventionTag;
	//****************************************

	public int GetID() {
		return nMsgID;
	}
		
	public int GetLength() throws XDRException {
		int nLength = 0;
				
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
				
		// Reserves 4 bytes for the element count that Save writes with SaveInt before the items;
		// an empty list still costs these 4 bytes.
		nLength += 4;
		Object objElement = null;
		for (int i = 0; i < aesKey.size(); i++) {
			objElement = aesKey.elementAt(i);
			// A null element also fails this check, so a Vector holding null makes sizing throw
			// rather than skip it.
			if (!(objElement instanceof Byte)) {
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte)objElement).byteValue());
		}
		
		nLength += 4;
		for (int i = 0; i < aesIv.size(); i++) {
			objElement = aesIv.elementAt(i);
			if (!(objElement instanceof Byte)) {
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte)objElement).byteValue());
		}
		
		nLength += Serializer.GetLongLength(sessionID);
		
		nLength += Serializer.GetIntLength(copyPreventionTag);

		
		
		return nLength;
	}
	
	/**
	 * Computes the same sum as GetLength, with the same element checks; Save() uses it to size its
	 * buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += 4;
		Object objElement = null;
		for (int i = 0; i < aesKey.size(); i++) {
			objElement = aesKey.elementAt(i);
			if (!(objElement instanceof Byte)) {
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte)objElement).byteValue());
		}
		
		nLength += 4;
		for (int i = 0; i < aesIv.size(); i++) {
			objElement = aesIv.elementAt(i);
			if (!(objElement instanceof Byte)) {
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte)objElement).byteValue());
		}
		
		nLength += Serializer.GetLongLength(sessionID);
		
		nLength += Serializer.GetIntLength(copyPreventionTag);

		
		
		return nLength;
		
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {		
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		// The count is written before the elements so that Load knows how many bytes to read back
		// for this list before moving on to aesIv.
		Serializer.SaveInt(SaveStream, aesKey.size());
		Object objElement = null;
		for (int i = 0; i < aesKey.size(); i++) {
			objElement = aesKey.elementAt(i);
			// If an element fails this check, the count and any earlier bytes have already reached
			// the stream and stay there; the stream is not closed by this method.
			if (!(objElement instanceof Byte)) {
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte)objElement).byteValue());
		}
		
		Serializer.SaveInt(SaveStream, aesIv.size());
		for (int i = 0; i < aesIv.size(); i++) {
			objElement = aesIv.elementAt(i);
			if (!(objElement instanceof Byte)) {
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte)objElement).byteValue());
		}
		
		Serializer.SaveLong(SaveStream,sessionID);
		
		Serializer.SaveInt(SaveStream,copyPreventionTag);

		
	}
	
	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength runs the Byte checks first, so a bad element throws before any bytes are
		// placed in the buffer.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveInt(SaveStream, aesKey.size());
		Object objElement = null;
		for (int i = 0; i < aesKey.size(); i++) {
			objElement = aesKey.elementAt(i);
			if (!(objElement instanceof Byte)) {
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte)objElement).byteValue());
		}
		
		Serializer.SaveInt(SaveStream, aesIv.size());
		for (int i = 0; i < aesIv.size(); i++) {
			objElement = aesIv.elementAt(i);
			if (!(objElement instanceof Byte)) {
				throw new XDRException("LoginAnsEncryptData.GetLength() - Invalid element type. Element type must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte)objElement).byteValue());
		}
		
		Serializer.SaveLong(SaveStream,sessionID);
		
		Serializer.SaveInt(SaveStream,copyPreventionTag);

		
		// Copies only when fewer bytes than the bound were written; otherwise the original array
		// is returned without copying.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		int nTempMsgID = 0;
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("LoginAnsEncryptData.Load() - Invalid message identifier");
			}
		}

		// Clearing first keeps entries from an earlier Load out of the result; a count of zero or
		// below leaves the list empty.
		aesKey.clear();
		int aesKey_ItemCount = Serializer.LoadInt(LoadStream);
		Byte Item = null;
		for (int i = 0; i < aesKey_ItemCount; i++)
		{
			Item = new Byte(Serializer.LoadByte(LoadStream));
			aesKey.addElement(Item);
		}
		
		aesIv.clear();
		int aesIv_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < aesIv_ItemCount; i++)
		{
			Item = new Byte(Serializer.LoadByte(LoadStream));
			aesIv.addElement(Item);
		}
		
		// Read only after both lists, matching the order in which Save writes them.
		sessionID = Serializer.LoadLong(LoadStream);
		
		copyPreventionTag = Serializer.LoadInt(LoadStream);

		
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// The check covers only the start; a header that runs past the array end still throws
		// BufferUnderflowException from getInt.
		if (offset >= Stream.length || offset < 0)
		{
			throw new XDRException("LoginAnsEncryptData.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		
		LoadStream.position(offset);
		
		int nTempMsgID = 0;
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("LoginAnsEncryptData.Load() - Invalid message identifier");
			}
		}

		aesKey.clear();
		int aesKey_ItemCount = Serializer.LoadInt(LoadStream);
		Byte Item = null;
		for (int i = 0; i < aesKey_ItemCount; i++)
		{
			Item = new Byte(Serializer.LoadByte(LoadStream));
			aesKey.addElement(Item);
		}
		
		aesIv.clear();
		int aesIv_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < aesIv_ItemCount; i++)
		{
			Item = new Byte(Serializer.LoadByte(LoadStream));
			aesIv.addElement(Item);
		}
		
		sessionID = Serializer.LoadLong(LoadStream);
		
		copyPreventionTag = Serializer.LoadInt(LoadStream);

		

		// The returned count covers the header, both counts, all list bytes and the two trailing
		// numbers, so a caller can step past this message.
		return LoadStream.position() - offset;

	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	

	/**
	 * Read by every length, Save and Load method; set it the same way on the writing and the
	 * reading side.
	 */
	private boolean bSubMessageFlag = false;
}
