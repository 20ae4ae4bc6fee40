/*
 * Encodes and decodes one request whose body is a header message, four strings and a counted list
 * of strings, always in that field order. GetLength, GetMaxLength, both Save methods and both Load
 * methods walk the fields in the same sequence, so adding or moving a field means changing all six
 * together. The private sub-message flag decides whether a leading message identifier int is
 * written, counted and checked. Save() sizes its buffer from GetMaxLength() and then trims it to
 * the bytes actually written.
 */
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
import java.util.Vector;

public class ReqAmigoAutoAddMates implements IMessage
{
	/**
	 * Written first when the sub-message flag is false; the literal repeated in the length, save
	 * and load methods must stay equal to this value.
	 */
	public static final int nMsgID = 197485866; 
	
	/**
	 * False from the constructor, so a new object writes and expects the identifier; when true,
	 * every method here skips that leading int, and the writer and reader must agree on it.
	 */
	private boolean bSubMessageFlag;
	
	public ReqHeader header;
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Raw Vector whose elements must each be a String: any other type makes the length and save
	 * methods throw XDRException, while Load only ever adds Strings.
	 */
	public Vector opponents;
	
	public ReqAmigoAutoAddMates()
	{
		header = new ReqHeader();
		opponents = new Vector();
		bSubMessageFlag = false;
	}
	
	public int GetID()
    {
		return nMsgID;
    }

	public String GetName()
	{
		return "ReqAmigoAutoAddMates";
	}


 	/**
 	 * Sums the exact encoded size by mirroring Save field for field. For a top-level message with
 	 * two opponents it is the identifier length, plus the header, plus four string lengths, plus
 	 * 4, plus the two element lengths.
 	 */
 	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(197485866);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain,"");
		nLength += Serializer.GetStringLength(oauthProvider,"");
		nLength += Serializer.GetStringLength(gameNo,"");
		nLength += Serializer.GetStringLength(memberNo,"");
		// Fixed 4 bytes for the element count that Save writes before the elements, added even
		// when the list is empty.
		nLength += 4; // vector<opponents>
		for (int i = 0; i < opponents.size(); i++)
		{
			Object obj = opponents.elementAt(i);
			if (obj instanceof String) 
			{
				nLength += Serializer.GetStringLength((String)obj,"");
			}
			else 
			{
				throw new XDRException("ReqAmigoAutoAddMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		
		return nLength;
	}
 
 	/**
 	 * Same walk as GetLength but uses each string's maximum size, and Save() uses the total as the
 	 * size of the array it allocates before writing.
 	 */
 	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(197485866);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain,"");
		nLength += Serializer.GetStringMaxLength(oauthProvider,"");
		nLength += Serializer.GetStringMaxLength(gameNo,"");
		nLength += Serializer.GetStringMaxLength(memberNo,"");
		nLength += 4; // vector<opponents>
		for (int i = 0; i < opponents.size(); i++)
		{
			Object obj = opponents.elementAt(i);
			if (obj instanceof String) 
			{
				nLength += Serializer.GetStringMaxLength((String)obj,"");
			}
			else 
			{
				throw new XDRException("ReqAmigoAutoAddMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		
		return nLength;
	}
 
 	
	/**
	 * Writes straight to the caller's stream. If an element of opponents is not a String, the
	 * exception comes after the identifier, header, strings, count and earlier elements have
	 * already been handed to SaveStream, so the stream holds a partial message.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) 
		{
			SaveStream.writeInt(197485866);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream,serviceDomain,"");
		Serializer.SaveString(SaveStream,oauthProvider,"");
		Serializer.SaveString(SaveStream,gameNo,"");
		Serializer.SaveString(SaveStream,memberNo,"");
		// The count goes before the elements so that Load knows how many strings to read back.
		Serializer.SaveInt(SaveStream,opponents.size());
		for (int i = 0; i < opponents.size(); i++)
		{
			Object obj = opponents.elementAt(i);
			if (obj instanceof String) 
			{
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else 
			{
				throw new XDRException("ReqAmigoAutoAddMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
	}
	
	/**
	 * Encodes into an array of GetMaxLength() bytes and returns a trimmed copy when fewer bytes
	 * were written. With a 100-byte buffer and 64 bytes written, a new 64-byte array is returned;
	 * if exactly 100 bytes were written, the buffer itself is returned.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag) 
		{
			SaveStream.putInt(197485866);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream,serviceDomain,"");
		Serializer.SaveString(SaveStream,oauthProvider,"");
		Serializer.SaveString(SaveStream,gameNo,"");
		Serializer.SaveString(SaveStream,memberNo,"");
		Serializer.SaveInt(SaveStream,opponents.size());
		for (int i = 0; i < opponents.size(); i++)
		{
			Object obj = opponents.elementAt(i);
			if (obj instanceof String) 
			{
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else 
			{
				throw new XDRException("ReqAmigoAutoAddMates.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	/**
	 * Reads the fields in the order Save writes them and overwrites this object's fields. The
	 * identifier is read and compared only when the flag is false, and a mismatch throws before
	 * any field changes.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
 
			if(197485866 != nTempMsgID)
			{
				throw new XDRException("ReqAmigoAutoAddMates.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream,"");
		oauthProvider = Serializer.LoadString(LoadStream,"");
		gameNo = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadString(LoadStream,"");
		// Cleared first so that a reused object holds only the loaded elements instead of
		// appending them to earlier ones.
		opponents.clear();
		// A count of zero or less leaves the list empty, because the loop body never runs.
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < opponents_ItemCount; i++)
		{
			String Item = new String(Serializer.LoadString(LoadStream,""));
			opponents.addElement(Item);
		}
	}
	
	/**
	 * Decodes from the array starting at the given offset and returns the number of bytes
	 * consumed. For example, starting at 10 and ending at position 74 returns 64.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects negative offsets and any offset at or past the end, so an 8-byte array accepts
		// only offsets 0 to 7.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqAmigoAutoAddMates.Load() - Invalid value of offset");
		}
 
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
 
			if(197485866 != nTempMsgID)
			{
				throw new XDRException("ReqAmigoAutoAddMates.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream,"");
		oauthProvider = Serializer.LoadString(LoadStream,"");
		gameNo = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadString(LoadStream,"");
		opponents.clear();
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < opponents_ItemCount; i++)
		{
			String Item = new String(Serializer.LoadString(LoadStream,""));
			opponents.addElement(Item);
		}
		return (LoadStream.position()-  xdr_member_function_param_offset);
	}
	
	/**
	 * Set this before calling any length, save or load method, because each of them reads the flag
	 * on every call.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	 
	public boolean GetSubMessageFlag()
	{
		return 	// false: main message // true: sub message
			bSubMessageFlag;
	}
}
