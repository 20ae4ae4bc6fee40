/*
 * Defines two message types that can each report their encoded size, write themselves to an
 * OutputStream or to a new byte array, and read themselves back from an InputStream or from a byte
 * array at an offset. Unless an instance's sub-message flag is set, every encoding starts with the
 * class's int message identifier, and every Load rejects a mismatching one. The body fields follow
 * in a fixed order, and GetLength, both Save methods and both Load methods must stay in step. The
 * flag is per-instance state read by all of them, so writer and reader must set it the same way.
 */
package com.ixrorio.hspls.api;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

class XDRProtocol {

	/**
	 * Session authentication record: an int sequence, two longs for timestamp and session id, and
	 * an int tag, encoded in that order.
	 */
	public static final class HSPLSXDRSessionAuthData_v1_003 implements IMessage {
		/**
		 * Written ahead of the body and compared on load, so both ends must use the same value.
		 */
		public static final int nMsgID = 23152074;


		/**
		 * When true, the header identifier is left out of the length, the output and the input.
		 */
		private boolean bSubMessageFlag = false;


		public int sequence_;

		public long timestamp_;

		public long sessionId_;

		public int copyPreventionTag_;


		public HSPLSXDRSessionAuthData_v1_003() {
		}


		/**
		 * @override
		 */
		public int GetID() {
				return nMsgID;
		}


		/**
		 * @override
		 */
		public String GetName() {
				return "HSPLSXDRSessionAuthData_v1_003";
		}


		/**
		 * @override
		 */
		public int GetLength() throws XDRException {
				// The size is the header (if any) plus each body field's serialized length. Save()
				// sizes its array from this, so any field added to the Save methods must be added
				// here too.
				int nLength = 0;

				// Header part
				if ( !this.bSubMessageFlag ) {
						nLength += Serializer.GetIntLength(nMsgID);
				}


				// Body part
				nLength += Serializer.GetIntLength(this.sequence_);

				nLength += Serializer.GetLongLength(this.timestamp_);

				nLength += Serializer.GetLongLength(this.sessionId_);

				nLength += Serializer.GetIntLength(this.copyPreventionTag_);


				return nLength;
		}


		/**
		 * @override OutputStream 으로 전송할 Message 를 output으로 설정해줌
		 */
		public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException {
				// The header is written directly with writeInt as 4 big-endian bytes, while the
				// body fields go through Serializer.
				java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
				
				// Header Part
				if ( !this.bSubMessageFlag ) {
						SaveStream.writeInt(nMsgID);
				}
				
				
				// Body Part
				Serializer.SaveInt(SaveStream, this.sequence_);
				
				Serializer.SaveLong(SaveStream, this.timestamp_);
				
				Serializer.SaveLong(SaveStream, this.sessionId_);
				
				Serializer.SaveInt(SaveStream, this.copyPreventionTag_);


		}


		/**
		 * @override
		 */
		public byte[] Save() throws java.io.IOException, XDRException {     
				// The array is exactly GetLength() bytes, so writing more than GetLength counted
				// makes the ByteBuffer throw BufferOverflowException.
				byte[] Stream = new byte[GetLength()];
				java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
				
				
				// Header part
				if ( !this.bSubMessageFlag ) {
						SaveStream.putInt(nMsgID);
				}
				
				
				// Body part
				Serializer.SaveInt(SaveStream, this.sequence_);
				
				Serializer.SaveLong(SaveStream, this.timestamp_);
				
				Serializer.SaveLong(SaveStream, this.sessionId_);
				
				Serializer.SaveInt(SaveStream, this.copyPreventionTag_);


				return Stream;
		}


		/**
		 * @override
		 */
		public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException {
				java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);
				
				
				// Header part
				if ( !this.bSubMessageFlag ) {
						// The identifier is checked before any field is assigned, so a mismatch
						// leaves the object unchanged. A stream that ends mid-body leaves the
						// earlier fields already overwritten.
						int nTempMsgID = LoadStream.readInt();
						
						if ( nMsgID != nTempMsgID ) {
								// message identifier가 일치하지 않는 경우 에러 발생
								throw new XDRException("CLoginReq.Load() - Invalid message identifier");
						}
				}
				
				
				// Body part
				this.sequence_ = Serializer.LoadInt(LoadStream);
				
				this.timestamp_ = Serializer.LoadLong(LoadStream);
				
				this.sessionId_ = Serializer.LoadLong(LoadStream);
				
				this.copyPreventionTag_ = Serializer.LoadInt(LoadStream);


		}


		/**
		 * @override
		 */
		public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException {
				// Only offsets outside the array are rejected, for example offset 0 on an empty
				// array. A buffer too short for the message still fails later with
				// BufferUnderflowException from the ByteBuffer reads.
				if ( offset >= Stream.length || offset < 0 ) {
						throw new XDRException("HSPLSXDRSessionAuthData_v1_003.Load() - Invalid value of offset");
				}
		
				// Make address of using data source
				java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
				
				
				// Locate the position to specified one
				LoadStream.position(offset);
				
				
				// Header part
				if ( !this.bSubMessageFlag ) {
						int nTempMsgID = LoadStream.getInt();
						
						if ( nMsgID != nTempMsgID ) {
								// message identifier가 일치하지 않는 경우 에러 발생
								throw new XDRException("HSPLSXDRSessionAuthData_v1_003.Load() - Invalid message identifier");
						}
				}
				
				
				// Body part
				this.sequence_ = Serializer.LoadInt(LoadStream);
				
				this.timestamp_ = Serializer.LoadLong(LoadStream);
				
				this.sessionId_ = Serializer.LoadLong(LoadStream);
				
				this.copyPreventionTag_ = Serializer.LoadInt(LoadStream);


				// The return value is the number of bytes consumed from the offset, so a caller
				// can advance to whatever follows in the same array.
				return LoadStream.position() - offset;  // return the real length that wa loaded
		}


		/**
		 * @override
		 * sub message인지 flag 지정하는 것
		 */
		public void SetSubMessageFlag(boolean bSubMessageFlag) {
				// If the writer and reader disagree on this flag, Load reads the first body field
				// as the identifier, or the identifier as the first body field.
				this.bSubMessageFlag = bSubMessageFlag;
		}


		/**
		 * @override
		 * sub message인지 flag 조회하는 것
		 */
		public boolean GetSubMessageFlag() {
				return this.bSubMessageFlag;
		}
	}


	/**
	 * Message holding an int type followed by a count-prefixed sequence of single bytes.
	 */
	public static final class HSPLSXDREncryptedMessage_v1_003 implements IMessage {
		public static final int nMsgID = 29850618;


		private boolean bSubMessageFlag;


		public int type_;

		/**
		 * Raw Vector whose every element must be a Byte; any other element makes GetLength and
		 * both Save methods throw XDRException.
		 */
		public java.util.Vector value_ = new java.util.Vector();


		public HSPLSXDREncryptedMessage_v1_003() {
			this.bSubMessageFlag = false;
		}


		/**
		 * @override
		 */
		public int GetID() {
			return nMsgID;
		}


		/**
		 * @override
		 */
		public String GetName() {
			return "HSPLSXDREncryptedMessage_v1_003";
		}


		/**
		 * @override
		 */
		public int GetLength() throws XDRException {
			int nLength = 0;

			// Header part
			if ( !this.bSubMessageFlag ) {
				nLength += Serializer.GetIntLength(nMsgID);
			}


			// Body part
			nLength += Serializer.GetIntLength(this.type_);

			// A fixed 4 bytes are counted for the item count written before the elements. For
			// example, three bytes with the flag set give GetIntLength(type_) + 4 + three byte
			// lengths.
			nLength += 4;	// For Array Item count
			for ( int i = 0; i < this.value_.size(); i++ ) {
				Object obj = this.value_.elementAt(i);

				if ( obj instanceof Byte ) {
					nLength += Serializer.GetByteLength(((Byte)obj).byteValue());
				}
				else {
					throw new XDRException("HSPLSXDREncryptedMessage_v1_003.GetLength() - Invalid element type. Element type must be Byte.");
				}

			}

			return nLength;
		}


		/**
		 * @override OutputStream 으로 전송할 Message 를 output으로 설정해줌
		 */
		public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException {
			java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
		
			// Header Part
			if ( !this.bSubMessageFlag ) {
				SaveStream.writeInt(nMsgID);
			}
		
		
			// Body Part
			Serializer.SaveInt(SaveStream, this.type_);
		
			// The count precedes the elements so that Load knows how many to read. A non-Byte
			// element throws only when reached, after the header, type and earlier bytes have
			// already gone to the stream.
			Serializer.SaveInt(SaveStream, this.value_.size());		// Array item count
			for ( int i = 0; i < this.value_.size(); i++ ) {
				Object obj = this.value_.elementAt(i);

				if ( obj instanceof Byte ) {
					Serializer.SaveByte(SaveStream, ((Byte)obj).byteValue());
				}
				else {
					throw new XDRException("HSPLSXDREncryptedMessage_v1_003.GetLength() - Invalid element type. Element type must be Byte.");
				}

			}


		}
	

		/**
		 * @override
		 */
		public byte[] Save() throws java.io.IOException, XDRException {     
			// GetLength checks every element's type first, so a non-Byte element throws before any
			// array is filled.
			byte[] Stream = new byte[GetLength()];
			java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);		
		
		
			// Header part
			if ( !this.bSubMessageFlag ) {
				SaveStream.putInt(nMsgID);
			}
		
		
			// Body part
			Serializer.SaveInt(SaveStream, this.type_);
		
			Serializer.SaveInt(SaveStream, this.value_.size());		// Array item count
			for ( int i = 0; i < this.value_.size(); i++ ) {
				Object obj = this.value_.elementAt(i);

				if ( obj instanceof Byte ) {
					Serializer.SaveByte(SaveStream, ((Byte)obj).byteValue());
				}
				else {
					throw new XDRException("HSPLSXDREncryptedMessage_v1_003.GetLength() - Invalid element type. Element type must be Byte.");
				}

			}


			return Stream;
		}


		/**
		 * @override
		 */
		public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException {
			java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);
		
		
			// Header part
			if ( !this.bSubMessageFlag ) {
				int nTempMsgID = LoadStream.readInt();
			
				if ( nMsgID != nTempMsgID ) {
					// message identifier가 일치하지 않는 경우 에러 발생
					throw new XDRException("CLoginReq.Load() - Invalid message identifier");
				}
			}
		
		
			// Body part
			this.type_ = Serializer.LoadInt(LoadStream);
		
			// Clearing first makes the loaded bytes replace the old contents instead of being
			// appended. A negative count runs the loop zero times and leaves the vector empty.
			this.value_.clear();
			int value__ItemCount = Serializer.LoadInt(LoadStream);
			for ( int i = 0; i < value__ItemCount; i++ ) {
				Byte Item = new Byte(Serializer.LoadByte(LoadStream));

				this.value_.addElement(Item);
			}


		}


		/**
		 * @override
		 */
		public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException {
			if ( offset >= Stream.length || offset < 0 ) {
				throw new XDRException("HSPLSXDREncryptedMessage_v1_003.Load() - Invalid value of offset");
			}
		
			// Make address of using data source
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		
		
			// Locate the position to specified one
			LoadStream.position(offset);
		
		
			// Header part
			if ( !this.bSubMessageFlag ) {
				int nTempMsgID = LoadStream.getInt();
			
				if ( nMsgID != nTempMsgID ) {
					// message identifier가 일치하지 않는 경우 에러 발생
					throw new XDRException("HSPLSXDREncryptedMessage_v1_003.Load() - Invalid message identifier");
				}
			}
		
		
			// Body part
			this.type_ = Serializer.LoadInt(LoadStream);
		
			this.value_.clear();
			// Same clear-then-fill as the stream Load, reading one byte per counted item from the
			// buffer position.
			int value__ItemCount = Serializer.LoadInt(LoadStream);
			for ( int i = 0; i < value__ItemCount; i++ ) {
				Byte Item = new Byte(Serializer.LoadByte(LoadStream));
				
				this.value_.addElement(Item);
			}


			// The return value is the number of bytes consumed: the header if present, the type,
			// the count and one serialized byte per item.
			return LoadStream.position() - offset;  // return the real length that wa loaded
		}


		/**
		 * @override
		 * sub message인지 flag 지정하는 것
		 */
		public void SetSubMessageFlag(boolean bSubMessageFlag) {
			this.bSubMessageFlag = bSubMessageFlag;
		}


		/**
		 * @override
		 * sub message인지 flag 조회하는 것
		 */
		public boolean GetSubMessageFlag() {
			return this.bSubMessageFlag;
		}
	}


}
