/*
 * Encodes and decodes a login request made of a header, seven text fields, one int and three
 * nested messages, kept in the same order in all length, save and load methods. Text fields are
 * sized by their actual or maximum encoded length. The header and the nested messages always count
 * their actual length, so GetMaxLength bounds only the strings. Save() allocates that bound and
 * trims the result, and both Load methods fill the existing header and nested objects in place
 * rather than creating new ones. The sub-message flag controls the leading identifier and must
 * match between writer and reader.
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

public class ReqToastAutoLogin implements IMessage  {
	/**
	 * Leading four-byte tag on a top-level message; Load throws on a mismatch before it changes
	 * any field.
	 */
	public static final int nMsgID = 60203786;
	private boolean	bSubMessageFlag;

	/**
	 * Created with the instance and filled in place by Load, so code holding this object sees the
	 * loaded values.
	 */
	public ReqHeader header = new ReqHeader();

	public String serviceDomain;
	public String oAuthProvider;
	public int gameNo;
	public String clientID;
	public String clientUUID;
	public String token;
	public String endpoint;
	public String reserved;
	/**
	 * The nested messages are written after all the scalar fields and are sized by their actual
	 * length, even in GetMaxLength.
	 */
	public ToastLoginReqOAuthProfile oAuthProfile = new ToastLoginReqOAuthProfile();
	public ToastLoginReqOAuthData oAuthData = new ToastLoginReqOAuthData();
	public ToastLoginReqBiData biData = new ToastLoginReqBiData();

	public ReqToastAutoLogin() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqToastAutoLogin";
	}

	/**
	 * Adds each field's encoded size in the exact order Save writes them; a new field must go at
	 * the same position here, in GetMaxLength, in both Save overloads and in both Load overloads.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag != true ) {
			nLength = nLength + Serializer.GetIntLength( nMsgID );
		}

		nLength = nLength + Serializer.GetMessageLength( header );
		nLength = nLength + Serializer.GetStringLength( serviceDomain, "" );
		nLength = nLength + Serializer.GetStringLength( oAuthProvider, "" );
		nLength = nLength + Serializer.GetIntLength( gameNo );
		nLength = nLength + Serializer.GetStringLength( clientID, "" );
		nLength = nLength + Serializer.GetStringLength( clientUUID, "" );
		nLength = nLength + Serializer.GetStringLength( token, "" );
		nLength = nLength + Serializer.GetStringLength( endpoint, "" );
		nLength = nLength + Serializer.GetStringLength( reserved, "" );
		nLength = nLength + Serializer.GetMessageLength( oAuthProfile );
		nLength = nLength + Serializer.GetMessageLength( oAuthData );
		nLength = nLength + Serializer.GetMessageLength( biData );

		return nLength;
	}

	/**
	 * Only the string fields use maximum sizes; the header and the nested messages add their
	 * current length, so Save() relies on those lengths not changing between this call and the
	 * writes that follow it.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag != true ) {
			nLength = nLength + Serializer.GetIntLength( nMsgID );
		}

		nLength = nLength + Serializer.GetMessageLength( header );
		nLength = nLength + Serializer.GetStringMaxLength( serviceDomain, "" );
		nLength = nLength + Serializer.GetStringMaxLength( oAuthProvider, "" );
		nLength = nLength + Serializer.GetIntLength( gameNo );
		nLength = nLength + Serializer.GetStringMaxLength( clientID, "" );
		nLength = nLength + Serializer.GetStringMaxLength( clientUUID, "" );
		nLength = nLength + Serializer.GetStringMaxLength( token, "" );
		nLength = nLength + Serializer.GetStringMaxLength( endpoint, "" );
		nLength = nLength + Serializer.GetStringMaxLength( reserved, "" );
		nLength = nLength + Serializer.GetMessageLength( oAuthProfile );
		nLength = nLength + Serializer.GetMessageLength( oAuthData );
		nLength = nLength + Serializer.GetMessageLength( biData );

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException  {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( bSubMessageFlag != true ) {
			SaveStream.writeInt( nMsgID );
		}

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveString( SaveStream, serviceDomain, "" );
		Serializer.SaveString( SaveStream, oAuthProvider, "" );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveString( SaveStream, clientID, "" );
		Serializer.SaveString( SaveStream, clientUUID, "" );
		Serializer.SaveString( SaveStream, token, "" );
		Serializer.SaveString( SaveStream, endpoint, "" );
		Serializer.SaveString( SaveStream, reserved, "" );
		Serializer.SaveMessage( SaveStream, oAuthProfile );
		Serializer.SaveMessage( SaveStream, oAuthData );
		Serializer.SaveMessage( SaveStream, biData );
	}

	/**
	 * Writes into an array sized by GetMaxLength and returns a copy cut to the written length when
	 * the strings encode shorter than their maximum.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag != true ) {
			SaveStream.putInt( nMsgID );
		}

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveString( SaveStream, serviceDomain, "" );
		Serializer.SaveString( SaveStream, oAuthProvider, "" );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveString( SaveStream, clientID, "" );
		Serializer.SaveString( SaveStream, clientUUID, "" );
		Serializer.SaveString( SaveStream, token, "" );
		Serializer.SaveString( SaveStream, endpoint, "" );
		Serializer.SaveString( SaveStream, reserved, "" );
		Serializer.SaveMessage( SaveStream, oAuthProfile );
		Serializer.SaveMessage( SaveStream, oAuthData );
		Serializer.SaveMessage( SaveStream, biData );

		// Example: a 300-byte bound with 240 bytes written returns a 240-byte copy.
		if( SaveStream.position() != Stream.length ) {
			byte NewStream[] = new byte[ SaveStream.position() ];
			System.arraycopy( Stream, 0, NewStream, 0, SaveStream.position() );

			return NewStream;
		}

		return Stream;
	}

	/**
	 * Overwrites every string and the int, and reloads the header and the three nested messages
	 * into their existing objects, in the order Save writes them.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if( bSubMessageFlag != true ) {
			// Checking for message identifier.
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID ) {
				throw new XDRException("ReqToastAutoLogin.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( LoadStream, header );
		serviceDomain = Serializer.LoadString( LoadStream, "" );
		oAuthProvider = Serializer.LoadString( LoadStream, "" );
		gameNo = Serializer.LoadInt( LoadStream );
		clientID = Serializer.LoadString( LoadStream, "" );
		clientUUID = Serializer.LoadString( LoadStream, "" );
		token = Serializer.LoadString( LoadStream, "" );
		endpoint = Serializer.LoadString( LoadStream, "" );
		reserved = Serializer.LoadString( LoadStream, "" );
		Serializer.LoadMessage( LoadStream, oAuthProfile );
		Serializer.LoadMessage( LoadStream, oAuthData );
		Serializer.LoadMessage( LoadStream, biData );
	}

	/**
	 * The offset must lie between 0 and length minus one; the result is the count of bytes this
	 * message used, so a caller can read the next message at offset plus that value.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if( offset >= Stream.length || offset < 0 ) {
			throw new XDRException("ReqToastAutoLogin.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( offset );

		if( bSubMessageFlag != true ) {
			// Checking for message identifier.
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID ) {
				throw new XDRException("ReqToastAutoLogin.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( LoadStream, header );
		serviceDomain = Serializer.LoadString( LoadStream, "" );
		oAuthProvider = Serializer.LoadString( LoadStream, "" );
		gameNo = Serializer.LoadInt( LoadStream );
		clientID = Serializer.LoadString( LoadStream, "" );
		clientUUID = Serializer.LoadString( LoadStream, "" );
		token = Serializer.LoadString( LoadStream, "" );
		endpoint = Serializer.LoadString( LoadStream, "" );
		reserved = Serializer.LoadString( LoadStream, "" );
		Serializer.LoadMessage( LoadStream, oAuthProfile );
		Serializer.LoadMessage( LoadStream, oAuthData );
		Serializer.LoadMessage( LoadStream, biData );

		return LoadStream.position() - offset;
	}

	/**
	 * One flag governs all six serialization methods; bytes saved with it true and loaded with it
	 * false have their first header bytes read as the identifier and compared with nMsgID.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
