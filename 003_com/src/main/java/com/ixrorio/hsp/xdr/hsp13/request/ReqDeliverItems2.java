/*
 * Encodes and decodes one request message made of a nested header, two long member numbers, an int
 * game number, five single strings and five lists, four of them String lists and one an Integer
 * list. GetLength and GetMaxLength size the encoding. The two Save methods write it to a stream or
 * to a fresh byte array, and the two Load methods read it back into the public fields, all walking
 * the fields in one fixed order. Each list is written as an int count followed by its elements,
 * and each Vector element is type-checked before use. The sub-message flag is read by every one of
 * these methods and decides whether the message identifier leads the encoding.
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

/**
 * Callers set the public fields directly before saving, or read them after loading; apart from
 * those fields, the only state is the sub-message flag.
 */
public class ReqDeliverItems2 implements IMessage
{
    /**
     * Leads the encoding unless the sub-message flag is set; both Load methods reject input whose
     * first int differs from this value.
     */
    public final static int nMsgID = 186903658;
    /**
     * False by default; while true, sizing, saving and loading all skip the identifier, so writer
     * and reader must use the same setting.
     */
    private boolean bSubMessageFlag ;
    /**
     * Nested message that is sized, saved and loaded through Serializer's message calls; it always
     * comes right after the optional identifier.
     */
    public ReqHeader header = new ReqHeader() ;
    public long memberNo ;
    public long sentMemberNo ;
    public int gameNo ;
    /**
     * Must hold only String elements, or sizing and saving throw XDRException; Load replaces its
     * contents instead of appending to them.
     */
    public Vector itemIds = new Vector() ;
    public Vector itemNames = new Vector() ;
    /**
     * Must hold only Integer elements. No code ties its size to itemIds or itemNames, because each
     * list carries its own count in the encoding.
     */
    public Vector quantities = new Vector() ;
    public Vector duplicateUseCodes = new Vector() ;
    public String requestKey ;
    public String requestReasonCode ;
    public String requestReasonDetail ;
    public String requestIp ;
    public String managerEmployeeNumber ;
    /**
     * Last field of the encoding; its String elements come after the five single strings.
     */
    public Vector itemGiveInfos = new Vector() ;

    public ReqDeliverItems2()
    {
        bSubMessageFlag = false ;
    }

    public int GetID() { return nMsgID; };
    public String GetName() { return "ReqDeliverItems2"; };
    /**
     * Adds up the encoded size of each field in the same order that Save writes them, so both
     * methods must change together or the reported size will not match the bytes.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0 ;
        int nIndex = 0 ;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID) ;
        }
        nLength += Serializer.GetMessageLength(header) ;
        nLength += Serializer.GetLongLength(memberNo) ;
        nLength += Serializer.GetLongLength(sentMemberNo) ;
        nLength += Serializer.GetIntLength(gameNo) ;
        // Four bytes for the element count that Save writes ahead of the list, counted even when
        // the list is empty; for example, an empty itemIds adds just 4.
        nLength += 4 ;
        for (nIndex = 0; nIndex < itemIds.size(); nIndex++)
        {
            Object obj = itemIds.elementAt(nIndex) ;
            // A wrong element type stops sizing with XDRException before the cast below can fail
            // with a ClassCastException.
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            nLength += Serializer.GetStringLength((String)obj, "") ;
        }
        nLength += 4 ;
        for (nIndex = 0; nIndex < itemNames.size(); nIndex++)
        {
            Object obj = itemNames.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            nLength += Serializer.GetStringLength((String)obj, "") ;
        }
        nLength += 4 ;
        for (nIndex = 0; nIndex < quantities.size(); nIndex++)
        {
            Object obj = quantities.elementAt(nIndex) ;
            if (!(obj instanceof Integer)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.") ;
            nLength += Serializer.GetIntLength(((Integer)obj).intValue()) ;
        }
        nLength += 4 ;
        for (nIndex = 0; nIndex < duplicateUseCodes.size(); nIndex++)
        {
            Object obj = duplicateUseCodes.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            nLength += Serializer.GetStringLength((String)obj, "") ;
        }
        // The single strings are sized with the same empty-string second argument that Save and
        // Load pass for them.
        nLength += Serializer.GetStringLength(requestKey, "") ;
        nLength += Serializer.GetStringLength(requestReasonCode, "") ;
        nLength += Serializer.GetStringLength(requestReasonDetail, "") ;
        nLength += Serializer.GetStringLength(requestIp, "") ;
        nLength += Serializer.GetStringLength(managerEmployeeNumber, "") ;
        nLength += 4 ;
        for (nIndex = 0; nIndex < itemGiveInfos.size(); nIndex++)
        {
            Object obj = itemGiveInfos.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            nLength += Serializer.GetStringLength((String)obj, "") ;
        }

        return nLength ;
    }

    /**
     * Mirrors GetLength but asks Serializer for each string's maximum size; the byte-array Save
     * allocates its buffer from this bound, so any field added to Save must be counted here too.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0 ;
        int nIndex = 0 ;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID) ;
        }
        nLength += Serializer.GetMessageLength(header) ;
        nLength += Serializer.GetLongLength(memberNo) ;
        nLength += Serializer.GetLongLength(sentMemberNo) ;
        nLength += Serializer.GetIntLength(gameNo) ;
        nLength += 4 ;
        for (nIndex = 0; nIndex < itemIds.size(); nIndex++)
        {
            Object obj = itemIds.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            nLength += Serializer.GetStringMaxLength((String)obj, "") ;
        }
        nLength += 4 ;
        for (nIndex = 0; nIndex < itemNames.size(); nIndex++)
        {
            Object obj = itemNames.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            nLength += Serializer.GetStringMaxLength((String)obj, "") ;
        }
        nLength += 4 ;
        for (nIndex = 0; nIndex < quantities.size(); nIndex++)
        {
            Object obj = quantities.elementAt(nIndex) ;
            if (!(obj instanceof Integer)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.") ;
            // Ints use the same length call as in GetLength, since no separate maximum call is
            // made for them.
            nLength += Serializer.GetIntLength(((Integer)obj).intValue()) ;
        }
        nLength += 4 ;
        for (nIndex = 0; nIndex < duplicateUseCodes.size(); nIndex++)
        {
            Object obj = duplicateUseCodes.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            nLength += Serializer.GetStringMaxLength((String)obj, "") ;
        }
        nLength += Serializer.GetStringMaxLength(requestKey, "") ;
        nLength += Serializer.GetStringMaxLength(requestReasonCode, "") ;
        nLength += Serializer.GetStringMaxLength(requestReasonDetail, "") ;
        nLength += Serializer.GetStringMaxLength(requestIp, "") ;
        nLength += Serializer.GetStringMaxLength(managerEmployeeNumber, "") ;
        nLength += 4 ;
        for (nIndex = 0; nIndex < itemGiveInfos.size(); nIndex++)
        {
            Object obj = itemGiveInfos.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            nLength += Serializer.GetStringMaxLength((String)obj, "") ;
        }

        return nLength ;
    }

    /**
     * Writes the fields straight to the stream in the order GetLength counts them; a bad element
     * type throws partway through, after the earlier fields have already been written.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream) ;
        int nIndex = 0 ;

        if (!bSubMessageFlag)
        {
            // The identifier goes out as a 4-byte big-endian int through DataOutputStream, not
            // through Serializer.
            SaveStream.writeInt(nMsgID) ;
        }
        Serializer.SaveMessage(SaveStream, header) ;
        Serializer.SaveLong(SaveStream, memberNo) ;
        Serializer.SaveLong(SaveStream, sentMemberNo) ;
        Serializer.SaveInt(SaveStream, gameNo) ;
        // The count comes before the elements so that Load knows how many to read back.
        Serializer.SaveInt(SaveStream, itemIds.size()) ;
        for (nIndex = 0; nIndex < itemIds.size(); nIndex++)
        {
            Object obj = itemIds.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            Serializer.SaveString(SaveStream, (String)obj, "") ;
        }
        Serializer.SaveInt(SaveStream, itemNames.size()) ;
        for (nIndex = 0; nIndex < itemNames.size(); nIndex++)
        {
            Object obj = itemNames.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            Serializer.SaveString(SaveStream, (String)obj, "") ;
        }
        Serializer.SaveInt(SaveStream, quantities.size()) ;
        for (nIndex = 0; nIndex < quantities.size(); nIndex++)
        {
            Object obj = quantities.elementAt(nIndex) ;
            if (!(obj instanceof Integer)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.") ;
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue()) ;
        }
        Serializer.SaveInt(SaveStream, duplicateUseCodes.size()) ;
        for (nIndex = 0; nIndex < duplicateUseCodes.size(); nIndex++)
        {
            Object obj = duplicateUseCodes.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            Serializer.SaveString(SaveStream, (String)obj, "") ;
        }
        // The five single strings sit between the duplicateUseCodes list and the itemGiveInfos
        // list, and Load reads them back in exactly this order.
        Serializer.SaveString(SaveStream, requestKey, "") ;
        Serializer.SaveString(SaveStream, requestReasonCode, "") ;
        Serializer.SaveString(SaveStream, requestReasonDetail, "") ;
        Serializer.SaveString(SaveStream, requestIp, "") ;
        Serializer.SaveString(SaveStream, managerEmployeeNumber, "") ;
        Serializer.SaveInt(SaveStream, itemGiveInfos.size()) ;
        for (nIndex = 0; nIndex < itemGiveInfos.size(); nIndex++)
        {
            Object obj = itemGiveInfos.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            Serializer.SaveString(SaveStream, (String)obj, "") ;
        }
    }
    /**
     * Encodes into a buffer sized by GetMaxLength, then trims the result to the bytes actually
     * written.
     */
    public byte[] Save() throws IOException, XDRException
    {
        // Sized from the upper bound, because the exact length is known only once writing ends.
        byte[] Stream = new byte[GetMaxLength()] ;

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream) ;
        int nIndex = 0 ;

        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID) ;
        }
        Serializer.SaveMessage(SaveStream, header) ;
        Serializer.SaveLong(SaveStream, memberNo) ;
        Serializer.SaveLong(SaveStream, sentMemberNo) ;
        Serializer.SaveInt(SaveStream, gameNo) ;
        Serializer.SaveInt(SaveStream, itemIds.size()) ;
        for (nIndex = 0; nIndex < itemIds.size(); nIndex++)
        {
            Object obj = itemIds.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            Serializer.SaveString(SaveStream, (String)obj, "") ;
        }
        Serializer.SaveInt(SaveStream, itemNames.size()) ;
        for (nIndex = 0; nIndex < itemNames.size(); nIndex++)
        {
            Object obj = itemNames.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            Serializer.SaveString(SaveStream, (String)obj, "") ;
        }
        Serializer.SaveInt(SaveStream, quantities.size()) ;
        for (nIndex = 0; nIndex < quantities.size(); nIndex++)
        {
            Object obj = quantities.elementAt(nIndex) ;
            if (!(obj instanceof Integer)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be Integer.") ;
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue()) ;
        }
        Serializer.SaveInt(SaveStream, duplicateUseCodes.size()) ;
        for (nIndex = 0; nIndex < duplicateUseCodes.size(); nIndex++)
        {
            Object obj = duplicateUseCodes.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            Serializer.SaveString(SaveStream, (String)obj, "") ;
        }
        Serializer.SaveString(SaveStream, requestKey, "") ;
        Serializer.SaveString(SaveStream, requestReasonCode, "") ;
        Serializer.SaveString(SaveStream, requestReasonDetail, "") ;
        Serializer.SaveString(SaveStream, requestIp, "") ;
        Serializer.SaveString(SaveStream, managerEmployeeNumber, "") ;
        Serializer.SaveInt(SaveStream, itemGiveInfos.size()) ;
        for (nIndex = 0; nIndex < itemGiveInfos.size(); nIndex++)
        {
            Object obj = itemGiveInfos.elementAt(nIndex) ;
            if (!(obj instanceof String)) throw new XDRException("ReqDeliverItems2.GetLength() - Invalid element type. Element type must be String.") ;
            Serializer.SaveString(SaveStream, (String)obj, "") ;
        }

        // Trims when fewer bytes were written than the bound allowed; for example, a 120-byte
        // buffer with position 96 yields a new 96-byte copy, while an exact fit returns the buffer
        // itself.
        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()] ;
            System.arraycopy(Stream, 0, result, 0, SaveStream.position()) ;
            return result ;
        }
    
        return Stream ;        
    }
    /**
     * Reads the fields in the order Save writes them and overwrites every public field; the
     * message must begin at the stream's current position.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream) ;
        int nIndex = 0 ;

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt() ;
            // A mismatch throws before any field has been changed.
            if ( nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqDeliverItems2.Load() - Invalid message identifier") ;
            }
        }
        Serializer.LoadMessage(LoadStream, header) ;
        memberNo = Serializer.LoadLong(LoadStream) ;
        sentMemberNo = Serializer.LoadLong(LoadStream) ;
        gameNo = Serializer.LoadInt(LoadStream) ;
        // Cleared first so that a reused instance holds only the newly read elements, not old ones
        // followed by new ones.
        itemIds.clear() ;
        // The count is read from the input; a count of 0 or less reads no elements and leaves the
        // list empty.
        int itemIds_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < itemIds_ItemCount; nIndex++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, "")) ;
            itemIds.addElement((String)Item) ;
        }
        itemNames.clear() ;
        int itemNames_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < itemNames_ItemCount; nIndex++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, "")) ;
            itemNames.addElement((String)Item) ;
        }
        quantities.clear() ;
        int quantities_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < quantities_ItemCount; nIndex++)
        {
            // Stored as Integer so that the element check in sizing and saving passes if this
            // instance is saved again.
            Integer Item = new Integer(Serializer.LoadInt(LoadStream)) ;
            quantities.addElement((Integer)Item) ;
        }
        duplicateUseCodes.clear() ;
        int duplicateUseCodes_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < duplicateUseCodes_ItemCount; nIndex++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, "")) ;
            duplicateUseCodes.addElement((String)Item) ;
        }
        // Assigned directly from Serializer, whereas list elements are wrapped in a new String.
        requestKey = Serializer.LoadString(LoadStream, "") ;
        requestReasonCode = Serializer.LoadString(LoadStream, "") ;
        requestReasonDetail = Serializer.LoadString(LoadStream, "") ;
        requestIp = Serializer.LoadString(LoadStream, "") ;
        managerEmployeeNumber = Serializer.LoadString(LoadStream, "") ;
        itemGiveInfos.clear() ;
        int itemGiveInfos_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < itemGiveInfos_ItemCount; nIndex++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, "")) ;
            itemGiveInfos.addElement((String)Item) ;
        }
    }

    /**
     * Decodes from offset onward and returns the number of bytes consumed, so a caller can move on
     * to whatever follows in the same array.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Rejects an offset outside the array; with a 10-byte array, offsets 10 and -1 both throw,
        // while 9 is accepted.
        if ((offset >= Stream.length) || (offset < 0)) throw new XDRException("ReqDeliverItems2.Load() - Invalid value of offset") ;
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream) ;
        LoadStream.position(offset) ;
        int nIndex = 0 ;

        if (!bSubMessageFlag)
        {
            // Reads the identifier as a big-endian int through ByteBuffer, matching putInt in the
            // byte-array Save.
            int nTempMsgID = LoadStream.getInt() ;
            if ( nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqDeliverItems2.Load() - Invalid message identifier") ;
            }
        }
        Serializer.LoadMessage(LoadStream, header) ;
        memberNo = Serializer.LoadLong(LoadStream) ;
        sentMemberNo = Serializer.LoadLong(LoadStream) ;
        gameNo = Serializer.LoadInt(LoadStream) ;
        itemIds.clear() ;
        int itemIds_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < itemIds_ItemCount; nIndex++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, "")) ;
            itemIds.addElement((String)Item) ;
        }
        itemNames.clear() ;
        int itemNames_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < itemNames_ItemCount; nIndex++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, "")) ;
            itemNames.addElement((String)Item) ;
        }
        quantities.clear() ;
        int quantities_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < quantities_ItemCount; nIndex++)
        {
            Integer Item = new Integer(Serializer.LoadInt(LoadStream)) ;
            quantities.addElement((Integer)Item) ;
        }
        duplicateUseCodes.clear() ;
        int duplicateUseCodes_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < duplicateUseCodes_ItemCount; nIndex++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, "")) ;
            duplicateUseCodes.addElement((String)Item) ;
        }
        requestKey = Serializer.LoadString(LoadStream, "") ;
        requestReasonCode = Serializer.LoadString(LoadStream, "") ;
        requestReasonDetail = Serializer.LoadString(LoadStream, "") ;
        requestIp = Serializer.LoadString(LoadStream, "") ;
        managerEmployeeNumber = Serializer.LoadString(LoadStream, "") ;
        itemGiveInfos.clear() ;
        int itemGiveInfos_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (nIndex = 0; nIndex < itemGiveInfos_ItemCount; nIndex++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, "")) ;
            itemGiveInfos.addElement((String)Item) ;
        }

        // Bytes consumed from offset; for example, starting at 8 and ending at position 108
        // returns 100.
        return (LoadStream.position() - offset) ;        
    }

    /**
     * Set this on both writer and reader before sizing, saving or loading, since each of those
     * reads the flag.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag ;
    }
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag ;
    }
}
