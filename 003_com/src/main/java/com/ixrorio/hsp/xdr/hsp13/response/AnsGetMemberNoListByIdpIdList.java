/*
 * Serializes a response holding a header, a vector of string IDs and a string-to-long map, in a
 * fixed sequence: message ID unless flagged as a sub-message, header, string count and strings,
 * then pair count and key/value pairs. Sizing methods mirror that sequence, and the
 * array-returning Save depends on GetMaxLength for its buffer. The two Load methods consume the
 * same sequence, verify the ID, and overwrite the public fields. The sub-message flag is read by
 * every sizing, save and load method, so both ends must set it alike.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

public class AnsGetMemberNoListByIdpIdList implements IMessage {
    /**
     * Leads each standalone encoding and must equal the first int read back, or Load throws.
     */
    public static final int nMsgID = 139620106;
    /**
     * When set, the message is treated as nested: no ID is counted, written or expected. Defaults
     * to false.
     */
    private boolean bSubMessageFlag;
    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    /**
     * Holds String elements only; any other element, or null, makes GetLength, GetMaxLength and
     * Save throw XDRException.
     */
    public java.util.Vector idpIdList = new java.util.Vector();
    /**
     * Keys must be String and values Long; write order comes from the HashMap's key set, so it can
     * differ from the order entries were added.
     */
    public java.util.HashMap memberNoMap = new java.util.HashMap();
    
    public AnsGetMemberNoListByIdpIdList() {
        bSubMessageFlag = false;
    }
    
    public int GetID() {
        return nMsgID;
    }
    
    public String GetName() {
        return "AnsGetMemberNoListByIdpIdList";
    }
    
    /**
     * Exact byte size, built by visiting fields as Save does; empty collections contribute only
     * their two 4-byte counts after the header.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag == true) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // Space for the int count that precedes the strings.
        nLength += 4;
        for (int i = 0; i < idpIdList.size(); i++) {
            Object obj = idpIdList.elementAt(i);
            if (obj instanceof String) {
                nLength += Serializer.GetStringLength((String)obj,"");
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        // Space for the int count that precedes the pairs.
        nLength += 4;
        // Indexing a copied key Vector lets each key be sized with its value fetched by get; a
        // null value fails the Long test and throws.
        java.util.Vector vecKeys_memberNoMap = new java.util.Vector(memberNoMap.keySet());
        for (int i = 0; i < vecKeys_memberNoMap.size(); i++) {
            Object objKey = vecKeys_memberNoMap.elementAt(i);
            Object objValue = memberNoMap.get(objKey);
            if (objKey instanceof String) {
                nLength += Serializer.GetStringLength((String)objKey,"");
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid key type. Key must be String.");
            }
            if (objValue instanceof Long) {
                nLength += Serializer.GetLongLength(((Long)objValue).longValue());
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid value type. Value must be Long.");
            }
        }
        return nLength;
    }
    
    /**
     * Upper-bound size using each string's maximum encoding, used by Save() to allocate; longs are
     * counted at their exact size.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag == true) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += 4;
        for (int i = 0; i < idpIdList.size(); i++) {
            Object obj = idpIdList.elementAt(i);
            if (obj instanceof String) {
                nLength += Serializer.GetStringMaxLength((String)obj,"");
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        nLength += 4;
        java.util.Vector vecKeys_memberNoMap = new java.util.Vector(memberNoMap.keySet());
        for (int i = 0; i < vecKeys_memberNoMap.size(); i++) {
            Object objKey = vecKeys_memberNoMap.elementAt(i);
            Object objValue = memberNoMap.get(objKey);
            if (objKey instanceof String) {
                nLength += Serializer.GetStringMaxLength((String)objKey,"");
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid key type. Key must be String.");
            }
            if (objValue instanceof Long) {
                nLength += Serializer.GetLongLength(((Long)objValue).longValue());
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid value type. Value must be Long.");
            }
        }
        return nLength;
    }
    
    /**
     * Streams each field to the caller in Load's reading order; on a type error, earlier fields
     * are already on the stream.
     */
    public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException {
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
        if (!bSubMessageFlag == true) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        // The element count is written ahead of the strings so the reader knows how many follow.
        Serializer.SaveInt(SaveStream, idpIdList.size());
        for (int i = 0; i < idpIdList.size(); i++) {
            Object obj = idpIdList.elementAt(i);
            if (obj instanceof String) {
                Serializer.SaveString(SaveStream, (String)obj,"");
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        // Key order taken here serves both the count and the loop, keeping the two consistent.
        java.util.Vector vecKeys_memberNoMap = new java.util.Vector(memberNoMap.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_memberNoMap.size());
        for (int i = 0; i < vecKeys_memberNoMap.size(); i++) {
            Object objKey = vecKeys_memberNoMap.elementAt(i);
            Object objValue = memberNoMap.get(objKey);
            if (objKey instanceof String) {
                Serializer.SaveString(SaveStream, (String)objKey,"");
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.Save() - Invalid key type. Key must be String.");
            }
            if (objValue instanceof Long) {
                Serializer.SaveLong(SaveStream, ((Long)objValue).longValue());
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.Save() - Invalid value type. Value must be Long.");
            }
        }
        
    }
    
    /**
     * Fills a buffer of GetMaxLength bytes; ByteBuffer and DataOutputStream are both big-endian,
     * so both Save forms encode the ID alike.
     */
    public byte[] Save() throws java.io.IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag == true) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, idpIdList.size());
        for (int i = 0; i < idpIdList.size(); i++) {
            Object obj = idpIdList.elementAt(i);
            if (obj instanceof String) {
                Serializer.SaveString(SaveStream, (String)obj,"");
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
            }
        }
        java.util.Vector vecKeys_memberNoMap = new java.util.Vector(memberNoMap.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_memberNoMap.size());
        for (int i = 0; i < vecKeys_memberNoMap.size(); i++) {
            Object objKey = vecKeys_memberNoMap.elementAt(i);
            Object objValue = memberNoMap.get(objKey);
            if (objKey instanceof String) {
                Serializer.SaveString(SaveStream, (String)objKey,"");
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.Save() - Invalid key type. Key must be String.");
            }
            if (objValue instanceof Long) {
                Serializer.SaveLong(SaveStream, ((Long)objValue).longValue());
            } else {
                throw new XDRException("AnsGetMemberNoListByIdpIdList.Save() - Invalid value type. Value must be Long.");
            }
        }
        // Returns a trimmed copy when fewer bytes were written than allocated, e.g. 64 of 90 gives
        // a 64-byte array; otherwise the buffer itself.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream,0,result,0,SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }
    
    /**
     * Mirrors Save: ID check for standalone messages, header, then each collection cleared and
     * refilled from its count. A failure partway leaves earlier fields loaded and later ones empty
     * or partial.
     */
    public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);
        if (!bSubMessageFlag == true) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) throw new XDRException("AnsGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        idpIdList.clear();
        int idpIdList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < idpIdList_ItemCount; i++) {
            // Appending in read order preserves the sequence the sender wrote.
            String Item = new String(Serializer.LoadString(LoadStream,""));
            idpIdList.addElement(Item);
        }
        memberNoMap.clear();
        int memberNoMap_ItemCount = Serializer.LoadInt(LoadStream);
        // put overwrites on a repeated key, so the final map can hold fewer entries than the
        // count.
        for (int i = 0; i < memberNoMap_ItemCount; i++) {
            String KeyItem = Serializer.LoadString(LoadStream,"");
            Long ValueItem = new Long(Serializer.LoadLong(LoadStream));
            memberNoMap.put(KeyItem,ValueItem);
        }
        
    }
    
    /**
     * Decodes from an array at an offset that must satisfy 0 <= offset < length, so an empty array
     * always throws. The return value is the number of bytes read.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {
        if (!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)) throw new XDRException("AnsGetMemberNoListByIdpIdList.Load() - Invalid value of offset");
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        // All reads start from here, the ID included.
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag == true) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) throw new XDRException("AnsGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        idpIdList.clear();
        int idpIdList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < idpIdList_ItemCount; i++) {
            String Item = new String(Serializer.LoadString(LoadStream,""));
            idpIdList.addElement(Item);
        }
        memberNoMap.clear();
        int memberNoMap_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < memberNoMap_ItemCount; i++) {
            String KeyItem = Serializer.LoadString(LoadStream,"");
            Long ValueItem = new Long(Serializer.LoadLong(LoadStream));
            memberNoMap.put(KeyItem,ValueItem);
        }
        
        // Consumed length; e.g. offset 8 and final position 50 return 42.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    /**
     * Set identically on both ends before saving or loading, since it controls whether the leading
     * ID exists.
     */
    public void SetSubMessageFlag(boolean flag) {
        bSubMessageFlag = flag;
    }
    
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
