/*
 * Encodes and decodes a response that carries only an AnsHeader, optionally preceded by this
 * class's 32-bit message identifier. The length methods compute the encoded size, the Save
 * overloads write to a stream or to a trimmed byte array, and the Load overloads read from a
 * stream or from an array at an offset, always with the identifier first and the header second.
 * The private bSubMessageFlag starts false, and it decides whether the identifier is written and
 * checked, so that this message can also be used nested inside another.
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

public class AnsDismissGameMate implements IMessage {
    public static final int nMsgID = 142550698;	// 0x087f26aa 

    public AnsHeader header = new AnsHeader();
    

    public AnsDismissGameMate(){
        bSubMessageFlag = false;
    }

    public int GetID(){
        return nMsgID;
    }

    public String GetName(){
        return "AnsDismissGameMate";
    }

    /**
     * Returns the header size, plus the identifier size when the message is not nested.
     */
    public int GetLength() throws XDRException{
        int nLength = 0;
    
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    public int GetMaxLength() throws XDRException{
        int nLength = 0;
    
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException{
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
    }

    /**
     * Writes into a GetMaxLength-sized buffer and, if the final position falls short, for example
     * 26 of 30 bytes, returns an exact-length copy instead.
     */
    public byte[] Save() throws IOException, XDRException{
        byte[] Stream=new byte[GetMaxLength()];
        ByteBuffer SaveStream=ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
                SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        if(SaveStream.position()!=Stream.length){
            byte[] result=new byte[SaveStream.position()];
            System.arraycopy(Stream,0,result,0,SaveStream.position());
            return result;
        }
        return Stream;
    }

    /**
     * Throws XDRException when the leading int differs from nMsgID, so a stream holding a
     * different message type is rejected before its header is read.
     */
    public void Load(InputStream Stream) throws IOException, XDRException{
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDismissGameMate.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        
    }

    /**
     * Accepts only offsets from 0 to Stream.length-1 and returns the number of bytes consumed from
     * there, so callers can read several messages one after another out of a single array.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException{
        if(xdr_member_function_param_offset>=(Stream.length) || xdr_member_function_param_offset<0)
            throw new XDRException("AnsDismissGameMate.Load() - Invalid value of offset");

        ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDismissGameMate.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        
        return LoadStream.position()-xdr_member_function_param_offset;
    }

    /**
     * The writer and reader must use the same setting, or the header is read four bytes out of
     * place.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }

	private boolean bSubMessageFlag;
}
