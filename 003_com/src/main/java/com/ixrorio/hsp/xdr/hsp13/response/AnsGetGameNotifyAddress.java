/*
 * Holds a response made of an AnsHeader, a list of int game numbers and a map from int keys to
 * String values, and converts it to and from binary through the XDR Serializer. Saving writes the
 * optional message ID, the header, the list as a count plus ints, then the map as a count plus
 * key/value pairs. Both Load overloads read in that same order. GetMaxLength sizes the buffer for
 * the byte-array Save, which then trims the result to what was written. The sub-message flag
 * controls whether the leading ID is present, and loading clears both collections before filling
 * them.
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
import java.util.HashMap;
import java.util.Vector;

public class AnsGetGameNotifyAddress implements IMessage
{
    /**
     * Written as the first int of a standalone message and compared on load; a mismatch throws
     * XDRException before anything else is read.
     */
    public static final int nMsgID = 172181594;
    /**
     * When true, the leading ID is left out of the length, the output and the input. Both sides
     * must use the same setting, or the header is read from the wrong bytes.
     */
    private boolean bSubMessageFlag;

    public AnsHeader header;
    /**
     * Raw Vector whose elements must all be Integer; anything else, including null, makes length
     * calculation and saving throw.
     */
    public Vector gameNoList; // Vector<Integer>
    /**
     * Raw HashMap: every key must be an Integer and every value a String. A null key or value
     * fails the instanceof checks below and throws XDRException.
     */
    public HashMap gameNotifyAddressMap; // HashMap<Integer, String>

    public AnsGetGameNotifyAddress() 
    {
        // message member variable initialize. 
        header = new AnsHeader();
        gameNoList = new Vector();
        gameNotifyAddressMap = new HashMap();

        // message sub-message flag
        bSubMessageFlag = false;
    }

    // return message ID
    public int GetID()
    {
        return nMsgID;
    }

    // return message name
    public String GetName()
    {
        return "AnsGetGameNotifyAddress";
    }

    // return message length
    public int GetLength() throws XDRException
    {
        // Parts are summed in save order. The list count and the map count each add a fixed 4
        // ahead of their entries.
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // get [Mesage] length
        nLength += Serializer.GetMessageLength(header);

        // get [Vector] length
        nLength += 4;

        for (int i = 0; i < gameNoList.size(); ++i)
        {
            Object obj = gameNoList.elementAt(i);

            if (!(obj instanceof Integer))
                throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");

            // get [Item] length
            nLength += Serializer.GetIntLength( ((Integer)obj).intValue() );
        }

        // get [Hash Map] length
        nLength += 4;
        {
            // Keys are copied into a Vector so the loop can index them. The entry order is
            // whatever keySet yields, which need not match insertion order.
            Vector vecKeys_gameNotifyAddressMap = new Vector( gameNotifyAddressMap.keySet() );

            for (int i = 0; i < vecKeys_gameNotifyAddressMap.size(); ++i)
            { 
                Object objKey   = vecKeys_gameNotifyAddressMap.elementAt(i);
                Object objValue = gameNotifyAddressMap.get(objKey);

                if (!(objKey instanceof Integer))
                    throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid key type. Key must be Integer.");

                // get [Key] length
                nLength += Serializer.GetIntLength( ((Integer)objKey).intValue() );

                // The exact string length is added for each value, whereas GetMaxLength uses
                // GetStringMaxLength. This method's total is therefore not the figure Save()
                // relies on for its buffer.
                if (!(objValue instanceof String))
                    throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid value type. Value must be String.");

                // get [Value] length
                nLength += Serializer.GetStringLength((String)objValue , "");
            }
        }        

        return nLength;
    }

    /**
     * Save() uses this upper bound to size its byte array. It matches GetLength except in how each
     * string value is measured.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // get [Mesage] length
        nLength += Serializer.GetMessageLength(header);

        // get [Vector] length
        nLength += 4;

        for (int i = 0; i < gameNoList.size(); ++i)
        {
            Object obj = gameNoList.elementAt(i);

            if (!(obj instanceof Integer))
                throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");

            // get [Item] length
            nLength += Serializer.GetIntLength( ((Integer)obj).intValue() );
        }

        // get [Hash Map] length
        nLength += 4;
        {
            Vector vecKeys_gameNotifyAddressMap = new Vector( gameNotifyAddressMap.keySet() );

            for (int i = 0; i < vecKeys_gameNotifyAddressMap.size(); ++i)
            { 
                Object objKey   = vecKeys_gameNotifyAddressMap.elementAt(i);
                Object objValue = gameNotifyAddressMap.get(objKey);

                if (!(objKey instanceof Integer))
                    throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid key type. Key must be Integer.");

                // get [Key] length
                nLength += Serializer.GetIntLength( ((Integer)objKey).intValue() );

                // The bound for each value is added here. This is why Save() may stop before the
                // end of its buffer and then trim.
                if (!(objValue instanceof String))
                    throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid value type. Value must be String.");

                // get [Value] length
                nLength += Serializer.GetStringMaxLength((String)objValue , "");
            }
        }        

        return nLength;
    }

    // save message to stream
    public void Save(OutputStream Stream) throws java.io.IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        // save [Message]
        Serializer.SaveMessage(SaveStream, header);
        // save [Vector] 
        Serializer.SaveInt(SaveStream, gameNoList.size());

        for (int i = 0; i < gameNoList.size(); ++i)
        {
            Object obj = gameNoList.elementAt(i);

            if (!(obj instanceof Integer))
                throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");

            // save [Item]
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
        }
        // save [Hash Map]
        {
            // Both the count and the entries come from this one snapshot, so when the loop
            // completes, the count written equals the number of pairs that follow.
            Vector vecKeys_gameNotifyAddressMap = new Vector( gameNotifyAddressMap.keySet() );

            Serializer.SaveInt(SaveStream, vecKeys_gameNotifyAddressMap.size());

            for (int i = 0; i < vecKeys_gameNotifyAddressMap.size(); ++i)
            { 
                Object objKey   = vecKeys_gameNotifyAddressMap.elementAt(i);
                Object objValue = gameNotifyAddressMap.get(objKey);

                if (!(objKey instanceof Integer))
                    throw new XDRException("AnsGetGameNotifyAddress.Save() - Invalid key type. Key must be Integer.");

                // The key goes before its value, and both Load overloads read the key first.
                Serializer.SaveInt(SaveStream, ((Integer)objKey).intValue());

                if (!(objValue instanceof String))
                    throw new XDRException("AnsGetGameNotifyAddress.Save() - Invalid value type. Value must be String.");

                // The same "" argument is passed to SaveString here, to both length methods and to
                // LoadString, so the four calls stay consistent.
                Serializer.SaveString(SaveStream, (String)objValue, "");
            }
        }
    }

    // save message to byte array
    public byte[] Save() throws java.io.IOException, XDRException 
    { 
        // The buffer comes from GetMaxLength, which uses the string bound, so it can be larger
        // than the bytes written.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // ByteBuffer.wrap is big-endian by default, matching DataOutputStream, so both save paths
        // produce the same leading ID bytes.
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        // save [Message]
        Serializer.SaveMessage(SaveStream, header);
        // save [Vector] 
        Serializer.SaveInt(SaveStream, gameNoList.size());

        for (int i = 0; i < gameNoList.size(); ++i)
        {
            Object obj = gameNoList.elementAt(i);

            if (!(obj instanceof Integer))
                throw new XDRException("AnsGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");

            // save [Item]
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
        }
        // save [Hash Map]
        {
            Vector vecKeys_gameNotifyAddressMap = new Vector( gameNotifyAddressMap.keySet() );

            Serializer.SaveInt(SaveStream, vecKeys_gameNotifyAddressMap.size());

            for (int i = 0; i < vecKeys_gameNotifyAddressMap.size(); ++i)
            { 
                Object objKey   = vecKeys_gameNotifyAddressMap.elementAt(i);
                Object objValue = gameNotifyAddressMap.get(objKey);

                if (!(objKey instanceof Integer))
                    throw new XDRException("AnsGetGameNotifyAddress.Save() - Invalid key type. Key must be Integer.");

                Serializer.SaveInt(SaveStream, ((Integer)objKey).intValue());

                if (!(objValue instanceof String))
                    throw new XDRException("AnsGetGameNotifyAddress.Save() - Invalid value type. Value must be String.");

                Serializer.SaveString(SaveStream, (String)objValue, "");
            }
        }

        // Returns an exact-size copy when fewer bytes were written than allocated. Otherwise it
        // returns the buffer itself.
        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            
            return result;
        }
        
        return Stream;
    }

    // load message from stream
    public void Load(InputStream Stream) throws java.io.IOException, XDRException 
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();

            // A mismatch stops loading before the header or either collection is changed.
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetGameNotifyAddress.Load() - Invalid message identifier");
        }

        // load [Message]
        Serializer.LoadMessage(LoadStream, header);

        // load [Vector] 
        gameNoList.clear();
        // Read after the header, mirroring the save order. A count of zero or below leaves the
        // emptied list empty.
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < gameNoList_ItemCount; ++i)
        {
            Integer Item = new Integer( Serializer.LoadInt(LoadStream) );
            
            gameNoList.addElement(Item); // load [Item]
        }

        // load [Map] 
        gameNotifyAddressMap.clear();
        // The map was emptied just above, so stale entries from an earlier load do not survive. A
        // count of zero or below skips the loop.
        int gameNotifyAddressMap_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < gameNotifyAddressMap_ItemCount; ++i)
        {
            Integer KeyItem = new Integer( Serializer.LoadInt(LoadStream) );
            // The value is read right after its key, matching the pair order used when saving.
            String  ValueItem = Serializer.LoadString(LoadStream, "");
            
            // If the same key appears twice in the data, the later value replaces the earlier one.
            // The map can then end with fewer entries than the count read.
            gameNotifyAddressMap.put(KeyItem, ValueItem); // load [Item]
        }

    }

    // load message from byte array
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
    {
        // Valid offsets are 0 to Stream.length - 1, so an empty array always fails here.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetGameNotifyAddress.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetGameNotifyAddress.Load() - Invalid message identifier");
        }

        // load [Message]
        Serializer.LoadMessage(LoadStream, header);

        // load [Vector] 
        gameNoList.clear();
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < gameNoList_ItemCount; ++i)
        {
            Integer Item = new Integer( Serializer.LoadInt(LoadStream) );
            
            gameNoList.addElement(Item); // load [Item]
        }

        // load [Map] 
        gameNotifyAddressMap.clear();
        int gameNotifyAddressMap_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < gameNotifyAddressMap_ItemCount; ++i)
        {
            Integer KeyItem = new Integer( Serializer.LoadInt(LoadStream) );
            String  ValueItem = Serializer.LoadString(LoadStream, "");
            
            gameNotifyAddressMap.put(KeyItem, ValueItem); // load [Item]
        }

        // Bytes consumed from the offset. For example, starting at 0 and ending at position 52
        // gives 52, letting the caller continue right after this message.
        return LoadStream.position() - xdr_member_function_param_offset; 
    }

    /**
     * Must be set before length, save or load calls, since each reads it.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    
}
