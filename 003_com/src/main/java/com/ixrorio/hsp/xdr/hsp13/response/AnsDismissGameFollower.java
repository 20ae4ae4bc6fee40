/*
 * Encodes and decodes a response whose only body is an AnsHeader, optionally preceded by this
 * class's 32-bit identifier. GetLength and GetMaxLength give the same sum here, Save writes the
 * identifier and then the header, and Load checks the identifier before reading the header. The
 * private bSubMessageFlag starts false, and when set to true it drops the identifier, so this
 * message can be nested inside another; both sides must agree on the flag.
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

public class AnsDismissGameFollower implements IMessage {
    public static final int nMsgID = 184765850;	// 0x0b034d9a 

    public AnsHeader header = new AnsHeader();
    

    public AnsDismissGameFollower(){
        bSubMessageFlag = false;
    }

    public int GetID(){
        return nMsgID;
    }

    public String GetName(){
        return "AnsDismissGameFollower";
    }

    /**
     * Returns the size of the header plus the identifier, where the identifier is counted only
     * when bSubMessageFlag is false.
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
     * Allocates GetMaxLength bytes, and only when the header writes fewer bytes does it copy them
     * into a shorter array, for example 30 written out of 34 allocated.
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
     * A wrong identifier throws XDRException before the header is touched.
     */
    public void Load(InputStream Stream) throws IOException, XDRException{
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDismissGameFollower.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        
    }

    /**
     * Offsets below 0 or at or past the array's end throw, so a zero-length array is always
     * rejected; the result is the byte count read from the offset, for example 34 when the header
     * ends at offset 34 after starting at 0.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException{
        if(xdr_member_function_param_offset>=(Stream.length) || xdr_member_function_param_offset<0)
            throw new XDRException("AnsDismissGameFollower.Load() - Invalid value of offset");

        ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDismissGameFollower.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        
        return LoadStream.position()-xdr_member_function_param_offset;
    }

    /**
     * Changing this between Save and Load changes the byte layout, so both sides must use the same
     * value.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }

	private boolean bSubMessageFlag;
}
