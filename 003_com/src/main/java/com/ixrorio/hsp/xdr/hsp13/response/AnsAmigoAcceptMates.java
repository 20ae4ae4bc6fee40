/*
 * Serializes and parses a response made of a header, a counted list of nested messages and a
 * trailing returnMessage string, in that fixed order. Every length, save and load method walks the
 * same sequence: an optional int message ID, the header, an element count, each element, then
 * returnMessage, so reordering one method means reordering all of them. The private
 * bSubMessageFlag, off by default, decides whether the ID is counted, written and checked. Save()
 * sizes its buffer with GetMaxLength() and trims the result to the bytes actually written.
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

public class AnsAmigoAcceptMates implements IMessage
{
  /**
   * Written first and compared on load when the message is not embedded; a mismatch makes both
   * Load methods throw.
   */
  public static final int nMsgID = 90686682;
  
  /**
   * When true the message is treated as nested inside another, so the ID is neither counted,
   * written nor read; sender and receiver need the same setting or every later field shifts by the
   * ID's length.
   */
  private boolean bSubMessageFlag;
  
  public AnsHeader header = new AnsHeader();
  /**
   * Save and the length methods accept any IMessage element, but both Load methods refill the list
   * with RelationResult objects only; a null or non-IMessage element makes them throw
   * XDRException.
   */
  public Vector opponentsList = new Vector();
  public String returnMessage;

  public AnsAmigoAcceptMates()
  {
    bSubMessageFlag = false;
  }

  public int GetID()
  {
    return nMsgID;
  }

  public String GetName()
  {
    return "AnsAmigoAcceptMates";
  }

  public int GetLength() throws XDRException
  {
    int nLength = 0;
    if(bSubMessageFlag == false)
      nLength += Serializer.GetIntLength(nMsgID);
    nLength += Serializer.GetMessageLength(header);
    // The element count written by SaveInt is counted here as a literal 4 bytes rather than asked
    // of Serializer.
    nLength += 4; //opponentsList size
    for(int i = 0; i < opponentsList.size(); i++)
    {
      Object obj = opponentsList.elementAt(i);
      if(obj instanceof IMessage)
        nLength += Serializer.GetMessageLength((IMessage)obj);
      else
        throw new XDRException("AnsAmigoAcceptMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
    nLength += 4; //opponentsList size
    for(int i = 0; i < opponentsList.size(); i++)
    {
      Object obj = opponentsList.elementAt(i);
      if(obj instanceof IMessage)
        nLength += Serializer.GetMessageLength((IMessage)obj);
      else
        throw new XDRException("AnsAmigoAcceptMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
    Serializer.SaveInt(SaveStream, opponentsList.size());
    for(int i = 0; i < opponentsList.size(); i++)
    {
      Object obj = opponentsList.elementAt(i);
      if(obj instanceof IMessage)
        Serializer.SaveMessage(SaveStream, (IMessage)obj);
      else
        throw new XDRException("AnsAmigoAcceptMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
    }
    Serializer.SaveString(SaveStream, returnMessage, "");

  }

  public byte[] Save() throws IOException, XDRException
  {
    // Sized for the worst case: if GetMaxLength() gives 120 but the fields fill only 97 bytes, the
    // check below copies out a 97-byte array.
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if(bSubMessageFlag == false)
      SaveStream.putInt(nMsgID);
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveInt(SaveStream, opponentsList.size());
    for(int i = 0; i < opponentsList.size(); i++)
    {
      Object obj = opponentsList.elementAt(i);
      if(obj instanceof IMessage)
        Serializer.SaveMessage(SaveStream, (IMessage)obj);
      else
        throw new XDRException("AnsAmigoAcceptMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
    }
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
        throw new XDRException("AnsAmigoAcceptMates.Load() - Invalid message identifier");
    }
    Serializer.LoadMessage(LoadStream, header);
    // Cleared first so that loading into a reused object replaces the old elements instead of
    // appending to them.
    opponentsList.clear();
    int itemCount = Serializer.LoadInt(LoadStream);
    for(int i = 0; i < itemCount; i++)
    {
      RelationResult Item = new RelationResult();
      Serializer.LoadMessage(LoadStream, Item);
      opponentsList.addElement(Item);
    }
    returnMessage = Serializer.LoadString(LoadStream, "");

  }

  public int Load(byte[] Stream, int offset) throws IOException, XDRException
  {
    // Only offsets inside the array are accepted, so an empty array or an offset equal to its
    // length throws before anything is read.
    if(offset < Stream.length && offset >= 0)
    {
      ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
      LoadStream.position(offset);
      if(bSubMessageFlag == false)
      {
        int nTempMsgID = LoadStream.getInt();
        if(nMsgID != nTempMsgID)
          throw new XDRException("AnsAmigoAcceptMates.Load() - Invalid message identifier");
      }
      Serializer.LoadMessage(LoadStream, header);
      opponentsList.clear();
      int itemCount = Serializer.LoadInt(LoadStream);
      for(int i = 0; i < itemCount; i++)
      {
        RelationResult Item = new RelationResult();
        Serializer.LoadMessage(LoadStream, Item);
        opponentsList.addElement(Item);
      }
      returnMessage = Serializer.LoadString(LoadStream, "");

      // Returns the bytes consumed, not the end position: starting at offset 10 and stopping at 58
      // returns 48, which a caller can add to offset to reach the next message.
      return LoadStream.position() - offset;
    }
    else
      throw new XDRException("AnsAmigoAcceptMates.Load() - Invalid value of offset");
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
