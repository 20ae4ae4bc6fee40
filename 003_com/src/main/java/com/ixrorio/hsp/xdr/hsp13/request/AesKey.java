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

/**
 * Two string fields, serialized in key then iv order with no field tags, so the field order is the
 * only thing tying the bytes to the fields.
 */
public class AesKey implements IMessage {

    public static final int nMsgID = 147715066;
    
    /**
     * Get the message id.
     * @return message id
     * @see XDR.IMessage#GetID()
     */
    public int GetID() {
        return nMsgID;
    }
    
    /**
     * Get the name of this message.
     * @return name of this message
     * @see XDR.IMessage#GetName()
     */
    public String GetName() {
        return "AesKey";
    }
    
    
    public String key;

    public String iv;

    
    /**
     * Get the serialized length of this message.<p>
     * @return length of this message
     * @see XDR.IMessage#GetLength()
     */
    public int GetLength() throws XDR.XDRException {
        
        int nLength = 0;
        
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
		nLength += Serializer.GetStringLength(key, "");
        nLength += Serializer.GetStringLength(iv, "");
        return nLength;
    }
    
    /**
     * An upper bound for each string, used only to allocate the Save buffer before it is trimmed
     * to the written size.
     */
    public int GetMaxLength() throws XDR.XDRException {
        
        int nLength = 0;
        
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
		nLength += Serializer.GetStringMaxLength(key, "");
        nLength += Serializer.GetStringMaxLength(iv, "");
        return nLength;
    }
    
    
    /**
     * Save this message into output stream.
     * @param Stream output stream
     * @see XDR.IMessage#Save()
     */
    public void Save( OutputStream Stream ) throws IOException, XDR.XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if( !bSubMessageFlag ) {
            SaveStream.writeInt(nMsgID);
        }

		// The last argument of each string call is the same empty string in every length, save and
		// load call, so those calls stay consistent with each other.
		Serializer.SaveString(SaveStream, key, "");
        Serializer.SaveString(SaveStream, iv, "");
    }
    
    
    /**
     * Serialize message into byte array.
     * @return byte array
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDR.XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

		Serializer.SaveString(SaveStream, key, "");
        Serializer.SaveString(SaveStream, iv, "");
        // The written size may fall below the estimate, so the array is copied down; when the
        // estimate is exact, the buffer is returned without a copy.
        if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        return Stream;
    }
    
    
    /**
     * Load and set data from the specified stream.
     * @param Stream
     * @see XDR.IMessage#Load()
     */
    public void Load( InputStream Stream ) throws IOException,XDR.XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("AesKey.Load() - Invalid message identifier");
            }
        }

		key = Serializer.LoadString(LoadStream, "");
        iv = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Load and set data from the specified stream.
     * @param Stream
     * @see XDR.IMessage#Load()
     */
    public int Load( byte[] Stream, int nOffset ) throws IOException,XDR.XDRException {
        // The offset is checked before wrapping, so a negative or past-the-end start fails with
        // XDRException rather than a buffer exception.
        if( nOffset >= Stream.length || nOffset < 0 ) {
            throw new XDRException("AesKey.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(nOffset);
        
        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("AesKey.Load() - Invalid message identifier");
            }
        }

		key = Serializer.LoadString(LoadStream, "");
        iv = Serializer.LoadString(LoadStream, "");
        return LoadStream.position() - nOffset;
    }
    
    
    /**
     * flag for sub-message or not
     */
    private boolean bSubMessageFlag = false;
    
    
    /**
     * Set sub-message flag
     * 
     * @param _bSubMessageFlag
     * @see XDR.IMessage#SetSubMessageFlag
     */
    public void SetSubMessageFlag( boolean _bSubMessageFlag ) {
        bSubMessageFlag = _bSubMessageFlag;
    }
    
    
    /**
     * Get sub-message flag
     * 
     * @return sub-message flag
     * @see XDR.IMessage#GetSubMessageFlag
     */
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
