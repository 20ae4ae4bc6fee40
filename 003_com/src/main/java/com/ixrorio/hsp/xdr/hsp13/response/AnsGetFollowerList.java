/*
 * Encodes and decodes a reply made of a header and a list of Profile entries for the XDR message
 * layer. Save and Load handle the same sequence in the same order: an optional message ID, the
 * header, an int item count, then each item in list order. GetLength and GetMaxLength add up the
 * sizes of that sequence, and the byte-array Save uses that total to size its buffer. The
 * sub-message flag is read by every sizing and codec method and decides whether the leading ID is
 * present, so a message nested inside another is written and read without it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class AnsGetFollowerList implements IMessage {



	/**
	 * Written first on the wire and compared on load, where a different value makes Load throw.
	 */
	public static final int nMsgID = 14443370; 

	/**
	 * When true, the ID is left out of sizing, saving and loading alike, so the writer and the
	 * reader must set it the same way.
	 */
	private boolean bSubMessageFlag;

    public AnsHeader header;
    /**
     * Raw Vector: anything can be added, but each element must be an IMessage when the message is
     * measured or saved, or an XDRException is thrown.
     */
    public Vector profileList;

	public AnsGetFollowerList() {
		header = new AnsHeader();
        profileList = new Vector();


		bSubMessageFlag = false;
	}

    public int 		GetID() { return nMsgID; }
    public String 	GetName() {return "AnsGetFollowerList"; }

    public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength+= Serializer.GetMessageLength(this.header);  

        // Reserves four bytes for the item count that Save writes before the elements, so an empty
        // list still adds these four bytes.
        nLength += 4 ;
        for (int i=0; i<profileList.size(); ++i) {
            Object obj = profileList.elementAt(i) ;

            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

        nLength += 4 ;
        for (int i=0; i<profileList.size(); ++i) {
            Object obj = profileList.elementAt(i) ;

            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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

        // The count goes ahead of the items so Load knows how many Profile objects to read.
        Serializer.SaveInt (SaveStream, profileList.size()) ;
        for (int i=0; i<profileList.size(); ++i) {
            Object obj = profileList.elementAt(i) ;

            // A bad element stops the save after the ID, header and count have already gone to the
            // stream.
            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            IMessage Item = (IMessage) obj;


            Serializer.SaveMessage(SaveStream,Item) ;
        }


	}

	public byte[] Save() throws IOException, XDRException { 

		// The buffer is sized from GetMaxLength and trimmed below if fewer bytes were written; for
		// example, a 40-byte buffer filled to position 36 is copied into a 36-byte array.
		byte[] Stream=new byte[GetMaxLength()];

		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream,this.header) ; 

        Serializer.SaveInt (SaveStream, profileList.size()) ;
        for (int i=0; i<profileList.size(); ++i) {
            Object obj = profileList.elementAt(i) ;

            if (!(obj instanceof IMessage )) {
                throw new XDRException("AnsGetFollowerList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
				throw new XDRException( "AnsGetFollowerList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);

        // Clearing first makes a reload replace earlier entries instead of appending to them; a
        // count of zero or less leaves the list empty.
        profileList.clear() ;
        int profileList_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (int i=0; i<profileList_ItemCount; ++i) {
            // Elements are always rebuilt as Profile, whatever type was saved.
            Profile Item = new Profile (); 
            Serializer.LoadMessage(LoadStream, Item);
            profileList.addElement(Item);
        }

	}

	public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException, XDRException { 
		// The offset must lie in 0 to length-1, so an empty array is always rejected.
		if(xdr_member_function_param_offset>=Stream.length||xdr_member_function_param_offset<0){
			throw new XDRException("AnsGetFollowerList.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream) ;
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID ) {
				throw new XDRException( "AnsGetFollowerList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);

        profileList.clear() ;
        int profileList_ItemCount = Serializer.LoadInt(LoadStream) ;
        for (int i=0; i<profileList_ItemCount; ++i) {
            Profile Item = new Profile (); 
            Serializer.LoadMessage(LoadStream, Item);
            profileList.addElement(Item);
        }


		// Returns the bytes consumed from the offset; starting at 10 and ending at 58 gives 48,
		// which a caller can add to the offset to reach whatever follows.
		return LoadStream.position()-xdr_member_function_param_offset; 

	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
