/*
 * Encodes and decodes a request that looks up a payment product by its product ID. It carries a
 * header, a service code, a store ID, a game number and the product ID, in that fixed order. The
 * length methods, both Save overloads and both Load overloads must list these fields identically,
 * because nothing in the encoding marks where one field ends and the next begins except that
 * order. A private flag shared by all of them controls whether a message ID integer leads the
 * encoding.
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

public class ReqPaymentProductByProductId
	implements IMessage
{

    /**
     * Same value as GetID returns and as the literal written and checked below; the methods repeat
     * the literal instead of reading this constant, so all of them must change together.
     */
    public static final int nMsgID = 248626458;
    public ReqHeader header;
    public String svcCode;
    public String storeId;
    public int gameNo;
    public String productId;
    /**
     * Defaults to false in the constructor, so a new instance writes and expects the ID prefix
     * until SetSubMessageFlag is called.
     */
    private boolean bSubMessageFlag;

    public ReqPaymentProductByProductId()
    {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 248626458;
    }

    public String GetName()
    {
        return "ReqPaymentProductByProductId";
    }

    /**
     * Counts the ID only when it will be written, keeping this total equal to the bytes the stream
     * Save produces for the same values.
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(248626458);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(svcCode, "");
        nLength += Serializer.GetStringLength(storeId, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(productId, "");
        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(248626458);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(svcCode, "");
        nLength += Serializer.GetStringMaxLength(storeId, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(productId, "");
        return nLength;
    }

    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        // DataOutputStream writes the ID big-endian, matching the ByteBuffer default used by the
        // array-based methods.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(248626458);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, svcCode, "");
        Serializer.SaveString(SaveStream, storeId, "");
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, productId, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // The buffer holds the maximum, not the current, length, which is why the position check
        // below decides whether to trim.
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
            SaveStream.putInt(248626458);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, svcCode, "");
        Serializer.SaveString(SaveStream, storeId, "");
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, productId, "");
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
     * Reads from the stream's current point; if the stream ends early, the underlying reads fail
     * and the fields loaded so far keep their new values.
     */
    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(248626458 != nTempMsgID)
                throw new XDRException("ReqPaymentProductByProductId.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        svcCode = Serializer.LoadString(LoadStream, "");
        storeId = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadInt(LoadStream);
        productId = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte Stream[], int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // The offset is checked against the array bounds before wrapping, so a negative offset or
        // one at or past the end raises XDRException instead of a buffer error.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqPaymentProductByProductId.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        int xdr_member_position = xdr_member_function_param_offset;
        LoadStream.position(xdr_member_position);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(248626458 != nTempMsgID)
                throw new XDRException("ReqPaymentProductByProductId.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        svcCode = Serializer.LoadString(LoadStream, "");
        storeId = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadInt(LoadStream);
        productId = Serializer.LoadString(LoadStream, "");
        // Subtracting the starting offset turns the absolute buffer position into a byte count:
        // starting at 4 and ending at 70 returns 66.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
