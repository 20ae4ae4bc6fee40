/*
 * AnsHeader is a response header message whose binary form is an optional message ID, then the
 * long transactionId, then the int status. GetLength and GetMaxLength compute the same sum,
 * because neither field varies in size. Both Save methods write the fields in that order, and both
 * Load methods read them back in that order after checking the ID. When the sub-message flag is
 * set, the ID is left out, which is the form used when the header is embedded in another message.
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

public class AnsHeader implements IMessage
{
    public static final int nMsgID = 197451146;

    public AnsHeader()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 197451146;
    }

    public String GetName()
    {
        return "AnsHeader";
    }

    /**
     * The length is the ID (unless this is a sub-message), plus transactionId, plus status.
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
	    {
            nLength += Serializer.GetIntLength(197451146);
        }
        nLength += Serializer.GetLongLength(transactionId);
        nLength += Serializer.GetIntLength(status);
        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
	    {
            nLength += Serializer.GetIntLength(197451146);
        }
        nLength += Serializer.GetLongLength(transactionId);
        nLength += Serializer.GetIntLength(status);
        return nLength;
    }

    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            // writeInt puts the ID out big-endian, and a buffer from ByteBuffer.wrap is also
            // big-endian by default, so both save paths begin with the same bytes.
            SaveStream.writeInt(197451146);
        }
        Serializer.SaveLong(SaveStream, transactionId);
        Serializer.SaveInt(SaveStream, status);
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // Because the buffer is sized by GetMaxLength, the copy branch below runs only when the
        // written position stops short of the allocated size.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(197451146);
        }
        Serializer.SaveLong(SaveStream, transactionId);
        Serializer.SaveInt(SaveStream, status);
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
            // The ID is read before any field. On a mismatch the stream has already moved past
            // those four bytes, but transactionId and status keep their old values.
            int nTempMsgID = LoadStream.readInt();
            if(197451146 != nTempMsgID)
		    {
                throw new XDRException("AnsHeader.Load() - Invalid message identifier");
            }
        }
        transactionId = Serializer.LoadLong(LoadStream);
        status = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // This check rejects only offsets outside the array, for example 8 or more in an 8-byte
        // array.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
	    {
            throw new XDRException("AnsHeader.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(197451146 != nTempMsgID)
		    {
                throw new XDRException("AnsHeader.Load() - Invalid message identifier");
            }
        }
        transactionId = Serializer.LoadLong(LoadStream);
        status = Serializer.LoadInt(LoadStream);
        // The result is the number of bytes read from the offset onward, so a caller can move past
        // this header.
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

    public long transactionId;
    public int status;
    private boolean bSubMessageFlag;
}
