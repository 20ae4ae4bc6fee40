/*
 * Serializes and deserializes a response made of a header, one long social point value and a
 * return message. The length methods add up each field's size, and GetMaxLength() uses the
 * string's maximum size so Save() can allocate one buffer and trim it after writing. The Load
 * methods read the fields in the order the Save methods write them and check the leading message
 * identifier first.
 */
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
 * Structure representing the Amigo API Response message.
 */
public class AnsAmigoGetSocialPoint implements IMessage
{
    /**
     * This value is the first int of a standalone message; Load throws XDRException when the int
     * read does not equal it.
     */
    public static final int      nMsgID = 993386;

    public 
    AnsHeader header = new AnsHeader();
    public
    long socialPoint;
    public
    String returnMessage;

    /**
     * Setting this skips the identifier in every length, save and load method, so reader and
     * writer must agree on it.
     */
    private boolean bSubMessageFlag = false;

    public
    int GetID() {
        return nMsgID;
    }
    
    public
    String GetName() {
        return "AnsAmigoGetSocialPoint";
    }
    
    public
    int GetLength() throws XDRException {
        int nLength=0;
        if (!bSubMessageFlag) {
            nLength+=Serializer.GetIntLength(nMsgID);
        }
        nLength+=Serializer.GetMessageLength(header);
        
        // The long field is measured here and written with SaveLong, in the same position, by both
        // Save methods.
        nLength+=Serializer.GetLongLength(socialPoint);
        
        nLength+=Serializer.GetStringLength(returnMessage,"");
        
        return nLength;
    }

    /**
     * Differs from GetLength only in using GetStringMaxLength for the return message, which gives
     * Save() an upper bound rather than the exact size.
     */
    public
    int GetMaxLength() throws XDRException {
        int nLength=0;
        if (!bSubMessageFlag) {
            nLength+=Serializer.GetIntLength(nMsgID);
        }
        nLength+=Serializer.GetMessageLength(header);
        
        nLength+=Serializer.GetLongLength(socialPoint);
        
        nLength+=Serializer.GetStringMaxLength(returnMessage,"");
        
        return nLength;
    }

    public
    void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) {
            // DataOutputStream.writeInt is big-endian, which matches the default order of the
            // ByteBuffer used by Save().
            SaveStream.writeInt( nMsgID );
        }
        
        Serializer.SaveMessage(SaveStream, header);
        
        Serializer.SaveLong(SaveStream, socialPoint);
        
        Serializer.SaveString(SaveStream, returnMessage,"");
        
    }
    
    public 
    byte[] Save() throws IOException, XDRException{
        // The whole message is written into a buffer of the maximum size computed just before.
        byte[] Stream = new byte [GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
        if (!bSubMessageFlag) {
            SaveStream.putInt( nMsgID );
        }
        
        Serializer.SaveMessage( SaveStream , header);
        
        Serializer.SaveLong( SaveStream , socialPoint);
        
        Serializer.SaveString( SaveStream , returnMessage,"");
        
        // If fewer bytes were written than allocated, only the written prefix is copied out, so
        // the returned array holds no trailing padding.
        if (SaveStream.position()!=Stream.length) {
            byte[] Result = new byte [SaveStream.position()];
            System.arraycopy(Stream, 0, Result, 0, SaveStream.position());
            return Result;
        }
        return Stream;
    }
    
    public
    void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        // The identifier check comes before any field is read, so a stream carrying a different
        // message fails before header is changed.
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if ( nMsgID!=nTempMsgID ) {
            		throw new XDRException("AnsAmigoGetSocialPoint.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream,header);
        
        socialPoint = Serializer.LoadLong(LoadStream);
        
        returnMessage = Serializer.LoadString(LoadStream,"");
        
    }
    
    public
    int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // An offset at or past the array end, or below zero, throws before any read.
        if ( offset>=Stream.length || offset<0) {
        		throw new XDRException("AnsAmigoGetSocialPoint.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position( offset );
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if ( nMsgID!=nTempMsgID ) {
            		throw new XDRException("AnsAmigoGetSocialPoint.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream,header);
        
        socialPoint = Serializer.LoadLong(LoadStream);
        
        returnMessage = Serializer.LoadString(LoadStream,"");
        
        // Gives the number of bytes this message occupied, starting at offset.
        return LoadStream.position()-offset;
    }

    public
    void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public
    boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
