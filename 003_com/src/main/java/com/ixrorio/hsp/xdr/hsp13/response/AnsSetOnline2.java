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
 * Message data class for AnsSetOnline2<br/>
 */
public class AnsSetOnline2 implements IMessage
{
	
		/**
		 * Serialized first, after the optional identifier; Save and Load must keep this field
		 * order or the bytes will not line up.
		 */
		public AnsHeader header = new AnsHeader();
	
		public boolean firstLogin;
	
	private boolean bSubMessageFlag; // 서브 메시지 여부를 나타내는 플래그

	/**
	 * <code>AnsSetOnline2</code> message identifier
	 */
	public static final int nMsgID = 83176890;
	
	/**
     * Create a new <code>AnsSetOnline2</code> object
     */
    public AnsSetOnline2()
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
        return "AnsSetOnline2";
    }
    
    /**
     * Calculate the length of serialized Message
     *
     * @throws XDRException 
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        // A sub message omits the leading identifier, so the length must skip it too or it would
        // overstate the size by one int.
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
	nLength += Serializer.GetMessageLength(header);
	nLength += Serializer.GetBooleanLength(firstLogin);
    
        return nLength;
    }

    /**
     * Calculate the maximum length of serialized Message
     *
     * @throws XDRException 
     */
    public int GetMaxLength() throws XDRException {
        // The maximum equals the exact length here, because no field has a variable-size maximum.
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

	nLength += Serializer.GetMessageLength(header);
	nLength += Serializer.GetBooleanLength(firstLogin);
        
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
       
    }

    /**
     * Serialize and save to ByteArray
     *
     * @throws IOException, XDRException 
     */
    public byte[] Save() throws IOException, XDRException {
        // The buffer is sized by the maximum length, so the writes below fit only while that sum
        // covers every field written.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }
        
      
        Serializer.SaveMessage(SaveStream, header);
       
        Serializer.SaveBoolean(SaveStream, firstLogin);

        // Trims the array when fewer bytes were written than reserved; when they match, the buffer
        // is returned without a copy.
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
		// The identifier check runs only for a standalone message, matching what Save writes for
		// the same flag.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetOnline2.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		firstLogin = (boolean) Serializer.LoadBoolean(LoadStream);
        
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
		// Rejects an offset outside the array; an offset equal to the length is refused even
		// though there is nothing to read there.
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 ) {
			throw new XDRException("AnsSetOnline2.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsSetOnline2.Load() - Invalid message identifier");
			}
		}
            
    
		Serializer.LoadMessage(LoadStream, header);
    
		firstLogin = (boolean) Serializer.LoadBoolean(LoadStream);
        
		// Returns the bytes consumed from the offset, so a caller can continue reading the next
		// message in the same array.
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
