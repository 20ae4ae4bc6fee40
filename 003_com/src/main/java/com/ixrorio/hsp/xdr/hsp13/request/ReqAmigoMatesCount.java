/*
 * Turns a request made of a ReqHeader and four strings into bytes and back, with a leading integer
 * message identifier unless the sub-message flag is set. Save writes header, serviceDomain,
 * oauthProvider, gameNo and memberNo in that order, to a stream or to a returned array sized from
 * GetMaxLength. Load reads the same sequence, from a stream or from an array at an offset, and
 * checks the identifier first. Writer and reader must agree on the flag, because it decides
 * whether the first four bytes are the identifier or the start of the header.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

/**
 * <pre>
 * XDR 정의
 * message ReqAmigoMatesCount : ReqHeader {
 *     String serviceDomain;
 *     String oauthProvider;
 *     String gameNo;
 *     String memberNo
 * }
 * </pre>
 */

public class ReqAmigoMatesCount implements IMessage
{
    /**
     * Constructed with the message so that Load can populate it in place through
     * Serializer.LoadMessage; callers holding this reference see the decoded header.
     */
    public ReqHeader                        header              = new ReqHeader();
    public String                           serviceDomain;
    public String                           oauthProvider;
    public String                           gameNo;
    public String                           memberNo;     

    /**
     * The identifier written before the header and required by both Load methods when the
     * sub-message flag is clear.
     */
    static final public int nMsgID          = 0x2e0b14a;
    /**
     * False unless changed, meaning the identifier is included; true excludes it from lengths,
     * from encoded output and from what Load expects to read.
     */
    private              boolean bSubMessageFlag = false;
    
    public ReqAmigoMatesCount()
    {
        super();
    }

    public int GetID()
    {
        return this.nMsgID;
    }

    public String GetName()
    {
        return "ReqAmigoMatesCount";
    }

    /**
     * Measures each field as the stream form of Save will write it, so the total follows the
     * present field values and goes stale once they change.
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
        
        return nLength;
    }

    /**
     * Asks Serializer for the largest size each string could take; Save() allocates its array from
     * this figure, which is why it must never fall below the real size.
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
                
        return nLength;
    }

    /**
     * Writes each field directly through a DataOutputStream over the caller's stream; flushing and
     * closing are left to the caller.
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
        
    }

    /**
     * Builds the bytes in a buffer of GetMaxLength bytes and returns only the written part, so the
     * result length equals the encoded size.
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

        // Example: a buffer of 140 bytes holding 96 written bytes is replaced by a 96-byte copy;
        // when the buffer is filled exactly, it is returned without copying.
        if ( SaveStream.position() != Stream.length )
        {
            byte TempStream[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, TempStream, 0, SaveStream.position());
            Stream = TempStream;
        }
        return Stream;
    }

    /**
     * Each field is stored as soon as it is read, so if the stream ends or a read fails midway,
     * earlier fields hold new values and later fields keep old ones.
     */
    public void Load( java.io.InputStream Stream )
        throws java.io.IOException, XDRException
    {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream( Stream );

        if ( !this.bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.readInt();

            // The identifier is compared before the header or any string is loaded, so a rejected
            // message leaves this object untouched.
            if ( this.nMsgID != nTempMsgID )
            {
                throw new XDRException( "ReqAmigoMatesCount.Load() - Invalid message identifier" );
            }
        }
      
        
        Serializer.LoadMessage( LoadStream, this.header );
        this.serviceDomain = Serializer.LoadString ( LoadStream, "" );
        this.oauthProvider = Serializer.LoadString ( LoadStream, "" );
        this.gameNo = Serializer.LoadString ( LoadStream, "" );
        this.memberNo = Serializer.LoadString ( LoadStream, "" );
    }

    /**
     * Starts decoding at the offset and returns the number of bytes consumed; adding that count to
     * the offset gives where the next message begins.
     */
    public int Load( byte[] Stream, int xdr_member_function_param_offset )
        throws java.io.IOException, XDRException
    {
        // Accepts offsets 0 through the array length minus one only; an empty array is rejected
        // whatever the offset.
        if ( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
        {
            throw new XDRException( "ReqAmigoMatesCount.Load() - Invalid value of offset" );
        }

        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap( Stream );
       
        // Skips the bytes before the caller's offset so that the return value can be measured from
        // that point.
        LoadStream.position( xdr_member_function_param_offset );

        if ( !this.bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.getInt();

            if ( this.nMsgID != nTempMsgID )
            {
                throw new XDRException( "ReqAmigoMatesCount.Load() - Invalid message identifier" );
            }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.serviceDomain = Serializer.LoadString ( LoadStream, "" );
        this.oauthProvider = Serializer.LoadString ( LoadStream, "" );
        this.gameNo = Serializer.LoadString ( LoadStream, "" );
        this.memberNo = Serializer.LoadString ( LoadStream, "" );

        // For example, offset 20 and a final position of 75 give 55.
        return ( LoadStream.position() - xdr_member_function_param_offset );
    }

    /**
     * Must be set before any length, Save or Load call, and the same way as on the other side of
     * the exchange.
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
