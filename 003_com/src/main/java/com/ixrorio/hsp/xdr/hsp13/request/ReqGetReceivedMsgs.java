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

// GetReceivedMsgs 
public class ReqGetReceivedMsgs implements IMessage {

	/**
	 * Fixed identifier written first unless the message is nested. A mismatch on load throws.
	 */
	public static final int nMsgID = 247729642 ;

	/**
	 * True only for an embedded message, which then carries no leading identifier. Both ends must
	 * match.
	 */
	private boolean bSubMessageFlag = false;
	public ReqHeader header = new ReqHeader();
	public long receiverMemberNo;
	// 기점쪽지번호 
	public long beginMessageNo;
	public int count;


	public int GetID()
	{
	   return nMsgID;
	}
	
	public String GetName()
	{
	   return "ReqGetReceivedMsgs";
	}
	
	/**
	 * The message has no string fields, so its encoded size depends only on the header and the
	 * identifier flag.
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
       nLength +=  Serializer.GetLongLength(receiverMemberNo);
       nLength +=  Serializer.GetLongLength(beginMessageNo);
       nLength +=  Serializer.GetIntLength(count);
	   
	    return nLength;
	}

       public int GetMaxLength() throws XDRException
       {
            int nLength = 0;

         // Message ID is counted only when it's included
         // in the byte stream.
      if ( !this.bSubMessageFlag ) {
         nLength += Serializer.GetIntLength(nMsgID);
      }         
            nLength +=  Serializer.GetMessageLength(header);
            nLength +=  Serializer.GetLongLength(receiverMemberNo);
            nLength +=  Serializer.GetLongLength(beginMessageNo);
            nLength +=  Serializer.GetIntLength(count);

            return nLength;
       }
	
	/**
	 * Writes header, receiverMemberNo, beginMessageNo and count in that order, the same order the
	 * Load methods read.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
	   DataOutputStream SaveStream = new DataOutputStream(Stream);
	   
         // Serialize message to the byte stream, message ID is
         // included only if flag bSubMessageFlag is false
      if ( !this.bSubMessageFlag )
         SaveStream.writeInt( nMsgID );	   
	   Serializer.SaveMessage(SaveStream, header);
	   Serializer.SaveLong(SaveStream, receiverMemberNo);
	   Serializer.SaveLong(SaveStream, beginMessageNo);
	   Serializer.SaveInt(SaveStream, count);
	}
	
	/**
	 * Allocates the maximum length and trims the result only if the written position falls short
	 * of it.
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
            Serializer.SaveLong(SaveStream, receiverMemberNo);
            Serializer.SaveLong(SaveStream, beginMessageNo);
            Serializer.SaveInt(SaveStream, count);
            
        if ( SaveStream.position() != Stream.length ) {
              byte[] result = new byte[ SaveStream.position() ];
              System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
              return result;
           }
        else
            return Stream;        
	}
	
	/**
	 * An identifier mismatch throws before any field is read. A stream ending early fails part-way
	 * through the fields.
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
               throw new XDRException( "ReqGetReceivedMsgs.Load() - Invalid message identifier" );
            }
       }
         
	   Serializer.LoadMessage(LoadStream, header);
	   receiverMemberNo = Serializer.LoadLong(LoadStream);
	   beginMessageNo = Serializer.LoadLong(LoadStream);
	   count = Serializer.LoadInt(LoadStream);
	}

        /**
         * Reads from the offset and returns the bytes consumed, for example 30 when reading runs
         * from 4 to 34.
         */
        public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
        {
            // Negative offsets and offsets at or beyond the array length throw before any read.
            if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
                throw new XDRException( "ReqGetReceivedMsgs.Load() - Invalid value of offset" );
            }
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);         // start reading from the offset
            
         // Verify that load message ID matches the object ID, message ID
         // is expected to be encountered only when flag bSubMessageFlag
         // is false. In other case the message is a part of another object.
      if ( !this.bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if ( nMsgID != nTempMsgID ) {
               throw new XDRException( "ReqGetReceivedMsgs.Load() - Invalid message identifier" );
            }
       }            
            
            Serializer.LoadMessage(LoadStream, header);
            receiverMemberNo = Serializer.LoadLong(LoadStream);
            beginMessageNo = Serializer.LoadLong(LoadStream);
            count = Serializer.LoadInt(LoadStream);
            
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
