/*
 * Serializes and parses a request made of a ReqHeader followed by four strings, with an integer
 * message identifier in front unless the sub-message flag is set. The two length methods, both
 * Save methods and both Load methods walk the fields in one order: header, serviceDomain,
 * oauthProvider, gameNo, memberNo. That shared order and the flag keep the encoded and decoded
 * forms in step, so a new field must be added to all six methods at the same position.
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
 * message ReqAmigoMateProposedToCount : ReqHeader {
 *     String serviceDomain;
 *     String oauthProvider;
 *     String gameNo;
 *     String memberNo
 * }
 * </pre>
 */

public class ReqAmigoMateProposedToCount implements IMessage {
    /**
     * Allocated at construction so that Load can decode into this existing object through
     * Serializer.LoadMessage; the reference itself is never reassigned in this class.
     */
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;

    /**
     * Leads the encoded form when the sub-message flag is clear, and is the value Load demands
     * before it reads the header.
     */
    static final public int nMsgID = 0xdb3368a;
    /**
     * Starts false; when true, the identifier is left out of the length figures, out of both Save
     * outputs and out of what both Load methods read.
     */
    private boolean bSubMessageFlag = false;

    public ReqAmigoMateProposedToCount() {
        super();
    }

    public int GetID() {
        return this.nMsgID;
    }

    public String GetName() {
        return "ReqAmigoMateProposedToCount";
    }

    /**
     * Gives the encoded size for the current field values; GetMaxLength gives an upper bound, and
     * the two differ only in how the four strings are measured.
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

        return nLength;
    }

    /**
     * Save() allocates its buffer from this figure before writing, so the bound must cover
     * everything the Serializer calls below write.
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

        return nLength;
    }

    /**
     * Each field reaches the caller's stream as it is written, in header-then-strings order; the
     * stream is neither flushed nor closed here.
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
    }

    /**
     * Returns an array exactly as long as the data written: a larger buffer is trimmed below, and
     * one that fits exactly is returned as is.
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
        // Example: with a bound of 120 and 90 bytes written, the position is 90, so a 90-byte
        // array is made and the first 90 bytes are copied into it.
        if (SaveStream.position() != Stream.length) {
            byte TempStream[] = new byte[SaveStream.position()];

            System.arraycopy(Stream, 0, TempStream, 0, SaveStream.position());
            Stream = TempStream;
        }

        return Stream;
    }

    /**
     * Consumes exactly the bytes of one message, leaving the stream positioned just past memberNo
     * for whatever the caller reads next.
     */
    public void Load(InputStream Stream) throws java.io.IOException, XDRException {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

        if (!this.bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();

            // A mismatch is reported before the header or any string is loaded, so the object
            // keeps its previous contents.
            if (this.nMsgID != nTempMsgID) throw new XDRException("ReqAmigoMateProposedToCount.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.serviceDomain = Serializer.LoadString(LoadStream, "");
        this.oauthProvider = Serializer.LoadString(LoadStream, "");
        this.gameNo = Serializer.LoadString(LoadStream, "");
        this.memberNo = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Reads from the given offset onward and returns the count of bytes consumed, so the next
     * message in the same array starts at offset plus that count.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {
        // A negative offset, or one at or past the end, fails here before any reading; an empty
        // array therefore fails for every offset.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
            throw new XDRException("ReqAmigoMateProposedToCount.Load() - Invalid value of offset");
        }

        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);

        LoadStream.position(xdr_member_function_param_offset);

        if (!this.bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();

            if (this.nMsgID != nTempMsgID) throw new XDRException("ReqAmigoMateProposedToCount.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.serviceDomain = Serializer.LoadString(LoadStream, "");
        this.oauthProvider = Serializer.LoadString(LoadStream, "");
        this.gameNo = Serializer.LoadString(LoadStream, "");
        this.memberNo = Serializer.LoadString(LoadStream, "");

        // For example, an offset of 4 and a final position of 40 returns 36.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Must match the setting used by whoever wrote the bytes, or the identifier check misreads the
     * header's first bytes or treats the identifier as header data.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
