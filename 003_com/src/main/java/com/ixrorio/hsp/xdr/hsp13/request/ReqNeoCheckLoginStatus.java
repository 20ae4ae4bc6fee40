/*
 * Serializes and parses a login-status check request as a fixed sequence of fields: an optional
 * int message ID, a ReqHeader, six strings, then two nested OAuth messages. GetLength and
 * GetMaxLength add up the sizes of those fields. Save writes them either to a stream or to a byte
 * array sized by GetMaxLength, and the two Load methods read them back in the same order. The
 * sub-message flag is state read by every one of these methods and decides whether the ID prefix
 * is present, so the writing side and the reading side must set it the same way.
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

public class ReqNeoCheckLoginStatus implements IMessage
{
  /**
   * The nested messages are created here because Load fills them in place. The string fields stay
   * null until the caller or Load sets them.
   */
  public ReqNeoCheckLoginStatus()
  {
    this.bSubMessageFlag = false;

    this.header = new ReqHeader();
    this.serviceDomain = null;
    this.oAuthProvider = null;
    this.clientID = null;
    this.clientUUID = null;
    this.token = null;
    this.reserved = null;
    this.oAuthProfile = new NeoLoginReqOAuthProfile();
    this.oAuthData = new NeoLoginReqOAuthData();
  }

  public int GetID()
  {
    // Same value as nMsgID and as the literal that Save writes and Load checks, so every copy has
    // to change together.
    return 186625722;
  }

  public String GetName()
  {
    return "ReqNeoCheckLoginStatus";
  }

  public int GetLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(this.bSubMessageFlag))
    {
      // The ID counts only for a standalone message, mirroring the conditional write in both Save
      // methods.
      nLength += Serializer.GetIntLength(186625722);
    }

    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringLength(this.serviceDomain, "");
    nLength += Serializer.GetStringLength(this.oAuthProvider, "");
    nLength += Serializer.GetStringLength(this.clientID, "");
    nLength += Serializer.GetStringLength(this.clientUUID, "");
    nLength += Serializer.GetStringLength(this.token, "");
    nLength += Serializer.GetStringLength(this.reserved, "");
    nLength += Serializer.GetMessageLength(this.oAuthProfile);
    nLength += Serializer.GetMessageLength(this.oAuthData);

    return nLength;
  }

  public int GetMaxLength()
    throws XDRException
  {
    int nLength = 0;
    if (!(this.bSubMessageFlag))
    {
      nLength += Serializer.GetIntLength(186625722);
    }

    nLength += Serializer.GetMessageLength(this.header);
    // Strings use their maximum size here, while the header and the nested messages use their
    // current length, so only the six strings can make the bound exceed GetLength.
    nLength += Serializer.GetStringMaxLength(this.serviceDomain, "");
    nLength += Serializer.GetStringMaxLength(this.oAuthProvider, "");
    nLength += Serializer.GetStringMaxLength(this.clientID, "");
    nLength += Serializer.GetStringMaxLength(this.clientUUID, "");
    nLength += Serializer.GetStringMaxLength(this.token, "");
    nLength += Serializer.GetStringMaxLength(this.reserved, "");
    nLength += Serializer.GetMessageLength(this.oAuthProfile);
    nLength += Serializer.GetMessageLength(this.oAuthData);

    return nLength;
  }

  /**
   * Writes in exactly the order that Load reads. Reordering or inserting a field here without the
   * same change in both Load methods and both length methods breaks parsing.
   */
  public void Save(OutputStream Stream)
    throws IOException, XDRException
  {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if (!(this.bSubMessageFlag))
    {
      // DataOutputStream writes big-endian, the same byte order as the ByteBuffer default used by
      // the byte-array Save and Load.
      SaveStream.writeInt(186625722);
    }

    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveString(SaveStream, this.oAuthProvider, "");
    Serializer.SaveString(SaveStream, this.clientID, "");
    Serializer.SaveString(SaveStream, this.clientUUID, "");
    Serializer.SaveString(SaveStream, this.token, "");
    Serializer.SaveString(SaveStream, this.reserved, "");
    Serializer.SaveMessage(SaveStream, this.oAuthProfile);
    Serializer.SaveMessage(SaveStream, this.oAuthData);
  }

  public byte[] Save()
    throws IOException, XDRException
  {
    // The array is sized to the upper bound so that every write fits. A ByteBuffer write past the
    // end would throw BufferOverflowException.
    byte[] Stream = new byte[this.GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!(this.bSubMessageFlag))
    {
      SaveStream.putInt(186625722);
    }

    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveString(SaveStream, this.oAuthProvider, "");
    Serializer.SaveString(SaveStream, this.clientID, "");
    Serializer.SaveString(SaveStream, this.clientUUID, "");
    Serializer.SaveString(SaveStream, this.token, "");
    Serializer.SaveString(SaveStream, this.reserved, "");
    Serializer.SaveMessage(SaveStream, this.oAuthProfile);
    Serializer.SaveMessage(SaveStream, this.oAuthData);

    byte[] tmpStream = Stream;
    // Trims the unused tail. For example, a 120-byte bound with 97 bytes written gives a new
    // 97-byte array; when the sizes are equal, the original array is returned as is.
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
      // readInt throws EOFException if the stream ends before four bytes.
      int nTempMsgID = LoadStream.readInt();
      if (186625722 != nTempMsgID)
      {
        // On a mismatch this fails before any field is read, so the header and the strings keep
        // their previous values.
        throw new XDRException("ReqNeoCheckLoginStatus.Load() - Invalid message identifier");
      }
    }

    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    this.oAuthProvider = Serializer.LoadString(LoadStream, "");
    this.clientID = Serializer.LoadString(LoadStream, "");
    this.clientUUID = Serializer.LoadString(LoadStream, "");
    this.token = Serializer.LoadString(LoadStream, "");
    this.reserved = Serializer.LoadString(LoadStream, "");
    // The result of LoadMessage is not assigned, so oAuthProfile and oAuthData must already hold
    // instances before loading.
    Serializer.LoadMessage(LoadStream, this.oAuthProfile);
    Serializer.LoadMessage(LoadStream, this.oAuthData);
  }

  public int Load(byte[] Stream, int xdr_member_function_param_offset)
    throws IOException, XDRException
  {
    // Only offsets from 0 to length-1 are accepted, so an empty array is always rejected.
    if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
    {
      throw new XDRException("ReqNeoCheckLoginStatus.Load() - Invalid value of offset");
    }

    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    // Reading starts at the given offset rather than at index 0.
    LoadStream.position(xdr_member_function_param_offset);

    if (!(this.bSubMessageFlag))
    {
      int nTempMsgID = LoadStream.getInt();
      if (186625722 != nTempMsgID)
      {
        throw new XDRException("ReqNeoCheckLoginStatus.Load() - Invalid message identifier");
      }
    }

    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    this.oAuthProvider = Serializer.LoadString(LoadStream, "");
    this.clientID = Serializer.LoadString(LoadStream, "");
    this.clientUUID = Serializer.LoadString(LoadStream, "");
    this.token = Serializer.LoadString(LoadStream, "");
    this.reserved = Serializer.LoadString(LoadStream, "");
    Serializer.LoadMessage(LoadStream, this.oAuthProfile);
    Serializer.LoadMessage(LoadStream, this.oAuthData);

    // Returns the number of bytes consumed, not the end position. Starting at offset 10 and
    // stopping at position 85 gives 75.
    return LoadStream.position() - xdr_member_function_param_offset;
  }

  /**
   * With true, the four-byte ID is neither written nor expected; the sender and the receiver must
   * agree on this.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag()
  {
    return this.bSubMessageFlag;
  }

  public static final int nMsgID = 186625722;

  private boolean bSubMessageFlag;
  public ReqHeader header;
  public String serviceDomain;
  public String oAuthProvider;
  public String clientID;
  public String clientUUID;
  public String token;
  public String reserved;
  public NeoLoginReqOAuthProfile oAuthProfile;
  public NeoLoginReqOAuthData oAuthData;
}
