/*
 * Holds a promotion check response that adds a promotion type to the fields of the other promotion
 * response, and converts it to and from binary. The fixed field order is: optional message ID,
 * header, result, reward flag, promo flag, event type, promotion type, then the promotion and
 * reward Promotion blocks. Apart from that extra int and the distinct message ID, the layout
 * matches the other promotion response. When the ID is written, the ID check in Load is what tells
 * the two apart.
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

/* 

    Promotion Response2. 
    
*/
public class AnsCheckPromotion2 implements IMessage {
	public static final int nMsgID = 59724106;

	/**
	 * When true, the leading ID is left out of the length, the saved bytes and the loaded bytes
	 * alike.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header; // Header

	public int result; // Result

	/**
	 * Saved as a single boolean directly after result.
	 */
	public boolean rewardCheck; 

	/**
	 * Saved directly after rewardCheck and before eventType.
	 */
	public boolean promoCheck;

	public int eventType; // Event Type
	
	public int promotionType; // Promotion Method

	public Promotion promoInfo; // Promotion Information

	public Promotion	rewardInfo; // Reward Information

	/**
	 * Builds the header and both Promotion objects so that Load can fill them in place;
	 * promotionType and the other primitives start at zero and false.
	 */
	public AnsCheckPromotion2() {
		header = new AnsHeader();

		promoInfo = new Promotion();

		rewardInfo = new Promotion();

		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsCheckPromotion2";
	}

	public int GetLength()
			throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID); // message ID
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(result);

		nLength += Serializer.GetBooleanLength(rewardCheck);

		nLength += Serializer.GetBooleanLength(promoCheck);

		nLength += Serializer.GetIntLength(eventType);
		
		// This is the one field absent from the other promotion response, counted between
		// eventType and promoInfo.
		nLength += Serializer.GetIntLength(promotionType);

		nLength += Serializer.GetMessageLength(promoInfo);

		nLength += Serializer.GetMessageLength(rewardInfo);

		return nLength;
	}

	/**
	 * Produces the same sum as GetLength, field for field; Save() allocates its buffer from this
	 * value.
	 */
	public int GetMaxLength()
			throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID); // message ID
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(result);

		nLength += Serializer.GetBooleanLength(rewardCheck);

		nLength += Serializer.GetBooleanLength(promoCheck);

		nLength += Serializer.GetIntLength(eventType);
		
		nLength += Serializer.GetIntLength(promotionType);

		nLength += Serializer.GetMessageLength(promoInfo);

		nLength += Serializer.GetMessageLength(rewardInfo);

		return nLength;

	}

	public void Save(OutputStream Stream)
			throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, result);

		Serializer.SaveBoolean(SaveStream, rewardCheck);

		Serializer.SaveBoolean(SaveStream, promoCheck);

		Serializer.SaveInt(SaveStream, eventType);
		
		// Written between eventType and promoInfo; a reader built for the other promotion layout
		// would read these four bytes as the start of promoInfo.
		Serializer.SaveInt(SaveStream, promotionType);

		Serializer.SaveMessage(SaveStream, promoInfo);

		Serializer.SaveMessage(SaveStream, rewardInfo);
	}
	
	/**
	 * Writes into a buffer sized by GetMaxLength, then returns the buffer itself or, if the writes
	 * stopped short, a copy trimmed to the final position.
	 */
	public byte[] Save() throws IOException, XDRException {
    	byte[] Stream = new byte [GetMaxLength()];
    	ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
    	
        if (!bSubMessageFlag)
        {
            SaveStream.putInt( nMsgID );
        }
        
		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, result);

		Serializer.SaveBoolean(SaveStream, rewardCheck);

		Serializer.SaveBoolean(SaveStream, promoCheck);

		Serializer.SaveInt(SaveStream, eventType);
		
		Serializer.SaveInt(SaveStream, promotionType);

		Serializer.SaveMessage(SaveStream, promoInfo);

		Serializer.SaveMessage(SaveStream, rewardInfo);
        
        if (SaveStream.position() == Stream.length) {
        	return Stream;
        }

        // This local result array hides the int field of the same name; the field itself was
        // already saved above.
        byte[] result = new byte[ SaveStream.position() ];
        System.arraycopy(Stream, 0, result, 0, SaveStream.position());
        return result;		
	}

	public void Load(InputStream Stream)
			throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		// A top-level message must begin with this class's ID; an ID from another message type
		// makes the load fail with XDRException.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsCheckPromotion2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);
		rewardCheck = Serializer.LoadBoolean(LoadStream);
		promoCheck = Serializer.LoadBoolean(LoadStream);
		eventType = Serializer.LoadInt(LoadStream);
		// Read in the same slot where the save paths write it, after eventType and before
		// promoInfo.
		promotionType = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, promoInfo);
		Serializer.LoadMessage(LoadStream, rewardInfo);
	}

	public int Load(byte[] Stream, int offset)
			throws IOException, XDRException {
		// Offsets below zero or at or past the array length are refused, and with them any empty
		// array.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsCheckPromotion2.Load() - Invalid value of offset");
		}
        // The wrapped buffer reads the caller's array directly, starting from the given offset.
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag)
        {
	        int nTempMsgID = LoadStream.getInt();
	        
	        if (nMsgID != nTempMsgID)
	        {
	        	throw new XDRException( "AnsCheckPromotion2.Load() - Invalid message identifier" );
	        }
	    }
        
		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);
		rewardCheck = Serializer.LoadBoolean(LoadStream);
		promoCheck = Serializer.LoadBoolean(LoadStream);
		eventType = Serializer.LoadInt(LoadStream);
		promotionType = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, promoInfo);
		Serializer.LoadMessage(LoadStream, rewardInfo);
		
		// Returns the bytes used from the offset onward, not an absolute position: reads from 0 to
		// position 45 return 45.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
