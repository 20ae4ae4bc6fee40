/*
 * Holds five profile strings for a login request and encodes or decodes them with the XDR
 * Serializer. GetLength and GetMaxLength total the sizes, Save writes and Load reads, all in the
 * order nickname, profileImageURL, userID, hashedTalkUserID, reserved, behind the message ID
 * unless the sub-message flag is set. That order must stay the same in every method, or bytes
 * written by one side are read as the wrong fields.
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

public class NeoLoginReqOAuthProfile implements IMessage {
  /**
   * Written first as a 4-byte int unless this is a sub-message; Load throws XDRException when the
   * incoming value differs.
   */
  public static final int nMsgID = 6445322;

  public NeoLoginReqOAuthProfile() {
    super();
  }
  public int GetID() {
    return nMsgID;
  }
  public String GetName() {
    return "NeoLoginReqOAuthProfile";
  }
  public int GetLength() throws XDRException {
    int nLength = 0;
    if(!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetStringLength(nickname,"");
    nLength += Serializer.GetStringLength(profileImageURL,"");
    nLength += Serializer.GetStringLength(userID,"");
    nLength += Serializer.GetStringLength(hashedTalkUserID,"");
    nLength += Serializer.GetStringLength(reserved,"");
    return nLength;
  }
  /**
   * Save() allocates exactly this many bytes before writing, so this sum must be at least the
   * number of bytes actually written.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if(!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetStringMaxLength(nickname,"");
    nLength += Serializer.GetStringMaxLength(profileImageURL,"");
    nLength += Serializer.GetStringMaxLength(userID,"");
    nLength += Serializer.GetStringMaxLength(hashedTalkUserID,"");
    nLength += Serializer.GetStringMaxLength(reserved,"");
    return nLength;
  }
  public void Save(OutputStream Stream) throws IOException,XDRException {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if(!bSubMessageFlag) {
      SaveStream.writeInt(nMsgID);
    }
    Serializer.SaveString(SaveStream,nickname,"");
    Serializer.SaveString(SaveStream,profileImageURL,"");
    Serializer.SaveString(SaveStream,userID,"");
    Serializer.SaveString(SaveStream,hashedTalkUserID,"");
    Serializer.SaveString(SaveStream,reserved,"");
  }
  /**
   * Writes into a GetMaxLength-sized buffer, then returns a trimmed copy when fewer bytes were
   * used, e.g. 80 allocated and 64 written gives a 64-byte array.
   */
  public byte[] Save() throws IOException,XDRException {
    byte Stream[] = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if(!bSubMessageFlag) {
      SaveStream.putInt(nMsgID);
    }
    Serializer.SaveString(SaveStream,nickname,"");
    Serializer.SaveString(SaveStream,profileImageURL,"");
    Serializer.SaveString(SaveStream,userID,"");
    Serializer.SaveString(SaveStream,hashedTalkUserID,"");
    Serializer.SaveString(SaveStream,reserved,"");
    if(SaveStream.position() != Stream.length) {
      byte result[] = new byte[SaveStream.position()];
      System.arraycopy(Stream,0,result,0,SaveStream.position());
      return result;
    }
    return Stream;
  }
  /**
   * Each string is assigned as soon as it is read, so a failure on a later field leaves the
   * earlier ones already overwritten.
   */
  public void Load(InputStream Stream) throws IOException,XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);
    if(!bSubMessageFlag) {
      int nTempMsgID = LoadStream.readInt();
      if(nMsgID != nTempMsgID) {
        throw new XDRException("NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
      }
    }
    nickname = Serializer.LoadString(LoadStream,"");
    profileImageURL = Serializer.LoadString(LoadStream,"");
    userID = Serializer.LoadString(LoadStream,"");
    hashedTalkUserID = Serializer.LoadString(LoadStream,"");
    reserved = Serializer.LoadString(LoadStream,"");
  }
  public int Load(byte[] Stream,int offset) throws IOException,XDRException {
    // Rejects negative offsets and any offset at or past the end, which also makes an empty array
    // always fail.
    if(offset >= Stream.length || offset < 0) {
      throw new XDRException("NeoLoginReqOAuthProfile.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);
    if(!bSubMessageFlag) {
      int nTempMsgID = LoadStream.getInt();
      if(nMsgID != nTempMsgID) {
        throw new XDRException("NeoLoginReqOAuthProfile.Load() - Invalid message identifier");
      }
    }
    nickname = Serializer.LoadString(LoadStream,"");
    profileImageURL = Serializer.LoadString(LoadStream,"");
    userID = Serializer.LoadString(LoadStream,"");
    hashedTalkUserID = Serializer.LoadString(LoadStream,"");
    reserved = Serializer.LoadString(LoadStream,"");
    // Returns how far the buffer position moved, e.g. from 4 to 30 returns 26, so the caller can
    // find where the next data starts.
    return (LoadStream.position() - offset);
  }
  /**
   * Both sides must agree on this value, because it decides whether the leading 4-byte ID is
   * present at all.
   */
  public void SetSubMessageFlag(boolean bFlag) {
    bSubMessageFlag = bFlag;
  }
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
  private boolean bSubMessageFlag = false;
  public String nickname;
  public String profileImageURL;
  public String userID;
  public String hashedTalkUserID;
  public String reserved;
}
