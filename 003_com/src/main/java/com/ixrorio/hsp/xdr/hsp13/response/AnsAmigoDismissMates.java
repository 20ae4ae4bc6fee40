/*
 * Encodes and decodes a response made of an AnsHeader, a counted list of nested messages and a
 * closing returnMessage string, written in this order: optional message ID, header, element count,
 * each element, then the string. GetLength and GetMaxLength walk the same fields as the two Save
 * methods, so the sizes they report match what is written. The two Load methods read the fields
 * back in the same order. The private sub-message flag is state that every size, save and load
 * path checks, so sender and receiver must agree on it before use.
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

public class AnsAmigoDismissMates implements IMessage
{
    /**
     * Fixed identifier written as the first int of a standalone message and compared on load; a
     * mismatch aborts loading with an XDRException.
     */
    public static final int nMsgID = 243626650;


    /**
     * When true, the message ID is left out of the length, is not written and is not expected on
     * load. The constructor sets it to false, so a fresh instance reads and writes the ID.
     */
    private boolean bSubMessageFlag;

    public AnsAmigoDismissMates()
    {
        this.bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsAmigoDismissMates";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength(header);
        // Four bytes for the element count that Save writes with SaveInt ahead of the elements;
        // they are counted even when the list is empty.
        nLength += 4;
        for(int i0 = 0; i0<opponentsList.size(); i0++)
        {
            Object obj1;
            obj1 = opponentsList.elementAt(i0);
            // Each element must be an IMessage because it is sized and written as a nested
            // message; any other type stops the calculation with an XDRException.
            if( !( obj1 instanceof IMessage ) )
                throw new XDRException("AnsAmigoDismissMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            nLength += Serializer.GetMessageLength((IMessage)obj1);
        }
        nLength += Serializer.GetStringLength( returnMessage, "" );

        return nLength;
    }

    /**
     * Same walk as GetLength, except that returnMessage is sized with GetStringMaxLength; this
     * gives the upper bound Save() uses to allocate its buffer.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength(this.header);
        nLength += 4;
        for(int i0 = 0; i0<this.opponentsList.size(); i0++)
        {
            Object obj1;
            obj1 = this.opponentsList.elementAt(i0);
            if( !( obj1 instanceof IMessage ) )
                throw new XDRException("AnsAmigoDismissMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            nLength += Serializer.GetMessageLength((IMessage)obj1);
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
        Serializer.SaveInt(SaveStream,this.opponentsList.size());
        for(int i0 = 0; i0<this.opponentsList.size(); i0++)
        {
            Object obj1;
            obj1 = this.opponentsList.elementAt(i0);
            if( !( obj1 instanceof IMessage ) )
                throw new XDRException("AnsAmigoDismissMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage( SaveStream, (IMessage)obj1);
        }
        Serializer.SaveString(SaveStream,this.returnMessage,"");
    }

    /**
     * Writes into a buffer sized by GetMaxLength and returns it unchanged if writing fills it
     * exactly, otherwise a trimmed copy. For example, a 120-byte maximum with writing ending at
     * position 96 yields a 96-byte array.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
        
        if( !bSubMessageFlag )
            SaveStream.putInt( nMsgID );

        Serializer.SaveMessage(SaveStream,this.header);
        Serializer.SaveInt(SaveStream,this.opponentsList.size());
        for(int i0 = 0; i0<this.opponentsList.size(); i0++)
        {
            Object obj1;
            obj1 = this.opponentsList.elementAt(i0);
            if( !( obj1 instanceof IMessage ) )
                throw new XDRException("AnsAmigoDismissMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            Serializer.SaveMessage(SaveStream, (IMessage)obj1);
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
                throw new XDRException("AnsAmigoDismissMates.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        // The list is emptied first, so loading into a reused instance replaces the old elements
        // instead of appending to them.
        this.opponentsList.clear();
        int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < opponentsList_ItemCount; i++ )
        {
            // Every element is decoded as a RelationResult, whatever IMessage type was saved, so
            // the elements a sender stores must share that encoding.
            RelationResult Item = new RelationResult();
            Serializer.LoadMessage(LoadStream, Item);
            this.opponentsList.addElement(Item);
        }
        this.returnMessage = Serializer.LoadString(LoadStream,"");
    }

    /**
     * Reads from position offset in the array and returns the number of bytes consumed; with
     * offset 10 and reading ending at position 58 it returns 48. An offset below zero, or at or
     * past the end of the array, is rejected before any read.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if(offset >= Stream.length || offset < 0)
            throw new XDRException("AnsAmigoDismissMates.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        
        LoadStream.position(offset);
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.getInt();
            
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsAmigoDismissMates.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        this.opponentsList.clear();
        int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < opponentsList_ItemCount; i++ )
        {
            RelationResult Item = new RelationResult();
            Serializer.LoadMessage(LoadStream, Item);
            this.opponentsList.addElement(Item);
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
     * Raw Vector whose elements must be IMessage for sizing and saving; after a load it holds
     * RelationResult objects.
     */
    public Vector opponentsList= new Vector();
    public String returnMessage;
};
