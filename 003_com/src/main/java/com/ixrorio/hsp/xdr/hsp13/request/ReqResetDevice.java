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
//Class ID : Hsp.Request.ReqResetDevice
//*****************************************************************************
public class ReqResetDevice implements IMessage {
    //=========================================================================
    //variables
    //=========================================================================

    // Field
    public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header;
    /**
     * The common data follows the header. This message has no scalar fields of its own.
     */
    public com.ixrorio.hsp.xdr.hsp13.request.LoginReqCommonData commonData;

    //=========================================================================
    //constructor & method
    //=========================================================================

		/**
		 * Constructor for a message. A sub-message constructor.
		 * @param none.
		 */
		public ReqResetDevice()
		{
			// Both nested messages are created eagerly, so serialization never sees null members.
			super();
			//set default

            // default message could not be a sub message.
            this.bSubMessageFlag = false;

			// Field
			this.header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
			this.commonData = new com.ixrorio.hsp.xdr.hsp13.request.LoginReqCommonData();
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
		 * Checked on every non-sub-message Load. Bytes of any other message type throw.
		 */
		public static final int nMsgID = 25720218;

		/**
		 * Retrieve message name.
		 * @param none
		 * @return a string representation of message
		 */
		public String GetName()
		{
			return "ReqResetDevice";
		}

		/** Calculate the length of whole message.
		 *
		 * @return the actual length of message
		 */
		public int GetLength() throws XDRException
		{
			// The ID's four bytes, plus the two nested message lengths.
			int nLength = 0;

			// message ID
			if(bSubMessageFlag == false) {
				nLength+= Serializer.GetIntLength( nMsgID);
			}
			// Field
			nLength += Serializer.GetMessageLength( header);
			nLength += Serializer.GetMessageLength( commonData);

			return nLength;
		}

		/** Calculate the maximum length of whole message.
		 *
		 * @return the maximum length of message
		 */
		public int GetMaxLength() throws XDRException
		{
			// Save() uses this as its buffer size, so it must bound what Save writes.
			int nLength = 0;

			// message Id
			if(bSubMessageFlag == false) {
				nLength+= Serializer.GetIntLength( nMsgID);
			}
			// Field
			nLength += Serializer.GetMessageLength( header);
			nLength += Serializer.GetMessageLength( commonData);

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
				   // The ID is written only at top level. Nested use omits it.
				   SaveStream.writeInt(nMsgID);
			   }

				// Field Header
			   Serializer.SaveMessage( SaveStream, header);
				// Field CommonData
			   Serializer.SaveMessage( SaveStream, commonData);
		}

		/** Save all of Field as byte array.
		 * @see IMessage#Save()
		 */
		public byte[] Save() throws IOException, XDRException {
			   // Sized for the maximum, then trimmed to the written position below.
			   byte[] Stream = new byte[GetMaxLength()];
		       // The way which message will be serialized.
			   ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

			   // message ID
			   if(bSubMessageFlag == false) {
				    SaveStream.putInt(nMsgID);
			   }

				// Field Header
			    Serializer.SaveMessage( SaveStream, header);
				// Field CommonData
			    Serializer.SaveMessage( SaveStream, commonData);

			    // The trim copies only when fewer bytes were written than allotted.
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
				   // Reads four bytes and compares them. A mismatch throws before any field is
				   // touched.
				   nTempMsgID = LoadStream.readInt();
				   if( nMsgID != nTempMsgID) {
					   throw new XDRException("ReqResetDevice.Load() - Invalid message identifier");
				   }
			   }
			    // Field Header
			    Serializer.LoadMessage(LoadStream,header);
			    // Field CommonData
			    Serializer.LoadMessage(LoadStream,commonData);

		}

		/** Load all of Field from byte array.
		    * @see IMessage#Load(byte[] Stream)
		 */
		public int Load(byte[] Stream,int offset) throws IOException, XDRException {
		       // The offset must lie within [0, length). An empty array is always rejected.
		       if(offset >= Stream.length || offset < 0)
		    		throw new XDRException("ReqResetDevice.Load() - Invalid value of offset");
				// The way which message will be parsed.
				ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
				// Decoding starts at the given offset in the shared array.
				LoadStream.position(offset);
			   // Message id
			   if(bSubMessageFlag == false) {
				   int nTempMsgID = 0;
					nTempMsgID = LoadStream.getInt();
					if( nMsgID != nTempMsgID) {
						throw new XDRException("ReqResetDevice.Load() - Invalid message identifier");
					}
			   }
			   // Field Header
			   Serializer.LoadMessage(LoadStream,header);
			   // Field CommonData
			   Serializer.LoadMessage(LoadStream,commonData);
			   // Returns the consumed byte count relative to the offset, for advancing through
			   // concatenated messages.
			   return LoadStream.position() - offset;
		}


	 	// The flag of message is sub message.
		private boolean bSubMessageFlag = false;

	 	/** Set the flag of message which is sub message.
	 	 * @param flag of sub message.
	 	 */
		public void SetSubMessageFlag( boolean subMsgFlag )
	    {
	    	// Controls whether the 4-byte ID is part of this message's encoding in every method.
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
