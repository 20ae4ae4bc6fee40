/*
 * Encodes and decodes a ranking reply that holds a header, a game number, the member's own ranking
 * entry and a list of RankingItem entries. The wire order is the same for writing and reading: an
 * optional message ID, the header, gameNo as an int, memberRanking, an int item count, then the
 * items. GetLength and GetMaxLength total the sizes of that sequence, and the byte-array Save uses
 * the total to allocate its buffer before trimming it. The sub-message flag is read by every
 * sizing and codec method and controls whether the ID is present, so the same object can be used
 * standalone or nested.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class AnsGetFriendRankingListByRankingKey implements IMessage {



	/**
	 * Checked on load against the first int read; any other value raises an XDRException.
	 */
	public static final int nMsgID = 234794202; 

	/**
	 * Must match between sender and receiver, because setting it removes the four ID bytes from
	 * the length and from both directions of the codec.
	 */
	private boolean bSubMessageFlag;

    public AnsHeader header;
    public int gameNo;
    /**
     * Created in the constructor and later loaded in place, so Load overwrites the fields of this
     * existing object instead of replacing it.
     */
    public RankingItem memberRanking;
    /**
     * Not typed, so a non-IMessage element only fails when the message is sized or saved.
     */
    public Vector rankingList;

	public AnsGetFriendRankingListByRankingKey() {
		header = new AnsHeader();
        memberRanking = new RankingItem();
        rankingList = new Vector();


		bSubMessageFlag = false;
	}

    public int 		GetID() { return nMsgID; }
    public String 	GetName() {return "AnsGetFriendRankingListByRankingKey"; }

    public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength+= Serializer.GetMessageLength(this.header);  

        // gameNo counts toward the length even when it is zero, because it is always written.
        nLength+= Serializer.GetIntLength(gameNo) ;

        nLength+= Serializer.GetMessageLength(this.memberRanking);  

        // Four bytes reserved for the list count written ahead of the items; with no items, only
        // these four bytes are added.
        nLength += 4 ;
        for (int i=0; i<rankingList.size(); ++i) {
            Object obj = rankingList.elementAt(i) ;

            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
                throw new XDRException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

        // gameNo must come after the header and before memberRanking, the same order Load reads
        // them in, or every later field would be misread.
        Serializer.SaveInt (SaveStream, gameNo) ;

        Serializer.SaveMessage(SaveStream,this.memberRanking) ; 

        Serializer.SaveInt (SaveStream, rankingList.size()) ;
        for (int i=0; i<rankingList.size(); ++i) {
            Object obj = rankingList.elementAt(i) ;

            // Throwing here leaves the earlier fields already written on the stream, so the
            // receiver sees a partial message.
            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            IMessage Item = (IMessage) obj;


            Serializer.SaveMessage(SaveStream,Item) ;
        }


	}

	public byte[] Save() throws IOException, XDRException { 

		// The buffer uses the GetMaxLength size and is copied to a shorter array below only if the
		// write stops early; for example, 52 allocated bytes with 50 written yields a 50-byte
		// result.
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
                throw new XDRException("AnsGetFriendRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            IMessage Item = (IMessage) obj;


            Serializer.SaveMessage(SaveStream,Item) ;
        }


		// When the sizes agree, the buffer itself is returned without a copy.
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
				throw new XDRException( "AnsGetFriendRankingListByRankingKey.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);

        // The read order mirrors Save exactly: header, game number, member entry, count, items.
        gameNo =  Serializer.LoadInt(LoadStream) ;

        Serializer.LoadMessage(LoadStream, this.memberRanking);

        // Clearing first discards entries from an earlier load; a stored count of zero or less
        // leaves the list empty.
        rankingList.clear() ;
        int rankingList_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (int i=0; i<rankingList_ItemCount; ++i) {
            // Each loaded element is a new RankingItem, so list contents after Load are always of
            // that type.
            RankingItem Item = new RankingItem (); 
            Serializer.LoadMessage(LoadStream, Item);
            rankingList.addElement(Item);
        }

	}

	public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException, XDRException { 
		// Rejects offsets below 0 or at or past the array end, so an empty array always fails.
		if(xdr_member_function_param_offset>=Stream.length||xdr_member_function_param_offset<0){
			throw new XDRException("AnsGetFriendRankingListByRankingKey.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream) ;
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID ) {
				throw new XDRException( "AnsGetFriendRankingListByRankingKey.Load() - Invalid message identifier");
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


		// Reports how many bytes this message took, measured from the given offset; for example,
		// offset 4 and final position 80 return 76.
		return LoadStream.position()-xdr_member_function_param_offset; 

	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
