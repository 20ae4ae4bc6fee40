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
import java.util.Vector;

/**
 * 사용자의 수신된 쪽지 목록 조회 응답 정보
 */
public class AnsGetReceivedGameMails implements IMessage
{
    /**
     * AnsGetReceivedGameMails 메시지를 식별하기 위한 상수 값
     */
    public static final int nMsgID = 49788362;

    /**
     * AnsGetReceivedGameMails 메시지가 다른 메시지의 부분 메시지로 쓰일때 설정 됩니다.
     */
    private boolean bSubMessageFlag;

    /**
     * 응답에 대한 헤더정보
     */
    public AnsHeader header = new AnsHeader();

    /**
     * 받은 쪽지 목록 배열
     */
    public Vector mailList = new Vector();

    /**
     * AnsGetReceivedGameMails 메시지의 기본 생성자입니다.
     */
    public AnsGetReceivedGameMails()
    {
        // Starts false, so the message ID is written and checked by default; a containing message
        // clears this to embed the body without its own ID.
        bSubMessageFlag = false;
    }

    /**
     * AnsGetReceivedGameMails 메시지의 식별자 값을 리턴합니다.
     *
     * @return AnsGetReceivedGameMails 메시지의 식별자 값
     */
    public int GetID() {
        return nMsgID;
    }

    /**
     * AnsGetReceivedGameMails 메시지의 이름을 리턴합니다.
     *
     * @return AnsGetReceivedGameMails 메시지의 이름
     */
    public String GetName() {
        return "AnsGetReceivedGameMails";
    }

    /**
     * AnsGetReceivedGameMails 메시지의 길이를 리턴합니다.
     *
     * @return AnsGetReceivedGameMails 메시지의 길이
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;

        if(bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        // Four bytes for the element count written before the list, as Save writes mailList.size()
        // as an int.
        nLength += 4;

        for(int i = 0; i < mailList.size(); i++)
        {
            Object obj = mailList.elementAt(i);

            // Every element must be an IMessage; any other object makes length and save fail with
            // XDRException rather than a cast error.
            if(!(obj instanceof IMessage))
                throw new XDRException("AnsGetReceivedGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

            nLength += Serializer.GetMessageLength((IMessage)obj);
        }

        return nLength;
    }

    /**
     * AnsGetReceivedGameMails 메시지의 최대 길이를 리턴합니다.
     *
     * @return AnsGetReceivedGameMails 메시지의 길이
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;

        if(bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += 4;

        // Same walk as GetLength; an empty list still costs the four count bytes.
        for(int i = 0; i < mailList.size(); i++)
        {
            Object obj = mailList.elementAt(i);

            if(!(obj instanceof IMessage))
                throw new XDRException("AnsGetReceivedGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

            nLength += Serializer.GetMessageLength((IMessage)obj);
        }

        return nLength;
    }

    /**
     * AnsGetReceivedGameMails 메시지를 주어진 스트림에 저장하는 메서드입니다.
     *
     * @param Stream  메시지가 저장될 스트림
     *
     * @exception java.io.IOException 스트림에 데이터를 쓰는 경우의 I/O 익셉션
     * @exception XDR.XDRException 메시지에 관한 익셉션
     */
    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(bSubMessageFlag == false)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        // The count precedes the elements so Load knows how many Mail entries to read.
        Serializer.SaveInt(SaveStream, mailList.size());

        for(int i = 0; i < mailList.size(); i++)
        {
            Object obj = mailList.elementAt(i);

            if(!(obj instanceof IMessage))
                throw new XDRException("AnsGetReceivedGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

            Serializer.SaveMessage(SaveStream, (IMessage)obj);
        }

    }

    /**
     * AnsGetReceivedGameMails 메시지를 바이트 배열로 저장하여 리턴하는 메서드입니다.
     *
     * @exception java.io.IOException 스트림에 데이터를 쓰는 경우의 I/O 익셉션
     * @exception XDR.XDRException 메시지에 관한 익셉션
     */
    public byte[] Save()
        throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(bSubMessageFlag == false)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveInt(SaveStream, mailList.size());

        // Elements are written in list order and read back in that order.
        for(int i = 0; i < mailList.size(); i++)
        {
            Object obj = mailList.elementAt(i);

            if(!(obj instanceof IMessage))
                throw new XDRException("AnsGetReceivedGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

            Serializer.SaveMessage(SaveStream, (IMessage)obj);
        }

        // Trims the array when fewer bytes were written than reserved; with exact lengths the
        // original array is returned.
        if(SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }

        return Stream;
    }

    /**
     * AnsGetReceivedGameMails 메시지를 주어진 스트림으로부터 읽어들이는 메서드입니다.
     *
     * @param Stream  메시지를 읽어들일 스트림
     *
     * @exception java.io.IOException 스트림에서 데이터를 읽는 경우의 I/O 예외
     * @exception XDR.XDRException 메시지에 관한 익셉션
     */
    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // A sub-message carries no ID, so with the flag set the first bytes read belong to the
        // header.
        if(bSubMessageFlag == false)
        {
            int nTempMsgID = LoadStream.readInt();

            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsGetReceivedGameMails.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        // Clearing first makes a reused instance hold only the newly read entries instead of
        // appending to old ones.
        mailList.clear();
        int mailList_ItemCount = Serializer.LoadInt(LoadStream);
        // A count of zero or less reads no elements; every entry is decoded as a Mail regardless
        // of the element type that was saved.
        for(int i = 0; i < mailList_ItemCount; i++)
        {
            Mail Item = new Mail();
            Serializer.LoadMessage(LoadStream, Item);
            mailList.addElement(Item);
        }

    }

    /**
     * AnsGetReceivedGameMails 메시지를 주어진 스트림으로부터 읽어들이는 메서드입니다.
     *
     * @param Stream  메시지를 읽어들일 스트림
     *
     * @exception java.io.IOException 스트림에서 데이터를 읽는 경우의 I/O 예외
     * @exception XDR.XDRException 메시지에 관한 익셉션
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Rejects offsets outside the array; an offset equal to the length is also rejected.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetReceivedGameMails.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if(bSubMessageFlag == false)
        {
            int nTempMsgID = LoadStream.getInt();

            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsGetReceivedGameMails.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        // Clearing first makes a reused instance hold only the newly read entries.
        mailList.clear();
        int mailList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < mailList_ItemCount; i++)
        {
            Mail Item = new Mail();
            Serializer.LoadMessage(LoadStream, Item);
            mailList.addElement(Item);
        }

        // Returns bytes consumed, letting a caller advance past this message in a larger buffer.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    /**
     * AnsGetReceivedGameMails 메시지의 부분 메시지 플래그를 설정합니다.
     *
     * @param bSubMessageFlag  부분 메시지 플래그 값
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        // Must match on both sides: a saver and loader disagreeing on this flag misread the first
        // four bytes.
        this.bSubMessageFlag = bSubMessageFlag;
    }

    /**
     * AnsGetReceivedGameMails 메시지의 부분 메시지 플래그 값을 리턴합니다.
     *
     * @return AnsGetReceivedGameMails 메시지의 부분 메시지 플래그 값
     */
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
