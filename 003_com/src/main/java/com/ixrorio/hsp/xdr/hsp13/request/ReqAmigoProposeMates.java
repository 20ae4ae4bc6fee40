/*
 * Measures, writes and reads one request message made of a header, four string fields and a list
 * of opponent strings. GetLength and GetMaxLength add up the same fields, in the same order, that
 * both Save methods write and both Load methods read: an optional message ID, then the header,
 * serviceDomain, oauthProvider, gameNo, memberNo, a count, and each opponent. The byte-array Save
 * sizes its buffer from GetMaxLength. The byte-array Load reports how many bytes it consumed. The
 * sub-message flag, read by every size, save and load method, decides whether the leading ID is
 * written and expected, so writer and reader must set it the same way.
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
import java.util.Vector;

public class ReqAmigoProposeMates implements IMessage { 
	/**
	 * Written first and checked on load, but the methods repeat it as the literal 216291066, so a
	 * change must touch every copy.
	 */
	public static final int nMsgID = 216291066; 
	public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader(); 
	public String serviceDomain; 
	public String oauthProvider; 
	public String gameNo; 
	public String memberNo;
	/**
	 * Raw Vector whose elements must all be Strings, otherwise sizing and saving throw
	 * XDRException; both Load methods replace its contents.
	 */
	public Vector opponents = new Vector(); 

	/**
	 * When true, the leading message ID is left out of the length, the output and the input.
	 */
	private boolean bSubMessageFlag = false; 

  public ReqAmigoProposeMates() { 
  } 

  public int GetID() { 
    return nMsgID;
  } 

  public String GetName() { 
    return "ReqAmigoProposeMates";
  } 

  public int GetLength() throws XDRException { 
    int nLength = 0;
    if (!bSubMessageFlag) { 
      nLength += Serializer.GetIntLength(216291066);
    } 
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetStringLength(serviceDomain, "");
    nLength += Serializer.GetStringLength(oauthProvider, "");
    nLength += Serializer.GetStringLength(gameNo, "");
    nLength += Serializer.GetStringLength(memberNo, "");
    // Accounts for the opponent count that Save writes just before the elements.
    nLength += 4;
    for (int i=0; i<opponents.size(); i++) {
      Object obj = opponents.elementAt(i);
      
      // instanceof is false for null, so a null entry also ends in XDRException.
      if(obj instanceof String)
      {
        nLength += Serializer.GetStringLength((String)obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoProposeMates.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    return nLength;
  } 

  /**
   * Gives the upper bound that the byte-array Save uses as its buffer size: it walks the same
   * fields as GetLength but takes each string's maximum size, and it throws on a bad opponent
   * before anything is written.
   */
  public int GetMaxLength() throws XDRException { 
    int nLength = 0;
    if (!bSubMessageFlag) { 
      nLength += Serializer.GetIntLength(216291066);
    } 
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetStringMaxLength(serviceDomain, "");
    nLength += Serializer.GetStringMaxLength(oauthProvider, "");
    nLength += Serializer.GetStringMaxLength(gameNo, "");
    nLength += Serializer.GetStringMaxLength(memberNo, "");
    nLength += 4;
    for (int i=0; i<opponents.size(); i++) {
      Object obj = opponents.elementAt(i);
      
      if(obj instanceof String)
      {
        nLength += Serializer.GetStringMaxLength((String)obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoProposeMates.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    return nLength;
  } 

  /**
   * Wraps the caller's stream in a DataOutputStream; if an opponent is not a String, the header
   * and earlier fields have already reached the stream when the exception is thrown.
   */
  public void Save(OutputStream Stream) throws IOException, XDRException { 

    DataOutputStream SaveStream = new DataOutputStream(Stream);
      
    if (!bSubMessageFlag) { 
      SaveStream.writeInt(216291066);
    } 
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveString(SaveStream, serviceDomain, "");
    Serializer.SaveString(SaveStream, oauthProvider, "");
    Serializer.SaveString(SaveStream, gameNo, "");
    Serializer.SaveString(SaveStream, memberNo, "");
    // The count goes first so that Load knows how many strings follow.
    Serializer.SaveInt(SaveStream, opponents.size());
    for(int i=0; i<opponents.size(); i++)
    {
      Object obj = opponents.elementAt(i);
      
      if(obj instanceof String)
      {
        Serializer.SaveString(SaveStream,(String)obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoProposeMates.GetLength() - Invalid element type. Element type must be String.");
      }
    }
  } 

  public byte[] Save() throws IOException, XDRException { 
    // The maximum size can exceed what is actually written, so the array may need trimming below.
    byte[] Stream = new byte[GetMaxLength()];

    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!bSubMessageFlag) { 
      SaveStream.putInt(216291066);
    } 
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveString(SaveStream, serviceDomain, "");
    Serializer.SaveString(SaveStream, oauthProvider, "");
    Serializer.SaveString(SaveStream, gameNo, "");
    Serializer.SaveString(SaveStream, memberNo, "");
    Serializer.SaveInt(SaveStream, opponents.size());
    for(int i=0; i<opponents.size(); i++)
    {
      Object obj = opponents.elementAt(i);
      
      if(obj instanceof String)
      {
        Serializer.SaveString(SaveStream,(String)obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoProposeMates.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    // Returns only the written bytes: a 120-byte buffer with the position at 87 yields an 87-byte
    // copy, while an exact fit returns the buffer itself.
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

      // A different first int means the data holds another message type, so loading stops before
      // any field is changed.
      int nTempMsgID = LoadStream.readInt();

      if (216291066 != nTempMsgID) {
        throw new XDRException("ReqAmigoProposeMates.Load() - Invalid message identifier");
      }
    } 
    Serializer.LoadMessage(LoadStream, header);
    serviceDomain = Serializer.LoadString(LoadStream, "");
    oauthProvider = Serializer.LoadString(LoadStream, "");
    gameNo = Serializer.LoadString(LoadStream, "");
    memberNo = Serializer.LoadString(LoadStream, "");

    // Cleared first so that loading twice into one object does not append to the earlier
    // opponents.
    opponents.clear();

    // A zero or negative count leaves opponents empty.
    int opponents_ItemCount = Serializer.LoadInt(LoadStream);

    for (int i = 0; i < opponents_ItemCount; i++) {
        String Item = new String(Serializer.LoadString(LoadStream, ""));
      opponents.addElement(Item);
    }
  } 

  /**
   * Decodes from the given offset and returns the bytes consumed; for example, offset 10 with the
   * position ending at 58 returns 48, letting the caller step to the next item.
   */
  public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException { 

    // The offset must index an existing byte, from 0 to Stream.length - 1, so an empty array
    // always fails.
    if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
    {
      throw new XDRException("ReqAmigoProposeMates.Load() - Invalid value of offset");
    }

    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

    LoadStream.position(xdr_member_function_param_offset);

    if (!bSubMessageFlag) { 

      int nTempMsgID = LoadStream.getInt();

      if (216291066 != nTempMsgID) {
        throw new XDRException("ReqAmigoProposeMates.Load() - Invalid message identifier");
      }
    } 
    Serializer.LoadMessage(LoadStream, header);
    serviceDomain = Serializer.LoadString(LoadStream, "");
    oauthProvider = Serializer.LoadString(LoadStream, "");
    gameNo = Serializer.LoadString(LoadStream, "");
    memberNo = Serializer.LoadString(LoadStream, "");

    opponents.clear();

    int opponents_ItemCount = Serializer.LoadInt(LoadStream);

    for (int i = 0; i < opponents_ItemCount; i++) {
        String Item = new String(Serializer.LoadString(LoadStream, ""));
      opponents.addElement(Item);
    }
 
    return LoadStream.position() - xdr_member_function_param_offset;
  } 

  /**
   * Set before sizing, saving or loading; if one side sets the flag and the other does not, every
   * later field is read four bytes off.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag) { 
    this.bSubMessageFlag = bSubMessageFlag;
  } 

  public boolean GetSubMessageFlag() { 
    return this.bSubMessageFlag;
  } 
}
