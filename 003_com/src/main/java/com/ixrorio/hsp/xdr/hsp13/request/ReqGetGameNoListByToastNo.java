/*
 * Encodes and decodes a request holding a header, two strings, a long member number and an int
 * game number, tagged with a fixed integer message ID. Six methods walk the fields in one fixed
 * order: GetLength, GetMaxLength, both Saves and both Loads. That order is the ID unless the
 * sub-message flag is set, then the header, serviceDomain, oauthProvider, memberNo and gameNo. A
 * new field must take the same slot in all six, or the reader will assign bytes to the wrong
 * member. GetMaxLength sizes the buffer for the byte-array Save, which trims to the bytes it
 * actually wrote.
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

public class ReqGetGameNoListByToastNo implements IMessage {
  public ReqHeader header = new ReqHeader();

  public String serviceDomain;
  public String oauthProvider;
  public long memberNo;
  public int gameNo;

  /**
   * When set, the ID is omitted everywhere it would otherwise be counted, written or checked. Both
   * ends must agree on the setting.
   */
  private boolean bSubMessageFlag = false;
  /**
   * The methods below use the literal rather than this constant, so the two must be kept equal by
   * hand.
   */
  public static final int nMsgID = 118772762;

  public int GetID() { return 118772762; }

  public String GetName() { return "ReqGetGameNoListByToastNo"; }

  /**
   * Exact size, using GetStringLength for the strings. GetMaxLength uses GetStringMaxLength
   * instead, so the two results can differ for the same field values.
   */
  public int GetLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(118772762);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringLength(this.serviceDomain, "");
    nLength += Serializer.GetStringLength(this.oauthProvider, "");
    nLength += Serializer.GetLongLength(this.memberNo);
    nLength += Serializer.GetIntLength(this.gameNo);
    return nLength;
  }

  /**
   * This value sizes the array in Save(), so it must never be less than the bytes Save writes.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(118772762);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringMaxLength(this.serviceDomain, "");
    nLength += Serializer.GetStringMaxLength(this.oauthProvider, "");
    nLength += Serializer.GetLongLength(this.memberNo);
    nLength += Serializer.GetIntLength(this.gameNo);
    return nLength;
  }

  public void Save(OutputStream Stream) throws IOException, XDRException {
    // The caller keeps ownership of Stream; nothing here flushes or closes it.
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.writeInt(118772762);
    }
    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveString(SaveStream, this.oauthProvider, "");
    Serializer.SaveLong(SaveStream, this.memberNo);
    Serializer.SaveInt(SaveStream, this.gameNo);
  }

  public byte[] Save() throws IOException, XDRException {
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.putInt(118772762);
    }
    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveString(SaveStream, this.oauthProvider, "");
    Serializer.SaveLong(SaveStream, this.memberNo);
    Serializer.SaveInt(SaveStream, this.gameNo);
    // If the string fields took less than their maximum, only the written prefix is copied out. A
    // 120-byte bound with writing ending at 87 returns 87 bytes.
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
      // A mismatched ID fails fast, before the header or any field is read.
      int nTempMsgID = LoadStream.readInt();
      if (118772762 != nTempMsgID) {
        throw new XDRException("ReqGetGameNoListByToastNo.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    // The two strings must be read in the order they were saved. Swapping only the Save lines
    // would load serviceDomain's bytes into oauthProvider.
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    this.oauthProvider = Serializer.LoadString(LoadStream, "");
    this.memberNo = Serializer.LoadLong(LoadStream);
    this.gameNo = Serializer.LoadInt(LoadStream);
  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException {
    // Rejects negative offsets and offsets at or past the end, including every offset into an
    // empty array.
    if (offset >= Stream.length || offset < 0) {
        throw new XDRException("ReqGetGameNoListByToastNo.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);

    if (bSubMessageFlag == false) {
      int nTempMsgID = LoadStream.getInt();
      if (118772762 != nTempMsgID) {
        throw new XDRException("ReqGetGameNoListByToastNo.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    this.oauthProvider = Serializer.LoadString(LoadStream, "");
    this.memberNo = Serializer.LoadLong(LoadStream);
    this.gameNo = Serializer.LoadInt(LoadStream);
    // Returns the bytes consumed from offset, so a caller can step to the next message. Offset 0
    // ending at position 87 returns 87.
    return LoadStream.position() - offset;
  }

  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
}
