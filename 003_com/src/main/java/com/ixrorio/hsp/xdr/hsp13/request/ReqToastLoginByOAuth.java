/*
 * Holds the fields of an OAuth login request and converts them to and from a binary form through
 * the XDR Serializer. Every length, save and load method walks the same fixed field order: an
 * optional message ID, the header, five strings around an int, then three nested messages. The
 * private sub-message flag, shared by all of them, decides whether the ID prefix is counted,
 * written and checked. Callers fill the public fields before saving and read them after loading;
 * the nested objects are created up front and are passed in to be filled when loading.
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

public class ReqToastLoginByOAuth implements IMessage
{
    /**
     * Identifier written ahead of the fields and compared on load; GetID returns the same literal,
     * so both must change together.
     */
    public static final int nMsgID = 34969978;
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oAuthProvider;
    public int gameNo;
    public String clientID;
    public String endpoint;
    public String reserved;
    public ToastLoginReqOAuthProfile oAuthProfile = new ToastLoginReqOAuthProfile();
    public ToastLoginReqOAuthData oAuthData = new ToastLoginReqOAuthData();
    public ToastLoginReqBiData biData = new ToastLoginReqBiData();
    
    /**
     * When true, the ID prefix is left out of every length, save and load call, so writer and
     * reader must use the same setting or all later fields shift by the prefix.
     */
    private boolean bSubMessageFlag;
    
    public ReqToastLoginByOAuth()
    {
        bSubMessageFlag = false;
    }
    
    public int GetID()
    {
        return 34969978;
    }
    
    public String GetName()
    {
        return "ReqToastLoginByOAuth";
    }
    
    /**
     * Adds up the encoded size of the fields as they hold now; each term lines up with one write
     * in Save, so a field added to one method must be added to the others at the same place.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;           
        if(!bSubMessageFlag)
        {
            nLength+= Serializer.GetIntLength(nMsgID);
        }        
        nLength+= Serializer.GetMessageLength(header);
        nLength+= Serializer.GetStringLength(serviceDomain,"");
        nLength+= Serializer.GetStringLength(oAuthProvider,"");
        nLength+= Serializer.GetIntLength(gameNo);
        nLength+= Serializer.GetStringLength(clientID,"");
        nLength+= Serializer.GetStringLength(endpoint,"");
        nLength+= Serializer.GetStringLength(reserved,"");
        nLength+= Serializer.GetMessageLength(oAuthProfile);
        nLength+= Serializer.GetMessageLength(oAuthData);
        nLength+= Serializer.GetMessageLength(biData);
        return nLength;
    }
    
    /**
     * Upper bound used by Save() to size its array: strings use GetStringMaxLength while the int,
     * header and nested messages use the same sizes as GetLength.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
        {
            nLength+= Serializer.GetIntLength(nMsgID);
        }        
        nLength+= Serializer.GetMessageLength(header);
        nLength+= Serializer.GetStringMaxLength(serviceDomain,"");
        nLength+= Serializer.GetStringMaxLength(oAuthProvider,"");
        nLength+= Serializer.GetIntLength(gameNo);
        nLength+= Serializer.GetStringMaxLength(clientID,"");
        nLength+= Serializer.GetStringMaxLength(endpoint,"");
        nLength+= Serializer.GetStringMaxLength(reserved,"");
        nLength+= Serializer.GetMessageLength(oAuthProfile);
        nLength+= Serializer.GetMessageLength(oAuthData);
        nLength+= Serializer.GetMessageLength(biData);
        return nLength;
    }
    
    
    /**
     * Writes straight to the caller's stream; writeInt puts the ID in big-endian order, the same
     * as putInt in the byte-array form below, so both outputs begin alike.
     */
    public void Save(OutputStream Stream) throws IOException,XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }        
        Serializer.SaveMessage(SaveStream,header);
        Serializer.SaveString(SaveStream,serviceDomain,"");
        Serializer.SaveString(SaveStream,oAuthProvider,"");
        Serializer.SaveInt(SaveStream,gameNo);
        Serializer.SaveString(SaveStream,clientID,"");
        Serializer.SaveString(SaveStream,endpoint,"");
        Serializer.SaveString(SaveStream,reserved,"");
        Serializer.SaveMessage(SaveStream,oAuthProfile);
        Serializer.SaveMessage(SaveStream,oAuthData);
        Serializer.SaveMessage(SaveStream,biData);
    }
    
    public byte[] Save()  throws IOException,XDRException
    {
        // ByteBuffer.wrap gives a buffer that cannot grow, so every write below must fit within
        // the GetMaxLength bytes reserved here.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream); 
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }        
        Serializer.SaveMessage(SaveStream,header);
        Serializer.SaveString(SaveStream,serviceDomain,"");
        Serializer.SaveString(SaveStream,oAuthProvider,"");
        Serializer.SaveInt(SaveStream,gameNo);
        Serializer.SaveString(SaveStream,clientID,"");
        Serializer.SaveString(SaveStream,endpoint,"");
        Serializer.SaveString(SaveStream,reserved,"");
        Serializer.SaveMessage(SaveStream,oAuthProfile);
        Serializer.SaveMessage(SaveStream,oAuthData);
        Serializer.SaveMessage(SaveStream,biData);
        // When fewer bytes were written than reserved, say 80 of 120, a new 80-byte array is
        // copied out so no unused trailing bytes are returned; on an exact fit the original array
        // is returned as is.
        if( SaveStream.position()!= Stream.length)
        {
            byte result[] = new byte[SaveStream.position()];
            System.arraycopy(Stream,0,result,0,SaveStream.position());
            return result;
        }
        return Stream;
    }
    
     /**
      * Reads in the same order Save writes; on a short stream readInt throws EOFException, and a
      * failure partway leaves the fields read so far already overwritten.
      */
     public void Load(InputStream Stream)  throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            // This check runs before any field is touched, so a wrong ID leaves the object
            // unchanged.
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqToastLoginByOAuth.Load() - Invalid message identifier");
            }
        }        
        Serializer.LoadMessage(LoadStream,header);
        serviceDomain = Serializer.LoadString(LoadStream,"");
        oAuthProvider = Serializer.LoadString(LoadStream,"");
        gameNo = Serializer.LoadInt(LoadStream);
        clientID = Serializer.LoadString(LoadStream,"");
        endpoint = Serializer.LoadString(LoadStream,"");
        reserved = Serializer.LoadString(LoadStream,"");
        Serializer.LoadMessage(LoadStream,oAuthProfile);
        Serializer.LoadMessage(LoadStream,oAuthData);
        Serializer.LoadMessage(LoadStream,biData);
    }
    
    /**
     * Reads from the given offset and returns how many bytes this message took, letting a caller
     * step to the next message in the same array.
     */
    public int Load(byte[]  Stream,int offset) throws IOException,XDRException
    {
        // Offsets below zero or at or past the end are refused, so an empty array always throws
        // here.
        if(offset<Stream.length&&offset>=0)
        {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);               
            LoadStream.position(offset);  
            if(!bSubMessageFlag)
            {
                int nTempMsgID = LoadStream.getInt();
                if(nMsgID != nTempMsgID)
                {
                    throw new XDRException("ReqToastLoginByOAuth.Load() - Invalid message identifier");
                }
            }
            Serializer.LoadMessage(LoadStream,header);
            serviceDomain = Serializer.LoadString(LoadStream,"");
            oAuthProvider = Serializer.LoadString(LoadStream,"");
            gameNo = Serializer.LoadInt(LoadStream);
            clientID = Serializer.LoadString(LoadStream,"");
            endpoint = Serializer.LoadString(LoadStream,"");
            reserved = Serializer.LoadString(LoadStream,"");
            Serializer.LoadMessage(LoadStream,oAuthProfile);
            Serializer.LoadMessage(LoadStream,oAuthData);
            Serializer.LoadMessage(LoadStream,biData);
            // For example, starting at offset 10 and ending at position 74 returns 64.
            return LoadStream.position() - offset;
        }
        else
        {
            throw new XDRException("ReqToastLoginByOAuth.Load() - Invalid value of offset"); 
        }
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    
}
