/*
 * Models the second form of the auth ticket reply: a response header followed by member profile
 * fields. These are a member number, nickname, birthdate, age, gender, hId, hNo and a real-name
 * flag. Every sizing, saving and loading method visits these fields in exactly that order after
 * the optional message id. Adding, removing or reordering a field therefore means changing all six
 * methods in step. The sub-message flag is the one shared setting, and it decides whether the id
 * is included.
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

/**
 *
 * <pre>
 * Answer to the auth ticket check (version 2): response header and member profile data.
 * </pre>
 */
public class AnsCheckAuthTicket2 implements IMessage {
    public static final int nMsgID = 90986826;
    /**
     * Defaults to false. When it is true, the id int is left out of both lengths and both save
     * paths, and it is not read by either load path.
     */
    private boolean bSubMessageFlag;

    public AnsCheckAuthTicket2() {
        this.bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsCheckAuthTicket2";
    }

    public AnsHeader header = new AnsHeader();

    public long memberNo;

    /**
     * Strings are always passed through Serializer together with a second argument, in length,
     * save and load calls alike. Those arguments must stay matched across all of them.
     */
    public String nickname;

    public String birthdate;

    public int age;

    public String gender;

    public String hId;

    public long hNo;

    /**
     * Serialized last, through Serializer's boolean helpers.
     */
    public boolean realNameChecked;

    /**
     * Reports the size for the current field values. Strings are measured with GetStringLength,
     * while GetMaxLength uses GetStringMaxLength for the same fields.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.memberNo);
        nLength += Serializer.GetStringLength(this.nickname, "");
        nLength += Serializer.GetStringLength(this.birthdate, "");
        nLength += Serializer.GetIntLength(this.age);
        nLength += Serializer.GetStringLength(this.gender, "");
        nLength += Serializer.GetStringLength(this.hId, "");
        nLength += Serializer.GetLongLength(this.hNo);
        nLength += Serializer.GetBooleanLength(this.realNameChecked);
        return nLength;
    }


    /**
     * Matches GetLength for the id, header and fixed-width fields. It differs only in measuring
     * the four strings with GetStringMaxLength, and the result sizes the buffer in the array-based
     * Save.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.memberNo);
        nLength += Serializer.GetStringMaxLength(this.nickname, "");
        nLength += Serializer.GetStringMaxLength(this.birthdate, "");
        nLength += Serializer.GetIntLength(this.age);
        nLength += Serializer.GetStringMaxLength(this.gender, "");
        nLength += Serializer.GetStringMaxLength(this.hId, "");
        nLength += Serializer.GetLongLength(this.hNo);
        nLength += Serializer.GetBooleanLength(this.realNameChecked);
        return nLength;
    }


    /**
     * Writes straight to the caller's stream in the fixed field order. Nothing is buffered or
     * trimmed here, unlike the array-based Save.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, this.memberNo);
        Serializer.SaveString(SaveStream, this.nickname, "");
        Serializer.SaveString(SaveStream, this.birthdate, "");
        Serializer.SaveInt(SaveStream, this.age);
        Serializer.SaveString(SaveStream, this.gender, "");
        Serializer.SaveString(SaveStream, this.hId, "");
        Serializer.SaveLong(SaveStream, this.hNo);
        Serializer.SaveBoolean(SaveStream, this.realNameChecked);
    }


    /**
     * Because the strings are sized by their maximum length, the write may stop short of the
     * buffer's end. In that case only the first position bytes are copied into the returned array.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, this.memberNo);
        Serializer.SaveString(SaveStream, this.nickname, "");
        Serializer.SaveString(SaveStream, this.birthdate, "");
        Serializer.SaveInt(SaveStream, this.age);
        Serializer.SaveString(SaveStream, this.gender, "");
        Serializer.SaveString(SaveStream, this.hId, "");
        Serializer.SaveLong(SaveStream, this.hNo);
        Serializer.SaveBoolean(SaveStream, this.realNameChecked);
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else return Stream;
    }


    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // The id check runs first, so a stream holding some other message is rejected before any
        // profile field is overwritten.
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsCheckAuthTicket2.Load() - Invalid message identifier");
        }
        // Fields are assigned as they are read. If a later read throws, the fields already read
        // keep their new values and the rest keep their old ones.
        Serializer.LoadMessage(LoadStream, this.header);
        this.memberNo = Serializer.LoadLong(LoadStream);
        this.nickname = Serializer.LoadString(LoadStream, "");
        this.birthdate = Serializer.LoadString(LoadStream, "");
        this.age = Serializer.LoadInt(LoadStream);
        this.gender = Serializer.LoadString(LoadStream, "");
        this.hId = Serializer.LoadString(LoadStream, "");
        this.hNo = Serializer.LoadLong(LoadStream);
        this.realNameChecked = Serializer.LoadBoolean(LoadStream);
    }


    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Guards only the starting offset, rejecting values below zero or not less than the array
        // length.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsCheckAuthTicket2.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsCheckAuthTicket2.Load() - Invalid message identifier");
        }
        // Reads in the same order as Save writes: header, memberNo, nickname, birthdate, age,
        // gender, hId, hNo, realNameChecked.
        Serializer.LoadMessage(LoadStream, this.header);
        this.memberNo = Serializer.LoadLong(LoadStream);
        this.nickname = Serializer.LoadString(LoadStream, "");
        this.birthdate = Serializer.LoadString(LoadStream, "");
        this.age = Serializer.LoadInt(LoadStream);
        this.gender = Serializer.LoadString(LoadStream, "");
        this.hId = Serializer.LoadString(LoadStream, "");
        this.hNo = Serializer.LoadLong(LoadStream);
        this.realNameChecked = Serializer.LoadBoolean(LoadStream);
        // Returns the byte count consumed from the offset. For example, an offset of 0 and a final
        // position of 120 give 120.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Must be set before Save or Load to take effect, since each call reads the flag when it runs.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
