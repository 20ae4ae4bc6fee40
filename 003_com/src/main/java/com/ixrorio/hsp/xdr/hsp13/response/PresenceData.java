/*
 * Encodes and decodes a presence record of memberNo, currentGameNo, extraLogic and extraDisplay,
 * always in that order. The length methods size it, Save writes it to a stream or a trimmed byte
 * array, and Load restores the public fields from a stream or an array offset. Every one of these
 * methods walks the same field sequence, so adding or reordering a field means changing all of
 * them together. A leading message identifier is written and verified unless the sub-message flag
 * is set.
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

public class PresenceData implements IMessage {
    /**
     * Leads each standalone encoding; Load rejects any input whose first int differs from it.
     */
    public final static int nMsgID = 15155338;
    
    public long memberNo;
    public int currentGameNo;
    public String extraLogic;
    public String extraDisplay;
    
    /**
     * True when this record is nested inside another message, in which case the identifier int is
     * skipped on both write and read.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "PresenceData";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(currentGameNo);
        nLength += Serializer.GetStringLength(extraLogic, "");
        nLength += Serializer.GetStringLength(extraDisplay, "");
        
        return nLength;
    }

    /**
     * Differs from GetLength only for the two strings; Save() relies on it as an upper bound for
     * its buffer.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(currentGameNo);
        nLength += Serializer.GetStringMaxLength(extraLogic, "");
        nLength += Serializer.GetStringMaxLength(extraDisplay, "");

        return nLength;
    }

    /**
     * The DataOutputStream is only a wrapper and is not closed, so the caller's stream stays open
     * for further writes.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, currentGameNo);
        Serializer.SaveString(SaveStream, extraLogic, "");
        Serializer.SaveString(SaveStream, extraDisplay, "");
   }

    public byte[] Save() throws IOException, XDRException {
        // Allocates the maximum size, writes, then copies out just the used prefix when fewer
        // bytes were written; for example, position 30 in a 48-byte buffer returns 30 bytes.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, currentGameNo);
        Serializer.SaveString(SaveStream, extraLogic, "");
        Serializer.SaveString(SaveStream, extraDisplay, "");

        if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    /**
     * Reads in Save's order and reassigns all four fields. The identifier check runs first, so a
     * mismatch throws with the fields untouched.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();

            if( nMsgID != nTempMsgID ) {
                throw new XDRException("PresenceData.Load() - Invalid message identifier");
            }
        }

        memberNo = Serializer.LoadLong(LoadStream);
        currentGameNo = Serializer.LoadInt(LoadStream);
        extraLogic = Serializer.LoadString(LoadStream, "");
        extraDisplay = Serializer.LoadString(LoadStream, "");
        
   }

    /**
     * Rejects offsets outside 0 up to the array length minus one. On success it returns the bytes
     * consumed from the offset, letting the caller advance past this record.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        if( xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0 ) {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);

            if( !bSubMessageFlag ) {
                int nTempMsgID = LoadStream.getInt();

                if( nMsgID != nTempMsgID ) {
                    throw new XDRException("PresenceData.Load() - Invalid message identifier");
                }
            }

            memberNo = Serializer.LoadLong(LoadStream);
            currentGameNo = Serializer.LoadInt(LoadStream);
            extraLogic = Serializer.LoadString(LoadStream, "");
            extraDisplay = Serializer.LoadString(LoadStream, "");

            // For example, an offset of 20 with the buffer ending at position 56 returns 36.
            return LoadStream.position()-xdr_member_function_param_offset;
        } else {
            throw new XDRException("PresenceData.Load() - Invalid value of offset");
        }
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

    /**
     * Lets an enclosing message check whether this record will omit its identifier header.
     */
    public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
