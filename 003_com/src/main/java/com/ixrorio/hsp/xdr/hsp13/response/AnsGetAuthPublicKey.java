/*
 * Encodes and decodes a response made of a header followed by an ARsaPublicKey message. The size
 * methods, the two Save overloads and the two Load overloads all handle the fields in the same
 * order. Unless the sub-message flag is set, the message identifier comes first and is checked on
 * load.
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

public class AnsGetAuthPublicKey implements IMessage {
  /**
   * Must match the literal returned by GetID.
   */
  public final static int nMsgID = 98731098;

  // Flag indicating whether the object is a low level item in the hierarchy.
  // It's true if the object is a low level item, false otherwise.
  private boolean bSubMessageFlag;

  @Override
  public int GetID() {
    return 98731098;
  }

  @Override
    public String GetName() {
        return "AnsGetAuthPublicKey";
    }

  public AnsHeader header = new AnsHeader();
  /**
   * Load fills this existing instance in place, so a key assigned here before loading is the one
   * that receives the data.
   */
  public ARsaPublicKey key = new ARsaPublicKey();

  /**
   * Total size is the identifier (omitted for a sub-message), plus the header's own length, plus
   * the key's own length.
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
    nLength += Serializer.GetMessageLength(key);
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
    nLength += Serializer.GetMessageLength(key);
    return nLength;
  }
  public void Save(OutputStream Stream) throws IOException, XDRException {
    DataOutputStream SaveStream = new DataOutputStream(Stream);

    if (!bSubMessageFlag) {
      SaveStream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveMessage(SaveStream, key);
  }
  /**
   * Sizes the buffer with GetMaxLength, writes the fields, and trims the result to the written
   * position if it falls short of the buffer length.
   */
  public byte[] Save() throws IOException, XDRException {
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!bSubMessageFlag) {
      SaveStream.putInt(nMsgID);
    }
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveMessage(SaveStream, key);

    if (SaveStream.position() != Stream.length) {
      byte[] result = new byte[SaveStream.position()];
      System.arraycopy(Stream, 0, result, 0, SaveStream.position());
      return result;
    }
    return Stream;
  }
  public void Load(InputStream Stream) throws IOException, XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);

    if (!bSubMessageFlag) {
      int nTempMsgID = LoadStream.readInt();
      if (nMsgID != nTempMsgID) {
        throw new XDRException("AnsGetAuthPublicKey.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, header);
    Serializer.LoadMessage(LoadStream, key);
  }

  /**
   * Returns the bytes consumed from the given offset. An offset below zero or at or past the array
   * end is rejected before anything is read.
   */
  public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
    if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
      throw new XDRException("AnsGetAuthPublicKey.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);

    // A sub-message has no identifier of its own, so reading starts directly at the header.
    if (!bSubMessageFlag) {
      int nTempMsgID = LoadStream.getInt();
      if (nMsgID != nTempMsgID) {
        throw new XDRException("AnsGetAuthPublicKey.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, header);
    Serializer.LoadMessage(LoadStream, key);

    return LoadStream.position() - xdr_member_function_param_offset;
  }


  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public AnsGetAuthPublicKey() {
    this.bSubMessageFlag = false;
  }
}
