/*
 * Holds a response made of a header, a list of mail items and a total count, and converts it to
 * and from a binary layout. The layout is, in order: the message ID unless the sub-message flag is
 * set, the header, a count of list items, each item, then totalCount. GetLength and GetMaxLength
 * walk the same fields to size the output. The two Save methods write those fields to a stream or
 * a fresh array, and the two Load methods read them back into these public fields, replacing what
 * was there.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class AnsGetReceivedGameMails6 implements IMessage {
    public AnsHeader header = new AnsHeader();
    /**
     * Save accepts any IMessage element, but both Load methods fill the list with Mail2 objects
     * only, so other element types do not survive a round trip.
     */
    public Vector mailList = new Vector();
    public int totalCount;

	public static final int nMsgID = 20048266;
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetReceivedGameMails6";
	}

	/**
	 * When true, the ID prefix is left out of the length, the output and the input alike; a
	 * message saved with one setting must be loaded with the same one.
	 */
	private boolean bSubMessageFlag = false;

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
				nLength += Serializer.GetIntLength(20048266);
		}

		nLength += Serializer.GetMessageLength(header);
		// list item count
		nLength += 4;
		for (int i = 0 ; i < mailList.size(); ++i) {
			Object obj  = mailList.elementAt(i);

			if ((obj instanceof IMessage) == false) {
				throw new XDRException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		nLength += Serializer.GetIntLength(totalCount);

		return nLength;
	}

    /**
     * Sums the same fields as GetLength; Save() uses this total to size its buffer, so it must
     * stay in step with what Save() writes.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
                nLength += Serializer.GetIntLength(20048266);
        }

        nLength += Serializer.GetMessageLength(header);
        // list item count
        nLength += 4;
        for (int i = 0 ; i < mailList.size(); ++i) {
            Object obj  = mailList.elementAt(i);

            if ((obj instanceof IMessage) == false) {
                throw new XDRException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            nLength += Serializer.GetMessageLength((IMessage)obj);
        }

        nLength += Serializer.GetIntLength(totalCount);

        return nLength;
    }
    
	public void Save(java.io.OutputStream Stream)
		throws java.io.IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false) {
				SaveStream.writeInt(20048266);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, mailList.size());
		// Elements are checked one at a time while writing, so when an element is bad, the ones
		// before it have already gone to the stream when the exception is thrown.
		for (int i = 0 ; i < mailList.size(); ++i) {
			Object obj  = mailList.elementAt(i);

			if ((obj instanceof IMessage) == false) {
				throw new XDRException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

		Serializer.SaveInt(SaveStream, totalCount);
	}

    public byte[] Save()
        throws java.io.IOException, XDRException {
        // GetMaxLength walks the whole list first, so a bad element throws here before any byte is
        // written.
        byte[] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false) {
                SaveStream.putInt(20048266);
        }

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveInt(SaveStream, mailList.size());
        for (int i = 0 ; i < mailList.size(); ++i) {
            Object obj  = mailList.elementAt(i);

            if ((obj instanceof IMessage) == false) {
                throw new XDRException("AnsGetReceivedGameMails6.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            Serializer.SaveMessage(SaveStream, (IMessage)obj);
        }

        Serializer.SaveInt(SaveStream, totalCount);


        // Returns a trimmed copy only when fewer bytes were written than allocated; e.g. 60
        // allocated and position 52 gives a 52-byte array.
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

		if (bSubMessageFlag == false) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsGetReceivedGameMails6.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		// Cleared before reading so earlier contents do not mix in; if reading fails partway, the
		// list keeps only the items loaded so far.
		mailList.clear();
		// A zero or negative count leaves the list empty, since the loop body never runs.
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0 ; i < mailList_ItemCount; ++i) {
			com.ixrorio.hsp.xdr.hsp13.response.Mail2 Item = new com.ixrorio.hsp.xdr.hsp13.response.Mail2();

			Serializer.LoadMessage(LoadStream, Item);

			mailList.addElement(Item);
		}

		totalCount = Serializer.LoadInt(LoadStream);
	}

    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws java.io.IOException, XDRException {
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetReceivedGameMails6.Load() - Invalid value of offset");

        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);


        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetReceivedGameMails6.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        mailList.clear();
        int mailList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0 ; i < mailList_ItemCount; ++i) {
            com.ixrorio.hsp.xdr.hsp13.response.Mail2 Item = new com.ixrorio.hsp.xdr.hsp13.response.Mail2();

            Serializer.LoadMessage(LoadStream, Item);

            mailList.addElement(Item);
        }

        totalCount = Serializer.LoadInt(LoadStream);
        // Returns the bytes consumed, not the end position; e.g. starting at offset 10 and ending
        // at position 58 yields 48, which a caller can add to the offset to reach what follows.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
