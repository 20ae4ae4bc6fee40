/*
 * Holds one request made of a request header, an OS number, a market code string and a paging
 * offset and count, and turns it into a binary message and back. GetLength and GetMaxLength size
 * the encoding, the two Save methods write the fields, and the two Load methods read them back in
 * one fixed order: message ID, header, osNo, marketCode, offset, count. Every sizing, save and
 * load method checks the sub-message flag, which drops the leading message ID when this message is
 * nested inside another. Both ends must set that flag the same way, or every later field shifts by
 * the width of the ID.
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

public class ReqGetReleasedGameClient2List implements IMessage{
    /**
     * Written first on the wire and compared on load, where any other value makes Load throw, so
     * both ends must use the same number.
     */
    public static final int nMsgID = 211004842;
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public int osNo;
    public String marketCode;
    public int offset;
    public int count;

    public ReqGetReleasedGameClient2List(){
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetReleasedGameClient2List";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if(bSubMessageFlag == false){
        nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetStringLength(marketCode, "");
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    /**
     * Differs from GetLength only in sizing marketCode with GetStringMaxLength, which gives the
     * upper bound that Save() allocates.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if(bSubMessageFlag == false){
        nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetStringMaxLength(marketCode, "");
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream( Stream );
        if(bSubMessageFlag == false){
        SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveString(SaveStream, marketCode, "");
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);
    }

    public byte[] Save() throws IOException, XDRException {
        // Allocates the upper bound and trims afterwards: if the writes stop short of
        // GetMaxLength, only the written prefix is copied into a new array of exactly that length.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(bSubMessageFlag == false){
        SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveString(SaveStream, marketCode, "");
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);
            if( SaveStream.position() != Stream.length )
            {
                    byte [] result = new byte[SaveStream.position()];
                    System.arraycopy(Stream, 0, result, 0, SaveStream.position());
                    return result;
            }
        return Stream;
    }

    /**
     * Fields are overwritten in place as they are read, so a failure partway leaves the earlier
     * fields loaded and the later ones holding their old values.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(bSubMessageFlag == false){
        int nTempMsgID = LoadStream.readInt();
        if(nMsgID != nTempMsgID){
            throw new XDRException("ReqGetReleasedGameClient2List.Load() - Invalid message identifier");
        }
        }
        Serializer.LoadMessage(LoadStream, header);
        osNo = Serializer.LoadInt(LoadStream);
        marketCode = Serializer.LoadString(LoadStream, "");
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte [] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Offsets below zero or at or past the array end are rejected before any read, so an
        // offset equal to Stream.length fails even for a sub-message.
        if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqGetReleasedGameClient2List.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(bSubMessageFlag == false){
        int nTempMsgID = LoadStream.getInt();
        if(nMsgID != nTempMsgID){
            throw new XDRException("ReqGetReleasedGameClient2List.Load() - Invalid message identifier");
        }
        }
        Serializer.LoadMessage(LoadStream, header);
        osNo = Serializer.LoadInt(LoadStream);
        marketCode = Serializer.LoadString(LoadStream, "");
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
        // Returns the bytes consumed from the offset. For example, a load that starts at 10 and
        // ends at position 50 returns 40, so a caller can step on to the next message in the same
        // array.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

}
