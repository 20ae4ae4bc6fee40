/*
 * Serializes and parses a response carrying a header, a counted list of strings and a trailing
 * returnMessage. GetLength, GetMaxLength, both Save methods and both Load methods visit these in
 * the same order: optional int message ID, header, count, each string, then returnMessage. The
 * private bSubMessageFlag, shared by all of them, leaves the ID out when the message is nested.
 * GetMaxLength uses the maximum length for every list entry as well as returnMessage, so Save()'s
 * buffer covers each string before it trims to the bytes written.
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
import java.util.Vector;

public class AnsAmigoBlocMateList implements IMessage
{
  public static final int nMsgID = 166072906;
  
  private boolean bSubMessageFlag;
  
  public AnsHeader header = new AnsHeader();
  /**
   * Raw Vector that must hold only Strings: a null or any other element makes the length and save
   * methods throw XDRException, and both Load methods refill it with Strings.
   */
  public Vector opponents = new Vector();
  public String returnMessage;

  public AnsAmigoBlocMateList()
  {
    bSubMessageFlag = false;
  }

  public int GetID()
  {
    return nMsgID;
  }

  public String GetName()
  {
    return "AnsAmigoBlocMateList";
  }

  public int GetLength() throws XDRException
  {
    int nLength = 0;
    if(bSubMessageFlag == false)
      nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetMessageLength(header);
    // The count prefix is counted as a literal 4 bytes rather than asked of Serializer.
    nLength += 4; //opponents size
    for(int i = 0; i < opponents.size(); i++)
    {
      Object obj = opponents.elementAt(i);
      if(obj instanceof String)
        nLength += Serializer.GetStringLength((String)obj, "");
      else
        throw new XDRException("AnsAmigoBlocMateList.GetLength() - Invalid element type. Element type must be String.");
    }
    nLength += Serializer.GetStringLength(returnMessage, "");
    return nLength;
  }

  public int GetMaxLength() throws XDRException
  {
    int nLength = 0;
    if(bSubMessageFlag == false)
      nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetMessageLength(header);
    nLength += 4; //opponents size
    for(int i = 0; i < opponents.size(); i++)
    {
      Object obj = opponents.elementAt(i);
      if(obj instanceof String)
        nLength += Serializer.GetStringMaxLength((String)obj, "");
      else
        throw new XDRException("AnsAmigoBlocMateList.GetLength() - Invalid element type. Element type must be String.");
    }
    nLength += Serializer.GetStringMaxLength(returnMessage, "");
    return nLength;
  }

  public void Save(OutputStream Stream) throws IOException, XDRException
  {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if(bSubMessageFlag == false)
      SaveStream.writeInt(nMsgID);
    Serializer.SaveMessage(SaveStream, header);
    // The count goes before the strings so Load knows how many to read; for two entries the layout
    // is header, 2, first string, second string, returnMessage.
    Serializer.SaveInt(SaveStream, opponents.size());
    for(int i = 0; i < opponents.size(); i++)
    {
      Object obj = opponents.elementAt(i);
      if(obj instanceof String)
        Serializer.SaveString(SaveStream, (String)obj, "");
      else
        throw new XDRException("AnsAmigoBlocMateList.GetLength() - Invalid element type. Element type must be String.");
    }
    Serializer.SaveString(SaveStream, returnMessage, "");

  }

  public byte[] Save() throws IOException, XDRException
  {
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if(bSubMessageFlag == false)
      SaveStream.putInt(nMsgID);
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveInt(SaveStream, opponents.size());
    for(int i = 0; i < opponents.size(); i++)
    {
      Object obj = opponents.elementAt(i);
      if(obj instanceof String)
        Serializer.SaveString(SaveStream, (String)obj, "");
      else
        throw new XDRException("AnsAmigoBlocMateList.GetLength() - Invalid element type. Element type must be String.");
    }
    Serializer.SaveString(SaveStream, returnMessage, "");

    // Trims only when the maximum estimate overshot; when the written bytes fill the whole buffer
    // the buffer itself is returned.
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
        throw new XDRException("AnsAmigoBlocMateList.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(LoadStream, header);
    // Clearing before reading makes Load replace the list rather than extend it when the same
    // object is loaded twice.
    opponents.clear();
    // No bound is placed on itemCount; a zero or negative count runs the loop zero times and
    // leaves the list empty.
    int itemCount = Serializer.LoadInt(LoadStream);
    for(int i = 0; i < itemCount; i++)
    {
      // new String makes a distinct String object from the value Serializer returns.
      String Item = new String(Serializer.LoadString(LoadStream, ""));
      opponents.addElement(Item);
    }
    returnMessage = Serializer.LoadString(LoadStream, "");

  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException
  {
    if(offset < Stream.length && offset >= 0)
    {
      ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
      LoadStream.position(offset);
      if(bSubMessageFlag == false)
      {
        int nTempMsgID = LoadStream.getInt();
        if(nMsgID != nTempMsgID)
          throw new XDRException("AnsAmigoBlocMateList.Load() - Invalid message identifier");
      }
      Serializer.LoadMessage(LoadStream, header);
      opponents.clear();
      int itemCount = Serializer.LoadInt(LoadStream);
      for(int i = 0; i < itemCount; i++)
      {
        String Item = new String(Serializer.LoadString(LoadStream, ""));
        opponents.addElement(Item);
      }
      returnMessage = Serializer.LoadString(LoadStream, "");

      // Reports bytes read from offset, so a caller walking a buffer of several messages can add
      // it to offset.
      return LoadStream.position() - offset;
    }
    else
      throw new XDRException("AnsAmigoBlocMateList.Load() - Invalid value of offset");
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
