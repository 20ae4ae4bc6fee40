/*
 * Encodes and decodes one request message whose fields are a header, four strings and a Vector of
 * opponent strings. The two length methods, the two Save methods and the two Load methods share
 * one field order: an optional message ID, header, serviceDomain, oauthProvider, gameNo, memberNo,
 * opponent count, then the opponents. The array form of Save allocates GetMaxLength bytes and
 * trims them afterwards. The array form of Load starts at a caller-given offset and returns how
 * far it advanced. A private flag, read by all of them, controls whether the ID is present, and
 * both ends must agree on it.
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

public class ReqAmigoRejectMates implements IMessage { 
	/**
	 * The methods use the literal 221307530 in place of this constant, so both must stay equal.
	 */
	public static final int nMsgID = 221307530; 
	public com.ixrorio.hsp.xdr.hsp13.request.ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader(); 
	public String serviceDomain; 
	public String oauthProvider; 
	public String gameNo; 
	public String memberNo;
	/**
	 * Only String elements are accepted when sizing or saving; any other element, or null, raises
	 * XDRException.
	 */
	public Vector opponents = new Vector(); 

	/**
	 * True omits the message ID from length, output and input alike.
	 */
	private boolean bSubMessageFlag = false; 

  public ReqAmigoRejectMates() { 
  } 

  public int GetID() { 
    return nMsgID;
  } 

  public String GetName() { 
    return "ReqAmigoRejectMates";
  } 

  public int GetLength() throws XDRException { 
    int nLength = 0;
    if (!bSubMessageFlag) { 
      nLength += Serializer.GetIntLength(221307530);
    } 
    nLength += Serializer.GetMessageLength(header);
    nLength += Serializer.GetStringLength(serviceDomain, "");
    nLength += Serializer.GetStringLength(oauthProvider, "");
    nLength += Serializer.GetStringLength(gameNo, "");
    nLength += Serializer.GetStringLength(memberNo, "");
    // Covers the integer count that precedes the opponent strings in the output.
    nLength += 4;
    for (int i=0; i<opponents.size(); i++) {
      Object obj = opponents.elementAt(i);
      
      if(obj instanceof String)
      {
        nLength += Serializer.GetStringLength((String)obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoRejectMates.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    return nLength;
  } 

  /**
   * Mirrors GetLength but sums the maximum string sizes; the array Save calls it first, so an
   * invalid opponent is rejected before any byte is written there.
   */
  public int GetMaxLength() throws XDRException { 
    int nLength = 0;
    if (!bSubMessageFlag) { 
      nLength += Serializer.GetIntLength(221307530);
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
        throw new XDRException("ReqAmigoRejectMates.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    return nLength;
  } 

  /**
   * Goes through a DataOutputStream on the caller's stream, so the output is not rolled back if an
   * opponent turns out not to be a String.
   */
  public void Save(OutputStream Stream) throws IOException, XDRException { 

    DataOutputStream SaveStream = new DataOutputStream(Stream);
      
    if (!bSubMessageFlag) { 
      SaveStream.writeInt(221307530);
    } 
    Serializer.SaveMessage(SaveStream, header);
    Serializer.SaveString(SaveStream, serviceDomain, "");
    Serializer.SaveString(SaveStream, oauthProvider, "");
    Serializer.SaveString(SaveStream, gameNo, "");
    Serializer.SaveString(SaveStream, memberNo, "");
    // Load reads this count to decide how many strings to pull back.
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
        throw new XDRException("ReqAmigoRejectMates.GetLength() - Invalid element type. Element type must be String.");
      }
    }
  } 

  public byte[] Save() throws IOException, XDRException { 
    // Allocated at the maximum size; the real output may be shorter.
    byte[] Stream = new byte[GetMaxLength()];

    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!bSubMessageFlag) { 
      SaveStream.putInt(221307530);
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
        throw new XDRException("ReqAmigoRejectMates.GetLength() - Invalid element type. Element type must be String.");
      }
    }
    // Copies out only the written part: a 64-byte buffer with the position at 50 returns a 50-byte
    // array, and an exact fit returns the buffer as is.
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

      // Checked only outside sub-message mode; any other value stops the load with XDRException
      // before the header is touched.
      int nTempMsgID = LoadStream.readInt();

      if (221307530 != nTempMsgID) {
        throw new XDRException("ReqAmigoRejectMates.Load() - Invalid message identifier");
      }
    } 
    Serializer.LoadMessage(LoadStream, header);
    serviceDomain = Serializer.LoadString(LoadStream, "");
    oauthProvider = Serializer.LoadString(LoadStream, "");
    gameNo = Serializer.LoadString(LoadStream, "");
    memberNo = Serializer.LoadString(LoadStream, "");

    // Emptied before reading so that earlier contents are not kept alongside the new ones.
    opponents.clear();

    // If the count is zero or negative, the loop does not run and opponents stays empty.
    int opponents_ItemCount = Serializer.LoadInt(LoadStream);

    for (int i = 0; i < opponents_ItemCount; i++) {
        String Item = new String(Serializer.LoadString(LoadStream, ""));
      opponents.addElement(Item);
    }
  } 

  /**
   * Reads one message starting at the offset and returns the number of bytes it used; starting at
   * 4 and ending at 40 gives 36.
   */
  public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException { 

    // Rejects offsets outside 0 to Stream.length - 1, which includes every offset into an empty
    // array.
    if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
    {
      throw new XDRException("ReqAmigoRejectMates.Load() - Invalid value of offset");
    }

    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

    LoadStream.position(xdr_member_function_param_offset);

    if (!bSubMessageFlag) { 

      int nTempMsgID = LoadStream.getInt();

      if (221307530 != nTempMsgID) {
        throw new XDRException("ReqAmigoRejectMates.Load() - Invalid message identifier");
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
   * Both the writer and the reader need the same setting, or each field after the ID position is
   * misread by four bytes.
   */
  public void SetSubMessageFlag(boolean bSubMessageFlag) { 
    this.bSubMessageFlag = bSubMessageFlag;
  } 

  public boolean GetSubMessageFlag() { 
    return this.bSubMessageFlag;
  } 
}
