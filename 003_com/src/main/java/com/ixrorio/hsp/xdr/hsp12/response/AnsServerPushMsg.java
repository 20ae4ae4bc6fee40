/*
 * Encodes and decodes a server push message: a response header followed by a MsgInfo body. Unless
 * the message is marked as a sub-message, it starts with its own message ID. The header and body
 * go to the serializer as nested messages, header first. The length, save and load code all follow
 * that order.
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

public class AnsServerPushMsg implements IMessage
{
    public static final int nMsgID = 225332890;

    //ID
    public int GetID()
    {
        return nMsgID;
    }
    // Name
    public String GetName()
    {
        return "AnsServerPushMsg";
    }

    private boolean bSubMessageFlag = false;

    // xdr source code:
    // AnsHeader header;
    public AnsHeader header = new AnsHeader();

    // xdr source code:
    // MsgInfo info;
    public MsgInfo info = new MsgInfo();


    // get message length
    public int GetLength() throws XDRException
    {
         int nLength = 0;
         if( bSubMessageFlag == false ) nLength += Serializer.GetIntLength(nMsgID);
         // Example: if the ID takes 4 bytes, the header 16 and the body N, a top-level message is
         // 20 + N bytes, and a sub-message is 16 + N.
         nLength += Serializer.GetMessageLength(header);
         nLength += Serializer.GetMessageLength(info);
         return nLength;
    }

    // save Message to OutputStream ( DataOutputStream )    
    public void Save(OutputStream Stream ) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if( bSubMessageFlag == false ) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, info);
    }

    // byte[] Save
    public byte[] Save() throws IOException, XDRException
    {
        // The array is sized exactly from GetLength, so the nested writes below must produce no
        // more bytes than the serializer counted for them.
        byte[] aryMessage = new byte[ GetLength() ];
        ByteBuffer SaveStream = ByteBuffer.wrap(aryMessage);
        if( bSubMessageFlag == false ) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, info);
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
        // The header must be read before the body, in the order Save writes them; swapping them
        // would misread both. The existing header and info objects are passed in, not replaced
        // with new ones.
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, info);
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Any offset outside the array is rejected, so an empty array always fails here.
        if( (offset < 0) || (offset >= Stream.length) ) { throw new XDRException("AnsServerPushMsg.Load() - Invalid value of offset"); }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if( bSubMessageFlag == false )
        {
            int nTempMsgID = LoadStream.getInt(); 
            if( nMsgID != nTempMsgID ) { throw new XDRException( "AnsServerPushMsg.Load() - Invalid message identifier" );  }
        }
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, info);
        // The count includes the ID (top-level only) and both nested parts, so a caller can skip
        // the whole message by this amount.
        return LoadStream.position() - offset;
    }

    // 서브 메시지 플래그를 세트/겟 한다.
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    public boolean GetSubMessageFlag(){ return this.bSubMessageFlag; }

    public AnsServerPushMsg()
    {
        bSubMessageFlag = false;
    }
}
