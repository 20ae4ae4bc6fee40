/*
 * Holds a response made of a header and two int totals, and turns it into bytes and back.
 * GetLength and GetMaxLength add up the size of the encoding. The two Save methods write it to a
 * stream or to a new byte array, and the two Load methods read it back into the public fields.
 * Every path uses the same order: an optional int message ID, then the header, then the score,
 * then the count. bSubMessageFlag decides whether that ID is present, so the writer and the reader
 * must set it the same way before Save or Load.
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

public class AnsGetAchieveTotalOfAllGame implements IMessage
{
	/**
	 * Written first and checked on load, but only while the sub-message flag is false.
	 */
	public static final int nMsgID = 18757034;

    /**
     * When true, every length, save and load step skips the leading message ID; the constructor
     * starts it as false.
     */
    private boolean bSubMessageFlag;

    public AnsHeader header = new AnsHeader();
    public int achievedTotalScore;
    public int achievedTotalCount;

    public AnsGetAchieveTotalOfAllGame() {
        bSubMessageFlag = false;
    }


    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsGetAchieveTotalOfAllGame";
    }
    
	public int GetLength() throws XDRException {
        int nLength = 0;

        if( bSubMessageFlag == false )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength( header );
        nLength += Serializer.GetIntLength( achievedTotalScore );
        nLength += Serializer.GetIntLength( achievedTotalCount );
        
        return nLength;
    }

    /**
     * Adds up exactly the same terms as GetLength; Save() uses this total to size its buffer.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if( bSubMessageFlag == false )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength( header );
        nLength += Serializer.GetIntLength( achievedTotalScore );
        nLength += Serializer.GetIntLength( achievedTotalCount );
        
        return nLength;
    }

    public void Save( OutputStream Stream ) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream( Stream );
        
        if( bSubMessageFlag == false )
            SaveStream.writeInt( nMsgID );

        Serializer.SaveMessage( SaveStream, header );
        Serializer.SaveInt( SaveStream, achievedTotalScore );
        Serializer.SaveInt( SaveStream, achievedTotalCount );
    }

    public byte[] Save() throws IOException, XDRException {
        // The buffer is allocated at the GetMaxLength size; if fewer bytes are written, the tail
        // is cut off below.
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
       
        if( bSubMessageFlag == false )
            SaveStream.putInt( nMsgID );

        Serializer.SaveMessage( SaveStream, header );
        Serializer.SaveInt( SaveStream, achievedTotalScore );
        Serializer.SaveInt( SaveStream, achievedTotalCount );
        
        // Trims when fewer bytes were written than allocated. For example, a 40-byte buffer with
        // position 36 becomes a 36-byte copy; otherwise the array is returned unchanged.
        if( SaveStream.position() != Stream.length )
        {
            byte [] shrinkStream = new byte[SaveStream.position()];
            System.arraycopy( Stream, 0, shrinkStream, 0, SaveStream.position() );
            return shrinkStream;
        }

        return Stream;
    }

    public void Load( InputStream Stream ) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream( Stream );
        
        // A mismatched ID throws before the header or totals are read, so the fields keep their
        // old values.
        if( bSubMessageFlag == false )
        {
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException( "AnsGetAchieveTotalOfAllGame.Load() - Invalid message identifier" );
            }
        }
        
        Serializer.LoadMessage( LoadStream, header );
        achievedTotalScore = Serializer.LoadInt( LoadStream );
        achievedTotalCount = Serializer.LoadInt( LoadStream );
        
    }

    public int Load( byte[] Stream, int offset ) throws IOException, XDRException 
	{
        // Rejects offsets outside the array, including an offset equal to its length, such as 16
        // on a 16-byte array.
        if(offset >= Stream.length || offset < 0)
        {
            throw new XDRException("AnsGetAchieveTotalOfAllGame.Load() - Invalid value of offset");        
        }
        
        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position( offset );

        if( bSubMessageFlag == false )
        {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException( "AnsGetAchieveTotalOfAllGame.Load() - Invalid message identifier" );
                }
         }
        
        Serializer.LoadMessage( LoadStream, header );
        achievedTotalScore = Serializer.LoadInt( LoadStream );
        achievedTotalCount = Serializer.LoadInt( LoadStream );
        
        // Returns the number of bytes consumed. For example, starting at offset 10 and ending at
        // position 42 gives 32, which lets a caller step to the next message in the same array.
        return LoadStream.position()-offset;
    }

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
