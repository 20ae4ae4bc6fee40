/*
 * Encodes a mail record (a long number, sender and receiver profiles each followed by an int, a
 * content type and four strings) in a fixed field order with an optional leading message
 * identifier. The two Profile fields are nested messages, sized by Serializer.GetMessageLength,
 * written by SaveMessage and filled in place by LoadMessage. The size, save and load methods must
 * keep the same field order, and bSubMessageFlag decides whether the identifier is present.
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
 * Mail
 */
public class Mail implements IMessage
{
	/**
	 * Written first and checked on load when this is not a sub-message; both sides must use this
	 * same value.
	 */
	public static final int nMsgID = 71272778;
	public int GetID(){ return nMsgID;}
	public String GetName() { return "Mail"; }
	
	public long mailNo;
	/**
	 * Created up front because both Load methods fill this existing object in place rather than
	 * assigning a new one, so Load mutates whatever Profile is referenced here.
	 */
	public Profile sender = new Profile();
	public int senderAdminGameNo;
	/**
	 * Loaded in place like sender; the two profiles are told apart only by their position in the
	 * stream.
	 */
	public Profile receiver = new Profile();
	public int receiverAdminGameNo;
	public int contentType;
	public String content;
	public String sentTimestamp;
	public String receivedTimestamp;
	public String reserved;
	
	/**
	 * When true the identifier is skipped in sizing, writing and reading, so this mail can be
	 * stored inside another message.
	 */
	private boolean bSubMessageFlag;
	
	public Mail()
	{
		bSubMessageFlag = false;
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(GetID());
		nLength += Serializer.GetLongLength(mailNo);
		// Nested profiles add their own encoded length to the total.
		nLength += Serializer.GetMessageLength(sender);
		nLength += Serializer.GetIntLength(senderAdminGameNo);
		nLength += Serializer.GetMessageLength(receiver);
		nLength += Serializer.GetIntLength(receiverAdminGameNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringLength(content, "");
		nLength += Serializer.GetStringLength(sentTimestamp, "");
		nLength += Serializer.GetStringLength(receivedTimestamp, "");
		nLength += Serializer.GetStringLength(reserved, "");
		
		return nLength;
	}
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(GetID());
		nLength += Serializer.GetLongLength(mailNo);
		// Unlike the strings, the profiles are counted with GetMessageLength here too, so the
		// array Save() allocates covers their present encoded length.
		nLength += Serializer.GetMessageLength(sender);
		nLength += Serializer.GetIntLength(senderAdminGameNo);
		nLength += Serializer.GetMessageLength(receiver);
		nLength += Serializer.GetIntLength(receiverAdminGameNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringMaxLength(content, "");
		nLength += Serializer.GetStringMaxLength(sentTimestamp, "");
		nLength += Serializer.GetStringMaxLength(receivedTimestamp, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		
		return nLength;
	}
	/**
	 * Writes through a DataOutputStream over the caller's stream without flushing or closing it,
	 * so the caller still owns the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!bSubMessageFlag) SaveStream.writeInt(GetID());
		Serializer.SaveLong(SaveStream, mailNo);
		Serializer.SaveMessage(SaveStream, sender);
		Serializer.SaveInt(SaveStream, senderAdminGameNo);
		Serializer.SaveMessage(SaveStream, receiver);
		Serializer.SaveInt(SaveStream, receiverAdminGameNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, content, "");
		Serializer.SaveString(SaveStream, sentTimestamp, "");
		Serializer.SaveString(SaveStream, receivedTimestamp, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!bSubMessageFlag) SaveStream.putInt(GetID());
		Serializer.SaveLong(SaveStream, mailNo);
		Serializer.SaveMessage(SaveStream, sender);
		Serializer.SaveInt(SaveStream, senderAdminGameNo);
		Serializer.SaveMessage(SaveStream, receiver);
		Serializer.SaveInt(SaveStream, receiverAdminGameNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, content, "");
		Serializer.SaveString(SaveStream, sentTimestamp, "");
		Serializer.SaveString(SaveStream, receivedTimestamp, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// Returns a copy cut to the bytes written when the GetMaxLength estimate was larger, e.g.
		// 300 allocated and position 212 gives 212 bytes.
		if(SaveStream.position() != Stream.length) {
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.readInt();
			// Checked before any field is assigned, so a wrong identifier leaves the mail
			// untouched.
			if(GetID() != nTempMsgID) throw (new XDRException("Mail.Load() - Invalid message identifier"));
		}
		this.mailNo = Serializer.LoadLong(LoadStream);
		// The profile is read from the same stream in sequence, so where it ends is where
		// senderAdminGameNo begins.
		Serializer.LoadMessage(LoadStream, this.sender);
		this.senderAdminGameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, this.receiver);
		this.receiverAdminGameNo = Serializer.LoadInt(LoadStream);
		this.contentType = Serializer.LoadInt(LoadStream);
		this.content = Serializer.LoadString(LoadStream, "");
		this.sentTimestamp = Serializer.LoadString(LoadStream, "");
		this.receivedTimestamp = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Accepts offsets 0 to length-1 only, so an empty array always throws.
		if(offset >= Stream.length || offset < 0) throw (new XDRException("Mail.Load() - Invalid value of offset"));

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.getInt();
			if(GetID() != nTempMsgID) throw (new XDRException("Mail.Load() - Invalid message identifier"));
		}
		this.mailNo = Serializer.LoadLong(LoadStream);
		// The final position, and so the returned count, includes whatever LoadMessage consumes
		// for each profile.
		Serializer.LoadMessage(LoadStream, this.sender);
		this.senderAdminGameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, this.receiver);
		this.receiverAdminGameNo = Serializer.LoadInt(LoadStream);
		this.contentType = Serializer.LoadInt(LoadStream);
		this.content = Serializer.LoadString(LoadStream, "");
		this.sentTimestamp = Serializer.LoadString(LoadStream, "");
		this.receivedTimestamp = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		
		// Returns bytes consumed from offset, e.g. start 4 and end 150 gives 146, so a caller can
		// continue reading after this mail.
		return LoadStream.position() - offset;
	}

	/**
	 * Set this before sizing, saving or loading; writer and reader must use the same value.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
