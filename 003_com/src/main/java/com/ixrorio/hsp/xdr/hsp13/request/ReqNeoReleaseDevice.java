/*
 * Encodes and decodes a device-release request: a header, service domain, game number, machine ID,
 * MAC, UDID and a reserved string, always in that order. GetLength and GetMaxLength add up the
 * sizes of the fields that Save writes. The byte-array Save sizes its buffer from GetMaxLength.
 * Both Load overloads read the fields in the same order, so adding or moving a field means
 * changing all six methods together. The sub-message flag is read by every one of them and decides
 * whether a leading message ID integer is counted, written and checked.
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

public class ReqNeoReleaseDevice
	implements IMessage
{

    public static final int nMsgID = 213455770;
    public ReqHeader header;
    public String serviceDomain;
    public int gameNo;
    public String machineID;
    public String mac;
    public String udid;
    public String reserved;
    /**
     * When true, every length, save and load method skips the leading message ID, so the encoded
     * form starts directly with the header bytes.
     */
    private boolean bSubMessageFlag;

    public ReqNeoReleaseDevice()
    {
        // The header is built here because both Load overloads refill this existing object through
        // LoadMessage rather than assigning a new one.
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 213455770;
    }

    public String GetName()
    {
        return "ReqNeoReleaseDevice";
    }

    /**
     * The string sizes get the same second argument that Save and Load pass, so the total matches
     * what Save writes for the current values.
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(213455770);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(machineID, "");
        nLength += Serializer.GetStringLength(mac, "");
        nLength += Serializer.GetStringLength(udid, "");
        nLength += Serializer.GetStringLength(reserved, "");
        return nLength;
    }

    /**
     * Same sum as GetLength but with maximum string sizes; Save() relies on this bound being large
     * enough for every field it writes.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(213455770);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(machineID, "");
        nLength += Serializer.GetStringMaxLength(mac, "");
        nLength += Serializer.GetStringMaxLength(udid, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");
        return nLength;
    }

    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(213455770);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, serviceDomain, "");
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, machineID, "");
        Serializer.SaveString(SaveStream, mac, "");
        Serializer.SaveString(SaveStream, udid, "");
        Serializer.SaveString(SaveStream, reserved, "");
    }

    /**
     * Writes into a GetMaxLength-sized array, then trims to the bytes actually written: a 120-byte
     * bound with 84 bytes written gives a new 84-byte copy, while an exact fit returns the array
     * itself.
     */
    public byte[] Save()
        throws IOException, XDRException
    {
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
            SaveStream.putInt(213455770);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, serviceDomain, "");
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, machineID, "");
        Serializer.SaveString(SaveStream, mac, "");
        Serializer.SaveString(SaveStream, udid, "");
        Serializer.SaveString(SaveStream, reserved, "");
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
     * A mismatched leading ID throws before any field is touched; after that, the fields are
     * overwritten one by one in write order.
     */
    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(213455770 != nTempMsgID)
                throw new XDRException("ReqNeoReleaseDevice.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadInt(LoadStream);
        machineID = Serializer.LoadString(LoadStream, "");
        mac = Serializer.LoadString(LoadStream, "");
        udid = Serializer.LoadString(LoadStream, "");
        reserved = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Returns the number of bytes consumed, so a caller can move on to whatever follows in the
     * same array. Valid offsets run from 0 to length minus 1: in a 50-byte array, offset 50 is
     * refused here, and offset 49 passes this check but fails on the four-byte ID read.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqNeoReleaseDevice.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        int xdr_member_position = xdr_member_function_param_offset;
        LoadStream.position(xdr_member_position);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(213455770 != nTempMsgID)
                throw new XDRException("ReqNeoReleaseDevice.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadInt(LoadStream);
        machineID = Serializer.LoadString(LoadStream, "");
        mac = Serializer.LoadString(LoadStream, "");
        udid = Serializer.LoadString(LoadStream, "");
        reserved = Serializer.LoadString(LoadStream, "");
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Sender and receiver need the same setting, or a loader that expects the ID will take the
     * first four header bytes as one.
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
