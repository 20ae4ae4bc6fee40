/*
 * Encodes and decodes a request made of a header and one game number, tagged with a fixed integer
 * message ID. Each Save and each Load handles the same order: the ID unless the sub-message flag
 * is set, then the header through Serializer, then gameNo. The byte-array Save sizes its buffer
 * from GetMaxLength. The writer and the reader must use the same flag setting, because the flag
 * decides whether the ID is on the wire at all.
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

public class ReqGetGameMaintenanceState implements IMessage {
  public ReqHeader header = new ReqHeader();

  public int gameNo; //hsp game no

  /**
   * When true, the ID is left out of the length sums, of both Saves and of both Loads. A reader
   * whose flag differs from the writer's reads the wrong bytes.
   */
  private boolean bSubMessageFlag = false;
  /**
   * GetID, Save and Load repeat this literal instead of using the constant, so a change must be
   * made in every place.
   */
  public static final int nMsgID = 226556426;

  public int GetID() { return 226556426; }

  public String GetName() { return "ReqGetGameMaintenanceState"; }

  public int GetLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(226556426);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetIntLength(this.gameNo);
    return nLength;
  }

  /**
   * Every field here has a fixed size, so this returns the same sum as GetLength.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if (bSubMessageFlag == false) {
      nLength += Serializer.GetIntLength(226556426);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetIntLength(this.gameNo);
    return nLength;
  }

  public void Save(OutputStream Stream) throws IOException, XDRException {
    // The wrapper is neither flushed nor closed here, so the caller keeps ownership of Stream.
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.writeInt(226556426);
    }
    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveInt(SaveStream, this.gameNo);
  }

  public byte[] Save() throws IOException, XDRException {
    // The buffer is sized by the upper bound and trimmed below. For example, a 40-byte bound with
    // writing ending at position 36 returns a 36-byte copy.
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if (bSubMessageFlag == false) {
      SaveStream.putInt(226556426);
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
      // readInt needs 4 bytes and throws EOFException if the stream ends before them.
      int nTempMsgID = LoadStream.readInt();
      if (226556426 != nTempMsgID) {
        throw new XDRException("ReqGetGameMaintenanceState.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.gameNo = Serializer.LoadInt(LoadStream);
  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException {
    // Only offsets 0 through length-1 pass this check, so an empty array is always rejected.
    if (offset >= Stream.length || offset < 0) {
        throw new XDRException("ReqGetGameMaintenanceState.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);

    if (bSubMessageFlag == false) {
      int nTempMsgID = LoadStream.getInt();
      if (226556426 != nTempMsgID) {
        throw new XDRException("ReqGetGameMaintenanceState.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, this.header);
    this.gameNo = Serializer.LoadInt(LoadStream);
    // Returns the number of bytes consumed, not the end position. Starting at offset 8 and ending
    // at position 28 returns 20.
    return LoadStream.position() - offset;
  }

  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
}
