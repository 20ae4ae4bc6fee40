/*
 * Holds the response header of a server answer (a transaction ID and a status code) and converts
 * it to and from binary form. Unless it is marked as a sub-message, the binary form starts with
 * the message ID, and loading checks that ID before it reads the fields. GetLength, both Save
 * methods and both Load methods handle the same fields in the same order, so a field added to one
 * must be added to all.
 */
package com.ixrorio.hsp.xdr.hsp12.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsHeader implements IMessage
{
    public static final int nMsgID = 197451146;

    //ID
    public int GetID()
    {
        return nMsgID;
    }
    // Name
    public String GetName()
    {
        return "AnsHeader";
    }

    /**
     * When true, the message ID is neither written nor read, which suits a header embedded in
     * another message. Writer and reader must agree on this flag, or the reader mistakes field
     * bytes for the ID or the ID for a field.
     */
    private boolean bSubMessageFlag = false;

    // xdr source code:
    // long transactionId;
    public long transactionId;

    // xdr source code:
    // int status;
    public int status;


    // get message length
    public int GetLength() throws XDRException
    {
         // Example: if the serializer counts 4 bytes per int and 8 per long, a top-level header is
         // 4 + 8 + 4 = 16 bytes, and a sub-message header is 12.
         int nLength = 0;
         if( bSubMessageFlag == false ) nLength += Serializer.GetIntLength(nMsgID);
         nLength += Serializer.GetLongLength(transactionId);
         nLength += Serializer.GetIntLength(status);
         return nLength;
    }

    // save Message to OutputStream ( DataOutputStream )    
    public void Save(OutputStream Stream ) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if( bSubMessageFlag == false ) SaveStream.writeInt(nMsgID);
        Serializer.SaveLong(SaveStream, transactionId);
        Serializer.SaveInt(SaveStream, status);
    }

    // byte[] Save
    public byte[] Save() throws IOException, XDRException
    {
        // The array is sized exactly from GetLength, so writing more than it counted throws a
        // BufferOverflowException from ByteBuffer.
        byte[] aryMessage = new byte[ GetLength() ];
        ByteBuffer SaveStream = ByteBuffer.wrap(aryMessage);
        if( bSubMessageFlag == false ) SaveStream.putInt(nMsgID);
        Serializer.SaveLong(SaveStream, transactionId);
        Serializer.SaveInt(SaveStream, status);
        return aryMessage;
    }

    // Load from InputStream ( DataInputStream )
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if (bSubMessageFlag == false)
        {
            int nTempMsgID = LoadStream.readInt(); 
            if( nMsgID != nTempMsgID )
            { throw new XDRException( "CLoginReq.Load() - Invalid message identifier" ); }
        }
        transactionId = Serializer.LoadLong(LoadStream);
        status = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Any offset outside the array is rejected, so an empty array always fails here.
        if( (offset < 0) || (offset >= Stream.length) ) { throw new XDRException("AnsHeader.Load() - Invalid value of offset"); }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if( bSubMessageFlag == false )
        {
            int nTempMsgID = LoadStream.getInt(); 
            if( nMsgID != nTempMsgID ) { throw new XDRException( "AnsHeader.Load() - Invalid message identifier" );  }
        }
        transactionId = Serializer.LoadLong(LoadStream);
        status = Serializer.LoadInt(LoadStream);
        // Returns the number of bytes consumed, so a caller can move its own offset past this
        // message.
        return LoadStream.position() - offset;
    }

    // 서브 메시지 플래그를 세트/겟 한다.
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    public boolean GetSubMessageFlag(){ return this.bSubMessageFlag; }

    public AnsHeader()
    {
        bSubMessageFlag = false;
    }
}
