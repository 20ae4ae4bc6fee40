/*
 * Carries a list of nested messages after a shared AnsHeader and turns it into and back from
 * binary through the XDR Serializer. The layout is the header, then the element count, then each
 * element in list order. Writing accepts any IMessage element, but both Load methods clear the
 * list and fill it with new Profile objects, one per counted entry. Any element that is not an
 * IMessage makes sizing and saving throw XDRException. The sub-message flag decides whether the
 * leading message ID is sized, written and expected.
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
import java.util.Vector;

public class AnsGetRelationList implements IMessage
{
	public static final int nMsgID = 52211258;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: elements are cast to IMessage when sizing or saving, and Profile objects are
	 * stored when loading.
	 */
	public Vector profileList = new Vector();
	private boolean bSubMessageFlag;

	public AnsGetRelationList()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 52211258;
	}

	public String GetName()
	{
		return "AnsGetRelationList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!(this.bSubMessageFlag))
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		// Fixed 4 for the element count that Save writes ahead of the elements.
		nLength += 4;
		for (int i = 0; i < this.profileList.size(); ++i)
		{
			Object obj = this.profileList.elementAt(i);
			// Each element is sized by its own message length; for three elements this adds 4 plus
			// the three sizes on top of the ID and header.
			if (obj instanceof IMessage)
				nLength += Serializer.GetMessageLength((IMessage)obj);
			else
			{
				throw new XDRException("AnsGetRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!(this.bSubMessageFlag))
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		// Uses the same per-element sizes as GetLength, so both methods return the same value.
		nLength += 4;
		for (int i = 0; i < this.profileList.size(); ++i)
		{
			Object obj = this.profileList.elementAt(i);
			if (obj instanceof IMessage)
				nLength += Serializer.GetMessageLength((IMessage)obj);
			else
			{
				throw new XDRException("AnsGetRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!(this.bSubMessageFlag))
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		// The count must come before the elements because Load reads it first to know how many
		// Profile entries follow.
		Serializer.SaveInt(SaveStream, this.profileList.size());
		for (int i = 0; i < this.profileList.size(); ++i)
		{
			Object obj = this.profileList.elementAt(i);
			// An element that is not an IMessage throws only when it is reached, after the earlier
			// elements have already been written to the stream.
			if (obj instanceof IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			else
			{
				throw new XDRException("AnsGetRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength already walks the list, so a bad element throws here before anything is
		// written into the buffer.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!(this.bSubMessageFlag))
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.profileList.size());
		for (int i = 0; i < this.profileList.size(); ++i)
		{
			Object obj = this.profileList.elementAt(i);
			if (obj instanceof IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			else
			{
				throw new XDRException("AnsGetRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		if (SaveStream.position() != Stream.length)
		{
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!(this.bSubMessageFlag))
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		// Clearing first stops a repeated Load from appending to the list's previous contents.
		this.profileList.clear();
		// The count read from input sets the loop bound directly; zero or a negative value leaves
		// the list empty.
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileList_ItemCount; ++i)
		{
			// Each entry is decoded as a Profile, whatever element type was saved.
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			this.profileList.addElement(Item);
		}
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("AnsGetRelationList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!(this.bSubMessageFlag))
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.profileList.clear();
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileList_ItemCount; ++i)
		{
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			this.profileList.addElement(Item);
		}

		// Returns the bytes consumed from the offset, covering the ID if present, the header, the
		// count and every decoded Profile.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
