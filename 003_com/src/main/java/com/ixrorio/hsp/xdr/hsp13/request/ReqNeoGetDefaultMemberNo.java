/*
 * Serializes and parses a default-member-number request: an optional int message ID, a ReqHeader,
 * a serviceDomain string, an int gameNo, and three more strings. The length methods size those
 * fields, the two Save methods write them, and the two Load methods read them back in the same
 * order. In every one of these methods, the sub-message flag decides whether the ID prefix is
 * present.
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

public class ReqNeoGetDefaultMemberNo implements IMessage
{
  /**
   * The header must exist before Load because Load fills it in place; gameNo starts at 0 and the
   * strings start at null.
   */
  public ReqNeoGetDefaultMemberNo()
  {
    this.bSubMessageFlag = false;

    this.header = new ReqHeader();
    this.serviceDomain = null;
    this.gameNo = 0;
    this.machineID = null;
    this.mac = null;
    this.udid = null;
  }

  public int GetID()
  {
    // Must stay equal to nMsgID and to the literals in Save and Load.
    return 48427626;
  }

  public String GetName()
  {
    return "ReqNeoGetDefaultMemberNo";
  }

  public int GetLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(this.bSubMessageFlag))
    {
      // The ID is counted only when Save writes it, that is, when the flag is false.
      nLength += Serializer.GetIntLength(48427626);
    }

    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringLength(this.serviceDomain, "");
    nLength += Serializer.GetIntLength(this.gameNo);
    nLength += Serializer.GetStringLength(this.machineID, "");
    nLength += Serializer.GetStringLength(this.mac, "");
    nLength += Serializer.GetStringLength(this.udid, "");

    return nLength;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(this.bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(48427626);
    }

    nLength += Serializer.GetMessageLength(this.header);
    // Only the strings use a maximum size here; the header and gameNo are counted the same way as
    // in GetLength.
    nLength += Serializer.GetStringMaxLength(this.serviceDomain, "");
    nLength += Serializer.GetIntLength(this.gameNo);
    nLength += Serializer.GetStringMaxLength(this.machineID, "");
    nLength += Serializer.GetStringMaxLength(this.mac, "");
    nLength += Serializer.GetStringMaxLength(this.udid, "");

    return nLength;
  }

  /**
   * The field order here must match both Load methods and both length methods exactly, or a reader
   * will misinterpret every field after the first difference.
   */
  public void Save(OutputStream Stream)
    throws IOException, XDRException
  {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if (!(this.bSubMessageFlag))
    {
      SaveStream.writeInt(48427626);
    }

    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveInt(SaveStream, this.gameNo);
    Serializer.SaveString(SaveStream, this.machineID, "");
    Serializer.SaveString(SaveStream, this.mac, "");
    Serializer.SaveString(SaveStream, this.udid, "");
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // Sized to the upper bound so the writes fit, then trimmed below to what was actually written.
    byte[] Stream = new byte[this.GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!(this.bSubMessageFlag))
    {
      SaveStream.putInt(48427626);
    }

    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveInt(SaveStream, this.gameNo);
    Serializer.SaveString(SaveStream, this.machineID, "");
    Serializer.SaveString(SaveStream, this.mac, "");
    Serializer.SaveString(SaveStream, this.udid, "");

    byte[] tmpStream = Stream;
    // For example, a 60-byte bound with the position at 52 gives a new 52-byte array; equal sizes
    // return the original array.
    if (SaveStream.position() != Stream.length) 
    {
      Stream = new byte[SaveStream.position()];
      System.arraycopy(tmpStream, 0, Stream, 0, SaveStream.position());
    }

    return Stream;
  }

  public void Load(InputStream Stream)
    throws IOException, XDRException
  {
    DataInputStream LoadStream = new DataInputStream(Stream);

    if (!(this.bSubMessageFlag))
    {
      // Fails with EOFException on fewer than four bytes. A wrong ID throws before any field is
      // read.
      int nTempMsgID = LoadStream.readInt();
      if (48427626 != nTempMsgID)
      {
        throw new XDRException("ReqNeoGetDefaultMemberNo.Load() - Invalid message identifier");
      }
    }

    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    // gameNo sits between serviceDomain and machineID on the wire, and the same position holds in
    // every method.
    this.gameNo = Serializer.LoadInt(LoadStream);
    this.machineID = Serializer.LoadString(LoadStream, "");
    this.mac = Serializer.LoadString(LoadStream, "");
    this.udid = Serializer.LoadString(LoadStream, "");
  }

  public int Load(byte[] Stream, int xdr_member_function_param_offset)
    throws IOException, XDRException
  {
    // Rejects negative offsets and offsets at or past the end, which includes every offset into an
    // empty array.
    if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
    {
      throw new XDRException("ReqNeoGetDefaultMemberNo.Load() - Invalid value of offset");
    }

    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);

    if (!(this.bSubMessageFlag))
    {
      // getInt throws BufferUnderflowException if fewer than four bytes remain after the offset.
      int nTempMsgID = LoadStream.getInt();
      if (48427626 != nTempMsgID)
      {
        throw new XDRException("ReqNeoGetDefaultMemberNo.Load() - Invalid message identifier");
      }
    }

    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    this.gameNo = Serializer.LoadInt(LoadStream);
    this.machineID = Serializer.LoadString(LoadStream, "");
    this.mac = Serializer.LoadString(LoadStream, "");
    this.udid = Serializer.LoadString(LoadStream, "");

    // The count of bytes read from the offset; for example, offset 0 ending at position 52 returns
    // 52.
    return LoadStream.position() - xdr_member_function_param_offset;
  }

  /**
   * Set true to leave out the ID on write and skip its check on read; both ends must agree.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag()
  {
    return this.bSubMessageFlag;
  }

  public static final int nMsgID = 48427626;

  private boolean bSubMessageFlag;
  public ReqHeader header;
  public String serviceDomain;
  public int gameNo;
  public String machineID;
  public String mac;
  public String udid;
}
