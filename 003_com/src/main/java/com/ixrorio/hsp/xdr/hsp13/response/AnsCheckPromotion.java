/*
 * Holds a promotion check response: a header, a result code, two qualification flags, an event
 * type and two Promotion blocks, and converts it to and from binary. Every length, save and load
 * method walks the fields in one fixed order: optional message ID, header, result, reward flag,
 * promo flag, event type, promotion info, reward info. The format has no tags, so adding or moving
 * a field means changing all six of those methods together. Both load paths overwrite the public
 * fields in place and reuse the nested objects built by the constructor.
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
    
    Promotion Response. 
*/
public class AnsCheckPromotion implements IMessage {
	public static final int nMsgID = 136783290;

	/**
	 * When set, this message is embedded in another one and its ID is neither counted, written nor
	 * read.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header; // Header

	public int result; // Result

	public boolean rewardCheck; // Qualification on earning rewards

	public boolean promoCheck; // Qualification on event participation

	public int eventType; // Event Type

	public Promotion promoInfo; // Promotion Information

	public Promotion rewardInfo; // Reward Information

	/**
	 * The nested messages are created up front so that Load can fill them in place; result,
	 * eventType and the two flags start at zero and false.
	 */
	public AnsCheckPromotion() {
		header = new AnsHeader();

		promoInfo = new Promotion();

		rewardInfo = new Promotion();

		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsCheckPromotion";
	}

	public int GetLength()
			throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			// Counted only for a top-level message, to match the writeInt or putInt done in the
			// save paths.
			nLength += Serializer.GetIntLength(nMsgID); // message ID
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(result);

		nLength += Serializer.GetBooleanLength(rewardCheck);

		nLength += Serializer.GetBooleanLength(promoCheck);

		nLength += Serializer.GetIntLength(eventType);

		nLength += Serializer.GetMessageLength(promoInfo);

		nLength += Serializer.GetMessageLength(rewardInfo);

		return nLength;
	}

	/**
	 * Sums the same fields in the same order as GetLength, so both give one total; Save() uses it
	 * to size its buffer.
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

		Serializer.SaveMessage(SaveStream, promoInfo);

		Serializer.SaveMessage(SaveStream, rewardInfo);
	}

	/**
	 * Fills a buffer sized by GetMaxLength and returns it, trimmed to the final position if the
	 * writes stopped short.
	 */
	public byte[] Save() throws IOException, XDRException {  
    	byte[] Stream = new byte [GetMaxLength()];
    	ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
    	
        if (!bSubMessageFlag)
        {
            SaveStream.putInt( nMsgID );
        }
        
		// This order must match Save(OutputStream) and both Load methods field by field, because
		// any reader takes the bytes by position alone.
		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, result);

		Serializer.SaveBoolean(SaveStream, rewardCheck);

		Serializer.SaveBoolean(SaveStream, promoCheck);

		Serializer.SaveInt(SaveStream, eventType);

		Serializer.SaveMessage(SaveStream, promoInfo);

		Serializer.SaveMessage(SaveStream, rewardInfo);
        
        if (SaveStream.position() == Stream.length) {
        	return Stream;
        }

        // This local array hides the result field inside this method; the field's value was
        // already written above.
        byte[] result = new byte[ SaveStream.position() ];
        System.arraycopy(Stream, 0, result, 0, SaveStream.position());
        return result;		
	}
	
	
	public void Load(InputStream Stream)
			throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		// With the flag set, no ID is read, so the first bytes go straight to the header.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsCheckPromotion.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		// The int and boolean fields are reassigned, while the header and both Promotion objects
		// are filled in place. If a read fails partway, the fields before it keep their new
		// values.
		result = Serializer.LoadInt(LoadStream);
		rewardCheck = Serializer.LoadBoolean(LoadStream);
		promoCheck = Serializer.LoadBoolean(LoadStream);
		eventType = Serializer.LoadInt(LoadStream);

		Serializer.LoadMessage(LoadStream, promoInfo);

		Serializer.LoadMessage(LoadStream, rewardInfo);
	}

	public int Load(byte[] Stream, int offset)
			throws IOException, XDRException {
		// Rejects a negative offset or one at or past the end, so an empty array is always
		// refused.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsCheckPromotion.Load() - Invalid value of offset");
		}

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        // The ID is checked before any field is touched, so a mismatch leaves the object
        // unchanged.
        if (!bSubMessageFlag)
        {
	        int nTempMsgID = LoadStream.getInt();
	        
	        if (nMsgID != nTempMsgID)
	        {
	        	throw new XDRException( "AnsCheckPromotion.Load() - Invalid message identifier" );
	        }
	    }
        
		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);
		rewardCheck = Serializer.LoadBoolean(LoadStream);
		promoCheck = Serializer.LoadBoolean(LoadStream);
		eventType = Serializer.LoadInt(LoadStream);

		Serializer.LoadMessage(LoadStream, promoInfo);

		Serializer.LoadMessage(LoadStream, rewardInfo);
		
		// Returns the bytes consumed: starting at offset 8 and ending at position 60, the caller
		// gets 52.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
