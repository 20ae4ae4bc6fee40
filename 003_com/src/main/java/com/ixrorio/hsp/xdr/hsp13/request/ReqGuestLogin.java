/*
 * Encodes and decodes a guest-login request made of a header, a LoginReqCommonData block, two
 * string-to-string maps, biData and extraData, and two strings, endpoint and extraDataInfo. Each
 * map is laid out as an int item count followed by alternating key and value strings. The maps
 * appear in the order biData then extraData, and the two strings follow them. GetLength and
 * GetMaxLength walk the same layout; the second uses the maximum string sizes so that Save() can
 * reserve a buffer before writing and trim it afterwards. Entries that are not String keys and
 * values raise XDRException in sizing and saving. Both Load forms clear and refill the maps.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqGuestLogin implements IMessage
{
    // --------------------------------------------------
    // Constant
    // --------------------------------------------------

    public static final int nMsgID = 213676106;

    // --------------------------------------------------
    // Member
    // --------------------------------------------------
    private boolean             bSubMessageFlag;

    /**
     * Both nested messages are created up front because Load decodes into these instances in
     * place.
     */
    public ReqHeader header = new ReqHeader();
    public LoginReqCommonData commonData = new LoginReqCommonData();
    /**
     * A raw HashMap: anything can be put in, but only String keys with String values pass the
     * length and Save methods. Load only ever inserts Strings.
     */
    public HashMap biData = new HashMap();
    /**
     * Holds entries under the same rules as biData, encoded right after it in the same
     * count-then-pairs form.
     */
    public HashMap extraData = new HashMap();
    /**
     * Written after both maps, then extraDataInfo; both are passed through Serializer's string
     * methods with an empty second argument.
     */
    public String endpoint;
    public String extraDataInfo;

    // --------------------------------------------------
    // Function
    // --------------------------------------------------

    public ReqGuestLogin()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqGuestLogin";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // The sub-message flag removes the identifier here exactly as it does in Save and Load.
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);

        // Counts the item count that Save writes ahead of the pairs; it is added even for an empty
        // map, so an empty map still costs these four bytes.
        nLength += 4;
        {
            // Keys are snapshotted into a Vector for indexed access; the total does not depend on
            // the map's iteration order, only on which entries exist.
            Vector vecKeys_biData = new Vector(biData.keySet());

            for (int i = 0; i < vecKeys_biData.size(); i++)
            {
                Object objKey = vecKeys_biData.elementAt(i);
                Object objValue = biData.get(objKey);

                // Checking types while sizing means a bad entry fails before Save() allocates its
                // buffer.
                if (!(objKey instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
                }

                // Each key and each value count on their own: a map with two entries adds four
                // string lengths on top of the count.
                nLength += Serializer.GetStringLength((String)objKey, "");

                if (!(objValue instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
                }

                nLength += Serializer.GetStringLength((String)objValue, "");
            }
        }

        // The same count-then-pairs sizing, applied to extraData.
        nLength += 4;
        {
            Vector vecKeys_extraData = new Vector(extraData.keySet());

            for (int i = 0; i < vecKeys_extraData.size(); i++)
            {
                Object objKey = vecKeys_extraData.elementAt(i);
                Object objValue = extraData.get(objKey);

                if (!(objKey instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
                }

                nLength += Serializer.GetStringLength((String)objKey, "");

                if (!(objValue instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
                }

                nLength += Serializer.GetStringLength((String)objValue, "");
            }
        }

        // The two trailing strings are sized last, matching their place after both maps in Save.
        nLength += Serializer.GetStringLength(endpoint, "");
        nLength += Serializer.GetStringLength(extraDataInfo, "");

        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);

        // Mirrors GetLength but uses GetStringMaxLength, giving Save() an upper bound for
        // variable-length text. The error texts here read GetLength as written.
        nLength += 4;
        {
            Vector vecKeys_biData = new Vector(biData.keySet());

            for (int i = 0; i < vecKeys_biData.size(); i++)
            {
                Object objKey = vecKeys_biData.elementAt(i);
                Object objValue = biData.get(objKey);

                if (!(objKey instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
                }

                nLength += Serializer.GetStringMaxLength((String)objKey, "");

                if (!(objValue instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
                }

                nLength += Serializer.GetStringMaxLength((String)objValue, "");
            }
        }

        nLength += 4;
        {
            Vector vecKeys_extraData = new Vector(extraData.keySet());

            for (int i = 0; i < vecKeys_extraData.size(); i++)
            {
                Object objKey = vecKeys_extraData.elementAt(i);
                Object objValue = extraData.get(objKey);

                if (!(objKey instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.GetLength() - Invalid key type. Key must be String.");
                }

                nLength += Serializer.GetStringMaxLength((String)objKey, "");

                if (!(objValue instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.GetLength() - Invalid value type. Value must be String.");
                }

                nLength += Serializer.GetStringMaxLength((String)objValue, "");
            }
        }

        // The maximum sizes of the trailing strings close the bound.
        nLength += Serializer.GetStringMaxLength(endpoint, "");
        nLength += Serializer.GetStringMaxLength(extraDataInfo, "");

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        // The identifier goes first unless the message is marked as nested.
        if (!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);

        {
            // The count written is the size of this key snapshot, and the loop writes exactly that
            // many pairs, so the reader's loop count matches what follows.
            Vector vecKeys_biData = new Vector(biData.keySet());

            Serializer.SaveInt(SaveStream, vecKeys_biData.size());

            for (int i = 0; i < vecKeys_biData.size(); i++)
            {
                Object objKey = vecKeys_biData.elementAt(i);
                Object objValue = biData.get(objKey);

                // A bad entry throws after the earlier pairs have already gone to the stream,
                // leaving a partial message there.
                if (!(objKey instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
                }
                Serializer.SaveString(SaveStream, (String)objKey, "");

                if (!(objValue instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
                }
                Serializer.SaveString(SaveStream, (String)objValue, "");
            }
        }

        {
            // extraData follows biData with the same layout; the reader depends on this order.
            Vector vecKeys_extraData = new Vector(extraData.keySet());

            Serializer.SaveInt(SaveStream, vecKeys_extraData.size());

            for (int i = 0; i < vecKeys_extraData.size(); i++)
            {
                Object objKey = vecKeys_extraData.elementAt(i);
                Object objValue = extraData.get(objKey);

                if (!(objKey instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
                }
                Serializer.SaveString(SaveStream, (String)objKey, "");

                if (!(objValue instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
                }
                Serializer.SaveString(SaveStream, (String)objValue, "");
            }
        }

        // endpoint and extraDataInfo close the message in this order.
        Serializer.SaveString(SaveStream, endpoint, "");
        Serializer.SaveString(SaveStream, extraDataInfo, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // The buffer comes from GetMaxLength, so its size can exceed the bytes written when
        // strings are shorter than their maximum.
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);

        {
            Vector vecKeys_biData = new Vector(biData.keySet());

            Serializer.SaveInt(SaveStream, vecKeys_biData.size());

            for (int i = 0; i < vecKeys_biData.size(); i++)
            {
                Object objKey = vecKeys_biData.elementAt(i);
                Object objValue = biData.get(objKey);

                if (!(objKey instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
                }
                Serializer.SaveString(SaveStream, (String)objKey, "");

                if (!(objValue instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
                }
                Serializer.SaveString(SaveStream, (String)objValue, "");
            }
        }

        {
            Vector vecKeys_extraData = new Vector(extraData.keySet());

            Serializer.SaveInt(SaveStream, vecKeys_extraData.size());

            for (int i = 0; i < vecKeys_extraData.size(); i++)
            {
                Object objKey = vecKeys_extraData.elementAt(i);
                Object objValue = extraData.get(objKey);

                if (!(objKey instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.Save() - Invalid key type. Key must be String.");
                }
                Serializer.SaveString(SaveStream, (String)objKey, "");

                if (!(objValue instanceof String))
                {
                    throw new XDRException("ReqGuestLogin.Save() - Invalid value type. Value must be String.");
                }
                Serializer.SaveString(SaveStream, (String)objValue, "");
            }
        }

        Serializer.SaveString(SaveStream, endpoint, "");
        Serializer.SaveString(SaveStream, extraDataInfo, "");

        // Copies out only the written prefix when strings used less than their reserved size;
        // otherwise the whole array is returned.
        if (SaveStream.position() != Stream.length)
        {
            byte result[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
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

        if (!bSubMessageFlag)
        {
            // readInt throws EOFException on a short stream; a wrong identifier stops loading
            // before the header is read.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGuestLogin.Load() - Invalid message identifier");
            }
        }

        // Nested messages are decoded into the existing header and commonData objects in the order
        // Save wrote them.
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, commonData);

        // Cleared first so that loading into a reused instance keeps no entries from an earlier
        // message.
        biData.clear();
        // A zero or negative count leaves the map empty. A repeated key keeps only its later
        // value, so the map can end up with fewer entries than the count says.
        int biData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < biData_ItemCount; i++)
        {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");
            biData.put(KeyItem, ValueItem);
        }

        // extraData is cleared and refilled the same way, directly after biData.
        extraData.clear();
        int extraData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < extraData_ItemCount; i++)
        {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");
            extraData.put(KeyItem, ValueItem);
        }

        // The trailing strings are read last, matching the order Save wrote them in.
        endpoint = Serializer.LoadString(LoadStream, "");
        extraDataInfo = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // A negative offset, or one at or past the array end, raises XDRException, so an empty
        // array is always refused.
        if (!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0))
        {
            throw new XDRException("ReqGuestLogin.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        // Reading starts at the given offset, so this message can sit in the middle of a larger
        // array.
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGuestLogin.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, commonData);

        biData.clear();
        int biData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < biData_ItemCount; i++)
        {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");
            biData.put(KeyItem, ValueItem);
        }

        extraData.clear();
        int extraData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < extraData_ItemCount; i++)
        {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");
            extraData.put(KeyItem, ValueItem);
        }

        endpoint = Serializer.LoadString(LoadStream, "");
        extraDataInfo = Serializer.LoadString(LoadStream, "");

        // Returns the bytes consumed from the start offset: start 16 and end 96 give 80.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * The flag is not sent on the wire, so writer and reader must set it the same way before Save
     * or Load.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
}
