/*
 * Encodes and decodes a composite reply holding an AnsHeader, member data, encrypted data, three
 * strings and a boolean. Nested parts go through the serializer's message routines and scalars
 * through its per-type routines, in one fixed order shared by the size, Save and Load methods. The
 * constructor creates all three nested objects because Load fills them in place rather than
 * replacing them. As in AnsHeader, the message id prefix is present only while the sub-message
 * flag is false.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsImportByOAuth implements XDR.IMessage
{
	public AnsImportByOAuth ()
	{
		super ();
		// Load passes these references to LoadMessage without reassigning them, so the objects
		// created here are the ones that get filled.
		this.header = new AnsHeader();
		this.memberData = new LoginAnsMemberData();
		this.encryptData = new LoginAnsEncryptData();
		this.bSubMessageFlag = false;
	}
	public final static int nMsgID = 89577834;
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "AnsImportByOAuth";
	}

	/**
	 * Set to false in the constructor, so a new instance writes and expects the id prefix.
	 */
	private boolean bSubMessageFlag;
	public int GetLength() throws XDR.XDRException
	{

		int nLength = 0;


		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nLength += XDR.Translator.Serializer.GetMessageLength(this.header);
		nLength += XDR.Translator.Serializer.GetMessageLength(this.memberData);
		nLength += XDR.Translator.Serializer.GetMessageLength(this.encryptData);
		nLength += XDR.Translator.Serializer.GetStringLength(this.extra, "");
		nLength += XDR.Translator.Serializer.GetStringLength(this.returnMessage, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(this.firstLogin);
		nLength += XDR.Translator.Serializer.GetStringLength(this.itemDeliveryInfo, "");

		return nLength;




	}
	/**
	 * Nested parts are counted with GetMessageLength here as in GetLength; only the three strings
	 * switch to the max variant.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{

		int nLength = 0;


		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nLength += XDR.Translator.Serializer.GetMessageLength(this.header);
		nLength += XDR.Translator.Serializer.GetMessageLength(this.memberData);
		nLength += XDR.Translator.Serializer.GetMessageLength(this.encryptData);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.extra, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.returnMessage, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(this.firstLogin);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.itemDeliveryInfo, "");

		return nLength;




	}
	public void Save(OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{

		DataOutputStream SaveStream = new DataOutputStream (Stream);

		if (false == bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}

		// The field order here must match both Load methods exactly: header, memberData,
		// encryptData, extra, returnMessage, firstLogin, itemDeliveryInfo.
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.header);
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.memberData);
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.encryptData);
		XDR.Translator.Serializer.SaveString (SaveStream, this.extra, "");
		XDR.Translator.Serializer.SaveString (SaveStream, this.returnMessage, "");
		XDR.Translator.Serializer.SaveBoolean (SaveStream, this.firstLogin);
		XDR.Translator.Serializer.SaveString (SaveStream, this.itemDeliveryInfo, "");




	}
	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		// The buffer is sized by GetMaxLength, and any write past it raises
		// BufferOverflowException.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage (SaveStream, this.header);
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.memberData);
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.encryptData);
		XDR.Translator.Serializer.SaveString (SaveStream, this.extra, "");
		XDR.Translator.Serializer.SaveString (SaveStream, this.returnMessage, "");
		XDR.Translator.Serializer.SaveBoolean (SaveStream, this.firstLogin);
		XDR.Translator.Serializer.SaveString (SaveStream, this.itemDeliveryInfo, "");


		// Returns a trimmed copy when fewer bytes were written than the bound, otherwise the full
		// buffer itself.
		if(0 != (SaveStream.position() - Stream.length)) {
			byte realByte[] = new byte [SaveStream.position()];
			System.arraycopy(Stream, 0, realByte, 0, SaveStream.position());
			return realByte;
		}
		else {
			return Stream;
		}

	}
	public void Load(InputStream Stream) throws java.io.IOException, XDR.XDRException
	{

		DataInputStream LoadStream = new DataInputStream (Stream);
		
		// The id check throws before any field is assigned, so a wrong id leaves the object
		// unchanged, though four bytes of the stream are already consumed.
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDR.XDRException("AnsImportByOAuth.Load() - Invalid message identifier");
			}
		}
		
 
		// Fields are assigned one by one, so an exception midway leaves earlier fields updated and
		// later ones holding their previous values.
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.header);
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.memberData);
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.encryptData);
		this.extra = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		this.returnMessage = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		this.firstLogin = (boolean) XDR.Translator.Serializer.LoadBoolean(LoadStream);
		this.itemDeliveryInfo = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");

	}
	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDR.XDRException
	{
		// Accepts only offsets from 0 to length minus 1; an empty array therefore always throws.
		if (offset >= Stream.length || offset < 0)
		{
			throw new XDR.XDRException("AnsImportByOAuth.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDR.XDRException("AnsImportByOAuth.Load() - Invalid message identifier");
			}
		}
		
 
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.header);
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.memberData);
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.encryptData);
		this.extra = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		this.returnMessage = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		this.firstLogin = (boolean) XDR.Translator.Serializer.LoadBoolean(LoadStream);
		this.itemDeliveryInfo = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");

		// The difference between end position and offset is the encoded size of this message as
		// read.
		return LoadStream.position() - offset;
	}
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		this.bSubMessageFlag = bSubMessage;
	}
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}


	/**
	 * Declaration order does not affect the wire format, which is fixed by the Save and Load
	 * sequences.
	 */
	public AnsHeader header; 	public LoginAnsMemberData memberData; 	public LoginAnsEncryptData encryptData; 	public String extra; 	public String returnMessage; 	public boolean firstLogin; 	public String itemDeliveryInfo; }
