/*
 * Holds an answer of an AnsHeader, an int result, three booleans, two ints (eventType,
 * promotionType) and three nested Promotion messages, and converts it to and from bytes through
 * XDR.Translator.Serializer. Every sizing, save and load method visits the fields in the same
 * order, and that order is the wire layout. The nested header and Promotion objects are created
 * once in the constructor and then sized, written and filled in place. The sub-message flag
 * decides whether the message ID leads the data.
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

public class AnsGetPromotionInfo implements IMessage {

    /**
     * Leading 4-byte int unless the sub-message flag is set; a different value makes Load throw.
     */
    public static final int nMsgID = 39777642;
    private boolean bSubMessageFlag;

    public AnsHeader header;
    /**
     * An int field; inside Save() the name is shadowed by a local byte array of the same name.
     */
    public int result;
    public boolean rewardCheckByInstall;
    public boolean rewardCheck;
    public boolean promoCheck;
    public int eventType;
    public int promotionType;
    /**
     * These three are written one after another; their size comes from Promotion's own length
     * through GetMessageLength.
     */
    public Promotion promoInfo;
    public Promotion rewardInfoByInstall;
    public Promotion rewardInfo;

    /**
     * All four nested messages are created here, so the length and save calls have objects to work
     * on and Load can fill them in place.
     */
    public AnsGetPromotionInfo() {
        header = new AnsHeader();
        promoInfo = new Promotion();
        rewardInfoByInstall = new Promotion();
        rewardInfo = new Promotion();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsGetPromotionInfo";
    }

    /**
     * Primitives add fixed int or boolean sizes, while the header and the three Promotion messages
     * add whatever GetMessageLength reports for them.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetIntLength(result);
        nLength += Serializer.GetBooleanLength(rewardCheckByInstall);
        nLength += Serializer.GetBooleanLength(rewardCheck);
        nLength += Serializer.GetBooleanLength(promoCheck);
        nLength += Serializer.GetIntLength(eventType);
        nLength += Serializer.GetIntLength(promotionType);
        nLength += Serializer.GetMessageLength(promoInfo);
        nLength += Serializer.GetMessageLength(rewardInfoByInstall);
        nLength += Serializer.GetMessageLength(rewardInfo);
        return nLength;
    }

    /**
     * Uses the same terms as GetLength, including GetMessageLength rather than a maximum for the
     * nested messages, so the two return the same total.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetIntLength(result);
        nLength += Serializer.GetBooleanLength(rewardCheckByInstall);
        nLength += Serializer.GetBooleanLength(rewardCheck);
        nLength += Serializer.GetBooleanLength(promoCheck);
        nLength += Serializer.GetIntLength(eventType);
        nLength += Serializer.GetIntLength(promotionType);
        nLength += Serializer.GetMessageLength(promoInfo);
        nLength += Serializer.GetMessageLength(rewardInfoByInstall);
        nLength += Serializer.GetMessageLength(rewardInfo);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false)
            SaveStream.writeInt(nMsgID);

        // Header first, then result, the three booleans, the two ints and the three Promotion
        // messages; Load reads them back in this exact order.
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, result);
        Serializer.SaveBoolean(SaveStream, rewardCheckByInstall);
        Serializer.SaveBoolean(SaveStream, rewardCheck);
        Serializer.SaveBoolean(SaveStream, promoCheck);
        Serializer.SaveInt(SaveStream, eventType);
        Serializer.SaveInt(SaveStream, promotionType);
        Serializer.SaveMessage(SaveStream, promoInfo);
        Serializer.SaveMessage(SaveStream, rewardInfoByInstall);
        Serializer.SaveMessage(SaveStream, rewardInfo);
    }

    /**
     * Buffer sized by GetMaxLength, then filled in the same order as the stream overload.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, result);
        Serializer.SaveBoolean(SaveStream, rewardCheckByInstall);
        Serializer.SaveBoolean(SaveStream, rewardCheck);
        Serializer.SaveBoolean(SaveStream, promoCheck);
        Serializer.SaveInt(SaveStream, eventType);
        Serializer.SaveInt(SaveStream, promotionType);
        Serializer.SaveMessage(SaveStream, promoInfo);
        Serializer.SaveMessage(SaveStream, rewardInfoByInstall);
        Serializer.SaveMessage(SaveStream, rewardInfo);

        // In this block, result is the local trimmed array and not the int field of the same name.
        if (SaveStream.position() != Stream.length) {
            // Copies only the written prefix, e.g. 57 of a 64-byte buffer.
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        else {
            return Stream;
        }
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // A wrong leading ID throws before any field is assigned.
        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsGetPromotionInfo.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);

        // Primitives are replaced outright, while the header and the three Promotion objects are
        // loaded into the instances already held.
        result = Serializer.LoadInt(LoadStream);
        rewardCheckByInstall = Serializer.LoadBoolean(LoadStream);
        rewardCheck = Serializer.LoadBoolean(LoadStream);
        promoCheck = Serializer.LoadBoolean(LoadStream);
        eventType = Serializer.LoadInt(LoadStream);
        promotionType = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, promoInfo);
        Serializer.LoadMessage(LoadStream, rewardInfoByInstall);
        Serializer.LoadMessage(LoadStream, rewardInfo);
    }

    /**
     * The offset must lie in 0 to Stream.length - 1; loading starts there.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsGetPromotionInfo.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (bSubMessageFlag == false) {
                int nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("AnsGetPromotionInfo.Load() - Invalid message identifier");
                }
        }

        Serializer.LoadMessage(LoadStream, header);

        result = Serializer.LoadInt(LoadStream);
        rewardCheckByInstall = Serializer.LoadBoolean(LoadStream);
        rewardCheck = Serializer.LoadBoolean(LoadStream);
        promoCheck = Serializer.LoadBoolean(LoadStream);
        eventType = Serializer.LoadInt(LoadStream);
        promotionType = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, promoInfo);
        Serializer.LoadMessage(LoadStream, rewardInfoByInstall);
        Serializer.LoadMessage(LoadStream, rewardInfo);
        // Returns the bytes consumed, e.g. 12 when reading from offset 0 ends at position 12.
        return LoadStream.position() - offset ;
    }

    /**
     * Writer and reader must agree on this, or every field after the ID is misaligned by four
     * bytes.
     */
    public void SetSubMessageFlag(boolean value) {
        bSubMessageFlag = value;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
