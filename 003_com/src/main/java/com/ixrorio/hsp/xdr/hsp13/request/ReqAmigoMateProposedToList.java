/*
 * Carries one request between peers as a byte sequence: an integer message identifier (omitted
 * when the sub-message flag is set), then a ReqHeader, four strings and two longs. The writer
 * fills the public fields and calls Save, either into a stream or into a returned array sized from
 * GetMaxLength. The reader calls Load on a stream or on an array at an offset, and gets the same
 * fields back in the same order. Every method reads the one piece of mutable state, the
 * sub-message flag, so it must be set the same way on both ends before any length, Save or Load
 * call.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

/**
 * <pre>
 * XDR 정의
 * message ReqAmigoMateProposedToList : ReqHeader {
 *     String serviceDomain;
 *     String oauthProvider;
 * 	   String gameNo;
 *     String memberNo
 *     long offsetNum;
 *     long count;
 * }
 * </pre>
 */

public class ReqAmigoMateProposedToList implements IMessage
{
    /**
     * Kept as a single object that Load fills in place via Serializer.LoadMessage, so code that
     * holds this reference observes the newly loaded header.
     */
    public ReqHeader                        header              = new ReqHeader();
    public String                           serviceDomain;
    public String                           oauthProvider;
    public String                           gameNo;
    public String                           memberNo;
    /**
     * These two longs are the last fields written and read, after memberNo and in this order;
     * moving them changes the wire layout described in the comment above the class.
     */
    public long                             offsetNum;     
    public long                             count;

    /**
     * Prefixed to the message when the flag is clear; on input, any other leading value makes Load
     * throw before the body is read.
     */
    static final public int nMsgID          = 0x8b4e6da;
    /**
     * Defaults to false, so a new instance writes and expects the identifier; true removes the
     * identifier from length figures, encoded output and expected input alike.
     */
    private              boolean bSubMessageFlag = false;
    
    public ReqAmigoMateProposedToList()
    {
        super();
    }

    public int GetID()
    {
        return this.nMsgID;
    }

    public String GetName()
    {
        return "ReqAmigoMateProposedToList";
    }

    /**
     * Sums the sizes of the fields in the same order the stream form of Save writes them, so it
     * tracks the current field values and must be called again after they change.
     */
    public int GetLength()
        throws XDRException
    {
        int    nLength       = 0;

        if ( !this.bSubMessageFlag )
        {
            nLength += Serializer.GetIntLength( this.nMsgID );
        }

        nLength += Serializer.GetMessageLength( this.header );
        nLength += Serializer.GetStringLength( this.serviceDomain, "" );
        nLength += Serializer.GetStringLength( this.oauthProvider, "" );
        nLength += Serializer.GetStringLength( this.gameNo, "" );
        nLength += Serializer.GetStringLength( this.memberNo, "" );
        nLength += Serializer.GetLongLength( this.offsetNum );
        nLength += Serializer.GetLongLength( this.count );
        
        
        return nLength;
    }

    /**
     * Uses Serializer's maximum string sizes instead of the actual ones; the header and the two
     * longs count the same here as in GetLength. Save() sizes its working buffer with this result.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int    nLength       = 0;
     
        if ( !this.bSubMessageFlag )
        {
            nLength += Serializer.GetIntLength( this.nMsgID );
        }

        nLength += Serializer.GetMessageLength( this.header );
        nLength += Serializer.GetStringMaxLength( this.serviceDomain, "" );
        nLength += Serializer.GetStringMaxLength( this.oauthProvider, "" );
        nLength += Serializer.GetStringMaxLength( this.gameNo, "" );
        nLength += Serializer.GetStringMaxLength( this.memberNo, "" );
        nLength += Serializer.GetLongLength( this.offsetNum );
        nLength += Serializer.GetLongLength( this.count );
                

        return nLength;
    }

    /**
     * Writes directly to the caller's stream through a DataOutputStream wrapper; the caller
     * remains responsible for flushing and closing.
     */
    public void Save( java.io.OutputStream Stream )
        throws java.io.IOException, XDRException
    {
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream( Stream );

        if ( !this.bSubMessageFlag )
        {
            SaveStream.writeInt( this.nMsgID );
        }

        Serializer.SaveMessage( SaveStream, this.header );
        Serializer.SaveString ( SaveStream, this.serviceDomain, "" );
        Serializer.SaveString ( SaveStream, this.oauthProvider, "" );
        Serializer.SaveString ( SaveStream, this.gameNo       , "" );
        Serializer.SaveString ( SaveStream, this.memberNo    , "" );
        Serializer.SaveLong   ( SaveStream, this.offsetNum         );
        Serializer.SaveLong   ( SaveStream, this.count             );
        
    }

    /**
     * Encodes into a ByteBuffer over an array of GetMaxLength bytes, then returns an array cut
     * down to the bytes actually produced.
     */
    public byte[] Save()
        throws java.io.IOException, XDRException
    {
        byte                  Stream[]    = new byte[this.GetMaxLength()];
        java.nio.ByteBuffer   SaveStream = java.nio.ByteBuffer.wrap( Stream );

        if ( !this.bSubMessageFlag )
        {
            SaveStream.putInt( this.nMsgID );
        }
               
        Serializer.SaveMessage( SaveStream, this.header );
        Serializer.SaveString ( SaveStream, this.serviceDomain, "" );
        Serializer.SaveString ( SaveStream, this.oauthProvider, "" );
        Serializer.SaveString ( SaveStream, this.gameNo       , "" );
        Serializer.SaveString ( SaveStream, this.memberNo     , "" );
        Serializer.SaveLong   ( SaveStream, this.offsetNum         );
        Serializer.SaveLong   ( SaveStream, this.count             );
        
        // When the bound was larger than needed, the data is copied into an exact-size array: for
        // example, a 256-byte buffer with 180 bytes written becomes a 180-byte result; an exact
        // fit skips the copy.
        if ( SaveStream.position() != Stream.length )
        {
            byte TempStream[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, TempStream, 0, SaveStream.position());
            Stream = TempStream;
        }
        return Stream;
    }

    /**
     * Reads in the order Save writes; each field is assigned as soon as it is decoded, so a
     * failure part way through leaves a mix of new and old values.
     */
    public void Load( java.io.InputStream Stream )
        throws java.io.IOException, XDRException
    {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream( Stream );

        if ( !this.bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.readInt();

            // Checked before anything is assigned, so a wrong identifier leaves the object as it
            // was, though the identifier's four bytes have been consumed from the stream.
            if ( this.nMsgID != nTempMsgID )
            {
                throw new XDRException( "ReqAmigoMateProposedToList.Load() - Invalid message identifier" );
            }
        }
      
        
        Serializer.LoadMessage( LoadStream, this.header );
        this.serviceDomain = Serializer.LoadString ( LoadStream, "" );
        this.oauthProvider = Serializer.LoadString ( LoadStream, "" );
        this.gameNo = Serializer.LoadString ( LoadStream, "" );
        this.memberNo = Serializer.LoadString ( LoadStream, "" );
        this.offsetNum = Serializer.LoadLong ( LoadStream);
        this.count     = Serializer.LoadLong ( LoadStream);
        
    }

    /**
     * Decodes one message from the array starting at the offset and returns how many bytes it
     * took, so callers can advance to the next message.
     */
    public int Load( byte[] Stream, int xdr_member_function_param_offset )
        throws java.io.IOException, XDRException
    {
        // Only offsets from 0 up to the array length minus one are allowed; a zero-length array
        // fails for every offset.
        if ( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
        {
            throw new XDRException( "ReqAmigoMateProposedToList.Load() - Invalid value of offset" );
        }

        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap( Stream );
       
        // Positions the reader at the caller's offset so that everything before it is skipped and
        // the returned count can be measured from there.
        LoadStream.position( xdr_member_function_param_offset );

        if ( !this.bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.getInt();

            if ( this.nMsgID != nTempMsgID )
            {
                throw new XDRException( "ReqAmigoMateProposedToList.Load() - Invalid message identifier" );
            }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.serviceDomain = Serializer.LoadString ( LoadStream, "" );
        this.oauthProvider = Serializer.LoadString ( LoadStream, "" );
        this.gameNo = Serializer.LoadString ( LoadStream, "" );
        this.memberNo = Serializer.LoadString ( LoadStream, "" );
        this.offsetNum = Serializer.LoadLong ( LoadStream );
        this.count     = Serializer.LoadLong ( LoadStream );
        // Example: starting at offset 12 and finishing at position 100 returns 88, the bytes this
        // message occupied.
        return ( LoadStream.position() - xdr_member_function_param_offset );
    }

    /**
     * Applies to every later call on this instance: the two length methods, both Save methods and
     * both Load methods.
     */
    public void SetSubMessageFlag( boolean bSubMessageFlag )
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }


}
