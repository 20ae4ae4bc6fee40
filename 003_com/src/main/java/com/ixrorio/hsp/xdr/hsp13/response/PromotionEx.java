/*
 * Converts a record of twenty-two public fields to and from bytes through Serializer: eight ints,
 * thirteen strings and one boolean, interleaved in a set order starting with an int and ending
 * with a string. GetLength sums the current encoded sizes, and GetMaxLength sums an upper bound
 * that the byte-array Save uses to allocate its buffer before trimming it. Save writes the fields
 * to a stream or an array, and the two Load overloads read them back, the array form also
 * reporting how many bytes it used. Each path handles the int identifier first unless the
 * sub-message flag is on, and all of them must list the fields in the same order for the bytes to
 * round-trip.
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

/**
 * Holds values only: the fields are public and unchecked, and a single instance is reused for
 * every Save or Load call on it.
 */
public class PromotionEx implements IMessage
{
	/**
	 * Both Save methods write this value first, and both Load methods compare the first int they
	 * read against it. A different value throws XDRException with no field changed.
	 */
	public static final int nMsgID = 15402362;

	/**
	 * False by default, so the identifier is included. When true, it is left out of the sizes, the
	 * output and the expected input alike, and the reader must use the same setting as the writer.
	 */
	private boolean bSubMessageFlag = false;

	/* member declaration */
	public int promotionNo;
	public String promotionName;
	public int serviceType;
	/**
	 * The only boolean field. Its size, write and read go through GetBooleanLength, SaveBoolean
	 * and LoadBoolean, so its width on the wire is set by Serializer, not here.
	 */
	public boolean allowAlreadyInstalledUser;
	public int adhostGameNo;
	public String adhostGamePlatform;
	public int targetGameNo;
	public String impressionType;
	public int rewardGameNo;
	public String rewardType;
	public String rewardCode;
	public int rewardValue;
	public String storeUrl;
	public String appId;
	public String buttonUrl;
	public String bubbleText;
	public String imageLandUrl;
	public String imagePortUrl;
	public String imagePageUrl;
	public int promotionType;
	public int progressStatus;
	public String reserved;

	/**
	 * Java defaults apply: strings start null, ints start 0 and the boolean starts false, so an
	 * untouched instance encodes those values.
	 */
	public PromotionEx()
	{ }

	/**
	 * Returns the constant that both Save methods write and both Load methods check.
	 */
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "PromotionEx";
	}

	/**
	 * Sums Serializer's size for each field in write order, using GetStringLength on the current
	 * string contents, so the result tracks the values set at the moment of the call.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// Uses the same test as Save, so the identifier is counted only when it is written.
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		/* (int)promotionNo */
		nLength += Serializer.GetIntLength(promotionNo);
		/* (String)promotionName */
		nLength += Serializer.GetStringLength(promotionName, "");
		/* (int)serviceType */
		nLength += Serializer.GetIntLength(serviceType);
		/* (boolean)allowAlreadyInstalledUser */
		nLength += Serializer.GetBooleanLength(allowAlreadyInstalledUser);
		/* (int)adhostGameNo */
		nLength += Serializer.GetIntLength(adhostGameNo);
		/* (String)adhostGamePlatform */
		nLength += Serializer.GetStringLength(adhostGamePlatform, "");
		/* (int)targetGameNo */
		nLength += Serializer.GetIntLength(targetGameNo);
		/* (String)impressionType */
		nLength += Serializer.GetStringLength(impressionType, "");
		/* (int)rewardGameNo */
		nLength += Serializer.GetIntLength(rewardGameNo);
		/* (String)rewardType */
		nLength += Serializer.GetStringLength(rewardType, "");
		/* (String)rewardCode */
		nLength += Serializer.GetStringLength(rewardCode, "");
		/* (int)rewardValue */
		nLength += Serializer.GetIntLength(rewardValue);
		/* (String)storeUrl */
		nLength += Serializer.GetStringLength(storeUrl, "");
		/* (String)appId */
		nLength += Serializer.GetStringLength(appId, "");
		/* (String)buttonUrl */
		nLength += Serializer.GetStringLength(buttonUrl, "");
		/* (String)bubbleText */
		nLength += Serializer.GetStringLength(bubbleText, "");
		/* (String)imageLandUrl */
		nLength += Serializer.GetStringLength(imageLandUrl, "");
		/* (String)imagePortUrl */
		nLength += Serializer.GetStringLength(imagePortUrl, "");
		/* (String)imagePageUrl */
		nLength += Serializer.GetStringLength(imagePageUrl, "");
		/* (int)promotionType */
		nLength += Serializer.GetIntLength(promotionType);
		/* (int)progressStatus */
		nLength += Serializer.GetIntLength(progressStatus);
		/* (String)reserved */
		nLength += Serializer.GetStringLength(reserved, "");

		// For example, if the flag is turned on, the total drops by exactly the identifier's int
		// length and every field term stays the same.
		return nLength;
	}

	/**
	 * Identical to GetLength except that the thirteen string fields use GetStringMaxLength; the
	 * int and boolean terms are the same calls. Save() sizes its fixed array from this, so it must
	 * never be smaller than the bytes actually written.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		/* (int)promotionNo */
		nLength += Serializer.GetIntLength(promotionNo);
		/* (String)promotionName */
		nLength += Serializer.GetStringMaxLength(promotionName, "");
		/* (int)serviceType */
		nLength += Serializer.GetIntLength(serviceType);
		/* (boolean)allowAlreadyInstalledUser */
		nLength += Serializer.GetBooleanLength(allowAlreadyInstalledUser);
		/* (int)adhostGameNo */
		nLength += Serializer.GetIntLength(adhostGameNo);
		/* (String)adhostGamePlatform */
		nLength += Serializer.GetStringMaxLength(adhostGamePlatform, "");
		/* (int)targetGameNo */
		nLength += Serializer.GetIntLength(targetGameNo);
		/* (String)impressionType */
		nLength += Serializer.GetStringMaxLength(impressionType, "");
		/* (int)rewardGameNo */
		nLength += Serializer.GetIntLength(rewardGameNo);
		/* (String)rewardType */
		nLength += Serializer.GetStringMaxLength(rewardType, "");
		/* (String)rewardCode */
		nLength += Serializer.GetStringMaxLength(rewardCode, "");
		/* (int)rewardValue */
		nLength += Serializer.GetIntLength(rewardValue);
		/* (String)storeUrl */
		nLength += Serializer.GetStringMaxLength(storeUrl, "");
		/* (String)appId */
		nLength += Serializer.GetStringMaxLength(appId, "");
		/* (String)buttonUrl */
		nLength += Serializer.GetStringMaxLength(buttonUrl, "");
		/* (String)bubbleText */
		nLength += Serializer.GetStringMaxLength(bubbleText, "");
		/* (String)imageLandUrl */
		nLength += Serializer.GetStringMaxLength(imageLandUrl, "");
		/* (String)imagePortUrl */
		nLength += Serializer.GetStringMaxLength(imagePortUrl, "");
		/* (String)imagePageUrl */
		nLength += Serializer.GetStringMaxLength(imagePageUrl, "");
		/* (int)promotionType */
		nLength += Serializer.GetIntLength(promotionType);
		/* (int)progressStatus */
		nLength += Serializer.GetIntLength(progressStatus);
		/* (String)reserved */
		nLength += Serializer.GetStringMaxLength(reserved, "");

		// Any excess over the real size is allocated in Save() and then trimmed away.
		return nLength;
	}

	/**
	 * Streams the identifier and the fields in order, with no overall length written, so the
	 * receiving side relies on the matching Load to know where the message stops.
	 */
	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		// The wrapper is not flushed or closed, so the caller keeps control of the stream and must
		// flush it if it buffers.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
		{
			// writeInt emits four bytes in big-endian order.
			SaveStream.writeInt(nMsgID);
		}

		/* (int)promotionNo */
		Serializer.SaveInt(SaveStream, promotionNo);
		/* (String)promotionName */
		Serializer.SaveString(SaveStream, promotionName, "");
		/* (int)serviceType */
		Serializer.SaveInt(SaveStream, serviceType);
		/* (boolean)allowAlreadyInstalledUser */
		Serializer.SaveBoolean(SaveStream, allowAlreadyInstalledUser);
		/* (int)adhostGameNo */
		Serializer.SaveInt(SaveStream, adhostGameNo);
		/* (String)adhostGamePlatform */
		Serializer.SaveString(SaveStream, adhostGamePlatform, "");
		/* (int)targetGameNo */
		Serializer.SaveInt(SaveStream, targetGameNo);
		/* (String)impressionType */
		Serializer.SaveString(SaveStream, impressionType, "");
		/* (int)rewardGameNo */
		Serializer.SaveInt(SaveStream, rewardGameNo);
		/* (String)rewardType */
		Serializer.SaveString(SaveStream, rewardType, "");
		/* (String)rewardCode */
		Serializer.SaveString(SaveStream, rewardCode, "");
		/* (int)rewardValue */
		Serializer.SaveInt(SaveStream, rewardValue);
		/* (String)storeUrl */
		Serializer.SaveString(SaveStream, storeUrl, "");
		/* (String)appId */
		Serializer.SaveString(SaveStream, appId, "");
		/* (String)buttonUrl */
		Serializer.SaveString(SaveStream, buttonUrl, "");
		/* (String)bubbleText */
		Serializer.SaveString(SaveStream, bubbleText, "");
		/* (String)imageLandUrl */
		Serializer.SaveString(SaveStream, imageLandUrl, "");
		/* (String)imagePortUrl */
		Serializer.SaveString(SaveStream, imagePortUrl, "");
		/* (String)imagePageUrl */
		Serializer.SaveString(SaveStream, imagePageUrl, "");
		/* (int)promotionType */
		Serializer.SaveInt(SaveStream, promotionType);
		/* (int)progressStatus */
		Serializer.SaveInt(SaveStream, progressStatus);
		/* (String)reserved */
		Serializer.SaveString(SaveStream, reserved, "");
		return;
	}

	/**
	 * Builds the bytes in memory and returns an array holding exactly the written content.
	 */
	public byte[] Save()
		throws IOException, XDRException
	{
		// The array is allocated once, at the upper bound, and never enlarged, so all the
		// Serializer writes below must fit inside it.
		byte[] Stream = new byte[GetMaxLength()];
		// A newly wrapped buffer is big-endian at position 0, so putInt writes the identifier with
		// the same byte order as writeInt.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		// Same condition as GetMaxLength, so the space reserved for the identifier is used exactly
		// when it was counted.
		if (!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		/* (int)promotionNo */
		Serializer.SaveInt(SaveStream, promotionNo);
		/* (String)promotionName */
		Serializer.SaveString(SaveStream, promotionName, "");
		/* (int)serviceType */
		Serializer.SaveInt(SaveStream, serviceType);
		/* (boolean)allowAlreadyInstalledUser */
		Serializer.SaveBoolean(SaveStream, allowAlreadyInstalledUser);
		/* (int)adhostGameNo */
		Serializer.SaveInt(SaveStream, adhostGameNo);
		/* (String)adhostGamePlatform */
		Serializer.SaveString(SaveStream, adhostGamePlatform, "");
		/* (int)targetGameNo */
		Serializer.SaveInt(SaveStream, targetGameNo);
		/* (String)impressionType */
		Serializer.SaveString(SaveStream, impressionType, "");
		/* (int)rewardGameNo */
		Serializer.SaveInt(SaveStream, rewardGameNo);
		/* (String)rewardType */
		Serializer.SaveString(SaveStream, rewardType, "");
		/* (String)rewardCode */
		Serializer.SaveString(SaveStream, rewardCode, "");
		/* (int)rewardValue */
		Serializer.SaveInt(SaveStream, rewardValue);
		/* (String)storeUrl */
		Serializer.SaveString(SaveStream, storeUrl, "");
		/* (String)appId */
		Serializer.SaveString(SaveStream, appId, "");
		/* (String)buttonUrl */
		Serializer.SaveString(SaveStream, buttonUrl, "");
		/* (String)bubbleText */
		Serializer.SaveString(SaveStream, bubbleText, "");
		/* (String)imageLandUrl */
		Serializer.SaveString(SaveStream, imageLandUrl, "");
		/* (String)imagePortUrl */
		Serializer.SaveString(SaveStream, imagePortUrl, "");
		/* (String)imagePageUrl */
		Serializer.SaveString(SaveStream, imagePageUrl, "");
		/* (int)promotionType */
		Serializer.SaveInt(SaveStream, promotionType);
		/* (int)progressStatus */
		Serializer.SaveInt(SaveStream, progressStatus);
		/* (String)reserved */
		Serializer.SaveString(SaveStream, reserved, "");

		// When fewer bytes were written than allocated, the prefix is copied out. For example, 200
		// allocated and 143 written returns a new 143-byte array.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		// Only an exact fit returns the working array itself, with no extra copy.
		return Stream;
	}

	/**
	 * Reads the identifier and then the fields in Save's order, overwriting each field the moment
	 * it is decoded.
	 */
	public void Load(InputStream Stream)
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		int nTempMsgID;
		// The identifier is verified before any field changes, so a mismatch leaves the instance
		// as it was.
		if (!bSubMessageFlag)
		{
			// readInt throws EOFException when the stream holds fewer than four bytes.
			nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("PromotionEx.Load() - Invalid message identifier");
			}
		}

		/* (int)promotionNo */
		promotionNo = Serializer.LoadInt(LoadStream);
		/* (String)promotionName */
		promotionName = Serializer.LoadString(LoadStream, "");
		/* (int)serviceType */
		serviceType = Serializer.LoadInt(LoadStream);
		/* (boolean)allowAlreadyInstalledUser */
		allowAlreadyInstalledUser = Serializer.LoadBoolean(LoadStream);
		/* (int)adhostGameNo */
		adhostGameNo = Serializer.LoadInt(LoadStream);
		/* (String)adhostGamePlatform */
		adhostGamePlatform = Serializer.LoadString(LoadStream, "");
		/* (int)targetGameNo */
		targetGameNo = Serializer.LoadInt(LoadStream);
		/* (String)impressionType */
		impressionType = Serializer.LoadString(LoadStream, "");
		/* (int)rewardGameNo */
		rewardGameNo = Serializer.LoadInt(LoadStream);
		/* (String)rewardType */
		rewardType = Serializer.LoadString(LoadStream, "");
		/* (String)rewardCode */
		rewardCode = Serializer.LoadString(LoadStream, "");
		/* (int)rewardValue */
		rewardValue = Serializer.LoadInt(LoadStream);
		/* (String)storeUrl */
		storeUrl = Serializer.LoadString(LoadStream, "");
		/* (String)appId */
		appId = Serializer.LoadString(LoadStream, "");
		/* (String)buttonUrl */
		buttonUrl = Serializer.LoadString(LoadStream, "");
		/* (String)bubbleText */
		bubbleText = Serializer.LoadString(LoadStream, "");
		/* (String)imageLandUrl */
		imageLandUrl = Serializer.LoadString(LoadStream, "");
		/* (String)imagePortUrl */
		imagePortUrl = Serializer.LoadString(LoadStream, "");
		/* (String)imagePageUrl */
		imagePageUrl = Serializer.LoadString(LoadStream, "");
		/* (int)promotionType */
		promotionType = Serializer.LoadInt(LoadStream);
		/* (int)progressStatus */
		progressStatus = Serializer.LoadInt(LoadStream);
		/* (String)reserved */
		reserved = Serializer.LoadString(LoadStream, "");
		// A failure in a later read leaves the earlier fields already replaced and the later ones
		// unchanged. Nothing reports how much of the stream was used.
		return;
	}

	/**
	 * Decodes one message from the array at the given offset and returns the number of bytes it
	 * read, letting a caller continue with the next item in the same array.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset)
		throws IOException, XDRException
	{
		// Only offsets from 0 to Stream.length - 1 pass; anything else throws XDRException, and a
		// null array throws NullPointerException on the length check.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("PromotionEx.Load() - Invalid value of offset");
		}

		/* Create new ByteBuffer from original buffer */
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		/* Move to the offset */
		LoadStream.position(xdr_member_function_param_offset);

		int nTempMsgID;
		if (!bSubMessageFlag)
		{
			// Reads four big-endian bytes and advances the position. ByteBuffer throws
			// BufferUnderflowException if fewer than four remain.
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("PromotionEx.Load() - Invalid message identifier");
			}
		}

		/* (int)promotionNo */
		promotionNo = Serializer.LoadInt(LoadStream);
		/* (String)promotionName */
		promotionName = Serializer.LoadString(LoadStream, "");
		/* (int)serviceType */
		serviceType = Serializer.LoadInt(LoadStream);
		/* (boolean)allowAlreadyInstalledUser */
		allowAlreadyInstalledUser = Serializer.LoadBoolean(LoadStream);
		/* (int)adhostGameNo */
		adhostGameNo = Serializer.LoadInt(LoadStream);
		/* (String)adhostGamePlatform */
		adhostGamePlatform = Serializer.LoadString(LoadStream, "");
		/* (int)targetGameNo */
		targetGameNo = Serializer.LoadInt(LoadStream);
		/* (String)impressionType */
		impressionType = Serializer.LoadString(LoadStream, "");
		/* (int)rewardGameNo */
		rewardGameNo = Serializer.LoadInt(LoadStream);
		/* (String)rewardType */
		rewardType = Serializer.LoadString(LoadStream, "");
		/* (String)rewardCode */
		rewardCode = Serializer.LoadString(LoadStream, "");
		/* (int)rewardValue */
		rewardValue = Serializer.LoadInt(LoadStream);
		/* (String)storeUrl */
		storeUrl = Serializer.LoadString(LoadStream, "");
		/* (String)appId */
		appId = Serializer.LoadString(LoadStream, "");
		/* (String)buttonUrl */
		buttonUrl = Serializer.LoadString(LoadStream, "");
		/* (String)bubbleText */
		bubbleText = Serializer.LoadString(LoadStream, "");
		/* (String)imageLandUrl */
		imageLandUrl = Serializer.LoadString(LoadStream, "");
		/* (String)imagePortUrl */
		imagePortUrl = Serializer.LoadString(LoadStream, "");
		/* (String)imagePageUrl */
		imagePageUrl = Serializer.LoadString(LoadStream, "");
		/* (int)promotionType */
		promotionType = Serializer.LoadInt(LoadStream);
		/* (int)progressStatus */
		progressStatus = Serializer.LoadInt(LoadStream);
		/* (String)reserved */
		reserved = Serializer.LoadString(LoadStream, "");

		// Bytes consumed, measured from the offset: decoding from offset 8 to position 130 returns
		// 122, including the identifier when the flag is false.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before any length, save or load call; the choice is not recorded in the bytes, so
	 * both ends must agree on it.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
