/*
 * Encodes and decodes one request as a fixed sequence of fields: a header, ints, a long, two
 * strings and a boolean, each handled through Serializer. GetLength and GetMaxLength walk the same
 * field list as both Save forms and both Load forms, and all six must keep that order in step. The
 * private sub-message flag is the only state they all consult; when it is false, a leading message
 * ID int is counted, written and checked. Save() sizes its array with GetMaxLength and then trims
 * it to the bytes actually written.
 */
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

// GetReceivedGameMails5 
public class ReqGetReceivedGameMails5 implements IMessage {

	/**
	 * Both Load forms reject input whose leading int differs from this value, so it must match
	 * what the writing side puts first.
	 */
	public static final int nMsgID = 45439946 ;

	/**
	 * Defaults to false, so a standalone message carries its ID; the writer and reader must set it
	 * the same way, or the reader is off by one int for every field that follows.
	 */
	private boolean bSubMessageFlag = false;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long receiverMemberNo;
	public int beginContentType;
	public int endContentType;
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
	   return "ReqGetReceivedGameMails5";
	}
	
	/**
	 * Gives the exact encoded size of the current values; a field added to Save must also be added
	 * here, in GetMaxLength and in both Load forms.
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
       nLength +=  Serializer.GetIntLength(beginContentType);
       nLength +=  Serializer.GetIntLength(endContentType);
       nLength +=  Serializer.GetStringLength(basisYmdt, "");
       nLength +=  Serializer.GetIntLength(pageNo);
       nLength +=  Serializer.GetIntLength(pageSize);
       nLength +=  Serializer.GetBooleanLength(updateReceivedTimestamp);
       nLength +=  Serializer.GetStringLength(option, "");
	   
	    return nLength;
	}

       /**
        * Matches GetLength except that the two strings use their maximum size, giving the upper
        * bound that Save() allocates.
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
            nLength +=  Serializer.GetIntLength(beginContentType);
            nLength +=  Serializer.GetIntLength(endContentType);
            nLength +=  Serializer.GetStringMaxLength(basisYmdt, "");
            nLength +=  Serializer.GetIntLength(pageNo);
            nLength +=  Serializer.GetIntLength(pageSize);
            nLength +=  Serializer.GetBooleanLength(updateReceivedTimestamp);
            nLength +=  Serializer.GetStringMaxLength(option, "");

            return nLength;
       }
	
	/**
	 * Writes straight through a DataOutputStream wrapper and neither flushes nor closes it, so the
	 * caller keeps ownership of the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
	   DataOutputStream SaveStream = new DataOutputStream(Stream);
	   
         // Serialize message to the byte stream, message ID is
         // included only if flag bSubMessageFlag is false
      if ( !this.bSubMessageFlag )
         SaveStream.writeInt( nMsgID );	   
	   // The write order here is the wire layout; both Load forms read the fields back in exactly
	   // this sequence.
	   Serializer.SaveMessage(SaveStream, header);
	   Serializer.SaveInt(SaveStream, gameNo);
	   Serializer.SaveLong(SaveStream, receiverMemberNo);
	   Serializer.SaveInt(SaveStream, beginContentType);
	   Serializer.SaveInt(SaveStream, endContentType);
	   Serializer.SaveString(SaveStream, basisYmdt , "");
	   Serializer.SaveInt(SaveStream, pageNo);
	   Serializer.SaveInt(SaveStream, pageSize);
	   Serializer.SaveBoolean(SaveStream, updateReceivedTimestamp);
	   Serializer.SaveString(SaveStream, option , "");
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
            // The array is sized to the upper bound, not the exact length, so the strings can be
            // written without being measured first.
            byte[] Stream = new byte[GetMaxLength()];
            ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

         // Serialize message to the byte stream, message ID is
         // included only if flag bSubMessageFlag is false
         if ( !this.bSubMessageFlag )
            SaveStream.putInt( nMsgID );            
            Serializer.SaveMessage(SaveStream, header);
            Serializer.SaveInt(SaveStream, gameNo);
            Serializer.SaveLong(SaveStream, receiverMemberNo);
            Serializer.SaveInt(SaveStream, beginContentType);
            Serializer.SaveInt(SaveStream, endContentType);
            Serializer.SaveString(SaveStream, basisYmdt , "");
            Serializer.SaveInt(SaveStream, pageNo);
            Serializer.SaveInt(SaveStream, pageSize);
            Serializer.SaveBoolean(SaveStream, updateReceivedTimestamp);
            Serializer.SaveString(SaveStream, option , "");
            
        // If a string encodes shorter than its maximum, the position stops before the array's end
        // and only the written prefix is copied out; if every string reaches its maximum, the
        // array is returned with no copy.
        if ( SaveStream.position() != Stream.length ) {
              byte[] result = new byte[ SaveStream.position() ];
              System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
              return result;
           }
        else
            return Stream;        
	}
	
	/**
	 * Overwrites this object's fields in place, with the header filled through LoadMessage instead
	 * of being replaced.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
	   DataInputStream LoadStream = new DataInputStream(Stream);
	   
         // Verify that load message ID matches the object ID, message ID
         // is expected to be encountered only when flag bSubMessageFlag
         // is false. In other case the message is a part of another object.
      if ( !this.bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();
            // The check runs before any field is read, so a wrong ID leaves the header and every
            // field unchanged.
            if ( nMsgID != nTempMsgID ) {
               throw new XDRException( "ReqGetReceivedGameMails5.Load() - Invalid message identifier" );
            }
       }
         
	   Serializer.LoadMessage(LoadStream, header);
	   gameNo = Serializer.LoadInt(LoadStream);
	   receiverMemberNo = Serializer.LoadLong(LoadStream);
	   beginContentType = Serializer.LoadInt(LoadStream);
	   endContentType = Serializer.LoadInt(LoadStream);
	   basisYmdt = Serializer.LoadString(LoadStream, "");
	   pageNo = Serializer.LoadInt(LoadStream);
	   pageSize = Serializer.LoadInt(LoadStream);
	   updateReceivedTimestamp = Serializer.LoadBoolean(LoadStream);
	   option = Serializer.LoadString(LoadStream, "");
	}

        /**
         * The offset must lie in [0, Stream.length). For a 40-byte array, 40 and -1 are both
         * rejected, and an empty array rejects every offset. The return value lets a caller step
         * to the next message in the same array.
         */
        public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
        {
            if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
                throw new XDRException( "ReqGetReceivedGameMails5.Load() - Invalid value of offset" );
            }
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);         // start reading from the offset
            
         // Verify that load message ID matches the object ID, message ID
         // is expected to be encountered only when flag bSubMessageFlag
         // is false. In other case the message is a part of another object.
      if ( !this.bSubMessageFlag ) {
            // ByteBuffer reads big-endian by default, like DataInputStream, so both Load forms
            // accept the ID bytes written by either Save form.
            int nTempMsgID = LoadStream.getInt();
            if ( nMsgID != nTempMsgID ) {
               throw new XDRException( "ReqGetReceivedGameMails5.Load() - Invalid message identifier" );
            }
       }            
            
            Serializer.LoadMessage(LoadStream, header);
            gameNo = Serializer.LoadInt(LoadStream);
            receiverMemberNo = Serializer.LoadLong(LoadStream);
            beginContentType = Serializer.LoadInt(LoadStream);
            endContentType = Serializer.LoadInt(LoadStream);
            basisYmdt = Serializer.LoadString(LoadStream, "");
            pageNo = Serializer.LoadInt(LoadStream);
            pageSize = Serializer.LoadInt(LoadStream);
            updateReceivedTimestamp = Serializer.LoadBoolean(LoadStream);
            option = Serializer.LoadString(LoadStream, "");
            
            return LoadStream.position() - xdr_member_function_param_offset;         // current position minus the offset gives the number of read bytes
        }

	 /**
	  * Set this before calling GetLength, GetMaxLength, Save or Load, since each one branches on
	  * the flag.
	  */
	 public void SetSubMessageFlag(boolean bSubMessageFlag) 
	 { 
	 	 this.bSubMessageFlag = bSubMessageFlag; 	     
	 } 

	 public boolean GetSubMessageFlag() 
	 { 
	 	 return this.bSubMessageFlag; 	     
	 } 


}
