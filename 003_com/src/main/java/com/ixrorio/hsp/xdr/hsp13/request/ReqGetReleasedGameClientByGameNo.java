/*
 * Holds one request made of a request header, an OS number and a list of game numbers, and turns
 * it into a binary message and back. The list goes on the wire as an element count followed by one
 * int per element, after the optional message ID, the header and osNo. GetLength and GetMaxLength
 * compute the same size. Save() allocates that size and trims to what was written, while each Load
 * clears the list and rebuilds it from the count it reads. When the sub-message flag is set, the
 * ID is neither written nor expected, and both ends must agree on that.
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

public class ReqGetReleasedGameClientByGameNo implements IMessage{
    /**
     * Written first unless this is a sub-message, and checked on load; a different value makes
     * Load throw XDRException.
     */
    public static final int nMsgID = 233510890;
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public int osNo;
    /**
     * A raw Vector: sizing and saving require every element to be an Integer and throw
     * XDRException at the first element of any other type, and Load refills it with Integer
     * objects.
     */
    public Vector gameNoList = new Vector();

    public ReqGetReleasedGameClientByGameNo(){
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetReleasedGameClientByGameNo";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if(bSubMessageFlag == false){
        nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(osNo);
        // element count prefix
        nLength += 4;
        Object obj = null;
        // Each element adds its own int length. With three game numbers the total is the ID length
        // (when not a sub-message), the header, osNo, the 4-byte count and three int lengths.
        for(int i=0; i<gameNoList.size(); i++) {
           obj = gameNoList.elementAt(i);
           if(!(obj instanceof java.lang.Integer)){
            throw new XDRException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
           }
           nLength += Serializer.GetIntLength(((Integer)obj).intValue());
        }
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if(bSubMessageFlag == false){
        nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(osNo);
        // element count prefix
        nLength += 4;
        Object obj = null;
        // Repeats the GetLength loop term for term, so the two sizes always agree and Save() is
        // bounded by the same total.
        for(int i=0; i<gameNoList.size(); i++) {
           obj = gameNoList.elementAt(i);
           if(!(obj instanceof java.lang.Integer)){
            throw new XDRException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
           }
           nLength += Serializer.GetIntLength(((Integer)obj).intValue());
        }
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream( Stream );
        if(bSubMessageFlag == false){
        SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, osNo);
        // The count precedes the elements so Load knows how many ints to read. Because it is
        // written before the type checks, a bad element throws after the count and the earlier
        // elements are already on the stream.
        Serializer.SaveInt(SaveStream, gameNoList.size());
        Object obj = null;
        for(int i=0; i<gameNoList.size(); i++) {
           obj = gameNoList.elementAt(i);
           if(!(obj instanceof java.lang.Integer)){
            throw new XDRException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
           }
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
        }
    }

    public byte[] Save() throws IOException, XDRException {
        // Allocates the computed size, then copies out only the written prefix if the writes end
        // before the array does.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(bSubMessageFlag == false){
        SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveInt(SaveStream, gameNoList.size());
        Object obj = null;
        for(int i=0; i<gameNoList.size(); i++) {
           obj = gameNoList.elementAt(i);
           if(!(obj instanceof java.lang.Integer)){
            throw new XDRException("ReqGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
           }
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
        }
            if( SaveStream.position() != Stream.length )
            {
                    byte [] result = new byte[SaveStream.position()];
                    System.arraycopy(Stream, 0, result, 0, SaveStream.position());
                    return result;
            }
        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(bSubMessageFlag == false){
        int nTempMsgID = LoadStream.readInt();
        if(nMsgID != nTempMsgID){
            throw new XDRException("ReqGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
        }
        }
        Serializer.LoadMessage(LoadStream, header);
        osNo = Serializer.LoadInt(LoadStream);
        // Clearing first stops a reused object from keeping elements from an earlier load. A count
        // of zero or below runs the loop no times and leaves the list empty.
        gameNoList.clear();
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i=0; i<gameNoList_ItemCount; i++){
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            gameNoList.addElement(Item);
        }
    }

    public int Load(byte [] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Offsets below zero or at or past the array end fail before anything is read.
        if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqGetReleasedGameClientByGameNo.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(bSubMessageFlag == false){
        int nTempMsgID = LoadStream.getInt();
        if(nMsgID != nTempMsgID){
            throw new XDRException("ReqGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
        }
        }
        Serializer.LoadMessage(LoadStream, header);
        osNo = Serializer.LoadInt(LoadStream);
        gameNoList.clear();
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i=0; i<gameNoList_ItemCount; i++){
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            gameNoList.addElement(Item);
        }
        // Returns the bytes consumed, letting a caller that holds several messages in one array
        // move to the next one.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

}
