/*
 * Encodes and decodes a response message made of an AnsHeader followed by an ItemDeliveryResult,
 * optionally preceded by this class's 32-bit message identifier. The length methods size the
 * output, the two Save overloads write the identifier and then the two nested messages, and the
 * two Load overloads read them back in that same order, so any change to field order must be made
 * in all four paths together. The private bSubMessageFlag is false after construction, and it
 * decides in every path whether the identifier is written or expected; setting it to true drops
 * the identifier, for use when this message sits inside another.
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

public class AnsDeliverStandAloneItems implements IMessage {
    public static final int nMsgID = 18888842;	// 0x0120388a 

    public AnsHeader header = new AnsHeader();

    public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();
    

    public AnsDeliverStandAloneItems(){
        bSubMessageFlag = false;
    }

    public int GetID(){
        return nMsgID;
    }

    public String GetName(){
        return "AnsDeliverStandAloneItems";
    }

    /**
     * Adds the identifier's size, counted only when the message stands alone, to the encoded size
     * of each nested message.
     */
    public int GetLength() throws XDRException{
        int nLength = 0;
    
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(itemDeliveryResult);
        return nLength;
    }

    /**
     * Gives the same sum as GetLength, since both nested parts are sized with GetMessageLength;
     * Save() relies on this value to allocate its buffer.
     */
    public int GetMaxLength() throws XDRException{
        int nLength = 0;
    
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(itemDeliveryResult);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException{
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, itemDeliveryResult);
    }

    /**
     * Writes into an array of GetMaxLength bytes, then copies only the used part if fewer bytes
     * were written; for example, with a 40-byte buffer and a final position of 36, a new 36-byte
     * array is returned.
     */
    public byte[] Save() throws IOException, XDRException{
        byte[] Stream=new byte[GetMaxLength()];
        ByteBuffer SaveStream=ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
                SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, itemDeliveryResult);
        if(SaveStream.position()!=Stream.length){
            byte[] result=new byte[SaveStream.position()];
            System.arraycopy(Stream,0,result,0,SaveStream.position());
            return result;
        }
        return Stream;
    }

    /**
     * The identifier is checked before any nested message is read, so a mismatch throws
     * XDRException and leaves header and itemDeliveryResult as they were.
     */
    public void Load(InputStream Stream) throws IOException, XDRException{
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDeliverStandAloneItems.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, itemDeliveryResult);
        
    }

    /**
     * Offsets outside 0 to Stream.length-1 are rejected, so an empty array always throws; the
     * return value is the number of bytes consumed, for example 36 when reading starts at 10 and
     * ends at 46, which lets a caller step on to the next message.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException{
        if(xdr_member_function_param_offset>=(Stream.length) || xdr_member_function_param_offset<0)
            throw new XDRException("AnsDeliverStandAloneItems.Load() - Invalid value of offset");

        ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDeliverStandAloneItems.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, itemDeliveryResult);
        
        return LoadStream.position()-xdr_member_function_param_offset;
    }

    /**
     * Writer and reader must use the same setting, or the reader takes the first four bytes of the
     * header as the identifier.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }

	private boolean bSubMessageFlag;
}
