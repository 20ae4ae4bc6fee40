/*
 * Encodes a request made of a header and three long values into bytes and decodes it back, under
 * the XDR.IMessage contract. GetLength and GetMaxLength size the encoding, the two Save methods
 * write it, and the two Load methods fill the public fields from it. All six walk the same order:
 * optional message ID, header, mailNo, senderMemberNo, receiverMemberNo. The private sub-message
 * flag decides whether the leading ID is part of the encoding, so writer and reader must hold the
 * same flag value.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;

public class ReqModifyGameMailReceivedTime2 implements XDR.IMessage{

    /**
     * Written as the first int of a standalone encoding and compared on load, where a mismatch
     * makes Load throw before any field is read.
     */
    public static final int	nMsgID = 211817418;
    public ReqHeader header = new ReqHeader();
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;

    public int GetID(){
        return nMsgID;
    }
    public String GetName(){
        return "ReqModifyGameMailReceivedTime2";
    }
    public ReqModifyGameMailReceivedTime2(){
        // A new instance is standalone, so its encoding starts with the ID until
        // SetSubMessageFlag(true) is called.
        bSubMessageFlag = false;
    }

    public int GetLength()
        throws XDRException
    {
        // Sums each part's encoded size in save order, leaving out the ID exactly when Save leaves
        // it out.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
        nLength += XDR.Translator.Serializer.GetMessageLength(header);
        nLength += XDR.Translator.Serializer.GetLongLength(mailNo);
        nLength += XDR.Translator.Serializer.GetLongLength(senderMemberNo);
        nLength += XDR.Translator.Serializer.GetLongLength(receiverMemberNo);
        return nLength;
    }
    public int GetMaxLength()
        throws XDRException
    {
        // Makes the same calls as GetLength, so the two results are equal; there is no string here
        // whose upper bound could differ.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
        nLength += XDR.Translator.Serializer.GetMessageLength(header);
        nLength += XDR.Translator.Serializer.GetLongLength(mailNo);
        nLength += XDR.Translator.Serializer.GetLongLength(senderMemberNo);
        nLength += XDR.Translator.Serializer.GetLongLength(receiverMemberNo);
        return nLength;
    }

    public void Save(java.io.OutputStream Stream)
        throws java.io.IOException, 
               XDRException
    {
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        XDR.Translator.Serializer.SaveMessage(SaveStream, header);
        XDR.Translator.Serializer.SaveLong(SaveStream, mailNo);
        XDR.Translator.Serializer.SaveLong(SaveStream, senderMemberNo);
        XDR.Translator.Serializer.SaveLong(SaveStream, receiverMemberNo);
    }
    
    public byte[] Save()
        throws java.io.IOException, 
               XDRException
    {
        // The array is sized by GetMaxLength; if the writes below needed more room, the ByteBuffer
        // would throw BufferOverflowException.
        byte [] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        XDR.Translator.Serializer.SaveMessage(SaveStream, header);
        XDR.Translator.Serializer.SaveLong(SaveStream, mailNo);
        XDR.Translator.Serializer.SaveLong(SaveStream, senderMemberNo);
        XDR.Translator.Serializer.SaveLong(SaveStream, receiverMemberNo);
        // Trims to the bytes actually written, e.g. a 40-byte buffer filled to position 36 gives a
        // 36-byte copy; an exactly filled buffer is returned as is.
        if(SaveStream.position() != Stream.length){
        	byte [] buffer2 = new byte[SaveStream.position()];
        	System.arraycopy(Stream, 0, buffer2, 0, SaveStream.position());
        	return buffer2;
        }
        else
        	return Stream;
    }

    public void Load(java.io.InputStream Stream)
        throws java.io.IOException, 
               XDRException
    {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);
        if (!bSubMessageFlag)
        {
            // Only a standalone message carries the ID; fewer than four bytes make readInt throw
            // EOFException.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
               throw new XDRException("ReqModifyGameMailReceivedTime2.Load() - Invalid message identifier");
        }
        XDR.Translator.Serializer.LoadMessage(LoadStream, header);
        mailNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        senderMemberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        receiverMemberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
    }

    public int Load(byte [] Stream, int xdr_member_function_param_offset)
        throws java.io.IOException, 
               XDRException
    {
    	// Offsets below zero or at or past the end are rejected, so an empty array always throws
    	// here.
    	if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
    		throw new XDRException("ReqModifyGameMailReceivedTime2.Load() - Invalid value of offset");
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqModifyGameMailReceivedTime2.Load() - Invalid message identifier");
        }
        XDR.Translator.Serializer.LoadMessage(LoadStream, header);
        mailNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        senderMemberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        receiverMemberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        // Bytes consumed from the offset, e.g. starting at 8 and ending at position 52 gives 44,
        // so a caller can step to whatever follows.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }
    
    /**
     * Checked before the ID step in every sizing, save and load method; when true the ID is
     * neither counted, written nor expected.
     */
    private boolean bSubMessageFlag;
}
