/*
 * Holds one relation record and converts it to and from binary form through the XDR Serializer.
 * The length methods size the encoding, the two Save methods write it to a stream or a new array,
 * and the two Load methods read it back into the public fields. All six walk the fields in one
 * fixed order, so a field added or moved must change in every one of them. The sub-message flag
 * decides, for all of them, whether a 4-byte message ID comes first.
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

public class RelationInfo implements IMessage {

	/**
	 * When true, no method writes, counts or checks the leading ID, so bytes saved with the flag
	 * set must be loaded by an instance that also has it set.
	 */
	private boolean		bSubMessageFlag	= false;

	/**
	 * Written as the first int and compared on load, where a mismatch throws XDRException.
	 */
	public static final int		nMsgID					= 47694970;
	public String				groupId                                         ;
	public String				memberId                                        ;
	public String				opponent                                        ;
	public String				relationCode                                    ;
	public long				socialPoint                                     ;
	public String				extraData                                       ;
	public String				regDate                                         ;

	public RelationInfo() {
	}
	
	
	public int GetID() {
		return nMsgID;
	}
	
	
	public String GetName() {
		return "RelationInfo";
	}

	/*
	 * Get length for the raw data
	 */
	public int GetLength() throws XDRException {
		// Adds the fields' sizes in the order Save writes them, plus one int's length for the ID
		// only when the flag is off.
		int nLength = 0;
	
			if (!bSubMessageFlag)
				nLength += Serializer.GetIntLength(nMsgID);
	
	
		nLength += Serializer.GetStringLength(groupId, "");
		nLength += Serializer.GetStringLength(memberId, "");
		nLength += Serializer.GetStringLength(opponent, "");
		nLength += Serializer.GetStringLength(relationCode, "");
		nLength += Serializer.GetLongLength(socialPoint);
		nLength += Serializer.GetStringLength(extraData, "");
		nLength += Serializer.GetStringLength(regDate, "");
		return nLength;
	}
	
	/** 
	* @return maximum size of the marshaled data of the message in bytes
	*/
	public int GetMaxLength() throws XDRException {
		// Uses the same order as GetLength but GetStringMaxLength for each string; Save() uses
		// this sum as the size of its scratch array.
		int nLength = 0;
	
			if (!bSubMessageFlag)
				nLength += Serializer.GetIntLength(nMsgID);
	
	
		nLength += Serializer.GetStringMaxLength(groupId, "");
		nLength += Serializer.GetStringMaxLength(memberId, "");
		nLength += Serializer.GetStringMaxLength(opponent, "");
		nLength += Serializer.GetStringMaxLength(relationCode, "");
		nLength += Serializer.GetLongLength(socialPoint);
		nLength += Serializer.GetStringMaxLength(extraData, "");
		nLength += Serializer.GetStringMaxLength(regDate, "");
		return nLength;
	}
	
	
	/**
	 * The caller's stream is wrapped but not flushed or closed. writeInt is big-endian, like a
	 * freshly wrapped ByteBuffer, so the ID prefix is laid out the same way in both Save paths.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
	
	
		Serializer.SaveString(SaveStream, groupId, "");
		Serializer.SaveString(SaveStream, memberId, "");
		Serializer.SaveString(SaveStream, opponent, "");
		Serializer.SaveString(SaveStream, relationCode, "");
		Serializer.SaveLong(SaveStream, socialPoint);
		Serializer.SaveString(SaveStream, extraData, "");
		Serializer.SaveString(SaveStream, regDate, "");
	}
	
	
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[(int) GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	
			if (!bSubMessageFlag)
				SaveStream.putInt(nMsgID);
	
	
		Serializer.SaveString(SaveStream, groupId, "");
		Serializer.SaveString(SaveStream, memberId, "");
		Serializer.SaveString(SaveStream, opponent, "");
		Serializer.SaveString(SaveStream, relationCode, "");
		Serializer.SaveLong(SaveStream, socialPoint);
		Serializer.SaveString(SaveStream, extraData, "");
		Serializer.SaveString(SaveStream, regDate, "");
		
		// Trims the unused tail when strings took less than their maximum, e.g. a 120-byte buffer
		// ending at position 87 becomes a new 87-byte copy; an exact fit returns the buffer
		// itself.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else {
			return Stream;
		}
		
	}

	/**
	 * Fields are assigned one at a time, so a failure part way leaves the earlier fields updated
	 * and the later ones unchanged.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
	
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.readInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("RelationInfo.Load() - Invalid message identifier");
			}
	
	
		this.groupId = Serializer.LoadString(LoadStream, "");
		this.memberId = Serializer.LoadString(LoadStream, "");
		this.opponent = Serializer.LoadString(LoadStream, "");
		this.relationCode = Serializer.LoadString(LoadStream, "");
		this.socialPoint = Serializer.LoadLong(LoadStream);
		this.extraData = Serializer.LoadString(LoadStream, "");
		this.regDate = Serializer.LoadString(LoadStream, "");
	}
	
	
	/**
	 * Returns the bytes consumed from the offset, e.g. starting at 8 and ending at position 70
	 * gives 62, so a caller can step to whatever follows.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// An empty array always fails here, since every offset is then at or past its length.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("RelationInfo.Load() - Invalid value of offset");
	
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("RelationInfo.Load() - Invalid message identifier");
			}
	
	
		this.groupId = Serializer.LoadString(LoadStream, "");
		this.memberId = Serializer.LoadString(LoadStream, "");
		this.opponent = Serializer.LoadString(LoadStream, "");
		this.relationCode = Serializer.LoadString(LoadStream, "");
		this.socialPoint = Serializer.LoadLong(LoadStream);
		this.extraData = Serializer.LoadString(LoadStream, "");
		this.regDate = Serializer.LoadString(LoadStream, "");
		
	
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	
}
