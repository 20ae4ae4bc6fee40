/*
 * Encodes and decodes a request of a header followed by a long member number, an int game number,
 * a game version string, an int device value and a device ID string, tagged with a fixed integer
 * message ID. All six sequences keep one field order: GetLength, GetMaxLength, both Saves and both
 * Loads. That order starts with the ID unless the sub-message flag is set. Reordering or adding a
 * field in one sequence without the others makes Load assign bytes to the wrong members.
 * GetMaxLength sizes the buffer for the byte-array Save, which then trims to what was written. The
 * stream forms and the array forms produce and consume the same layout.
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

public class ReqGetPromotionInfo implements IMessage {
  public ReqHeader header = new ReqHeader();

  public long memberNo; //회원 zid
  public int gameNo; //hsp 게임 고유번호
  public String gameVersion; //게임 버전
  public int deviceInfo; //기기정보
  public String deviceId; //기기 고유번호

  /**
   * When true, the ID is omitted from both length sums, both Saves and both Loads. Sender and
   * receiver must use the same setting.
   */
  private boolean bSubMessageFlag = false;
  /**
   * The methods repeat this literal, so a change to the ID must be made in each of them.
   */
  public static final int nMsgID = 144936906;

  public int GetID() { return 144936906; }

  public String GetName() { return "ReqGetPromotionInfo"; }

  /**
   * Exact size, with GetStringLength for gameVersion and deviceId. GetMaxLength uses
   * GetStringMaxLength for the same two fields, so its result can be larger.
   */
  public int GetLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(144936906);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetLongLength(this.memberNo);
    nLength += Serializer.GetIntLength(this.gameNo);
    nLength += Serializer.GetStringLength(this.gameVersion, "");
    nLength += Serializer.GetIntLength(this.deviceInfo);
    nLength += Serializer.GetStringLength(this.deviceId, "");
    return nLength;
  }

  /**
   * Sizes the buffer in Save(), so it must be at least the number of bytes Save writes.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(144936906);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetLongLength(this.memberNo);
    nLength += Serializer.GetIntLength(this.gameNo);
    nLength += Serializer.GetStringMaxLength(this.gameVersion, "");
    nLength += Serializer.GetIntLength(this.deviceInfo);
    nLength += Serializer.GetStringMaxLength(this.deviceId, "");
    return nLength;
  }

  public void Save(OutputStream Stream) throws IOException, XDRException {
    // Stream stays owned by the caller; this method does not flush or close it.
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.writeInt(144936906);
    }
    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveLong(SaveStream, this.memberNo);
    Serializer.SaveInt(SaveStream, this.gameNo);
    Serializer.SaveString(SaveStream, this.gameVersion, "");
    Serializer.SaveInt(SaveStream, this.deviceInfo);
    Serializer.SaveString(SaveStream, this.deviceId, "");
  }

  public byte[] Save() throws IOException, XDRException {
    // The worst-case buffer is filled from the front and trimmed afterwards. A 150-byte bound with
    // writing ending at 96 returns a 96-byte array.
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.putInt(144936906);
    }
    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveLong(SaveStream, this.memberNo);
    Serializer.SaveInt(SaveStream, this.gameNo);
    Serializer.SaveString(SaveStream, this.gameVersion, "");
    Serializer.SaveInt(SaveStream, this.deviceInfo);
    Serializer.SaveString(SaveStream, this.deviceId, "");
    // The full array is returned as-is only when the strings used exactly their maximum encoded
    // size.
    if (SaveStream.position() != Stream.length) {
      byte[] result = new byte[SaveStream.position()];
      System.arraycopy(Stream, 0, result, 0, SaveStream.position());
      return result;
    }

    return Stream;
  }

  public void Load(InputStream Stream) throws IOException, XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);
    if (bSubMessageFlag == false) {
      // The ID is checked before anything else is read, so a wrong message type fails before the
      // header is parsed.
      int nTempMsgID = LoadStream.readInt();
      if (144936906 != nTempMsgID) {
        throw new XDRException("ReqGetPromotionInfo.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.memberNo = Serializer.LoadLong(LoadStream);
    this.gameNo = Serializer.LoadInt(LoadStream);
    // gameVersion sits between the two ints and deviceId comes last. This placement must match the
    // Save order exactly.
    this.gameVersion = Serializer.LoadString(LoadStream, "");
    this.deviceInfo = Serializer.LoadInt(LoadStream);
    this.deviceId = Serializer.LoadString(LoadStream, "");
  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException {
    // Offsets outside 0 to length-1 are refused, so an empty array is always refused.
    if (offset >= Stream.length || offset < 0) {
        throw new XDRException("ReqGetPromotionInfo.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);

    if (bSubMessageFlag == false) {
      int nTempMsgID = LoadStream.getInt();
      if (144936906 != nTempMsgID) {
        throw new XDRException("ReqGetPromotionInfo.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.memberNo = Serializer.LoadLong(LoadStream);
    this.gameNo = Serializer.LoadInt(LoadStream);
    this.gameVersion = Serializer.LoadString(LoadStream, "");
    this.deviceInfo = Serializer.LoadInt(LoadStream);
    this.deviceId = Serializer.LoadString(LoadStream, "");
    // Returns the bytes consumed rather than the end position. Offset 12 ending at position 108
    // returns 96.
    return LoadStream.position() - offset;
  }

  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
}
