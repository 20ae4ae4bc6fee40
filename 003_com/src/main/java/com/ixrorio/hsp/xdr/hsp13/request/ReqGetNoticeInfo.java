/*
 * Encodes and decodes a request carrying a header and one int game number, tagged with a fixed
 * integer message ID. Both Save forms write, and both Load forms read, the ID unless the
 * sub-message flag is set, then the header through Serializer, then gameNo. The byte-array Save
 * takes its buffer size from GetMaxLength. The flag must match on both sides, because it alone
 * decides whether the ID is present.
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

public class ReqGetNoticeInfo implements IMessage {
  public ReqHeader header = new ReqHeader();

  public int gameNo; //hsp 게임 고유번호

  /**
   * When true, the ID is dropped from the length sums, the writes and the reads alike.
   */
  private boolean bSubMessageFlag = false;
  /**
   * GetID and the ID checks use the literal value, so that value and this constant must stay
   * equal.
   */
  public static final int nMsgID = 127374490;

  public int GetID() { return 127374490; }

  public String GetName() { return "ReqGetNoticeInfo"; }

  public int GetLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(127374490);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetIntLength(this.gameNo);
    return nLength;
  }

  /**
   * No field here varies in size, so this sum always equals GetLength.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(127374490);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetIntLength(this.gameNo);
    return nLength;
  }

  public void Save(OutputStream Stream) throws IOException, XDRException {
    // The caller owns Stream; it is not flushed or closed here.
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.writeInt(127374490);
    }
    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveInt(SaveStream, this.gameNo);
  }

  public byte[] Save() throws IOException, XDRException {
    // The array is sized by the upper bound. If writing stops short of it, for example at 30 of 32
    // bytes, a 30-byte copy is returned instead.
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.putInt(127374490);
    }
    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveInt(SaveStream, this.gameNo);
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
      // readInt consumes 4 bytes and throws EOFException on a stream that ends early.
      int nTempMsgID = LoadStream.readInt();
      if (127374490 != nTempMsgID) {
        throw new XDRException("ReqGetNoticeInfo.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.gameNo = Serializer.LoadInt(LoadStream);
  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException {
    // Valid offsets run from 0 to length-1, so an empty array always fails this check.
    if (offset >= Stream.length || offset < 0) {
        throw new XDRException("ReqGetNoticeInfo.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);

    if (bSubMessageFlag == false) {
      int nTempMsgID = LoadStream.getInt();
      if (127374490 != nTempMsgID) {
        throw new XDRException("ReqGetNoticeInfo.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.gameNo = Serializer.LoadInt(LoadStream);
    // Returns the bytes consumed, for example 22 when reading runs from offset 4 to position 26.
    return LoadStream.position() - offset;
  }

  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
}
