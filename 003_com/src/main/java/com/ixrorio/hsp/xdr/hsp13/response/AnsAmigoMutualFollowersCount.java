/*
 * Holds a reply made of a header, a long count and a return message, and converts it to and from a
 * binary form. GetLength and GetMaxLength add up field sizes in the same order that Save writes
 * the fields and Load reads them: message ID (unless the sub-message flag is set), then header,
 * count and returnMessage. The byte-array Save sizes its buffer from GetMaxLength. Both Load
 * overloads reject data whose leading ID differs from nMsgID. The sub-message flag must be the
 * same on the saving and loading sides, because it decides whether the ID is present at all.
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

public class AnsAmigoMutualFollowersCount implements IMessage
{
	/**
	 * Written as the first int of a standalone message and compared on Load; a mismatch aborts
	 * loading with XDRException.
	 */
	public static final int nMsgID = 212478250;
	public AnsHeader header = new AnsHeader();
	public long count;
	public String returnMessage;

    /**
     * When true, the message is embedded in another one, so the leading ID is neither counted,
     * written nor read.
     */
    private boolean bSubMessageFlag = false;

	public AnsAmigoMutualFollowersCount() {
	}

	public int GetID() {
		return nMsgID;
    }

	public String GetName() {
		return "AnsAmigoMutualFollowersCount";
	}

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(count);
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    /**
     * Same as GetLength except for returnMessage, where GetStringMaxLength gives the bound that
     * sizes the buffer in the byte-array Save.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(count);
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, count);
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // The buffer is sized to the upper bound, so every write below must fit in it; any bytes
        // left unused are trimmed at the end.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, count);
        Serializer.SaveString(SaveStream, returnMessage, "");
        // When the bound was larger than needed, copy only the written prefix, so the caller gets
        // exactly the serialized bytes.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsAmigoMutualFollowersCount.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        count = Serializer.LoadLong(LoadStream);
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // The offset must index an existing byte; an offset equal to the length, such as 20 for a
        // 20-byte array, is rejected before anything is read.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsAmigoMutualFollowersCount.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsAmigoMutualFollowersCount.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        count = Serializer.LoadLong(LoadStream);
        returnMessage = Serializer.LoadString(LoadStream, "");
        // Returns the bytes consumed so a caller can keep reading after this message: starting at
        // offset 8 and ending at position 40 gives 32.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
