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

//*****************************************************************************
//Class ID : Hsp.Request.ReqSendCertNoSms
//Class Info : phoneNo로 찾아서 sms로 인증번호 전송
//*****************************************************************************
public class ReqSendCertNoSms implements IMessage {
	   //=========================================================================
    //variables
    //=========================================================================
    
    // Field
    public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header;
    /**
     * Fields follow the header in wire order: memberNo, phoneNo, telecom, cmail, osNo, osVer.
     */
    public long memberNo;
    /**
     * All four strings pass "" as the serializer's extra argument, in both the length and the
     * save/load calls.
     */
    public String phoneNo;
    public String telecom;
    public String cmail;
    public int osNo;
    public String osVer;

    
    //=========================================================================
    //constructor & method
    //=========================================================================
	
		/**
		 * Constructor for a message. A sub-message constructor.
		 * @param none.
		 */
		public ReqSendCertNoSms()
		{
			// Only header and osNo get values here. The strings stay null until they are set or
			// loaded.
			super();
			//set default
            
            // default message could not be a sub message.
            this.bSubMessageFlag = false;
		
			// Field
			this.header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
			this.osNo = 0;

		}

		/**
		 * Retrieve message ID.
		 * @param none
		 * @return Message ID
		 */
		public int GetID()
		{
			return nMsgID;
		}
		/**
		 * Compared against the first four bytes on a top-level Load. Any other value throws.
		 */
		public static final int nMsgID = 45320714;
		
		/**
		 * Retrieve message name.
		 * @param none
		 * @return a string representation of message
		 */
		public String GetName()
		{
			return "ReqSendCertNoSms";
		}

		/** Calculate the length of whole message. 
		 *  
		 * @return the actual length of message
		 */
		public int GetLength() throws XDRException
		{
			// The actual size, with the string lengths computed from their current values.
			int nLength = 0;
					
			// message ID
			if(bSubMessageFlag == false) {
				// The ID's four bytes are included only for a top-level message.
				nLength+= Serializer.GetIntLength( nMsgID); 
			}
			// Field
			nLength += Serializer.GetMessageLength( header);
			nLength += Serializer.GetLongLength( memberNo);
			nLength += Serializer.GetStringLength( phoneNo, "");
			nLength += Serializer.GetStringLength( telecom, "");
			nLength += Serializer.GetStringLength( cmail, "");
			nLength += Serializer.GetIntLength( osNo);
			nLength += Serializer.GetStringLength( osVer, "");
			
			return nLength;
		}

		/** Calculate the maximum length of whole message. 
		 *
		 * @return the maximum length of message
		 */
		public int GetMaxLength() throws XDRException
		{
			// Strings are counted at their maximum length, so Save() never writes past the buffer
			// sized from this.
			int nLength = 0;
			
			// message Id
			if(bSubMessageFlag == false) {
				nLength+= Serializer.GetIntLength( nMsgID); 
			}
			// Field
			nLength += Serializer.GetMessageLength( header);
			nLength += Serializer.GetLongLength( memberNo);
			// This is the maximum rather than the actual string length, so GetMaxLength can exceed
			// GetLength.
			nLength += Serializer.GetStringMaxLength( phoneNo, "");
			nLength += Serializer.GetStringMaxLength( telecom, "");
			nLength += Serializer.GetStringMaxLength( cmail, "");
			nLength += Serializer.GetIntLength( osNo);
			nLength += Serializer.GetStringMaxLength( osVer, "");
	
			return nLength;
		}

		/**	Save all of Field on the OutputStream. 
		 *  @see IMessage#Save(OutputStream)
		 */
		public void Save(OutputStream Stream) throws IOException, XDRException {
		       // The way which message will be serialize. 
               DataOutputStream SaveStream = new DataOutputStream(Stream); 

			   // message ID
			   if(bSubMessageFlag == false) {
				   // The ID is written first, then the fields in the fixed order that Load reads
				   // them.
				   SaveStream.writeInt(nMsgID); 
			   }

				// Field Header
			   Serializer.SaveMessage( SaveStream, header);
					// memberNo comes directly after the header.
					Serializer.SaveLong( SaveStream,memberNo);
					Serializer.SaveString( SaveStream,phoneNo, "");
					Serializer.SaveString( SaveStream,telecom, "");
					Serializer.SaveString( SaveStream,cmail, "");
					// osNo sits between cmail and osVer. Moving it would break readers of the
					// existing layout.
					Serializer.SaveInt( SaveStream,osNo);
					Serializer.SaveString( SaveStream,osVer, "");
		}
		
		/** Save all of Field as byte array.
		 * @see IMessage#Save()
		 */
		public byte[] Save() throws IOException, XDRException {
			   // Sized for the longest possible strings, and trimmed below to what was written.
			   byte[] Stream = new byte[GetMaxLength()];
		       // The way which message will be serialized.
			   ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
			      
			   // message ID
			   if(bSubMessageFlag == false) {
				    SaveStream.putInt(nMsgID); 
			   }

				// Field Header
			    Serializer.SaveMessage( SaveStream, header);
					Serializer.SaveLong( SaveStream,memberNo);
					Serializer.SaveString( SaveStream,phoneNo, "");
					Serializer.SaveString( SaveStream,telecom, "");
					Serializer.SaveString( SaveStream,cmail, "");
					Serializer.SaveInt( SaveStream,osNo);
					Serializer.SaveString( SaveStream,osVer, "");			    

			    // Copies only when the written size is below the allocation. For example, 120
			    // allotted and 85 written returns 85 bytes.
			    if(SaveStream.position() != Stream.length){
			    	byte[] sbuf = new byte[SaveStream.position()];
			    	System.arraycopy(Stream,0,sbuf,0,SaveStream.position());
			    	Stream=sbuf;	
			    }
			   return Stream;	
		}
		
		/** Load all of Field from InputStream.
		 * @see IMessage#Load(InputStream Stream)
		 */
		public void Load(InputStream Stream) throws IOException, XDRException {
			   // The way which message will be parsed. 
			   DataInputStream LoadStream = new DataInputStream(Stream); 

			   // message ID
			   if(bSubMessageFlag == false) {
				   int nTempMsgID = 0; 
				   // Reads the ID and throws on mismatch before any field is loaded.
				   nTempMsgID = LoadStream.readInt();
				   if( nMsgID != nTempMsgID) {
					   throw new XDRException("ReqSendCertNoSms.Load() - Invalid message identifier");
				   }
			   }
			    // Field Header
			    Serializer.LoadMessage(LoadStream,header);
				// Each field is read in exactly the order Save wrote it. Reordering one side
				// corrupts every later field.
				this.memberNo=
				    	(long)Serializer.LoadLong( LoadStream);
				this.phoneNo = 
				    	(String)Serializer.LoadString(LoadStream, "");
				this.telecom = 
				    	(String)Serializer.LoadString(LoadStream, "");
				this.cmail = 
				    	(String)Serializer.LoadString(LoadStream, "");
				this.osNo = 
				    	(int)Serializer.LoadInt( LoadStream);
				this.osVer = 
				    	(String)Serializer.LoadString(LoadStream, "");

		}
		
		/** Load all of Field from byte array.
		    * @see IMessage#Load(byte[] Stream)
		 */
		public int Load(byte[] Stream,int offset) throws IOException, XDRException {
		       // The offset must be in [0, length). A zero-length array is always rejected.
		       if(offset >= Stream.length || offset < 0) 
		    		throw new XDRException("ReqSendCertNoSms.Load() - Invalid value of offset");
				// The way which message will be parsed. 
				ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
				// Decoding begins at the caller's offset.
				LoadStream.position(offset);
			   // Message id
			   if(bSubMessageFlag == false) {
				   int nTempMsgID = 0;
					nTempMsgID = LoadStream.getInt();
					if( nMsgID != nTempMsgID)
					{
						throw new XDRException("ReqSendCertNoSms.Load() - Invalid message identifier");
					}
			   }
			   // Field Header
			   Serializer.LoadMessage(LoadStream,header);
					this.memberNo=
				    	(long)Serializer.LoadLong( LoadStream);
					this.phoneNo = 
				    	(String)Serializer.LoadString(LoadStream, "");
					this.telecom = 
				    	(String)Serializer.LoadString(LoadStream, "");
					this.cmail = 
				    	(String)Serializer.LoadString(LoadStream, "");
					this.osNo = 
				    	(int)Serializer.LoadInt( LoadStream);
					this.osVer = 
				    	(String)Serializer.LoadString(LoadStream, "");			   
			   // Returns the bytes consumed from the offset, so the caller can step to the next
			   // message.
			   return LoadStream.position() - offset;
		}
		
		
	 	// The flag of message is sub message. 
		private boolean bSubMessageFlag = false;
	 	
	 	/** Set the flag of message which is sub message.
	 	 * @param flag of sub message.
	 	 */
		public void SetSubMessageFlag( boolean subMsgFlag ) 
	    {
	    	// Decides whether the 4-byte ID is written and expected. It must agree with how the
	    	// bytes were produced.
	    	this.bSubMessageFlag = subMsgFlag;
	    }
	    
	    /** Retrieve flag of message which is sub message.
	     * @return the flag of message is sub message.
	     */
	    public boolean GetSubMessageFlag()
	    {
	    	return bSubMessageFlag;
	    }	
		

}
