/*
 * Encodes and decodes a request of a header plus one int game number, tagged with a fixed integer
 * message ID. The stream and byte-array forms of Save and Load share one layout: the ID unless the
 * sub-message flag is set, then the header through Serializer, then gameNo. The byte-array Save
 * sizes its buffer with GetMaxLength. Writer and reader must set the flag the same way, since it
 * decides whether the ID is written and expected.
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

public class ReqGetReleasedGameClient3ByGameNo implements IMessage {
  public ReqHeader header = new ReqHeader();

  public int gameNo;

  /**
   * When true, the ID is neither counted, written nor checked. Both ends must match on this
   * setting.
   */
  private boolean bSubMessageFlag = false;
  /**
   * GetID and the ID checks use the literal value, so it must stay equal to this constant.
   */
  public static final int nMsgID = 34469962;

  public int GetID() { return 34469962; }

  public String GetName() { return "ReqGetReleasedGameClient3ByGameNo"; }

  public int GetLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(34469962);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetIntLength(this.gameNo);
    return nLength;
  }

  /**
   * With only fixed-size fields, this gives the same value as GetLength.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(34469962);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetIntLength(this.gameNo);
    return nLength;
  }

  public void Save(OutputStream Stream) throws IOException, XDRException {
    // The caller keeps Stream; it is not flushed or closed here.
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.writeInt(34469962);
    }
    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveInt(SaveStream, this.gameNo);
  }

  public byte[] Save() throws IOException, XDRException {
    // The buffer is sized by the upper bound and cut down below if writing ends early. Ending at
    // 30 of 34 bytes, for example, yields a 30-byte array.
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.putInt(34469962);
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
      // readInt reads 4 bytes and throws EOFException if the stream ends before them.
      int nTempMsgID = LoadStream.readInt();
      if (34469962 != nTempMsgID) {
        throw new XDRException("ReqGetReleasedGameClient3ByGameNo.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.gameNo = Serializer.LoadInt(LoadStream);
  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException {
    // Only offsets from 0 to length-1 pass, so an empty array is always rejected.
    if (offset >= Stream.length || offset < 0) {
        throw new XDRException("ReqGetReleasedGameClient3ByGameNo.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);

    if (bSubMessageFlag == false) {
      int nTempMsgID = LoadStream.getInt();
      if (34469962 != nTempMsgID) {
        throw new XDRException("ReqGetReleasedGameClient3ByGameNo.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.gameNo = Serializer.LoadInt(LoadStream);
    // Returns the number of bytes consumed, for example 18 when reading runs from offset 6 to
    // position 24.
    return LoadStream.position() - offset;
  }

  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
}
