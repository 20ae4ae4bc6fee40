/*
 * Holds nine client-environment strings and a nested device-information message, and converts them
 * to and from a binary layout. All six sizing, saving and loading methods handle these parts in
 * one fixed order. An optional message ID header comes first, and the nested DeviceInfo sits
 * between deviceModel and reserved. The byte-array Save allocates from GetMaxLength and then trims
 * to the bytes written. Load passes the existing deviceInfo object to the serializer instead of
 * assigning a new one, so that object must be in place before loading.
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

public class ClientInfo implements IMessage {

    /**
     * Written first in top-level encodings and compared on load; a mismatch makes Load throw
     * before any field is read.
     */
    public static final int nMsgID = 15825866;
    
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
        return "ClientInfo";
    }
    
    
    public String serviceDomain;

    public String gameVersion;

    public String osVersion;

    public String countryCode;

    public String timeZone;

    public String telecom;

    public String marketCode;

    public String deviceModel;

    /**
     * Created in the constructor and never reassigned by Load. Load hands this same instance to
     * Serializer.LoadMessage, so replacing it changes which object Load passes to the serializer.
     */
    public DeviceInfo deviceInfo;

    public String reserved;

    
    
    
    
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
        
		nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(gameVersion, "");
        nLength += Serializer.GetStringLength(osVersion, "");
        nLength += Serializer.GetStringLength(countryCode, "");
        nLength += Serializer.GetStringLength(timeZone, "");
        nLength += Serializer.GetStringLength(telecom, "");
        nLength += Serializer.GetStringLength(marketCode, "");
        nLength += Serializer.GetStringLength(deviceModel, "");
        // The nested message is measured at the same position where Save writes it and Load reads
        // it, between deviceModel and reserved.
        nLength += Serializer.GetMessageLength(deviceInfo);
        nLength += Serializer.GetStringLength(reserved, "");
        return nLength;
    }
    
    /**
     * Sizes the message the same way as GetLength, but calls GetStringMaxLength for each string.
     * Only the byte-array Save uses this, to size a buffer that it trims afterwards.
     */
    public int GetMaxLength() throws XDR.XDRException {
        int nLength = 0;
        
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(gameVersion, "");
        nLength += Serializer.GetStringMaxLength(osVersion, "");
        nLength += Serializer.GetStringMaxLength(countryCode, "");
        nLength += Serializer.GetStringMaxLength(timeZone, "");
        nLength += Serializer.GetStringMaxLength(telecom, "");
        nLength += Serializer.GetStringMaxLength(marketCode, "");
        nLength += Serializer.GetStringMaxLength(deviceModel, "");
        // The nested message uses the same GetMessageLength call as in GetLength; only the strings
        // switch to the max-length helper.
        nLength += Serializer.GetMessageLength(deviceInfo);
        nLength += Serializer.GetStringMaxLength(reserved, "");
        return nLength;
    }
    
    
    /**
     * Save this message into output stream.
     * @param Stream output stream
     * @see XDR.IMessage#Save()
     */
    public void Save( OutputStream Stream ) throws IOException, XDR.XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        // The header is written only for top-level messages, so a reader must use the same
        // sub-message flag or its first fields will be misaligned.
        if( !bSubMessageFlag ) {
            SaveStream.writeInt(nMsgID);
        }

		Serializer.SaveString(SaveStream, serviceDomain, "");
        Serializer.SaveString(SaveStream, gameVersion, "");
        Serializer.SaveString(SaveStream, osVersion, "");
        Serializer.SaveString(SaveStream, countryCode, "");
        Serializer.SaveString(SaveStream, timeZone, "");
        Serializer.SaveString(SaveStream, telecom, "");
        Serializer.SaveString(SaveStream, marketCode, "");
        Serializer.SaveString(SaveStream, deviceModel, "");
        // The nested message goes between deviceModel and reserved, and both Load overloads read
        // it at that same point.
        Serializer.SaveMessage(SaveStream, deviceInfo);
        Serializer.SaveString(SaveStream, reserved, "");
    }
    
    
    /**
     * Serialize message into byte array.
     * @return byte array
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDR.XDRException {
        // The buffer length comes from GetMaxLength; the check at the end decides whether the
        // array must be shortened.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

		Serializer.SaveString(SaveStream, serviceDomain, "");
        Serializer.SaveString(SaveStream, gameVersion, "");
        Serializer.SaveString(SaveStream, osVersion, "");
        Serializer.SaveString(SaveStream, countryCode, "");
        Serializer.SaveString(SaveStream, timeZone, "");
        Serializer.SaveString(SaveStream, telecom, "");
        Serializer.SaveString(SaveStream, marketCode, "");
        Serializer.SaveString(SaveStream, deviceModel, "");
        Serializer.SaveMessage(SaveStream, deviceInfo);
        Serializer.SaveString(SaveStream, reserved, "");
        // When fewer bytes were written than allocated, only the written prefix is returned. For
        // example, 200 allocated and 170 written gives a 170-byte array; an exact fit returns the
        // buffer itself.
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
            // The header is read and checked only for top-level messages. When the ID does not
            // match, none of the fields below are changed.
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("ClientInfo.Load() - Invalid message identifier");
            }
        }

		serviceDomain = Serializer.LoadString(LoadStream, "");
        gameVersion = Serializer.LoadString(LoadStream, "");
        osVersion = Serializer.LoadString(LoadStream, "");
        countryCode = Serializer.LoadString(LoadStream, "");
        timeZone = Serializer.LoadString(LoadStream, "");
        telecom = Serializer.LoadString(LoadStream, "");
        marketCode = Serializer.LoadString(LoadStream, "");
        deviceModel = Serializer.LoadString(LoadStream, "");
        // The result is not assigned; LoadMessage receives the current deviceInfo instance, so
        // this field keeps the object created in the constructor or set by the caller.
        Serializer.LoadMessage(LoadStream, deviceInfo);
        reserved = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Load and set data from the specified stream.
     * @param Stream
     * @see XDR.IMessage#Load()
     */
    public int Load( byte[] Stream, int nOffset ) throws IOException,XDR.XDRException {
        // Offsets outside 0 to length minus one are refused; for a 100-byte array, offset 100
        // throws and offset 99 is accepted.
        if( nOffset >= Stream.length || nOffset < 0 ) {
            throw new XDRException("ClientInfo.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(nOffset);
        
        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("ClientInfo.Load() - Invalid message identifier");
            }
        }

		serviceDomain = Serializer.LoadString(LoadStream, "");
        gameVersion = Serializer.LoadString(LoadStream, "");
        osVersion = Serializer.LoadString(LoadStream, "");
        countryCode = Serializer.LoadString(LoadStream, "");
        timeZone = Serializer.LoadString(LoadStream, "");
        telecom = Serializer.LoadString(LoadStream, "");
        marketCode = Serializer.LoadString(LoadStream, "");
        deviceModel = Serializer.LoadString(LoadStream, "");
        Serializer.LoadMessage(LoadStream, deviceInfo);
        reserved = Serializer.LoadString(LoadStream, "");
        // Returns the bytes consumed from nOffset, including the nested message: starting at 4 and
        // ending at position 130 gives 126.
        return LoadStream.position() - nOffset;
    }
    
    
    /**
     * Creates the nested DeviceInfo up front, so GetLength, both Save overloads and both Load
     * overloads have an instance to pass to the serializer.
     */
    public ClientInfo() {
        
        deviceInfo = new DeviceInfo();
        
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
        // Set this before sizing, saving or loading; each of those methods checks it to decide
        // whether the ID header is present.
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
