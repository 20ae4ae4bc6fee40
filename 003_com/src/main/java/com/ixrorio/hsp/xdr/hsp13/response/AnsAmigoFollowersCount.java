/*
 * Encodes and decodes a response of an AnsHeader, a long count and a returnMessage string, with
 * the message ID in front unless the sub-message flag is set. Sizing, both Save overloads and both
 * Load overloads handle the fields in one fixed order. Any change to a field must therefore be
 * made on every path, or saved bytes will no longer load.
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

public class AnsAmigoFollowersCount implements IMessage
{
    public static final int nMsgID = 199107178;


    /**
     * When true, all paths skip the leading ID int, so an instance loading bytes must carry the
     * same setting as the one that saved them.
     */
    private boolean bSubMessageFlag;

    public AnsAmigoFollowersCount()
    {
        this.bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsAmigoFollowersCount";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(count);
        nLength += Serializer.GetStringLength( returnMessage, "" );

        return nLength;
    }

    /**
     * Uses GetStringMaxLength for returnMessage, so the result can exceed GetLength; Save() relies
     * on it as the buffer capacity.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.count);
        nLength += Serializer.GetStringMaxLength( returnMessage, "" );

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream( Stream );

        if( !bSubMessageFlag )
            SaveStream.writeInt( nMsgID );

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream,this.count);
        Serializer.SaveString(SaveStream,this.returnMessage,"");
    }

    /**
     * Writes into a GetMaxLength-sized array, then trims to the final position when fewer bytes
     * were used; for example, a maximum of 80 with writing ending at 64 returns 64 bytes.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
        
        if( !bSubMessageFlag )
            SaveStream.putInt( nMsgID );

        Serializer.SaveMessage(SaveStream,this.header);
        Serializer.SaveLong(SaveStream,this.count);
      Serializer.SaveString(SaveStream,this. returnMessage,"");

      if(SaveStream.position() != Stream.length) {
          byte[] result = new byte[SaveStream.position()];
          System.arraycopy(Stream,0,result,0,SaveStream.position());
          return result;
      }
      return Stream;
  }

    /**
     * Reads and checks the ID first; on a mismatch it throws before touching header, count or
     * returnMessage.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream( Stream );
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.readInt();
            
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsAmigoFollowersCount.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        this.count = Serializer.LoadLong(LoadStream);
        this.returnMessage = Serializer.LoadString(LoadStream,"");
    }

    /**
     * Rejects an offset below zero or not inside the array, then reads from offset and returns the
     * final position minus offset, the number of bytes this message took.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if(offset >= Stream.length || offset < 0)
            throw new XDRException("AnsAmigoFollowersCount.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        
        LoadStream.position(offset);
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.getInt();
            
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsAmigoFollowersCount.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        this.count = Serializer.LoadLong(LoadStream);
        this.returnMessage = Serializer.LoadString(LoadStream,"");
        
        return LoadStream.position()-offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public AnsHeader header= new AnsHeader();
    /**
     * Long value stored right after the header; sized with GetLongLength and written with
     * SaveLong.
     */
    public long count;
    public String returnMessage;
};
