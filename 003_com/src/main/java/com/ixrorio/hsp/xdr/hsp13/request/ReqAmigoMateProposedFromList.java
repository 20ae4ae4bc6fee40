/*
 * Encodes and decodes one request message whose body is a ReqHeader, four strings and two long
 * values, written in a fixed order behind an optional integer message identifier. Callers fill the
 * public fields, then call a Save method to get bytes or write to a stream; the receiver calls a
 * Load method, which reads the same fields back in the same order. The sub-message flag is the one
 * piece of state every method consults. When it is set, the identifier is not counted, written or
 * expected, so both sides must set it alike or every later field is read at a shifted position.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * <pre>
 * XDR 정의
 * message ReqAmigoMateProposedFromList : ReqHeader {
 *     String serviceDomain;
 *     String oauthProvider;
 * 	   String gameNo;
 *     String memberNo
 *     long offsetNum;
 *     long count;
 * }
 * </pre>
 */

public class ReqAmigoMateProposedFromList implements IMessage {
    /**
     * Created up front because Load fills this object in place through Serializer.LoadMessage
     * instead of replacing it, so a reference a caller already holds sees the loaded values.
     */
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    /**
     * On the wire offsetNum comes after memberNo and count comes last, matching the XDR block
     * above; reordering either field changes the encoded layout.
     */
    public long offsetNum;		
    public long count;
    
    /**
     * Written first, ahead of the header, unless the sub-message flag is set; both Load methods
     * compare the value they read against this constant and reject any other.
     */
    static final public int nMsgID = 0xa36417a;
    /**
     * False by default, so an instance built with the constructor carries its identifier; setting
     * it to true drops the identifier from the length figures, from the encoded output and from
     * the expected input.
     */
    private boolean bSubMessageFlag = false;

    public ReqAmigoMateProposedFromList() {
        super();
    }

    public int GetID() {
        return this.nMsgID;
    }

    public String GetName() {
        return "ReqAmigoMateProposedFromList";
    }

    /**
     * Mirrors the stream form of Save field for field, so the sum reflects the current field
     * values; it must be recomputed after any field changes.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(this.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetStringLength(this.serviceDomain, "");
        nLength += Serializer.GetStringLength(this.oauthProvider, "");
        nLength += Serializer.GetStringLength(this.gameNo, "");
        nLength += Serializer.GetStringLength(this.memberNo, "");
        nLength += Serializer.GetLongLength(this.offsetNum);
        nLength += Serializer.GetLongLength(this.count);

        return nLength;
    }

    /**
     * Differs from GetLength only in asking Serializer for an upper bound on each string; Save()
     * uses this figure to size its buffer before writing anything.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!this.bSubMessageFlag) {
            nLength += Serializer.GetIntLength(this.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetStringMaxLength(this.serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(this.oauthProvider, "");
        nLength += Serializer.GetStringMaxLength(this.gameNo, "");
        nLength += Serializer.GetStringMaxLength(this.memberNo, "");
        nLength += Serializer.GetLongLength(this.offsetNum);
        nLength += Serializer.GetLongLength(this.count);

        return nLength;
    }

    /**
     * Wraps the caller's stream and writes each field straight through it; nothing here flushes or
     * closes the stream, so the caller keeps that duty.
     */
    public void Save(OutputStream Stream) throws java.io.IOException, XDRException {
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

        if (!this.bSubMessageFlag) {
            SaveStream.writeInt(this.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveString(SaveStream, this.serviceDomain, "");
        Serializer.SaveString(SaveStream, this.oauthProvider, "");
        Serializer.SaveString(SaveStream, this.gameNo, "");
        Serializer.SaveString(SaveStream, this.memberNo, "");
        Serializer.SaveLong(SaveStream, this.offsetNum);
        Serializer.SaveLong(SaveStream, this.count);
    }

    /**
     * Builds the message in an array sized by GetMaxLength rather than GetLength, then trims it to
     * the bytes really written.
     */
    public byte[] Save() throws java.io.IOException, XDRException {
        byte Stream[] = new byte[this.GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

        if (!this.bSubMessageFlag) {
            SaveStream.putInt(this.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveString(SaveStream, this.serviceDomain, "");
        Serializer.SaveString(SaveStream, this.oauthProvider, "");
        Serializer.SaveString(SaveStream, this.gameNo, "");
        Serializer.SaveString(SaveStream, this.memberNo, "");
        Serializer.SaveLong(SaveStream, this.offsetNum);
        Serializer.SaveLong(SaveStream, this.count);
        // The bound can exceed the real size: for example, a bound of 200 with 150 bytes written
        // yields a fresh 150-byte copy, while an exact fit returns the original array without
        // copying.
        if (SaveStream.position() != Stream.length) {
            byte TempStream[] = new byte[SaveStream.position()];

            System.arraycopy(Stream, 0, TempStream, 0, SaveStream.position());
            Stream = TempStream;
        }

        return Stream;
    }

    /**
     * Assigns each field as soon as it is read, so an exception part way through leaves earlier
     * fields updated and later ones holding their old values.
     */
    public void Load(InputStream Stream) throws java.io.IOException, XDRException {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

        if (!this.bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();

            // This check runs before the header or any field is touched, so a wrong identifier
            // leaves the object unchanged, though four bytes have already been taken from the
            // stream.
            if (this.nMsgID != nTempMsgID) throw new XDRException("ReqAmigoMateProposedFromList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.serviceDomain = Serializer.LoadString(LoadStream, "");
        this.oauthProvider = Serializer.LoadString(LoadStream, "");
        this.gameNo = Serializer.LoadString(LoadStream, "");
        this.memberNo = Serializer.LoadString(LoadStream, "");
        this.offsetNum = Serializer.LoadLong(LoadStream);
        this.count = Serializer.LoadLong(LoadStream);
    }

    /**
     * Decodes from the array starting at the given offset and returns how many bytes it consumed,
     * which lets a caller step through messages packed one after another.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {
        // Rejects any offset outside the array; an empty array always fails here, because offset 0
        // is not below length 0.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
            throw new XDRException("ReqAmigoMateProposedFromList.Load() - Invalid value of offset");
        }

        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);

        LoadStream.position(xdr_member_function_param_offset);

        if (!this.bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();

            if (this.nMsgID != nTempMsgID) throw new XDRException("ReqAmigoMateProposedFromList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.serviceDomain = Serializer.LoadString(LoadStream, "");
        this.oauthProvider = Serializer.LoadString(LoadStream, "");
        this.gameNo = Serializer.LoadString(LoadStream, "");
        this.memberNo = Serializer.LoadString(LoadStream, "");
        this.offsetNum = Serializer.LoadLong(LoadStream);
        this.count = Serializer.LoadLong(LoadStream);

        // For example, starting at offset 8 and ending at position 64 returns 56: the size of this
        // message, including its identifier when the flag is clear.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Changes what every later length, Save and Load call on this instance counts, writes or
     * expects.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
