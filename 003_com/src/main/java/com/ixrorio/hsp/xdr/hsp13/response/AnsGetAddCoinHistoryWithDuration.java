/*
 * Encodes and decodes a response message holding a header, a list of add-coin history records and
 * three coin balances, always in that field order. GetLength and GetMaxLength size the message,
 * the two Save overloads write it to a stream or to a byte array, and the two Load overloads read
 * the same order back into this object. The sub-message flag is read by every size, save and load
 * method. It decides whether the message identifier is written first and checked on load, so the
 * saving and loading sides must use the same flag value.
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

public class AnsGetAddCoinHistoryWithDuration implements IMessage {
  /**
   * Written first and compared on load; GetID returns the same number as a separate literal, so
   * both have to change together.
   */
  public final static int nMsgID = 136833002;

  // Flag indicating whether the object is a low level item in the hierarchy.
  // It's true if the object is a low level item, false otherwise.
  private boolean bSubMessageFlag;

  @Override
  public int GetID() {
    return 136833002;
  }

  @Override
    public String GetName() {
        return "AnsGetAddCoinHistoryWithDuration";
    }

  public AnsHeader header = new AnsHeader();
  public Vector historyList = new Vector();
  public long freeCoinBalance;
  public long paidCoinBalance;
  public long totalCoinBalance;

  /**
   * Sums the encoded size in save order: the identifier (only when not a sub-message), the header,
   * a 4-byte element count, each list element's own length, then the three longs. With an empty
   * list the list adds only the 4 bytes of the count.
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
    // Accounts for the element count that Save writes ahead of the elements.
    nLength += 4; // array length
    for (int i = 0; i < historyList.size(); i++) {
      Object obj = historyList.elementAt(i);
      // The Vector is untyped, so each element is checked here; a non-IMessage element makes
      // sizing throw instead of returning a wrong length.
      if (obj instanceof IMessage == false) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
      nLength += Serializer.GetMessageLength((IMessage)obj);
    }
    nLength += Serializer.GetLongLength(freeCoinBalance);
    nLength += Serializer.GetLongLength(paidCoinBalance);
    nLength += Serializer.GetLongLength(totalCoinBalance);
    return nLength;
  }
  /**
   * Does the same computation as GetLength; Save() uses its result to size the output buffer.
   */
  public int GetMaxLength() throws XDRException {
    //
    // The message identifier also takes.
    //
    int nLength = 0;

    if (!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(header);
    nLength += 4; // array length
    for (int i = 0; i < historyList.size(); i++) {
      Object obj = historyList.elementAt(i);
      if (obj instanceof IMessage == false) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
      nLength += Serializer.GetMessageLength((IMessage)obj);
    }
    nLength += Serializer.GetLongLength(freeCoinBalance);
    nLength += Serializer.GetLongLength(paidCoinBalance);
    nLength += Serializer.GetLongLength(totalCoinBalance);
    return nLength;
  }
  /**
   * Writes fields in the order GetLength counts them and Load reads them; the count written is the
   * list size at the time of the call.
   */
  public void Save(OutputStream Stream) throws IOException, XDRException {
    DataOutputStream SaveStream = new DataOutputStream(Stream);

    if (!bSubMessageFlag) {
      SaveStream.writeInt(nMsgID);
    }
    Serializer.SaveMessage(SaveStream, header);
    // The count goes before the elements so Load knows how many records to read back.
    Serializer.SaveInt(SaveStream, historyList.size());
    for (int i = 0; i < historyList.size(); i++) {
      Object obj = historyList.elementAt(i);
      // An invalid element throws after the earlier fields are already written, so the stream may
      // hold a partial message.
      if (obj instanceof IMessage == false) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
      Serializer.SaveMessage(SaveStream, (IMessage)obj);
    }
    Serializer.SaveLong(SaveStream, freeCoinBalance);
    Serializer.SaveLong(SaveStream, paidCoinBalance);
    Serializer.SaveLong(SaveStream, totalCoinBalance);
  }
  /**
   * Allocates a buffer of GetMaxLength bytes, writes into it, and returns exactly the bytes
   * written.
   */
  public byte[] Save() throws IOException, XDRException {
    byte[] Stream = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!bSubMessageFlag) {
      SaveStream.putInt(nMsgID);
    }
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveInt(SaveStream, historyList.size());
    for (int i = 0; i < historyList.size(); i++) {
      Object obj = historyList.elementAt(i);
      if (obj instanceof IMessage == false) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
      }
      Serializer.SaveMessage(SaveStream, (IMessage)obj);
    }
    Serializer.SaveLong(SaveStream, freeCoinBalance);
    Serializer.SaveLong(SaveStream, paidCoinBalance);
    Serializer.SaveLong(SaveStream, totalCoinBalance);

    // If fewer bytes were written than allocated, for example 36 of 40, a 36-byte copy is
    // returned; otherwise the buffer itself is returned.
    if (SaveStream.position() != Stream.length) {
      byte[] result = new byte[SaveStream.position()];
      System.arraycopy(Stream, 0, result, 0, SaveStream.position());
      return result;
    }
    return Stream;
  }
  /**
   * Checks the identifier unless this is a sub-message, then fills the existing header object,
   * rebuilds the list and reads the three balances.
   */
  public void Load(InputStream Stream) throws IOException, XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);

    if (!bSubMessageFlag) {
      int nTempMsgID = LoadStream.readInt();
      if (nMsgID != nTempMsgID) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, header);
    // Cleared first so that loading into a reused object replaces the old records instead of
    // appending to them.
    historyList.clear();
    int historyList_ItemCount = Serializer.LoadInt(LoadStream);
    for (int i = 0; i < historyList_ItemCount; i++) {
      // Each record is decoded as a new AddCoinHistory, whatever element type was saved.
      AddCoinHistory Item = new AddCoinHistory();
      Serializer.LoadMessage(LoadStream, Item);
      historyList.addElement(Item);
    }
    freeCoinBalance = Serializer.LoadLong(LoadStream);
    paidCoinBalance = Serializer.LoadLong(LoadStream);
    totalCoinBalance = Serializer.LoadLong(LoadStream);
  }

  /**
   * Reads from the array starting at the offset and returns the number of bytes consumed, so a
   * caller can move on to data that follows. For example, starting at offset 10 and ending at
   * position 50 returns 40. The offset must be in the range 0 to length minus 1.
   */
  public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
    if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
      throw new XDRException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);

    if (!bSubMessageFlag) {
      int nTempMsgID = LoadStream.getInt();
      if (nMsgID != nTempMsgID) {
        throw new XDRException("AnsGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
      }
    }
    Serializer.LoadMessage(LoadStream, header);
    historyList.clear();
    int historyList_ItemCount = Serializer.LoadInt(LoadStream);
    for (int i = 0; i < historyList_ItemCount; i++) {
      AddCoinHistory Item = new AddCoinHistory();
      Serializer.LoadMessage(LoadStream, Item);
      historyList.addElement(Item);
    }
    freeCoinBalance = Serializer.LoadLong(LoadStream);
    paidCoinBalance = Serializer.LoadLong(LoadStream);
    totalCoinBalance = Serializer.LoadLong(LoadStream);

    return LoadStream.position() - xdr_member_function_param_offset;
  }


  /**
   * Must be set before sizing, saving or loading; the constructor starts it as false.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag) {
    this.bSubMessageFlag = bSubMessageFlag;
  }
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }

  public AnsGetAddCoinHistoryWithDuration() {
    this.bSubMessageFlag = false;
  }
}
