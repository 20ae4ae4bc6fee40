package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

// GetReceivedGameMails6 
public class ReqGetReceivedGameMails6 implements IMessage {

	/**
	 * Fixed identifier written ahead of the fields and checked by both Load methods. Peers must
	 * use the same value.
	 */
	public static final int nMsgID = 253802874 ;

	/**
	 * True when this message is nested in another object; the identifier is then left out of
	 * length, save and load. Both sides must set it the same way.
	 */
	private boolean bSubMessageFlag = false;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long receiverMemberNo;
	public int contentType;
	// 기준 날짜 
	public String basisYmdt;
	public int pageNo;
	public int pageSize;
	// 수신시간 갱신여부 
	public boolean updateReceivedTimestamp;
	public String option;


	public int GetID()
	{
	   return nMsgID;
	}
	
	public String GetName()
	{
	   return "ReqGetReceivedGameMails6";
	}
	
	/**
	 * Sums field sizes in the order Save writes them. Unlike the previous version this message
	 * carries a single contentType field rather than a begin and end pair, so the layouts are not
	 * interchangeable.
	 */
	public int GetLength() throws XDRException
	{
	   int nLength = 0;
	   
         // Message ID is counted only when it's included
         // in the byte stream.
      if ( !this.bSubMessageFlag ) {
         nLength += Serializer.GetIntLength(nMsgID);
      }	   
       nLength +=  Serializer.GetMessageLength(header);
       nLength +=  Serializer.GetIntLength(gameNo);
       nLength +=  Serializer.GetLongLength(receiverMemberNo);
       nLength +=  Serializer.GetIntLength(contentType);
       nLength +=  Serializer.GetStringLength(basisYmdt, "");
       nLength +=  Serializer.GetIntLength(pageNo);
       nLength +=  Serializer.GetIntLength(pageSize);
       nLength +=  Serializer.GetBooleanLength(updateReceivedTimestamp);
       nLength +=  Serializer.GetStringLength(option, "");
	   
	    return nLength;
	}

       /**
        * Buffer-size bound for Save(). Only the strings use their maximum length, so it is never
        * below GetLength.
        */
       public int GetMaxLength() throws XDRException
       {
            int nLength = 0;

         // Message ID is counted only when it's included
         // in the byte stream.
      if ( !this.bSubMessageFlag ) {
         nLength += Serializer.GetIntLength(nMsgID);
      }         
            nLength +=  Serializer.GetMessageLength(header);
            nLength +=  Serializer.GetIntLength(gameNo);
            nLength +=  Serializer.GetLongLength(receiverMemberNo);
            nLength +=  Serializer.GetIntLength(contentType);
            nLength +=  Serializer.GetStringMaxLength(basisYmdt, "");
            nLength +=  Serializer.GetIntLength(pageNo);
            nLength +=  Serializer.GetIntLength(pageSize);
            nLength +=  Serializer.GetBooleanLength(updateReceivedTimestamp);
            nLength +=  Serializer.GetStringMaxLength(option, "");

            return nLength;
       }
	
	/**
	 * The field order is the wire format and must match both Load methods exactly.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
	   DataOutputStream SaveStream = new DataOutputStream(Stream);
	   
         // Serialize message to the byte stream, message ID is
         // included only if flag bSubMessageFlag is false
      if ( !this.bSubMessageFlag )
         SaveStream.writeInt( nMsgID );	   
	   Serializer.SaveMessage(SaveStream, header);
	   Serializer.SaveInt(SaveStream, gameNo);
	   Serializer.SaveLong(SaveStream, receiverMemberNo);
	   Serializer.SaveInt(SaveStream, contentType);
	   Serializer.SaveString(SaveStream, basisYmdt , "");
	   Serializer.SaveInt(SaveStream, pageNo);
	   Serializer.SaveInt(SaveStream, pageSize);
	   Serializer.SaveBoolean(SaveStream, updateReceivedTimestamp);
	   Serializer.SaveString(SaveStream, option , "");
	}
	
	/**
	 * Fills a buffer of the maximum size, then returns only the written prefix if fewer bytes were
	 * used.
	 */
	public byte[] Save() throws IOException, XDRException 
	{
            byte[] Stream = new byte[GetMaxLength()];
            ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

         // Serialize message to the byte stream, message ID is
         // included only if flag bSubMessageFlag is false
         if ( !this.bSubMessageFlag )
            SaveStream.putInt( nMsgID );            
            Serializer.SaveMessage(SaveStream, header);
            Serializer.SaveInt(SaveStream, gameNo);
            Serializer.SaveLong(SaveStream, receiverMemberNo);
            Serializer.SaveInt(SaveStream, contentType);
            Serializer.SaveString(SaveStream, basisYmdt , "");
            Serializer.SaveInt(SaveStream, pageNo);
            Serializer.SaveInt(SaveStream, pageSize);
            Serializer.SaveBoolean(SaveStream, updateReceivedTimestamp);
            Serializer.SaveString(SaveStream, option , "");
            
        // A trimmed copy is made only when strings encode shorter than their maximum. Otherwise
        // the buffer itself is returned.
        if ( SaveStream.position() != Stream.length ) {
              byte[] result = new byte[ SaveStream.position() ];
              System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
              return result;
           }
        else
            return Stream;        
	}
	
	/**
	 * A wrong identifier throws before any field is assigned. A failure later leaves the earlier
	 * fields already replaced.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
	   DataInputStream LoadStream = new DataInputStream(Stream);
	   
         // Verify that load message ID matches the object ID, message ID
         // is expected to be encountered only when flag bSubMessageFlag
         // is false. In other case the message is a part of another object.
      if ( !this.bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();
            if ( nMsgID != nTempMsgID ) {
               throw new XDRException( "ReqGetReceivedGameMails6.Load() - Invalid message identifier" );
            }
       }
         
	   Serializer.LoadMessage(LoadStream, header);
	   gameNo = Serializer.LoadInt(LoadStream);
	   receiverMemberNo = Serializer.LoadLong(LoadStream);
	   contentType = Serializer.LoadInt(LoadStream);
	   basisYmdt = Serializer.LoadString(LoadStream, "");
	   pageNo = Serializer.LoadInt(LoadStream);
	   pageSize = Serializer.LoadInt(LoadStream);
	   updateReceivedTimestamp = Serializer.LoadBoolean(LoadStream);
	   option = Serializer.LoadString(LoadStream, "");
	}

        /**
         * Reads from the given offset and returns the bytes consumed, for example 120 when reading
         * starts at 100 and ends at 220.
         */
        public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
        {
            // Negative offsets and offsets at or past the end both throw, including every offset
            // into an empty array.
            if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
                throw new XDRException( "ReqGetReceivedGameMails6.Load() - Invalid value of offset" );
            }
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);         // start reading from the offset
            
         // Verify that load message ID matches the object ID, message ID
         // is expected to be encountered only when flag bSubMessageFlag
         // is false. In other case the message is a part of another object.
      if ( !this.bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if ( nMsgID != nTempMsgID ) {
               throw new XDRException( "ReqGetReceivedGameMails6.Load() - Invalid message identifier" );
            }
       }            
            
            Serializer.LoadMessage(LoadStream, header);
            gameNo = Serializer.LoadInt(LoadStream);
            receiverMemberNo = Serializer.LoadLong(LoadStream);
            contentType = Serializer.LoadInt(LoadStream);
            basisYmdt = Serializer.LoadString(LoadStream, "");
            pageNo = Serializer.LoadInt(LoadStream);
            pageSize = Serializer.LoadInt(LoadStream);
            updateReceivedTimestamp = Serializer.LoadBoolean(LoadStream);
            option = Serializer.LoadString(LoadStream, "");
            
            return LoadStream.position() - xdr_member_function_param_offset;         // current position minus the offset gives the number of read bytes
        }

	 public void SetSubMessageFlag(boolean bSubMessageFlag) 
	 { 
	 	 this.bSubMessageFlag = bSubMessageFlag; 	     
	 } 

	 public boolean GetSubMessageFlag() 
	 { 
	 	 return this.bSubMessageFlag; 	     
	 } 


}
