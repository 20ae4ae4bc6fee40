/*
 * Encodes and decodes one request message made of a header, two int fields, a push text and a map
 * of string pairs. All six length, save and load methods handle these fields in the same fixed
 * order. Callers size the message with GetLength or GetMaxLength, write it with either Save
 * overload, and read it back with either Load overload into the same public fields. The
 * sub-message flag decides whether the leading message identifier is counted, written and checked,
 * so the writing and reading sides must set it the same way. A change to field order must be made
 * in every method at once, or saved bytes will no longer load.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqSendMassivePushMsg implements IMessage  {
	/**
	 * Written as the first four bytes of a top-level message and compared on load; a mismatch
	 * makes both Load methods throw before any field is changed.
	 */
	public static final int nMsgID = 94990090;
	/**
	 * False from the constructor, so a new instance writes and expects the identifier; when true,
	 * the identifier is neither counted, written nor checked, and the data starts directly with
	 * the header.
	 */
	private boolean	bSubMessageFlag;

	public ReqHeader header = new ReqHeader();

	public int gameNo;
	public int osNo;
	public String pushMessage;
	/**
	 * Raw map whose keys and values must both be String; any other type is caught only when a
	 * length or save method runs, which then throws XDRException.
	 */
	public HashMap param = new HashMap();

	public ReqSendMassivePushMsg() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqSendMassivePushMsg";
	}

	/**
	 * Sums the sizes of the fields in save order from their current values; the map part is the
	 * four-byte count plus each key and value, so an empty map still adds four bytes.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag != true ) {
			nLength = nLength + Serializer.GetIntLength( nMsgID );
		}

		nLength = nLength + Serializer.GetMessageLength( header );
		nLength = nLength + Serializer.GetIntLength( gameNo );
		nLength = nLength + Serializer.GetIntLength( osNo );
		nLength = nLength + Serializer.GetStringLength( pushMessage, "" );

		// Add 4 bytes for Map type parameter.
		nLength = nLength + 4;
		// Entries are walked in keySet iteration order, which Save also uses, so the order of
		// pairs on the wire follows the HashMap's order and not the order they were put.
		Vector vecKeys_param = new Vector(param.keySet());
		for(int i=0 ; i<vecKeys_param.size() ; i++ ) {
			Object objKey = vecKeys_param.elementAt(i);
			Object objValue = param.get(objKey);

			if( (objKey instanceof String) != true ) {
				throw new XDRException("ReqSendMassivePushMsg.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringLength( (String)objKey, "" );

			if( (objValue instanceof String) != true ) {
				throw new XDRException("ReqSendMassivePushMsg.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringLength( (String)objValue, "" );
		}

		return nLength;
	}

	/**
	 * Same walk as GetLength, but strings count their maximum encoded size, giving the upper bound
	 * that Save() allocates; the header still counts its actual length.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag != true ) {
			nLength = nLength + Serializer.GetIntLength( nMsgID );
		}

		nLength = nLength + Serializer.GetMessageLength( header );
		nLength = nLength + Serializer.GetIntLength( gameNo );
		nLength = nLength + Serializer.GetIntLength( osNo );
		nLength = nLength + Serializer.GetStringMaxLength( pushMessage, "" );

		// Add 4 bytes for Map type parameter.
		nLength = nLength + 4;
		Vector vecKeys_param = new Vector(param.keySet());
		for(int i=0 ; i<vecKeys_param.size() ; i++ ) {
			Object objKey = vecKeys_param.elementAt(i);
			Object objValue = param.get(objKey);

			if( (objKey instanceof String) != true ) {
				throw new XDRException("ReqSendMassivePushMsg.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringMaxLength( (String)objKey, "" );

			if( (objValue instanceof String) != true ) {
				throw new XDRException("ReqSendMassivePushMsg.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringMaxLength( (String)objValue, "" );
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException  {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( bSubMessageFlag != true ) {
			SaveStream.writeInt( nMsgID );
		}

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveInt( SaveStream, osNo );
		Serializer.SaveString( SaveStream, pushMessage, "" );
		// The snapshot fixes the key list, so the count written next equals the number of pairs
		// that follow.
		Vector vecKeys_param = new Vector(param.keySet());
		Serializer.SaveInt( SaveStream, vecKeys_param.size() );
		for(int i=0 ; i<vecKeys_param.size() ; i++ ) {
			Object objKey = vecKeys_param.elementAt(i);
			Object objValue = param.get(objKey);

			// A bad key or value throws after the earlier fields and pairs are already on the
			// stream, so the stream then holds a partial message.
			if( (objKey instanceof String) != true ) {
				throw new XDRException("ReqSendMassivePushMsg.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString( SaveStream, (String)objKey, "" );

			if( (objValue instanceof String) != true ) {
				throw new XDRException("ReqSendMassivePushMsg.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString( SaveStream, (String)objValue, "" );
		}
	}

	/**
	 * Writes into a buffer of GetMaxLength bytes and, if the data turns out shorter, returns a
	 * copy trimmed to the written length.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag != true ) {
			SaveStream.putInt( nMsgID );
		}

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveInt( SaveStream, osNo );
		Serializer.SaveString( SaveStream, pushMessage, "" );
		Vector vecKeys_param = new Vector(param.keySet());
		Serializer.SaveInt( SaveStream, vecKeys_param.size() );
		for(int i=0 ; i<vecKeys_param.size() ; i++ ) {
			Object objKey = vecKeys_param.elementAt(i);
			Object objValue = param.get(objKey);

			if( (objKey instanceof String) != true ) {
				throw new XDRException("ReqSendMassivePushMsg.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString( SaveStream, (String)objKey, "" );

			if( (objValue instanceof String) != true ) {
				throw new XDRException("ReqSendMassivePushMsg.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString( SaveStream, (String)objValue, "" );
		}

		// Example: a bound of 120 bytes with 95 written yields a new 95-byte array; when the two
		// match, the buffer is returned as it is.
		if( SaveStream.position() != Stream.length ) {
			byte NewStream[] = new byte[ SaveStream.position() ];
			System.arraycopy( Stream, 0, NewStream, 0, SaveStream.position() );

			return NewStream;
		}

		return Stream;
	}

	/**
	 * Reads the fields in the order Save writes them, replacing header, gameNo, osNo, pushMessage
	 * and the map contents.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if( bSubMessageFlag != true ) {
			// Checking for message identifier.
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID ) {
				throw new XDRException("ReqSendMassivePushMsg.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( LoadStream, header );
		gameNo = Serializer.LoadInt( LoadStream );
		osNo = Serializer.LoadInt( LoadStream );
		pushMessage = Serializer.LoadString( LoadStream, "" );
		// Clearing first keeps entries from an earlier load out of the result; a count of zero or
		// less leaves the map empty, and a repeated key keeps the last value read.
		param.clear();
		int param_ItemCount = Serializer.LoadInt( LoadStream );
		for(int i=0 ; i<param_ItemCount ; i++ ) {
			String KeyItem = null;
			String ValueItem = null;

			KeyItem = Serializer.LoadString( LoadStream, "" );

			ValueItem = Serializer.LoadString( LoadStream, "" );

			param.put( KeyItem, ValueItem );
		}
	}

	/**
	 * The offset must lie between 0 and length minus one, or XDRException is thrown; reading stops
	 * where the message ends, so any later bytes are left for the caller.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if( offset >= Stream.length || offset < 0 ) {
			throw new XDRException("ReqSendMassivePushMsg.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( offset );

		if( bSubMessageFlag != true ) {
			// Checking for message identifier.
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID ) {
				throw new XDRException("ReqSendMassivePushMsg.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( LoadStream, header );
		gameNo = Serializer.LoadInt( LoadStream );
		osNo = Serializer.LoadInt( LoadStream );
		pushMessage = Serializer.LoadString( LoadStream, "" );
		param.clear();
		int param_ItemCount = Serializer.LoadInt( LoadStream );
		for(int i=0 ; i<param_ItemCount ; i++ ) {
			String KeyItem = null;
			String ValueItem = null;

			KeyItem = Serializer.LoadString( LoadStream, "" );

			ValueItem = Serializer.LoadString( LoadStream, "" );

			param.put( KeyItem, ValueItem );
		}

		// Returns the bytes consumed, for example 50 when reading starts at offset 10 and ends at
		// position 60, which lets a caller step to the next message.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
