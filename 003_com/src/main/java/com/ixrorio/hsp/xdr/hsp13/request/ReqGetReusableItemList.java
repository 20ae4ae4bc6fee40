/*
 * Holds one request made of a request header, a long member number and an int game number, and
 * turns it into a binary message and back. GetLength and GetMaxLength size it, the Save methods
 * write the optional message ID, the header, memberNo and gameNo in that order, and the Load
 * methods read them back in the same order. The sub-message flag, shared by every method that
 * reads or writes, suppresses the ID for nested use, and both ends must set it alike.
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

public class ReqGetReusableItemList implements IMessage{
    /**
     * Checked on load unless this is a sub-message; a different leading int makes Load throw
     * XDRException.
     */
    public static final int nMsgID = 111435786;
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    /**
     * Sized and written with the long calls, unlike the int fields, so changing its type means
     * changing GetLength, GetMaxLength, both Saves and both Loads together.
     */
    public long memberNo;
    public int gameNo;

    public ReqGetReusableItemList(){
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetReusableItemList";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if(bSubMessageFlag == false){
        nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        return nLength;
    }

    /**
     * Uses the same terms as GetLength, as no field here has a separate maximum-size call.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if(bSubMessageFlag == false){
        nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream( Stream );
        if(bSubMessageFlag == false){
        SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
    }

    public byte[] Save() throws IOException, XDRException {
        // Writes into a buffer of GetMaxLength bytes and returns a copy cut to the written length
        // if the writes end early.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(bSubMessageFlag == false){
        SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
            if( SaveStream.position() != Stream.length )
            {
                    byte [] result = new byte[SaveStream.position()];
                    System.arraycopy(Stream, 0, result, 0, SaveStream.position());
                    return result;
            }
        return Stream;
    }

    /**
     * Assigns each field as it is read, so an exception partway leaves memberNo updated but gameNo
     * still holding its old value.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(bSubMessageFlag == false){
        int nTempMsgID = LoadStream.readInt();
        if(nMsgID != nTempMsgID){
            throw new XDRException("ReqGetReusableItemList.Load() - Invalid message identifier");
        }
        }
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte [] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // An offset below zero or at or past the end of the array is rejected before any read.
        if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqGetReusableItemList.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(bSubMessageFlag == false){
        int nTempMsgID = LoadStream.getInt();
        if(nMsgID != nTempMsgID){
            throw new XDRException("ReqGetReusableItemList.Load() - Invalid message identifier");
        }
        }
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        // Returns the bytes read from the offset, so a caller can find where the next message in
        // the same array starts.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

}
