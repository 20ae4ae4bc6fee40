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


/**
 * Message whose fields are serialized in a fixed order, optionally led by its message id. The
 * public fields are read and written directly by callers.
 */
public class ToastLoginReqOAuthData implements IMessage
{
	/**
	 * Written first and checked on load, unless the sub message flag is set.
	 */
	public static final int nMsgID = 85725946;

	private boolean bSubMessageFlag;
	public  int version;
	public  String verifier;
	public  String consumerKey;
	public  String nonce;
	public  String signatureMethod;
	public  String signature;
	public  String token;
	public  String timestamp;
	public  String tokenSecret;
	public  String consumerKeySecret;
	public  String refreshToken;
	public  long tokenExpireTime;
	public  String reserved;

	/**
	constructor
	**/
	
	public ToastLoginReqOAuthData()
	{
		bSubMessageFlag = false;
	}
	
	/**
	returns message id
	**/
	
	public int GetID()
	{
		return nMsgID;
	}
	
	/**
	returns message name
	**/
	
	public String GetName()
	{
		return "ToastLoginReqOAuthData";
	}
	
	/**
	returns real length (occupying span)
	**/
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		// message id or the last of Version Header
		{
			// As a sub message, the identifier is neither counted, written nor read. Sender and
			// receiver must set the same flag or every later field shifts by the id's length.
			if (!bSubMessageFlag)
			{
				nLength += Serializer.GetIntLength(nMsgID);
			}
		}			
		
		// version
		{
			// Field order here must match GetMaxLength, both Save methods and both Load methods
			// exactly. The wire format is only this sequence, with no field tags.
			nLength += Serializer.GetIntLength(version);
		}
		
		// verifier
		{
			nLength += Serializer.GetStringLength(verifier, "");
		}
        // consumerKey
		{
			nLength += Serializer.GetStringLength(consumerKey, "");
		}
		
		// nonce
		{
			nLength += Serializer.GetStringLength(nonce, "");
		}
		// signatureMethod
		{
			nLength += Serializer.GetStringLength(signatureMethod, "");
		}
		
		// signature
		{
			nLength += Serializer.GetStringLength(signature, "");
		}
		
		// token
		{
			nLength += Serializer.GetStringLength(token, "");
		}

		// timestamp
		{
			nLength += Serializer.GetStringLength(timestamp, "");
		}
		// tokenSecret
		{
			nLength += Serializer.GetStringLength(tokenSecret, "");
		}
		
		// consumerKeySecret
		{
			nLength += Serializer.GetStringLength(consumerKeySecret, "");
		}
		
		// refreshToken
		{
			nLength += Serializer.GetStringLength(refreshToken, "");
		}
		
		// tokenExpireTime
		{
			// The only 64-bit field. It uses the long length, not the int length.
			nLength += Serializer.GetLongLength(tokenExpireTime);
		}
		
		// reserved
		{
			nLength += Serializer.GetStringLength(reserved, "");
		}
		
		return nLength;
	}
	
	/**
	returns maximum length
	**/
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		// message id or the last of Version Header
		{
			if (!bSubMessageFlag)
			{
				nLength += Serializer.GetIntLength(nMsgID);
			}
		}			
		
		// version
		{
			nLength += Serializer.GetIntLength(version);
		}
		
		// verifier
		{
			nLength += Serializer.GetStringMaxLength(verifier, "");
		}
        // consumerKey
		{
			nLength += Serializer.GetStringMaxLength(consumerKey, "");
		}
		
		// nonce
		{
			nLength += Serializer.GetStringMaxLength(nonce, "");
		}
		// signatureMethod
		{
			nLength += Serializer.GetStringMaxLength(signatureMethod, "");
		}
		
		// signature
		{
			nLength += Serializer.GetStringMaxLength(signature, "");
		}
		
		// token
		{
			nLength += Serializer.GetStringMaxLength(token, "");
		}

		// timestamp
		{
			nLength += Serializer.GetStringMaxLength(timestamp, "");
		}
		// tokenSecret
		{
			nLength += Serializer.GetStringMaxLength(tokenSecret, "");
		}
		
		// consumerKeySecret
		{
			nLength += Serializer.GetStringMaxLength(consumerKeySecret, "");
		}
		
		// refreshToken
		{
			nLength += Serializer.GetStringMaxLength(refreshToken,"");
		}
		
		// tokenExpireTime
		{
			nLength += Serializer.GetLongLength(tokenExpireTime);
		}
		
		// reserved
		{
			nLength += Serializer.GetStringMaxLength(reserved, "");
		}
		
		return nLength;
	}
	
	/**
	saves message into output stream
	**/
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// message id or the last of Version Header
		{
			if (!bSubMessageFlag)
			{
				// DataOutputStream and a freshly wrapped ByteBuffer both write big-endian, so the
				// two Save methods produce the same bytes.
				SaveStream.writeInt(nMsgID);
			}
		}
		
		// version
		{
			Serializer.SaveInt(SaveStream, version);
		}
		
	// verifier
		{
			Serializer.SaveString(SaveStream, verifier, "");
		}
        // consumerKey
		{
			Serializer.SaveString(SaveStream, consumerKey, "");
		}
		
		// nonce
		{
			Serializer.SaveString(SaveStream, nonce, "");
		}
		// signatureMethod
		{
			Serializer.SaveString(SaveStream, signatureMethod, "");
		}
		
		// signature
		{
			Serializer.SaveString(SaveStream, signature, "");
		}
		
		// token
		{
			Serializer.SaveString(SaveStream, token, "");
		}

		// timestamp
		{
			Serializer.SaveString(SaveStream, timestamp, "");
		}
		// tokenSecret
		{
			Serializer.SaveString(SaveStream, tokenSecret, "");
		}
		
		// consumerKeySecret
		{
			Serializer.SaveString(SaveStream, consumerKeySecret, "");
		}
		
		// refreshToken
		{
			Serializer.SaveString(SaveStream, refreshToken, "");
		}
		
		// tokenExpireTime
		{
			Serializer.SaveLong(SaveStream, tokenExpireTime);
		}
		
		// reserved
		{
			Serializer.SaveString(SaveStream, reserved, "");
		}
		
	}
	
	/**
	saves message into byte array
	**/
	
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized by GetMaxLength, not GetLength, so every field fits even at its
		// largest encoding. It is trimmed below to the bytes actually written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		// message id or the last of Version Header
		{
			if (!bSubMessageFlag)
			{
				SaveStream.putInt(nMsgID);
			}
		}
		
		// version
		{
			Serializer.SaveInt(SaveStream, version);
		}
		
		// verifier
		{
			Serializer.SaveString(SaveStream, verifier, "");
		}
		//consumerKey
		{
			Serializer.SaveString(SaveStream, consumerKey, "");
		}
		
		// nonce
		{
			Serializer.SaveString(SaveStream, nonce, "");
		}
		// signatureMethod
		{
			Serializer.SaveString(SaveStream, signatureMethod, "");
		}
		
		// signature
		{
			Serializer.SaveString(SaveStream, signature, "");
		}
		
		// token
		{
			Serializer.SaveString(SaveStream, token, "");
		}

		// timestamp
		{
			Serializer.SaveString(SaveStream, timestamp, "");
		}
		// tokenSecret
		{
			Serializer.SaveString(SaveStream, tokenSecret, "");
		}
		
		// consumerKeySecret
		{
			Serializer.SaveString(SaveStream, consumerKeySecret, "");
		}
		
		// refreshToken
		{
			Serializer.SaveString(SaveStream, refreshToken, "");
		}
		
		// tokenExpireTime
		{
			Serializer.SaveLong(SaveStream, tokenExpireTime);
		}
		
		// reserved
		{
			Serializer.SaveString(SaveStream, reserved, "");
		}
		
		// check sending data length
		if( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
		{
			return Stream;
		}
		
	}
	
	/**
	loads message from input stream
	**/
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		// Reads straight from the caller's stream with no length limit, so the stream must hold
		// exactly the fields in the order Save writes them.
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID = 0;
		
		// message id or the last of Version Header
		{
			if (!bSubMessageFlag)
			{
				nTempMsgID = LoadStream.readInt();
				
				// A wrong identifier stops loading before any field is assigned. Errors thrown
				// later leave the earlier fields already overwritten.
				if (nMsgID != nTempMsgID)
					throw new XDRException("ToastLoginReqOAuthData.Load() - Invalid message identifier");
			}
		}
				
		
		// version
		{
			version = Serializer.LoadInt(LoadStream);
		}
		
		
		// verifier
		{
			verifier = Serializer.LoadString(LoadStream, "");
		}

        // consumerKey
		{
			consumerKey = Serializer.LoadString(LoadStream, "");
		}
		
		// nonce
		{
			nonce = Serializer.LoadString(LoadStream, "");
		}
		// signatureMethod
		{
			signatureMethod = Serializer.LoadString(LoadStream, "");
		}
		
		// signature
		{
			signature = Serializer.LoadString(LoadStream, "");
		}
		
		// token
		{
			token = Serializer.LoadString(LoadStream, "");
		}

		// timestamp
		{
			timestamp = Serializer.LoadString(LoadStream, "");
		}
		// tokenSecret
		{
			tokenSecret = Serializer.LoadString(LoadStream, "");
		}
		
		// consumerKeySecret
		{
			consumerKeySecret = Serializer.LoadString(LoadStream, "");
		}
		
		// refreshToken
		{
			refreshToken = Serializer.LoadString(LoadStream, "");
		}
		
		// tokenExpireTime
		{
			tokenExpireTime = Serializer.LoadLong(LoadStream);
		}
		
		// reserved
		{
			reserved = Serializer.LoadString(LoadStream, "");
		}
		
	}
	
	/**
	loads message from byte array
	**/
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected as well, since at least the first field
		// must be readable from it.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("ToastLoginReqOAuthData.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		int nTempMsgID = 0;
		LoadStream.position(offset);
		
		// message id or the last of Version Header
		{
			if (!bSubMessageFlag)
			{
				nTempMsgID = LoadStream.getInt();
				
				if (nMsgID != nTempMsgID)
					throw new XDRException("ToastLoginReqOAuthData.Load() - Invalid message identifier");
			}
			
			// version
			{
				// This sits inside the message id block only as a scope. It runs whatever the
				// flag, just as in the stream Load.
				version = Serializer.LoadInt(LoadStream);
			}
		}
		
		
		// verifier
		{
			verifier = Serializer.LoadString(LoadStream, "");
		}

        // consumerKey
		{
			consumerKey = Serializer.LoadString(LoadStream, "");
		}
		
		// nonce
		{
			nonce = Serializer.LoadString(LoadStream, "");
		}
		// signatureMethod
		{
			signatureMethod = Serializer.LoadString(LoadStream, "");
		}
		
		// signature
		{
			signature = Serializer.LoadString(LoadStream, "");
		}
		
		// token
		{
			token = Serializer.LoadString(LoadStream, "");
		}

		// timestamp
		{
			timestamp = Serializer.LoadString(LoadStream, "");
		}
		// tokenSecret
		{
			tokenSecret = Serializer.LoadString(LoadStream, "");
		}
		
		// consumerKeySecret
		{
			consumerKeySecret = Serializer.LoadString(LoadStream, "");
		}
		
		// refreshToken
		{
			refreshToken = Serializer.LoadString(LoadStream, "");
		}
		
		// tokenExpireTime
		{
			tokenExpireTime = Serializer.LoadLong(LoadStream);
		}
		
		
		// reserved
		{
			reserved = Serializer.LoadString(LoadStream, "");
		}
		
		// Returns the number of bytes consumed from offset, so a caller can move on to whatever
		// follows this message in the same array.
		return LoadStream.position()-offset;
	}
	
	/**
	sets a flag to indicate whether this message is sub message or not
	**/
	
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		// Must be set before GetLength, Save or Load, because each of them checks it.
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	/**
	returns a flag to indicate whether this message is sub message or not
	**/
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
