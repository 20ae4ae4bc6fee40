/*
 * Wraps a single ReqHeader as a heartbeat request, writing an optional 4-byte identifier of its
 * own followed by the header's encoding through the Serializer's nested-message calls. The length,
 * Save and Load methods all follow that two-part order. The private flag decides only whether the
 * outer identifier is present, and Load fills the existing header object rather than creating a
 * new one.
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
public class ReqHeartBeat implements IMessage
{
    public static final int nMsgID = 67444474;
    private boolean bSubMessageFlag;

    /**
     * Created eagerly because Load fills this instance in place and never assigns a new one, so
     * references to it held elsewhere see the loaded values.
     */
    public ReqHeader header = new ReqHeader();

	public ReqHeartBeat()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
    {
        return ReqHeartBeat.nMsgID;
    }

    public String GetName()
    {
        return "ReqHeartBeat";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(ReqHeartBeat.nMsgID);
        nLength += Serializer.GetMessageLength(this.header);
        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(ReqHeartBeat.nMsgID);
        // This line is identical to the one in GetLength, so for this message the maximum equals
        // the exact length.
        nLength += Serializer.GetMessageLength(this.header);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Message identifier
        if (!bSubMessageFlag) SaveStream.writeInt(ReqHeartBeat.nMsgID);

        // Field: header
        Serializer.SaveMessage(SaveStream, this.header);
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Buffer size comes from GetMaxLength, and the position check below trims the array only
        // if fewer bytes were written than allocated.
        byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // Message identifier
        if (!bSubMessageFlag) SaveStream.putInt(ReqHeartBeat.nMsgID);

        // Field: header
        Serializer.SaveMessage(SaveStream, this.header);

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

    public void Load(InputStream Stream) throws IOException, XDRException
    {
		DataInputStream LoadStream = new DataInputStream(Stream);

        // Message identifier
        if (!bSubMessageFlag)
        {
            // The outer identifier is checked before the nested header is read, so a wrong message
            // type fails without touching header.
            int nTempMsgID = LoadStream.readInt();
            if (ReqHeartBeat.nMsgID != nTempMsgID)
            {
				throw new XDRException("ReqHeartBeat.Load() - Invalid message identifier");
			}
        }

        // Field: header
        Serializer.LoadMessage(LoadStream, this.header);
    }

    /**
     * Returns the bytes consumed from the offset, covering the outer identifier and the whole
     * nested header, so a caller can continue parsing after it.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqHeartBeat.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

        // Message identifier
        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (ReqHeartBeat.nMsgID != nTempMsgID)
            {
				throw new XDRException("ReqHeartBeat.Load() - Invalid message identifier");
			}
        }

        // Field: header
        Serializer.LoadMessage(LoadStream, this.header);
		
        return LoadStream.position() - xdr_member_function_param_offset;
   }

	/**
	 * Affects only this message's own identifier, and the nested header's flag is not changed
	 * here.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
