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
//Class ID : Hsp.Request.ReqRequestItemDelivery
//*****************************************************************************
public class ReqRequestItemDelivery implements IMessage {
    //=========================================================================
    //variables
    //=========================================================================
    
    // Field
    public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header;
    /**
     * The delivery header is written right after the request header and before deliveryMaxCount;
     * Save and Load both rely on this field order.
     */
    public com.ixrorio.hsp.xdr.hsp13.request.DeliveryHeader deliveryHeader;
    /** delivery max count.*/
    public int deliveryMaxCount;    

    
    //=========================================================================
    //constructor & method
    //=========================================================================
	
		/**
		 * Constructor for a message. A sub-message constructor.
		 * @param none.
		 */
		public ReqRequestItemDelivery()
		{
			// Both nested messages are created here so that GetLength, Save and Load can pass them
			// on without a null check.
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
		 * Written as the first four bytes of a top-level message, and compared on Load to reject a
		 * buffer that holds another message type.
		 */
		public static final int nMsgID = 224573722;
		
		/**
		 * Retrieve message name.
		 * @param none
		 * @return a string representation of message
		 */
		public String GetName()
		{
			return "ReqRequestItemDelivery";
		}

		/** Calculate the length of whole message. 
		 *  
		 * @return the actual length of message
		 */
		public int GetLength() throws XDRException
		{
			// The byte count of one Save with the current field values. It includes the 4-byte ID
			// only when this is not a sub message.
			int nLength = 0;
					
			// message ID
			if(bSubMessageFlag == false) {
				// The ID is left out for a sub message, because the enclosing message frames it.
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
			// Used by Save() to size its buffer. It must never be smaller than what Save writes,
			// or the ByteBuffer puts overflow.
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
				   // The ID goes first, ahead of every field, in the same order that Load reads it
				   // back.
				   SaveStream.writeInt(nMsgID); 
			   }

				// Field Header
			   Serializer.SaveMessage( SaveStream, header);
				// Field DeliveryHeader
			   Serializer.SaveMessage( SaveStream, deliveryHeader);
					// The int is written last. Inserting a field before it would shift every later
					// offset for readers.
					Serializer.SaveInt( SaveStream,deliveryMaxCount);
		}
		
		/** Save all of Field as byte array.
		 * @see IMessage#Save()
		 */
		public byte[] Save() throws IOException, XDRException {
			   // The buffer is sized for the worst case, and then trimmed to the bytes actually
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

			    // The trim runs only when the written size is below the maximum. For example, 40
			    // bytes allotted and 32 written gives a 32-byte copy.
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
				   // readInt consumes four bytes even when they do not match, so the stream is
				   // left past the ID on failure.
				   nTempMsgID = LoadStream.readInt();
				   if( nMsgID != nTempMsgID) {
					   throw new XDRException("ReqRequestItemDelivery.Load() - Invalid message identifier");
				   }
			   }
			    // Field Header
			    Serializer.LoadMessage(LoadStream,header);
			    // Field DeliveryHeader
			    Serializer.LoadMessage(LoadStream,deliveryHeader);
					// The narrowing cast keeps the low 32 bits of whatever LoadInt returns.
					this.deliveryMaxCount=
				    	(int)Serializer.LoadInt( LoadStream);

		}
		
		/** Load all of Field from byte array.
		    * @see IMessage#Load(byte[] Stream)
		 */
		public int Load(byte[] Stream,int offset) throws IOException, XDRException {
		       // The offset must point inside the array. An empty array is always rejected, since
		       // every offset is then >= 0 = length.
		       if(offset >= Stream.length || offset < 0) 
		    		throw new XDRException("ReqRequestItemDelivery.Load() - Invalid value of offset");
				// The way which message will be parsed. 
				ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
				// Reading starts at the caller's offset, so one array can hold several messages
				// back to back.
				LoadStream.position(offset);
			   // Message id
			   if(bSubMessageFlag == false) {
				   int nTempMsgID = 0;
					nTempMsgID = LoadStream.getInt();
					if( nMsgID != nTempMsgID)
					{
						throw new XDRException("ReqRequestItemDelivery.Load() - Invalid message identifier");
					}
			   }
			   // Field Header
			   Serializer.LoadMessage(LoadStream,header);
			   // Field DeliveryHeader
			   Serializer.LoadMessage(LoadStream,deliveryHeader);
					this.deliveryMaxCount=
				    	(int)Serializer.LoadInt( LoadStream);			   
			   // Returns the bytes consumed from the offset, so the caller can advance to the next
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
	    	// Call this before GetLength, Save or Load. It decides whether the 4-byte ID is
	    	// written and expected.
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
