/*
 * Holds the fields of an OAuth mapping request and converts them to and from a binary form through
 * the XDR Serializer. Every length, save and load method walks one field order: an optional
 * message ID, the header, two strings, an int, five strings, then three nested messages. A private
 * sub-message flag, read by each of these methods, decides whether the ID prefix is counted,
 * written and checked. The header, oAuthProfile, oAuthData and biData objects are created with the
 * request and passed in to be filled on load, while the string fields are replaced by what the
 * Serializer returns.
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

public class ReqToastMappingByOAuth implements IMessage
{
    /**
     * Expected first value of the encoded form whenever the flag is clear; the literal in GetID
     * must stay equal to it.
     */
    public static final int nMsgID = 249132266;
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oAuthProvider;
    public int gameNo;
    public String clientID;
    public String clientUUID;
    public String endpoint;
    public String token;
    public String reserved;
    public ToastLoginReqOAuthProfile oAuthProfile = new ToastLoginReqOAuthProfile();
    public ToastLoginReqOAuthData oAuthData = new ToastLoginReqOAuthData();
    public ToastLoginReqBiData biData = new ToastLoginReqBiData();
    
    /**
     * When set, the ID prefix is neither counted, written nor expected, so sender and receiver
     * must agree on it.
     */
    private boolean bSubMessageFlag;
    
    public ReqToastMappingByOAuth()
    {
        bSubMessageFlag = false;
    }
    
    public int GetID()
    {
        return 249132266;
    }
    
    public String GetName()
    {
        return "ReqToastMappingByOAuth";
    }
    
    /**
     * Exact size of the current contents, built term by term in Save's order; clientUUID follows
     * clientID and token sits between endpoint and reserved, and these places must match across
     * all six encode and decode methods.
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
        nLength+= Serializer.GetStringLength(clientUUID,"");
        nLength+= Serializer.GetStringLength(endpoint,"");
        nLength+= Serializer.GetStringLength(token,"");
        nLength+= Serializer.GetStringLength(reserved,"");
        nLength+= Serializer.GetMessageLength(oAuthProfile);
        nLength+= Serializer.GetMessageLength(oAuthData);
        nLength+= Serializer.GetMessageLength(biData);
        return nLength;
    }
    
    /**
     * Bound for the Save() array; only the string terms differ from GetLength, using
     * GetStringMaxLength.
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
        nLength+= Serializer.GetStringMaxLength(clientUUID,"");
        nLength+= Serializer.GetStringMaxLength(endpoint,"");
        nLength+= Serializer.GetStringMaxLength(token,"");
        nLength+= Serializer.GetStringMaxLength(reserved,"");
        nLength+= Serializer.GetMessageLength(oAuthProfile);
        nLength+= Serializer.GetMessageLength(oAuthData);
        nLength+= Serializer.GetMessageLength(biData);
        return nLength;
    }
    
    
    /**
     * Streams the fields directly with no size calculation; the ID goes out big-endian through
     * writeInt, matching putInt in the byte-array form.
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
        Serializer.SaveString(SaveStream,clientUUID,"");
        Serializer.SaveString(SaveStream,endpoint,"");
        Serializer.SaveString(SaveStream,token,"");
        Serializer.SaveString(SaveStream,reserved,"");
        Serializer.SaveMessage(SaveStream,oAuthProfile);
        Serializer.SaveMessage(SaveStream,oAuthData);
        Serializer.SaveMessage(SaveStream,biData);
    }
    
    public byte[] Save()  throws IOException,XDRException
    {
        // The array is sized once by GetMaxLength and the wrapping buffer cannot grow while the
        // fields are written.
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
        Serializer.SaveString(SaveStream,clientUUID,"");
        Serializer.SaveString(SaveStream,endpoint,"");
        Serializer.SaveString(SaveStream,token,"");
        Serializer.SaveString(SaveStream,reserved,"");
        Serializer.SaveMessage(SaveStream,oAuthProfile);
        Serializer.SaveMessage(SaveStream,oAuthData);
        Serializer.SaveMessage(SaveStream,biData);
        // Trims when the bound overshoots, e.g. 200 bytes reserved and 140 written gives a
        // 140-byte copy; an exact fit returns the array itself.
        if( SaveStream.position()!= Stream.length)
        {
            byte result[] = new byte[SaveStream.position()];
            System.arraycopy(Stream,0,result,0,SaveStream.position());
            return result;
        }
        return Stream;
    }
    
     /**
      * Decodes in the order Save writes; readInt throws EOFException if fewer than four bytes
      * remain, and a failure after the ID check leaves the fields read so far overwritten.
      */
     public void Load(InputStream Stream)  throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            // Stops before any field changes, so a wrong ID leaves the object as it was.
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqToastMappingByOAuth.Load() - Invalid message identifier");
            }
        }        
        Serializer.LoadMessage(LoadStream,header);
        serviceDomain = Serializer.LoadString(LoadStream,"");
        oAuthProvider = Serializer.LoadString(LoadStream,"");
        gameNo = Serializer.LoadInt(LoadStream);
        clientID = Serializer.LoadString(LoadStream,"");
        clientUUID = Serializer.LoadString(LoadStream,"");
        endpoint = Serializer.LoadString(LoadStream,"");
        token = Serializer.LoadString(LoadStream,"");
        reserved = Serializer.LoadString(LoadStream,"");
        Serializer.LoadMessage(LoadStream,oAuthProfile);
        Serializer.LoadMessage(LoadStream,oAuthData);
        Serializer.LoadMessage(LoadStream,biData);
    }
    
    /**
     * Decodes starting at offset and returns the byte count consumed, so messages packed back to
     * back in one array can be read by adding each result to the offset.
     */
    public int Load(byte[]  Stream,int offset) throws IOException,XDRException
    {
        // Rejects offsets outside 0 to length minus one, so an empty array fails for every offset;
        // a message ID cut short at the end of the array raises BufferUnderflowException from
        // getInt.
        if(offset<Stream.length&&offset>=0)
        {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);               
            LoadStream.position(offset);  
            if(!bSubMessageFlag)
            {
                int nTempMsgID = LoadStream.getInt();
                if(nMsgID != nTempMsgID)
                {
                    throw new XDRException("ReqToastMappingByOAuth.Load() - Invalid message identifier");
                }
            }
            Serializer.LoadMessage(LoadStream,header);
            serviceDomain = Serializer.LoadString(LoadStream,"");
            oAuthProvider = Serializer.LoadString(LoadStream,"");
            gameNo = Serializer.LoadInt(LoadStream);
            clientID = Serializer.LoadString(LoadStream,"");
            clientUUID = Serializer.LoadString(LoadStream,"");
            endpoint = Serializer.LoadString(LoadStream,"");
            token = Serializer.LoadString(LoadStream,"");
            reserved = Serializer.LoadString(LoadStream,"");
            Serializer.LoadMessage(LoadStream,oAuthProfile);
            Serializer.LoadMessage(LoadStream,oAuthData);
            Serializer.LoadMessage(LoadStream,biData);
            // E.g. offset 0 with the buffer ending at position 230 returns 230.
            return LoadStream.position() - offset;
        }
        else
        {
            throw new XDRException("ReqToastMappingByOAuth.Load() - Invalid value of offset"); 
        }
    }
    
    /**
     * Set before any length, save or load call so all of them make the same prefix choice.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    
}
