/*
 * Turns a payment-log request into bytes and back: a header, then a status string, an int status
 * code, a long transaction ID and five more strings. GetLength and GetMaxLength size the output.
 * Each Save writes an optional message-ID int and then the fields, and each Load reads them back
 * in exactly the same order and checks the ID. The private sub-message flag decides, for all of
 * these methods together, whether that leading ID is present, so writer and reader must agree on
 * it. Each field's position on the wire depends on every field before it, so the order has to stay
 * identical across all six methods.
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

public class ReqPaymentWriteLog implements IMessage{
    
    /**
     * The first int of a stand-alone message; Load throws XDRException when the incoming int
     * differs.
     */
    public static final int nMsgID = 42076202;
    
    /**
     * When set, the leading ID is left out of every length, save and load, so the message can sit
     * inside another. It starts false.
     */
    private boolean bSubMessageFlag;
    
    public ReqHeader         header;
    public String              paymentStatus;
    public int        statusCode;
    public long 			txId;
    public String              requester;
    public String              deviceIp;
    public String              logMessage;
    public String              logData;
    public String              receipt;

    public ReqPaymentWriteLog(){

        // Created here because the Load methods fill the existing header rather than assigning a
        // new one.
        header = new ReqHeader();
        bSubMessageFlag = false;
    }
    
    public int GetID(){
      return nMsgID;
    }

    public String GetName(){
      return "ReqPaymentWriteLog";
    }
    
    public int GetLength()
        throws XDRException
    {
        // Adds eight string terms, one int and one long after the header, in wire order. A term
        // missing here would make GetLength disagree with what Save writes.
        int nLength = 0;
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(paymentStatus, "");
        nLength += Serializer.GetIntLength(statusCode);
        nLength += Serializer.GetLongLength(txId);
        nLength += Serializer.GetStringLength(requester, "");
        nLength += Serializer.GetStringLength(deviceIp, "");
        nLength += Serializer.GetStringLength(logMessage, "");
        nLength += Serializer.GetStringLength(logData, "");
        nLength += Serializer.GetStringLength(receipt, "");
        return nLength;
    }

    /**
     * Uses the maximum string sizes, so the byte-array Save gets a buffer that all nine fields are
     * expected to fit in.
     */
    public int GetMaxLength()
            throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(paymentStatus, "");
        nLength += Serializer.GetIntLength(statusCode);
        nLength += Serializer.GetLongLength(txId);
        nLength += Serializer.GetStringMaxLength(requester, "");
        nLength += Serializer.GetStringMaxLength(deviceIp, "");
        nLength += Serializer.GetStringMaxLength(logMessage, "");
        nLength += Serializer.GetStringMaxLength(logData, "");
        nLength += Serializer.GetStringMaxLength(receipt, "");
        return nLength;
    }
   
   
    /**
     * DataOutputStream writes the ID big-endian in four bytes. Nothing here flushes or closes the
     * caller's stream.
     */
    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream (Stream);
        
        // if bSubMessageFlag is true, do not save the message identifier
        if(!bSubMessageFlag) 
            SaveStream.writeInt(nMsgID);
        

        Serializer.SaveMessage(SaveStream, header);
            
        Serializer.SaveString(SaveStream, paymentStatus, "");
            
        Serializer.SaveInt(SaveStream, statusCode);
            
        // The long transaction ID sits between the status code and the requester. Load reads it at
        // the same point, and moving it on one side only would shift every later field.
        Serializer.SaveLong(SaveStream, txId);
            
        Serializer.SaveString(SaveStream, requester, "");
            
        Serializer.SaveString(SaveStream, deviceIp, "");
            
        Serializer.SaveString(SaveStream, logMessage, "");
            
        Serializer.SaveString(SaveStream, logData, "");
            
        Serializer.SaveString(SaveStream, receipt, "");
        
    }
    
    public byte[] Save()
        throws IOException, XDRException
    {
        // Allocated at the upper bound; if a write still ran past the end, ByteBuffer would throw
        // BufferOverflowException.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        
        // if bSubMessageFlag is true, do not save the message identifier
        if(!bSubMessageFlag) 
            SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
            
        Serializer.SaveString(SaveStream, paymentStatus, "");
            
        Serializer.SaveInt(SaveStream, statusCode);
            
        Serializer.SaveLong(SaveStream, txId);
            
        Serializer.SaveString(SaveStream, requester, "");
            
        Serializer.SaveString(SaveStream, deviceIp, "");
            
        Serializer.SaveString(SaveStream, logMessage, "");
            
        Serializer.SaveString(SaveStream, logData, "");
            
        Serializer.SaveString(SaveStream, receipt, "");
        
        
        
        // Returns an exact-length copy when the fields used less than the maximum. For example, a
        // 300-byte buffer with position 212 becomes a 212-byte array, and a full buffer is
        // returned unchanged.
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
        // Fields are overwritten one after another, so a failure part way through leaves a mix of
        // new and old values.
        DataInputStream LoadStream = new DataInputStream (Stream);
        
        // if bSubMessageFlag is true, do not load the message identifier
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
    
            // No field has changed yet when this throws, though the ID's four bytes are already
            // consumed from the stream.
            if(nMsgID != nTempMsgID)
                throw new XDRException ("ReqPaymentWriteLog.Load() - Invalid message identifier");
        }
        

            Serializer.LoadMessage(LoadStream, header);
        
            paymentStatus = Serializer.LoadString(LoadStream, "");
         
            statusCode = Serializer.LoadInt(LoadStream);
         
            // Read as a long right after the status code, mirroring the save order.
            txId = Serializer.LoadLong(LoadStream);
         
            requester = Serializer.LoadString(LoadStream, "");
         
            deviceIp = Serializer.LoadString(LoadStream, "");
         
            logMessage = Serializer.LoadString(LoadStream, "");
         
            logData = Serializer.LoadString(LoadStream, "");
         
            receipt = Serializer.LoadString(LoadStream, "");
        
    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Accepts offsets from 0 up to length-1. A negative offset, or one at or past the end,
        // throws before anything is read.
        if(!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)) {
          throw new XDRException ("ReqPaymentWriteLog.Load() - Invalid value of offset");
        }
        // The buffer shares the caller's array and starts big-endian, so it decodes the byte-array
        // Save output directly.
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
    
        // if bSubMessageFlag is true, do not load the message identifier
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException ("ReqPaymentWriteLog.Load() - Invalid message identifier");
        }
            Serializer.LoadMessage(LoadStream, header);
        
            paymentStatus = Serializer.LoadString(LoadStream, "");
         
            statusCode = Serializer.LoadInt(LoadStream);
         
            txId = Serializer.LoadLong(LoadStream);
         
            requester = Serializer.LoadString(LoadStream, "");
         
            deviceIp = Serializer.LoadString(LoadStream, "");
         
            logMessage = Serializer.LoadString(LoadStream, "");
         
            logData = Serializer.LoadString(LoadStream, "");
         
            receipt = Serializer.LoadString(LoadStream, "");
        

        // The count of bytes this message occupied, starting at the offset. For example, offset 0
        // and final position 212 give 212.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
   
    /**
     * Changing this flag between saving and loading the same bytes makes Load misread the first
     * four bytes as either the ID or header data.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    
    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }
    

}
