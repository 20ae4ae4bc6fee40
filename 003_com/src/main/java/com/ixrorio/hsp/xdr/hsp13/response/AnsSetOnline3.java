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
 * Message data class for AnsSetOnline3<br/>
 */
public class AnsSetOnline3 implements IMessage
{
	
		/**
		 * Serialized first, after the optional identifier; all five save, load and length methods
		 * use the order header, firstLogin, itemDeliveryInfo.
		 */
		public AnsHeader header = new AnsHeader();
	
		public boolean firstLogin;
	
		public String itemDeliveryInfo;
	
	private boolean bSubMessageFlag; // 서브 메시지 여부를 나타내는 플래그

	/**
	 * <code>AnsSetOnline3</code> message identifier
	 */
	public static final int nMsgID = 37707738;
	
	/**
     * Create a new <code>AnsSetOnline3</code> object
     */
    public AnsSetOnline3()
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
        return "AnsSetOnline3";
    }
    
    /**
     * Calculate the length of serialized Message
     *
     * @throws XDRException 
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        // A sub message has no identifier prefix, so it is counted only for a standalone message.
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
	// The string counts through its maximum length here, which may exceed its actual length, so
	// Save can end up trimming.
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
        // Sized by the maximum length so that the string has room; the extra bytes are trimmed off
        // below.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }
        
      
        Serializer.SaveMessage(SaveStream, header);
       
        Serializer.SaveBoolean(SaveStream, firstLogin);
       
        Serializer.SaveString(SaveStream, itemDeliveryInfo, "");

        // When the string is shorter than its maximum, only the written prefix is copied out and
        // returned.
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
		// The identifier is checked only when it was written, that is, when the message is
		// standalone.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetOnline3.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		firstLogin = (boolean) Serializer.LoadBoolean(LoadStream);
        
    
		// Read last, matching the write order in Save.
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
		// Valid offsets run from 0 to length minus one; anything else is rejected before the
		// buffer is positioned.
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
			throw new XDRException("AnsSetOnline3.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetOnline3.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		firstLogin = (boolean) Serializer.LoadBoolean(LoadStream);
        
    
		itemDeliveryInfo = (String) Serializer.LoadString(LoadStream, "");
        
		// The byte count consumed from the offset lets a parent message move on to its next part.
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
