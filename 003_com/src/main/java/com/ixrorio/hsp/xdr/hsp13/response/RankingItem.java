/*
 * RankingItem is one ranking entry that converts to and from a binary form: an optional leading
 * message ID, then a nested profile message, rankingGrade, rankingScore, rankChanged, and two
 * strings. The length methods, both Save methods and both Load methods go through the fields in
 * that same order, so that order is the wire layout. Save() sizes its buffer with GetMaxLength,
 * and Load(byte[], int) reports how many bytes it used. The sub-message flag decides, for every
 * method, whether the ID is counted, written and checked.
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

public class RankingItem implements IMessage
{
    /**
     * The methods below write this number as a literal in GetID, in both length sums, in both Save
     * methods and in both Load checks, so changing it means changing every one of those places.
     */
    public static final int nMsgID = 233165482;

    public RankingItem()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 233165482;
    }

    public String GetName()
    {
        return "RankingItem";
    }

    /**
     * Adds the ID size, skipped for a sub-message, to the size of each field in wire order. The
     * two strings are measured with "" as the second argument, which is the same argument Save and
     * Load pass for them.
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
	    {
            nLength += Serializer.GetIntLength(233165482);
        }
        nLength += Serializer.GetMessageLength(profile);
        nLength += Serializer.GetIntLength(rankingGrade);
        nLength += Serializer.GetDoubleLength(rankingScore);
        nLength += Serializer.GetIntLength(rankChanged);
        nLength += Serializer.GetStringLength(rankingExtra, "");
        nLength += Serializer.GetStringLength(reserved, "");
        return nLength;
    }

    /**
     * This differs from GetLength only in measuring the two strings with GetStringMaxLength, and
     * Save() uses the result as its buffer size.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
	    {
            nLength += Serializer.GetIntLength(233165482);
        }
        nLength += Serializer.GetMessageLength(profile);
        nLength += Serializer.GetIntLength(rankingGrade);
        nLength += Serializer.GetDoubleLength(rankingScore);
        nLength += Serializer.GetIntLength(rankChanged);
        nLength += Serializer.GetStringMaxLength(rankingExtra, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");
        return nLength;
    }

    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(233165482);
        }
        Serializer.SaveMessage(SaveStream, profile);
        Serializer.SaveInt(SaveStream, rankingGrade);
        Serializer.SaveDouble(SaveStream, rankingScore);
        Serializer.SaveInt(SaveStream, rankChanged);
        Serializer.SaveString(SaveStream, rankingExtra, "");
        Serializer.SaveString(SaveStream, reserved, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // The buffer is allocated at the upper bound and trimmed afterwards. If the fields fill 60
        // of 100 allocated bytes, a new 60-byte copy is returned; otherwise the buffer itself is
        // returned.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(233165482);
        }
        Serializer.SaveMessage(SaveStream, profile);
        Serializer.SaveInt(SaveStream, rankingGrade);
        Serializer.SaveDouble(SaveStream, rankingScore);
        Serializer.SaveInt(SaveStream, rankChanged);
        Serializer.SaveString(SaveStream, rankingExtra, "");
        Serializer.SaveString(SaveStream, reserved, "");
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
            int nTempMsgID = LoadStream.readInt();
            if(233165482 != nTempMsgID)
		    {
                throw new XDRException("RankingItem.Load() - Invalid message identifier");
            }
        }
        // profile is filled in place because the call's result is not assigned, so the field must
        // already hold an object when Load runs.
        Serializer.LoadMessage(LoadStream, profile);
        rankingGrade = Serializer.LoadInt(LoadStream);
        rankingScore = Serializer.LoadDouble(LoadStream);
        rankChanged = Serializer.LoadInt(LoadStream);
        rankingExtra = Serializer.LoadString(LoadStream, "");
        reserved = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Only offsets from 0 to length minus 1 are accepted. With a 10-byte array, an offset of
        // 10 or of -1 throws before anything is read.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
	    {
            throw new XDRException("RankingItem.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(233165482 != nTempMsgID)
		    {
                throw new XDRException("RankingItem.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, profile);
        rankingGrade = Serializer.LoadInt(LoadStream);
        rankingScore = Serializer.LoadDouble(LoadStream);
        rankChanged = Serializer.LoadInt(LoadStream);
        rankingExtra = Serializer.LoadString(LoadStream, "");
        reserved = Serializer.LoadString(LoadStream, "");
        // The result is the number of bytes consumed: a start offset of 4 and an end position of
        // 40 give 36, which a caller can add to the offset to reach the next item.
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

    public Profile profile = new Profile();
    public int rankingGrade;
    public double rankingScore;
    public int rankChanged;
    public String rankingExtra;
    public String reserved;
    /**
     * When true, the leading ID is neither counted, written nor expected, so the bytes can sit
     * inside an enclosing message. The writer and the reader must use the same setting.
     */
    private boolean bSubMessageFlag;
}
