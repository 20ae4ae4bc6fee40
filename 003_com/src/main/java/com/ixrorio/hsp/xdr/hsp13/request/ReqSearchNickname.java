/*
 * Converts a nickname search request to and from its binary form: an optional 4-byte message ID,
 * then the header sub-message, member number, nickname string, offset and count, in that fixed
 * order. The length methods, both Save methods and both Load methods must list the fields in the
 * same order, or a saved message will not load back. The sub-message flag is the only state they
 * share: when set, every method skips the ID, so an enclosing message can embed this one. The
 * byte-array Save uses GetMaxLength to size its buffer before writing.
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

public class ReqSearchNickname 	implements IMessage {
  
	/**
     *  Parameter
     */
    public ReqHeader header; 
    /**
     * Written as a long, so it takes whatever width Serializer.GetLongLength reports, separate
     * from the int fields.
     */
    public long memberNo;    
    public String searchNickname; 
    /**
     * Paging field of the message; inside Load(byte[], int) the parameter of the same name hides
     * it.
     */
    public int offset;       
    public int count;       
  
    /**
     * The header is created here because Load fills an existing header rather than making one;
     * memberNo starts at 0 and searchNickname at null.
     */
    public ReqSearchNickname()
    {
       super();
       
       //set default
       
       // defualt message could not be sub message.
       this.bSubMessageFlag = false;
       
       
       // Field
       this.header = new ReqHeader();
       this.offset = 0;
       this.count = 0;

    } 

    /**
     * Retrieve Message ID
     * @param none
     * @return Message ID
     */
    public int GetID()
    {
        return nMsgID;
    }
    public static final int nMsgID = 176632586;

    /**
     * Retrieve Message Name 
     * @param none
     * @return a string representation of message
     */
    public String GetName()
    {
        return "ReqSearchNickname";
    }

    /**
     * Exact size of the current values; it differs from GetMaxLength only in how the nickname
     * string is measured.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // Message Id
        if(bSubMessageFlag == false) {
            nLength+= Serializer.GetIntLength( nMsgID);
        }
        
        // Field 
        nLength += Serializer.GetMessageLength( header);       
        nLength += Serializer.GetLongLength( memberNo);
        nLength += Serializer.GetStringLength( searchNickname, "");
        nLength += Serializer.GetIntLength( offset);
        nLength += Serializer.GetIntLength( count);

        return nLength;
    }
    
    /**
     * Upper bound used by Save() to allocate its buffer, so it must count every field Save writes,
     * including the ID when the flag is clear.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        
        // Message Id
        if(bSubMessageFlag == false) {
            nLength+= Serializer.GetIntLength( nMsgID);
        }
        
        // Field 
        nLength += Serializer.GetMessageLength( header);       
        nLength += Serializer.GetLongLength( memberNo);
        nLength += Serializer.GetStringMaxLength( searchNickname, "");
        nLength += Serializer.GetIntLength( offset);
        nLength += Serializer.GetIntLength( count);

        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException 
    {
        // The way which message will be serialize.
         DataOutputStream SaveStream = new DataOutputStream(Stream);

         // MessageId
         if(bSubMessageFlag == false) {
             SaveStream.writeInt(nMsgID);
         }
         
         // Field Header
         Serializer.SaveMessage( SaveStream, header);  
         Serializer.SaveLong( SaveStream, memberNo);
         Serializer.SaveString( SaveStream, searchNickname, "");
         Serializer.SaveInt( SaveStream, offset);
         Serializer.SaveInt( SaveStream, count);

    }
    
    /**
     * Writes into a buffer of the maximum length and returns a trimmed copy when fewer bytes were
     * used.
     */
    public byte[] Save() throws IOException, XDRException 
    {
         byte[] Stream = new byte[GetMaxLength()];
         // The way which message will be serialized.
         ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
            
         // MessageId
         if(bSubMessageFlag == false) {
                SaveStream.putInt(nMsgID); 
         }
         
         // Field Header
         Serializer.SaveMessage( SaveStream, header);
         Serializer.SaveLong( SaveStream, memberNo);
         Serializer.SaveString( SaveStream, searchNickname, "");
         Serializer.SaveInt( SaveStream, offset);
         Serializer.SaveInt( SaveStream, count);

         // For example, if GetMaxLength gives 100 but only 80 bytes were written, a new 80-byte
         // array holding those bytes is returned.
         if(SaveStream.position() != Stream.length) {
             byte[] sbuf = new byte[SaveStream.position()];
             System.arraycopy(Stream,0,sbuf,0,SaveStream.position());
             Stream=sbuf;    
         }
         return Stream;  
    }
    
    /**
     * The ID is read and checked before any field, so a mismatch throws with the fields left
     * unchanged.
     */
    public void Load(InputStream Stream) throws IOException, XDRException 
    {
         // The way which message will be parsed. 
         DataInputStream LoadStream = new DataInputStream(Stream);

         // messageID
         if(bSubMessageFlag == false) {
              int nTempMsgID = 0; 
              nTempMsgID = LoadStream.readInt();
              if( nMsgID != nTempMsgID) {
                  throw new XDRException("ReqSearchNickname.Load() - Invalid message identifier");
              }
         }
            // Field Header
                Serializer.LoadMessage(LoadStream,header);
            // Field memberNo
            this.memberNo=
                    (long)Serializer.LoadLong( LoadStream);
            // field searchNickname
            this.searchNickname = (String)Serializer.LoadString(LoadStream, "");  
            // field offset
            this.offset = (int)Serializer.LoadInt(LoadStream); 
            // field count
            this.count = (int)Serializer.LoadInt(LoadStream);   

    }
    
    /**
     * Returns the number of bytes consumed from the start offset, so a caller can continue parsing
     * after this message.
     */
    public int Load(byte[] Stream,int offset) throws IOException, XDRException {
        // Rejects a negative offset or one at or past the end; an empty array therefore always
        // fails here.
        if(offset >= Stream.length || offset < 0) 
             throw new XDRException("ReqSearchNickname.Load() - Invalid value of offset");
            // The way which message will be parsed. 
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            // Reading starts at the given offset, so several messages can be parsed from one
            // array.
            LoadStream.position(offset);
           // MessageId
           if(bSubMessageFlag == false) {
               int nTempMsgID = 0;
                 nTempMsgID = LoadStream.getInt();
                 if( nMsgID != nTempMsgID)
                 {
                     throw new XDRException("ReqSearchNickname.Load() - Invalid message identifier");
                 }
           }
            // Field Header
            Serializer.LoadMessage(LoadStream,header);
            // Field memberNo
            this.memberNo = (long)Serializer.LoadLong( LoadStream);
            // field searchNickname
            this.searchNickname = (String)Serializer.LoadString(LoadStream, "");  
            // field offset
            this.offset = (int)Serializer.LoadInt(LoadStream); 
            // field count
            this.count = (int)Serializer.LoadInt(LoadStream);   
           // Here offset is the parameter, not the field, so this is the count of bytes read.
           return LoadStream.position() - offset;
    }

    /**
     * Changes the layout of every length, save and load call, so it must match on both ends.
     */
    private boolean bSubMessageFlag = false;

    public void SetSubMessageFlag( boolean subMsgFlag ) 
    {
        this.bSubMessageFlag = subMsgFlag;
    }
    
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }    
    
}
