/*
 * Serializes and parses the smallest request here: a header followed by a game number. The sizing
 * methods sum the same two terms plus the optional ID, so Save() allocates exactly what it
 * computes. Load checks the leading ID unless the private sub-message flag is set, and that flag
 * governs every method alike.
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

public class ReqRegisterHspConnector implements IMessage {

    /**
     * Compared with the first int read on load; any other value ends Load with an XDRException.
     */
    public static final int nMsgID = 33554074;

    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader(); 
    public int gameNo;  

    public ReqRegisterHspConnector() {}


    public int GetID() {
        return nMsgID;
    }


    public String GetName() {
        return "ReqRegisterHspConnector";
    }

    
    /**
     * The length is fixed by the field types alone, so it does not change with the values of
     * gameNo or the header.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);

        return nLength;
    }

    
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);

        return nLength;
    }

    
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag) {
            SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);

    }

   
    /**
     * Calls GetMaxLength itself, so the flag in effect at this call decides both the buffer size
     * and whether the ID is written.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);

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

        // A stream that ends before four bytes makes readInt throw EOFException instead of the
        // identifier exception.
        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqRegisterHspConnector.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);

    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Only offsets inside the array pass; with a 10-byte array, offsets 0 through 9 are
        // accepted and 10 throws.
        if (xdr_member_function_param_offset < Stream.length  && xdr_member_function_param_offset >= 0) {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);

            if (!bSubMessageFlag) {
                int nTempMsgID;
                nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("ReqRegisterHspConnector.Load() - Invalid message identifier");
                }
            }

            Serializer.LoadMessage(LoadStream, header);
            gameNo = Serializer.LoadInt(LoadStream);

            // The difference between the end position and the offset, for example 36 minus 4
            // giving 32.
            return LoadStream.position() - xdr_member_function_param_offset;
        }
        else {
            throw new XDRException("ReqRegisterHspConnector.Load() - Invalid value of offset");
        }
    }

    
    /**
     * Set this before any sizing, save or load, and set it the same way on both ends; the value
     * applies to every later call.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
