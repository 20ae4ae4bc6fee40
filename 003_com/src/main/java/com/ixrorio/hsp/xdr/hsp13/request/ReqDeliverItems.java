/*
 * Encodes and decodes one request message made of a header, two member numbers, a game number,
 * four lists and five strings. The field order is fixed and shared by every length, save and load
 * method. GetLength and GetMaxLength walk the fields in that order to size the output. Save()
 * allocates GetMaxLength bytes and trims the result to what was actually written. Both Load
 * overloads read back in the identical order, so adding, removing or moving a field means changing
 * all six walkers together. The shared sub-message flag decides whether the leading message ID is
 * written and expected.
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

public class ReqDeliverItems implements IMessage
{
	/**
	 * Written first unless the sub-message flag is set, and compared on load; both Load overloads
	 * reject input whose first int differs.
	 */
	public static final int nMsgID = 204093914;

	/**
	 * False by default. When true, the message ID is left out of both length sums, both saves and
	 * both loads, so writer and reader must set it alike or every later field is read four bytes
	 * off.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public long memberNo;
	public long sentMemberNo;
	public int gameNo;
	/**
	 * The four lists hold raw Objects; the length and save methods check each element's type as
	 * they reach it and throw XDRException on a mismatch.
	 */
	public Vector /*<String>*/ itemIds;
	public Vector /*<String>*/ itemNames;
	public Vector /*<Integer>*/ quantities;
	public Vector /*<String>*/ duplicateUseCodes;
	public String requestKey;
	public String requestReasonCode;
	public String requestReasonDetail;
	public String requestIp;
	public String managerEmployeeNumber;

	/**
	 * Creating the header and empty vectors here lets the length and save methods iterate them at
	 * once; the five String fields stay null until assigned or loaded.
	 */
	public ReqDeliverItems()
	{
		bSubMessageFlag = false;
		header = new ReqHeader();
		itemIds = new Vector();
		itemNames = new Vector();
		quantities = new Vector();
		duplicateUseCodes = new Vector();
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqDeliverItems";
	}

	/**
	 * Sums each field's serialized size in exactly the order Save writes them, so the total
	 * matches the bytes Save produces.
	 */
	public int GetLength() throws XDRException 
	{
		int nLength = 0;

		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetLongLength( sentMemberNo );
		nLength += Serializer.GetIntLength( gameNo );
		// A fixed 4 for the element count that Save writes ahead of the list, added even when the
		// list is empty; e.g. two ids add 4 plus each string's own length.
		nLength += 4;
		for( int i = 0; i < itemIds.size(); i++ )
		{
			Object obj = itemIds.elementAt(i);
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringLength((String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4;
		for( int i = 0; i < itemNames.size(); i++ )
		{
			Object obj = itemNames.elementAt(i);
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringLength((String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4;
		for( int i = 0; i < quantities.size(); i++ )
		{
			Object obj = quantities.elementAt(i);
			if (obj instanceof Integer)
			{
				// Quantities contribute GetIntLength per element, not a string size, since they
				// are saved with SaveInt.
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += 4;
		for( int i = 0; i < duplicateUseCodes.size(); i++ )
		{
			Object obj = duplicateUseCodes.elementAt(i);
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringLength((String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// The trailing strings use the same empty second argument as every other string call here,
		// keeping the sizing consistent with Save and Load.
		nLength += Serializer.GetStringLength( requestKey, "" );
		nLength += Serializer.GetStringLength( requestReasonCode, "" );
		nLength += Serializer.GetStringLength( requestReasonDetail, "" );
		nLength += Serializer.GetStringLength( requestIp, "" );
		nLength += Serializer.GetStringLength( managerEmployeeNumber, "" );

		return nLength;
	}

	/**
	 * Differs from GetLength only by sizing strings with GetStringMaxLength; ints, longs, counts
	 * and the header are sized the same. Save() uses this total as its buffer size, so it must
	 * never fall below what Save actually writes.
	 */
	public int GetMaxLength() throws XDRException 
	{
		int nLength = 0;

		if( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetLongLength( sentMemberNo );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += 4;
		for( int i = 0; i < itemIds.size(); i++ )
		{
			Object obj = itemIds.elementAt(i);
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringMaxLength((String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4;
		for( int i = 0; i < itemNames.size(); i++ )
		{
			Object obj = itemNames.elementAt(i);
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringMaxLength((String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4;
		for( int i = 0; i < quantities.size(); i++ )
		{
			Object obj = quantities.elementAt(i);
			if (obj instanceof Integer)
			{
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += 4;
		for( int i = 0; i < duplicateUseCodes.size(); i++ )
		{
			Object obj = duplicateUseCodes.elementAt(i);
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringMaxLength((String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += Serializer.GetStringMaxLength( requestKey, "" );
		nLength += Serializer.GetStringMaxLength( requestReasonCode, "" );
		nLength += Serializer.GetStringMaxLength( requestReasonDetail, "" );
		nLength += Serializer.GetStringMaxLength( requestIp, "" );
		nLength += Serializer.GetStringMaxLength( managerEmployeeNumber, "" );

		return nLength;
	}

	/**
	 * Writes through a DataOutputStream in the shared field order. If a list holds a wrongly typed
	 * element, the exception comes after earlier fields have already been written to the stream.
	 */
	public void Save( OutputStream Stream ) throws IOException, XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if( !bSubMessageFlag )
		{
			SaveStream.writeInt( nMsgID );
		}

		Serializer.SaveMessage( SaveStream, header ); 
		Serializer.SaveLong( SaveStream, memberNo ); 
		Serializer.SaveLong( SaveStream, sentMemberNo ); 
		Serializer.SaveInt( SaveStream, gameNo ); 
		// Each count precedes its elements so Load knows how many items to read back.
		Serializer.SaveInt( SaveStream, itemIds.size() ); 
		for( int i = 0; i < itemIds.size(); i++ )
		{
			Object obj = itemIds.elementAt(i);
			if (obj instanceof String)
			{
				Serializer.SaveString( SaveStream, (String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveInt( SaveStream, itemNames.size() ); 
		for( int i = 0; i < itemNames.size(); i++ )
		{
			Object obj = itemNames.elementAt(i);
			if (obj instanceof String)
			{
				Serializer.SaveString( SaveStream, (String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveInt( SaveStream, quantities.size() ); 
		for( int i = 0; i < quantities.size(); i++ )
		{
			Object obj = quantities.elementAt(i);
			if (obj instanceof Integer)
			{
				Serializer.SaveInt( SaveStream, ((Integer)obj).intValue());
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveInt( SaveStream, duplicateUseCodes.size() ); 
		for( int i = 0; i < duplicateUseCodes.size(); i++ )
		{
			Object obj = duplicateUseCodes.elementAt(i);
			if (obj instanceof String)
			{
				Serializer.SaveString( SaveStream, (String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveString( SaveStream, requestKey, "" ); 
		Serializer.SaveString( SaveStream, requestReasonCode, "" ); 
		Serializer.SaveString( SaveStream, requestReasonDetail, "" ); 
		Serializer.SaveString( SaveStream, requestIp, "" ); 
		Serializer.SaveString( SaveStream, managerEmployeeNumber, "" ); 

		return;
	}

	/**
	 * Writes into a buffer sized by GetMaxLength through a ByteBuffer, then returns only the bytes
	 * actually used.
	 */
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if( !bSubMessageFlag )
		{
			SaveStream.putInt( nMsgID );
		}

		Serializer.SaveMessage( SaveStream, header ); 
		Serializer.SaveLong( SaveStream, memberNo ); 
		Serializer.SaveLong( SaveStream, sentMemberNo ); 
		Serializer.SaveInt( SaveStream, gameNo ); 
		Serializer.SaveInt( SaveStream, itemIds.size() ); 
		for( int i = 0; i < itemIds.size(); i++ )
		{
			Object obj = itemIds.elementAt(i);
			if (obj instanceof String)
			{
				Serializer.SaveString( SaveStream, (String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveInt( SaveStream, itemNames.size() ); 
		for( int i = 0; i < itemNames.size(); i++ )
		{
			Object obj = itemNames.elementAt(i);
			if (obj instanceof String)
			{
				Serializer.SaveString( SaveStream, (String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveInt( SaveStream, quantities.size() ); 
		for( int i = 0; i < quantities.size(); i++ )
		{
			Object obj = quantities.elementAt(i);
			if (obj instanceof Integer)
			{
				Serializer.SaveInt( SaveStream, ((Integer)obj).intValue());
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveInt( SaveStream, duplicateUseCodes.size() ); 
		for( int i = 0; i < duplicateUseCodes.size(); i++ )
		{
			Object obj = duplicateUseCodes.elementAt(i);
			if (obj instanceof String)
			{
				Serializer.SaveString( SaveStream, (String)obj, "");
			}
			else
			{
				throw new XDRException("ReqDeliverItems.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveString( SaveStream, requestKey, "" ); 
		Serializer.SaveString( SaveStream, requestReasonCode, "" ); 
		Serializer.SaveString( SaveStream, requestReasonDetail, "" ); 
		Serializer.SaveString( SaveStream, requestIp, "" ); 
		Serializer.SaveString( SaveStream, managerEmployeeNumber, "" ); 

		// The worst-case size usually exceeds what the strings took; e.g. a 120-byte buffer with
		// the position at 96 yields a new 96-byte copy, while an exact fit returns the buffer
		// itself.
		if( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[ SaveStream.position()];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}

		return Stream;
	}

	/**
	 * Reads the fields in Save's order, overwriting the scalars and rebuilding each list from its
	 * stored count.
	 */
	public void Load( InputStream Stream ) throws IOException, XDRException 
	{
		int nTempMsgID;

		DataInputStream LoadStream = new DataInputStream( Stream );
		if( !bSubMessageFlag )
		{
			nTempMsgID = LoadStream.readInt();
			// A mismatched ID throws before any field of this object is changed.
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqDeliverItems.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( LoadStream, header ); 
		memberNo = Serializer.LoadLong( LoadStream ); 
		sentMemberNo = Serializer.LoadLong( LoadStream ); 
		gameNo = Serializer.LoadInt( LoadStream ); 
		// Clearing first keeps a reused object from appending new items to the previous load's
		// contents.
		itemIds.clear();
		// The count read from the stream drives the loop; a count of zero or less reads no
		// elements.
		int itemIds_ItemCount = Serializer.LoadInt( LoadStream ); 
		for( int i = 0; i < itemIds_ItemCount; i++ )
		{
			String Item = new String(Serializer.LoadString( LoadStream,""));
			itemIds.addElement( Item );
		}
		itemNames.clear();
		int itemNames_ItemCount = Serializer.LoadInt( LoadStream ); 
		for( int i = 0; i < itemNames_ItemCount; i++ )
		{
			String Item = new String(Serializer.LoadString( LoadStream,""));
			itemNames.addElement( Item );
		}
		quantities.clear();
		int quantities_ItemCount = Serializer.LoadInt( LoadStream ); 
		for( int i = 0; i < quantities_ItemCount; i++ )
		{
			Integer Item = new Integer(Serializer.LoadInt( LoadStream ));
			quantities.addElement( Item );
		}
		duplicateUseCodes.clear();
		int duplicateUseCodes_ItemCount = Serializer.LoadInt( LoadStream ); 
		for( int i = 0; i < duplicateUseCodes_ItemCount; i++ )
		{
			String Item = new String(Serializer.LoadString( LoadStream,""));
			duplicateUseCodes.addElement( Item );
		}
		requestKey = Serializer.LoadString( LoadStream,"");
		requestReasonCode = Serializer.LoadString( LoadStream,"");
		requestReasonDetail = Serializer.LoadString( LoadStream,"");
		requestIp = Serializer.LoadString( LoadStream,"");
		managerEmployeeNumber = Serializer.LoadString( LoadStream,"");

		return;
	}

	/**
	 * Requires 0 <= offset < Stream.length, else it throws, and returns how many bytes this
	 * message took from the array.
	 */
	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException 
	{
		int nTempMsgID;

		if( ( xdr_member_function_param_offset >= Stream.length ) ||
			( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException("ReqDeliverItems.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		// Reading starts at the caller's offset rather than at zero, so the message can sit inside
		// a larger array.
		LoadStream.position(xdr_member_function_param_offset);
		if( !bSubMessageFlag )
		{
			nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqDeliverItems.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( LoadStream, header ); 
		memberNo = Serializer.LoadLong( LoadStream ); 
		sentMemberNo = Serializer.LoadLong( LoadStream ); 
		gameNo = Serializer.LoadInt( LoadStream ); 
		itemIds.clear();
		int itemIds_ItemCount = Serializer.LoadInt( LoadStream ); 
		for( int i = 0; i < itemIds_ItemCount; i++ )
		{
			String Item = new String(Serializer.LoadString( LoadStream,""));
			itemIds.addElement( Item );
		}
		itemNames.clear();
		int itemNames_ItemCount = Serializer.LoadInt( LoadStream ); 
		for( int i = 0; i < itemNames_ItemCount; i++ )
		{
			String Item = new String(Serializer.LoadString( LoadStream,""));
			itemNames.addElement( Item );
		}
		quantities.clear();
		int quantities_ItemCount = Serializer.LoadInt( LoadStream ); 
		for( int i = 0; i < quantities_ItemCount; i++ )
		{
			Integer Item = new Integer(Serializer.LoadInt( LoadStream ));
			quantities.addElement( Item );
		}
		duplicateUseCodes.clear();
		int duplicateUseCodes_ItemCount = Serializer.LoadInt( LoadStream ); 
		for( int i = 0; i < duplicateUseCodes_ItemCount; i++ )
		{
			String Item = new String(Serializer.LoadString( LoadStream,""));
			duplicateUseCodes.addElement( Item );
		}
		requestKey = Serializer.LoadString( LoadStream,"");
		requestReasonCode = Serializer.LoadString( LoadStream,"");
		requestReasonDetail = Serializer.LoadString( LoadStream,"");
		requestIp = Serializer.LoadString( LoadStream,"");
		managerEmployeeNumber = Serializer.LoadString( LoadStream,"");

		// E.g. an offset of 8 with the position ending at 108 returns 100, letting the caller step
		// past this message to whatever follows.
		return( LoadStream.position() - xdr_member_function_param_offset );
	}

	/**
	 * Must be set the same way before any length, save or load call, since all of them consult it.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag ) 
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() 
	{
		return( bSubMessageFlag );
	}
}
