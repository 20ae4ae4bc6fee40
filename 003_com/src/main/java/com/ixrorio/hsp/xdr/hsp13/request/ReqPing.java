/*
 * Serializes a ping request that carries only a header, optionally preceded by a message-ID int.
 * The length methods, both Save forms and both Load forms all include or skip that ID according to
 * the one sub-message flag. The Load forms fill the header that the constructor creates.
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

public class ReqPing implements IMessage{
    
    /**
     * Load compares the first int it reads against this value and throws when the two differ.
     */
    public static final int nMsgID = 263946074;
    
    private boolean bSubMessageFlag;
    
    public ReqHeader         header;

    public ReqPing(){

        // The header exists from construction so that both Load methods, which do not reassign it,
        // have an object to fill.
        header = new ReqHeader();
        bSubMessageFlag = false;
    }
    
    public int GetID(){
      return nMsgID;
    }

    public String GetName(){
      return "ReqPing";
    }
    
    public int GetLength()
        throws XDRException
    {
        // ID (unless embedded) plus the header's size; there are no other fields.
        int nLength = 0;
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    public int GetMaxLength()
            throws XDRException
    {
        // Sums exactly the same terms as GetLength, since this message has no strings whose
        // maximum could differ.
        int nLength = 0;
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }
   
   
    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream (Stream);
        
        // if bSubMessageFlag is true, do not save the message identifier
        if(!bSubMessageFlag) 
            SaveStream.writeInt(nMsgID);
        

        Serializer.SaveMessage(SaveStream, header);
        
    }
    
    public byte[] Save()
        throws IOException, XDRException
    {
        // Sized from GetMaxLength; a ByteBuffer write past the end would throw
        // BufferOverflowException.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        
        // if bSubMessageFlag is true, do not save the message identifier
        if(!bSubMessageFlag) 
            SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
            
        
        
        // Copies out only the written bytes when the position stops short of the buffer end. For
        // example, 20 written out of 24 gives a 20-byte result.
        if(SaveStream.position() != Stream.length)
        {
            byte[] temp = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, temp, 0, SaveStream.position());
            return temp;
        }
        
        return Stream;
       
    }

    
   
    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream (Stream);
        
        // if bSubMessageFlag is true, do not load the message identifier
        if(!bSubMessageFlag) {
            // At end of stream DataInputStream.readInt throws EOFException before any check.
            int nTempMsgID = LoadStream.readInt();
    
            if(nMsgID != nTempMsgID)
                throw new XDRException ("ReqPing.Load() - Invalid message identifier");
        }
        

            Serializer.LoadMessage(LoadStream, header);
        
    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Offsets outside 0 to length-1 are rejected, so an empty array always throws.
        if(!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)) {
          throw new XDRException ("ReqPing.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
    
        // if bSubMessageFlag is true, do not load the message identifier
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException ("ReqPing.Load() - Invalid message identifier");
        }
            Serializer.LoadMessage(LoadStream, header);
        

        // Bytes consumed from the offset: the ID's four bytes, when present, plus the header.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
   
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    
    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }
    

}
