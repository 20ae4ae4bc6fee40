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
 * Message of five strings, optionally led by its message id, with public fields set by callers.
 */
public class ToastLoginReqOAuthProfile implements IMessage
{
	public static final int nMsgID = 89094714;

	private boolean bSubMessageFlag;
	public  String nickname;
	public  String profileImageURL;
	public  String userID;
	public  String hashedTalkUserID;
	public  String reserved;

	/**
	constructor
	**/
	
	public ToastLoginReqOAuthProfile()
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
		return "ToastLoginReqOAuthProfile";
	}
	
	/**
	returns real length (occupying span)
	**/
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		// message id or the last of Version Header
		{
			// A sub message carries no leading identifier. Both sides must use the same flag or
			// all strings are misread.
			if (!bSubMessageFlag)
			{
				nLength += Serializer.GetIntLength(nMsgID);
			}
		}			
		
		// nickname
		{
			// The five strings must keep this order in every length, Save and Load method, because
			// the layout has no field tags.
			nLength += Serializer.GetStringLength(nickname, "");
		}
		
		// profileImageURL
		{
			nLength += Serializer.GetStringLength(profileImageURL, "");
		}
        // userID
		{
			nLength += Serializer.GetStringLength(userID, "");
		}
		
		// hashedTalkUserID
		{
			nLength += Serializer.GetStringLength(hashedTalkUserID, "");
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
		
		// nickname
		{
			nLength += Serializer.GetStringMaxLength(nickname, "");
		}
		
		// profileImageURL
		{
			nLength += Serializer.GetStringMaxLength(profileImageURL, "");
		}
        // userID
		{
			nLength += Serializer.GetStringMaxLength(userID, "");
		}
		
		// hashedTalkUserID
		{
			nLength += Serializer.GetStringMaxLength(hashedTalkUserID, "");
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
				SaveStream.writeInt(nMsgID);
			}
		}
		
		// nickname
		{
			Serializer.SaveString(SaveStream, nickname, "");
		}
		
		// profileImageURL
		{
			Serializer.SaveString(SaveStream, profileImageURL, "");
		}
        // userID
		{
			Serializer.SaveString(SaveStream, userID, "");
		}
		
		// hashedTalkUserID
		{
			Serializer.SaveString(SaveStream, hashedTalkUserID, "");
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
		// Sized by GetMaxLength, so every string fits at its largest encoding before trimming.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		// message id or the last of Version Header
		{
			if (!bSubMessageFlag)
			{
				SaveStream.putInt(nMsgID);
			}
		}
		
		// nickname
		{
			Serializer.SaveString(SaveStream, nickname, "");
		}
		
		// profileImageURL
		{
			Serializer.SaveString(SaveStream, profileImageURL, "");
		}
        // userID
		{
			Serializer.SaveString(SaveStream, userID, "");
		}
		
		// hashedTalkUserID
		{
			Serializer.SaveString(SaveStream, hashedTalkUserID, "");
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
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID = 0;
		
		// message id or the last of Version Header
		{
			if (!bSubMessageFlag)
			{
				nTempMsgID = LoadStream.readInt();
				
				if (nMsgID != nTempMsgID)
					throw new XDRException("ToastLoginReqOAuthProfile.Load() - Invalid message identifier");
			}
		}
				
		
		// nickname
		{
			nickname = Serializer.LoadString(LoadStream, "");
		}

        // profileImageURL
		{
			profileImageURL = Serializer.LoadString(LoadStream, "");
		}
		
		// userID
		{
			userID = Serializer.LoadString(LoadStream, "");
		}
		// hashedTalkUserID
		{
			hashedTalkUserID = Serializer.LoadString(LoadStream, "");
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
		// Offsets outside the array, including one equal to its length, are rejected before
		// reading.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("ToastLoginReqOAuthProfile.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		int nTempMsgID = 0;
		LoadStream.position(offset);
		
		// message id or the last of Version Header
		{
			if (!bSubMessageFlag)
			{
				nTempMsgID = LoadStream.getInt();
				
				// A mismatched identifier throws before any string is assigned.
				if (nMsgID != nTempMsgID)
					throw new XDRException("ToastLoginReqOAuthProfile.Load() - Invalid message identifier");
			}
			
		}
		
		// nickname
		{
			nickname = Serializer.LoadString(LoadStream, "");
		}

        // profileImageURL
		{
			profileImageURL = Serializer.LoadString(LoadStream, "");
		}
		
		// userID
		{
			userID = Serializer.LoadString(LoadStream, "");
		}
		// hashedTalkUserID
		{
			hashedTalkUserID = Serializer.LoadString(LoadStream, "");
		}
		

		// reserved
		{
			reserved = Serializer.LoadString(LoadStream, "");
		}
		
		// The number of bytes this message took from offset.
		return LoadStream.position()-offset;
	}
	
	/**
	sets a flag to indicate whether this message is sub message or not
	**/
	
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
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
