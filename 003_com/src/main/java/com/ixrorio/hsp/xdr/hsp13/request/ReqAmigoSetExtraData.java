/*
 * Sizes, writes and reads one request message carrying a header and six strings: serviceDomain,
 * oauthProvider, gameNo, memberNo, opponent and extraData. Every size, save and load method
 * handles the fields in that same order after an optional message ID. The sub-message flag decides
 * whether that ID is included. The array Save uses GetMaxLength for its buffer and trims it to the
 * bytes written. The array Load starts at an offset and returns how many bytes it consumed.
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

public class ReqAmigoSetExtraData implements IMessage { 
	/**
	 * The methods repeat this value as the literal 195454874, so any change must be made in every
	 * copy.
	 */
	public static final int nMsgID = 195454874; 
	public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader(); 
	public String serviceDomain; 
	public String oauthProvider; 
	public String gameNo; 
	public String memberNo; 
	public String opponent; 
	public String extraData; 

	/**
	 * When true, the message ID is neither counted, written nor expected.
	 */
	private boolean bSubMessageFlag = false; 

  public ReqAmigoSetExtraData() { 
  } 

  public int GetID() { 
    return nMsgID;
  } 

  public String GetName() { 
    return "ReqAmigoSetExtraData";
  } 

  /**
   * Sums the bytes that Save will produce; the order here matches the write order, so a new field
   * must be added in the same position in all six methods.
   */
  public int GetLength() throws XDRException { 
    int nLength = 0;
    if (!bSubMessageFlag) { 
      nLength += Serializer.GetIntLength(195454874);
    } 
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetStringLength(serviceDomain, "");
    nLength += Serializer.GetStringLength(oauthProvider, "");
    nLength += Serializer.GetStringLength(gameNo, "");
    nLength += Serializer.GetStringLength(memberNo, "");
    nLength += Serializer.GetStringLength(opponent, "");
    nLength += Serializer.GetStringLength(extraData, "");
    return nLength;
  } 

  /**
   * Upper bound used by the array Save as its buffer size, taking the maximum size of each string.
   */
  public int GetMaxLength() throws XDRException { 
    int nLength = 0;
    if (!bSubMessageFlag) { 
      nLength += Serializer.GetIntLength(195454874);
    } 
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetStringMaxLength(serviceDomain, "");
    nLength += Serializer.GetStringMaxLength(oauthProvider, "");
    nLength += Serializer.GetStringMaxLength(gameNo, "");
    nLength += Serializer.GetStringMaxLength(memberNo, "");
    nLength += Serializer.GetStringMaxLength(opponent, "");
    nLength += Serializer.GetStringMaxLength(extraData, "");
    return nLength;
  } 

  /**
   * Writes big-endian through a DataOutputStream, matching the ByteBuffer used by the array Save,
   * so both forms produce the same byte layout.
   */
  public void Save(OutputStream Stream) throws IOException, XDRException { 

    DataOutputStream SaveStream = new DataOutputStream(Stream);
      
    if (!bSubMessageFlag) { 
      SaveStream.writeInt(195454874);
    } 
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveString(SaveStream, serviceDomain, "");
    Serializer.SaveString(SaveStream, oauthProvider, "");
    Serializer.SaveString(SaveStream, gameNo, "");
    Serializer.SaveString(SaveStream, memberNo, "");
    Serializer.SaveString(SaveStream, opponent, "");
    Serializer.SaveString(SaveStream, extraData, "");
  } 

  public byte[] Save() throws IOException, XDRException { 
    // Buffer sized for the worst case and trimmed below.
    byte[] Stream = new byte[GetMaxLength()];

    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!bSubMessageFlag) { 
      SaveStream.putInt(195454874);
    } 
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveString(SaveStream, serviceDomain, "");
    Serializer.SaveString(SaveStream, oauthProvider, "");
    Serializer.SaveString(SaveStream, gameNo, "");
    Serializer.SaveString(SaveStream, memberNo, "");
    Serializer.SaveString(SaveStream, opponent, "");
    Serializer.SaveString(SaveStream, extraData, "");
    // Returns a copy cut to the written length when it is short, for example 90 of 100 bytes, and
    // the buffer itself when it is full.
    if (SaveStream.position() != Stream.length) {
      byte[] result = new byte[SaveStream.position()];
      System.arraycopy(Stream,0,result,0,SaveStream.position());
      return result;
    } else {
      return Stream;
    }
  } 

  public void Load(InputStream Stream) throws IOException, XDRException { 

    DataInputStream LoadStream = new DataInputStream(Stream);
    
    if (!bSubMessageFlag) { 

      // A mismatch here means the bytes belong to another message, so XDRException is thrown
      // before any field changes.
      int nTempMsgID = LoadStream.readInt();

      if (195454874 != nTempMsgID) {
        throw new XDRException("ReqAmigoSetExtraData.Load() - Invalid message identifier");
      }
    } 
    Serializer.LoadMessage(LoadStream, header);
    serviceDomain = Serializer.LoadString(LoadStream, "");
    oauthProvider = Serializer.LoadString(LoadStream, "");
    gameNo = Serializer.LoadString(LoadStream, "");
    memberNo = Serializer.LoadString(LoadStream, "");
    opponent = Serializer.LoadString(LoadStream, "");
    extraData = Serializer.LoadString(LoadStream, "");
  } 

  /**
   * Returns the bytes read from the offset onward; offset 0 with the position ending at 75 returns
   * 75.
   */
  public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException { 

    // Only offsets that point at an existing byte pass, so an empty array always throws.
    if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
    {
      throw new XDRException("ReqAmigoSetExtraData.Load() - Invalid value of offset");
    }

    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

    LoadStream.position(xdr_member_function_param_offset);

    if (!bSubMessageFlag) { 

      int nTempMsgID = LoadStream.getInt();

      if (195454874 != nTempMsgID) {
        throw new XDRException("ReqAmigoSetExtraData.Load() - Invalid message identifier");
      }
    } 
    Serializer.LoadMessage(LoadStream, header);
    serviceDomain = Serializer.LoadString(LoadStream, "");
    oauthProvider = Serializer.LoadString(LoadStream, "");
    gameNo = Serializer.LoadString(LoadStream, "");
    memberNo = Serializer.LoadString(LoadStream, "");
    opponent = Serializer.LoadString(LoadStream, "");
    extraData = Serializer.LoadString(LoadStream, "");
 
    return LoadStream.position() - xdr_member_function_param_offset;
  } 

  /**
   * Must match between sender and receiver, because the flag shifts every following field by four
   * bytes.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag) { 
    this.bSubMessageFlag = bSubMessageFlag;
  } 

  public boolean GetSubMessageFlag() { 
    return this.bSubMessageFlag;
  } 
}
