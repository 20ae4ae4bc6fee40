/*
 * Turns a reply containing only an AnsHeader into bytes and back, with its own fixed identifier
 * leading the data in standalone mode. GetLength and GetMaxLength compute the identical sum of the
 * identifier length and the header length. Both Load overloads reject input whose first int
 * differs from the identifier, then let the Serializer fill the header object created by the
 * constructor.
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

public class AnsSetGameFollowers implements IMessage
{
  public static final int nMsgID = 196382218;

  /**
   * When true, no identifier is written, read or counted, so the encoding begins directly with the
   * header. It starts false in the constructor.
   */
  private boolean bSubMessageFlag;
  public AnsHeader header;

  public AnsSetGameFollowers()
  {
    this.header = new AnsHeader();

    this.bSubMessageFlag = false;
  }

  public int GetID()
  {
    return 196382218;
  }

  public String GetName()
  {
    return "AnsSetGameFollowers";
  }

  public int GetLength() throws XDRException
  {
    int nLength = 0;
    if (!this.bSubMessageFlag)
      nLength += Serializer.GetIntLength(196382218);
    nLength += 0 + Serializer.GetMessageLength(this.header);

    return nLength;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int nLength = 0;
    if (!this.bSubMessageFlag)
      nLength += Serializer.GetIntLength(196382218);
    nLength += 0 + Serializer.GetMessageLength(this.header);

    return nLength;
  }

  public void Save(OutputStream Stream)
    throws IOException, XDRException
  {
    DataOutputStream SaveStream = new DataOutputStream(Stream);

    if (!this.bSubMessageFlag) {
      SaveStream.writeInt(196382218);
    }

    Serializer.SaveMessage(SaveStream, this.header);
  }

  public byte[] Save() throws IOException, XDRException {
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!this.bSubMessageFlag) {
      SaveStream.putInt(196382218);
    }
    Serializer.SaveMessage(SaveStream, this.header);

    // Position equals the bytes actually written. A shorter copy is made only when it falls short
    // of the buffer; otherwise the full buffer is returned as is.
    if (SaveStream.position() != Stream.length) {
      byte[] result = new byte[SaveStream.position()];
      System.arraycopy(Stream, 0, result, 0, SaveStream.position());

      return result;
    }
    return Stream;
  }

  public void Load(InputStream Stream) throws IOException, XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);

    if (!this.bSubMessageFlag) {
      int nTempMsgID = LoadStream.readInt();
      if (196382218 != nTempMsgID) {
        throw new XDRException("AnsSetGameFollowers.Load() - Invalid message identifier");
      }
    }

    Serializer.LoadMessage(LoadStream, this.header);
  }

  public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
  {
    // The offset must index a real byte. With a 10-byte array, 0 to 9 pass while 10 or -1 throw,
    // and an empty array rejects every offset.
    if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
      throw new XDRException("AnsSetGameFollowers.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);

    if (!this.bSubMessageFlag) {
      int nTempMsgID = LoadStream.getInt();
      if (196382218 != nTempMsgID) {
        throw new XDRException("AnsSetGameFollowers.Load() - Invalid message identifier");
      }
    }

    // Reads the header from wherever the identifier check left the position.
    Serializer.LoadMessage(LoadStream, this.header);

    return LoadStream.position() - xdr_member_function_param_offset;
  }

  public void SetSubMessageFlag(boolean bSubMessageFlg)
  {
    this.bSubMessageFlag = bSubMessageFlg;
  }

  public boolean GetSubMessageFlag() {
    return this.bSubMessageFlag;
  }
}
