/*
 * Serializes and restores a response made of a header, a list of strings and a closing
 * returnMessage string. On the wire the fields go in a fixed order: an optional 4-byte message ID,
 * the header, the element count, each string, then returnMessage. GetLength and GetMaxLength walk
 * the same order to size the output, and the byte-array Save allocates its buffer from
 * GetMaxLength. Both Load overloads read the fields back in that order and reject a wrong ID. The
 * bSubMessageFlag state decides whether the ID is written and expected, so the saving and loading
 * sides must use the same setting.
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

public class AnsAmigoBlockMateList implements IMessage
  {
    /**
     * Identifier written first and checked on load; the methods repeat the literal instead of
     * using this constant, so both must change together.
     */
    public static final int nMsgID = 192426826;

    /**
     * When true, sizing, saving and loading all skip the leading 4-byte ID; the constructor starts
     * it as false.
     */
    private boolean bSubMessageFlag;
    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector in which every element must be a String; a null or non-String element fails the
     * instanceof check, and sizing or saving throws XDRException.
     */
    public Vector opponents = new Vector();
    public String returnMessage;

    public AnsAmigoBlockMateList() {
      this.bSubMessageFlag = false;
    }
    public int GetID() {
      return 192426826; } 
    public String GetName() {
      return "AnsAmigoBlockMateList"; } 
    public int GetLength() throws XDRException {
      int nLength = 0;

      if (!this.bSubMessageFlag) {
        nLength += Serializer.GetIntLength(192426826);
      }
      nLength += Serializer.GetMessageLength(this.header);

      // Counts the 4-byte element-count int that Save writes before the strings.
      nLength += 4;
      for (int i = 0; i < this.opponents.size(); i++) {
        Object obj = this.opponents.elementAt(i);
        if (!(obj instanceof String)) {
          throw new XDRException("AnsAmigoBlockMateList.GetLength() - Invalid element type. Element type must be String.");
        }
        nLength += Serializer.GetStringLength((String)obj, "");
      }
      nLength += Serializer.GetStringLength(this.returnMessage, "");

      return nLength;
    }

    /**
     * Upper bound that Save() uses to allocate its buffer; it keeps GetLength's field order but
     * measures each string with GetStringMaxLength.
     */
    public int GetMaxLength() throws XDRException {
      int nLength = 0;

      if (!this.bSubMessageFlag) {
        nLength += Serializer.GetIntLength(192426826);
      }
      nLength += Serializer.GetMessageLength(this.header);

      nLength += 4;
      for (int i = 0; i < this.opponents.size(); i++) {
        Object obj = this.opponents.elementAt(i);
        if (!(obj instanceof String)) {
          throw new XDRException("AnsAmigoBlockMateList.GetLength() - Invalid element type. Element type must be String.");
        }
        nLength += Serializer.GetStringMaxLength((String)obj, "");
      }
      nLength += Serializer.GetStringMaxLength(this.returnMessage, "");

      return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
      DataOutputStream SaveStream = new DataOutputStream(Stream);
      // The ID is written with DataOutputStream.writeInt, which is 4 bytes big-endian, the same
      // byte order as the ByteBuffer path in Save().
      if (!this.bSubMessageFlag) {
        SaveStream.writeInt(192426826);
      }
      Serializer.SaveMessage(SaveStream, this.header);
      Serializer.SaveInt(SaveStream, this.opponents.size());
      for (int i = 0; i < this.opponents.size(); i++) {
        Object obj = this.opponents.elementAt(i);
        if (!(obj instanceof String)) {
          throw new XDRException("AnsAmigoBlockMateList.GetLength() - Invalid element type. Element type must be String.");
        }
        Serializer.SaveString(SaveStream, (String)obj, "");
      }
      Serializer.SaveString(SaveStream, this.returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
      // The buffer is sized to the upper bound, and the bytes actually written are trimmed out
      // below.
      byte[] Stream = new byte[GetMaxLength()];
      ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
      if (!this.bSubMessageFlag) {
        SaveStream.putInt(192426826);
      }
      Serializer.SaveMessage(SaveStream, this.header);
      Serializer.SaveInt(SaveStream, this.opponents.size());
      for (int i = 0; i < this.opponents.size(); i++) {
        Object obj = this.opponents.elementAt(i);
        if (!(obj instanceof String)) {
          throw new XDRException("AnsAmigoBlockMateList.GetLength() - Invalid element type. Element type must be String.");
        }
        Serializer.SaveString(SaveStream, (String)obj, "");
      }
      Serializer.SaveString(SaveStream, this.returnMessage, "");
      // If GetMaxLength gave 120 and writing stopped at position 96, a 96-byte copy is returned;
      // an exact fit returns the buffer itself without copying.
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
        // readInt throws EOFException if the stream ends before 4 bytes arrive.
        int nTempMsgID = LoadStream.readInt();
        if (192426826 != nTempMsgID) {
          throw new XDRException("AnsAmigoBlockMateList.Load() - Invalid message identifier");
        }
      }
      Serializer.LoadMessage(LoadStream, this.header);
      // Cleared first so that loading into a reused instance replaces the old list instead of
      // appending to it.
      this.opponents.clear();
      int opponents_ItemCount = Serializer.LoadInt(LoadStream);
      for (int i = 0; i < opponents_ItemCount; i++) {
        String Item = new String(Serializer.LoadString(LoadStream, ""));
        this.opponents.addElement(Item);
      }
      this.returnMessage = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Reads starting at the offset, which must lie in [0, Stream.length), and returns the bytes
     * consumed; starting at 10 and ending at position 58 returns 48.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
      if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
        throw new XDRException("AnsAmigoBlockMateList.Load() - Invalid value of offset");
      }
      ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
      LoadStream.position(xdr_member_function_param_offset);
      if (!this.bSubMessageFlag) {
        int nTempMsgID = LoadStream.getInt();
        if (192426826 != nTempMsgID) {
          throw new XDRException("AnsAmigoBlockMateList.Load() - Invalid message identifier");
        }
      }
      Serializer.LoadMessage(LoadStream, this.header);
      this.opponents.clear();
      int opponents_ItemCount = Serializer.LoadInt(LoadStream);
      for (int i = 0; i < opponents_ItemCount; i++) {
        String Item = new String(Serializer.LoadString(LoadStream, ""));
        this.opponents.addElement(Item);
      }
      this.returnMessage = Serializer.LoadString(LoadStream, "");

      return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set this before sizing, saving or loading so the ID prefix matches on both sides.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
      this.bSubMessageFlag = bSubMessageFlag; } 
    public boolean GetSubMessageFlag() {
      return this.bSubMessageFlag;
    }
  }
