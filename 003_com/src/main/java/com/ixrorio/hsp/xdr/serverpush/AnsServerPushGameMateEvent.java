/*
 * AnsServerPushGameMateEvent is a pushed game-mate event that converts to and from a binary form:
 * an optional message ID, a nested AnsHeader, the int gameNo, the long opponent, and the byte
 * gameMateEventType. Every length, save and load method walks these fields in this order, so
 * reordering them in one method alone would break the others. Save() allocates GetMaxLength bytes
 * and trims the buffer to the written position. Load(byte[], int) starts at a checked offset and
 * returns the count of bytes consumed. The sub-message flag removes the ID from all paths.
 */
package com.ixrorio.hsp.xdr.serverpush;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsServerPushGameMateEvent implements IMessage
{
    public static final int nMsgID = 199099082;

    public AnsServerPushGameMateEvent()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 199099082;
    }

    public String GetName()
    {
        return "AnsServerPushGameMateEvent";
    }

    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
	    {
            nLength += Serializer.GetIntLength(199099082);
        }
        // The header adds its own encoded size, which the Serializer computes from the AnsHeader
        // object.
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(opponent);
        // gameMateEventType is the last field and is measured as a single byte value.
        nLength += Serializer.GetByteLength(gameMateEventType);
        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
	    {
            nLength += Serializer.GetIntLength(199099082);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(opponent);
        nLength += Serializer.GetByteLength(gameMateEventType);
        return nLength;
    }

    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(199099082);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, opponent);
        Serializer.SaveByte(SaveStream, gameMateEventType);
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // The buffer is the maximum size; if the write ends earlier, a copy of exactly the written
        // length is returned.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(199099082);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, opponent);
        Serializer.SaveByte(SaveStream, gameMateEventType);
	    if(SaveStream.position() != Stream.length) {
	        byte[] result = new byte[SaveStream.position()];
	        System.arraycopy(Stream, 0, result, 0, SaveStream.position());
	        return result;
	    }
        return Stream;
    }

    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            // The ID is checked before the header or any field is touched, so a mismatch leaves
            // every field as it was.
            int nTempMsgID = LoadStream.readInt();
            if(199099082 != nTempMsgID)
		    {
                throw new XDRException("AnsServerPushGameMateEvent.Load() - Invalid message identifier");
            }
        }
        // header is loaded into the AnsHeader already held by the field, because nothing is
        // assigned from this call.
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        opponent = Serializer.LoadLong(LoadStream);
        gameMateEventType = Serializer.LoadByte(LoadStream);
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // An offset equal to the array length, or a negative one, throws before the buffer is
        // positioned.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
	    {
            throw new XDRException("AnsServerPushGameMateEvent.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(199099082 != nTempMsgID)
		    {
                throw new XDRException("AnsServerPushGameMateEvent.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        opponent = Serializer.LoadLong(LoadStream);
        gameMateEventType = Serializer.LoadByte(LoadStream);
        // The result is the end position minus the start offset: starting at 12 and ending at 40
        // gives 28 bytes consumed.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * This class never calls SetSubMessageFlag on header, so the header's own setting is left to
     * that object and to the Serializer's message helpers.
     */
    public AnsHeader header = new AnsHeader();
    public int gameNo;
    public long opponent;
    public byte gameMateEventType;
    private boolean bSubMessageFlag;
}
