/*
 * Represents a response holding a header and a list of message info entries, with methods to
 * measure, write and read its binary form. Sizing, stream writing and array writing all walk the
 * header and then the list. The list is prefixed with its element count and, unless the
 * sub-message flag is set, everything is prefixed with the message ID. Both loaders verify that
 * ID, then overwrite the header and replace the list with freshly created entries.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class AnsGetReceivedMsgs implements IMessage {
    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector; elements must implement IMessage to be sized or saved, and Load fills it only
     * with MsgInfo instances.
     */
    public Vector msgList = new Vector();

	public static final int nMsgID = 99801066;
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetReceivedMsgs";
	}

	/**
	 * Defaults to false, so a new instance writes and expects the ID prefix until
	 * SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Totals the byte count of the optional ID, the header, a fixed four bytes for the list count
	 * and each element's own length.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
				nLength += Serializer.GetIntLength(99801066);
		}

		nLength += Serializer.GetMessageLength(header);
		// list item count
		nLength += 4;
		for (int i = 0 ; i < msgList.size(); ++i) {
			Object obj  = msgList.elementAt(i);

			if ((obj instanceof IMessage) == false) {
				throw new XDRException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
                nLength += Serializer.GetIntLength(99801066);
        }

        nLength += Serializer.GetMessageLength(header);
        // list item count
        nLength += 4;
        for (int i = 0 ; i < msgList.size(); ++i) {
            Object obj  = msgList.elementAt(i);

            if ((obj instanceof IMessage) == false) {
                throw new XDRException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            nLength += Serializer.GetMessageLength((IMessage)obj);
        }

        return nLength;
    }
    
	public void Save(java.io.OutputStream Stream)
		throws java.io.IOException, XDRException {
		// Wraps the caller's stream without closing or flushing it, so flushing is up to the
		// caller.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false) {
				SaveStream.writeInt(99801066);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, msgList.size());
		for (int i = 0 ; i < msgList.size(); ++i) {
			Object obj  = msgList.elementAt(i);

			if ((obj instanceof IMessage) == false) {
				throw new XDRException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

	}

    public byte[] Save()
        throws java.io.IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false) {
                // putInt uses the buffer's default big-endian order, matching
                // DataOutputStream.writeInt in the stream variant.
                SaveStream.putInt(99801066);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, msgList.size());
        for (int i = 0 ; i < msgList.size(); ++i) {
            Object obj  = msgList.elementAt(i);

            if ((obj instanceof IMessage) == false) {
                throw new XDRException("AnsGetReceivedMsgs.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            Serializer.SaveMessage(SaveStream, (IMessage)obj);
        }


        // Copies into a shorter array when the written position falls short of the allocation, so
        // the result carries no unused trailing bytes.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()]; 

            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
        
            return result;
        } else {
            return Stream;
        }

    }
    
	public void Load(java.io.InputStream Stream)
		throws java.io.IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		// Reads four bytes for the ID only when not a sub-message; readInt throws EOFException if
		// the stream ends first.
		if (bSubMessageFlag == false) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsGetReceivedMsgs.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		// Clearing happens only after the ID and header load succeed; a failure in the list leaves
		// whatever entries were read up to that point.
		msgList.clear();
		int msgList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0 ; i < msgList_ItemCount; ++i) {
			com.ixrorio.hsp.xdr.hsp13.response.MsgInfo Item = new com.ixrorio.hsp.xdr.hsp13.response.MsgInfo();

			Serializer.LoadMessage(LoadStream, Item);

			msgList.addElement(Item);
		}

	}

    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws java.io.IOException, XDRException {
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetReceivedMsgs.Load() - Invalid value of offset");

        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        // Reading starts at the given offset, so several messages can be decoded one after another
        // from one array.
        LoadStream.position(xdr_member_function_param_offset);


        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetReceivedMsgs.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        msgList.clear();
        int msgList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0 ; i < msgList_ItemCount; ++i) {
            com.ixrorio.hsp.xdr.hsp13.response.MsgInfo Item = new com.ixrorio.hsp.xdr.hsp13.response.MsgInfo();

            Serializer.LoadMessage(LoadStream, Item);

            msgList.addElement(Item);
        }

        // Returns the consumed length; e.g. offset 0 with a 40-byte message gives 40, so the next
        // message begins at index 40.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
