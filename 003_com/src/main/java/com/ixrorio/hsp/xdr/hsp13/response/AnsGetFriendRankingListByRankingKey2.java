/*
 * Encodes and decodes a ranking reply holding a header, a game number, the member's own ranking
 * entry and a list of RankingItem entries. Its field order and encoding match
 * AnsGetFriendRankingListByRankingKey; only the message ID differs, so on a full message the ID
 * check is what tells the two apart. Writing and reading follow one sequence: an optional ID, the
 * header, gameNo, memberRanking, an int count, then the items, and the two length methods total
 * the same sequence. The sub-message flag is read by every sizing and codec method and decides
 * whether the leading ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class AnsGetFriendRankingListByRankingKey2 implements IMessage {



	/**
	 * The only value that separates this layout from the matching ranking reply, so Load rejects a
	 * stream carrying the other ID.
	 */
	public static final int nMsgID = 103896458; 

	/**
	 * Set true when embedded in a larger message; the ID is then neither counted, written nor
	 * checked, so both ends must agree.
	 */
	private boolean bSubMessageFlag;

    public AnsHeader header;
    public int gameNo;
    public RankingItem memberRanking;
    /**
     * Accepts any object, but sizing and saving demand IMessage elements and throw an XDRException
     * otherwise.
     */
    public Vector rankingList;

	public AnsGetFriendRankingListByRankingKey2() {
		header = new AnsHeader();
        // A member entry object always exists, so sizing and saving can use it without a null
        // check, and Load fills it in place.
        memberRanking = new RankingItem();
        rankingList = new Vector();


		bSubMessageFlag = false;
	}

    public int 		GetID() { return nMsgID; }
    public String 	GetName() {return "AnsGetFriendRankingListByRankingKey2"; }

    public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength+= Serializer.GetMessageLength(this.header);  

        nLength+= Serializer.GetIntLength(gameNo) ;

        nLength+= Serializer.GetMessageLength(this.memberRanking);  

        // Accounts for the four-byte item count saved ahead of the elements, present even for an
        // empty list.
        nLength += 4 ;
        for (int i=0; i<rankingList.size(); ++i) {
            Object obj = rankingList.elementAt(i) ;

            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            IMessage Item = (IMessage) obj;


            nLength+= Serializer.GetMessageLength(Item);  
        }


		return nLength;
	}

	public int GetMaxLength() throws XDRException { 
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength+= Serializer.GetMessageLength(this.header);  

        nLength+= Serializer.GetIntLength(gameNo) ;

        nLength+= Serializer.GetMessageLength(this.memberRanking);  

        nLength += 4 ;
        for (int i=0; i<rankingList.size(); ++i) {
            Object obj = rankingList.elementAt(i) ;

            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            IMessage Item = (IMessage) obj;


            nLength+= Serializer.GetMessageLength(Item);  
        }


		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {

		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream,this.header) ; 

        // The order here has to track Load: a swapped field would shift every byte that follows.
        Serializer.SaveInt (SaveStream, gameNo) ;

        Serializer.SaveMessage(SaveStream,this.memberRanking) ; 

        Serializer.SaveInt (SaveStream, rankingList.size()) ;
        for (int i=0; i<rankingList.size(); ++i) {
            Object obj = rankingList.elementAt(i) ;

            // Failing on a bad element leaves the ID, header, game number, member entry and count
            // already written to the stream.
            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            IMessage Item = (IMessage) obj;


            Serializer.SaveMessage(SaveStream,Item) ;
        }


	}

	public byte[] Save() throws IOException, XDRException { 

		// Allocates GetMaxLength bytes, then trims to the write position if less was used; for
		// example, 64 allocated and 60 written return a 60-byte copy.
		byte[] Stream=new byte[GetMaxLength()];

		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream,this.header) ; 

        Serializer.SaveInt (SaveStream, gameNo) ;

        Serializer.SaveMessage(SaveStream,this.memberRanking) ; 

        Serializer.SaveInt (SaveStream, rankingList.size()) ;
        for (int i=0; i<rankingList.size(); ++i) {
            Object obj = rankingList.elementAt(i) ;

            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFriendRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            IMessage Item = (IMessage) obj;


            Serializer.SaveMessage(SaveStream,Item) ;
        }


		if(SaveStream.position()!=Stream.length){
			byte[] result=new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {

		java.io.DataInputStream LoadStream = new java.io.DataInputStream( Stream );

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException( "AnsGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);

        // Read right after the header, the same place Save writes it.
        gameNo =  Serializer.LoadInt(LoadStream) ;

        Serializer.LoadMessage(LoadStream, this.memberRanking);

        // Emptying the list first means a reused object holds only the newly read entries; a count
        // of zero or less leaves it empty.
        rankingList.clear() ;
        int rankingList_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (int i=0; i<rankingList_ItemCount; ++i) {
            RankingItem Item = new RankingItem (); 
            Serializer.LoadMessage(LoadStream, Item);
            rankingList.addElement(Item);
        }

	}

	public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException, XDRException { 
		// Valid offsets run from 0 to length-1, so an empty array always throws before any read.
		if(xdr_member_function_param_offset>=Stream.length||xdr_member_function_param_offset<0){
			throw new XDRException("AnsGetFriendRankingListByRankingKey2.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream) ;
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID ) {
				throw new XDRException( "AnsGetFriendRankingListByRankingKey2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);

        gameNo =  Serializer.LoadInt(LoadStream) ;

        Serializer.LoadMessage(LoadStream, this.memberRanking);

        rankingList.clear() ;
        int rankingList_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (int i=0; i<rankingList_ItemCount; ++i) {
            RankingItem Item = new RankingItem (); 
            Serializer.LoadMessage(LoadStream, Item);
            rankingList.addElement(Item);
        }


		// The return value is the byte count read from the offset; for example, starting at 12 and
		// ending at 100 gives 88, so a caller can step past this message.
		return LoadStream.position()-xdr_member_function_param_offset; 

	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
