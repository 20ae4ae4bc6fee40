/*
 * Serializes and parses a response made of a header, a long count and a returnMessage string,
 * optionally preceded by the int message ID. Each length, save and load method keeps that order,
 * with bSubMessageFlag deciding whether the ID is present. Save() writes into a
 * GetMaxLength()-sized buffer and returns a shorter copy when the string took less than its
 * maximum.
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

public class AnsAmigoBlockMateCount implements IMessage
{
  public static final int nMsgID = 140329338;
  
  /**
   * False unless SetSubMessageFlag changes it, so a freshly built message writes and expects its
   * ID.
   */
  private boolean bSubMessageFlag;
  
  public AnsHeader header = new AnsHeader();
  /**
   * Written and read as a long through Serializer between the header and returnMessage; moving it
   * in any one method would misalign every field after it.
   */
  public long count;
  public String returnMessage;

  public AnsAmigoBlockMateCount()
  {
    bSubMessageFlag = false;
  }

  public int GetID()
  {
    return nMsgID;
  }

  public String GetName()
  {
    return "AnsAmigoBlockMateCount";
  }

  public int GetLength() throws XDRException
  {
    int nLength = 0;
    if(bSubMessageFlag == false)
      nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetLongLength(count);
    nLength += Serializer.GetStringLength(returnMessage, "");
    return nLength;
  }

  public int GetMaxLength() throws XDRException
  {
    int nLength = 0;
    if(bSubMessageFlag == false)
      nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetLongLength(count);
    nLength += Serializer.GetStringMaxLength(returnMessage, "");
    return nLength;
  }

  public void Save(OutputStream Stream) throws IOException, XDRException
  {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if(bSubMessageFlag == false)
      SaveStream.writeInt(nMsgID);
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveLong(SaveStream, count);
    Serializer.SaveString(SaveStream, returnMessage, "");

  }

  public byte[] Save() throws IOException, XDRException
  {
    byte[] Stream = new byte[GetMaxLength()];
    // ByteBuffer.wrap gives big-endian order, the same order DataOutputStream uses in the stream
    // Save, so both forms write the ID's bytes in the same order.
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if(bSubMessageFlag == false)
      SaveStream.putInt(nMsgID);
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveLong(SaveStream, count);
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
      if(nMsgID != nTempMsgID)
        throw new XDRException("AnsAmigoBlockMateCount.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(LoadStream, header);
    // Overwrites the value held before, with no range check on the result.
    count = Serializer.LoadLong(LoadStream);
    returnMessage = Serializer.LoadString(LoadStream, "");

  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException
  {
    // An offset outside the array throws before a ByteBuffer is created; offset 8 in an 8-byte
    // array is rejected.
    if(offset < Stream.length && offset >= 0)
    {
      ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
      LoadStream.position(offset);
      if(bSubMessageFlag == false)
      {
        int nTempMsgID = LoadStream.getInt();
        if(nMsgID != nTempMsgID)
          throw new XDRException("AnsAmigoBlockMateCount.Load() - Invalid message identifier");
      }
      Serializer.LoadMessage(LoadStream, header);
      count = Serializer.LoadLong(LoadStream);
      returnMessage = Serializer.LoadString(LoadStream, "");

      // Returns the length consumed from offset rather than the new position.
      return LoadStream.position() - offset;
    }
    else
      throw new XDRException("AnsAmigoBlockMateCount.Load() - Invalid value of offset");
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
