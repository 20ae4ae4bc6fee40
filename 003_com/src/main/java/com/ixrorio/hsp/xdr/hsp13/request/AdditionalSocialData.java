/*
 * Encodes a long opponent value and a map of string keys to string values, and decodes them back.
 * On the wire the optional 4-byte message ID header comes first, then the long. After that come an
 * entry count and alternating key and value strings, in whatever order the HashMap's key set
 * yields. The byte-array Save allocates its buffer from GetMaxLength and then trims it to the
 * bytes actually written. Both Load overloads clear the map before refilling it. Every key and
 * value must be a String; any other entry, null included, makes sizing or saving throw.
 */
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
import java.util.HashMap;
import java.util.Vector;

public class AdditionalSocialData implements IMessage {

    /**
     * Written first in top-level encodings and checked on load; a mismatch makes Load throw before
     * the opponent value or the map is touched.
     */
    public static final int nMsgID = 219474170;
    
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
        return "AdditionalSocialData";
    }
    
    
    public long opponent;

    /**
     * String keys mapped to String values
     */
    public HashMap data;
    
    
    
    
    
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
        
		nLength += Serializer.GetLongLength(opponent);
        // Reserves room for the entry count that Save writes with SaveInt ahead of the entries. An
        // empty map therefore still adds these 4 bytes.
        nLength += 4;
        // Keys are copied into a Vector and each value is fetched by key. With the raw map type,
        // the instanceof checks below are the only type enforcement.
        Vector vecKeys_data = new Vector(data.keySet());
        for( int i=0; i<vecKeys_data.size(); ++i ) {
            Object objKey = vecKeys_data.elementAt(i);
            Object objValue = data.get(objKey);
            if( (objKey instanceof String) ) {
                nLength += Serializer.GetStringLength((String) objKey, "");
            } else {
                throw new XDR.XDRException("AdditionalSocialData.GetLength() - Invalid key type. Key must be String.");
            }
            // A key mapped to null fails this instanceof test, so null values throw here. A null
            // key fails the key test above in the same way.
            if( (objValue instanceof String) ) {
                nLength += Serializer.GetStringLength((String) objValue, "");
            } else {
                throw new XDR.XDRException(
                    "AdditionalSocialData.GetLength() - Invalid value type. Value must be String.");
            }
        }
        return nLength;
    }
    
    /**
     * Follows the same walk as GetLength but sizes each string with GetStringMaxLength. The result
     * is used only to allocate the byte-array Save buffer, which is trimmed afterwards.
     */
    public int GetMaxLength() throws XDR.XDRException {
        int nLength = 0;
        
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
		nLength += Serializer.GetLongLength(opponent);
        nLength += 4;
        Vector vecKeys_data = new Vector(data.keySet());
        for( int i=0; i<vecKeys_data.size(); ++i ) {
            Object objKey = vecKeys_data.elementAt(i);
            Object objValue = data.get(objKey);
            if( (objKey instanceof String) ) {
                nLength += Serializer.GetStringMaxLength((String) objKey, "");
            } else {
                throw new XDR.XDRException("AdditionalSocialData.GetLength() - Invalid key type. Key must be String.");
            }
            if( (objValue instanceof String) ) {
                nLength += Serializer.GetStringMaxLength((String) objValue, "");
            } else {
                throw new XDR.XDRException(
                    "AdditionalSocialData.GetLength() - Invalid value type. Value must be String.");
            }
        }
        return nLength;
    }
    
    
    /**
     * Save this message into output stream.
     * @param Stream output stream
     * @see XDR.IMessage#Save()
     */
    public void Save( OutputStream Stream ) throws IOException, XDR.XDRException {
        // If an entry fails its type check partway through, the ID, the long, the count and any
        // earlier entries have already been written to the caller's stream when the exception is
        // thrown.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if( !bSubMessageFlag ) {
            SaveStream.writeInt(nMsgID);
        }

		Serializer.SaveLong(SaveStream, opponent);
        Vector vecKeys_data = new Vector(data.keySet());
        // The count comes from the same key snapshot the loop walks, so it equals the number of
        // entries written whenever no exception occurs.
        Serializer.SaveInt(SaveStream, vecKeys_data.size());
        for( int i=0; i<vecKeys_data.size(); ++i ) {
            Object objKey = vecKeys_data.elementAt(i);
            Object objValue = data.get(objKey);
            if( (objKey instanceof String) ) {
                Serializer.SaveString(SaveStream, (String) objKey, "");
            } else {
                throw new XDR.XDRException(
                    "AdditionalSocialData.Save() - Invalid key type. Key must be String.");
            }
            if( (objValue instanceof String) ) {
                Serializer.SaveString(SaveStream, (String) objValue, "");
            } else {
                throw new XDR.XDRException(
                    "AdditionalSocialData.Save() - Invalid value type. Value must be String.");
            }
        }
    }
    
    
    /**
     * Serialize message into byte array.
     * @return byte array
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDR.XDRException {
        // The buffer length comes from GetMaxLength rather than GetLength; the copy step at the
        // end brings the array down to the bytes actually used.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

		Serializer.SaveLong(SaveStream, opponent);
        Vector vecKeys_data = new Vector(data.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_data.size());
        for( int i=0; i<vecKeys_data.size(); ++i ) {
            Object objKey = vecKeys_data.elementAt(i);
            Object objValue = data.get(objKey);
            if( (objKey instanceof String) ) {
                Serializer.SaveString(SaveStream, (String) objKey, "");
            } else {
                throw new XDR.XDRException(
                    "AdditionalSocialData.Save() - Invalid key type. Key must be String.");
            }
            if( (objValue instanceof String) ) {
                Serializer.SaveString(SaveStream, (String) objValue, "");
            } else {
                throw new XDR.XDRException(
                    "AdditionalSocialData.Save() - Invalid value type. Value must be String.");
            }
        }
        // When fewer bytes were written than allocated, the used prefix is copied into an
        // exact-size array. For example, 120 allocated and 95 written returns a 95-byte array,
        // while an exact fit returns the buffer itself.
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
                throw new XDRException("AdditionalSocialData.Load() - Invalid message identifier");
            }
        }

		opponent = Serializer.LoadLong(LoadStream);
        // The map is emptied before entries are read, so neither earlier loads nor caller-added
        // entries survive. If the ID check above throws, the map is left untouched.
        data.clear();
        // A count of zero, or a negative count, skips the loop and leaves the map empty.
        int data_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i=0; i<data_ItemCount; ++i ) {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");
            // A repeated key overwrites its earlier value, so the map can end up with fewer
            // entries than the stored count.
            data.put(KeyItem, ValueItem);
        }
    }
    
    /**
     * Load and set data from the specified stream.
     * @param Stream
     * @see XDR.IMessage#Load()
     */
    public int Load( byte[] Stream, int nOffset ) throws IOException,XDR.XDRException {
        // Offsets outside 0 to length minus one are refused; for a 40-byte array, offset 40 throws
        // and offset 39 is read from.
        if( nOffset >= Stream.length || nOffset < 0 ) {
            throw new XDRException("AdditionalSocialData.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(nOffset);
        
        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("AdditionalSocialData.Load() - Invalid message identifier");
            }
        }

		opponent = Serializer.LoadLong(LoadStream);
        data.clear();
        int data_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i=0; i<data_ItemCount; ++i ) {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");
            data.put(KeyItem, ValueItem);
        }
        // Returns the bytes consumed from nOffset: starting at 8 and ending at position 50 gives
        // 42, so the caller can continue after this message.
        return LoadStream.position() - nOffset;
    }
    
    
    /**
     * The map is created here so the sizing, saving and loading methods can call keySet and clear
     * on it. If a caller assigns null to data, those calls throw NullPointerException.
     */
    public AdditionalSocialData() {
        
        data = new HashMap();
        
        bSubMessageFlag = false;
    }
    
    
    /**
     * flag for sub-message or not
     */
    private boolean bSubMessageFlag;
    
    
    /**
     * Set sub-message flag
     * 
     * @param _bSubMessageFlag
     * @see XDR.IMessage#SetSubMessageFlag
     */
    public void SetSubMessageFlag( boolean _bSubMessageFlag ) {
        // Set this before sizing, saving or loading, because each of those methods reads it to
        // decide whether the ID header is included.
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
