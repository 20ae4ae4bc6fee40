/*
 * Import request that serializes a header, a block of common login data, a provider string, a
 * block of OAuth data, a string-to-string map and two trailing strings, in that order. The nested
 * blocks go through the Serializer's nested-message calls. The map is written as an int entry
 * count followed by alternating key and value strings. The length, Save and Load forms walk the
 * same sequence, and the private flag decides whether a 4-byte identifier leads the whole record.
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
import java.util.HashMap;
import java.util.Vector;

/*
 * Import request by OAuth message class.
 */
public class ReqImportByOAuth implements IMessage
{
    public static final int nMsgID = 63447418;
    private boolean bSubMessageFlag;

    /**
     * The nested objects are created eagerly because both Load forms fill them in place instead of
     * assigning new instances.
     */
    public ReqHeader header = new ReqHeader();
    public LoginReqCommonData commonData = new LoginReqCommonData();
    public String oAuthProvider;
    public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
    /**
     * Raw map in which every key and value must be a non-null String, or the length and save
     * methods throw XDRException. Load clears it and refills it with String pairs only.
     */
    public HashMap biData = new HashMap();
    public String endpoint;
    public String extraDataInfo;

	public ReqImportByOAuth()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
    {
        return ReqImportByOAuth.nMsgID;
    }

    public String GetName()
    {
        return "ReqImportByOAuth";
    }

    /**
     * Adds a fixed 4 for the map count and then each key's and value's encoded string length. For
     * example, an empty map contributes just 4, and a one-pair map contributes 4 plus both string
     * lengths.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(ReqImportByOAuth.nMsgID);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetMessageLength(this.commonData);
        nLength += Serializer.GetStringLength(this.oAuthProvider, "");
        nLength += Serializer.GetMessageLength(this.oAuthData);
        nLength += 4; // biData entry count
        // Takes a snapshot of the keys so each one can be looked up by index. HashMap order is not
        // fixed, but the sum does not depend on order.
        Vector vecKeys_biData = new Vector(this.biData.keySet());
        for (int i = 0; i < vecKeys_biData.size(); i++)
        {
            Object objKey = vecKeys_biData.elementAt(i);
            Object objValue = this.biData.get(objKey);

            // A null key or value also fails instanceof, so null entries are rejected here along
            // with non-String ones.
            if (objKey instanceof String) {
                nLength += Serializer.GetStringLength((String)objKey, "");
            } else {
                throw new XDRException("ReqImportByOAuth.GetLength() - Invalid key type. Key must be String.");
            }

            if (objValue instanceof String) {
                nLength += Serializer.GetStringLength((String)objValue, "");
            } else {
                throw new XDRException("ReqImportByOAuth.GetLength() - Invalid value type. Value must be String.");
            }
        }
        nLength += Serializer.GetStringLength(this.endpoint, "");
        nLength += Serializer.GetStringLength(this.extraDataInfo, "");
        return nLength;
    }

    /**
     * Same walk as GetLength, but every string uses the Serializer's maximum length, while the
     * nested blocks still contribute their exact nested length.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(ReqImportByOAuth.nMsgID);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetMessageLength(this.commonData);
        nLength += Serializer.GetStringMaxLength(this.oAuthProvider, "");
        nLength += Serializer.GetMessageLength(this.oAuthData);
        nLength += 4; // biData entry count
        Vector vecKeys_biData = new Vector(this.biData.keySet());
        for (int i = 0; i < vecKeys_biData.size(); i++)
        {
            Object objKey = vecKeys_biData.elementAt(i);
            Object objValue = this.biData.get(objKey);

            if (objKey instanceof String) {
                nLength += Serializer.GetStringMaxLength((String)objKey, "");
            } else {
                throw new XDRException("ReqImportByOAuth.GetLength() - Invalid key type. Key must be String.");
            }

            if (objValue instanceof String) {
                nLength += Serializer.GetStringMaxLength((String)objValue, "");
            } else {
                throw new XDRException("ReqImportByOAuth.GetLength() - Invalid value type. Value must be String.");
            }
        }
        nLength += Serializer.GetStringMaxLength(this.endpoint, "");
        nLength += Serializer.GetStringMaxLength(this.extraDataInfo, "");
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
		// Writes fields in declared order directly to the caller's stream, with no size pass
		// beforehand.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Message identifier
        if (!bSubMessageFlag) SaveStream.writeInt(ReqImportByOAuth.nMsgID);

        // Field: header
        Serializer.SaveMessage(SaveStream, this.header);

        // Field: commonData
        Serializer.SaveMessage(SaveStream, this.commonData);

        // Field: oAuthProvider
        Serializer.SaveString(SaveStream, this.oAuthProvider, "");

        // Field: oAuthData
        Serializer.SaveMessage(SaveStream, this.oAuthData);

        // Field: biData
        Vector vecKeys_biData = new Vector(this.biData.keySet());
        // The count is written before the entries so that Load knows how many key/value pairs to
        // read back.
        Serializer.SaveInt(SaveStream, vecKeys_biData.size());
        for (int i = 0; i < vecKeys_biData.size(); i++)
        {
            Object objKey = vecKeys_biData.elementAt(i);
            Object objValue = this.biData.get(objKey);

            // A non-String key or value throws only after the preceding fields and any earlier
            // entries have already gone to the stream, so partial output remains there.
            if (objKey instanceof String) {
                Serializer.SaveString(SaveStream, (String)objKey, "");
            } else {
                throw new XDRException("ReqImportByOAuth.Save() - Invalid key type. Key must be String.");
            }

            if (objValue instanceof String) {
                Serializer.SaveString(SaveStream, (String)objValue, "");
            } else {
                throw new XDRException("ReqImportByOAuth.Save() - Invalid value type. Value must be String.");
            }
        }

        // Field: endpoint
        Serializer.SaveString(SaveStream, this.endpoint, "");

        // Field: extraDataInfo
        Serializer.SaveString(SaveStream, this.extraDataInfo, "");
    }

    public byte[] Save() throws IOException, XDRException
    {
        // GetMaxLength already walks biData and throws on any non-String entry, so a bad map fails
        // here before anything is put into the buffer.
        byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // Message identifier
        if (!bSubMessageFlag) SaveStream.putInt(ReqImportByOAuth.nMsgID);

        // Field: header
        Serializer.SaveMessage(SaveStream, this.header);

        // Field: commonData
        Serializer.SaveMessage(SaveStream, this.commonData);

        // Field: oAuthProvider
        Serializer.SaveString(SaveStream, this.oAuthProvider, "");

        // Field: oAuthData
        Serializer.SaveMessage(SaveStream, this.oAuthData);

        // Field: biData
        Vector vecKeys_biData = new Vector(this.biData.keySet());
        // This byte-array layout repeats the stream form exactly, and the two must be kept in step
        // with each other and with both Load forms.
        Serializer.SaveInt(SaveStream, vecKeys_biData.size());
        for (int i = 0; i < vecKeys_biData.size(); i++)
        {
            Object objKey = vecKeys_biData.elementAt(i);
            Object objValue = this.biData.get(objKey);

            if (objKey instanceof String) {
                Serializer.SaveString(SaveStream, (String)objKey, "");
            } else {
                throw new XDRException("ReqImportByOAuth.Save() - Invalid key type. Key must be String.");
            }

            if (objValue instanceof String) {
                Serializer.SaveString(SaveStream, (String)objValue, "");
            } else {
                throw new XDRException("ReqImportByOAuth.Save() - Invalid value type. Value must be String.");
            }
        }

        // Field: endpoint
        Serializer.SaveString(SaveStream, this.endpoint, "");

        // Field: extraDataInfo
        Serializer.SaveString(SaveStream, this.extraDataInfo, "");

		// Returns only the written prefix when it is shorter than the upper-bound buffer, or the
		// buffer itself on an exact fit.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position());
			return result;
		}
		else
		{
			return Stream;
		}
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
		// Reads in Save order, filling the nested blocks in place. A wrong identifier throws
		// before any field changes.
		DataInputStream LoadStream = new DataInputStream(Stream);

        // Message identifier
        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (ReqImportByOAuth.nMsgID != nTempMsgID)
            {
				throw new XDRException("ReqImportByOAuth.Load() - Invalid message identifier");
			}
        }

        // Field: header
        Serializer.LoadMessage(LoadStream, this.header);

        // Field: commonData
        Serializer.LoadMessage(LoadStream, this.commonData);

        // Field: oAuthProvider
        this.oAuthProvider = Serializer.LoadString(LoadStream, "");

        // Field: oAuthData
        Serializer.LoadMessage(LoadStream, this.oAuthData);

        // Field: biData
        this.biData.clear();
        // biData was just cleared, so entries from an earlier Load or from the caller do not
        // survive. A zero or negative count leaves the map empty, and a key repeated in the data
        // keeps only its last value, so the map can end up with fewer entries than the count.
        int biData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < biData_ItemCount; i++)
        {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = null;

            ValueItem = Serializer.LoadString(LoadStream, "");
            this.biData.put(KeyItem, ValueItem);
        }

        // Field: endpoint
        this.endpoint = Serializer.LoadString(LoadStream, "");

        // Field: extraDataInfo
        this.extraDataInfo = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Returns the bytes consumed from the offset, including every map entry and both trailing
     * strings.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqImportByOAuth.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

        // Message identifier
        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (ReqImportByOAuth.nMsgID != nTempMsgID)
            {
				throw new XDRException("ReqImportByOAuth.Load() - Invalid message identifier");
			}
        }

        // Field: header
        Serializer.LoadMessage(LoadStream, this.header);

        // Field: commonData
        Serializer.LoadMessage(LoadStream, this.commonData);

        // Field: oAuthProvider
        this.oAuthProvider = Serializer.LoadString(LoadStream, "");

        // Field: oAuthData
        Serializer.LoadMessage(LoadStream, this.oAuthData);

        // Field: biData
        this.biData.clear();
        // Same pair-reading loop as the stream form, advancing the buffer position past every key
        // and value, so the returned count covers the whole map.
        int biData_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < biData_ItemCount; i++)
        {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = null;

            ValueItem = Serializer.LoadString(LoadStream, "");
            this.biData.put(KeyItem, ValueItem);
        }

        // Field: endpoint
        this.endpoint = Serializer.LoadString(LoadStream, "");

        // Field: extraDataInfo
        this.extraDataInfo = Serializer.LoadString(LoadStream, "");
		
        return LoadStream.position() - xdr_member_function_param_offset;
   }

	/**
	 * Controls only this message's own identifier, and the nested blocks keep whatever flag they
	 * already have.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
