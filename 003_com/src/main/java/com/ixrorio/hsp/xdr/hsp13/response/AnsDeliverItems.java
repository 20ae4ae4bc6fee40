/*
 * Encodes and decodes a reply consisting of an AnsHeader followed by an ItemDeliveryResult, with
 * stream and byte-array forms of both Save and Load. When the sub-message flag is false, the
 * 4-byte nMsgID comes first and is checked on load to confirm the message type. The length
 * methods, both Save variants and both Load variants all process the ID, header and result block
 * in one fixed order, so the byte layout stays consistent only while they change together. Nested
 * objects are built in the constructor and filled in place by Load.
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

public class AnsDeliverItems implements IMessage {
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "AnsDeliverItems";
    }
    
    public static final int nMsgID = 78552570;
    
    /**
     * Computes the exact encoded size by adding the optional ID length to the serializer's lengths
     * for each nested message.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(this.header);
        
        nLength += Serializer.GetMessageLength(this.itemDeliveryResult);
        
        return nLength;
    }
    
    /**
     * Feeds the buffer allocation in Save(); it has to be at least the number of bytes Save will
     * produce.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(this.header);
        
        nLength += Serializer.GetMessageLength(this.itemDeliveryResult);
        
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        
        // For a standalone message the ID goes first so a reader can check the type before
        // decoding the fields.
        if( !bSubMessageFlag )
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, this.header);
        
        Serializer.SaveMessage(SaveStream, this.itemDeliveryResult);
        
        return;
    }
    
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if( !bSubMessageFlag )
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, this.header);
        
        Serializer.SaveMessage(SaveStream, this.itemDeliveryResult);
        
         // Returns either the full buffer, when it was filled exactly, or a copy of just the bytes
         // written.
         if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        
        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        
        if( !bSubMessageFlag )
        {
            // The ID must match nMsgID exactly; an ID read from another message type ends the load
            // with XDRException.
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsDeliverItems.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        
        // Decodes the delivery result into the existing itemDeliveryResult object after the header
        // has consumed its bytes.
        Serializer.LoadMessage(LoadStream, this.itemDeliveryResult);
        
        return;
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // An empty array always fails this check, since any offset is then at or beyond its
        // length.
        if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
            throw new XDRException("AnsDeliverItems.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsDeliverItems.Load() - Invalid message identifier");
        }
        
        // Header decoding starts at the offset, or 4 bytes after it when the ID was read.
        Serializer.LoadMessage(LoadStream, this.header);
        
        Serializer.LoadMessage(LoadStream, this.itemDeliveryResult);
        
        // Gives the caller the number of bytes this message occupied starting from the offset, for
        // stepping to the next record in the same array.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
    /**
     * When true, Save leaves out the ID and Load does not read one; the setting must match on the
     * sending and receiving sides.
     */
    private boolean bSubMessageFlag;
	
	//=====================MEMBER======================
			
		public AnsHeader header;
				
		/**
		 * Holds the decoded delivery result; Load writes into this instance rather than replacing
		 * it.
		 */
		public ItemDeliveryResult itemDeliveryResult;
				
		
        /**
         * Starts in standalone mode and creates both nested objects before any encode or decode
         * call.
         */
        public AnsDeliverItems()
        {
            bSubMessageFlag = false;
            header = new AnsHeader();
            itemDeliveryResult = new ItemDeliveryResult();
        }
    }
