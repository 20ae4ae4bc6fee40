/*
 * Encodes one request message to a binary stream or a byte array, and decodes it back: a header,
 * four text fields and a list of text entries held in opponents. Both Save methods and both Load
 * methods handle the fields in the same fixed order. That order is the optional message ID,
 * header, serviceDomain, oauthProvider, gameNo, memberNo, the entry count, then each entry. Save()
 * sizes its buffer from GetMaxLength, and the sub-message flag decides on every path whether the
 * leading ID is written, counted and checked.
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

/**
 * 신청중인 맞구 친구삭제 요청
 */

public class ReqAmigoDeleteProposals implements IMessage
{
  /** meta message ID */
  public static final int nMsgID=68700298; //fixed internal XDR message identifier.

  /** header **/
  public ReqHeader header = new ReqHeader();

  /** 서비스명 **/
  public String serviceDomain;

  /** oauth provider **/
  public String oauthProvider;

  /** 게임 번호 **/
  public String gameNo;

  /** 게스트 유저 멤버 넘버 **/
  public String memberNo;

  /** 한게임 멤버 넘버 리스트 **/
  public Vector opponents = new Vector();


  /**
   * When true, the message sits inside another one, so the leading ID is skipped by every size,
   * save and load method. The writer and the reader must set the same value, or every later field
   * shifts by the ID's width.
   */
  private boolean bSubMessageFlag;

  public ReqAmigoDeleteProposals()
  {
    bSubMessageFlag = false;
  }

  public int GetID( )
  {
    return ReqAmigoDeleteProposals.nMsgID;
  }

  public String GetName( )
  {
    return "ReqAmigoDeleteProposals";
  }

  /** 메시지 전체 바이트 크기 구하기. **/
  public int GetLength() throws XDRException  
  {
    // Adds up the encoded size in the same order Save writes the fields. For example, with the
    // flag off and an empty list, the total is the ID length, the header length, four string
    // lengths and 4 bytes for the count.
    int nLength = 0;

    if (!bSubMessageFlag)
    {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringLength(this.serviceDomain,"");
    nLength += Serializer.GetStringLength(this.oauthProvider,"");
    nLength += Serializer.GetStringLength(this.gameNo,"");
    nLength += Serializer.GetStringLength(this.memberNo,"");
    nLength += 4; // Vector Item Count Size
    for(int i=0; i<this.opponents.size(); i++)
    {
      Object obj = this.opponents.elementAt(i);
      // Only String entries can be encoded, and any other element aborts the calculation with an
      // XDRException.
      if(obj instanceof String)
      {
        nLength += Serializer.GetStringLength((String)obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoDeleteProposals.GetLength() - Invalid element type. Element type must be String.");
      }
    }


    return nLength;
  }

  public int GetMaxLength() throws XDRException  
  {
    // Walks the fields like GetLength but adds the Serializer's upper bound for each string.
    // Save() uses the result as its buffer size.
    int nLength = 0;

    if (!bSubMessageFlag)
    {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringMaxLength(this.serviceDomain,"");
    nLength += Serializer.GetStringMaxLength(this.oauthProvider,"");
    nLength += Serializer.GetStringMaxLength(this.gameNo,"");
    nLength += Serializer.GetStringMaxLength(this.memberNo,"");
    nLength += 4; // Vector Item Count Size
    for(int i=0; i<this.opponents.size(); i++)
    {
      Object obj = this.opponents.elementAt(i);
      if(obj instanceof String)
      {
        nLength += Serializer.GetStringMaxLength((String)obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoDeleteProposals.GetLength() - Invalid element type. Element type must be String.");
      }
    }


    return nLength;
  }

  /** 메시지 내용을 출력 스트림에 저장. **/
  public void Save (OutputStream Stream) throws IOException, XDRException
  {
    DataOutputStream SaveStream = new DataOutputStream(Stream);

    if (!bSubMessageFlag)
    {
      // DataOutputStream writes the ID as four big-endian bytes, the same byte order the
      // ByteBuffer path in Save() uses.
      SaveStream.writeInt(nMsgID);
    } 

    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain,"");
    Serializer.SaveString(SaveStream, this.oauthProvider,"");
    Serializer.SaveString(SaveStream, this.gameNo,"");
    Serializer.SaveString(SaveStream, this.memberNo,"");

    Serializer.SaveInt(SaveStream, this.opponents.size());
    for(int i = 0; i < this.opponents.size(); i++)
    {
      Object obj = this.opponents.elementAt(i);
      // A non-String entry throws after the earlier fields have already gone to the stream, so the
      // caller's stream holds a partial message.
      if(obj instanceof String)
      {
        Serializer.SaveString(SaveStream, (String) obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoDeleteProposals.GetLength() - Invalid element type. Element type must be String.");
      }
    }

  }

  /** 메시지 내용을 독립적인 ByteBuffer에 저장, 저장된 바이트배열 반환 **/
  public byte[] Save( ) throws IOException, XDRException  
  {
    // The buffer has the upper-bound size because the real encoded size is known only after every
    // field has been written.
    byte Stream[] = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if (!bSubMessageFlag)
    {
      SaveStream.putInt(nMsgID);
    }

    Serializer.SaveMessage(SaveStream, this.header);
    Serializer.SaveString(SaveStream, this.serviceDomain, "");
    Serializer.SaveString(SaveStream, this.oauthProvider, "");
    Serializer.SaveString(SaveStream, this.gameNo, "");
    Serializer.SaveString(SaveStream, this.memberNo, "");

    Serializer.SaveInt(SaveStream, this.opponents.size());
    for(int i = 0; i < this.opponents.size(); i++)
    {
      Object obj = this.opponents.elementAt(i);
      if(obj instanceof String)
      {
        Serializer.SaveString(SaveStream, (String) obj,"");
      }
      else
      {
        throw new XDRException("ReqAmigoDeleteProposals.GetLength() - Invalid element type. Element type must be String.");
      }
    }


    // When the strings encode shorter than their maximum, only the written prefix is returned as
    // an exact-size array. Otherwise the full buffer is returned as it is.
    if ( SaveStream.position() != Stream.length ) 
    { 
      // Stream 를 복사해서 넘겨준다.
      byte Stream2[] = new byte[SaveStream.position()];
      System.arraycopy(Stream, 0, Stream2, 0 , SaveStream.position());
      return Stream2;
    }

    return(Stream);
  }

  /** 입력 스트림에서 메시지 내용을 메모리로 로드 **/
  public void Load (InputStream Stream) throws IOException, XDRException
  {
    int nTempMsgID;
    DataInputStream LoadStream = new DataInputStream(Stream);

    if (!bSubMessageFlag)
    {
      nTempMsgID = LoadStream.readInt();
      // A wrong ID throws before any field is assigned, so the object keeps its previous contents.
      if (nMsgID != nTempMsgID)
      {
        throw new XDRException("ReqAmigoDeleteProposals.Load() - Invalid message identifier");
      }
    } 

    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream,"");
    this.oauthProvider = Serializer.LoadString(LoadStream,"");
    this.gameNo = Serializer.LoadString(LoadStream,"");
    this.memberNo = Serializer.LoadString(LoadStream,"");

    int opponents_ItemCount;
    // The old entries are cleared first, so a reused object holds only what this load read. A
    // count of zero or less leaves the list empty.
    this.opponents.clear();
    opponents_ItemCount = Serializer.LoadInt(LoadStream);
    for(int i = 0; i < opponents_ItemCount; i++)
    {
      String tmp_Item = new String(Serializer.LoadString(LoadStream, ""));
      this.opponents.addElement(tmp_Item);
    }

  }

  /** 지정된 바이트배열로부터 메시지내용을 메모리로 로드한다. **/
  public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
  {
    int nTempMsgID;

    // The offset must lie between 0 and the array length minus one, so an empty array always
    // throws.
    if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
    {
      throw new XDRException("ReqAmigoDeleteProposals.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);

    if (!bSubMessageFlag)
    {
      nTempMsgID = LoadStream.getInt();
      if (nMsgID != nTempMsgID)
      {
        throw new XDRException("ReqAmigoDeleteProposals.Load() - Invalid message identifier");
      }
    } 

    Serializer.LoadMessage(LoadStream, this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream, "");
    this.oauthProvider = Serializer.LoadString(LoadStream, "");
    this.gameNo = Serializer.LoadString(LoadStream, "");
    this.memberNo = Serializer.LoadString(LoadStream, "");

    int opponents_ItemCount;
    this.opponents.clear();
    opponents_ItemCount = Serializer.LoadInt(LoadStream);
    for(int i = 0; i < opponents_ItemCount; i++)
    {
      String tmp_Item = new String(Serializer.LoadString(LoadStream, ""));
      this.opponents.addElement(tmp_Item);
    }


    // Returns the number of bytes consumed, not the end position. For example, a message read from
    // offset 10 that ends at position 62 returns 52, and the caller can add that to its offset to
    // reach whatever follows.
    return (LoadStream.position() - xdr_member_function_param_offset );
  }  


  /** 서브메시지 플래그를 설정한다. **/
  public void SetSubMessageFlag(boolean bFlag)  {  bSubMessageFlag = bFlag;  }

  /** 서브메시지 플래그를 반환한다. **/
  public boolean GetSubMessageFlag()  {  return bSubMessageFlag;   } 
}
