/*
 * Encodes and decodes a guest-login response made of an answer header, member data, encryption
 * data, three strings and a boolean. Every method handles these fields in one fixed order: header,
 * memberData, encryptData, extra, returnMessage, firstLogin, itemDeliveryInfo. Reordering a field
 * in only one of the length, Save or Load methods would shift every later field. GetLength gives
 * the encoded size, while GetMaxLength uses the serializer's maximum string sizes to size the
 * array form of Save, which is then trimmed to what was written. The sub-message flag alone
 * decides whether a message ID precedes the fields.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsGuestLogin implements XDR.IMessage
{
	/**
	 * Leading int of a standalone message; both Load forms throw if the first int read differs.
	 */
	public static final int nMsgID = 116110618;
	private boolean bSubMessageFlag = false;
	public int GetID(){ return nMsgID; }
	public String GetName(){ return "AnsGuestLogin"; }

	public AnsHeader header = new AnsHeader();
	/**
	 * Nested messages start as empty instances, and Load fills these same instances in place
	 * rather than replacing them.
	 */
	public LoginAnsMemberData memberData = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();
	/**
	 * The string fields start as null until set or loaded; each goes through the serializer with
	 * the same second argument in every method.
	 */
	public String extra;
	public String returnMessage;
	public boolean firstLogin;
	public String itemDeliveryInfo;

	/**
	 * Adds the ID when needed, the three nested messages, the three strings' current lengths and
	 * the boolean's length, in encoding order.
	 */
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(116110618);

		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetMessageLength(memberData);
		nLength += XDR.Translator.Serializer.GetMessageLength(encryptData);
		nLength += XDR.Translator.Serializer.GetStringLength(extra, "");
		nLength += XDR.Translator.Serializer.GetStringLength(returnMessage, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(firstLogin);
		nLength += XDR.Translator.Serializer.GetStringLength(itemDeliveryInfo, "");

		return nLength;
	}


	/**
	 * Differs from GetLength only in the strings, for which the serializer's maximum string length
	 * is used.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(116110618);

		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetMessageLength(memberData);
		nLength += XDR.Translator.Serializer.GetMessageLength(encryptData);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(extra, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(returnMessage, "");
		nLength += XDR.Translator.Serializer.GetBooleanLength(firstLogin);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(itemDeliveryInfo, "");

		return nLength;
	}


	/**
	 * Writes straight to the caller's stream; a failure partway leaves a partial message there.
	 */
	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if(!bSubMessageFlag)
			SaveStream.writeInt(116110618);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveMessage(SaveStream, memberData);
		XDR.Translator.Serializer.SaveMessage(SaveStream, encryptData);
		XDR.Translator.Serializer.SaveString(SaveStream, extra, "");
		XDR.Translator.Serializer.SaveString(SaveStream, returnMessage, "");
		XDR.Translator.Serializer.SaveBoolean(SaveStream, firstLogin);
		XDR.Translator.Serializer.SaveString(SaveStream, itemDeliveryInfo, "");
	}


	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		// The allocation may exceed the bytes needed, because string sizes come from
		// GetStringMaxLength.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
			SaveStream.putInt(116110618);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveMessage(SaveStream, memberData);
		XDR.Translator.Serializer.SaveMessage(SaveStream, encryptData);
		XDR.Translator.Serializer.SaveString(SaveStream, extra, "");
		XDR.Translator.Serializer.SaveString(SaveStream, returnMessage, "");
		XDR.Translator.Serializer.SaveBoolean(SaveStream, firstLogin);
		XDR.Translator.Serializer.SaveString(SaveStream, itemDeliveryInfo, "");

		// When the maximum string sizes overestimate, this trims the array to the written bytes.
		// Example: 40 allocated and 31 written returns a new 31-byte array.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
		}

		return Stream;
	}


	/**
	 * Reads fields in exactly the order Save writes them; each string or boolean replaces the
	 * previous field value.
	 */
	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDR.XDRException("AnsGuestLogin.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);

		XDR.Translator.Serializer.LoadMessage(LoadStream, memberData);

		XDR.Translator.Serializer.LoadMessage(LoadStream, encryptData);

		extra = XDR.Translator.Serializer.LoadString(LoadStream, "");

		returnMessage = XDR.Translator.Serializer.LoadString(LoadStream, "");

		firstLogin = XDR.Translator.Serializer.LoadBoolean(LoadStream);

		itemDeliveryInfo = XDR.Translator.Serializer.LoadString(LoadStream, "");
	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException
	{
		// Validates the start offset only; each later read relies on the ByteBuffer to throw if
		// data runs short.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("AnsGuestLogin.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDR.XDRException("AnsGuestLogin.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);

		XDR.Translator.Serializer.LoadMessage(LoadStream, memberData);

		XDR.Translator.Serializer.LoadMessage(LoadStream, encryptData);

		extra = XDR.Translator.Serializer.LoadString(LoadStream, "");

		returnMessage = XDR.Translator.Serializer.LoadString(LoadStream, "");

		firstLogin = XDR.Translator.Serializer.LoadBoolean(LoadStream);

		itemDeliveryInfo = XDR.Translator.Serializer.LoadString(LoadStream, "");

		// Number of bytes this message took, counted from the offset given.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}


	/**
	 * Must match the flag used when the bytes were written, or the first four bytes are taken as
	 * the wrong field.
	 */
	public void SetSubMessageFlag(boolean _bSubMessageFlag)
	{
		bSubMessageFlag = _bSubMessageFlag;
	}


	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
