/*
 * Encodes and decodes a server push packet. It holds a response header, the sending member's
 * number, a game number, a type code and a variable-length block of raw bytes. The byte block is
 * written as an element count followed by each byte through the serializer. Loading reads the
 * count first and then that many bytes. As in the other messages, a message ID leads the data
 * unless the sub-message flag is set. GetLength, both saves and both loads must handle the same
 * fields in the same order.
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
import java.util.Vector;

public class AnsServerPushPacket implements IMessage
{
    public static final int nMsgID = 235854330;

    //ID
    public int GetID()
    {
        return nMsgID;
    }
    // Name
    public String GetName()
    {
        return "AnsServerPushPacket";
    }

    private boolean bSubMessageFlag = false;

    // xdr source code:
    // AnsHeader header;
    public AnsHeader header = new AnsHeader();

    // xdr source code:
    // long sourceMemberNo;
    public long sourceMemberNo;

    // xdr source code:
    // int gameNo;
    public int gameNo;

    // xdr source code:
    // int type;
    public int type;

    // xdr source code:
    // byte packet<>;
    public Vector<Byte> packet = new Vector<Byte>();


    // get message length
    public int GetLength() throws XDRException
    {
         int nLength = 0;
         if( bSubMessageFlag == false ) nLength += Serializer.GetIntLength(nMsgID);
         nLength += Serializer.GetMessageLength(header);
         nLength += Serializer.GetLongLength(sourceMemberNo);
         nLength += Serializer.GetIntLength(gameNo);
         nLength += Serializer.GetIntLength(type);
         // element count
         nLength += 4;
         Object obj;
         for(int i=0; i<packet.size(); i++)
         {
            obj = packet.elementAt(i);
               // Every element must be a non-null Byte. A null element fails this instanceof test,
               // so computing the length throws XDRException.
               if((obj instanceof Byte) == false) throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
           nLength += Serializer.GetByteLength( ((Byte)obj).byteValue() );
         }
         return nLength;
    }

    // save Message to OutputStream ( DataOutputStream )    
    public void Save(OutputStream Stream ) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if( bSubMessageFlag == false ) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, sourceMemberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, type);
        // The count is written before the elements so the reader knows how many bytes follow.
        Serializer.SaveInt(SaveStream, packet.size());
        Object obj;
        for(int i=0; i<packet.size(); i++)
        {
           obj = packet.elementAt(i);
            // Saving checks each element the same way as GetLength, so a null element stops the
            // write partway with XDRException.
            if((obj instanceof Byte) == false) throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
           Serializer.SaveByte(SaveStream, ((Byte)obj).byteValue());
        }
    }

    // byte[] Save
    public byte[] Save() throws IOException, XDRException
    {
        // The array is sized exactly from GetLength, so the writes below must match what GetLength
        // counted, field for field and byte for byte.
        byte[] aryMessage = new byte[ GetLength() ];
        ByteBuffer SaveStream = ByteBuffer.wrap(aryMessage);
        if( bSubMessageFlag == false ) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, sourceMemberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, type);
        Serializer.SaveInt(SaveStream, packet.size());
        Object obj;
        for(int i=0; i<packet.size(); i++)
        {
           obj = packet.elementAt(i);
            if((obj instanceof Byte) == false) throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
           Serializer.SaveByte(SaveStream, ((Byte)obj).byteValue());
        }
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
        Serializer.LoadMessage(LoadStream, header);
        sourceMemberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        type = Serializer.LoadInt(LoadStream);
        // The block is cleared first, so loading into a reused object replaces the old bytes
        // instead of adding to them.
        packet.clear();
        // The count comes from the data itself. A zero or negative count leaves the block empty,
        // because the loop below then does not run.
        int packet_ItemCount = Serializer.LoadInt(LoadStream);
        Byte Item;
        for(int i=0 ; i<packet_ItemCount ; i++)
        {
           Item = new Byte(Serializer.LoadByte(LoadStream));
           packet.addElement(Item);
        }
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Any offset outside the array is rejected, so an empty array always fails here.
        if( (offset < 0) || (offset >= Stream.length) ) { throw new XDRException("AnsServerPushPacket.Load() - Invalid value of offset"); }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if( bSubMessageFlag == false )
        {
            int nTempMsgID = LoadStream.getInt(); 
            if( nMsgID != nTempMsgID ) { throw new XDRException( "AnsServerPushPacket.Load() - Invalid message identifier" );  }
        }
        Serializer.LoadMessage(LoadStream, header);
        sourceMemberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        type = Serializer.LoadInt(LoadStream);
        packet.clear();
        // As in the stream version, the count is read before the bytes, in the order Save wrote
        // them.
        int packet_ItemCount = Serializer.LoadInt(LoadStream);
        Byte Item;
        for(int i=0 ; i<packet_ItemCount ; i++)
        {
           Item = new Byte(Serializer.LoadByte(LoadStream));
           packet.addElement(Item);
        }
        // Returns the bytes consumed, covering the ID (top-level only), the header, the fixed
        // fields, the count and every packet byte.
        return LoadStream.position() - offset;
    }

    // 서브 메시지 플래그를 세트/겟 한다.
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    public boolean GetSubMessageFlag(){ return this.bSubMessageFlag; }

    public AnsServerPushPacket()
    {
        bSubMessageFlag = false;
    }
}
