/*
 * Turns a prepare-payment request into bytes and back. The request holds a header, a nested
 * common-data message, member number, data string, request time, several code and version strings,
 * a device IP, a purchase-limit boolean and an ID string. GetLength and GetMaxLength size the
 * output from the same fields that Save writes, in the same order. Load reads that order back,
 * after checking the optional leading message ID. The private sub-message flag, shared by all
 * these methods, decides whether that ID is present. The two nested messages are filled in place
 * on load, so the constructor must create them first.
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

public class ReqPreparePayment implements IMessage{
    
    /**
     * Written first in a stand-alone message; both Load methods throw when the int they read
     * differs.
     */
    public static final int nMsgID = 64488250;
    
    /**
     * When true the leading ID is neither counted, written nor read, for embedding this message in
     * another. It defaults to false.
     */
    private boolean bSubMessageFlag;
    
    public ReqHeader         header;
    /**
     * A nested message, saved and loaded through the serializer right after the header. Like the
     * header, it is filled in place rather than reassigned.
     */
    public PaymentReqCommonData          commonData;
    public long            receiverMemberNo;
    public String              data;
    public long            requestTime;
    public String              countryCode;
    public String              marketCode;
    public String              operatorCode;
    public String              gameClientVersion;
    public String              deviceIp;
    /**
     * Written with SaveBoolean and sized with GetBooleanLength, just before the final string.
     */
    public boolean         isPurchaseLimit;
    public String              ixrorioId;

    public ReqPreparePayment(){

        header = new ReqHeader();
        // Must be non-null before Load, because LoadMessage fills this object rather than
        // returning a new one.
        commonData = new PaymentReqCommonData();
        bSubMessageFlag = false;
    }
    
    public int GetID(){
      return nMsgID;
    }

    public String GetName(){
      return "ReqPreparePayment";
    }
    
    public int GetLength()
        throws XDRException
    {
        // Adds the ID (unless embedded), both nested messages, two longs, eight strings and a
        // boolean, in wire order. A field added to Save and Load must appear here in the same
        // place.
        int nLength = 0;
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetStringLength(data, "");
        nLength += Serializer.GetLongLength(requestTime);
        nLength += Serializer.GetStringLength(countryCode, "");
        nLength += Serializer.GetStringLength(marketCode, "");
        nLength += Serializer.GetStringLength(operatorCode, "");
        nLength += Serializer.GetStringLength(gameClientVersion, "");
        nLength += Serializer.GetStringLength(deviceIp, "");
        nLength += Serializer.GetBooleanLength(isPurchaseLimit);
        nLength += Serializer.GetStringLength(ixrorioId, "");
        return nLength;
    }

    public int GetMaxLength()
            throws XDRException
    {
        // Differs from GetLength only by using the string upper bounds; the byte-array Save uses
        // this total as its buffer size.
        int nLength = 0;
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetStringMaxLength(data, "");
        nLength += Serializer.GetLongLength(requestTime);
        nLength += Serializer.GetStringMaxLength(countryCode, "");
        nLength += Serializer.GetStringMaxLength(marketCode, "");
        nLength += Serializer.GetStringMaxLength(operatorCode, "");
        nLength += Serializer.GetStringMaxLength(gameClientVersion, "");
        nLength += Serializer.GetStringMaxLength(deviceIp, "");
        nLength += Serializer.GetBooleanLength(isPurchaseLimit);
        nLength += Serializer.GetStringMaxLength(ixrorioId, "");
        return nLength;
    }
   
   
    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        // The ID goes out as a 4-byte big-endian int through DataOutputStream. The caller keeps
        // ownership of the stream, which is not flushed or closed here.
        DataOutputStream SaveStream = new DataOutputStream (Stream);
        
        // if bSubMessageFlag is true, do not save the message identifier
        if(!bSubMessageFlag) 
            SaveStream.writeInt(nMsgID);
        

        Serializer.SaveMessage(SaveStream, header);
            
        // The nested message follows the header directly; swapping these two on one side would
        // misalign every later field.
        Serializer.SaveMessage(SaveStream, commonData);
            
        Serializer.SaveLong(SaveStream, receiverMemberNo);
            
        Serializer.SaveString(SaveStream, data, "");
            
        Serializer.SaveLong(SaveStream, requestTime);
            
        Serializer.SaveString(SaveStream, countryCode, "");
            
        Serializer.SaveString(SaveStream, marketCode, "");
            
        Serializer.SaveString(SaveStream, operatorCode, "");
            
        Serializer.SaveString(SaveStream, gameClientVersion, "");
            
        Serializer.SaveString(SaveStream, deviceIp, "");
            
        // The boolean comes after the device IP and before the final ID string, matching the load
        // order.
        Serializer.SaveBoolean(SaveStream, isPurchaseLimit);
            
        Serializer.SaveString(SaveStream, ixrorioId, "");
        
    }
    
    public byte[] Save()
        throws IOException, XDRException
    {
        // The buffer is sized for the largest possible encoding; writing past it would throw
        // BufferOverflowException.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        
        // if bSubMessageFlag is true, do not save the message identifier
        if(!bSubMessageFlag) 
            SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
            
        Serializer.SaveMessage(SaveStream, commonData);
            
        Serializer.SaveLong(SaveStream, receiverMemberNo);
            
        Serializer.SaveString(SaveStream, data, "");
            
        Serializer.SaveLong(SaveStream, requestTime);
            
        Serializer.SaveString(SaveStream, countryCode, "");
            
        Serializer.SaveString(SaveStream, marketCode, "");
            
        Serializer.SaveString(SaveStream, operatorCode, "");
            
        Serializer.SaveString(SaveStream, gameClientVersion, "");
            
        Serializer.SaveString(SaveStream, deviceIp, "");
            
        Serializer.SaveBoolean(SaveStream, isPurchaseLimit);
            
        Serializer.SaveString(SaveStream, ixrorioId, "");
        
        
        
        // Trims to the written length. For example, a 500-byte buffer ending at position 318
        // returns a fresh 318-byte array, and a full buffer is returned unchanged.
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
        // Assignments happen in sequence, so an exception part way through leaves the earlier
        // fields and nested messages already replaced.
        DataInputStream LoadStream = new DataInputStream (Stream);
        
        // if bSubMessageFlag is true, do not load the message identifier
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
    
            if(nMsgID != nTempMsgID)
                throw new XDRException ("ReqPreparePayment.Load() - Invalid message identifier");
        }
        

            Serializer.LoadMessage(LoadStream, header);
        
            // Filled in place through the serializer, in the same position Save used.
            Serializer.LoadMessage(LoadStream, commonData);
        
            receiverMemberNo = Serializer.LoadLong(LoadStream);
         
            data = Serializer.LoadString(LoadStream, "");
         
            requestTime = Serializer.LoadLong(LoadStream);
         
            countryCode = Serializer.LoadString(LoadStream, "");
         
            marketCode = Serializer.LoadString(LoadStream, "");
         
            operatorCode = Serializer.LoadString(LoadStream, "");
         
            gameClientVersion = Serializer.LoadString(LoadStream, "");
         
            deviceIp = Serializer.LoadString(LoadStream, "");
         
            // Read as a boolean at the same point where Save wrote it, between the device IP and
            // the final string.
            isPurchaseLimit = Serializer.LoadBoolean(LoadStream);
         
            ixrorioId = Serializer.LoadString(LoadStream, "");
        
    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Offsets must lie from 0 to length-1; anything else, including any offset into an empty
        // array, throws before reading.
        if(!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)) {
          throw new XDRException ("ReqPreparePayment.Load() - Invalid value of offset");
        }
        // Wraps the caller's array without copying, and reads big-endian like the byte-array Save
        // writes.
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
    
        // if bSubMessageFlag is true, do not load the message identifier
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException ("ReqPreparePayment.Load() - Invalid message identifier");
        }
            Serializer.LoadMessage(LoadStream, header);
        
            Serializer.LoadMessage(LoadStream, commonData);
        
            receiverMemberNo = Serializer.LoadLong(LoadStream);
         
            data = Serializer.LoadString(LoadStream, "");
         
            requestTime = Serializer.LoadLong(LoadStream);
         
            countryCode = Serializer.LoadString(LoadStream, "");
         
            marketCode = Serializer.LoadString(LoadStream, "");
         
            operatorCode = Serializer.LoadString(LoadStream, "");
         
            gameClientVersion = Serializer.LoadString(LoadStream, "");
         
            deviceIp = Serializer.LoadString(LoadStream, "");
         
            isPurchaseLimit = Serializer.LoadBoolean(LoadStream);
         
            ixrorioId = Serializer.LoadString(LoadStream, "");
        

        // Bytes consumed from the offset. For example, offset 8 and final position 326 give 318,
        // which a caller can add to the offset to reach whatever follows.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
   
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    
    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }
    

}
