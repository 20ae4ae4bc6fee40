/*
 * Encodes and decodes a response made of an AnsHeader, a long count and a returnMessage string,
 * preceded by the message ID unless the sub-message flag is set. The length methods, both Save
 * overloads and both Load overloads visit these fields in the same order. As a result, the sizes
 * match the written bytes and a load mirrors a save.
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

public class AnsAmigoFolloweesCount implements IMessage
{
    public static final int nMsgID = 199197818;


    /**
     * Every size, save and load path reads this flag: when it is true, the ID int is neither
     * counted, written nor read, so both sides must set it the same way.
     */
    private boolean bSubMessageFlag;

    public AnsAmigoFolloweesCount()
    {
        this.bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsAmigoFolloweesCount";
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
     * Differs from GetLength only in sizing returnMessage with GetStringMaxLength; Save() uses
     * this bound to allocate its buffer.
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
     * Writes into an array sized by GetMaxLength and returns a copy cut to the final position
     * whenever writing stops short of that maximum.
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
     * Throws before reading the header if the leading int differs from nMsgID, so the fields are
     * only overwritten once the ID has matched.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream( Stream );
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.readInt();
            
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsAmigoFolloweesCount.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        this.count = Serializer.LoadLong(LoadStream);
        this.returnMessage = Serializer.LoadString(LoadStream,"");
    }

    /**
     * Starts at offset, checks the ID when the flag is false, and returns the bytes consumed,
     * which is the final position minus offset. Offsets outside 0 to length minus one throw before
     * any read.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if(offset >= Stream.length || offset < 0)
            throw new XDRException("AnsAmigoFolloweesCount.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        
        LoadStream.position(offset);
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.getInt();
            
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsAmigoFolloweesCount.Load() - Invalid message identifier");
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
     * Long value carried after the header; it is sized with GetLongLength and written with
     * SaveLong.
     */
    public long count;
    public String returnMessage;
};
