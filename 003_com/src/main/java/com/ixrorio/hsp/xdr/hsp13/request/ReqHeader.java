/*
 * Defines a fixed-layout header record of version numbers, identifiers and two strings that is
 * written to and read from either a stream or a byte array. The length methods size the output,
 * the byte-array Save allocates the maximum size and trims the result, and both Load forms read
 * fields back in exactly the order Save writes them. A private flag, read by the length, save and
 * load methods, decides whether a 4-byte message identifier leads the record. Writer and reader
 * must agree on that flag or every later field is misread.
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

/*
 * ReqHeader Message class.
 */
public class ReqHeader implements IMessage
{
    public static final int nMsgID = 191899482;
    /**
     * When true, the record is treated as embedded in another message, so the length methods, both
     * Save forms and both Load forms skip the leading identifier. It defaults to false, so a
     * freshly built instance writes and expects the identifier.
     */
    private boolean bSubMessageFlag = false;

    public byte verMajor;
    public byte verMinor;
    public short verProtocol;
    public int osNo;
    public int gameNo;
    public long transactionId;
    public long memberNo;
    public String authTicket;
    public String reserved;

    public int GetID()
    {
        return ReqHeader.nMsgID;
    }

    public String GetName()
    {
        return "ReqHeader";
    }

    /**
     * Sums the encoded size of each field in the same order Save writes them, plus the identifier
     * when the flag is off. Any field added to Save must also be added here and in GetMaxLength.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(ReqHeader.nMsgID);
        nLength += Serializer.GetByteLength(this.verMajor);
        nLength += Serializer.GetByteLength(this.verMinor);
        nLength += Serializer.GetShortLength(this.verProtocol);
        nLength += Serializer.GetIntLength(this.osNo);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetLongLength(this.transactionId);
        nLength += Serializer.GetLongLength(this.memberNo);
        nLength += Serializer.GetStringLength(this.authTicket, "");
        nLength += Serializer.GetStringLength(this.reserved, "");
        return nLength;
    }

    /**
     * Same sum as GetLength, except that the two strings use the Serializer's maximum string
     * length, so the result is the upper bound Save() uses to size its buffer.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(ReqHeader.nMsgID);
        nLength += Serializer.GetByteLength(this.verMajor);
        nLength += Serializer.GetByteLength(this.verMinor);
        nLength += Serializer.GetShortLength(this.verProtocol);
        nLength += Serializer.GetIntLength(this.osNo);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetLongLength(this.transactionId);
        nLength += Serializer.GetLongLength(this.memberNo);
        nLength += Serializer.GetStringMaxLength(this.authTicket, "");
        nLength += Serializer.GetStringMaxLength(this.reserved, "");
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
		// Writes the record straight to the caller's stream, and the field order here must match
		// both Load forms.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Message identifier
        if (!bSubMessageFlag) SaveStream.writeInt(ReqHeader.nMsgID);

        // Field: verMajor
        Serializer.SaveByte(SaveStream, this.verMajor);

        // Field: verMinor
        Serializer.SaveByte(SaveStream, this.verMinor);

        // Field: verProtocol
        Serializer.SaveShort(SaveStream, this.verProtocol);

        // Field: osNo
        Serializer.SaveInt(SaveStream, this.osNo);

        // Field: gameNo
        Serializer.SaveInt(SaveStream, this.gameNo);

        // Field: transactionId
        Serializer.SaveLong(SaveStream, this.transactionId);

        // Field: memberNo
        Serializer.SaveLong(SaveStream, this.memberNo);

        // Field: authTicket
        Serializer.SaveString(SaveStream, this.authTicket, "");

        // Field: reserved
        Serializer.SaveString(SaveStream, this.reserved, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // The buffer is sized by the upper bound from GetMaxLength, so the writes below stay
        // inside it as long as that bound covers every field.
        byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // Message identifier
        if (!bSubMessageFlag) SaveStream.putInt(ReqHeader.nMsgID);

        // Field: verMajor
        Serializer.SaveByte(SaveStream, this.verMajor);

        // Field: verMinor
        Serializer.SaveByte(SaveStream, this.verMinor);

        // Field: verProtocol
        Serializer.SaveShort(SaveStream, this.verProtocol);

        // Field: osNo
        Serializer.SaveInt(SaveStream, this.osNo);

        // Field: gameNo
        Serializer.SaveInt(SaveStream, this.gameNo);

        // Field: transactionId
        Serializer.SaveLong(SaveStream, this.transactionId);

        // Field: memberNo
        Serializer.SaveLong(SaveStream, this.memberNo);

        // Field: authTicket
        Serializer.SaveString(SaveStream, this.authTicket, "");

        // Field: reserved
        Serializer.SaveString(SaveStream, this.reserved, "");

		// When the actual encoding is shorter than the bound, only the written bytes are copied.
		// For example, a 100-byte buffer with position 80 yields a new 80-byte array, while an
		// exact fit returns the buffer itself without a copy.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position());
			return result;
		}
		else
		{
			return Stream;
		}
    }

    /**
     * Reads fields in Save order. A mismatched identifier throws before any field is assigned, so
     * the object keeps its previous values.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
		DataInputStream LoadStream = new DataInputStream(Stream);

        // Message identifier
        if (!bSubMessageFlag)
        {
            // readInt consumes exactly 4 bytes, matching the writeInt in Save, and throws
            // EOFException if the stream ends first.
            int nTempMsgID = LoadStream.readInt();
            if (ReqHeader.nMsgID != nTempMsgID)
            {
				throw new XDRException("ReqHeader.Load() - Invalid message identifier");
			}
        }

        // Field: verMajor
        this.verMajor = Serializer.LoadByte(LoadStream);

        // Field: verMinor
        this.verMinor = Serializer.LoadByte(LoadStream);

        // Field: verProtocol
        this.verProtocol = Serializer.LoadShort(LoadStream);

        // Field: osNo
        this.osNo = Serializer.LoadInt(LoadStream);

        // Field: gameNo
        this.gameNo = Serializer.LoadInt(LoadStream);

        // Field: transactionId
        this.transactionId = Serializer.LoadLong(LoadStream);

        // Field: memberNo
        this.memberNo = Serializer.LoadLong(LoadStream);

        // Field: authTicket
        this.authTicket = Serializer.LoadString(LoadStream, "");

        // Field: reserved
        this.reserved = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Parses from the given offset and returns how many bytes were consumed. For example, offset
     * 10 ending at position 58 returns 48, which lets a caller step to the next record in the same
     * array.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
		// The offset must lie inside the array, so an empty array is always rejected because no
		// offset satisfies 0 <= offset < 0.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqHeader.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

        // Message identifier
        if (!bSubMessageFlag)
        {
            // If fewer than 4 bytes remain after the offset, ByteBuffer.getInt throws
            // BufferUnderflowException rather than XDRException.
            int nTempMsgID = LoadStream.getInt();
            if (ReqHeader.nMsgID != nTempMsgID)
            {
				throw new XDRException("ReqHeader.Load() - Invalid message identifier");
			}
        }

        // Field: verMajor
        this.verMajor = Serializer.LoadByte(LoadStream);

        // Field: verMinor
        this.verMinor = Serializer.LoadByte(LoadStream);

        // Field: verProtocol
        this.verProtocol = Serializer.LoadShort(LoadStream);

        // Field: osNo
        this.osNo = Serializer.LoadInt(LoadStream);

        // Field: gameNo
        this.gameNo = Serializer.LoadInt(LoadStream);

        // Field: transactionId
        this.transactionId = Serializer.LoadLong(LoadStream);

        // Field: memberNo
        this.memberNo = Serializer.LoadLong(LoadStream);

        // Field: authTicket
        this.authTicket = Serializer.LoadString(LoadStream, "");

        // Field: reserved
        this.reserved = Serializer.LoadString(LoadStream, "");
		
        return LoadStream.position() - xdr_member_function_param_offset;
   }

	/**
	 * Must be set before any length, Save or Load call for it to take effect. Changing it between
	 * a save and the matching load shifts every field by the 4-byte identifier.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
