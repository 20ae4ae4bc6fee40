/*
 * Converts a coin-use response to and from bytes through the XDR Serializer: a header, two result
 * strings, ten long amounts and balances, and a reserved string. GetLength and GetMaxLength size
 * the fields in exactly the order that both Save forms write and both Load forms read them.
 * Because fields are identified only by their position, adding, removing or reordering one
 * requires the same change in all six methods. The message ID precedes the fields unless the
 * sub-message flag is set, and a mismatched ID makes loading throw.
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

//--------------------------------------------------------
//  UseCoin msg
//--------------------------------------------------------
public class AnsJpIxrorioUseCoin implements IMessage 
{
	/**
	 * Written first in a standalone message and verified on load; if it changes, data written with
	 * the old value can no longer be read.
	 */
	public static final int 	nMsgID = 95441690;

	/**
	 * When true, the ID prefix is skipped in sizing, saving and loading, for use as part of an
	 * enclosing message. It starts false.
	 */
	private boolean 			bSubMessageFlag;

	public AnsHeader 					header = new AnsHeader();
	/**
	 * First field after the header, both on the wire and when loaded.
	 */
	public String 						rtnCd;
	public String 						rtnPaySeq;
	/**
	 * The ten long fields from here to minusBal travel in declaration order, with no tags, so two
	 * swapped lines in any method would swap their values on the other side.
	 */
	public long 						chrg1Amt;
	public long 						chrg2Amt;
	public long 						chrg3Amt;
	public long 						chrg4Amt;
	public long 						minusAmt;
	public long 						chrg1Bal;
	public long 						chrg2Bal;
	public long 						chrg3Bal;
	public long 						chrg4Bal;
	public long 						minusBal;
	/**
	 * Trailing string, sized, written and read after minusBal.
	 */
	public String 						reserved;
	//--------------------------------------------------------
	//  Construction
	//--------------------------------------------------------

	
	public AnsJpIxrorioUseCoin()
	{
		bSubMessageFlag = false;
	}

	//--------------------------------------------------------
	//  return Message Info
	//--------------------------------------------------------

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsJpIxrorioUseCoin";
	}
	
	public int GetLength() throws XDRException
	{
		int	nLength = 0;

		if( bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Exact sizes of the two result strings; GetMaxLength uses the Max variant for these.
		nLength += Serializer.GetStringLength(rtnCd, "");
		nLength += Serializer.GetStringLength(rtnPaySeq, "");
		// Each long is sized by GetLongLength, and GetMaxLength uses the same call, so the longs
		// contribute the same total to both methods.
		nLength += Serializer.GetLongLength(chrg1Amt);
		nLength += Serializer.GetLongLength(chrg2Amt);
		nLength += Serializer.GetLongLength(chrg3Amt);
		nLength += Serializer.GetLongLength(chrg4Amt);
		nLength += Serializer.GetLongLength(minusAmt);
		nLength += Serializer.GetLongLength(chrg1Bal);
		nLength += Serializer.GetLongLength(chrg2Bal);
		nLength += Serializer.GetLongLength(chrg3Bal);
		nLength += Serializer.GetLongLength(chrg4Bal);
		nLength += Serializer.GetLongLength(minusBal);
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Only the three strings use the Max sizing calls here; the header and the longs are sized
		// as in GetLength.
		nLength += Serializer.GetStringMaxLength(rtnCd, "");
		nLength += Serializer.GetStringMaxLength(rtnPaySeq, "");
		nLength += Serializer.GetLongLength(chrg1Amt);
		nLength += Serializer.GetLongLength(chrg2Amt);
		nLength += Serializer.GetLongLength(chrg3Amt);
		nLength += Serializer.GetLongLength(chrg4Amt);
		nLength += Serializer.GetLongLength(minusAmt);
		nLength += Serializer.GetLongLength(chrg1Bal);
		nLength += Serializer.GetLongLength(chrg2Bal);
		nLength += Serializer.GetLongLength(chrg3Bal);
		nLength += Serializer.GetLongLength(chrg4Bal);
		nLength += Serializer.GetLongLength(minusBal);
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}
	//--------------------------------------------------------
	//  Save and Load
	//--------------------------------------------------------

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// DataOutputStream and ByteBuffer both write the ID as a big-endian int by default, so
		// both Save forms begin with the same four bytes.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( bSubMessageFlag == false )
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		// The strings are written before any long, matching the read order in both Load forms.
		Serializer.SaveString(SaveStream, rtnCd, "");
		Serializer.SaveString(SaveStream, rtnPaySeq, "");
		Serializer.SaveLong(SaveStream, chrg1Amt);
		Serializer.SaveLong(SaveStream, chrg2Amt);
		Serializer.SaveLong(SaveStream, chrg3Amt);
		Serializer.SaveLong(SaveStream, chrg4Amt);
		Serializer.SaveLong(SaveStream, minusAmt);
		Serializer.SaveLong(SaveStream, chrg1Bal);
		Serializer.SaveLong(SaveStream, chrg2Bal);
		Serializer.SaveLong(SaveStream, chrg3Bal);
		Serializer.SaveLong(SaveStream, chrg4Bal);
		Serializer.SaveLong(SaveStream, minusBal);
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from GetMaxLength, so it must hold every write that follows; the
		// unused tail is dropped below.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( bSubMessageFlag == false )
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, rtnCd, "");
		Serializer.SaveString(SaveStream, rtnPaySeq, "");
		Serializer.SaveLong(SaveStream, chrg1Amt);
		Serializer.SaveLong(SaveStream, chrg2Amt);
		Serializer.SaveLong(SaveStream, chrg3Amt);
		Serializer.SaveLong(SaveStream, chrg4Amt);
		Serializer.SaveLong(SaveStream, minusAmt);
		Serializer.SaveLong(SaveStream, chrg1Bal);
		Serializer.SaveLong(SaveStream, chrg2Bal);
		Serializer.SaveLong(SaveStream, chrg3Bal);
		Serializer.SaveLong(SaveStream, chrg4Bal);
		Serializer.SaveLong(SaveStream, minusBal);
		Serializer.SaveString(SaveStream, reserved, "");
		
		// When the write stops short, a copy of exactly the written bytes is returned. For
		// example, 150 written into 180 yields 150 bytes, while an exact fit returns the buffer
		// itself.
		if( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// The ID is checked before any field is assigned, so a mismatch leaves the object
		// unchanged.
		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("AnsJpIxrorioUseCoin.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		// Fields are assigned one at a time, so if a read fails midway, earlier fields hold new
		// values while later ones keep their old ones.
		rtnCd = Serializer.LoadString(LoadStream, "");
		rtnPaySeq = Serializer.LoadString(LoadStream, "");
		chrg1Amt = Serializer.LoadLong(LoadStream);
		chrg2Amt = Serializer.LoadLong(LoadStream);
		chrg3Amt = Serializer.LoadLong(LoadStream);
		chrg4Amt = Serializer.LoadLong(LoadStream);
		minusAmt = Serializer.LoadLong(LoadStream);
		chrg1Bal = Serializer.LoadLong(LoadStream);
		chrg2Bal = Serializer.LoadLong(LoadStream);
		chrg3Bal = Serializer.LoadLong(LoadStream);
		chrg4Bal = Serializer.LoadLong(LoadStream);
		minusBal = Serializer.LoadLong(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets below 0 or at or past the end of the array are refused, so an empty array always
		// fails.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException("AnsJpIxrorioUseCoin.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("AnsJpIxrorioUseCoin.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		rtnCd = Serializer.LoadString(LoadStream, "");
		rtnPaySeq = Serializer.LoadString(LoadStream, "");
		chrg1Amt = Serializer.LoadLong(LoadStream);
		chrg2Amt = Serializer.LoadLong(LoadStream);
		chrg3Amt = Serializer.LoadLong(LoadStream);
		chrg4Amt = Serializer.LoadLong(LoadStream);
		minusAmt = Serializer.LoadLong(LoadStream);
		chrg1Bal = Serializer.LoadLong(LoadStream);
		chrg2Bal = Serializer.LoadLong(LoadStream);
		chrg3Bal = Serializer.LoadLong(LoadStream);
		chrg4Bal = Serializer.LoadLong(LoadStream);
		minusBal = Serializer.LoadLong(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed from the offset, not the final position: reading from 16 to
		// 140 gives 124.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must be set before the other methods are called, since every length, Save and Load path
	 * checks it to decide whether the ID prefix is present.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	
	}
}
