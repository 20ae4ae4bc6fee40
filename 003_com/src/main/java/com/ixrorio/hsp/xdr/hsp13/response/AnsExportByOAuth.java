/*
 * Encodes and decodes one response message made of an optional message ID, a header, member data
 * and two strings, always in that order. GetLength and GetMaxLength size the encoding. The two
 * Save methods write it either to a caller's stream or to a byte array trimmed to the bytes used.
 * The two Load methods check the ID first and then read the fields back. The private sub-message
 * flag decides for every method whether the ID is present, so the writer and the reader must agree
 * on it before any call.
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

public class AnsExportByOAuth implements IMessage
{
    /**
     * GetID returns this value, but each method below repeats the same literal instead of reading
     * this field, so all of them must change together or saved data stops loading.
     */
    public static final int nMsgID = 0x0d90e1aa;
    /**
     * When true, no leading ID is counted, written or expected; it is false after construction.
     */
    private boolean         bSubMessageFlag;

    /* xdr begin */

    public AnsHeader           header      = new AnsHeader();

    /**
     * Header and member data are created here because Load hands these existing objects to
     * Serializer.LoadMessage rather than assigning new ones.
     */
    public LoginAnsMemberData  memberData  = new LoginAnsMemberData();

    /**
     * Both strings start as null and are set only by Load; they follow memberData on the wire.
     */
    public String              extra;

    public String              returnMessage;

    /* xdr end */

    public AnsExportByOAuth()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsExportByOAuth";
    }

    public int GetLength() throws XDRException
    {
        // Adds the size Serializer reports for each part in wire order, and counts the ID only for
        // a top-level message.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x0d90e1aa);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetStringLength(extra, "");
        nLength += Serializer.GetStringLength(returnMessage, "");
        /* xdr end fields */
        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        // Same sum as GetLength but with maximum string sizes, so it can exceed what is actually
        // written; Save() uses it as an upper bound.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x0d90e1aa);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(memberData);
        nLength += Serializer.GetStringMaxLength(extra, "");
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        /* xdr end fields */
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // The wrapper is not closed here, so the caller keeps ownership of the stream.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(0x0d90e1aa);
        /* xdr begin fields */
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, memberData);
        Serializer.SaveString(SaveStream, extra, "");
        Serializer.SaveString(SaveStream, returnMessage, "");
        /* xdr end fields */
    }

    public byte[] Save() throws IOException, XDRException
    {
        ByteBuffer SaveStream;
        byte[] Stream;
        // The buffer is sized from GetMaxLength so that the writes below stay inside it even when
        // the strings are shorter than their maximum.
        Stream = new byte[GetMaxLength()];

        SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(0x0d90e1aa);
        /* xdr begin fields */
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, memberData);
        Serializer.SaveString(SaveStream, extra, "");
        Serializer.SaveString(SaveStream, returnMessage, "");
        /* xdr end fields */
        if (SaveStream.position() != Stream.length)
        {
            // Returns only the written prefix; for example, a 120-byte maximum with position 86
            // yields a new 86-byte array, and an exact fit returns the buffer itself.
            byte temp[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, temp, 0, SaveStream.position());
            return temp;
        }
        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            // A wrong ID throws before any field is read, so the current field values stay as they
            // were.
            int nTempMsgID = LoadStream.readInt();
            if (0x0d90e1aa != nTempMsgID)
            {
                throw new XDRException("AnsExportByOAuth.Load() - Invalid message identifier");
            }
        }
        /* xdr begin fields */
        Serializer.LoadMessage(LoadStream, header);
        // Fields are read in exactly the order Save writes them; reordering one side alone
        // misreads every later field.
        Serializer.LoadMessage(LoadStream, memberData);
        extra = Serializer.LoadString(LoadStream, "");
        returnMessage = Serializer.LoadString(LoadStream, "");
        /* xdr end fields */
    }

    /**
     * Returns the number of bytes consumed from the offset, so a caller can step to the next
     * message; with offset 10 and a final position of 58, it returns 48.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // The offset must lie inside the array, so an empty array always fails here; a truncated
        // message is not caught by this check.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsExportByOAuth.Load() - Invalid value of offset");

        ByteBuffer LoadStream;
        LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (0x0d90e1aa != nTempMsgID)
            {
                throw new XDRException("AnsExportByOAuth.Load() - Invalid message identifier");
            }
        }
        /* xdr begin fields */
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, memberData);
        extra = Serializer.LoadString(LoadStream, "");
        returnMessage = Serializer.LoadString(LoadStream, "");
        /* xdr end fields */
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * A mismatch between writer and reader makes Load treat the first header bytes as the ID, or
     * the ID as header data.
     */
    public void SetSubMessageFlag(boolean a_bSubMessageFlag)
    {
        this.bSubMessageFlag = a_bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
}
