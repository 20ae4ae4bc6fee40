/*
 * Carries a login-status answer as a flat record and converts it to bytes and back. GetLength and
 * GetMaxLength add up the size of each field, the two Save methods write the fields, and the two
 * Load methods read them back into the public members. All of them walk the same ten fields in the
 * same order, so a change to the order in one must be made in every other, or the bytes will be
 * misread. When the sub-message flag is false, a four-byte message identifier leads the record and
 * Load checks it; when true, the record is written and read without it.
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

public class AnsUpdateLoginStatus implements IMessage
{
	/**
	 * Same value that GetID returns and that both Save methods write and both Load methods check
	 * as a literal, so changing it means changing every one of those places too.
	 */
	public static final int nMsgID = 68312122; //Message Identifier

    //constructor
    public AnsUpdateLoginStatus() {
        // Starts as a standalone message, so the identifier is written and expected unless
        // SetSubMessageFlag(true) is called before saving or loading.
        bSubMessageFlag = false;
    }

    //method
    public int GetID() {
        return 68312122;
    }
    public String GetName() {
        return "AnsUpdateLoginStatus";
    }
    public int GetLength() throws XDRException {
        int nLength = 0;

        // The identifier is counted only when it will be written, using the same test as Save and
        // Load.
        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(68312122);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetIntLength(loginStatus);
        nLength += Serializer.GetIntLength(loginTypeRecommendedByServer);
        nLength += Serializer.GetIntLength(lastLoggedInIDPCode);
        nLength += Serializer.GetStringLength(lastLoggedInIDPUserID, "");
        nLength += Serializer.GetStringLength(defaultNickname, "");
        nLength += Serializer.GetStringLength(returnMessage, "");
        nLength += Serializer.GetBooleanLength(firstLogin);
        nLength += Serializer.GetStringLength(itemDeliveryInfo, "");

        return nLength;
    }

    /**
     * Differs from GetLength only in using GetStringMaxLength for the four strings; Save() sizes
     * its buffer from this sum, so it must never fall below what the Save calls actually write.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(68312122);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetIntLength(loginStatus);
        nLength += Serializer.GetIntLength(loginTypeRecommendedByServer);
        nLength += Serializer.GetIntLength(lastLoggedInIDPCode);
        nLength += Serializer.GetStringMaxLength(lastLoggedInIDPUserID, "");
        nLength += Serializer.GetStringMaxLength(defaultNickname, "");
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        nLength += Serializer.GetBooleanLength(firstLogin);
        nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");

        return nLength;
    }

    /**
     * DataOutputStream.writeInt emits the identifier as four big-endian bytes, the same order
     * ByteBuffer uses by default in Save(); the caller's stream is not closed here.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag) { SaveStream.writeInt(68312122); }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, memberData);
        Serializer.SaveInt(SaveStream, loginStatus);
        Serializer.SaveInt(SaveStream, loginTypeRecommendedByServer);
        Serializer.SaveInt(SaveStream, lastLoggedInIDPCode);
        Serializer.SaveString(SaveStream, lastLoggedInIDPUserID, "");
        Serializer.SaveString(SaveStream, defaultNickname, "");
        Serializer.SaveString(SaveStream, returnMessage, "");
        Serializer.SaveBoolean(SaveStream, firstLogin);
        Serializer.SaveString(SaveStream, itemDeliveryInfo, "");
    }

    public byte[] Save() throws IOException, XDRException {
    	// Allocated from the upper bound because the exact size is only known after all fields are
    	// written.
    	byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!bSubMessageFlag) { SaveStream.putInt(68312122); }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, memberData);
        Serializer.SaveInt(SaveStream, loginStatus);
        Serializer.SaveInt(SaveStream, loginTypeRecommendedByServer);
        Serializer.SaveInt(SaveStream, lastLoggedInIDPCode);
        Serializer.SaveString(SaveStream, lastLoggedInIDPUserID, "");
        Serializer.SaveString(SaveStream, defaultNickname, "");
        Serializer.SaveString(SaveStream, returnMessage, "");
        Serializer.SaveBoolean(SaveStream, firstLogin);
        Serializer.SaveString(SaveStream, itemDeliveryInfo, "");
        
        // Trims to the bytes actually written: with a 200-byte bound and 120 bytes written, a
        // 120-byte copy is returned; when they are equal, the backing array itself is returned
        // without copying.
        if (SaveStream.position() != Stream.length) {
        	byte[] result = new byte[ SaveStream.position() ];
        	System.arraycopy(Stream, 0, result, 0, SaveStream.position() );
        	return result;
        } else {
        	return Stream;
        }

		
    }
    
    /**
     * A stream shorter than four bytes fails in readInt with an EOFException before any member
     * changes.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        int nTempMsgID = 0;
        
        if(!bSubMessageFlag) {
            nTempMsgID = LoadStream.readInt();
            // A mismatched identifier throws before any member is touched, but a failure later
            // leaves the fields read so far already overwritten.
            if(68312122 != nTempMsgID) {
                throw new XDRException("AnsUpdateLoginStatus.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, memberData);
        loginStatus = Serializer.LoadInt(LoadStream);
        loginTypeRecommendedByServer = Serializer.LoadInt(LoadStream);
        lastLoggedInIDPCode = Serializer.LoadInt(LoadStream);
        lastLoggedInIDPUserID = Serializer.LoadString(LoadStream, "");
        defaultNickname = Serializer.LoadString(LoadStream, "");
        returnMessage = Serializer.LoadString(LoadStream, "");
        firstLogin = Serializer.LoadBoolean(LoadStream);
        itemDeliveryInfo = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Returns how many bytes were consumed from the offset, so a caller can move on to the next
     * record in the same array.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // An offset equal to the array length is rejected too, so an empty array always fails
        // here, and a null array throws NullPointerException at this check.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
            throw new XDRException("AnsUpdateLoginStatus.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);


		int nTempMsgID = 0;
        
        if(!bSubMessageFlag) {
            nTempMsgID = LoadStream.getInt();
            if(68312122 != nTempMsgID) {
                throw new XDRException("AnsUpdateLoginStatus.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, memberData);
        loginStatus = Serializer.LoadInt(LoadStream);
        loginTypeRecommendedByServer = Serializer.LoadInt(LoadStream);
        lastLoggedInIDPCode = Serializer.LoadInt(LoadStream);
        lastLoggedInIDPUserID = Serializer.LoadString(LoadStream, "");
        defaultNickname = Serializer.LoadString(LoadStream, "");
        returnMessage = Serializer.LoadString(LoadStream, "");
        firstLogin = Serializer.LoadBoolean(LoadStream);
        itemDeliveryInfo = Serializer.LoadString(LoadStream, "");

        // For example, starting at offset 10 and ending at position 58 returns 48.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
    public boolean GetSubMessageFlag() { return bSubMessageFlag; }

    //member
    public AnsHeader header = new AnsHeader();
    public LoginAnsMemberData memberData = new LoginAnsMemberData();
    /**
     * These members start as 0, false or null until they are set or loaded.
     */
    public int loginStatus;
    public int loginTypeRecommendedByServer;
    public int lastLoggedInIDPCode;
    public String lastLoggedInIDPUserID;
    public String defaultNickname;
    public String returnMessage;
    public boolean firstLogin;
    public String itemDeliveryInfo;
    //(/member)

    private boolean bSubMessageFlag;
}
