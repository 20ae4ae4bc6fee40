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
 * Message data class for AnsSetOnline4<br/>
 */
public class AnsSetOnline4 implements IMessage
{
	
		/**
		 * The field order header, firstLogin, itemDeliveryInfo is the wire order; changing it in
		 * one method breaks the others.
		 */
		public AnsHeader header = new AnsHeader();
	
		public boolean firstLogin;
	
		public String itemDeliveryInfo;
	
	private boolean bSubMessageFlag; // 서브 메시지 여부를 나타내는 플래그

	/**
	 * <code>AnsSetOnline4</code> message identifier
	 */
	public static final int nMsgID = 37721306;
	
	/**
     * Create a new <code>AnsSetOnline4</code> object
     */
    public AnsSetOnline4()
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
        return "AnsSetOnline4";
    }
    
    /**
     * Calculate the length of serialized Message
     *
     * @throws XDRException 
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        // Sub messages are embedded without an identifier, so the leading int is counted only for
        // a standalone message.
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
	nLength += Serializer.GetMessageLength(header);
	nLength += Serializer.GetBooleanLength(firstLogin);
	nLength += Serializer.GetStringLength(itemDeliveryInfo, "");
    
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
	nLength += Serializer.GetBooleanLength(firstLogin);
	// The string counts through its maximum length, so this total can exceed GetLength and the
	// byte array Save may trim.
	nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
        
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
      
        Serializer.SaveBoolean(SaveStream, firstLogin);
       
        Serializer.SaveString(SaveStream, itemDeliveryInfo, "");
    }

    /**
     * Serialize and save to ByteArray
     *
     * @throws IOException, XDRException 
     */
    public byte[] Save() throws IOException, XDRException {
        // Sized by the maximum length; the position reached after writing shows how many bytes are
        // real.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }
        
      
        Serializer.SaveMessage(SaveStream, header);
       
        Serializer.SaveBoolean(SaveStream, firstLogin);
       
        Serializer.SaveString(SaveStream, itemDeliveryInfo, "");

        // Copies out only the written bytes when the reserved size was not used in full.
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
		// The leading identifier must match this message's identifier, otherwise loading stops
		// before any field is touched.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetOnline4.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		firstLogin = (boolean) Serializer.LoadBoolean(LoadStream);
        
    
		itemDeliveryInfo = (String) Serializer.LoadString(LoadStream, "");
        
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
		// Rejects negative offsets and offsets at or past the end of the array.
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
			throw new XDRException("AnsSetOnline4.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetOnline4.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		firstLogin = (boolean) Serializer.LoadBoolean(LoadStream);
        
    
		itemDeliveryInfo = (String) Serializer.LoadString(LoadStream, "");
        
		// Consumed length, measured from the starting offset rather than from the start of the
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
