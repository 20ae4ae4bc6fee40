/*
 * Serializes and parses a guest login request: an optional int message ID, a ReqHeader, four
 * strings, an int gameNo, two more strings, and a nested NeoLoginReqBiData. GetLength gives the
 * size of the current values, and GetMaxLength gives an upper bound that the byte-array Save uses
 * to allocate its buffer before trimming it. Both Load methods check the ID unless the sub-message
 * flag is set, then read the fields in the same order that Save writes them. The byte-array Load
 * also reports how many bytes it consumed.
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

public class ReqNeoGuestLogin implements IMessage
{
  /**
   * The header and biData are created here because Load writes into the existing objects instead
   * of replacing them.
   */
  public ReqNeoGuestLogin()
  {
    this.bSubMessageFlag = false;

    this.header = new ReqHeader();
    this.serviceDomain = null;
    this.clientID = null;
    this.clientUUID = null;
    this.token = null;
    this.gameNo = 0;
    this.endpoint = null;
    this.reserved = null;
    this.biData = new NeoLoginReqBiData();
  }

  public int GetID()
  {
    // Identical to nMsgID and to the literals in Save and Load, so changing one means changing all
    // of them.
    return 81057546;
  }

  public String GetName()
  {
    return "ReqNeoGuestLogin";
  }

  public int GetLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(this.bSubMessageFlag))
    {
      // The ID counts only for a standalone message, the same condition under which both Save
      // methods write it.
      nLength += Serializer.GetIntLength(81057546);
    }

    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringLength(this.serviceDomain, "");
    nLength += Serializer.GetStringLength(this.clientID, "");
    nLength += Serializer.GetStringLength(this.clientUUID, "");
    nLength += Serializer.GetStringLength(this.token, "");
    // gameNo sits between token and endpoint, and this position must be the same in the length,
    // Save and Load methods.
    nLength += Serializer.GetIntLength(this.gameNo);
    nLength += Serializer.GetStringLength(this.endpoint, "");
    nLength += Serializer.GetStringLength(this.reserved, "");
    nLength += Serializer.GetMessageLength(this.biData);

    return nLength;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(this.bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(81057546);
    }

    nLength += Serializer.GetMessageLength(this.header);
    // Strings contribute their maximum size, while the header and biData contribute their current
    // length, so the bound is only looser for the six strings.
    nLength += Serializer.GetStringMaxLength(this.serviceDomain, "");
    nLength += Serializer.GetStringMaxLength(this.clientID, "");
    nLength += Serializer.GetStringMaxLength(this.clientUUID, "");
    nLength += Serializer.GetStringMaxLength(this.token, "");
    nLength += Serializer.GetIntLength(this.gameNo);
    nLength += Serializer.GetStringMaxLength(this.endpoint, "");
    nLength += Serializer.GetStringMaxLength(this.reserved, "");
    nLength += Serializer.GetMessageLength(this.biData);

    return nLength;
  }

  public void Save(OutputStream Stream)
    throws IOException, XDRException
  {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if (!(this.bSubMessageFlag))
    {
      // Big-endian, like the ByteBuffer default, so both Save methods emit identical ID bytes.
      SaveStream.writeInt(81057546);
    }

    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveString(SaveStream, this.clientID, "");
    Serializer.SaveString(SaveStream, this.clientUUID, "");
    Serializer.SaveString(SaveStream, this.token, "");
    Serializer.SaveInt(SaveStream, this.gameNo);
    Serializer.SaveString(SaveStream, this.endpoint, "");
    Serializer.SaveString(SaveStream, this.reserved, "");
    Serializer.SaveMessage(SaveStream, this.biData);
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // The upper bound guarantees room for every write; overrunning it would throw
    // BufferOverflowException.
    byte[] Stream = new byte[this.GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!(this.bSubMessageFlag))
    {
      SaveStream.putInt(81057546);
    }

    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveString(SaveStream, this.clientID, "");
    Serializer.SaveString(SaveStream, this.clientUUID, "");
    Serializer.SaveString(SaveStream, this.token, "");
    Serializer.SaveInt(SaveStream, this.gameNo);
    Serializer.SaveString(SaveStream, this.endpoint, "");
    Serializer.SaveString(SaveStream, this.reserved, "");
    Serializer.SaveMessage(SaveStream, this.biData);

    byte[] tmpStream = Stream;
    // Copies out only the written prefix. For example, a bound of 140 with 111 bytes written gives
    // a 111-byte array; if nothing is left unused, the buffer itself is returned.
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
      // readInt throws EOFException on a stream shorter than four bytes.
      int nTempMsgID = LoadStream.readInt();
      if (81057546 != nTempMsgID)
      {
        // Thrown before any field is read, so the object keeps its earlier contents.
        throw new XDRException("ReqNeoGuestLogin.Load() - Invalid message identifier");
      }
    }

    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    this.clientID = Serializer.LoadString(LoadStream, "");
    this.clientUUID = Serializer.LoadString(LoadStream, "");
    this.token = Serializer.LoadString(LoadStream, "");
    this.gameNo = Serializer.LoadInt(LoadStream);
    this.endpoint = Serializer.LoadString(LoadStream, "");
    this.reserved = Serializer.LoadString(LoadStream, "");
    // biData must be non-null here because its loaded contents go into the existing object.
    Serializer.LoadMessage(LoadStream, this.biData);
  }

  public int Load(byte[] Stream, int xdr_member_function_param_offset)
    throws IOException, XDRException
  {
    // Accepts only offsets from 0 to length-1, so an empty array always fails here.
    if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
    {
      throw new XDRException("ReqNeoGuestLogin.Load() - Invalid value of offset");
    }

    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);

    if (!(this.bSubMessageFlag))
    {
      // getInt throws BufferUnderflowException when fewer than four bytes follow the offset.
      int nTempMsgID = LoadStream.getInt();
      if (81057546 != nTempMsgID)
      {
        throw new XDRException("ReqNeoGuestLogin.Load() - Invalid message identifier");
      }
    }

    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    this.clientID = Serializer.LoadString(LoadStream, "");
    this.clientUUID = Serializer.LoadString(LoadStream, "");
    this.token = Serializer.LoadString(LoadStream, "");
    this.gameNo = Serializer.LoadInt(LoadStream);
    this.endpoint = Serializer.LoadString(LoadStream, "");
    this.reserved = Serializer.LoadString(LoadStream, "");
    Serializer.LoadMessage(LoadStream, this.biData);

    // Bytes consumed since the offset; for example, a start at 8 with an end at 120 returns 112.
    return LoadStream.position() - xdr_member_function_param_offset;
  }

  /**
   * When true, both Save methods skip the ID and both Load methods skip reading and checking it;
   * the writer and the reader must agree.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag()
  {
    return this.bSubMessageFlag;
  }

  public static final int nMsgID = 81057546;

  private boolean bSubMessageFlag;
  public ReqHeader header;
  public String serviceDomain;
  public String clientID;
  public String clientUUID;
  public String token;
  public int gameNo;
  public String endpoint;
  public String reserved;
  public NeoLoginReqBiData biData;
}
