/*
 * Converts a response carrying an answer header and a list of Profile records to and from the byte
 * encoding shared by these message classes. GetLength computes the encoded size by summing the
 * parts, and GetMaxLength sizes the buffer used by the array form of Save. Save emits the optional
 * ID, the header, the list count and each profile in turn. Load consumes the same sequence,
 * rejecting a wrong ID and replacing the list with freshly built Profile objects. Both length
 * methods, both Save forms and both Load forms depend on the sub-message flag.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

public class AnsGetWhiteListInGame implements XDR.IMessage
{
	public static final int nMsgID = 139606842;
	private boolean bSubMessageFlag = false;
	public int GetID(){ return nMsgID; }
	public String GetName(){ return "AnsGetWhiteListInGame"; }

	public AnsHeader header = new AnsHeader();
	/**
	 * Holds Profile entries after Load; callers filling it for Save may add any XDR.IMessage.
	 */
	public java.util.Vector profileList = new java.util.Vector();

	/**
	 * Walks the list in index order, the same order Save writes it, adding each element's encoded
	 * size. For a sub-message with an 8-byte header and no profiles the result is 8 + 4 = 12.
	 */
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(139606842);

		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += 4;

		for(int i = 0; i < profileList.size(); i++)
		{
			Object obj = profileList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				nLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)obj);
			}
			else
			{
				throw new XDR.XDRException("AnsGetWhiteListInGame.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}


	/**
	 * Its result is the allocation size in Save(), so it must cover every byte that Save writes.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
			nLength += XDR.Translator.Serializer.GetIntLength(139606842);

		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += 4;

		for(int i = 0; i < profileList.size(); i++)
		{
			Object obj = profileList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				nLength += XDR.Translator.Serializer.GetMessageLength((XDR.IMessage)obj);
			}
			else
			{
				throw new XDR.XDRException("AnsGetWhiteListInGame.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}


	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if(!bSubMessageFlag)
			SaveStream.writeInt(139606842);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		// The count is taken from the list size at this moment, so the list must not change until
		// the loop below ends.
		XDR.Translator.Serializer.SaveInt(SaveStream, profileList.size());

		for(int i = 0; i < profileList.size(); i++)
		{
			Object obj = profileList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				XDR.Translator.Serializer.SaveMessage(SaveStream, (XDR.IMessage)obj);
			}
			else
			{
				throw new XDR.XDRException("AnsGetWhiteListInGame.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}


	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		// Fresh array each call; the object keeps no reference to it after returning.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
			SaveStream.putInt(139606842);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveInt(SaveStream, profileList.size());

		for(int i = 0; i < profileList.size(); i++)
		{
			Object obj = profileList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				XDR.Translator.Serializer.SaveMessage(SaveStream, (XDR.IMessage)obj);
			}
			else
			{
				throw new XDR.XDRException("AnsGetWhiteListInGame.GetLength() - " + 
					"Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		// Compares the bytes actually written with the allocated size and trims to the written
		// part when they differ.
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
			// Read before anything else so a wrong message type fails before any field is
			// overwritten.
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDR.XDRException("AnsGetWhiteListInGame.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);

		// A failure partway through the loop leaves the profiles loaded so far in the list, with
		// the header already replaced.
		profileList.clear();
		int profileList_ItemCount = XDR.Translator.Serializer.LoadInt(LoadStream);
		for(int i = 0; i < profileList_ItemCount; i++)
		{
			Profile Item = new Profile();
			XDR.Translator.Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}
	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException
	{
		// Checks only the starting offset; running out of bytes later surfaces as a ByteBuffer
		// underflow exception.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("AnsGetWhiteListInGame.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDR.XDRException("AnsGetWhiteListInGame.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);

		profileList.clear();
		int profileList_ItemCount = XDR.Translator.Serializer.LoadInt(LoadStream);
		for(int i = 0; i < profileList_ItemCount; i++)
		{
			Profile Item = new Profile();
			XDR.Translator.Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}

		// Position after the last profile minus the starting offset, i.e. this message's encoded
		// size within the array.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}


	public void SetSubMessageFlag(boolean _bSubMessageFlag)
	{
		bSubMessageFlag = _bSubMessageFlag;
	}


	/**
	 * Lets enclosing code find out whether the ID will be written or expected.
	 */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
