/*
 * Carries an answer made of a header and a delivery response and converts it to and from bytes.
 * GetLength and GetMaxLength add the sizes of the two nested messages, the Save methods write them
 * in header-then-response order, and the Load methods read them back in that order into the
 * existing member objects. Whether a leading four-byte message identifier is written and checked
 * depends on the sub-message flag, which has to be set the same way on the saving and the loading
 * side.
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

public class AnsVerifyDeliveryReceipt implements IMessage
{
	public static final int nMsgID = 53162826; //Message Identifier

    //constructor
    public AnsVerifyDeliveryReceipt() {
        bSubMessageFlag = false;
    }

    //method
    public int GetID() {
        return 53162826;
    }
    public String GetName() {
        return "AnsVerifyDeliveryReceipt";
    }
    public int GetLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(53162826);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryResponse);

        return nLength;
    }

    /**
     * Adds exactly the same parts as GetLength, since both nested parts are sized with
     * GetMessageLength, so Save() allocates the current exact size.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) nLength += Serializer.GetIntLength(53162826);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryResponse);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag) { SaveStream.writeInt(53162826); }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, deliveryResponse);
    }

    public byte[] Save() throws IOException, XDRException {
    	byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!bSubMessageFlag) { SaveStream.putInt(53162826); }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, deliveryResponse);
        
        // Because the buffer was sized by the same sum, a copy is made only when fewer bytes were
        // written than GetMessageLength reported.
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
            if(53162826 != nTempMsgID) {
                throw new XDRException("AnsVerifyDeliveryReceipt.Load() - Invalid message identifier");
            }
        }

        // The existing header and deliveryResponse objects are passed to LoadMessage rather than
        // replaced.
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, deliveryResponse);
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
            throw new XDRException("AnsVerifyDeliveryReceipt.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);


		int nTempMsgID = 0;
        
        if(!bSubMessageFlag) {
            // ByteBuffer.getInt throws BufferUnderflowException when fewer than four bytes remain
            // after the offset; the offset check above does not rule that out.
            nTempMsgID = LoadStream.getInt();
            if(53162826 != nTempMsgID) {
                throw new XDRException("AnsVerifyDeliveryReceipt.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, deliveryResponse);

        // Counts bytes from the given offset, not from the start of the array.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Must match the flag used when the bytes were saved; otherwise Load either reads the
     * identifier as header data or takes the header's first four bytes as an identifier.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
    public boolean GetSubMessageFlag() { return bSubMessageFlag; }

    //member
    public AnsHeader header = new AnsHeader();
    public DeliveryResponse deliveryResponse = new DeliveryResponse();
    //(/member)

    private boolean bSubMessageFlag;
}
