/*
 * Encodes and decodes a device-login response: an AnsHeader, login member data and encryption
 * data, then the strings extra and returnMessage, the firstLogin boolean, and the string
 * itemDeliveryInfo, optionally preceded by the 32-bit message identifier. The length methods size
 * the output, Save writes the fields in that fixed order, and Load reads them back in the same
 * order, so the field sequence must be kept the same across GetLength, GetMaxLength, both Save
 * overloads and both Load overloads. Its public fields are filled either by Load or by the caller
 * before Save. The private bSubMessageFlag, false after construction, controls in every path
 * whether the identifier prefix is present.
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

public class AnsDeviceLogin implements IMessage {
    public static final int nMsgID = 245219674;	// 0x0e9dc15a 

    public AnsHeader header = new AnsHeader();

    public LoginAnsMemberData memberData = new LoginAnsMemberData();

    public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();

    /**
     * Like the other String fields, this starts as null until Load or the caller assigns it; every
     * string is passed to Serializer with "" as its second argument.
     */
    public String extra;

    public String returnMessage;

    public boolean firstLogin;

    public String itemDeliveryInfo;
    

    public AnsDeviceLogin(){
        bSubMessageFlag = false;
    }

    public int GetID(){
        return nMsgID;
    }

    public String GetName(){
        return "AnsDeviceLogin";
    }

    /**
     * Uses GetStringLength for the three strings, while GetMaxLength uses GetStringMaxLength, so
     * the two results can differ for the same field values.
     */
    public int GetLength() throws XDRException{
        int nLength = 0;
    
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetMessageLength(encryptData);
        nLength += Serializer.GetStringLength(extra, "");
        nLength += Serializer.GetStringLength(returnMessage, "");
        nLength += Serializer.GetBooleanLength(firstLogin);
        nLength += Serializer.GetStringLength(itemDeliveryInfo, "");
        return nLength;
    }

    /**
     * Gives the buffer size that Save() allocates; the string parts come from GetStringMaxLength
     * rather than the exact length.
     */
    public int GetMaxLength() throws XDRException{
        int nLength = 0;
    
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetMessageLength(encryptData);
        nLength += Serializer.GetStringMaxLength(extra, "");
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        nLength += Serializer.GetBooleanLength(firstLogin);
        nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");
        return nLength;
    }

    /**
     * Writes the identifier with DataOutputStream.writeInt, which is big-endian, matching the
     * default byte order of the ByteBuffer used in Save().
     */
    public void Save(OutputStream Stream) throws IOException, XDRException{
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, memberData);
        Serializer.SaveMessage(SaveStream, encryptData);
        Serializer.SaveString(SaveStream, extra, "");
        Serializer.SaveString(SaveStream, returnMessage, "");
        Serializer.SaveBoolean(SaveStream, firstLogin);
        Serializer.SaveString(SaveStream, itemDeliveryInfo, "");
    }

    /**
     * Fills a buffer sized by the maximum, then trims it to the bytes actually written; for
     * example, if 120 bytes are allocated and the position ends at 97, a 97-byte copy is returned.
     */
    public byte[] Save() throws IOException, XDRException{
        byte[] Stream=new byte[GetMaxLength()];
        ByteBuffer SaveStream=ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
                SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, memberData);
        Serializer.SaveMessage(SaveStream, encryptData);
        Serializer.SaveString(SaveStream, extra, "");
        Serializer.SaveString(SaveStream, returnMessage, "");
        Serializer.SaveBoolean(SaveStream, firstLogin);
        Serializer.SaveString(SaveStream, itemDeliveryInfo, "");
        if(SaveStream.position()!=Stream.length){
            byte[] result=new byte[SaveStream.position()];
            System.arraycopy(Stream,0,result,0,SaveStream.position());
            return result;
        }
        return Stream;
    }

    /**
     * Fields are assigned one after another, so if a later read fails, the fields loaded before it
     * already hold new values while the rest keep their old ones.
     */
    public void Load(InputStream Stream) throws IOException, XDRException{
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDeviceLogin.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, memberData);
        Serializer.LoadMessage(LoadStream, encryptData);
        extra = Serializer.LoadString(LoadStream, "");
        returnMessage = Serializer.LoadString(LoadStream, "");
        firstLogin = Serializer.LoadBoolean(LoadStream);
        itemDeliveryInfo = Serializer.LoadString(LoadStream, "");
        
    }

    /**
     * Checks the start offset against 0 and Stream.length-1 before reading, then returns how many
     * bytes from that offset this message used.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException{
        if(xdr_member_function_param_offset>=(Stream.length) || xdr_member_function_param_offset<0)
            throw new XDRException("AnsDeviceLogin.Load() - Invalid value of offset");

        ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsDeviceLogin.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, memberData);
        Serializer.LoadMessage(LoadStream, encryptData);
        extra = Serializer.LoadString(LoadStream, "");
        returnMessage = Serializer.LoadString(LoadStream, "");
        firstLogin = Serializer.LoadBoolean(LoadStream);
        itemDeliveryInfo = Serializer.LoadString(LoadStream, "");
        
        return LoadStream.position()-xdr_member_function_param_offset;
    }

    /**
     * Must be set the same way on the writing and the reading side, because it adds or removes the
     * leading identifier.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag(){
        return this.bSubMessageFlag;
    }

	private boolean bSubMessageFlag;
}
