/*
 * Encodes and decodes one request message that carries a header, a game number, a member number
 * and a list of opponent member numbers held as Long values. The length methods size the message.
 * Save writes the fields in a fixed order: the optional message ID, then header, gameNo, memberNo,
 * the element count and each element. Both Load variants read them back in that same order, so any
 * change to field order must be made in all six methods together. Each of these methods reads
 * bSubMessageFlag, which decides whether the leading message ID is written, counted and checked.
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
import java.util.Vector;

public class ReqDismissGameFollowers implements IMessage
{
    /**
     * Written first, and compared on Load to reject bytes of another message type; it is left out
     * whenever bSubMessageFlag is true.
     */
    public final static int nMsgID = 28893322;

    /**
     * When true, the instance is handled as nested: no message ID is counted, written or expected,
     * so its bytes begin directly with the header.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long memberNo;
    /**
     * Raw Vector whose elements have to be Long, because the length and save loops throw
     * XDRException for any other object, null included.
     */
    public Vector opponentList = new Vector();

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqDismissGameFollowers";
    }

    /**
     * Sums the field sizes in write order; for example, with the flag false and three opponents,
     * the total is the ID size plus header, gameNo, memberNo, 4 and three long sizes.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        // Fixed 4 for the element count that Save writes ahead of the opponent numbers.
        nLength += 4;

        for (int i = 0; i < opponentList.size(); i++)
        {
            Object obj = opponentList.elementAt(i);
            if (!(obj instanceof Long))
            {
                throw new XDRException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
            }

            nLength += Serializer.GetLongLength(((Long) obj).longValue());
        }

        return nLength;
    }

    /**
     * Adds up the same terms as GetLength, and Save() uses this value to size its buffer.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += 4;

        for (int i = 0; i < opponentList.size(); i++)
        {
            Object obj = opponentList.elementAt(i);
            if (!(obj instanceof Long))
            {
                throw new XDRException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
            }

            nLength += Serializer.GetLongLength(((Long) obj).longValue());
        }
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);

        // The count goes before the elements so that Load knows how many longs to read.
        Serializer.SaveInt(SaveStream, opponentList.size());

        for (int i = 0; i < opponentList.size(); i++)
        {
            // The type check happens while writing, so if it throws, the ID, fields, count and
            // earlier elements are already in the stream.
            Object obj = opponentList.elementAt(i);
            if (!(obj instanceof Long))
            {
                throw new XDRException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
        }
    }

    /**
     * Writes into a byte array sized by GetMaxLength, then shrinks it to the bytes actually
     * written.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
        {
            // ByteBuffer is big-endian by default, which matches DataOutputStream.writeInt in the
            // stream-based Save.
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveInt(SaveStream, opponentList.size());

        for (int i = 0; i < opponentList.size(); i++)
        {
            Object obj = opponentList.elementAt(i);
            if (!(obj instanceof Long))
            {
                throw new XDRException("ReqDismissGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
        }

        // If fewer bytes were written than reserved, only the used prefix is copied; a 60-byte
        // buffer with position 52 yields a 52-byte array.
        if (SaveStream.position() != Stream.length)
        {
            byte tmpStream[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, tmpStream, 0, SaveStream.position());
            Stream = tmpStream;
        }

        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqDismissGameFollowers.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);

        // Cleared first so that loading into a reused instance replaces the list instead of
        // appending to it; a count of zero or below leaves it empty.
        opponentList.clear();
        int opponentCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < opponentCount; i++)
        {
            Long item = new Long(Serializer.LoadLong(LoadStream));
            opponentList.addElement(item);
        }

    }

    /**
     * Reads from the given offset and returns how many bytes were consumed; offset 8 and final
     * position 52 return 44, so a caller can step past this message.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // An offset equal to the array length is rejected as well, so an empty array always throws
        // here.
        if (offset >= Stream.length || offset < 0)
        {
            throw new XDRException("ReqDismissGameFollowers.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqDismissGameFollowers.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);

        opponentList.clear();
        int opponentCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < opponentCount; i++)
        {
            Long item = new Long(Serializer.LoadLong(LoadStream));
            opponentList.addElement(item);
        }

        return LoadStream.position() - offset;
    }

    /**
     * Must be set before calling the length, Save or Load methods, since each of them reads the
     * flag.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
