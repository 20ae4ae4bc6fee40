/*
 * Holds one request made of a request header, an OS number and a paging offset and count, and
 * turns it into a binary message and back. Sizing, the stream and array Save methods, and the
 * matching Load methods all walk the fields in one order: optional message ID, header, osNo,
 * offset, count. The sub-message flag controls whether the ID is written and expected, so writer
 * and reader must set it alike.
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

public class ReqGetReleasedGameClientList implements IMessage{
    /**
     * Compared on load against the first int read; any mismatch makes Load throw.
     */
    public static final int nMsgID = 65591994;
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public int osNo;
    public int offset;
    public int count;

    public ReqGetReleasedGameClientList(){
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetReleasedGameClientList";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if(bSubMessageFlag == false){
        nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    /**
     * Adds the same terms as GetLength, since no field here has its own maximum-size call.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if(bSubMessageFlag == false){
        nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream( Stream );
        if(bSubMessageFlag == false){
        SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);
    }

    public byte[] Save() throws IOException, XDRException {
        // Writes into a buffer of GetMaxLength bytes and returns a trimmed copy if fewer bytes
        // were written.
        byte [] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(bSubMessageFlag == false){
        SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);
            if( SaveStream.position() != Stream.length )
            {
                    byte [] result = new byte[SaveStream.position()];
                    System.arraycopy(Stream, 0, result, 0, SaveStream.position());
                    return result;
            }
        return Stream;
    }

    /**
     * Reads in the same order Save writes. Fields are assigned as they are read, so a failure
     * partway leaves the object partly updated.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(bSubMessageFlag == false){
        int nTempMsgID = LoadStream.readInt();
        if(nMsgID != nTempMsgID){
            throw new XDRException("ReqGetReleasedGameClientList.Load() - Invalid message identifier");
        }
        }
        Serializer.LoadMessage(LoadStream, header);
        osNo = Serializer.LoadInt(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte [] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Rejects an offset below zero or at or past the end of the array before reading.
        if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqGetReleasedGameClientList.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(bSubMessageFlag == false){
        int nTempMsgID = LoadStream.getInt();
        if(nMsgID != nTempMsgID){
            throw new XDRException("ReqGetReleasedGameClientList.Load() - Invalid message identifier");
        }
        }
        Serializer.LoadMessage(LoadStream, header);
        osNo = Serializer.LoadInt(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
        // The bytes consumed from the given offset; for example, a start of 0 and an end position
        // of 28 return 28.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }

}
