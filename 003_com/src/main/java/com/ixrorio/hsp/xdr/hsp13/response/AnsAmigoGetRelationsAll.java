/*
 * Builds, measures, writes and reads a binary response that carries a header, a list of relation
 * entries and a return message. The fields are always handled in the same order: message
 * identifier (unless the sub-message flag is set), header, element count, each element, then the
 * return message. The two length methods size the output, and Save() uses GetMaxLength() to
 * allocate its buffer. The two Load methods reverse either Save method and rebuild every list
 * entry as a RelationInfo.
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
import java.util.Vector;

/**
 * Structure representing the Amigo API Response message.
 */
public class AnsAmigoGetRelationsAll implements IMessage
{
    /**
     * Written as the leading int of a standalone message; both Load methods compare it with the
     * int they read first and throw XDRException on a mismatch.
     */
    public static final int      nMsgID = 72942410;

    public 
    AnsHeader header = new AnsHeader();
    public
    Vector opponentsList = new Vector();
    public
    String returnMessage;

    /**
     * When true, the identifier int is left out of both length methods, both Save methods and both
     * Load methods, so every side of a transfer must use the same setting.
     */
    private boolean bSubMessageFlag = false;

    public
    int GetID() {
        return nMsgID;
    }
    
    public
    String GetName() {
        return "AnsAmigoGetRelationsAll";
    }
    
    public
    int GetLength() throws XDRException {
        // Example with the flag clear and two entries: total = identifier length + header length +
        // 4 + length of entry 1 + length of entry 2 + return message length.
        int nLength=0;
        if (!bSubMessageFlag) {
            nLength+=Serializer.GetIntLength(nMsgID);
        }
        nLength+=Serializer.GetMessageLength(header);
        
        // These four bytes are for the element count, which both Save methods write with SaveInt
        // before the entries.
        nLength+=4; // array header
        
        
        // Container for opponents.
        for(int i=0; i < opponentsList.size(); i++) {
        	Object obj = opponentsList.elementAt(i);
           
            // Any entry that does not implement IMessage stops the count with an exception,
            // because it could not be written either.
            if (!(obj instanceof IMessage)) {
            		throw new XDRException("AnsAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            
            nLength+=Serializer.GetMessageLength((IMessage) obj);
        }	        
        nLength+=Serializer.GetStringLength(returnMessage,"");
        
        return nLength;
    }

    public
    int GetMaxLength() throws XDRException {
        // Same sum as GetLength except that the return message is measured with
        // GetStringMaxLength, so the result can be larger than the bytes actually written; Save()
        // relies on it as an upper bound.
        int nLength=0;
        if (!bSubMessageFlag) {
            nLength+=Serializer.GetIntLength(nMsgID);
        }
        nLength+=Serializer.GetMessageLength(header);
        
        nLength+=4; // array header
        
        
        // Container for opponents.
        for(int i=0; i < opponentsList.size(); i++) {
        	Object obj = opponentsList.elementAt(i);
           
            if (!(obj instanceof IMessage)) {
            		throw new XDRException("AnsAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            
            nLength+=Serializer.GetMessageLength((IMessage) obj);
        }	        
        nLength+=Serializer.GetStringMaxLength(returnMessage,"");
        
        return nLength;
    }

    public
    void Save(OutputStream Stream) throws IOException, XDRException {
        // DataOutputStream.writeInt writes big-endian, the same byte order as the default
        // ByteBuffer.putInt in Save(), so both paths produce the same identifier bytes.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) {
            SaveStream.writeInt( nMsgID );
        }
        
        Serializer.SaveMessage(SaveStream, header);
        
        Serializer.SaveInt(SaveStream, opponentsList.size());
        
        
        // Container for opponents.
        for(int i=0; i < opponentsList.size(); i++) {
        	Object obj = opponentsList.elementAt(i);
           
            if (!(obj instanceof IMessage)) {
            		throw new XDRException("AnsAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            
            Serializer.SaveMessage(SaveStream, (IMessage) obj);
        }	        
        Serializer.SaveString(SaveStream, returnMessage,"");
        
    }
    
    public 
    byte[] Save() throws IOException, XDRException{
        // The buffer is sized from GetMaxLength, so any field that grows between this call and the
        // writes below can overflow it.
        byte[] Stream = new byte [GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
        if (!bSubMessageFlag) {
            SaveStream.putInt( nMsgID );
        }
        
        Serializer.SaveMessage( SaveStream , header);
        
        Serializer.SaveInt( SaveStream , opponentsList.size());
        
        
        // Container for opponents.
        for(int i=0; i < opponentsList.size(); i++) {
        	Object obj = opponentsList.elementAt(i);
           
            if (!(obj instanceof IMessage)) {
            		throw new XDRException("AnsAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            
            Serializer.SaveMessage(SaveStream, (IMessage) obj);
        }	        
        Serializer.SaveString( SaveStream , returnMessage,"");
        
        // Trims any unused tail, for example a 120-byte buffer with position 100 gives a 100-byte
        // copy; when the sizes match, the buffer itself is returned.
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
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if ( nMsgID!=nTempMsgID ) {
            		throw new XDRException("AnsAmigoGetRelationsAll.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream,header);
        
        // Clearing first makes the list hold only the entries from this stream, even when the same
        // object is loaded more than once.
        opponentsList.clear();
        // A count of zero or below leaves the list empty, because the loop condition fails at
        // once.
        int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i=0; i < opponentsList_ItemCount; i++) {
        	// Entries written as any IMessage are always read back as RelationInfo, so the stream
        	// must hold that type's layout.
        	RelationInfo Item = new RelationInfo();
            Serializer.LoadMessage(LoadStream,Item);        	
            opponentsList.addElement(Item);        	
        }        
        returnMessage = Serializer.LoadString(LoadStream,"");
        
    }
    
    public
    int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Offsets outside 0 to length minus 1 are rejected; with a 10-byte array, offsets 10 and
        // -1 both throw.
        if ( offset>=Stream.length || offset<0) {
        		throw new XDRException("AnsAmigoGetRelationsAll.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position( offset );
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if ( nMsgID!=nTempMsgID ) {
            		throw new XDRException("AnsAmigoGetRelationsAll.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream,header);
        
        opponentsList.clear();
        int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i=0; i < opponentsList_ItemCount; i++) {
        	RelationInfo Item = new RelationInfo();
            Serializer.LoadMessage(LoadStream,Item);        	
            opponentsList.addElement(Item);        	
        }        
        returnMessage = Serializer.LoadString(LoadStream,"");
        
        // Returns the bytes consumed from offset, for example 58 - 8 = 50, so a caller can step to
        // data that follows.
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
};
