/*
 * Encodes a response holding an answer header and a list of GameClient2 entries into bytes, and
 * decodes such bytes back into the object. GetLength and GetMaxLength add up the encoded size.
 * Save writes the parts in a fixed order: optional message ID, header, element count, then each
 * element. Both Load methods read them back in that same order. The sub-message flag is the only
 * state besides the payload, and it decides whether the leading ID is written and expected, so
 * writer and reader must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsGetSvcGameClient2List implements XDR.IMessage
{
	/**
	 * Written as the first int of a standalone message and compared on load; a mismatch makes
	 * either Load throw.
	 */
	public static final int nMsgID = 242486394;
	private boolean bSubMessageFlag = false;
	public int GetID(){ return nMsgID; }
	public String GetName(){ return "AnsGetSvcGameClient2List"; }

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: every element must implement XDR.IMessage to be measured or saved, while Load
	 * always fills it with GameClient2 objects.
	 */
	public java.util.Vector gameClientList = new java.util.Vector();

	/**
	 * Sums the ID when not a sub-message, the header, a fixed 4 for the element count and each
	 * element's length. Example: flag false, a 10-byte header and two 6-byte elements give
	 * GetIntLength's result + 10 + 4 + 12.
	 */
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(242486394);

		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += 4;

		for(int i = 0; i < gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				nLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)obj);
			}
			else
			{
				throw new XDR.XDRException("AnsGetSvcGameClient2List.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}


	/**
	 * Adds up the same parts in the same way as GetLength; Save() uses this figure to size its
	 * array.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(242486394);

		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += 4;

		for(int i = 0; i < gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				nLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)obj);
			}
			else
			{
				throw new XDR.XDRException("AnsGetSvcGameClient2List.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}


	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if(!bSubMessageFlag)
			SaveStream.writeInt(242486394);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		// The count goes before the elements so Load knows how many to read; an empty list writes
		// only a count of zero.
		XDR.Translator.Serializer.SaveInt(SaveStream, gameClientList.size());

		for(int i = 0; i < gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				XDR.Translator.Serializer.SaveMessage(SaveStream, (XDR.IMessage)obj);
			}
			else
			{
				throw new XDR.XDRException("AnsGetSvcGameClient2List.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}


	/**
	 * ByteBuffer's default big-endian order matches DataOutputStream, so both Save forms produce
	 * the same bytes.
	 */
	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
			SaveStream.putInt(242486394);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveInt(SaveStream, gameClientList.size());

		for(int i = 0; i < gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				XDR.Translator.Serializer.SaveMessage(SaveStream, (XDR.IMessage)obj);
			}
			else
			{
				throw new XDR.XDRException("AnsGetSvcGameClient2List.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		// If fewer bytes were written than allocated, only the written prefix is returned;
		// otherwise the array itself.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
		}

		return Stream;
	}


	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDR.XDRException("AnsGetSvcGameClient2List.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);

		// Clearing first makes a reload replace the list rather than append to it; a zero or
		// negative count leaves it empty.
		gameClientList.clear();
		int gameClientList_ItemCount = XDR.Translator.Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameClientList_ItemCount; i++)
		{
			GameClient2 Item = new GameClient2();
			XDR.Translator.Serializer.LoadMessage(LoadStream, Item);
			gameClientList.addElement(Item);
		}
	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException
	{
		// An offset equal to the array length is also rejected, so at least one byte must remain.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("AnsGetSvcGameClient2List.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDR.XDRException("AnsGetSvcGameClient2List.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);

		gameClientList.clear();
		int gameClientList_ItemCount = XDR.Translator.Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameClientList_ItemCount; i++)
		{
			GameClient2 Item = new GameClient2();
			XDR.Translator.Serializer.LoadMessage(LoadStream, Item);
			gameClientList.addElement(Item);
		}

		// Bytes consumed from the offset, so a caller can move on to data that follows this
		// message in the same array.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}


	public void SetSubMessageFlag(boolean _bSubMessageFlag)
	{
		bSubMessageFlag = _bSubMessageFlag;
	}


	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
