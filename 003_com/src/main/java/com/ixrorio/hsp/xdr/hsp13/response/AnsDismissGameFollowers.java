/*
 * Encodes and decodes a response whose only content is an AnsHeader, preceded by this class's
 * 32-bit identifier unless bSubMessageFlag is set. The length methods give the size, Save writes
 * the identifier and then the header, and Load checks the identifier and then fills the header,
 * always in that order. The private flag starts false and must be set the same way on both ends,
 * since it decides whether the leading four bytes belong to the identifier or to the header.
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

public class AnsDismissGameFollowers implements IMessage {
    public static final int nMsgID = 204718474;	// 0x0c33c18a 

    public AnsHeader header = new AnsHeader();
    

    public AnsDismissGameFollowers(){
        bSubMessageFlag = false;
    }

    public int GetID(){
        return nMsgID;
    }

    public String GetName(){
        return "AnsDismissGameFollowers";
    }

    /**
     * Adds the header's encoded size to the identifier's size, and counts the identifier only for
     * a message that stands alone.
     */
    public int GetLength() throws XDRException{
        int nLength = 0;
    
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Returns the same value as GetLength, because a header-only body has no maximum-size strings;
     * Save() sizes its array from this value.
     */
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
     * Copies into a shorter array only if the position after writing is less than the allocated
     * length, for example 28 written out of 32; otherwise it returns the buffer itself.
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
     * Reads a big-endian int with DataInputStream and throws XDRException when it is not nMsgID,
     * before loading the header.
     */
    public void Load(InputStream Stream) throws IOException, XDRException{
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDismissGameFollowers.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        
    }

    /**
     * Checks that the offset lies within the array and positions a ByteBuffer there; the return
     * value, the final position minus the offset, is the number of bytes this message used.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException{
        if(xdr_member_function_param_offset>=(Stream.length) || xdr_member_function_param_offset<0)
            throw new XDRException("AnsDismissGameFollowers.Load() - Invalid value of offset");

        ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDismissGameFollowers.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        
        return LoadStream.position()-xdr_member_function_param_offset;
    }

    /**
     * Set this before Save or Load; when it is true, both the identifier write and the identifier
     * check are skipped.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }

	private boolean bSubMessageFlag;
}
