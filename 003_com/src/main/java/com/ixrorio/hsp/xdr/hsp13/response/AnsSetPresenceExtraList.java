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

/**
 * Message data class for AnsSetPresenceExtraList<br/>
 */
public class AnsSetPresenceExtraList implements IMessage
{
	
		/**
		 * This is the only payload field; the message is just the header plus the optional
		 * identifier.
		 */
		public AnsHeader header = new AnsHeader();
	
	private boolean bSubMessageFlag; // 서브 메시지 여부를 나타내는 플래그

	/**
	 * <code>AnsSetPresenceExtraList</code> message identifier
	 */
	public static final int nMsgID = 16851882;
	
	/**
     * Create a new <code>AnsSetPresenceExtraList</code> object
     */
    public AnsSetPresenceExtraList()
    {
        bSubMessageFlag = false;
    }

    /**
     * Read message identifier of this message
     */
    public int GetID()
    {
        return nMsgID;
    }
    
    /**
     * Read message name of this message
     */
    public String GetName()
    {
        return "AnsSetPresenceExtraList";
    }
    
    /**
     * Calculate the length of serialized Message
     *
     * @throws XDRException 
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        // The leading identifier is counted only when this message is not embedded in a parent.
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
	nLength += Serializer.GetMessageLength(header);
    
        return nLength;
    }

    /**
     * Calculate the maximum length of serialized Message
     *
     * @throws XDRException 
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

	// With only the header, the maximum length equals the exact length.
	nLength += Serializer.GetMessageLength(header);
        
        return nLength;
    }

    /**
     * Serialize and save to OutputStream
     *
     * @throws IOException, XDRException 
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        
        if (!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }
  
        Serializer.SaveMessage(SaveStream, header);
      
    }

    /**
     * Serialize and save to ByteArray
     *
     * @throws IOException, XDRException 
     */
    public byte[] Save() throws IOException, XDRException {
        // The maximum equals the exact length here, so the trim below happens only if the header
        // writes fewer bytes than it reports.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }
        
      
        Serializer.SaveMessage(SaveStream, header);
       
        if (SaveStream.position() != Stream.length)
        {
            byte [] result = new byte[SaveStream.position()];
            System.arraycopy(Stream,0,result,0,SaveStream.position()); 
            return result;
        }
        return Stream;
    }

	/**
	 * Deserialize a message from an InputStream
	 *
	 * @param Stream an InputStream object for deserializing
	 * @throws IOException
	 * @throws XDRException
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		// A mismatched identifier throws before the header is read.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetPresenceExtraList.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
    }
    
	/**
	 * Deserialize a message from a byte array
	 *
	 * @param Stream	the byte array for deserializing
	 * @param xdr_member_function_param_offset	the start offset of the byte array
	 * @throws IOException
	 * @throws XDRException
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Bounds check on the start offset; an offset equal to the array length is refused.
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
			throw new XDRException("AnsSetPresenceExtraList.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetPresenceExtraList.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		// Bytes consumed from the offset, for a caller that reads further messages from the same
		// array.
		return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    /**
     * Set flag that indicates if this message is sub part of an combined parent message.
     *
     * @param bSubMessageFlag	flag is true if this message is a sub message
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    /**
     * Get flag that indicates if this message is sub part of an combined parent message.
     *
     * @return boolean	@see #SetSubMessageFlag
     */
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
