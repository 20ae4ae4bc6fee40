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
 * Message data class for AnsSetPhoneNo<br/>
 */
public class AnsSetPhoneNo implements IMessage
{
	
		/**
		 * Wire order is header then phoneNo, after the identifier when the message is standalone.
		 */
		public AnsHeader header = new AnsHeader();
	
		public String phoneNo;
	
	private boolean bSubMessageFlag; // 서브 메시지 여부를 나타내는 플래그

	/**
	 * <code>AnsSetPhoneNo</code> message identifier
	 */
	public static final int nMsgID = 46396570;
	
	/**
     * Create a new <code>AnsSetPhoneNo</code> object
     */
    public AnsSetPhoneNo()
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
        return "AnsSetPhoneNo";
    }
    
    /**
     * Calculate the length of serialized Message
     *
     * @throws XDRException 
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        // The identifier int is omitted for a sub message, both here and in every save and load
        // method.
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
	nLength += Serializer.GetMessageLength(header);
	nLength += Serializer.GetStringLength(phoneNo, "");
    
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

	nLength += Serializer.GetMessageLength(header);
	// The maximum string length is used so that the buffer allocated in Save can hold the string.
	nLength += Serializer.GetStringMaxLength(phoneNo, "");
        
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
      
        Serializer.SaveString(SaveStream, phoneNo, "");
    }

    /**
     * Serialize and save to ByteArray
     *
     * @throws IOException, XDRException 
     */
    public byte[] Save() throws IOException, XDRException {
        // Sized by the maximum; trimmed below to the bytes actually written.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }
        
      
        Serializer.SaveMessage(SaveStream, header);
       
        Serializer.SaveString(SaveStream, phoneNo, "");

        // Returns a shorter copy when the phone number is shorter than its maximum encoding.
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
		// The identifier is verified only for a standalone message, since sub messages carry none.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetPhoneNo.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		phoneNo = (String) Serializer.LoadString(LoadStream, "");
        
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
		// An offset outside 0 to length minus one is rejected before reading.
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
			throw new XDRException("AnsSetPhoneNo.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetPhoneNo.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		phoneNo = (String) Serializer.LoadString(LoadStream, "");
        
		// Number of bytes consumed, counted from the given offset.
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
