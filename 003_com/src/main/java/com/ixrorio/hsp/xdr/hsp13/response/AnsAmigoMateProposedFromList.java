/*
 * Writes and reads a response holding a header, a list of strings and a return message. Every path
 * handles the fields in the same order: the optional message identifier, the header, the element
 * count, each string, then the return message. GetMaxLength() sums maximum string sizes so Save()
 * can allocate one buffer, and both Load methods rebuild the list from the count they read.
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
public class AnsAmigoMateProposedFromList implements IMessage
{
    /**
     * Checked against the first int read by both Load methods when the sub-message flag is clear;
     * a different value throws XDRException.
     */
    public static final int      nMsgID = 127205194;

    public 
    AnsHeader header = new AnsHeader();
    public
    Vector opponents = new Vector();
    public
    String returnMessage;

    /**
     * When true, the identifier int is omitted from both length methods and both Save and Load
     * methods.
     */
    private boolean bSubMessageFlag = false;

    public
    int GetID() {
        return nMsgID;
    }
    
    public
    String GetName() {
        return "AnsAmigoMateProposedFromList";
    }
    
    public
    int GetLength() throws XDRException {
        // Example with the flag clear and two names: identifier length + header length + 4 +
        // length of name 1 + length of name 2 + return message length.
        int nLength=0;
        if (!bSubMessageFlag) {
            nLength+=Serializer.GetIntLength(nMsgID);
        }
        nLength+=Serializer.GetMessageLength(header);
        
        // Counts the element count that both Save methods write with SaveInt before the strings.
        nLength+=4; // array header
        
        
        // Container for opponents.
        for(int i=0; i < opponents.size(); i++) {
        	Object obj = opponents.elementAt(i);
           
            // Only String elements can be measured or written; any other type makes the call
            // throw.
            if (!(obj instanceof String)) {
            		throw new XDRException("AnsAmigoMateProposedFromList.GetLength() - Invalid element type. Element type must be String.");
            }
            
            nLength+=Serializer.GetStringLength((String) obj,"");
        }	        
        nLength+=Serializer.GetStringLength(returnMessage,"");
        
        return nLength;
    }

    public
    int GetMaxLength() throws XDRException {
        // Every string, list entries and return message alike, is measured with
        // GetStringMaxLength, so this is the upper bound Save() uses for its buffer.
        int nLength=0;
        if (!bSubMessageFlag) {
            nLength+=Serializer.GetIntLength(nMsgID);
        }
        nLength+=Serializer.GetMessageLength(header);
        
        nLength+=4; // array header
        
        
        // Container for opponents.
        for(int i=0; i < opponents.size(); i++) {
        	Object obj = opponents.elementAt(i);
           
            if (!(obj instanceof String)) {
            		throw new XDRException("AnsAmigoMateProposedFromList.GetLength() - Invalid element type. Element type must be String.");
            }
            
            nLength+=Serializer.GetStringMaxLength((String) obj,"");
        }	        
        nLength+=Serializer.GetStringMaxLength(returnMessage,"");
        
        return nLength;
    }

    public
    void Save(OutputStream Stream) throws IOException, XDRException {
        // writeInt is big-endian, the same order the default ByteBuffer in Save() uses for the
        // identifier.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) {
            SaveStream.writeInt( nMsgID );
        }
        
        Serializer.SaveMessage(SaveStream, header);
        
        Serializer.SaveInt(SaveStream, opponents.size());
        
        
        // Container for opponents.
        for(int i=0; i < opponents.size(); i++) {
        	Object obj = opponents.elementAt(i);
           
            if (!(obj instanceof String)) {
            		throw new XDRException("AnsAmigoMateProposedFromList.GetLength() - Invalid element type. Element type must be String.");
            }
            
            Serializer.SaveString(SaveStream, (String) obj,"");
        }	        
        Serializer.SaveString(SaveStream, returnMessage,"");
        
    }
    
    public 
    byte[] Save() throws IOException, XDRException{
        // Sized from GetMaxLength, so the list must not change between this call and the writes
        // that follow.
        byte[] Stream = new byte [GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
        if (!bSubMessageFlag) {
            SaveStream.putInt( nMsgID );
        }
        
        Serializer.SaveMessage( SaveStream , header);
        
        // The count is the list size at write time, and Load uses it to know how many strings to
        // read.
        Serializer.SaveInt( SaveStream , opponents.size());
        
        
        // Container for opponents.
        for(int i=0; i < opponents.size(); i++) {
        	Object obj = opponents.elementAt(i);
           
            if (!(obj instanceof String)) {
            		throw new XDRException("AnsAmigoMateProposedFromList.GetLength() - Invalid element type. Element type must be String.");
            }
            
            Serializer.SaveString( SaveStream , (String) obj,"");
        }	        
        Serializer.SaveString( SaveStream , returnMessage,"");
        
        // Unused buffer space is cut away by copying the written prefix, for example 90 bytes out
        // of a 110-byte buffer.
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
            		throw new XDRException("AnsAmigoMateProposedFromList.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream,header);
        
        // Emptying the list first keeps entries from an earlier load out of the result.
        opponents.clear();
        // Zero or a negative count skips the loop and leaves the list empty.
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i=0; i < opponents_ItemCount; i++) {
        	// Each entry is wrapped in a new String object before it is added to the list.
        	String Item = new String( Serializer.LoadString(LoadStream,""));        	
            opponents.addElement(Item);        	
        }        
        returnMessage = Serializer.LoadString(LoadStream,"");
        
    }
    
    public
    int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // An offset equal to the array length is rejected as well as any negative one, since no
        // data could follow it.
        if ( offset>=Stream.length || offset<0) {
        		throw new XDRException("AnsAmigoMateProposedFromList.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position( offset );
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if ( nMsgID!=nTempMsgID ) {
            		throw new XDRException("AnsAmigoMateProposedFromList.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream,header);
        
        opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i=0; i < opponents_ItemCount; i++) {
        	String Item = new String( Serializer.LoadString(LoadStream,""));        	
            opponents.addElement(Item);        	
        }        
        returnMessage = Serializer.LoadString(LoadStream,"");
        
        // Returns the number of bytes this message took, measured from offset.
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
