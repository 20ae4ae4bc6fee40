/*
 * Writes and reads a request carrying a header, a game number, a member number and an opponent
 * number. The two longs follow the int, and both Save and Load must keep that sequence. The sizing
 * methods sum the same terms, so GetLength and GetMaxLength agree. Save() therefore fills its
 * array with no slack, provided the Serializer writes what it counts. The sub-message flag, shared
 * by all these methods, controls whether a four-byte message ID leads the data.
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

public class ReqProposeGameMate implements IMessage {

    /**
     * Identifies this message type; the reader compares the first four bytes against it unless the
     * sub-message flag is set.
     */
    public static final int nMsgID = 232969306;

    private boolean bSubMessageFlag = false;

    /**
     * Non-null from the start because SaveMessage and LoadMessage both take this object; Load
     * never reassigns the reference.
     */
    public ReqHeader header = new ReqHeader(); 
    public int gameNo;  
    public long memberNo;  
    /**
     * Read straight after memberNo; both longs sit back to back, so swapping their load order
     * would silently exchange the two values.
     */
    public long opponent;  

    public ReqProposeGameMate() {}


    public int GetID() {
        return nMsgID;
    }


    public String GetName() {
        return "ReqProposeGameMate";
    }

    
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetLongLength(opponent);

        return nLength;
    }

    
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetLongLength(opponent);

        return nLength;
    }

    
    /**
     * The ID goes out through DataOutputStream.writeInt, four bytes high byte first, before the
     * Serializer writes the fields.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag) {
            SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveLong(SaveStream, opponent);

    }

   
    public byte[] Save() throws IOException, XDRException {
        // Allocated from GetMaxLength; the ByteBuffer starts at position 0 in big-endian order,
        // matching what Load expects.
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveLong(SaveStream, opponent);

        if (SaveStream.position() != Stream.length) {
            byte[] result;
            result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

   
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // Skipped for sub-messages, since then the enclosing data carries no ID before the header.
        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqProposeGameMate.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        opponent = Serializer.LoadLong(LoadStream);

    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // An offset equal to Stream.length fails here even though it would read nothing, so
        // zero-length input is never accepted.
        if (xdr_member_function_param_offset < Stream.length  && xdr_member_function_param_offset >= 0) {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);

            if (!bSubMessageFlag) {
                int nTempMsgID;
                nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("ReqProposeGameMate.Load() - Invalid message identifier");
                }
            }

            Serializer.LoadMessage(LoadStream, header);
            gameNo = Serializer.LoadInt(LoadStream);
            memberNo = Serializer.LoadLong(LoadStream);
            opponent = Serializer.LoadLong(LoadStream);

            // Example: a message starting at offset 0 and ending at position 28 returns 28, the
            // count the caller adds to reach the next record.
            return LoadStream.position() - xdr_member_function_param_offset;
        }
        else {
            throw new XDRException("ReqProposeGameMate.Load() - Invalid value of offset");
        }
    }

    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
