/*
 * Carries an account-withdrawal answer, a header followed by one return message string, and
 * converts it to and from bytes. The length methods, both Save methods and both Load methods walk
 * these two fields in the same order, preceded by a four-byte identifier only when the sub-message
 * flag is false. Save() sizes its buffer with GetMaxLength and trims it to what was written, while
 * Load(byte[], int) reports how far it read.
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

public class AnsWithdrawAccount implements IMessage
{
	public static final int nMsgID = 7613962; //Message Identifier

    //constructor
    public AnsWithdrawAccount() {
        bSubMessageFlag = false;
    }

    //method
    public int GetID() {
        return 7613962;
    }
    public String GetName() {
        return "AnsWithdrawAccount";
    }
    public int GetLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(7613962);
        nLength += Serializer.GetMessageLength(header);
        // Uses the string's actual length, while GetMaxLength uses its upper bound; the two sums
        // differ only in this term.
        nLength += Serializer.GetStringLength(returnMessage, "");

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(7613962);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(returnMessage, "");

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag) { SaveStream.writeInt(7613962); }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
    	// Allocated from the upper bound because the written size of returnMessage is only known
    	// after SaveString runs.
    	byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!bSubMessageFlag) { SaveStream.putInt(7613962); }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, returnMessage, "");
        // Only the written prefix is kept, so the returned array's length is the encoded size
        // rather than the bound.
        if (SaveStream.position() != Stream.length) {
        	byte[] result = new byte[ SaveStream.position() ];
        	System.arraycopy(Stream, 0, result, 0, SaveStream.position() );
        	return result;
        } else {
        	return Stream;
        }        
    }
    
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        int nTempMsgID = 0;
        
        if(!bSubMessageFlag) {
            nTempMsgID = LoadStream.readInt();
            if(7613962 != nTempMsgID) {
                throw new XDRException("AnsWithdrawAccount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        // returnMessage is replaced with whatever LoadString returns, while header is passed in
        // and not reassigned.
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Offsets from 0 to length minus one pass; for a 10-byte array, an offset of 10 or -1
        // throws before anything is read.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
            throw new XDRException("AnsWithdrawAccount.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);


		int nTempMsgID = 0;
        
        if(!bSubMessageFlag) {
            nTempMsgID = LoadStream.getInt();
            if(7613962 != nTempMsgID) {
                throw new XDRException("AnsWithdrawAccount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        returnMessage = Serializer.LoadString(LoadStream, "");
        
        // Reading a 30-byte record from offset 4 leaves the position at 34 and returns 30.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set this before Save or Load, since it decides whether the first four bytes are the
     * identifier.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
    public boolean GetSubMessageFlag() { return bSubMessageFlag; }

    //member
    public AnsHeader header = new AnsHeader();
    public String returnMessage;
    //(/member)

    private boolean bSubMessageFlag;
}
