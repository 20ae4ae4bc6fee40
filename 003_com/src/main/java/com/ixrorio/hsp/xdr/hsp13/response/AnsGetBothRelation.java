/*
 * Encodes and decodes a response with a header and two single-byte relation type fields, forward
 * first and then backward. Sizing, saving and loading all follow that order. The sub-message flag
 * controls whether the message identifier is written first and checked on load, so the saving and
 * loading sides must agree on it.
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

public class AnsGetBothRelation implements IMessage {
  /**
   * Must match the literal returned by GetID.
   */
  public final static int nMsgID = 257983914;

  // Flag indicating whether the object is a low level item in the hierarchy.
  // It's true if the object is a low level item, false otherwise.
  private boolean bSubMessageFlag;

  @Override
  public int GetID() {
    return 257983914;
  }

  @Override
    public String GetName() {
        return "AnsGetBothRelation";
    }

  public AnsHeader header = new AnsHeader();
  /**
   * Stored and sent as a raw byte, written before backwardRelationType.
   */
  public byte forwardRelationType;
  public byte backwardRelationType;

  /**
   * For a message that is not a sub-message, the size is the identifier length plus the header
   * length plus one byte-length for each relation field.
   */
  public int GetLength() throws XDRException {
    //
    // The message identifier also takes.
    //
    int nLength = 0;

    if (!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetByteLength(forwardRelationType);
    nLength += Serializer.GetByteLength(backwardRelationType);
    return nLength;
  }
  public int GetMaxLength() throws XDRException {
    //
    // The message identifier also takes.
    //
    int nLength = 0;

    if (!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetByteLength(forwardRelationType);
    nLength += Serializer.GetByteLength(backwardRelationType);
    return nLength;
  }
  /**
   * Writes the identifier, the header and the two bytes in the order both Load overloads expect.
   */
  public void Save(OutputStream Stream) throws IOException, XDRException {
    DataOutputStream SaveStream = new DataOutputStream(Stream);

    if (!bSubMessageFlag) {
      SaveStream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveByte(SaveStream, forwardRelationType);
    Serializer.SaveByte(SaveStream, backwardRelationType);
  }
  /**
   * Writes into a buffer of GetMaxLength bytes. If the write position ends short of that length,
   * only the written prefix is copied out and returned.
   */
  public byte[] Save() throws IOException, XDRException {
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!bSubMessageFlag) {
      SaveStream.putInt(nMsgID);
    }
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveByte(SaveStream, forwardRelationType);
    Serializer.SaveByte(SaveStream, backwardRelationType);

    if (SaveStream.position() != Stream.length) {
      byte[] result = new byte[SaveStream.position()];
      System.arraycopy(Stream, 0, result, 0, SaveStream.position());
      return result;
    }
    return Stream;
  }
  /**
   * Fills the existing header object, then reads the two bytes in save order; swapping these reads
   * would exchange the forward and backward values.
   */
  public void Load(InputStream Stream) throws IOException, XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);

    if (!bSubMessageFlag) {
      int nTempMsgID = LoadStream.readInt();
      if (nMsgID != nTempMsgID) {
        throw new XDRException("AnsGetBothRelation.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, header);
    forwardRelationType = Serializer.LoadByte(LoadStream);
    backwardRelationType = Serializer.LoadByte(LoadStream);
  }

  /**
   * The offset must lie in the range 0 to length minus 1, or loading throws. The return value is
   * the number of bytes consumed from that offset.
   */
  public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
    if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
      throw new XDRException("AnsGetBothRelation.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);

    // The identifier is checked before any field is read, so a different message type fails
    // without changing this object.
    if (!bSubMessageFlag) {
      int nTempMsgID = LoadStream.getInt();
      if (nMsgID != nTempMsgID) {
        throw new XDRException("AnsGetBothRelation.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, header);
    forwardRelationType = Serializer.LoadByte(LoadStream);
    backwardRelationType = Serializer.LoadByte(LoadStream);

    return LoadStream.position() - xdr_member_function_param_offset;
  }


  /**
   * The constructor sets this to false, meaning a top-level message that carries its identifier.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public AnsGetBothRelation() {
    this.bSubMessageFlag = false;
  }
}
