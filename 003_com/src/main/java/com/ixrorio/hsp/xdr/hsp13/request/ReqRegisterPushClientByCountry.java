/*
 * Encodes and decodes a request that registers a device for push delivery by country. It carries a
 * header, member number, game number, OS number, device token, device ID, country code and
 * language code. The fixed-width numbers come first and the four strings follow. GetLength,
 * GetMaxLength, both Save methods and both Load methods walk this one field order. The sub-message
 * flag decides for all of them whether a leading message ID integer is present. The byte-array
 * Save trims its output to what was written, and the array Load reports how many bytes it
 * consumed.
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

public class ReqRegisterPushClientByCountry
	implements IMessage
{

    public static final int nMsgID = 230170554;
    public ReqHeader header;
    /**
     * A long field, so it is sized, saved and loaded with the Long calls rather than the Int ones;
     * switching its type means changing all six places.
     */
    public long memberNo;
    public int gameNo;
    public int osNo;
    public String deviceToken;
    public String deviceId;
    public String countryCode;
    public String languageCode;
    /**
     * Private, so the only way to change it is SetSubMessageFlag, and every encoding method reads
     * its current value when it runs.
     */
    private boolean bSubMessageFlag;

    public ReqRegisterPushClientByCountry()
    {
        // Load reuses this header object, so loading twice into one instance overwrites the same
        // header rather than creating another.
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 230170554;
    }

    public String GetName()
    {
        return "ReqRegisterPushClientByCountry";
    }

    /**
     * The member number is counted through GetLongLength and the two numbers after it through
     * GetIntLength, keeping the same sequence Save uses.
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(230170554);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetStringLength(deviceToken, "");
        nLength += Serializer.GetStringLength(deviceId, "");
        nLength += Serializer.GetStringLength(countryCode, "");
        nLength += Serializer.GetStringLength(languageCode, "");
        return nLength;
    }

    /**
     * Only the four string fields differ from GetLength here; the numeric sizes do not depend on
     * value.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(230170554);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetStringMaxLength(deviceToken, "");
        nLength += Serializer.GetStringMaxLength(deviceId, "");
        nLength += Serializer.GetStringMaxLength(countryCode, "");
        nLength += Serializer.GetStringMaxLength(languageCode, "");
        return nLength;
    }

    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(230170554);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveString(SaveStream, deviceToken, "");
        Serializer.SaveString(SaveStream, deviceId, "");
        Serializer.SaveString(SaveStream, countryCode, "");
        Serializer.SaveString(SaveStream, languageCode, "");
    }

    /**
     * Builds the bytes in a buffer sized by GetMaxLength and returns either that buffer or a
     * shorter copy; a 200-byte bound with 150 bytes written gives a 150-byte result.
     */
    public byte[] Save()
        throws IOException, XDRException
    {
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
            SaveStream.putInt(230170554);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveString(SaveStream, deviceToken, "");
        Serializer.SaveString(SaveStream, deviceId, "");
        Serializer.SaveString(SaveStream, countryCode, "");
        Serializer.SaveString(SaveStream, languageCode, "");
        // The position after the last write is the real encoded length, because writing started at
        // zero.
        if(SaveStream.position() != Stream.length)
        {
            byte result[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else
        {
            return Stream;
        }
    }

    /**
     * Checks the ID first, then reads the member number, the two ints and the four strings,
     * matching Save's order field for field.
     */
    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(230170554 != nTempMsgID)
                throw new XDRException("ReqRegisterPushClientByCountry.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        osNo = Serializer.LoadInt(LoadStream);
        deviceToken = Serializer.LoadString(LoadStream, "");
        deviceId = Serializer.LoadString(LoadStream, "");
        countryCode = Serializer.LoadString(LoadStream, "");
        languageCode = Serializer.LoadString(LoadStream, "");
    }

    /**
     * The offset lets one array hold several messages; the return value is where the caller should
     * start reading the next one.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Rejects offsets below zero or at or past the array length before any read, with an
        // XDRException that names this class.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqRegisterPushClientByCountry.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        int xdr_member_position = xdr_member_function_param_offset;
        LoadStream.position(xdr_member_position);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(230170554 != nTempMsgID)
                throw new XDRException("ReqRegisterPushClientByCountry.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        osNo = Serializer.LoadInt(LoadStream);
        deviceToken = Serializer.LoadString(LoadStream, "");
        deviceId = Serializer.LoadString(LoadStream, "");
        countryCode = Serializer.LoadString(LoadStream, "");
        languageCode = Serializer.LoadString(LoadStream, "");
        // Bytes consumed from the offset: if reading starts at 12 and ends at 140, the result is
        // 128.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set this the same way on both ends, since it changes whether the first four bytes are an ID
     * or the start of the header.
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
