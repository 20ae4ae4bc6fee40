/*
 * Turns a payment product-info request (a header, store ID, game number and language) into bytes
 * and back, always in that field order. A writer sizes the output with GetLength or GetMaxLength,
 * then either Save writes an optional message-ID int followed by the fields. Either Load reads the
 * same sequence back into this object, rejecting a leading ID that does not match. The private
 * sub-message flag is state all of them share: when it is set, the ID is neither counted, written
 * nor expected, so both ends must set it the same way.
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

public class ReqPaymentProductInfo implements IMessage{
    
    /**
     * Written as the first int of a stand-alone message, and both Load methods reject input whose
     * first int differs from this value.
     */
    public static final int nMsgID = 206232714;
    
    /**
     * True when this message is embedded in another; every length, save and load method then skips
     * the leading ID. The constructor sets it to false.
     */
    private boolean bSubMessageFlag;
    
    public ReqHeader         header;
    public String              storeId;
    public int                 gameNo;
    public String              language;

    public ReqPaymentProductInfo(){

        // Both Load methods pass this object to the serializer without reassigning the field, so
        // it must exist before any save or load.
        header = new ReqHeader();
        bSubMessageFlag = false;
    }
    
    public int GetID(){
      return nMsgID;
    }

    public String GetName(){
      return "ReqPaymentProductInfo";
    }
    
    public int GetLength()
        throws XDRException
    {
        // Adds up the field sizes in the order Save writes them; a field added to Save and Load
        // has to be added here and in GetMaxLength as well.
        int nLength = 0;
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(storeId, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(language, "");
        return nLength;
    }

    /**
     * Same terms as GetLength but with the string upper bounds, which gives the buffer size the
     * byte-array Save allocates.
     */
    public int GetMaxLength()
            throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(storeId, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(language, "");
        return nLength;
    }
   
   
    /**
     * A DataOutputStream writes the ID as a 4-byte big-endian int; the caller's stream is neither
     * flushed nor closed here.
     */
    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream (Stream);
        
        // if bSubMessageFlag is true, do not save the message identifier
        if(!bSubMessageFlag) 
            SaveStream.writeInt(nMsgID);
        

        Serializer.SaveMessage(SaveStream, header);
            
        Serializer.SaveString(SaveStream, storeId, "");
            
        Serializer.SaveInt(SaveStream, gameNo);
            
        Serializer.SaveString(SaveStream, language, "");
        
    }
    
    public byte[] Save()
        throws IOException, XDRException
    {
        // Sized by GetMaxLength so the fields should fit; a ByteBuffer write past the end throws
        // BufferOverflowException.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        
        // if bSubMessageFlag is true, do not save the message identifier
        if(!bSubMessageFlag) 
            SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
            
        Serializer.SaveString(SaveStream, storeId, "");
            
        Serializer.SaveInt(SaveStream, gameNo);
            
        Serializer.SaveString(SaveStream, language, "");
        
        
        
        // Trims the buffer when the strings used less than their maximum. For example, a 64-byte
        // buffer filled to position 41 yields a new 41-byte copy, while an exact fit returns the
        // original array.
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
        // Fields are assigned one at a time, so an exception part way through leaves the earlier
        // fields already overwritten.
        DataInputStream LoadStream = new DataInputStream (Stream);
        
        // if bSubMessageFlag is true, do not load the message identifier
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
    
            // Throws before any field is touched, but the four ID bytes have already been consumed
            // from the stream.
            if(nMsgID != nTempMsgID)
                throw new XDRException ("ReqPaymentProductInfo.Load() - Invalid message identifier");
        }
        

            Serializer.LoadMessage(LoadStream, header);
        
            storeId = Serializer.LoadString(LoadStream, "");
         
            gameNo = Serializer.LoadInt(LoadStream);
         
            language = Serializer.LoadString(LoadStream, "");
        
    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Only offsets 0 to length-1 pass, so an empty array always fails.
        if(!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)) {
          throw new XDRException ("ReqPaymentProductInfo.Load() - Invalid value of offset");
        }
        // The buffer wraps the caller's array and reads big-endian, matching what Save writes.
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
    
        // if bSubMessageFlag is true, do not load the message identifier
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException ("ReqPaymentProductInfo.Load() - Invalid message identifier");
        }
            Serializer.LoadMessage(LoadStream, header);
        
            storeId = Serializer.LoadString(LoadStream, "");
         
            gameNo = Serializer.LoadInt(LoadStream);
         
            language = Serializer.LoadString(LoadStream, "");
        

        // Returns the bytes consumed from the offset, letting a caller step to what follows in the
        // same array. For example, offset 16 and final position 73 give 57.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
   
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    
    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }
    

}
