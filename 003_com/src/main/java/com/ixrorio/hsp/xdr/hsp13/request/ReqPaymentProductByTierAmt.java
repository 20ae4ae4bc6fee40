/*
 * Encodes and decodes a request for payment products selected by tier amount, carrying a header,
 * service code, store ID, game number and currency string. Callers fill the public fields, then
 * use Save to produce bytes; on the receiving side, Load fills the same fields back from a stream
 * or an array. Each length, save and load method walks the fields in one shared order. The private
 * sub-message flag switches the leading message ID integer on or off for all of them at once.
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

public class ReqPaymentProductByTierAmt
	implements IMessage
{

    public static final int nMsgID = 234519130;
    public ReqHeader header;
    public String svcCode;
    public String storeId;
    public int gameNo;
    /**
     * Encoded last, so it ends the message; any field added after it must also be appended at the
     * end of every length, save and load method.
     */
    public String crncy;
    private boolean bSubMessageFlag;

    public ReqPaymentProductByTierAmt()
    {
        // The header must not be left null, because every method passes it to the header-level
        // Serializer calls.
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 234519130;
    }

    public String GetName()
    {
        return "ReqPaymentProductByTierAmt";
    }

    /**
     * Gives the exact encoded size for the present field values, while GetMaxLength gives an upper
     * bound for the same fields.
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(234519130);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(svcCode, "");
        nLength += Serializer.GetStringLength(storeId, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(crncy, "");
        return nLength;
    }

    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(234519130);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(svcCode, "");
        nLength += Serializer.GetStringMaxLength(storeId, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(crncy, "");
        return nLength;
    }

    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(234519130);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, svcCode, "");
        Serializer.SaveString(SaveStream, storeId, "");
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, crncy, "");
    }

    public byte[] Save()
        throws IOException, XDRException
    {
        // Over-allocating to GetMaxLength lets the writes proceed without resizing; the array is
        // cut down afterwards.
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
            SaveStream.putInt(234519130);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, svcCode, "");
        Serializer.SaveString(SaveStream, storeId, "");
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, crncy, "");
        // When the write fills the buffer exactly, the same array is returned and no copy is made.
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

    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            // The ID is read only when the flag is false; with the flag true, the first bytes go
            // straight to the header.
            int nTempMsgID = LoadStream.readInt();
            if(234519130 != nTempMsgID)
                throw new XDRException("ReqPaymentProductByTierAmt.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        svcCode = Serializer.LoadString(LoadStream, "");
        storeId = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadInt(LoadStream);
        crncy = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Reads from a shared array without copying it, starting at the offset, and reports how far it
     * advanced.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqPaymentProductByTierAmt.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        int xdr_member_position = xdr_member_function_param_offset;
        // Setting the position to the offset makes every following read continue from where the
        // previous field ended.
        LoadStream.position(xdr_member_position);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(234519130 != nTempMsgID)
                throw new XDRException("ReqPaymentProductByTierAmt.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        svcCode = Serializer.LoadString(LoadStream, "");
        storeId = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadInt(LoadStream);
        crncy = Serializer.LoadString(LoadStream, "");
        // For example, starting at 0 and ending at 58 returns 58, which is the value GetLength
        // would give for those same fields.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Takes effect on the next length, save or load call; earlier results are not recomputed.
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
