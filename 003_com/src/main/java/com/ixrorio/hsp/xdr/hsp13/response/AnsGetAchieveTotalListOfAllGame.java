/*
 * Encodes and decodes a response carrying a header, a counted list of long values and two counted
 * maps from long keys to int values, to and from streams or byte arrays. Both length methods
 * compute the same size, and the byte-array form of Save sizes its buffer from that before
 * trimming. Save writes the optional message ID, the header, the list, the score map and then the
 * count map, each collection preceded by its entry count, and each Load reads them in that same
 * order. The sub-message flag decides, for every method, whether the leading ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

public class AnsGetAchieveTotalListOfAllGame implements IMessage
{
    /**
     * Identifier written first when the flag is clear and checked first on load, where a different
     * value makes Load throw.
     */
    public static final int nMsgID = 9079050;

    /**
     * When true, the ID is neither written nor read, so both sides must agree on it; the
     * constructor starts it false.
     */
    private boolean bSubMessageFlag;

    public int GetID()
    {
        return AnsGetAchieveTotalListOfAllGame.nMsgID;
    }

    public String GetName()
    {
        return "AnsGetAchieveTotalListOfAllGame";
    }

    /**
     * Adds the ID size when the flag is clear, then the header, then for each of the three
     * collections 4 bytes for its count plus its entries: one long per list element, and one long
     * key plus one int value per map entry. For example, with the flag set, an empty list and one
     * entry in each map, the total is the header length plus 12 plus twice the size of a long and
     * an int. Any element, key or value of the wrong type throws.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (false == bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(AnsGetAchieveTotalListOfAllGame.nMsgID);
        }
	    nLength += Serializer.GetMessageLength(header);
        // Reserves room for the list count that Save writes ahead of the elements.
        nLength += 4;
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			// A null element also fails this check, because null is not an instance of Long.
			if (false == (obj instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((java.lang.Long)obj).longValue());
		}
        nLength += 4;
		// Keys are copied into a Vector so the entries can be walked by index, and each value is
		// then looked up by its key.
		java.util.Vector vecKeys_achievedTotalScoreMap = new java.util.Vector(achievedTotalScoreMap.keySet());
		for (int i = 0; i < vecKeys_achievedTotalScoreMap.size(); i++)
		{
			Object objKey = vecKeys_achievedTotalScoreMap.elementAt(i);
			Object objValue = achievedTotalScoreMap.get(objKey);
			if (false == (objKey instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((java.lang.Long)objKey).longValue());
			// A key present with a null value fails here as well, since null is not an Integer.
			if (false == (objValue instanceof java.lang.Integer))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be Integer.");
			}
			nLength += Serializer.GetIntLength(((java.lang.Integer)objValue).intValue());
		}
        // Reserves room for the count map's entry count, in the same way as the score map above.
        nLength += 4;
		java.util.Vector vecKeys_achievedTotalCountMap = new java.util.Vector(achievedTotalCountMap.keySet());
		for (int i = 0; i < vecKeys_achievedTotalCountMap.size(); i++)
		{
			Object objKey = vecKeys_achievedTotalCountMap.elementAt(i);
			Object objValue = achievedTotalCountMap.get(objKey);
			if (false == (objKey instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((java.lang.Long)objKey).longValue());
			if (false == (objValue instanceof java.lang.Integer))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be Integer.");
			}
			nLength += Serializer.GetIntLength(((java.lang.Integer)objValue).intValue());
		}
        return nLength;
    }

    /**
     * Same total as GetLength; Save(byte[]) relies on it to cover every byte it writes.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (false == bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(AnsGetAchieveTotalListOfAllGame.nMsgID);
        }
	    nLength += Serializer.GetMessageLength(header);
        nLength += 4;
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if (false == (obj instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((java.lang.Long)obj).longValue());
		}
        nLength += 4;
		java.util.Vector vecKeys_achievedTotalScoreMap = new java.util.Vector(achievedTotalScoreMap.keySet());
		for (int i = 0; i < vecKeys_achievedTotalScoreMap.size(); i++)
		{
			Object objKey = vecKeys_achievedTotalScoreMap.elementAt(i);
			Object objValue = achievedTotalScoreMap.get(objKey);
			if (false == (objKey instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((java.lang.Long)objKey).longValue());
			if (false == (objValue instanceof java.lang.Integer))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be Integer.");
			}
			nLength += Serializer.GetIntLength(((java.lang.Integer)objValue).intValue());
		}
        nLength += 4;
		java.util.Vector vecKeys_achievedTotalCountMap = new java.util.Vector(achievedTotalCountMap.keySet());
		for (int i = 0; i < vecKeys_achievedTotalCountMap.size(); i++)
		{
			Object objKey = vecKeys_achievedTotalCountMap.elementAt(i);
			Object objValue = achievedTotalCountMap.get(objKey);
			if (false == (objKey instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((java.lang.Long)objKey).longValue());
			if (false == (objValue instanceof java.lang.Integer))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid value type. Value must be Integer.");
			}
			nLength += Serializer.GetIntLength(((java.lang.Integer)objValue).intValue());
		}
        return nLength;
    }

    /**
     * Writes the sections in their fixed order through a DataOutputStream wrapped around the
     * caller's stream.
     */
    public void Save(java.io.OutputStream destStream) throws java.io.IOException, XDRException
    {
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(destStream);
        if (false == bSubMessageFlag)
        {
            SaveStream.writeInt(AnsGetAchieveTotalListOfAllGame.nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if (false == (obj instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((java.lang.Long)obj).longValue());
		}
		// Pairs go out in whatever order the HashMap's key set yields, which is not sorted by key,
		// so readers must not depend on the order of pairs.
		java.util.Vector vecKeys_achievedTotalScoreMap = new java.util.Vector(achievedTotalScoreMap.keySet());
		// The count is taken from the key copy, so it matches the number of pairs the loop below
		// writes.
		Serializer.SaveInt(SaveStream, vecKeys_achievedTotalScoreMap.size());
		for (int i = 0; i < vecKeys_achievedTotalScoreMap.size(); i++)
		{
			Object objKey = vecKeys_achievedTotalScoreMap.elementAt(i);
			Object objValue = achievedTotalScoreMap.get(objKey);
			if (false == (objKey instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((java.lang.Long)objKey).longValue());
			if (false == (objValue instanceof java.lang.Integer))
			{
				throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be Integer.");
			}
			Serializer.SaveInt(SaveStream, ((java.lang.Integer)objValue).intValue());
		}
		// The count map is written after the score map; Load reads the two maps in this order, so
		// swapping them here alone would mix up their contents.
		java.util.Vector vecKeys_achievedTotalCountMap = new java.util.Vector(achievedTotalCountMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_achievedTotalCountMap.size());
		for (int i = 0; i < vecKeys_achievedTotalCountMap.size(); i++)
		{
			Object objKey = vecKeys_achievedTotalCountMap.elementAt(i);
			Object objValue = achievedTotalCountMap.get(objKey);
			if (false == (objKey instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((java.lang.Long)objKey).longValue());
			if (false == (objValue instanceof java.lang.Integer))
			{
				throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be Integer.");
			}
			Serializer.SaveInt(SaveStream, ((java.lang.Integer)objValue).intValue());
		}
    }

    /**
     * Fills a buffer of GetMaxLength bytes in the same section order as the stream form and
     * returns a trimmed copy when fewer bytes were written.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] destStream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(destStream);
        if (false == bSubMessageFlag)
        {
            SaveStream.putInt(AnsGetAchieveTotalListOfAllGame.nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if (false == (obj instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((java.lang.Long)obj).longValue());
		}
		java.util.Vector vecKeys_achievedTotalScoreMap = new java.util.Vector(achievedTotalScoreMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_achievedTotalScoreMap.size());
		for (int i = 0; i < vecKeys_achievedTotalScoreMap.size(); i++)
		{
			Object objKey = vecKeys_achievedTotalScoreMap.elementAt(i);
			Object objValue = achievedTotalScoreMap.get(objKey);
			if (false == (objKey instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((java.lang.Long)objKey).longValue());
			if (false == (objValue instanceof java.lang.Integer))
			{
				throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be Integer.");
			}
			Serializer.SaveInt(SaveStream, ((java.lang.Integer)objValue).intValue());
		}
		java.util.Vector vecKeys_achievedTotalCountMap = new java.util.Vector(achievedTotalCountMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_achievedTotalCountMap.size());
		for (int i = 0; i < vecKeys_achievedTotalCountMap.size(); i++)
		{
			Object objKey = vecKeys_achievedTotalCountMap.elementAt(i);
			Object objValue = achievedTotalCountMap.get(objKey);
			if (false == (objKey instanceof java.lang.Long))
			{
				throw new XDRException(GetName() + ".Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((java.lang.Long)objKey).longValue());
			if (false == (objValue instanceof java.lang.Integer))
			{
				throw new XDRException(GetName() + ".Save() - Invalid value type. Value must be Integer.");
			}
			Serializer.SaveInt(SaveStream, ((java.lang.Integer)objValue).intValue());
		}
        // Trims only when the write position is short of the buffer size; otherwise the full
        // buffer is returned.
        if (SaveStream.position() != destStream.length)
        {
            byte[] tempStream = new byte[SaveStream.position()];
            System.arraycopy(destStream, 0, tempStream, 0, SaveStream.position());
            return tempStream;
        }
        return destStream;
    }

    /**
     * Reads the sections in the order Save wrote them. Each collection is cleared just before its
     * entries are read, so a reused object ends up holding only the loaded data.
     */
    public void Load(java.io.InputStream sourceStream) throws java.io.IOException, XDRException
    {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream(sourceStream);
        if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (AnsGetAchieveTotalListOfAllGame.nMsgID != nTempMsgID)
            {
                throw new XDRException(GetName() + ".Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
		memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			// Each value read is appended, so duplicate values in the list are kept.
			java.lang.Long Item = new java.lang.Long(Serializer.LoadLong(LoadStream));
          	memberNoList.addElement(Item);
		}
		achievedTotalScoreMap.clear();
        int achievedTotalScoreMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < achievedTotalScoreMap_ItemCount; i++)
		{
			java.lang.Long KeyItem = new java.lang.Long(Serializer.LoadLong(LoadStream));
			java.lang.Integer ValueItem =  new java.lang.Integer(Serializer.LoadInt(LoadStream));
			// put replaces any earlier value for the same key, so a repeated key in the input
			// leaves one entry holding the last value read, and the map can end with fewer entries
			// than the count said.
			achievedTotalScoreMap.put(KeyItem, ValueItem);
		}
		achievedTotalCountMap.clear();
        int achievedTotalCountMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < achievedTotalCountMap_ItemCount; i++)
		{
			java.lang.Long KeyItem = new java.lang.Long(Serializer.LoadLong(LoadStream));
			java.lang.Integer ValueItem =  new java.lang.Integer(Serializer.LoadInt(LoadStream));
			achievedTotalCountMap.put(KeyItem, ValueItem);
		}
    }

	/**
	 * Reads from the given offset and returns the number of bytes consumed: offset 4 with an end
	 * position of 64 gives 60. A negative offset, or one at or past the array length, throws, so
	 * an empty array is always rejected.
	 */
	public int Load(byte[] sourceStream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		if ((xdr_member_function_param_offset >= sourceStream.length) ||
			(xdr_member_function_param_offset < 0))
		{
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(sourceStream);
		LoadStream.position(xdr_member_function_param_offset);
		// The ID is checked before the header, so a message of another type fails at once instead
		// of being decoded as this one.
		if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (AnsGetAchieveTotalListOfAllGame.nMsgID != nTempMsgID)
            {
                throw new XDRException(GetName() + ".Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
		memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			java.lang.Long Item = new java.lang.Long(Serializer.LoadLong(LoadStream));
          	memberNoList.addElement(Item);
		}
		achievedTotalScoreMap.clear();
        int achievedTotalScoreMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < achievedTotalScoreMap_ItemCount; i++)
		{
			java.lang.Long KeyItem = new java.lang.Long(Serializer.LoadLong(LoadStream));
			java.lang.Integer ValueItem =  new java.lang.Integer(Serializer.LoadInt(LoadStream));
			achievedTotalScoreMap.put(KeyItem, ValueItem);
		}
		// Decoded like the score map, and likewise a repeated key keeps only its last value.
		achievedTotalCountMap.clear();
        int achievedTotalCountMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < achievedTotalCountMap_ItemCount; i++)
		{
			java.lang.Long KeyItem = new java.lang.Long(Serializer.LoadLong(LoadStream));
			java.lang.Integer ValueItem =  new java.lang.Integer(Serializer.LoadInt(LoadStream));
			achievedTotalCountMap.put(KeyItem, ValueItem);
		}

		return LoadStream.position() - xdr_member_function_param_offset;
	}

    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public AnsGetAchieveTotalListOfAllGame()
    {
		bSubMessageFlag = false;
    }

    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    /**
     * Raw Vector of long values; non-Long elements are caught only when a length or save method
     * runs.
     */
    public java.util.Vector memberNoList = new java.util.Vector();
    /**
     * Maps long keys to int values. Both maps use the same layout on the wire and are validated
     * the same way.
     */
    public java.util.HashMap achievedTotalScoreMap = new java.util.HashMap();
    public java.util.HashMap achievedTotalCountMap = new java.util.HashMap();
}
