/*
 * Carries a response with a header and a list of game mate relation items, and serializes it to a
 * binary form and back. Fields go out as the optional message ID, the header, the item count and
 * then each item, and are read back in that same order. The length methods size the output for the
 * array-based Save, which then trims the array to what was written. The ID is present only while
 * the sub-message flag is false, so both ends must use the same flag.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class AnsGetReceivedGameMateProposals implements IMessage {
    public AnsHeader header = new AnsHeader();
    /**
     * Any IMessage may be stored for saving, yet loading always refills it with GameMateRelation
     * objects.
     */
    public Vector gameMateRelationList = new Vector();

	public static final int nMsgID = 261234922;
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetReceivedGameMateProposals";
	}

	/**
	 * While true, Load starts reading the header at the first byte instead of checking a leading
	 * ID; loading ID-prefixed data this way misreads the header.
	 */
	private boolean bSubMessageFlag = false;

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (bSubMessageFlag == false) {
				nLength += Serializer.GetIntLength(261234922);
		}

		nLength += Serializer.GetMessageLength(header);
		// list item count
		nLength += 4;
		for (int i = 0 ; i < gameMateRelationList.size(); ++i) {
			Object obj  = gameMateRelationList.elementAt(i);

			if ((obj instanceof IMessage) == false) {
				throw new XDRException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

    /**
     * Returns the same sum as GetLength and serves as the allocation size in Save(); any field
     * added to Save must be added here too.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false) {
                nLength += Serializer.GetIntLength(261234922);
        }

        nLength += Serializer.GetMessageLength(header);
        // list item count
        nLength += 4;
        for (int i = 0 ; i < gameMateRelationList.size(); ++i) {
            Object obj  = gameMateRelationList.elementAt(i);

            if ((obj instanceof IMessage) == false) {
                throw new XDRException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            nLength += Serializer.GetMessageLength((IMessage)obj);
        }

        return nLength;
    }
    
	public void Save(java.io.OutputStream Stream)
		throws java.io.IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false) {
				SaveStream.writeInt(261234922);
		}

		Serializer.SaveMessage(SaveStream, header);
		// The count goes before the items so a reader knows how many to load; it comes from the
		// same size() that bounds the loop below.
		Serializer.SaveInt(SaveStream, gameMateRelationList.size());
		for (int i = 0 ; i < gameMateRelationList.size(); ++i) {
			Object obj  = gameMateRelationList.elementAt(i);

			if ((obj instanceof IMessage) == false) {
				throw new XDRException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

	}

    /**
     * Builds the output in memory rather than on a stream; the length pass validates every element
     * before the buffer is even allocated.
     */
    public byte[] Save()
        throws java.io.IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false) {
                SaveStream.putInt(261234922);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameMateRelationList.size());
        for (int i = 0 ; i < gameMateRelationList.size(); ++i) {
            Object obj  = gameMateRelationList.elementAt(i);

            if ((obj instanceof IMessage) == false) {
                throw new XDRException("AnsGetReceivedGameMateProposals.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            Serializer.SaveMessage(SaveStream, (IMessage)obj);
        }


        // If the writes fill exactly GetMaxLength bytes, the allocated array itself is returned
        // without a copy.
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

			// A mismatched ID aborts before the header or list is touched, leaving existing field
			// values unchanged.
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsGetReceivedGameMateProposals.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		gameMateRelationList.clear();
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0 ; i < gameMateRelationList_ItemCount; ++i) {
			com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation Item = new com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation();

			Serializer.LoadMessage(LoadStream, Item);

			gameMateRelationList.addElement(Item);
		}

	}

    public int Load(byte[] Stream, int xdr_member_function_param_offset)
        throws java.io.IOException, XDRException {
        // Rejects offsets outside the array, including any offset at all for an empty array; a
        // valid offset can still hit a BufferUnderflowException from getInt if fewer than four
        // bytes remain.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetReceivedGameMateProposals.Load() - Invalid value of offset");

        // Wrapping shares the caller's array without copying; only the position moves, starting at
        // the offset.
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);


        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetReceivedGameMateProposals.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        gameMateRelationList.clear();
        int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0 ; i < gameMateRelationList_ItemCount; ++i) {
            com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation Item = new com.ixrorio.hsp.xdr.hsp13.response.GameMateRelation();

            Serializer.LoadMessage(LoadStream, Item);

            gameMateRelationList.addElement(Item);
        }

        // The difference from the starting offset is the number of bytes this message occupied.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
