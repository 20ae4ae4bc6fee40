/*
 * Encodes and decodes a flat record of twenty public fields in one fixed order: two strings, six
 * longs, nine strings, two ints and a final string, with Serializer converting each field.
 * GetLength and GetMaxLength add up the per-field sizes, the two Save methods write the fields to
 * a stream or to a byte array sized by GetMaxLength, and the two Load methods read them back into
 * the same fields. While the sub-message flag is false, each of these paths also counts, writes or
 * checks the int identifier ahead of the fields. All six methods walk the fields in the same
 * sequence, so a field added, removed or moved must change in every one of them, or writer and
 * reader will disagree on the byte layout.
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
 * Instances are plain mutable holders: callers set the public fields directly before saving and
 * read them after loading, and nothing here checks their values or synchronizes access to them.
 */
public class JpIxrorioUseCoinHistory implements IMessage {

    /**
     * Both Save methods write this value first, and both Load methods compare the value they read
     * against it. A mismatch throws XDRException before any field is assigned.
     */
    public static final int nMsgID = 85703146;

    /**
     * Starts false, so a new instance writes and expects the identifier. When true, both length
     * methods, both Save methods and both Load methods skip it. The flag is not part of the
     * encoding, so reader and writer must use the same setting, or the first field gets read from
     * the identifier bytes, or the identifier from the first field's bytes.
     */
    private boolean bSubMessageFlag = false;

    /* member declaration */
    public String  paySeq;
    public String  trType;
    public long  payAmt;
    public long  coinBal;
    public long  chrg1Bal;
    public long  chrg2Bal;
    public long  chrg3Bal;
    public long  chrg4Bal;
    public String  pgId;
    public String  cpId;
    public String  memo;
    public String  mgrId;
    public String  itemId;
    public String  title;
    public String  payDttm;
    public String  cancelFg;
    public String  reqDocno;
	public int rowCnt;
	public int totalCnt;
    public String  reserved;
    
    /**
     * Leaves every field at its Java default, null for the strings and 0 for the numbers, so
     * whatever Serializer does with a null string decides how an unset string field is encoded.
     */
    public JpIxrorioUseCoinHistory() {
    }
    
    /**
     * Returns the same constant the Save methods write and the Load methods check, so the id
     * reported here always matches the one on the wire.
     */
    public int GetID() {
      return nMsgID;
    }
    
    public String GetName() {
      return "JpIxrorioUseCoinHistory";
    }

    /**
     * Gives the encoded size for the current values by summing Serializer's per-field lengths in
     * the order Save writes them. The string terms come from GetStringLength on the current
     * contents, so the result changes whenever a string field is reassigned.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        // Counted under the same test Save uses to write the identifier, so the total includes it
        // exactly when it will be present.
        if (!bSubMessageFlag) {
        	nLength += Serializer.GetIntLength(nMsgID);
        }
        
        /* (String)paySeq */
        nLength += Serializer.GetStringLength(paySeq, "");
        /* (String)trType */
        nLength += Serializer.GetStringLength(trType, "");
        /* (long)payAmt */
        nLength += Serializer.GetLongLength(payAmt);
        /* (long)coinBal */
        nLength += Serializer.GetLongLength(coinBal);
        /* (long)chrg1Bal */
        nLength += Serializer.GetLongLength(chrg1Bal);
        /* (long)chrg2Bal */
        nLength += Serializer.GetLongLength(chrg2Bal);
        /* (long)chrg3Bal */
        nLength += Serializer.GetLongLength(chrg3Bal);
        /* (long)chrg4Bal */
        nLength += Serializer.GetLongLength(chrg4Bal);
        /* (String)pgId */
        nLength += Serializer.GetStringLength(pgId, "");
        /* (String)cpId */
        nLength += Serializer.GetStringLength(cpId, "");
        /* (String)memo */
        nLength += Serializer.GetStringLength(memo, "");
        /* (String)mgrId */
        nLength += Serializer.GetStringLength(mgrId, "");
        /* (String)itemId */
        nLength += Serializer.GetStringLength(itemId, "");
        /* (String)title */
        nLength += Serializer.GetStringLength(title, "");
        /* (String)payDttm */
        nLength += Serializer.GetStringLength(payDttm, "");
        /* (String)cancelFg */
        nLength += Serializer.GetStringLength(cancelFg, "");
        /* (String)reqDocno */
        nLength += Serializer.GetStringLength(reqDocno, "");
        /* (int)rowCnt */
        nLength += Serializer.GetIntLength(rowCnt);
        /* (int)totalCnt */
        nLength += Serializer.GetIntLength(totalCnt);
        /* (String)reserved */
        nLength += Serializer.GetStringLength(reserved, "");

        // With the flag false the sum is the id length plus all twenty field sizes; with the flag
        // true the id term drops out and the rest is unchanged.
        return nLength;
    }
    
    /**
     * Differs from GetLength only in calling GetStringMaxLength for the twelve string fields; the
     * eight numeric terms use the same calls. Save() allocates its array from this result and
     * never grows it, so this sum must be at least what Save() actually writes.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) {
        	nLength += Serializer.GetIntLength(nMsgID);
        }
        
        /* (String)paySeq */
        nLength += Serializer.GetStringMaxLength(paySeq, "");
        /* (String)trType */
        nLength += Serializer.GetStringMaxLength(trType, "");
        /* (long)payAmt */
        nLength += Serializer.GetLongLength(payAmt);
        /* (long)coinBal */
        nLength += Serializer.GetLongLength(coinBal);
        /* (long)chrg1Bal */
        nLength += Serializer.GetLongLength(chrg1Bal);
        /* (long)chrg2Bal */
        nLength += Serializer.GetLongLength(chrg2Bal);
        /* (long)chrg3Bal */
        nLength += Serializer.GetLongLength(chrg3Bal);
        /* (long)chrg4Bal */
        nLength += Serializer.GetLongLength(chrg4Bal);
        /* (String)pgId */
        nLength += Serializer.GetStringMaxLength(pgId, "");
        /* (String)cpId */
        nLength += Serializer.GetStringMaxLength(cpId, "");
        /* (String)memo */
        nLength += Serializer.GetStringMaxLength(memo, "");
        /* (String)mgrId */
        nLength += Serializer.GetStringMaxLength(mgrId, "");
        /* (String)itemId */
        nLength += Serializer.GetStringMaxLength(itemId, "");
        /* (String)title */
        nLength += Serializer.GetStringMaxLength(title, "");
        /* (String)payDttm */
        nLength += Serializer.GetStringMaxLength(payDttm, "");
        /* (String)cancelFg */
        nLength += Serializer.GetStringMaxLength(cancelFg, "");
        /* (String)reqDocno */
        nLength += Serializer.GetStringMaxLength(reqDocno, "");
        /* (int)rowCnt */
        nLength += Serializer.GetIntLength(rowCnt);
        /* (int)totalCnt */
        nLength += Serializer.GetIntLength(totalCnt);
        /* (String)reserved */
        nLength += Serializer.GetStringMaxLength(reserved, "");

        // The gap between this and GetLength is the spare space that Save() allocates and then
        // trims off.
        return nLength;
    }
    
    /**
     * Writes the identifier and then every field straight to the caller's stream, with no length
     * prefix for the whole message, so a reader can only find where the record ends by decoding it
     * with the matching Load.
     */
    public void Save(OutputStream Stream) 
        throws IOException, XDRException
    {
        // The wrapper is neither flushed nor closed here, so the caller's stream stays open and
        // any buffering it has is left for the caller to flush.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) {
        	// writeInt emits four bytes, most significant first.
        	SaveStream.writeInt(nMsgID);
        }
        
        /* (String)paySeq */
        Serializer.SaveString(SaveStream, paySeq, "");
        /* (String)trType */
        Serializer.SaveString(SaveStream, trType, "");
        /* (long)payAmt */
        Serializer.SaveLong(SaveStream, payAmt);
        /* (long)coinBal */
        Serializer.SaveLong(SaveStream, coinBal);
        /* (long)chrg1Bal */
        Serializer.SaveLong(SaveStream, chrg1Bal);
        /* (long)chrg2Bal */
        Serializer.SaveLong(SaveStream, chrg2Bal);
        /* (long)chrg3Bal */
        Serializer.SaveLong(SaveStream, chrg3Bal);
        /* (long)chrg4Bal */
        Serializer.SaveLong(SaveStream, chrg4Bal);
        /* (String)pgId */
        Serializer.SaveString(SaveStream, pgId, "");
        /* (String)cpId */
        Serializer.SaveString(SaveStream, cpId, "");
        /* (String)memo */
        Serializer.SaveString(SaveStream, memo, "");
        /* (String)mgrId */
        Serializer.SaveString(SaveStream, mgrId, "");
        /* (String)itemId */
        Serializer.SaveString(SaveStream, itemId, "");
        /* (String)title */
        Serializer.SaveString(SaveStream, title, "");
        /* (String)payDttm */
        Serializer.SaveString(SaveStream, payDttm, "");
        /* (String)cancelFg */
        Serializer.SaveString(SaveStream, cancelFg, "");
        /* (String)reqDocno */
        Serializer.SaveString(SaveStream, reqDocno, "");
        /* (int)rowCnt */
        Serializer.SaveInt(SaveStream, rowCnt);
        /* (int)totalCnt */
        Serializer.SaveInt(SaveStream, totalCnt);
        /* (String)reserved */
        Serializer.SaveString(SaveStream, reserved, "");
        return;
    }

    /**
     * Builds the encoding in memory and returns exactly the bytes written, so callers need not
     * call GetLength first.
     */
    public byte[] Save() 
        throws IOException, XDRException
    {
        // Sized once from the upper bound. The wrapped buffer has a fixed capacity, so every write
        // below must fit within this length.
        byte[] Stream = new byte[GetMaxLength()];
        // A freshly wrapped buffer starts at position 0 in big-endian order, so putInt below lays
        // out the identifier the same way writeInt does in the stream version.
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) {
        	SaveStream.putInt(nMsgID);
        }
        
        /* (String)paySeq */
        Serializer.SaveString(SaveStream, paySeq, "");
        /* (String)trType */
        Serializer.SaveString(SaveStream, trType, "");
        /* (long)payAmt */
        Serializer.SaveLong(SaveStream, payAmt);
        /* (long)coinBal */
        Serializer.SaveLong(SaveStream, coinBal);
        /* (long)chrg1Bal */
        Serializer.SaveLong(SaveStream, chrg1Bal);
        /* (long)chrg2Bal */
        Serializer.SaveLong(SaveStream, chrg2Bal);
        /* (long)chrg3Bal */
        Serializer.SaveLong(SaveStream, chrg3Bal);
        /* (long)chrg4Bal */
        Serializer.SaveLong(SaveStream, chrg4Bal);
        /* (String)pgId */
        Serializer.SaveString(SaveStream, pgId, "");
        /* (String)cpId */
        Serializer.SaveString(SaveStream, cpId, "");
        /* (String)memo */
        Serializer.SaveString(SaveStream, memo, "");
        /* (String)mgrId */
        Serializer.SaveString(SaveStream, mgrId, "");
        /* (String)itemId */
        Serializer.SaveString(SaveStream, itemId, "");
        /* (String)title */
        Serializer.SaveString(SaveStream, title, "");
        /* (String)payDttm */
        Serializer.SaveString(SaveStream, payDttm, "");
        /* (String)cancelFg */
        Serializer.SaveString(SaveStream, cancelFg, "");
        /* (String)reqDocno */
        Serializer.SaveString(SaveStream, reqDocno, "");
        /* (int)rowCnt */
        Serializer.SaveInt(SaveStream, rowCnt);
        /* (int)totalCnt */
        Serializer.SaveInt(SaveStream, totalCnt);
        /* (String)reserved */
        Serializer.SaveString(SaveStream, reserved, "");

        // position() equals the number of bytes written. When the string bounds overshoot, the
        // data is copied into a shorter array: for example, a bound of 150 with 112 bytes written
        // returns a new 112-byte array, and the larger one is dropped.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }

        // Reached only when the bound matched the written size exactly, in which case the backing
        // array itself is returned with no copy.
        return Stream;
    }
    
    /**
     * Reads the identifier and then each field in the order Save writes them, assigning each field
     * as soon as it is read.
     */
    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        int nTempMsgID;
        // The check runs before any field is assigned, so a wrong identifier leaves the object's
        // previous values intact. readInt throws EOFException if the stream ends before four
        // bytes.
        if (!bSubMessageFlag) {
        	nTempMsgID = LoadStream.readInt();
        	if (nMsgID != nTempMsgID) {
        		throw new XDRException("JpIxrorioUseCoinHistory.Load() - Invalid message identifier");
        	}
        }
        
        /* (String)paySeq */
        paySeq = Serializer.LoadString(LoadStream, "");
        /* (String)trType */
        trType = Serializer.LoadString(LoadStream, "");
        /* (long)payAmt */
        payAmt = Serializer.LoadLong(LoadStream);
        /* (long)coinBal */
        coinBal = Serializer.LoadLong(LoadStream);
        /* (long)chrg1Bal */
        chrg1Bal = Serializer.LoadLong(LoadStream);
        /* (long)chrg2Bal */
        chrg2Bal = Serializer.LoadLong(LoadStream);
        /* (long)chrg3Bal */
        chrg3Bal = Serializer.LoadLong(LoadStream);
        /* (long)chrg4Bal */
        chrg4Bal = Serializer.LoadLong(LoadStream);
        /* (String)pgId */
        pgId = Serializer.LoadString(LoadStream, "");
        /* (String)cpId */
        cpId = Serializer.LoadString(LoadStream, "");
        /* (String)memo */
        memo = Serializer.LoadString(LoadStream, "");
        /* (String)mgrId */
        mgrId = Serializer.LoadString(LoadStream, "");
        /* (String)itemId */
        itemId = Serializer.LoadString(LoadStream, "");
        /* (String)title */
        title = Serializer.LoadString(LoadStream, "");
        /* (String)payDttm */
        payDttm = Serializer.LoadString(LoadStream, "");
        /* (String)cancelFg */
        cancelFg = Serializer.LoadString(LoadStream, "");
        /* (String)reqDocno */
        reqDocno = Serializer.LoadString(LoadStream, "");
        /* (int)rowCnt */
        rowCnt = Serializer.LoadInt(LoadStream);
        /* (int)totalCnt */
        totalCnt = Serializer.LoadInt(LoadStream);
        /* (String)reserved */
        reserved = Serializer.LoadString(LoadStream, "");
        // If a read throws partway through, the fields before it already hold new values and the
        // ones after keep their old values. This method returns nothing, so the caller cannot tell
        // how many bytes were consumed.
        return;
    }
    
    /**
     * Decodes one message starting at the given offset in the array and returns how many bytes it
     * consumed, so a caller can step on to whatever follows in the same array.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) 
        throws IOException, XDRException
    {
        // Accepts offsets from 0 to Stream.length - 1 only; any other offset throws XDRException
        // before decoding starts. A null array fails here with NullPointerException.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
            throw new XDRException("JpIxrorioUseCoinHistory.Load() - Invalid value of offset");
        }

        /* Create new ByteBuffer from original buffer */
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        
        /* Move to the offset */
        LoadStream.position(xdr_member_function_param_offset);
        
        int nTempMsgID;
        if (!bSubMessageFlag) {
        	// getInt reads four big-endian bytes at the offset and advances the position. If fewer
        	// than four bytes remain, ByteBuffer throws BufferUnderflowException instead of
        	// XDRException.
        	nTempMsgID = LoadStream.getInt();
        	if (nMsgID != nTempMsgID) {
        		throw new XDRException("JpIxrorioUseCoinHistory.Load() - Invalid message identifier");
        	}
        }
        
        /* (String)paySeq */
        paySeq = Serializer.LoadString(LoadStream, "");
        /* (String)trType */
        trType = Serializer.LoadString(LoadStream, "");
        /* (long)payAmt */
        payAmt = Serializer.LoadLong(LoadStream);
        /* (long)coinBal */
        coinBal = Serializer.LoadLong(LoadStream);
        /* (long)chrg1Bal */
        chrg1Bal = Serializer.LoadLong(LoadStream);
        /* (long)chrg2Bal */
        chrg2Bal = Serializer.LoadLong(LoadStream);
        /* (long)chrg3Bal */
        chrg3Bal = Serializer.LoadLong(LoadStream);
        /* (long)chrg4Bal */
        chrg4Bal = Serializer.LoadLong(LoadStream);
        /* (String)pgId */
        pgId = Serializer.LoadString(LoadStream, "");
        /* (String)cpId */
        cpId = Serializer.LoadString(LoadStream, "");
        /* (String)memo */
        memo = Serializer.LoadString(LoadStream, "");
        /* (String)mgrId */
        mgrId = Serializer.LoadString(LoadStream, "");
        /* (String)itemId */
        itemId = Serializer.LoadString(LoadStream, "");
        /* (String)title */
        title = Serializer.LoadString(LoadStream, "");
        /* (String)payDttm */
        payDttm = Serializer.LoadString(LoadStream, "");
        /* (String)cancelFg */
        cancelFg = Serializer.LoadString(LoadStream, "");
        /* (String)reqDocno */
        reqDocno = Serializer.LoadString(LoadStream, "");
        /* (int)rowCnt */
        rowCnt = Serializer.LoadInt(LoadStream);
        /* (int)totalCnt */
        totalCnt = Serializer.LoadInt(LoadStream);
        /* (String)reserved */
        reserved = Serializer.LoadString(LoadStream, "");

        // Returns the bytes consumed from the offset. For example, starting at offset 20 and
        // ending at position 105 gives 85, which includes the four identifier bytes when the flag
        // is false.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set this before calling any length, save or load method; changing it afterwards makes
     * earlier sizes disagree with later writes or reads.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
    	this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag() {
    	return this.bSubMessageFlag;
    }
}
