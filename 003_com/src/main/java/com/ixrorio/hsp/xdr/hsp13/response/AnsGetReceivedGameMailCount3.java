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

/**
 * 수신(보관) 게임 쪽지 개수 조회 응답
 */
public class AnsGetReceivedGameMailCount3 implements IMessage
{
    /**
     * AnsGetReceivedGameMailCount3 메시지를 식별하기 위한 상수 값
     */
    public static final int nMsgID = 187563978;

    /**
     * AnsGetReceivedGameMailCount3 메시지가 다른 메시지의 부분 메시지로 쓰일때 설정 됩니다.
     */
    private boolean bSubMessageFlag;

    /**
     * 응답에 대한 헤더정보
     */
    public AnsHeader header = new AnsHeader();

    /**
     * 쪽지 수
     */
    public int mailCount;

    /**
     * AnsGetReceivedGameMailCount3 메시지의 기본 생성자입니다.
     */
    public AnsGetReceivedGameMailCount3()
    {
        // Starts false, so the message ID is written and checked by default; a containing message
        // clears this to embed the body without its own ID.
        bSubMessageFlag = false;
    }

    /**
     * AnsGetReceivedGameMailCount3 메시지의 식별자 값을 리턴합니다.
     *
     * @return AnsGetReceivedGameMailCount3 메시지의 식별자 값
     */
    public int GetID() {
        return nMsgID;
    }

    /**
     * AnsGetReceivedGameMailCount3 메시지의 이름을 리턴합니다.
     *
     * @return AnsGetReceivedGameMailCount3 메시지의 이름
     */
    public String GetName() {
        return "AnsGetReceivedGameMailCount3";
    }

    /**
     * AnsGetReceivedGameMailCount3 메시지의 길이를 리턴합니다.
     *
     * @return AnsGetReceivedGameMailCount3 메시지의 길이
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;

        // The ID is counted only for a top-level message, matching what Save writes and Load
        // expects.
        if(bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(mailCount);
        
        return nLength;
    }

    /**
     * AnsGetReceivedGameMailCount3 메시지의 최대 길이를 리턴합니다.
     *
     * @return AnsGetReceivedGameMailCount3 메시지의 길이
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;

        // Same sum as GetLength, since every field here has a fixed size; Save() sizes its buffer
        // from this value.
        if(bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(mailCount);
        
        return nLength;
    }

    /**
     * AnsGetReceivedGameMailCount3 메시지를 주어진 스트림에 저장하는 메서드입니다.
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

        // Field order here (ID, header, mailCount) is the wire layout; Load reads in the same
        // order, so changing one side breaks the other.
        if(bSubMessageFlag == false)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, mailCount);
        
    }

    /**
     * AnsGetReceivedGameMailCount3 메시지를 바이트 배열로 저장하여 리턴하는 메서드입니다.
     *
     * @exception java.io.IOException 스트림에 데이터를 쓰는 경우의 I/O 익셉션
     * @exception XDR.XDRException 메시지에 관한 익셉션
     */
    public byte[] Save()
        throws IOException, XDRException
    {
        // The buffer is sized by GetMaxLength, so a serializer that writes more than it reports
        // overflows the ByteBuffer.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(bSubMessageFlag == false)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, mailCount);
        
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
     * AnsGetReceivedGameMailCount3 메시지를 주어진 스트림으로부터 읽어들이는 메서드입니다.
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

            // A wrong ID fails before any field is overwritten.
            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsGetReceivedGameMailCount3.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        mailCount = Serializer.LoadInt(LoadStream);
        
    }

    /**
     * AnsGetReceivedGameMailCount3 메시지를 주어진 스트림으로부터 읽어들이는 메서드입니다.
     *
     * @param Stream  메시지를 읽어들일 스트림
     *
     * @exception java.io.IOException 스트림에서 데이터를 읽는 경우의 I/O 예외
     * @exception XDR.XDRException 메시지에 관한 익셉션
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // Rejects offsets outside the array; an offset equal to the length is also rejected, so an
        // empty tail cannot be loaded.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetReceivedGameMailCount3.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if(bSubMessageFlag == false)
        {
            int nTempMsgID = LoadStream.getInt();

            if(nMsgID != nTempMsgID)
                throw new XDRException("AnsGetReceivedGameMailCount3.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        mailCount = Serializer.LoadInt(LoadStream);
        
        // Returns bytes consumed, letting a caller advance past this message in a larger buffer.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    /**
     * AnsGetReceivedGameMailCount3 메시지의 부분 메시지 플래그를 설정합니다.
     *
     * @param bSubMessageFlag  부분 메시지 플래그 값
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        // Must match on both sides: a saver and loader disagreeing on this flag misread the first
        // four bytes.
        this.bSubMessageFlag = bSubMessageFlag;
    }

    /**
     * AnsGetReceivedGameMailCount3 메시지의 부분 메시지 플래그 값을 리턴합니다.
     *
     * @return AnsGetReceivedGameMailCount3 메시지의 부분 메시지 플래그 값
     */
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
