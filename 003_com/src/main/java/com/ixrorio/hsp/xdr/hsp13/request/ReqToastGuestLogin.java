package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

/**
 * Request message serialized field by field in a fixed order; Save, Load, GetLength and
 * GetMaxLength must list the same fields in the same order or the byte layout stops matching.
 */
public class ReqToastGuestLogin implements IMessage
{

	/**
	 * Definition of constants
	 *
	 * @param nMsgID The constant defines the Unique Message Identifier 
	 */
	public static final int nMsgID = 263180170; /* 0xFAFCF8A */

	public ReqHeader header;
	public String serviceDomain;
	public String oAuthProvider;
	public int gameNo;
	public String clientID;
	public String clientUUID;
	public String token;
	/**
	 * Written between token and reserved; moving it changes the position of every later field on
	 * the wire.
	 */
	public String endpoint;
	public String reserved;
	/**
	 * Created in the constructor and filled in place by Load, so it is never null during length,
	 * save or load.
	 */
	public ToastLoginReqBiData biData;

	/**
	 * When true, the leading message identifier is neither counted, written nor expected, so the
	 * message can be embedded in another one.
	 */
	private boolean bSubMessageFlag; /*!< Flag indicating a submessage */

	/**
	 * Constructor
	 */
	public ReqToastGuestLogin()
	{
		header = new ReqHeader();
		biData = new ToastLoginReqBiData();
		bSubMessageFlag = false;		
	}

	/**
	 * Get unique numeric message identifier of the message
	 *
	 * @return unique numeric ID of the message
	 *
	 * @see nMsgID
	 */
	public int GetID()
	{
		return ReqToastGuestLogin.nMsgID;
	}

	/**
	 * Get unique string identifier of the message
	 * 
	 * @return unique string name of the message
	 */
	public String GetName()
	{
		return "ReqToastGuestLogin";
	}

	/**
	 * Calculate a length of all members of the message class in bytes, including
	 * the unique message identifier unless the message is a submessage.
	 * 
	 * @return length of the message object in bytes
	 * 
	 * @throws XDRException thrown when the length can't be calculated
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// Must mirror the flag test in Save and Load so the counted length matches the written
		// bytes.
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqToastGuestLogin.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Null strings are given an empty default, so they take the same path as empty strings
		// rather than failing.
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(reserved, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	/**
	 * Calculate a length of all members of the message class in bytes, including
	 * the unique message identifier unless the message is a submessage.
	 *
	 * The calculated length in this method is the maximum length which the message can use;
	 * Save() uses it to size its buffer.
	 * 
	 * @return maximal length of the message in bytes
	 * 
	 * @throws XDRException thrown when maximum length of the message object can't be calculated
	 *
	 *@see GetLength
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		// Identical to GetLength except that strings are counted at their maximum encoded size.
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqToastGuestLogin.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		nLength += Serializer.GetMessageLength(biData);
		// Save allocates exactly this many bytes; a field written there but left out here makes
		// the buffer too small.
		return nLength;
	}

	/**
	 * Save all members of the message class to the output stream
	 *
	 * @param Stream the output stream where all members of the message will be dumped
	 *
	 * @exception IOException thrown when some io due saving
	 */
	public void Save(final java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{
			// Four-byte big-endian identifier, read back by both Load overloads.
			SaveStream.writeInt(ReqToastGuestLogin.nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, biData);
}

	/**
	 * Save all members of the message class to a new byte array
	 *
	 * @return Byte array containing all dumped members of the class
	 *
	 * @exception IOException thrown when some io due saving
	 */
	public byte[] Save() throws java.io.IOException, XDRException
	{
		// Buffer sized to the maximum length and trimmed once the real written length is known.
		byte[] Stream = new byte[this.GetMaxLength()]; 
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
		{
			SaveStream.putInt(ReqToastGuestLogin.nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, biData);

		// Remove unused part of the buffer
		if (SaveStream.position() != Stream.length)
		{
			// Copies only the written bytes so callers get no trailing padding.
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	/**
	 * Load all members of the message class from the input stream
	 *
	 * @param Stream the input stream from where all members of the message will be read in
	 *
	 * @exception IOException thrown when some io due loading
	 *
	 * @exception XDRException thrown when recieved message doesn't correspond with the loaded one
	 */
	public void Load(final java.io.InputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		// Check out the unique message identifier
		if (!bSubMessageFlag)
		{
			// The identifier is checked first so another message type is rejected before its
			// fields are decoded.
			int nTempMsgID = LoadStream.readInt();
			if (ReqToastGuestLogin.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqToastGuestLogin.Load() - Invalid message identifier");
			}
		}
		// The header and biData are filled in place, so both must already exist, as the
		// constructor ensures.
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		endpoint = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, biData);
	}

	/**
	 * Load all members of the message class from the byte array with the starting offset
	 *
	 * @param Stream Byte array with all loadable members of the class
	 * @param xdr_member_function_param_offset The offset in the byte array for the read action start
	 *
	 * @exception IOException thrown when some io due loading
	 * @exception XDRException thrown when recieved message doesn't correspond with the loaded one
	 *
	 * @return Number of bytes read from the byte array
	 */
	public int Load(final byte[] Stream, final int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Rejects an offset outside the array before reading; an empty array always fails this
		// check.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqToastGuestLogin.Load() - Invalid value of offset");
		}
		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		// Reading starts at the offset so one array can hold several messages back to back.
		LoadStream.position(xdr_member_function_param_offset);

		// Check out the unique message identifier
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (ReqToastGuestLogin.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqToastGuestLogin.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		endpoint = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, biData);
		// Bytes consumed from the offset: starting at 8 and ending at 120 returns 112, the offset
		// for the next message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set the flag which determines if the message is a submessage. Its
	 * default value is false.
	 *
	 * @param bSubMessageFlag Boolean which determines the state of the message
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * Get the flag which determines if the message is a submessage
	 *
	 * @return Boolean which determines the state of the message
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
