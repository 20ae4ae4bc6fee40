/*
 * Holds the fields of a logout request and converts them to and from a binary form through the XDR
 * Serializer. All length, save and load methods follow one field order: an optional message ID,
 * the header, two strings, an int, two more strings, then one nested message. The private
 * sub-message flag decides in every method whether the ID prefix is counted, written and checked.
 * Fields are filled before saving or read after loading; header and biData exist from construction
 * and are passed in to be filled on load.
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

public class ReqToastLogout implements IMessage
{
    /**
     * Written first and checked on load unless the sub-message flag is set; GetID repeats the
     * literal, so keep the two equal.
     */
    public static final int nMsgID = 146154330;
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oAuthProvider;
    public int gameNo;
    public String clientID;
    public String token;
    public ToastLoginReqBiData biData = new ToastLoginReqBiData();
    
    /**
     * Both sides of an exchange need the same setting; otherwise the reader takes header bytes as
     * the ID, or the ID as header bytes, and the check or every later field boundary goes wrong.
     */
    private boolean bSubMessageFlag;
    
    public ReqToastLogout()
    {
        bSubMessageFlag = false;
    }
    
    public int GetID()
    {
        return 146154330;
    }
    
    public String GetName()
    {
        return "ReqToastLogout";
    }
    
    /**
     * Sum of the current encoded sizes in Save's order; token sits between clientID and biData,
     * and a new field must be added to this method, GetMaxLength, both Save forms and both Load
     * forms at the same spot.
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
        nLength+= Serializer.GetStringLength(token,"");
        nLength+= Serializer.GetMessageLength(biData);
        return nLength;
    }
    
    /**
     * Sizes the array in Save(): string fields use their maximum length, the rest the same sizes
     * as in GetLength.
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
        nLength+= Serializer.GetStringMaxLength(token,"");
        nLength+= Serializer.GetMessageLength(biData);
        return nLength;
    }
    
    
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
        Serializer.SaveString(SaveStream,token,"");
        Serializer.SaveMessage(SaveStream,biData);
    }
    
    public byte[] Save()  throws IOException,XDRException
    {
        // The wrapped buffer has a fixed capacity, so the fields must fit within GetMaxLength
        // bytes.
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
        Serializer.SaveString(SaveStream,token,"");
        Serializer.SaveMessage(SaveStream,biData);
        // If fewer bytes were used, e.g. 50 of 70, the first 50 are copied into a new array so the
        // result holds only written bytes.
        if( SaveStream.position()!= Stream.length)
        {
            byte result[] = new byte[SaveStream.position()];
            System.arraycopy(Stream,0,result,0,SaveStream.position());
            return result;
        }
        return Stream;
    }
    
     /**
      * Reads the fields back in write order; a wrong ID throws before any field changes, while a
      * later failure leaves earlier fields already replaced.
      */
     public void Load(InputStream Stream)  throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqToastLogout.Load() - Invalid message identifier");
            }
        }        
        Serializer.LoadMessage(LoadStream,header);
        serviceDomain = Serializer.LoadString(LoadStream,"");
        oAuthProvider = Serializer.LoadString(LoadStream,"");
        gameNo = Serializer.LoadInt(LoadStream);
        clientID = Serializer.LoadString(LoadStream,"");
        token = Serializer.LoadString(LoadStream,"");
        Serializer.LoadMessage(LoadStream,biData);
    }
    
    /**
     * Returns the bytes consumed, the end position minus the start offset, so a caller can
     * continue with the next message in the array.
     */
    public int Load(byte[]  Stream,int offset) throws IOException,XDRException
    {
        // Only 0 up to length minus one is accepted; for an array of length 8, offset 8 throws.
        if(offset<Stream.length&&offset>=0)
        {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);               
            LoadStream.position(offset);  
            if(!bSubMessageFlag)
            {
                int nTempMsgID = LoadStream.getInt();
                if(nMsgID != nTempMsgID)
                {
                    throw new XDRException("ReqToastLogout.Load() - Invalid message identifier");
                }
            }
            Serializer.LoadMessage(LoadStream,header);
            serviceDomain = Serializer.LoadString(LoadStream,"");
            oAuthProvider = Serializer.LoadString(LoadStream,"");
            gameNo = Serializer.LoadInt(LoadStream);
            clientID = Serializer.LoadString(LoadStream,"");
            token = Serializer.LoadString(LoadStream,"");
            Serializer.LoadMessage(LoadStream,biData);
            return LoadStream.position() - offset;
        }
        else
        {
            throw new XDRException("ReqToastLogout.Load() - Invalid value of offset"); 
        }
    }
    
    /**
     * Set this before Save, GetLength or Load so the prefix decision is the same in all of them.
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
