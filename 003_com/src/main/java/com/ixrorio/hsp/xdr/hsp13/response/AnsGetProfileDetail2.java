/*
 * Encodes and decodes one response message made of a header, a profile, several scalar fields,
 * three counted lists and a trailing string, using the XDR Serializer helpers. GetLength and
 * GetMaxLength size the encoding, the two Save methods write it to a stream or to a new byte
 * array, and the two Load methods read it back into the same public fields. All five walk the
 * fields in one fixed order, so a field added, removed or moved in one must be changed in all of
 * them to keep writer and reader in step. The sub-message flag decides whether a leading message
 * identifier is part of the encoding.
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
import java.util.Vector;

/**
 * Instances can be reused: each Load overwrites every scalar field and clears the three lists
 * before refilling them.
 */
public class AnsGetProfileDetail2 implements IMessage {

    /**
     * Written as the first int of a top-level encoding and compared on load; a mismatch makes Load
     * throw before any field is read.
     */
    public final static int nMsgID = 166277978;

    /**
     * Returns the same constant that the Save methods write and the Load methods check.
     */
    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsGetProfileDetail2";
    }

    /**
     * When true, the message identifier is left out of the length, the written bytes and the
     * expected input, so the encoding begins with the header. It is false after construction and
     * changes only through SetSubMessageFlag.
     */
    private boolean bSubMessageFlag;
    public AnsGetProfileDetail2() {
        bSubMessageFlag = false;
    }

    /**
     * The header and profile are nested messages encoded right after the identifier, header first;
     * Load fills these existing objects in place rather than replacing them.
     */
    public AnsHeader header = new AnsHeader();
    public Profile profile = new Profile();
    /** 닉네임 변경 여부 */
    public boolean nicknameChanged;
    /** 오늘의한마디 */
    public String todayWord;
    /** 성별공개설정 */
    public boolean exposeGender;
    /** 성별 */
    public String gender;
    /** 나이공개설정 */
    public boolean exposeAge;
    /** 나이 */
    public byte age;
    /** 운영자권한 게임번호 */
    public int adminGameNo;
    /** 운영자 핸드폰번호 */
    public String phoneNo;
    /** 사용자의 IDP 정보 목록 (IdpInfo) */
    public Vector   idpInfoList = new Vector();
    /** 사용자의 제벌기능 설정 (PunishInfo) */
    public Vector   punishInfoList = new Vector();
    /** 사용자가 접속한 게임 No 목록 (Integer) */
    public Vector   playedGameNoList = new Vector();
    /**
     * Last field of the encoding; both Load methods read it after the third list.
     */
    public String gameUserData;

    /**
     * Adds up the exact encoded size of the current field values, plus the identifier when this is
     * not a sub-message. Each list adds a count slot and the size of every element. An element of
     * the wrong type throws XDRException, the same check the Save methods make, so a list that
     * passes here also passes when saved.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(profile);
        nLength += Serializer.GetBooleanLength(nicknameChanged);
        nLength += Serializer.GetStringLength(todayWord, "");
        nLength += Serializer.GetBooleanLength(exposeGender);
        nLength += Serializer.GetStringLength(gender, "");
        nLength += Serializer.GetBooleanLength(exposeAge);
        nLength += Serializer.GetByteLength(age);
        nLength += Serializer.GetIntLength(adminGameNo);
        nLength += Serializer.GetStringLength(phoneNo, "");
        // Matches the count that Save writes before the idpInfoList elements, so an empty list
        // still adds this slot.
        nLength += 4; // 4byte for length definition
        Object obj;
        for(int i=0; i<idpInfoList.size(); i++) {
            obj = idpInfoList.elementAt(i);
            // The Vector holds raw Objects, so the type is checked before casting; any IMessage is
            // accepted here, not only IdpInfo.
            if( !(obj instanceof IMessage) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage."));
            }
            nLength += Serializer.GetMessageLength( (IMessage)(obj) );
        }
        nLength += 4; // 4byte for length definition
        for(int i=0; i<punishInfoList.size(); i++) {
            obj = punishInfoList.elementAt(i);
            if( !(obj instanceof IMessage) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage."));
            }
            nLength += Serializer.GetMessageLength( (IMessage)(obj) );
        }
        nLength += 4; // 4byte for length definition
        for(int i=0; i<playedGameNoList.size(); i++) {
            obj = playedGameNoList.elementAt(i);
            // Played game numbers must be boxed Integers, and each is sized as a single int.
            if( !(obj instanceof Integer) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer."));
            }
            nLength += Serializer.GetIntLength( ((Integer)obj).intValue() );
        }
        nLength += Serializer.GetStringLength(gameUserData, "");
        return nLength;
    }

    /**
     * Same walk as GetLength, but the four strings (todayWord, gender, phoneNo, gameUserData) are
     * sized with GetStringMaxLength; nested messages and list elements are still sized with
     * GetMessageLength. The result is the buffer size that Save() allocates, so it must cover
     * every byte that method writes.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(profile);
        nLength += Serializer.GetBooleanLength(nicknameChanged);
        nLength += Serializer.GetStringMaxLength(todayWord, "");
        nLength += Serializer.GetBooleanLength(exposeGender);
        nLength += Serializer.GetStringMaxLength(gender, "");
        nLength += Serializer.GetBooleanLength(exposeAge);
        nLength += Serializer.GetByteLength(age);
        nLength += Serializer.GetIntLength(adminGameNo);
        nLength += Serializer.GetStringMaxLength(phoneNo, "");
        nLength += 4; // 4byte for length definition
        Object obj;
        for(int i=0; i<idpInfoList.size(); i++) {
            obj = idpInfoList.elementAt(i);
            if( !(obj instanceof IMessage) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage."));
            }
            nLength += Serializer.GetMessageLength( (IMessage)(obj) );
        }
        nLength += 4; // 4byte for length definition
        for(int i=0; i<punishInfoList.size(); i++) {
            obj = punishInfoList.elementAt(i);
            if( !(obj instanceof IMessage) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage."));
            }
            nLength += Serializer.GetMessageLength( (IMessage)(obj) );
        }
        nLength += 4; // 4byte for length definition
        for(int i=0; i<playedGameNoList.size(); i++) {
            obj = playedGameNoList.elementAt(i);
            if( !(obj instanceof Integer) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer."));
            }
            nLength += Serializer.GetIntLength( ((Integer)obj).intValue() );
        }
        nLength += Serializer.GetStringMaxLength(gameUserData, "");
        return nLength;
    }

    /**
     * Writes the encoding straight through a DataOutputStream wrapped around the caller's stream,
     * which is not closed here; writeInt puts the identifier in big-endian order.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, profile);
        Serializer.SaveBoolean(SaveStream, nicknameChanged);
        Serializer.SaveString(SaveStream, todayWord, "");
        Serializer.SaveBoolean(SaveStream, exposeGender);
        Serializer.SaveString(SaveStream, gender, "");
        Serializer.SaveBoolean(SaveStream, exposeAge);
        Serializer.SaveByte(SaveStream, age);
        Serializer.SaveInt(SaveStream, adminGameNo);
        Serializer.SaveString(SaveStream, phoneNo, "");
        // Each list is written as its size followed by its elements, which is how Load knows how
        // many items to read back.
        Serializer.SaveInt(SaveStream, idpInfoList.size());
        Object obj;
        for(int i=0; i<idpInfoList.size(); i++) {
            obj = idpInfoList.elementAt(i);
            // A wrong element type is found only after earlier fields and elements have already
            // gone to the stream, so the caller's stream may then hold a partial message.
            if( !(obj instanceof IMessage) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage."));
            }
            Serializer.SaveMessage(SaveStream, (IMessage)(obj));
        }
        Serializer.SaveInt(SaveStream, punishInfoList.size());
        for(int i=0; i<punishInfoList.size(); i++) {
            obj = punishInfoList.elementAt(i);
            if( !(obj instanceof IMessage) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage."));
            }
            Serializer.SaveMessage(SaveStream, (IMessage)(obj));
        }
        Serializer.SaveInt(SaveStream, playedGameNoList.size());
        for(int i=0; i<playedGameNoList.size(); i++) {
            obj = playedGameNoList.elementAt(i);
            if( !(obj instanceof Integer) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer."));
            }
            Serializer.SaveInt(SaveStream, ((Integer)(obj)).intValue());
        }
        Serializer.SaveString(SaveStream, gameUserData, "");
    }

    /**
     * Encodes into a new array: allocates GetMaxLength() bytes, writes the same fields in the same
     * order as the stream version, then trims the result to the bytes written.
     */
    public byte[] Save() throws IOException, XDRException {

        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // A ByteBuffer uses big-endian order by default, the same order as writeInt in the stream
        // version, so both Save methods produce the same bytes.
        if(!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, profile);
        Serializer.SaveBoolean(SaveStream, nicknameChanged);
        Serializer.SaveString(SaveStream, todayWord, "");
        Serializer.SaveBoolean(SaveStream, exposeGender);
        Serializer.SaveString(SaveStream, gender, "");
        Serializer.SaveBoolean(SaveStream, exposeAge);
        Serializer.SaveByte(SaveStream, age);
        Serializer.SaveInt(SaveStream, adminGameNo);
        Serializer.SaveString(SaveStream, phoneNo, "");
        Serializer.SaveInt(SaveStream, idpInfoList.size());
        Object obj;
        for(int i=0; i<idpInfoList.size(); i++) {
            obj = idpInfoList.elementAt(i);
            if( !(obj instanceof IMessage) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage."));
            }
            Serializer.SaveMessage(SaveStream, (IMessage)(obj));
        }
        Serializer.SaveInt(SaveStream, punishInfoList.size());
        for(int i=0; i<punishInfoList.size(); i++) {
            obj = punishInfoList.elementAt(i);
            if( !(obj instanceof IMessage) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be XDR.IMessage."));
            }
            Serializer.SaveMessage(SaveStream, (IMessage)(obj));
        }
        Serializer.SaveInt(SaveStream, playedGameNoList.size());
        for(int i=0; i<playedGameNoList.size(); i++) {
            obj = playedGameNoList.elementAt(i);
            if( !(obj instanceof Integer) ) {
                throw(new XDRException("AnsGetProfileDetail2.GetLength() - Invalid element type. Element type must be Integer."));
            }
            Serializer.SaveInt(SaveStream, ((Integer)(obj)).intValue());
        }
        Serializer.SaveString(SaveStream, gameUserData, "");
    
        // trim the buffer to the bytes actually written
        if( SaveStream.position() != Stream.length )
        {
            // For example, if GetMaxLength() gives 200 and 150 bytes are written, position() is
            // 150 and a new 150-byte copy is returned.
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
            return result;
        }
        else
        {
            // The estimate matched the written size exactly, so the allocated buffer is returned
            // without copying.
            return Stream;  
        }
    }

    /**
     * Reads from a stream in the exact order Save writes, checking the identifier first unless
     * this is a sub-message. Lists are rebuilt as new IdpInfo, PunishInfo and Integer objects,
     * whatever element types they held before.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {     
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
                throw(new XDRException("AnsGetProfileDetail2.Load() - Invalid message identifier"));
        }
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, profile);
        nicknameChanged = Serializer.LoadBoolean(LoadStream);
        todayWord = Serializer.LoadString(LoadStream, "");
        exposeGender = Serializer.LoadBoolean(LoadStream);
        gender = Serializer.LoadString(LoadStream, "");
        exposeAge = Serializer.LoadBoolean(LoadStream);
        age = Serializer.LoadByte(LoadStream);
        adminGameNo = Serializer.LoadInt(LoadStream);
        phoneNo = Serializer.LoadString(LoadStream, "");
        //cleanup elements for safety
        idpInfoList.clear();
        // The count read here drives the loop: a count of zero or less leaves the list empty, and
        // a failure partway through leaves the list holding the items read so far.
        int idpInfoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int idpInfoList_ItemIndex = 0; idpInfoList_ItemIndex < idpInfoList_ItemCount; idpInfoList_ItemIndex ++) {
            IdpInfo Item = new IdpInfo();
            Serializer.LoadMessage(LoadStream, Item);
            idpInfoList.addElement(Item);            
        }       
        //cleanup elements for safety
        punishInfoList.clear();
        int punishInfoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int punishInfoList_ItemIndex = 0; punishInfoList_ItemIndex < punishInfoList_ItemCount; punishInfoList_ItemIndex ++) {
            PunishInfo Item = new PunishInfo();
            Serializer.LoadMessage(LoadStream, Item);
            punishInfoList.addElement(Item);            
        }       
        //cleanup elements for safety
        playedGameNoList.clear();
        int playedGameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int playedGameNoList_ItemIndex = 0; playedGameNoList_ItemIndex < playedGameNoList_ItemCount; playedGameNoList_ItemIndex ++) {
            // Each number is boxed so the list keeps the Integer element type that GetLength and
            // Save require.
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            playedGameNoList.addElement(Item);
        }       
        gameUserData = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Decodes from the given offset in the array and returns how many bytes were consumed, so a
     * caller can step to any data that follows this message. The offset must lie in the range 0 to
     * Stream.length - 1; otherwise XDRException is thrown before anything is read.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        int nLoaded = 0;
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw(new XDRException("AnsGetProfileDetail2.Load() - Invalid value of offset"));
        // wrap shares the caller's array without copying; only the buffer's position moves as
        // fields are read.
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
                throw(new XDRException("AnsGetProfileDetail2.Load() - Invalid message identifier"));
        }
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, profile);
        nicknameChanged = Serializer.LoadBoolean(LoadStream);
        todayWord = Serializer.LoadString(LoadStream, "");
        exposeGender = Serializer.LoadBoolean(LoadStream);
        gender = Serializer.LoadString(LoadStream, "");
        exposeAge = Serializer.LoadBoolean(LoadStream);
        age = Serializer.LoadByte(LoadStream);
        adminGameNo = Serializer.LoadInt(LoadStream);
        phoneNo = Serializer.LoadString(LoadStream, "");
        //cleanup elements for safety
        idpInfoList.clear();
        int idpInfoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int idpInfoList_ItemIndex = 0; idpInfoList_ItemIndex < idpInfoList_ItemCount; idpInfoList_ItemIndex ++) {
            IdpInfo Item = new IdpInfo();
            Serializer.LoadMessage(LoadStream, Item);
            idpInfoList.addElement(Item);            
        }       
        //cleanup elements for safety
        punishInfoList.clear();
        int punishInfoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int punishInfoList_ItemIndex = 0; punishInfoList_ItemIndex < punishInfoList_ItemCount; punishInfoList_ItemIndex ++) {
            PunishInfo Item = new PunishInfo();
            Serializer.LoadMessage(LoadStream, Item);
            punishInfoList.addElement(Item);            
        }       
        //cleanup elements for safety
        playedGameNoList.clear();
        int playedGameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int playedGameNoList_ItemIndex = 0; playedGameNoList_ItemIndex < playedGameNoList_ItemCount; playedGameNoList_ItemIndex ++) {
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            playedGameNoList.addElement(Item);
        }       
        gameUserData = Serializer.LoadString(LoadStream, "");
        // For example, starting at offset 10 and ending at position 130 gives 120 bytes loaded,
        // with the identifier included when the flag is false.
        nLoaded = LoadStream.position() - xdr_member_function_param_offset;
        return nLoaded;
    }

    /**
     * Set this before calling the length, Save or Load methods, since each one reads the flag to
     * decide whether the identifier is present; a writer and a reader with different settings will
     * disagree on the first 4 bytes.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
