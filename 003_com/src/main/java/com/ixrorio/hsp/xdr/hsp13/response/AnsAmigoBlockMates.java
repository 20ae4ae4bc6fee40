/*
 * Serializes and restores a response made of a header, a list of nested messages and a closing
 * returnMessage string. The wire order is an optional 4-byte ID, the header, the element count,
 * each element written as a message, then returnMessage. The two length methods follow the same
 * order, and Save() sizes its buffer from GetMaxLength before trimming it to the bytes written.
 * Loading builds each element as a new RelationResult, so a list saved and then loaded comes back
 * holding RelationResult objects. bSubMessageFlag decides whether the ID prefix is present and has
 * to be set the same way on both sides.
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

/**
 * 차단리스트조회
 *
 */
public class AnsAmigoBlockMates implements IMessage
  {
    /**
     * Written first and checked on load; the methods repeat this literal, so a change must be made
     * in every place.
     */
    public static final int nMsgID = 86274122;

    /**
     * When true, the ID prefix is neither counted, written nor read; it starts as false.
     */
    private boolean bSubMessageFlag;
    public AnsHeader header = new AnsHeader();
    /**
     * Saving accepts any IMessage element and throws XDRException for a null or any other type;
     * both Load methods fill it with RelationResult instances.
     */
    public Vector opponentsList = new Vector();
    public String returnMessage;

    public AnsAmigoBlockMates() { this.bSubMessageFlag = false; }

    public int GetID() {
      return 86274122; } 
    public String GetName() {
      return "AnsAmigoBlockMates"; }

    public int GetLength() throws XDRException {
      int nLength = 0;

      if (!(this.bSubMessageFlag))
        nLength += Serializer.GetIntLength(86274122);
      nLength += Serializer.GetMessageLength(this.header);

      // Counts the 4-byte element-count int written ahead of the elements.
      nLength += 4;
      for (int i = 0; i < this.opponentsList.size(); i++) {
        Object obj = this.opponentsList.elementAt(i);
        if (!(obj instanceof IMessage)) {
          throw new XDRException("AnsAmigoBlockMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += Serializer.GetMessageLength((IMessage)obj);
      }

      nLength += Serializer.GetStringLength(this.returnMessage, "");

      return nLength;
    }

    /**
     * Upper bound used to allocate Save()'s buffer; only returnMessage is measured with a max
     * variant, and elements use GetMessageLength just as in GetLength.
     */
    public int GetMaxLength() throws XDRException {
      int nLength = 0;

      if (!(this.bSubMessageFlag))
        nLength += Serializer.GetIntLength(86274122);
      nLength += Serializer.GetMessageLength(this.header);

      nLength += 4;
      for (int i = 0; i < this.opponentsList.size(); i++) {
        Object obj = this.opponentsList.elementAt(i);
        if (!(obj instanceof IMessage)) {
          throw new XDRException("AnsAmigoBlockMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += Serializer.GetMessageLength((IMessage)obj);
      }

      nLength += Serializer.GetStringMaxLength(this.returnMessage, "");

      return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
      DataOutputStream SaveStream = new DataOutputStream(Stream);
      if (!(this.bSubMessageFlag)) {
        SaveStream.writeInt(86274122);
      }
      Serializer.SaveMessage(SaveStream, this.header);

      // The count goes before the elements so that Load knows how many to read back.
      Serializer.SaveInt(SaveStream, this.opponentsList.size());
      for (int i = 0; i < this.opponentsList.size(); i++) {
        Object obj = this.opponentsList.elementAt(i);
        if (!(obj instanceof IMessage)) {
          throw new XDRException("AnsAmigoBlockMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveMessage(SaveStream, (IMessage)obj);
      }

      Serializer.SaveString(SaveStream, this.returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
      // Allocated at the upper bound; the tail is trimmed away after writing.
      byte[] Stream = new byte[GetMaxLength()];
      ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

      if (!(this.bSubMessageFlag)) {
        SaveStream.putInt(86274122);
      }
      Serializer.SaveMessage(SaveStream, this.header);

      Serializer.SaveInt(SaveStream, this.opponentsList.size());
      for (int i = 0; i < this.opponentsList.size(); i++) {
        Object obj = this.opponentsList.elementAt(i);
        if (!(obj instanceof IMessage)) {
          throw new XDRException("AnsAmigoBlockMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveMessage(SaveStream, (IMessage)obj);
      }

      Serializer.SaveString(SaveStream, this.returnMessage, "");

      // With a 200-byte buffer and position 150 after writing, a 150-byte copy is returned; when
      // they are equal, the buffer is returned as is.
      if (SaveStream.position() != Stream.length) {
        byte[] result = new byte[SaveStream.position()];
        System.arraycopy(Stream, 0, result, 0, SaveStream.position());
        return result;
      }
      return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
      DataInputStream LoadStream = new DataInputStream(Stream);

      if (!(this.bSubMessageFlag)) {
        int nTempMsgID = LoadStream.readInt();
        if (86274122 != nTempMsgID) {
          throw new XDRException("AnsAmigoBlockMates.Load() - Invalid message identifier");
        }
      }

      Serializer.LoadMessage(LoadStream, this.header);

      // Cleared before reading so that a reused instance does not keep entries from an earlier
      // load.
      this.opponentsList.clear();
      int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
      for (int i = 0; i < opponentsList_ItemCount; i++) {
        // Each item gets its own new RelationResult, so no list entries share an object.
        RelationResult Item = new RelationResult();
        Serializer.LoadMessage(LoadStream, Item);
        this.opponentsList.addElement(Item);
      }

      this.returnMessage = Serializer.LoadString(LoadStream, "");
    }

    /**
     * The offset must be in [0, Stream.length); the return value is the number of bytes read, so a
     * caller can move to the next message at offset plus result.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
      if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
        throw new XDRException("AnsAmigoBlockMates.Load() - Invalid value of offset");
      }
      ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
      LoadStream.position(xdr_member_function_param_offset);

      if (!(this.bSubMessageFlag)) {
        int nTempMsgID = LoadStream.getInt();
        if (86274122 != nTempMsgID) {
          throw new XDRException("AnsAmigoBlockMates.Load() - Invalid message identifier");
        }
      }

      Serializer.LoadMessage(LoadStream, this.header);

      this.opponentsList.clear();
      int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
      for (int i = 0; i < opponentsList_ItemCount; i++) {
        RelationResult Item = new RelationResult();
        Serializer.LoadMessage(LoadStream, Item);
        this.opponentsList.addElement(Item);
      }

      this.returnMessage = Serializer.LoadString(LoadStream, "");

      return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Must match between writer and reader; it changes GetLength, GetMaxLength, Save and Load
     * together.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
      this.bSubMessageFlag = bSubMessageFlag; } 
    public boolean GetSubMessageFlag() {
      return this.bSubMessageFlag;
    }
  }
