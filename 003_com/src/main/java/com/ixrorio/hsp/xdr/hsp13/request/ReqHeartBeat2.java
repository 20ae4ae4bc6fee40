/*
 * Heartbeat request carrying a nested ReqHeader followed by one extra string. Every size, save and
 * load method handles the optional 4-byte identifier first, then the header through the
 * Serializer's nested-message calls, then the string. Both Load forms must read in that order to
 * line up with what Save wrote, and the private flag must match on both sides.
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
 * Heartbeat Request message class.
 */
public class ReqHeartBeat2 implements IMessage
{
    public static final int nMsgID = 250525514;
    private boolean bSubMessageFlag;

    /**
     * Created eagerly because both Load forms fill this object in place rather than assigning a
     * new one.
     */
    public ReqHeader header = new ReqHeader();
    /**
     * Encoded after the header in every form. It counts toward GetLength by its exact encoded
     * length and toward GetMaxLength by the Serializer's maximum string length.
     */
    public String extraDataInfo;

	public ReqHeartBeat2()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
    {
        return ReqHeartBeat2.nMsgID;
    }

    public String GetName()
    {
        return "ReqHeartBeat2";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(ReqHeartBeat2.nMsgID);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetStringLength(this.extraDataInfo, "");
        return nLength;
    }

    /**
     * Only the string term differs from GetLength, since the header contributes its exact nested
     * length in both.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(ReqHeartBeat2.nMsgID);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetStringMaxLength(this.extraDataInfo, "");
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Message identifier
        if (!bSubMessageFlag) SaveStream.writeInt(ReqHeartBeat2.nMsgID);

        // Field: header
        Serializer.SaveMessage(SaveStream, this.header);

        // Field: extraDataInfo
        Serializer.SaveString(SaveStream, this.extraDataInfo, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Allocated at the upper bound and trimmed below when the written position falls short.
        // For example, a bound of 60 with 52 bytes written returns a 52-byte copy.
        byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // Message identifier
        if (!bSubMessageFlag) SaveStream.putInt(ReqHeartBeat2.nMsgID);

        // Field: header
        Serializer.SaveMessage(SaveStream, this.header);

        // Field: extraDataInfo
        Serializer.SaveString(SaveStream, this.extraDataInfo, "");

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
     * A wrong identifier throws before header or extraDataInfo change. A failure later, while
     * reading the string, leaves header already overwritten with the new values.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
		DataInputStream LoadStream = new DataInputStream(Stream);

        // Message identifier
        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (ReqHeartBeat2.nMsgID != nTempMsgID)
            {
				throw new XDRException("ReqHeartBeat2.Load() - Invalid message identifier");
			}
        }

        // Field: header
        Serializer.LoadMessage(LoadStream, this.header);

        // Field: extraDataInfo
        this.extraDataInfo = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Returns the byte count consumed from the offset, so a caller can continue parsing the same
     * array after this message.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
		// Rejects a negative offset or one at or past the end, so an empty array always fails
		// here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqHeartBeat2.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

        // Message identifier
        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (ReqHeartBeat2.nMsgID != nTempMsgID)
            {
				throw new XDRException("ReqHeartBeat2.Load() - Invalid message identifier");
			}
        }

        // Field: header
        Serializer.LoadMessage(LoadStream, this.header);

        // Field: extraDataInfo
        this.extraDataInfo = Serializer.LoadString(LoadStream, "");
		
        return LoadStream.position() - xdr_member_function_param_offset;
   }

	/**
	 * Governs only this message's own identifier and must match between the writer and the reader.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
