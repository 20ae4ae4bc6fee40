package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

/**
 * Request message serialized field by field in a fixed order; Save, Load, GetLength and
 * GetMaxLength must list the same fields in the same order or the byte layout stops matching.
 */
public class ReqToastCheckLoginStatus implements IMessage
{

	/**
	 * Definition of constants
	 *
	 * @param nMsgID The constant defines the Unique Message Identifier 
	 */
	public static final int nMsgID = 27645098; /* 0x1A5D4AA */

	/**
	 * Created in the constructor so length, save and load never see a null header.
	 */
	public ReqHeader header;
	public String serviceDomain;
	public String oAuthProvider;
	public int gameNo;
	public String clientID;
	public String clientUUID;
	public String token;
	public String reserved;
	/**
	 * Profile and data are created in the constructor and filled in place by Load, so references
	 * held elsewhere see the loaded values.
	 */
	public ToastLoginReqOAuthProfile oAuthProfile;
	public ToastLoginReqOAuthData oAuthData;

	/**
	 * When true, the leading message identifier is neither counted, written nor expected, so a
	 * submessage embedded in another message carries only its fields.
	 */
	private boolean bSubMessageFlag; /*!< Flag indicating a submessage */

	/**
	 * Constructor
	 */
	public ReqToastCheckLoginStatus()
	{
		header = new ReqHeader();
		oAuthProfile = new ToastLoginReqOAuthProfile();
		oAuthData = new ToastLoginReqOAuthData();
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
		return ReqToastCheckLoginStatus.nMsgID;
	}

	/**
	 * Get unique string identifier of the message
	 * 
	 * @return unique string name of the message
	 */
	public String GetName()
	{
		return "ReqToastCheckLoginStatus";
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

		// Must mirror the flag test in Save and Load; counting the identifier for a submessage
		// would overstate the length by four bytes.
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqToastCheckLoginStatus.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Strings are passed with an empty default, so a null field takes the same path as an
		// empty string rather than failing here.
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetStringLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		// Exact byte count of the current contents, including four bytes for the identifier when
		// this is not a submessage.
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

		// The identifier is counted the same way as in GetLength; only the string terms differ
		// between the two methods.
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqToastCheckLoginStatus.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// String terms use the maximum form so the buffer built from this total can hold every
		// string once encoded.
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		// Save allocates exactly this many bytes, so any field written there but not counted here
		// makes the buffer too small.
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
		// The wrapper is not closed or flushed here; flushing and closing the underlying stream
		// stay with the caller.
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{
			// Written as a four-byte big-endian int, the same form both Load overloads read back.
			SaveStream.writeInt(ReqToastCheckLoginStatus.nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, oAuthProfile);
		Serializer.SaveMessage(SaveStream, oAuthData);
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
		// Buffer sized from the maximum length; the exact length is only known after writing, so
		// it is trimmed below.
		byte[] Stream = new byte[this.GetMaxLength()]; 
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
		{
			SaveStream.putInt(ReqToastCheckLoginStatus.nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, oAuthProfile);
		Serializer.SaveMessage(SaveStream, oAuthData);

		// Remove unused part of the buffer
		if (SaveStream.position() != Stream.length)
		{
			// Copies only the written bytes, so callers never see trailing zero padding from the
			// maximum-length estimate.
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
			// The identifier is read before any field so a different message type is rejected
			// before its bytes are decoded as this one.
			int nTempMsgID = LoadStream.readInt();
			if (ReqToastCheckLoginStatus.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqToastCheckLoginStatus.Load() - Invalid message identifier");
			}
		}
		// Nested messages are filled in place, so the header must have been created by the
		// constructor before loading.
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthProfile);
		Serializer.LoadMessage(LoadStream, oAuthData);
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
		// Rejects a negative offset or one at or past the end before wrapping; an empty array
		// always fails this check.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqToastCheckLoginStatus.Load() - Invalid value of offset");
		}
		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		// Reading starts at the offset, so several messages can be read back to back from one
		// array.
		LoadStream.position(xdr_member_function_param_offset);

		// Check out the unique message identifier
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (ReqToastCheckLoginStatus.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqToastCheckLoginStatus.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthProfile);
		Serializer.LoadMessage(LoadStream, oAuthData);
		// Bytes consumed from the offset on: an offset of 10 and a final position of 74 returns
		// 64, the offset for the next message.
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
