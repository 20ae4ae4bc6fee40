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

public class AnsGetAddCoinHistory implements IMessage
{
	public static final int nMsgID = 19792394;

    private boolean bSubMessageFlag;

    public AnsHeader header = new AnsHeader();
    /**
     * Save accepts any IMessage element, but Load always builds AddCoinHistory objects, so only
     * that type decodes back correctly.
     */
    public Vector historyList = new Vector(); // Item Type : AddCoinHistory 
    /**
     * The three balances follow the list, in the order free, paid, total.
     */
    public long freeCoinBalance;
    public long paidCoinBalance;
    public long totalCoinBalance;

    public AnsGetAddCoinHistory() {
        bSubMessageFlag = false;
    }


    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsGetAddCoinHistory";
    }
    
	public int GetLength() throws XDRException {
        int nLength = 0;
        if( bSubMessageFlag==false )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength( header );

        // historyList.size()
        nLength += 4;
        
        for(int i=0;i<historyList.size();i++)
        {
    		Object obj = historyList.elementAt( i );
   			// Anything that is not an IMessage makes the sizing fail with XDRException.
   			if( !(obj instanceof IMessage) )
			{
        		throw new XDRException( "AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
    		}
       		nLength += Serializer.GetMessageLength( (IMessage) obj );
        }
        
        
        nLength += Serializer.GetLongLength( freeCoinBalance );
        
        nLength += Serializer.GetLongLength( paidCoinBalance );
        
        nLength += Serializer.GetLongLength( totalCoinBalance );
        
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if( bSubMessageFlag==false )
            nLength += Serializer.GetIntLength( nMsgID );

        nLength += Serializer.GetMessageLength( header );

        // historyList.size()
        nLength += 4;
        
		// Entries are sized with GetMessageLength, as in GetLength, so this sum matches GetLength.
		for(int i=0;i<historyList.size();i++)
		{
			Object obj = historyList.elementAt( i );
			if( !(obj instanceof IMessage) )
			{
				throw new XDRException( "AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			}

			nLength += Serializer.GetMessageLength( (IMessage) obj );
		}
        
        nLength += Serializer.GetLongLength( freeCoinBalance );
        
        nLength += Serializer.GetLongLength( paidCoinBalance );

        nLength += Serializer.GetLongLength( totalCoinBalance );

		return nLength;
    }

    public void Save( OutputStream Stream ) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream( Stream );
        
        if( bSubMessageFlag==false )
            SaveStream.writeInt( nMsgID );

        Serializer.SaveMessage( SaveStream, header );
        
        // historyList.size()
        Serializer.SaveInt( SaveStream, historyList.size() );
        // Each entry is checked and then written through the serializer. A bad entry throws after
        // earlier bytes have already reached the stream.
        for(int i=0;i<historyList.size();i++)
        {
    		Object obj = historyList.elementAt( i );
   			if( !(obj instanceof IMessage) )
			{
    			throw new XDRException( "AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
    		}
       		Serializer.SaveMessage( SaveStream, (IMessage)obj );
        }
        
        Serializer.SaveLong( SaveStream, freeCoinBalance );
        
        Serializer.SaveLong( SaveStream, paidCoinBalance );

        Serializer.SaveLong( SaveStream, totalCoinBalance );
    }

    public byte[] Save() throws IOException, XDRException {
        // Allocates the buffer at the GetMaxLength size; any unused tail is trimmed before
        // returning.
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
       
        if( bSubMessageFlag==false )
            SaveStream.putInt( nMsgID );

        Serializer.SaveMessage( SaveStream, header );
        
        // historyList.size()
        Serializer.SaveInt( SaveStream, historyList.size() );
        for(int i=0;i<historyList.size();i++)
        {
    		Object obj = historyList.elementAt( i );
   			if( !(obj instanceof IMessage) )
			{
    			throw new XDRException( "AnsGetAddCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
    		}
       		Serializer.SaveMessage( SaveStream, (IMessage)obj );
        }
        
        Serializer.SaveLong( SaveStream, freeCoinBalance );
        
        Serializer.SaveLong( SaveStream, paidCoinBalance );

        Serializer.SaveLong( SaveStream, totalCoinBalance );
        
        // For example, 80 bytes allocated and 72 written returns a 72-byte copy.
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
        
        if( bSubMessageFlag==false )
        {
            int nTempMsgID = LoadStream.readInt();
            // A wrong ID throws before any field is changed.
            if( nMsgID != nTempMsgID ) {
                throw new XDRException( "AnsGetAddCoinHistory.Load() - Invalid message identifier" );
}
        }
        
        Serializer.LoadMessage( LoadStream, header );
        
        // Clearing first makes a repeated Load replace the old entries instead of appending to
        // them; a count of zero or less leaves the list empty.
        historyList.clear();
        int historyList_ItemCount = Serializer.LoadInt( LoadStream );
        for(int i=0;i<historyList_ItemCount;i++)
        {
        	// Each entry is a new AddCoinHistory, filled by the serializer and appended in the
        	// order it was read.
        	AddCoinHistory Item = new AddCoinHistory();
			Serializer.LoadMessage( LoadStream, Item );
        	historyList.addElement( Item );
		}

        // The balances must be read after the list, because that is where Save writes them.
        freeCoinBalance = Serializer.LoadLong( LoadStream );

        paidCoinBalance = Serializer.LoadLong( LoadStream );

        totalCoinBalance = Serializer.LoadLong( LoadStream );
    }

    public int Load( byte[] Stream, int offset ) throws IOException, XDRException {
        // Offsets below zero or at the array length or beyond are rejected before any reading.
        if(offset >= Stream.length || offset < 0)
        {
            throw new XDRException("AnsGetAddCoinHistory.Load() - Invalid value of offset");        
        }
        
        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position( offset );
        
        if( bSubMessageFlag==false )
        {
            int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID ) {
				throw new XDRException( "AnsGetAddCoinHistory.Load() - Invalid message identifier" );
				}
         }
        
        Serializer.LoadMessage( LoadStream, header );
        
        historyList.clear();
        int historyList_ItemCount = Serializer.LoadInt( LoadStream );
        for(int i=0;i<historyList_ItemCount;i++)
        {
        	AddCoinHistory Item = new AddCoinHistory();
			Serializer.LoadMessage( LoadStream, Item );
        	historyList.addElement( Item );
		}
        
        freeCoinBalance = Serializer.LoadLong( LoadStream );

        paidCoinBalance = Serializer.LoadLong( LoadStream );

        totalCoinBalance = Serializer.LoadLong( LoadStream );
        
        // Returns the bytes consumed. For example, starting at 4 and ending at 100 gives 96.
        return LoadStream.position()-offset;
    }

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
