/*
 * Serializes and deserializes a response made of an answer header and a list of GameClient
 * entries. The length methods add up the ID, the header, a 4-byte count and each element. The two
 * Save methods write those parts to a stream or to a right-sized array. The two Load methods check
 * the ID, refill the header and rebuild the list from the stored count. Every method reads the
 * sub-message flag, and the same flag value must be used on both ends, since it alone decides
 * whether the ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsGetSvcGameClientList implements XDR.IMessage
{
	public static final int nMsgID = 70033962;
	/**
	 * When true, no message ID is counted, written or read; the payload starts directly with the
	 * header.
	 */
	private boolean bSubMessageFlag = false;
	public int GetID(){ return nMsgID; }
	public String GetName(){ return "AnsGetSvcGameClientList"; }

	public AnsHeader header = new AnsHeader();
	/**
	 * Only XDR.IMessage elements can be encoded; any other element makes GetLength, GetMaxLength
	 * and both Save methods throw an XDRException.
	 */
	public java.util.Vector gameClientList = new java.util.Vector();

	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(70033962);

		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// Room for the element count, so an empty list still costs 4 bytes beyond the header.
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
				throw new XDR.XDRException("AnsGetSvcGameClientList.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}


	/**
	 * Gives the same total as GetLength, since neither the header nor the elements have a separate
	 * maximum here.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(70033962);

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
				throw new XDR.XDRException("AnsGetSvcGameClientList.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}


	/**
	 * The DataOutputStream wrapper is not flushed or closed here, so buffering and closing stay
	 * with the caller's stream.
	 */
	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if(!bSubMessageFlag)
			SaveStream.writeInt(70033962);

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
				throw new XDR.XDRException("AnsGetSvcGameClientList.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}


	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		// Sized up front from GetMaxLength; if the serializer writes more than that, the
		// ByteBuffer throws on overflow.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
			SaveStream.putInt(70033962);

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
				throw new XDR.XDRException("AnsGetSvcGameClientList.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
		}

		return Stream;
	}


	/**
	 * The stream must be positioned at the message start; a short stream makes DataInputStream
	 * throw EOFException partway through.
	 */
	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDR.XDRException("AnsGetSvcGameClientList.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);

		gameClientList.clear();
		int gameClientList_ItemCount = XDR.Translator.Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameClientList_ItemCount; i++)
		{
			// A new GameClient per entry, so loaded elements never share state with earlier list
			// contents.
			GameClient Item = new GameClient();
			XDR.Translator.Serializer.LoadMessage(LoadStream, Item);
			gameClientList.addElement(Item);
		}
	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException
	{
		// A negative offset or one at or past the end is refused before any byte is read.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("AnsGetSvcGameClientList.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDR.XDRException("AnsGetSvcGameClientList.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);

		gameClientList.clear();
		// The count comes straight from the input; a large value makes the loop read until the
		// buffer underflows.
		int gameClientList_ItemCount = XDR.Translator.Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameClientList_ItemCount; i++)
		{
			GameClient Item = new GameClient();
			XDR.Translator.Serializer.LoadMessage(LoadStream, Item);
			gameClientList.addElement(Item);
		}

		return (LoadStream.position() - xdr_member_function_param_offset);
	}


	/**
	 * Flag changes affect only later calls; nothing already written or loaded is adjusted.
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
