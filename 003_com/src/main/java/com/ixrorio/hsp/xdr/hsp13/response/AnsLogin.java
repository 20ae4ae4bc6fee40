/*
 * Encodes and decodes a login reply of fourteen fields, an AnsHeader, a LoginProfile and a
 * LoginAutoInfoNext nested among ints, a long, booleans and strings. GetLength, GetMaxLength, both
 * Save methods and both Load methods each walk the same fourteen fields in the same order, so
 * adding or moving a field means editing all six. Save() sizes its buffer with GetMaxLength and
 * trims it to the bytes written, while Load(byte[], int) reports how many bytes it consumed. The
 * leading message id is written and checked only while the sub-message flag is false.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsLogin implements XDR.IMessage
{
	public AnsLogin ()
	{
		super ();
		// The three nested objects are created here because both Load methods fill them in place
		// through LoadMessage and never assign new ones.
		this.header = new AnsHeader();
		this.profile = new LoginProfile();
		this.nextAutoLogin = new LoginAutoInfoNext();
		this.bSubMessageFlag = false;
	}
	/**
	 * Leads every standalone encoding and must equal the first int read by Load, or loading stops
	 * with an XDRException.
	 */
	public final static int nMsgID = 200070586;
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "AnsLogin";
	}

	/**
	 * Starts false via the constructor; when set, the id is omitted from the size, the output and
	 * the expected input alike.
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
		// The two login-type ints sit back to back; swapping their order in only one method would
		// silently exchange their values, since both decode as plain ints.
		nLength += XDR.Translator.Serializer.GetIntLength(this.requestedLoginType);
		nLength += XDR.Translator.Serializer.GetIntLength(this.suggestedlogInType);
		nLength += XDR.Translator.Serializer.GetStringLength(this.lncInfo, "");
		nLength += XDR.Translator.Serializer.GetMessageLength(this.profile);
		nLength += XDR.Translator.Serializer.GetBooleanLength(this.firstLogin);
		nLength += XDR.Translator.Serializer.GetBooleanLength(this.changedDefaultMemberNo);
		nLength += XDR.Translator.Serializer.GetStringLength(this.defaultIdpId, "");
		nLength += XDR.Translator.Serializer.GetLongLength(this.defaultMemberNo);
		nLength += XDR.Translator.Serializer.GetStringLength(this.defaultNickname, "");
		nLength += XDR.Translator.Serializer.GetIntLength(this.lastLoginIdpCode);
		nLength += XDR.Translator.Serializer.GetStringLength(this.lastLoginIdpId, "");
		nLength += XDR.Translator.Serializer.GetMessageLength(this.nextAutoLogin);
		nLength += XDR.Translator.Serializer.GetStringLength(this.itemDeliveryInfo, "");

		return nLength;




	}
	/**
	 * Serves as the upper bound for the buffer in Save(), so it must never report less than Save
	 * writes.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{

		int nLength = 0;


		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nLength += XDR.Translator.Serializer.GetMessageLength(this.header);
		nLength += XDR.Translator.Serializer.GetIntLength(this.requestedLoginType);
		nLength += XDR.Translator.Serializer.GetIntLength(this.suggestedlogInType);
		// Only the five string fields switch to GetStringMaxLength; the ints, the long, the
		// booleans and the nested messages count the same as in GetLength.
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.lncInfo, "");
		nLength += XDR.Translator.Serializer.GetMessageLength(this.profile);
		nLength += XDR.Translator.Serializer.GetBooleanLength(this.firstLogin);
		nLength += XDR.Translator.Serializer.GetBooleanLength(this.changedDefaultMemberNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.defaultIdpId, "");
		nLength += XDR.Translator.Serializer.GetLongLength(this.defaultMemberNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.defaultNickname, "");
		nLength += XDR.Translator.Serializer.GetIntLength(this.lastLoginIdpCode);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.lastLoginIdpId, "");
		nLength += XDR.Translator.Serializer.GetMessageLength(this.nextAutoLogin);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.itemDeliveryInfo, "");

		return nLength;




	}
	public void Save(OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{

		DataOutputStream SaveStream = new DataOutputStream (Stream);

		// Writes go straight through the wrapper to the caller's stream; nothing is flushed or
		// closed here, so that stays with the caller.
		if (false == bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage (SaveStream, this.header);
		XDR.Translator.Serializer.SaveInt (SaveStream, this.requestedLoginType);
		XDR.Translator.Serializer.SaveInt (SaveStream, this.suggestedlogInType);
		XDR.Translator.Serializer.SaveString (SaveStream, this.lncInfo, "");
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.profile);
		XDR.Translator.Serializer.SaveBoolean (SaveStream, this.firstLogin);
		XDR.Translator.Serializer.SaveBoolean (SaveStream, this.changedDefaultMemberNo);
		XDR.Translator.Serializer.SaveString (SaveStream, this.defaultIdpId, "");
		XDR.Translator.Serializer.SaveLong (SaveStream, this.defaultMemberNo);
		XDR.Translator.Serializer.SaveString (SaveStream, this.defaultNickname, "");
		XDR.Translator.Serializer.SaveInt (SaveStream, this.lastLoginIdpCode);
		XDR.Translator.Serializer.SaveString (SaveStream, this.lastLoginIdpId, "");
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.nextAutoLogin);
		XDR.Translator.Serializer.SaveString (SaveStream, this.itemDeliveryInfo, "");




	}
	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		// A write beyond this GetMaxLength-sized array raises BufferOverflowException rather than
		// growing the buffer.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage (SaveStream, this.header);
		XDR.Translator.Serializer.SaveInt (SaveStream, this.requestedLoginType);
		XDR.Translator.Serializer.SaveInt (SaveStream, this.suggestedlogInType);
		XDR.Translator.Serializer.SaveString (SaveStream, this.lncInfo, "");
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.profile);
		XDR.Translator.Serializer.SaveBoolean (SaveStream, this.firstLogin);
		XDR.Translator.Serializer.SaveBoolean (SaveStream, this.changedDefaultMemberNo);
		XDR.Translator.Serializer.SaveString (SaveStream, this.defaultIdpId, "");
		XDR.Translator.Serializer.SaveLong (SaveStream, this.defaultMemberNo);
		XDR.Translator.Serializer.SaveString (SaveStream, this.defaultNickname, "");
		XDR.Translator.Serializer.SaveInt (SaveStream, this.lastLoginIdpCode);
		XDR.Translator.Serializer.SaveString (SaveStream, this.lastLoginIdpId, "");
		XDR.Translator.Serializer.SaveMessage (SaveStream, this.nextAutoLogin);
		XDR.Translator.Serializer.SaveString (SaveStream, this.itemDeliveryInfo, "");


		// With a bound of 120 and a final position of 95, a new 95-byte array is returned; when
		// the position equals the bound, the original array is returned.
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
		
		// The exception comes before any field is touched, so a mismatched id leaves the object as
		// it was.
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDR.XDRException("AnsLogin.Load() - Invalid message identifier");
			}
		}
		
 
		// Fields change one at a time, so a read that fails partway leaves a mix of new and
		// previous values.
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.header);
		this.requestedLoginType = (int) XDR.Translator.Serializer.LoadInt(LoadStream);
		this.suggestedlogInType = (int) XDR.Translator.Serializer.LoadInt(LoadStream);
		this.lncInfo = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.profile);
		this.firstLogin = (boolean) XDR.Translator.Serializer.LoadBoolean(LoadStream);
		this.changedDefaultMemberNo = (boolean) XDR.Translator.Serializer.LoadBoolean(LoadStream);
		this.defaultIdpId = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		// Reads follow the Save order strictly; one field of the wrong width shifts every later
		// read, including the nested nextAutoLogin.
		this.defaultMemberNo = (long) XDR.Translator.Serializer.LoadLong(LoadStream);
		this.defaultNickname = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		this.lastLoginIdpCode = (int) XDR.Translator.Serializer.LoadInt(LoadStream);
		this.lastLoginIdpId = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.nextAutoLogin);
		this.itemDeliveryInfo = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");

	}
	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDR.XDRException
	{
		// Only offsets 0 to length minus 1 pass; the check does not ensure that enough bytes
		// remain for the whole message.
		if (offset >= Stream.length || offset < 0)
		{
			throw new XDR.XDRException("AnsLogin.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDR.XDRException("AnsLogin.Load() - Invalid message identifier");
			}
		}
		
 
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.header);
		this.requestedLoginType = (int) XDR.Translator.Serializer.LoadInt(LoadStream);
		this.suggestedlogInType = (int) XDR.Translator.Serializer.LoadInt(LoadStream);
		this.lncInfo = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.profile);
		this.firstLogin = (boolean) XDR.Translator.Serializer.LoadBoolean(LoadStream);
		this.changedDefaultMemberNo = (boolean) XDR.Translator.Serializer.LoadBoolean(LoadStream);
		this.defaultIdpId = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		this.defaultMemberNo = (long) XDR.Translator.Serializer.LoadLong(LoadStream);
		this.defaultNickname = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		this.lastLoginIdpCode = (int) XDR.Translator.Serializer.LoadInt(LoadStream);
		this.lastLoginIdpId = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");
		XDR.Translator.Serializer.LoadMessage(LoadStream, this.nextAutoLogin);
		this.itemDeliveryInfo = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");

		// Bytes consumed from the offset, e.g. 16 to 210 gives 194, so a caller can continue after
		// this message.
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
	 * The wire format follows the Save and Load sequences, not the order of these declarations.
	 */
	public AnsHeader header; 	public int requestedLoginType; 	public int suggestedlogInType; 	public String lncInfo; 	public LoginProfile profile; 	public boolean firstLogin; 	public boolean changedDefaultMemberNo; 	public String defaultIdpId; 	public long defaultMemberNo; 	public String defaultNickname; 	public int lastLoginIdpCode; 	public String lastLoginIdpId; 	public LoginAutoInfoNext nextAutoLogin; 	public String itemDeliveryInfo; }
