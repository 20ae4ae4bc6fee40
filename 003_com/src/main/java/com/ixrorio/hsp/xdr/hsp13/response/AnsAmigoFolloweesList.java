/*
 * Encodes and decodes a response holding an AnsHeader, a counted list of strings and a
 * returnMessage string, in that order after an optional message ID. The size methods check and
 * measure each list element the same way the Save overloads write it. The Load overloads rebuild
 * the list from the count prefix followed by that many strings. The private sub-message flag
 * decides on every path whether the ID int is present, so writer and reader must set it the same
 * way.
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
import java.util.Vector;

public class AnsAmigoFolloweesList implements IMessage
{
    public static final int nMsgID = 17006682;


    /**
     * False by default; when set, the 4-byte ID prefix is dropped from the length, from the output
     * and from the expected input.
     */
    private boolean bSubMessageFlag;

    public AnsAmigoFolloweesList()
    {
        this.bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsAmigoFolloweesList";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength(header);
        // Reserves the fixed four bytes of the element count written by SaveInt; an empty list
        // still costs these four bytes and nothing per element.
        nLength += 4;
        for(int i0 = 0; i0<opponents.size(); i0++)
        {
            Object obj1;
            obj1 = opponents.elementAt(i0);
            // Elements are measured as strings, so any non-String entry stops the size calculation
            // with an XDRException, as it does in both Save methods.
            if( !( obj1 instanceof String ) )
                throw new XDRException("AnsAmigoFolloweesList.GetLength() - Invalid element type. Element type must be String.");

            nLength += Serializer.GetStringLength( (String)obj1, "" );
        }
        nLength += Serializer.GetStringLength( returnMessage, "" );

        return nLength;
    }

    /**
     * Sizes every list string and returnMessage with GetStringMaxLength instead of
     * GetStringLength, giving the bound that Save() allocates.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength(this.header);
        nLength += 4;
        for(int i0 = 0; i0<this.opponents.size(); i0++)
        {
            Object obj1;
            obj1 = this.opponents.elementAt(i0);
            if( !( obj1 instanceof String ) )
                throw new XDRException("AnsAmigoFolloweesList.GetLength() - Invalid element type. Element type must be String.");

            nLength += Serializer.GetStringMaxLength( (String)obj1, "" );
        }
        nLength += Serializer.GetStringMaxLength( returnMessage, "" );

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream( Stream );

        if( !bSubMessageFlag )
            SaveStream.writeInt( nMsgID );

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveInt(SaveStream,this.opponents.size());
        for(int i0 = 0; i0<this.opponents.size(); i0++)
        {
            Object obj1;
            obj1 = this.opponents.elementAt(i0);
            if( !( obj1 instanceof String ) )
                throw new XDRException("AnsAmigoFolloweesList.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString( SaveStream, (String)obj1, "" );
        }
        Serializer.SaveString(SaveStream,this.returnMessage,"");
    }

    /**
     * Fills a buffer sized by GetMaxLength and, when writing ends before the maximum, returns a
     * copy cut to the bytes written; a buffer filled exactly is returned without copying.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
        
        if( !bSubMessageFlag )
            SaveStream.putInt( nMsgID );

        Serializer.SaveMessage(SaveStream,this.header);
        Serializer.SaveInt(SaveStream,this.opponents.size());
        for(int i0 = 0; i0<this.opponents.size(); i0++)
        {
            Object obj1;
            obj1 = this.opponents.elementAt(i0);
            if( !( obj1 instanceof String ) )
                throw new XDRException("AnsAmigoFolloweesList.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj1, "" );
        }
      Serializer.SaveString(SaveStream,this. returnMessage,"");

      if(SaveStream.position() != Stream.length) {
          byte[] result = new byte[SaveStream.position()];
          System.arraycopy(Stream,0,result,0,SaveStream.position());
          return result;
      }
      return Stream;
  }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream( Stream );
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.readInt();
            
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsAmigoFolloweesList.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        // Clearing before reading makes a second load into the same object replace the previous
        // entries instead of adding to them.
        this.opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < opponents_ItemCount; i++ )
        {
            // Each loaded item is a new String built from the text returned by LoadString.
            String Item = new String(Serializer.LoadString(LoadStream,""));
            this.opponents.addElement(Item);
        }
        this.returnMessage = Serializer.LoadString(LoadStream,"");
    }

    /**
     * Positions at offset, checks the ID unless the flag is set, reads the same sequence as the
     * stream overload and returns the bytes consumed; for offset 0 and reading ending at position
     * 37 it returns 37. Offsets below zero or outside the array throw first.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if(offset >= Stream.length || offset < 0)
            throw new XDRException("AnsAmigoFolloweesList.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        
        LoadStream.position(offset);
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.getInt();
            
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsAmigoFolloweesList.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        this.opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < opponents_ItemCount; i++ )
        {
            String Item = new String(Serializer.LoadString(LoadStream,""));
            this.opponents.addElement(Item);
        }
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
     * Raw Vector that must contain only String elements for sizing and saving; loading fills it
     * with one String per counted entry.
     */
    public Vector opponents= new Vector();
    public String returnMessage;
};
