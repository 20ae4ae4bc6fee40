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
//Class ID : Hsp.Request.ReqRequestItemDelivery2
//*****************************************************************************
public class ReqRequestItemDelivery2 implements IMessage {
    //=========================================================================
    //variables
    //=========================================================================
    
    // Field
    public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header;
    /**
     * The layout matches ReqRequestItemDelivery. The two are told apart on the wire only by
     * nMsgID.
     */
    public com.ixrorio.hsp.xdr.hsp13.request.DeliveryHeader deliveryHeader;
    public int deliveryMaxCount;

    
    //=========================================================================
    //constructor & method
    //=========================================================================
	
		/**
		 * Constructor for a message. A sub-message constructor.
		 * @param none.
		 */
		public ReqRequestItemDelivery2()
		{
			// The nested headers are allocated up front, because length, save and load all
			// dereference them.
			super();
			//set default
            
            // default message could not be a sub message.
            this.bSubMessageFlag = false;
		
			// Field
			this.header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
			this.deliveryHeader = new com.ixrorio.hsp.xdr.hsp13.request.DeliveryHeader();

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
		 * This differs from ReqRequestItemDelivery's ID, so a Load of one type fails on the
		 * other's bytes.
		 */
		public static final int nMsgID = 255319098;
		
		/**
		 * Retrieve message name.
		 * @param none
		 * @return a string representation of message
		 */
		public String GetName()
		{
			return "ReqRequestItemDelivery2";
		}

		/** Calculate the length of whole message. 
		 *  
		 * @return the actual length of message
		 */
		public int GetLength() throws XDRException
		{
			// The exact serialized size. The ID's four bytes are counted only for a top-level
			// message.
			int nLength = 0;
					
			// message ID
			if(bSubMessageFlag == false) {
				nLength+= Serializer.GetIntLength( nMsgID); 
			}
			// Field
			nLength += Serializer.GetMessageLength( header);
			nLength += Serializer.GetMessageLength( deliveryHeader);
			nLength += Serializer.GetIntLength( deliveryMaxCount);
			
			return nLength;
		}

		/** Calculate the maximum length of whole message. 
		 *
		 * @return the maximum length of message
		 */
		public int GetMaxLength() throws XDRException
		{
			// Save() allocates this many bytes before writing. An undercount would make the
			// ByteBuffer writes overflow.
			int nLength = 0;
			
			// message Id
			if(bSubMessageFlag == false) {
				nLength+= Serializer.GetIntLength( nMsgID); 
			}
			// Field
			nLength += Serializer.GetMessageLength( header);
			nLength += Serializer.GetMessageLength( deliveryHeader);
			nLength += Serializer.GetIntLength( deliveryMaxCount);
	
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
				   // The ID precedes the fields. Load checks it before reading anything else.
				   SaveStream.writeInt(nMsgID); 
			   }

				// Field Header
			   Serializer.SaveMessage( SaveStream, header);
				// Field DeliveryHeader
			   Serializer.SaveMessage( SaveStream, deliveryHeader);
					// deliveryMaxCount is the last field on the wire, after both headers.
					Serializer.SaveInt( SaveStream,deliveryMaxCount);
		}
		
		/** Save all of Field as byte array.
		 * @see IMessage#Save()
		 */
		public byte[] Save() throws IOException, XDRException {
			   // The buffer is allocated at the maximum size and shrunk below if fewer bytes were
			   // written.
			   byte[] Stream = new byte[GetMaxLength()];
		       // The way which message will be serialized.
			   ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
			      
			   // message ID
			   if(bSubMessageFlag == false) {
				    SaveStream.putInt(nMsgID); 
			   }

				// Field Header
			    Serializer.SaveMessage( SaveStream, header);
				// Field DeliveryHeader
			    Serializer.SaveMessage( SaveStream, deliveryHeader);
					Serializer.SaveInt( SaveStream,deliveryMaxCount);			    

			    // For example, 40 allotted and 36 written returns a 36-byte copy. An exact fit
			    // returns the array as is.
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
				   // A mismatched ID throws, after four bytes have already been consumed from the
				   // stream.
				   nTempMsgID = LoadStream.readInt();
				   if( nMsgID != nTempMsgID) {
					   throw new XDRException("ReqRequestItemDelivery2.Load() - Invalid message identifier");
				   }
			   }
			    // Field Header
			    Serializer.LoadMessage(LoadStream,header);
			    // Field DeliveryHeader
			    Serializer.LoadMessage(LoadStream,deliveryHeader);
					this.deliveryMaxCount=
				    	(int)Serializer.LoadInt( LoadStream);

		}
		
		/** Load all of Field from byte array.
		    * @see IMessage#Load(byte[] Stream)
		 */
		public int Load(byte[] Stream,int offset) throws IOException, XDRException {
		       // Rejects negative offsets and offsets at or past the end. A zero-length array
		       // always fails.
		       if(offset >= Stream.length || offset < 0) 
		    		throw new XDRException("ReqRequestItemDelivery2.Load() - Invalid value of offset");
				// The way which message will be parsed. 
				ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
				// Reads begin at the offset, not at zero.
				LoadStream.position(offset);
			   // Message id
			   if(bSubMessageFlag == false) {
				   int nTempMsgID = 0;
					nTempMsgID = LoadStream.getInt();
					if( nMsgID != nTempMsgID) {
						throw new XDRException("ReqRequestItemDelivery2.Load() - Invalid message identifier");
					}
			   }
			   // Field Header
			   Serializer.LoadMessage(LoadStream,header);
			   // Field DeliveryHeader
			   Serializer.LoadMessage(LoadStream,deliveryHeader);
					this.deliveryMaxCount=
				    	(int)Serializer.LoadInt( LoadStream);			   
			   // Returns the bytes read from the offset on, including the ID when one is present.
			   return LoadStream.position() - offset;
		}
		
		
	 	// The flag of message is sub message. 
		private boolean bSubMessageFlag = false;
	 	
	 	/** Set the flag of message which is sub message.
	 	 * @param flag of sub message.
	 	 */
		public void SetSubMessageFlag( boolean subMsgFlag ) {
	    	// This must match how the bytes were produced. A sub message carries no ID, so a
	    	// mismatch misreads every field.
	    	this.bSubMessageFlag = subMsgFlag;
	    }
	    
	    /** Retrieve flag of message which is sub message.
	     * @return the flag of message is sub message.
	     */
	    public boolean GetSubMessageFlag() {
	    	return bSubMessageFlag;
	    }	
		

}
