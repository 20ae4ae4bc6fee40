/*
 * Carries a request naming a list of game numbers, sent as the header followed by an element count
 * and one int per element. The list is a raw Vector, so every length and save method checks each
 * element at run time and throws XDRException for anything that is not an Integer, including null.
 * Both Load methods clear the list before filling it, so a reused instance does not mix old and
 * new entries. As in the other request types, bSubMessageFlag is shared by all methods and decides
 * whether the message ID comes first in the bytes.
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
import java.util.Vector;

public class ReqGetGameNotifyAddress implements IMessage {

	public ReqHeader header = new ReqHeader();
	/**
	 * Must hold only Integer elements; their order is kept in the saved bytes and restored on
	 * load.
	 */
	public Vector gameNoList = new Vector();

	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 101672986;
	
	public int GetID(){
		return	101672986;
	}
	public String GetName(){
		return	"ReqGetGameNotifyAddress";
	}

	public int GetLength() throws XDRException	{

		int	nLength = 0;
		if (bSubMessageFlag == false)	nLength += Serializer.GetIntLength(101672986);
		nLength += Serializer.GetMessageLength(header);
		// element count
		nLength += 4;
		// Each element is type-checked here, so an invalid list fails while being sized, before
		// Save() allocates anything.
		for (int i=0;i<gameNoList.size();i++){
			Object container_gameNoList = gameNoList.elementAt(i);
			if ( !(container_gameNoList instanceof Integer) )	throw new XDRException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
			nLength += Serializer.GetIntLength( ((Integer)container_gameNoList).intValue() );
		}

		return	nLength;
	}
	
	/**
	 * Adds up the same terms as GetLength: with three game numbers, the total is the ID and header
	 * sizes, plus 4 for the count, plus three int lengths.
	 */
	public int GetMaxLength() throws XDRException	{

		int	nLength = 0;
		if (bSubMessageFlag == false)	nLength += Serializer.GetIntLength(101672986);
		nLength += Serializer.GetMessageLength(header);
		// element count
		nLength += 4;
		for (int i=0;i<gameNoList.size();i++){
			Object container_gameNoList = gameNoList.elementAt(i);
			if ( !(container_gameNoList instanceof Integer) )	throw new XDRException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
			nLength += Serializer.GetIntLength( ((Integer)container_gameNoList).intValue() );
		}

		return	nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException	{
		DataOutputStream					SaveStream				= new DataOutputStream(Stream);
		if (bSubMessageFlag == false)		SaveStream.writeInt(101672986);
		Serializer.SaveMessage(SaveStream, header);
		// The count is written first so Load knows how many ints to read. It takes size() at this
		// moment, so the list must not change while the save is running.
		Serializer.SaveInt(SaveStream, gameNoList.size());
		for (int i=0;i<gameNoList.size();i++){
			Object container_gameNoList = gameNoList.elementAt(i);
			if ( !(container_gameNoList instanceof Integer) )	throw new XDRException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(SaveStream, ((Integer)container_gameNoList).intValue());
		}
	}

	/**
	 * Elements are checked again while writing, so a non-Integer can throw after some bytes are
	 * already in the buffer; in that case nothing is returned.
	 */
	public byte[] Save()	throws IOException, XDRException {
		byte[]						Stream								= new byte[GetMaxLength()];
		java.nio.ByteBuffer 		SaveStream 							= java.nio.ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)	SaveStream.putInt(101672986);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNoList.size());
		for (int i=0;i<gameNoList.size();i++){
			Object container_gameNoList = gameNoList.elementAt(i);
			if ( !(container_gameNoList instanceof Integer) )	throw new XDRException("ReqGetGameNotifyAddress.GetLength() - Invalid element type. Element type must be Integer.");
			Serializer.SaveInt(SaveStream, ((Integer)container_gameNoList).intValue());
		}

		if (SaveStream.position() != Stream.length)	{
			byte[]		result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return	result;
		}

		return				Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException	{
		DataInputStream				LoadStream				= new DataInputStream(Stream);
		if (bSubMessageFlag == false)		{
			int						nTempMsgID				= LoadStream.readInt();
			if (101672986 != nTempMsgID)		throw new XDRException("ReqGetGameNotifyAddress.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// Because the list is cleared first, a read that fails partway through leaves a partial
		// list, not the old one.
		gameNoList.clear();
		int							nLoadCount_gameNoList		= Serializer.LoadInt(LoadStream);
		// A zero or negative count read from the stream produces an empty list.
		for (int i=0;i<nLoadCount_gameNoList;i++){
			Integer							temp_gameNoList				= new Integer( Serializer.LoadInt(LoadStream) );
			gameNoList.addElement(temp_gameNoList);
		}

	}

	/**
	 * Returns the number of bytes consumed from startOffset. With the ID present, an empty list
	 * takes the ID, the header and the count, and each game number adds one int length. Offsets
	 * outside the array throw.
	 */
	public int Load(byte[] Stream, int startOffset) throws IOException, XDRException	{
		if (startOffset < Stream.length && startOffset >= 0)	{
			java.nio.ByteBuffer			LoadStream				= java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(startOffset);
			if (bSubMessageFlag == false)	{
				int						nTempMsgID				= LoadStream.getInt();
				if (101672986 != nTempMsgID)		throw new XDRException("ReqGetGameNotifyAddress.Load() - Invalid message identifier");
			}
			Serializer.LoadMessage(LoadStream, header);
			gameNoList.clear();
			int							nLoadCount_gameNoList		= Serializer.LoadInt(LoadStream);
			for (int i=0;i<nLoadCount_gameNoList;i++){
				Integer							temp_gameNoList				= new Integer( Serializer.LoadInt(LoadStream) );
				gameNoList.addElement(temp_gameNoList);
			}

			return	LoadStream.position()-startOffset;
		}
		else	throw new XDRException("ReqGetGameNotifyAddress.Load() - Invalid value of offset");
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}

	public ReqGetGameNotifyAddress(){
	}
}
