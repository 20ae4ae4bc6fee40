/*
 * Encodes and decodes one request made of a header message, a member number (long) and a
 * certification number (int), through either streams or byte arrays. Every path handles the same
 * sequence: a four-byte message ID unless the sub-message flag is set, then header, memberNo and
 * certificationNo. The length, save and load methods must be changed together when a field is
 * added or moved.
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

public class ReqSetPhoneNo implements IMessage {
	public static final int nMsgID = 19813322;
	/**
	 * When true, the message ID is left out of every length, save and load path, so a message
	 * nested inside another carries no ID of its own. Writer and reader must agree on this flag,
	 * or every later field is read from the wrong offset.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int certificationNo;

	public ReqSetPhoneNo() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqSetPhoneNo";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(certificationNo);

		return nLength;
	}

	/**
	 * Sums the same terms as GetLength, so the array Save() allocates from it fits this message
	 * exactly.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(certificationNo);

		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( !bSubMessageFlag ){
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, certificationNo);
	}

	@Override
	public byte[] Save() throws IOException, XDRException {
		byte[] xdr_stream = new byte[GetMaxLength()];
		// ByteBuffer writes big-endian by default, as DataOutputStream does, so both Save
		// overloads emit the same bytes for the ID.
		ByteBuffer SaveStream = ByteBuffer.wrap(xdr_stream);

		if( !bSubMessageFlag ){
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, certificationNo);

		// Taken only when fewer bytes were written than were reserved; it returns a copy holding
		// just the first position() bytes.
		if( SaveStream.position() != xdr_stream.length ){
			byte[] xdr_stream2 = new byte[SaveStream.position()];
			System.arraycopy(xdr_stream, 0, xdr_stream2, 0, SaveStream.position() );
			return xdr_stream2;
		}

		return xdr_stream;
	}

	@Override
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if( !bSubMessageFlag ){
			// A mismatched ID throws before any field is read, so the header and fields keep their
			// previous values.
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID ){
				throw new XDRException("ReqSetPhoneNo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		certificationNo = Serializer.LoadInt(LoadStream);
	}

	@Override
	public int Load(byte[] xdr_stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie in [0, length), so an offset equal to the array length is rejected.
		if( xdr_member_function_param_offset < xdr_stream.length && xdr_member_function_param_offset>=0) { } 
		else {throw new XDRException("ReqSetPhoneNo.Load() - Invalid value of offset");}
		ByteBuffer LoadStream = ByteBuffer.wrap(xdr_stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( !bSubMessageFlag ){
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID ){
				throw new XDRException("ReqSetPhoneNo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		certificationNo = Serializer.LoadInt(LoadStream);

		// Returns the bytes consumed, not the end position: starting at offset 10 and ending at 34
		// gives 24.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	@Override
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
