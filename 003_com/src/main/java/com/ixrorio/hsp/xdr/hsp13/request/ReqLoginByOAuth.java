/*
 * Holds the fields of one request and turns them into a flat byte sequence and back, through Java
 * streams or a byte array. GetLength and GetMaxLength add up the sizes of the same fields, in the
 * same order, that both Save methods write and both Load methods read, so adding or moving a field
 * means changing all six together. Unless the sub-message flag is set, the sequence starts with
 * the nMsgID int, which Load checks. Each of the two maps goes out as an entry count followed by
 * key and value strings.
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

public class ReqLoginByOAuth implements IMessage {

    /**
     * Written first and compared on load; a sequence that starts with any other int is rejected
     * with XDRException.
     */
    public static final int nMsgID = 261066250; 
	
    public ReqHeader header;

    public LoginReqCommonData commonData;

    public String oAuthProvider; 

    public LoginReqOAuthData oAuthData;

    /**
     * Raw map: every key and value must be a String when it is measured or saved, or XDRException
     * is thrown. A null value fails the same instanceof check.
     */
    public HashMap biData; 

    public HashMap extraData; 

    public String endpoint; 

    public String extraDataInfo; 

    /**
     * When true, the ID int is neither written nor read, so writer and reader must set it the same
     * way or every later field is read at a shifted position.
     */
    private boolean bSubMessageFlag;

    /**
     * The nested messages and maps start non-null so Load can fill them in place; the three string
     * fields start null.
     */
    public ReqLoginByOAuth() {
        header = new ReqHeader();
        commonData = new LoginReqCommonData();
        oAuthProvider = null;
        oAuthData = new LoginReqOAuthData();
        biData = new HashMap();
        extraData = new HashMap();
        endpoint = null;
        extraDataInfo = null;

        bSubMessageFlag = false;
    }

    
    public int GetID() {

        return nMsgID;
    }

    
    public String GetName() {

        return "ReqLoginByOAuth";
    }

    
    /**
     * Sums the sizes Serializer reports for each field as Save would write it. It checks map entry
     * types along the way, so an invalid entry fails here before any byte is written.
     */
    public int GetLength()
        throws XDRException {

        int nLength = 0;
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetStringLength(oAuthProvider,"");
        nLength += Serializer.GetMessageLength(oAuthData);
        // Four bytes for the entry count that Save writes with SaveInt ahead of the biData pairs;
        // an empty map adds only these four.
        nLength += 4;
        // Copying the key set into a Vector gives an indexed snapshot; each value is then looked
        // up again through get.
        Vector vecKeys_biData = new Vector(biData.keySet());
        for( int i=0; i<vecKeys_biData.size(); i++ ) {
            Object objKey = vecKeys_biData.elementAt(i);
            Object objValue = biData.get(objKey);
            if( !(objKey instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
            }
            nLength += Serializer.GetStringLength((String)objKey,"");
            if( !(objValue instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
            }
            nLength += Serializer.GetStringLength((String)objValue,"");
        }

        // Same four-byte count, this time for the extraData pairs.
        nLength += 4;
        Vector vecKeys_extraData = new Vector(extraData.keySet());
        for( int i=0; i<vecKeys_extraData.size(); i++ ) {
            Object objKey = vecKeys_extraData.elementAt(i);
            Object objValue = extraData.get(objKey);
            if( !(objKey instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
            }
            nLength += Serializer.GetStringLength((String)objKey,"");
            if( !(objValue instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
            }
            nLength += Serializer.GetStringLength((String)objValue,"");
        }

        nLength += Serializer.GetStringLength(endpoint,"");
        nLength += Serializer.GetStringLength(extraDataInfo,"");

        return nLength;
    }

    /**
     * Same walk as GetLength, but it asks Serializer for the maximum size of each direct string
     * field and map entry. The nested messages still use GetMessageLength. Save() sizes its buffer
     * from this figure.
     */
    public int GetMaxLength()
        throws XDRException {

        int nLength = 0;
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetStringMaxLength(oAuthProvider,"");
        nLength += Serializer.GetMessageLength(oAuthData);
        nLength += 4;
        Vector vecKeys_biData = new Vector(biData.keySet());
        for( int i=0; i<vecKeys_biData.size(); i++ ) {
            Object objKey = vecKeys_biData.elementAt(i);
            Object objValue = biData.get(objKey);
            if( !(objKey instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
            }
            nLength += Serializer.GetStringMaxLength((String)objKey,"");
            if( !(objValue instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
            }
            nLength += Serializer.GetStringMaxLength((String)objValue,"");
        }

        nLength += 4;
        Vector vecKeys_extraData = new Vector(extraData.keySet());
        for( int i=0; i<vecKeys_extraData.size(); i++ ) {
            Object objKey = vecKeys_extraData.elementAt(i);
            Object objValue = extraData.get(objKey);
            if( !(objKey instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
            }
            nLength += Serializer.GetStringMaxLength((String)objKey,"");
            if( !(objValue instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
            }
            nLength += Serializer.GetStringMaxLength((String)objValue,"");
        }

        nLength += Serializer.GetStringMaxLength(endpoint,"");
        nLength += Serializer.GetStringMaxLength(extraDataInfo,"");

        return nLength;
    }

    
    /**
     * Writes the fields in the order the length methods count them. A type check that fails midway
     * throws after the earlier fields have already gone to the stream.
     */
    public void Save( OutputStream Stream )
        throws IOException, XDRException {

        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if( !bSubMessageFlag ) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);
        Serializer.SaveString(SaveStream, oAuthProvider,"");
        Serializer.SaveMessage(SaveStream, oAuthData);
        // Entries go out in whatever order the HashMap key set yields; Load puts them back into a
        // map, so it does not depend on that order.
        Vector vecKeys_biData = new Vector(biData.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_biData.size());
        for( int i=0; i<vecKeys_biData.size(); i++ ) {
            Object objKey = vecKeys_biData.elementAt(i);
            Object objValue = biData.get(objKey);
            if( !(objKey instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
            }
            Serializer.SaveString(SaveStream, (String)objKey,"");
            if( !(objValue instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
            }
            Serializer.SaveString(SaveStream, (String)objValue,"");
        }

        Vector vecKeys_extraData = new Vector(extraData.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_extraData.size());
        for( int i=0; i<vecKeys_extraData.size(); i++ ) {
            Object objKey = vecKeys_extraData.elementAt(i);
            Object objValue = extraData.get(objKey);
            if( !(objKey instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
            }
            Serializer.SaveString(SaveStream, (String)objKey,"");
            if( !(objValue instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
            }
            Serializer.SaveString(SaveStream, (String)objValue,"");
        }

        Serializer.SaveString(SaveStream, endpoint,"");
        Serializer.SaveString(SaveStream, extraDataInfo,"");
    }

    /**
     * Fills a buffer of GetMaxLength bytes through a ByteBuffer, then returns it cut down to the
     * bytes actually written.
     */
    public byte[] Save()
        throws IOException, XDRException {

        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);
        Serializer.SaveString(SaveStream, oAuthProvider,"");
        Serializer.SaveMessage(SaveStream, oAuthData);
        Vector vecKeys_biData = new Vector(biData.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_biData.size());
        for( int i=0; i<vecKeys_biData.size(); i++ ) {
            Object objKey = vecKeys_biData.elementAt(i);
            Object objValue = biData.get(objKey);
            if( !(objKey instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
            }
            Serializer.SaveString(SaveStream, (String)objKey,"");
            if( !(objValue instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
            }
            Serializer.SaveString(SaveStream, (String)objValue,"");
        }

        Vector vecKeys_extraData = new Vector(extraData.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_extraData.size());
        for( int i=0; i<vecKeys_extraData.size(); i++ ) {
            Object objKey = vecKeys_extraData.elementAt(i);
            Object objValue = extraData.get(objKey);
            if( !(objKey instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.Save() - Invalid key type. Key must be String.");
            }
            Serializer.SaveString(SaveStream, (String)objKey,"");
            if( !(objValue instanceof String) ) {
                throw new XDRException("ReqLoginByOAuth.Save() - Invalid value type. Value must be String.");
            }
            Serializer.SaveString(SaveStream, (String)objValue,"");
        }

        Serializer.SaveString(SaveStream, endpoint,"");
        Serializer.SaveString(SaveStream, extraDataInfo,"");
        // Example: if GetMaxLength gave 120 and 95 bytes were written, a new 95-byte array is
        // copied out; if all 120 were used, the buffer itself is returned.
        if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[ SaveStream.position() ];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    
    /**
     * Reads the fields in the order Save writes them, refilling the existing header, commonData
     * and oAuthData objects and replacing the strings.
     */
    public void Load( InputStream Stream )
        throws IOException, XDRException {

        DataInputStream LoadStream = new DataInputStream(Stream);
        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("ReqLoginByOAuth.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, commonData);
        oAuthProvider = Serializer.LoadString(LoadStream,"");
        Serializer.LoadMessage(LoadStream, oAuthData);
        // Clearing first leaves the map holding only entries from this sequence; a key repeated in
        // the data keeps the last value read.
        biData.clear();
        int biData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < biData_ItemCount; i++){
            String KeyItem = Serializer.LoadString(LoadStream,"");
            String ValueItem = Serializer.LoadString(LoadStream,"");
            biData.put(KeyItem, ValueItem);
        }

        extraData.clear();
        int extraData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < extraData_ItemCount; i++){
            String KeyItem = Serializer.LoadString(LoadStream,"");
            String ValueItem = Serializer.LoadString(LoadStream,"");
            extraData.put(KeyItem, ValueItem);
        }

        // The two trailing strings come after both maps, matching the write order.
        endpoint = Serializer.LoadString(LoadStream,"");
        extraDataInfo = Serializer.LoadString(LoadStream,"");
    }

    /**
     * Reads from offset onward and returns the number of bytes consumed, so a caller can move to
     * whatever follows; starting at 10 and ending at position 70 returns 60.
     */
    public int Load(byte[] Stream,int offset)
        throws IOException, XDRException {

        // Offset must lie inside the array, so an empty array always throws here.
        if( offset>=Stream.length || offset<0 ) {
            throw new XDRException("ReqLoginByOAuth.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if( !bSubMessageFlag ) {
            // A wrapped ByteBuffer reads big-endian by default, the same byte order
            // DataOutputStream.writeInt uses in the stream Save.
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("ReqLoginByOAuth.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, commonData);
        oAuthProvider = Serializer.LoadString(LoadStream,"");
        Serializer.LoadMessage(LoadStream, oAuthData);
        biData.clear();
        int biData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < biData_ItemCount; i++){
            String KeyItem = Serializer.LoadString(LoadStream,"");
            String ValueItem = Serializer.LoadString(LoadStream,"");
            biData.put(KeyItem, ValueItem);
        }

        extraData.clear();
        int extraData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < extraData_ItemCount; i++){
            String KeyItem = Serializer.LoadString(LoadStream,"");
            String ValueItem = Serializer.LoadString(LoadStream,"");
            extraData.put(KeyItem, ValueItem);
        }

        endpoint = Serializer.LoadString(LoadStream,"");
        extraDataInfo = Serializer.LoadString(LoadStream,"");
        return LoadStream.position()-offset;
    }

    /**
     * Set this before calling a Save, Load or length method, since the flag decides whether the ID
     * int is part of the sequence.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {

        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {

        return bSubMessageFlag;
    }

}
