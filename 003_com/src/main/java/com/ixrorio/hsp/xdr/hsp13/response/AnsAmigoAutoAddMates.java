/*
 * Serializes and parses a response holding only a header and a trailing returnMessage string,
 * optionally preceded by the int message ID. The length, save and load methods all follow that
 * same order, and bSubMessageFlag, off by default, controls whether the ID is included in each of
 * them. Save() allocates GetMaxLength() bytes, writes into them and returns a trimmed copy when
 * fewer were used.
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

public class AnsAmigoAutoAddMates implements IMessage
{
  public static final int nMsgID = 13082314;
  
  /**
   * Set through SetSubMessageFlag when this message travels inside another; sender and receiver
   * must agree or every later field is read from the wrong position.
   */
  private boolean bSubMessageFlag;
  
  public AnsHeader header = new AnsHeader();
  public String returnMessage;

  public AnsAmigoAutoAddMates()
  {
    bSubMessageFlag = false;
  }

  public int GetID()
  {
    return nMsgID;
  }

  public String GetName()
  {
    return "AnsAmigoAutoAddMates";
  }

  public int GetLength() throws XDRException
  {
    int nLength = 0;
    if(bSubMessageFlag == false)
      nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetStringLength(returnMessage, "");
    return nLength;
  }

  /**
   * Differs from GetLength only in asking Serializer for the string's maximum length, so the
   * buffer in Save() is big enough before anything is written.
   */
  public int GetMaxLength() throws XDRException
  {
    int nLength = 0;
    if(bSubMessageFlag == false)
      nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetStringMaxLength(returnMessage, "");
    return nLength;
  }

  public void Save(OutputStream Stream) throws IOException, XDRException
  {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if(bSubMessageFlag == false)
      SaveStream.writeInt(nMsgID);
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveString(SaveStream, returnMessage, "");

  }

  public byte[] Save() throws IOException, XDRException
  {
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if(bSubMessageFlag == false)
      SaveStream.putInt(nMsgID);
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveString(SaveStream, returnMessage, "");

    if(SaveStream.position() != Stream.length)
    {
      byte[] result = new byte[SaveStream.position()];
      System.arraycopy(Stream, 0, result, 0, SaveStream.position());
      return result;
    }
    else
      return Stream;
  }

  public void Load(InputStream Stream) throws IOException, XDRException
  {
    DataInputStream LoadStream = new DataInputStream(Stream);
    if(bSubMessageFlag == false)
    {
      int nTempMsgID = LoadStream.readInt();
      // Thrown before header or returnMessage are touched, so a wrong ID leaves the previously
      // loaded values in place.
      if(nMsgID != nTempMsgID)
        throw new XDRException("AnsAmigoAutoAddMates.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(LoadStream, header);
    returnMessage = Serializer.LoadString(LoadStream, "");

  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException
  {
    // An offset outside 0 to Stream.length - 1 throws, so a zero-length array can never be loaded.
    if(offset < Stream.length && offset >= 0)
    {
      ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
      LoadStream.position(offset);
      if(bSubMessageFlag == false)
      {
        int nTempMsgID = LoadStream.getInt();
        if(nMsgID != nTempMsgID)
          throw new XDRException("AnsAmigoAutoAddMates.Load() - Invalid message identifier");
      }
      Serializer.LoadMessage(LoadStream, header);
      returnMessage = Serializer.LoadString(LoadStream, "");

      // Bytes consumed from offset: starting at offset 4 and ending at position 40 returns 36.
      return LoadStream.position() - offset;
    }
    else
      throw new XDRException("AnsAmigoAutoAddMates.Load() - Invalid value of offset");
  }

  public void SetSubMessageFlag(boolean bSubMessageFlag)
  {
    this.bSubMessageFlag = bSubMessageFlag;
  }

  public boolean GetSubMessageFlag()
  {
    return bSubMessageFlag;
  }
}
