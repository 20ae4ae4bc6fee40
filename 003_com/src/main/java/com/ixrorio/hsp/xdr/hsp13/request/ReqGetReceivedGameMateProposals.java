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

// 받은 게임 친구 신청 조회 
public class ReqGetReceivedGameMateProposals implements IMessage {

	/**
	 * Fixed identifier checked on load. A mismatch throws XDRException.
	 */
	public static final int nMsgID = 20173914 ;

	/**
	 * When set, the message is embedded in another and carries no leading identifier. Writer and
	 * reader must agree.
	 */
	private boolean bSubMessageFlag = false;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public boolean setProfile;


	public int GetID()
	{
	   return nMsgID;
	}
	
	public String GetName()
	{
	   return "ReqGetReceivedGameMateProposals";
	}
	
	/**
	 * Every field here has a fixed-size type apart from the header, so the result differs from
	 * GetMaxLength only if the header's length varies.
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
       nLength +=  Serializer.GetLongLength(memberNo);
       nLength +=  Serializer.GetBooleanLength(setProfile);
	   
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
            nLength +=  Serializer.GetIntLength(gameNo);
            nLength +=  Serializer.GetLongLength(memberNo);
            nLength +=  Serializer.GetBooleanLength(setProfile);

            return nLength;
       }
	
	/**
	 * The order header, gameNo, memberNo, setProfile is the wire layout that both Load methods
	 * expect.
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
	   Serializer.SaveLong(SaveStream, memberNo);
	   Serializer.SaveBoolean(SaveStream, setProfile);
	}
	
	/**
	 * The buffer is sized by GetMaxLength and trimmed only when fewer bytes were written.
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
            Serializer.SaveLong(SaveStream, memberNo);
            Serializer.SaveBoolean(SaveStream, setProfile);
            
        if ( SaveStream.position() != Stream.length ) {
              byte[] result = new byte[ SaveStream.position() ];
              System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
              return result;
           }
        else
            return Stream;        
	}
	
	/**
	 * The identifier is verified before the header is read. A bad identifier leaves this object
	 * unchanged.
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
               throw new XDRException( "ReqGetReceivedGameMateProposals.Load() - Invalid message identifier" );
            }
       }
         
	   Serializer.LoadMessage(LoadStream, header);
	   gameNo = Serializer.LoadInt(LoadStream);
	   memberNo = Serializer.LoadLong(LoadStream);
	   setProfile = Serializer.LoadBoolean(LoadStream);
	}

        /**
         * Returns the bytes consumed from the offset, so a caller can advance to whatever follows
         * in the same array.
         */
        public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
        {
            // An offset equal to Stream.length is rejected, so a message can never start at the
            // end of the array.
            if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
                throw new XDRException( "ReqGetReceivedGameMateProposals.Load() - Invalid value of offset" );
            }
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);         // start reading from the offset
            
         // Verify that load message ID matches the object ID, message ID
         // is expected to be encountered only when flag bSubMessageFlag
         // is false. In other case the message is a part of another object.
      if ( !this.bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if ( nMsgID != nTempMsgID ) {
               throw new XDRException( "ReqGetReceivedGameMateProposals.Load() - Invalid message identifier" );
            }
       }            
            
            Serializer.LoadMessage(LoadStream, header);
            gameNo = Serializer.LoadInt(LoadStream);
            memberNo = Serializer.LoadLong(LoadStream);
            setProfile = Serializer.LoadBoolean(LoadStream);
            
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
