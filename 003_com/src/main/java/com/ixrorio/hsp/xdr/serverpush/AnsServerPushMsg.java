/*
 * AnsServerPushMsg is a pushed message made of two nested messages, an AnsHeader and a MsgInfo,
 * behind an optional message ID. Its binary form is the ID, then header, then info, and the
 * length, save and load methods all use that order. Save() writes into a buffer of GetMaxLength
 * bytes and returns a trimmed copy if fewer bytes were written. Load(byte[], int) begins at a
 * checked offset and returns the bytes it consumed. The sub-message flag leaves the ID out
 * everywhere.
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

public class AnsServerPushMsg implements IMessage
{
    public static final int nMsgID = 225332890;

    public AnsServerPushMsg()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 225332890;
    }

    public String GetName()
    {
        return "AnsServerPushMsg";
    }

    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
	    {
            nLength += Serializer.GetIntLength(225332890);
        }
        // The size is the ID, unless this is a sub-message, plus the sizes that the Serializer
        // reports for header and for info. GetMaxLength adds up the same three parts.
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(info);
        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
	    {
            nLength += Serializer.GetIntLength(225332890);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(info);
        return nLength;
    }

    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            // Both save paths write the ID big-endian, using writeInt here and a default-order
            // ByteBuffer in Save().
            SaveStream.writeInt(225332890);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, info);
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(225332890);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, info);
	    // The copy happens only when the position ends below the allocated length; otherwise the
	    // buffer itself is returned.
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
            // If the ID does not match, the method throws before either nested message is loaded.
            int nTempMsgID = LoadStream.readInt();
            if(225332890 != nTempMsgID)
		    {
                throw new XDRException("AnsServerPushMsg.Load() - Invalid message identifier");
            }
        }
        // Both nested messages are filled in place and in the same order they were saved, so
        // swapping these two lines on one side only would make the bytes be read into the wrong
        // objects.
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, info);
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Offsets from 0 to length minus 1 pass this check; anything else throws an XDRException.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
	    {
            throw new XDRException("AnsServerPushMsg.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(225332890 != nTempMsgID)
		    {
                throw new XDRException("AnsServerPushMsg.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, info);
        // The result is the bytes consumed from the offset, which is the combined size of the ID,
        // header and info.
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
     * Both nested fields start as new objects, because Load fills them in place rather than
     * replacing them.
     */
    public AnsHeader header = new AnsHeader();
    public MsgInfo info = new MsgInfo();
    private boolean bSubMessageFlag;
}
