/*
 * Encodes and decodes a played-game record of gameNo, firstLoginTime, lastLoginTime and reserved,
 * always in that order. The two length methods size it, Save writes it to a stream or a trimmed
 * array, and Load fills the public fields back from a stream or an array offset. All six of these
 * methods must list the fields identically for the bytes to line up. A leading message identifier
 * is written and checked unless the sub-message flag is set.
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

public class PlayedGameLog implements IMessage {
    public final static int nMsgID = 240473434;
    
    public int gameNo;
    public String firstLoginTime;
    public String lastLoginTime;
    public String reserved;
    
    /**
     * Must match between writer and reader: when true, no identifier int is written or expected,
     * so a mismatch shifts every following field by four bytes.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "PlayedGameLog";
    }

    /**
     * Exact size of the current values, counted in Save's order and including the identifier only
     * for standalone messages.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(firstLoginTime, "");
        nLength += Serializer.GetStringLength(lastLoginTime, "");
        nLength += Serializer.GetStringLength(reserved, "");
        
        return nLength;
    }

    /**
     * Used by Save() as the array size, so it must never be below what Save writes; only the
     * string terms use the max-length measure.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(firstLoginTime, "");
        nLength += Serializer.GetStringMaxLength(lastLoginTime, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, firstLoginTime, "");
        Serializer.SaveString(SaveStream, lastLoginTime, "");
        Serializer.SaveString(SaveStream, reserved, "");
   }

    /**
     * Fills an array sized by GetMaxLength, then trims to the written length. For instance, 80
     * allocated bytes with position 52 returns a fresh 52-byte array.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, firstLoginTime, "");
        Serializer.SaveString(SaveStream, lastLoginTime, "");
        Serializer.SaveString(SaveStream, reserved, "");

        if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    /**
     * The identifier is checked before any field is assigned, so a mismatched message leaves the
     * object unchanged; after that, fields are overwritten in Save's order.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();

            if( nMsgID != nTempMsgID ) {
                throw new XDRException("PlayedGameLog.Load() - Invalid message identifier");
            }
        }

        gameNo = Serializer.LoadInt(LoadStream);
        firstLoginTime = Serializer.LoadString(LoadStream, "");
        lastLoginTime = Serializer.LoadString(LoadStream, "");
        reserved = Serializer.LoadString(LoadStream, "");
        
   }

    /**
     * Valid offsets run from 0 to one less than the array length; anything else throws. The return
     * value is the byte count read from the offset, for example 12 when starting at 40 and ending
     * at 52.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        if( xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0 ) {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);

            if( !bSubMessageFlag ) {
                // getInt throws BufferUnderflowException when fewer than four bytes remain after
                // the offset.
                int nTempMsgID = LoadStream.getInt();

                if( nMsgID != nTempMsgID ) {
                    throw new XDRException("PlayedGameLog.Load() - Invalid message identifier");
                }
            }

            gameNo = Serializer.LoadInt(LoadStream);
            firstLoginTime = Serializer.LoadString(LoadStream, "");
            lastLoginTime = Serializer.LoadString(LoadStream, "");
            reserved = Serializer.LoadString(LoadStream, "");

            return LoadStream.position()-xdr_member_function_param_offset;
        } else {
            throw new XDRException("PlayedGameLog.Load() - Invalid value of offset");
        }
    }

    /**
     * Must be set before any length, Save or Load call, because each of them reads the flag.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

    public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
