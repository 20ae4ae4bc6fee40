/*
 * Carries a header and common login data and turns them into a byte sequence and back, through
 * streams or a byte array. The sequence is the nMsgID int, skipped when the sub-message flag is
 * set, followed by header and then commonData, and every length, Save and Load method keeps that
 * order. With no string fields, GetLength and GetMaxLength compute the same sum.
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

public class ReqLogout implements IMessage {

    public static final int nMsgID = 116296698; 
	
    public ReqHeader header;

    public LoginReqCommonData commonData;

    /**
     * When true, the ID int is neither written nor read, so both ends must agree on it.
     */
    private boolean bSubMessageFlag;

    /**
     * Both nested messages start non-null so Load can fill them in place.
     */
    public ReqLogout() {
        header = new ReqHeader();
        commonData = new LoginReqCommonData();

        bSubMessageFlag = false;
    }

    
    public int GetID() {

        return nMsgID;
    }

    
    public String GetName() {

        return "ReqLogout";
    }

    
    public int GetLength()
        throws XDRException {

        int nLength = 0;
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        return nLength;
    }

    public int GetMaxLength()
        throws XDRException {

        int nLength = 0;
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        return nLength;
    }

    
    public void Save( OutputStream Stream )
        throws IOException, XDRException {

        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if( !bSubMessageFlag ) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);
    }

    /**
     * The buffer is sized by GetMaxLength and cut down to the bytes written if fewer were used.
     */
    public byte[] Save()
        throws IOException, XDRException {

        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);
        if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[ SaveStream.position() ];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    
    public void Load( InputStream Stream )
        throws IOException, XDRException {

        DataInputStream LoadStream = new DataInputStream(Stream);
        if( !bSubMessageFlag ) {
            // A mismatched ID stops the load with XDRException before header is read.
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("ReqLogout.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, commonData);
    }

    /**
     * Returns the number of bytes consumed from offset; the offset must lie inside the array, so
     * an empty array is rejected.
     */
    public int Load(byte[] Stream,int offset)
        throws IOException, XDRException {

        if( offset>=Stream.length || offset<0 ) {
            throw new XDRException("ReqLogout.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("ReqLogout.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, commonData);
        return LoadStream.position()-offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {

        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {

        return bSubMessageFlag;
    }

}
