/*
 * Writes and reads primitive values, arrays of them, length-prefixed strings and nested messages,
 * each through a DataOutputStream/DataInputStream pair or through a ByteBuffer at its current
 * position. Data streams write multi-byte values big-endian, while ByteBuffer writes follow the
 * buffer's own byte order. A string goes out as a four-byte byte count followed by its encoded
 * bytes; null and empty both become a count of zero and read back as an empty string. Each
 * Get...Length method returns the number of bytes the matching Save call writes, so a caller can
 * size a buffer before saving. The string methods share one StringEncoder per thread, held through
 * a SoftReference and built from the encoding name passed on the first call that finds none, so
 * later calls on that thread reuse its charset whatever name they pass.
 */
package XDR.Translator;

import XDR.IMessage;
import XDR.XDRException;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public final class Serializer
{
	/**
	 * Encodes a String with one charset by copying it through a fixed char buffer in chunks, so
	 * strings of any length pass through the same small buffer; it can encode into its own
	 * reusable byte array or straight into a caller's ByteBuffer behind a length prefix.
	 */
	static private final class StringEncoder
	{
		/**
		 * The encoder reads its input from here; tempChars is this buffer's backing array, so
		 * getChars can fill it directly and only the limit needs setting before each encode.
		 */
		private final CharBuffer					in					= CharBuffer.allocate(8096);	// input
		private final char[]						tempChars			= in.array();					// shortcut

		private Charset								charset				= null;
		private CharsetEncoder						encoder				= null;

		private byte[]								destination			= null;

		/**
		 * Falls back to the platform default charset when the name is null, empty or not
		 * supported; an illegal name makes Charset.isSupported throw IllegalCharsetNameException.
		 */
		public StringEncoder(String encodingType)
		{
			charset = Charset.defaultCharset();
			if (encodingType != null && encodingType.length() > 0 && Charset.isSupported(encodingType))
			{
				charset = Charset.forName(encodingType);
			}
			encoder = charset.newEncoder();
		}

		/**
		 * Upper bound rather than an exact count: for example 10 chars in UTF-8, whose
		 * maxBytesPerChar is 3.0, give 30 bytes.
		 */
		public final int getMaxLength(String strValue)
		{
			return (int) (strValue.length() * encoder.maxBytesPerChar());
		}

		/**
		 * The returned buffer's position is the number of encoded bytes and callers read that, not
		 * the limit; for the default charset the position is moved to the limit to keep that rule.
		 */
		public final ByteBuffer Encode(String strValue)
		{
			ByteBuffer wrapper;
			if (charset == Charset.defaultCharset())
			{
				wrapper = ByteBuffer.wrap(strValue.getBytes());
				wrapper.position(wrapper.limit());
			}
			else
			{
				// The encoder is reused across calls and ends each one flushed, so it must be
				// reset before it can take new input.
				encoder.reset();

				int strLen = 0;
				// The destination array is kept between calls and replaced only when too small,
				// e.g. 100 chars at 3 bytes per char need 300 bytes; bytes beyond the final
				// position are stale data from earlier strings.
				if (destination == null)
				{
					strLen = (int) (strValue.length() * encoder.maxBytesPerChar());
					destination = new byte[strLen];
				}
				else
				{
					strLen = (int) (strValue.length() * encoder.maxBytesPerChar());
					if (destination.length < strLen)
					{
						destination = new byte[strLen];
					}
				}
				wrapper = ByteBuffer.wrap(destination);

				int readOffset = 0;
				int readLength = 0;
				boolean done = false;
				// Each pass copies at most 8096 chars, so a 20000-char string goes in passes of
				// 8096, 8096 and 3808, and only the last pass passes true to tell the encoder the
				// input has ended.
				while (!done)
				{
					readLength = strValue.length() - readOffset;
					if (readLength > tempChars.length)
					{
						readLength = tempChars.length;
					}
					strValue.getChars(readOffset, readOffset + readLength, tempChars, 0);

					in.clear();
					in.limit(readLength);

					readOffset += readLength;
					done = readOffset == strValue.length();
					encoder.encode(in, wrapper, done);
				}
				// Flush writes whatever final bytes the charset still holds after the end of
				// input.
				encoder.flush(wrapper);
			}

			return wrapper;
		}

		/**
		 * Writes a four-byte length followed by the encoded bytes straight into the caller's
		 * buffer, which must have room for both; 4 plus getMaxLength is enough.
		 */
		public final void Encode(ByteBuffer wrapper, String strValue)
		{
			encoder.reset();

			// reserve an int.  we'll back up to set this
			// once we know how long the data is.
			int lengthStart = wrapper.position();
			wrapper.position(lengthStart + Integer.SIZE / Byte.SIZE);

			int readOffset = 0;
			int readLength = 0;
			boolean done = false;
			while (!done)
			{
				readLength = strValue.length() - readOffset;
				if (readLength > tempChars.length)
				{
					readLength = tempChars.length;
				}
				strValue.getChars(readOffset, readOffset + readLength, tempChars, 0);

				in.clear();
				in.limit(readLength);

				readOffset += readLength;
				done = readOffset == strValue.length();
				// The encoder writes from the wrapper's current position, just past the reserved
				// length slot.
				encoder.encode(in, wrapper, done);
			}
			encoder.flush(wrapper);

			// back up and set the length
			int lengthEnd = wrapper.position();
			// For "abc" in UTF-8 starting at position 10, the bytes fill 14 to 16, lengthEnd is 17
			// and length is 17 - 10 - 4 = 3, written at 10 before the position returns to 17.
			int length = lengthEnd - lengthStart - Integer.SIZE / Byte.SIZE;
			wrapper.position(lengthStart);
			wrapper.putInt(length);
			wrapper.position(lengthEnd);
		}
	}

	private static ThreadLocal	decoder	= new ThreadLocal();
	/**
	 * Each thread gets its own StringEncoder because the encoder holds mutable buffers; the
	 * SoftReference lets the collector reclaim it under memory pressure, and the next string call
	 * then builds a new one.
	 */
	private static ThreadLocal	encoder	= new ThreadLocal();

	@SuppressWarnings("unchecked")
	private static Object deref(ThreadLocal holder)
	{
		// Returns null both when this thread never stored an encoder and when the collector has
		// cleared it, which callers treat the same way.
		SoftReference ref = (SoftReference) holder.get();
		if (ref == null)
			return null;
		return ref.get();
	}

	@SuppressWarnings("unchecked")
	private static void set(ThreadLocal holder, Object obj)
	{
		holder.set(new SoftReference(obj));
	}

	/**
	 * A boolean always takes one byte, whatever its value.
	 */
	public static int GetBooleanLength(boolean b)
	{
		return Byte.SIZE / Byte.SIZE;
	}

	/**
	 * One byte per element, e.g. five booleans take five bytes.
	 */
	public static int GetBooleanLength(boolean[] b)
	{
		return (Byte.SIZE / Byte.SIZE) * b.length;
	}

	public static void SaveBoolean(DataOutputStream Stream, boolean b) throws IOException
	{
		Stream.writeBoolean(b);
	}

	public static void SaveBoolean(DataOutputStream Stream, boolean[] b) throws IOException
	{
		for (int i = 0; i < b.length; ++i)
		{
			SaveBoolean(Stream, b[i]);
		}
	}

	public static void SaveBoolean(ByteBuffer Stream, boolean b) throws IOException
	{
		// Writes 1 or 0, the same byte DataOutputStream.writeBoolean produces, so both forms read
		// back alike.
		byte byteValue = (byte) (b ? 1 : 0);
		Stream.put(byteValue);
	}

	public static void SaveBoolean(ByteBuffer Stream, boolean[] b) throws IOException
	{
		for (int i = 0; i < b.length; ++i)
		{
			SaveBoolean(Stream, b[i]);
		}
	}

	public static boolean LoadBoolean(DataInputStream Stream) throws IOException
	{
		return Stream.readBoolean();
	}

	/**
	 * The element count comes from the caller's array length, not from the stream, so the reader
	 * must know how many values were saved.
	 */
	public static void LoadBoolean(DataInputStream Stream, boolean[] b) throws IOException
	{
		for (int i = 0; i < b.length; ++i)
		{
			b[i] = LoadBoolean(Stream);
		}
	}

	public static boolean LoadBoolean(ByteBuffer Stream) throws IOException
	{
		byte byteValue = Stream.get();
		// Any nonzero byte reads as true.
		return byteValue != 0;
	}

	public static void LoadBoolean(ByteBuffer Stream, boolean[] b) throws IOException
	{
		for (int i = 0; i < b.length; ++i)
		{
			b[i] = LoadBoolean(Stream);
		}
	}

	/**
	 * A char is written as its two-byte UTF-16 code unit, not through any charset.
	 */
	public static int GetCharLength(char c)
	{
		return Character.SIZE / Byte.SIZE;
	}

	public static int GetCharLength(char[] c)
	{
		return (Character.SIZE / Byte.SIZE) * c.length;
	}

	public static void SaveChar(DataOutputStream Stream, char c) throws IOException
	{
		Stream.writeChar(c);
	}

	public static void SaveChar(DataOutputStream Stream, char[] c) throws IOException
	{
		for (int i = 0; i < c.length; ++i)
		{
			SaveChar(Stream, c[i]);
		}
	}

	public static void SaveChar(ByteBuffer Stream, char c) throws IOException
	{
		// Uses the buffer's byte order, so it matches the stream form only when the order is
		// big-endian.
		Stream.putChar(c);
	}

	public static void SaveChar(ByteBuffer Stream, char[] c) throws IOException
	{
		for (int i = 0; i < c.length; ++i)
		{
			SaveChar(Stream, c[i]);
		}
	}

	public static char LoadChar(DataInputStream Stream) throws IOException  
	{
		return Stream.readChar();
	}

	public static void LoadChar(DataInputStream Stream, char[] c) throws IOException
	{
		for (int i = 0; i < c.length; ++i)
		{
			c[i] = LoadChar(Stream);
		}
	}

	public static char LoadChar(ByteBuffer Stream) throws IOException  
	{
		return Stream.getChar();
	}

	public static void LoadChar(ByteBuffer Stream, char[] c) throws IOException
	{
		for (int i = 0; i < c.length; ++i)
		{
			c[i] = LoadChar(Stream);
		}
	}

	public static int GetByteLength(byte b)
	{
		return Byte.SIZE / Byte.SIZE;
	}

	/**
	 * One byte per element, e.g. a 16-byte array takes 16 bytes.
	 */
	public static int GetByteLength(byte[] b)
	{
		return (Byte.SIZE / Byte.SIZE) * b.length;
	}

	public static void SaveByte(DataOutputStream Stream, byte b) throws IOException
	{
		Stream.writeByte(b);
	}

	public static void SaveByte(DataOutputStream Stream, byte[] b) throws IOException
	{
		for (int i = 0; i < b.length; ++i)
		{
			SaveByte(Stream, b[i]);
		}
	}

	public static void SaveByte(ByteBuffer Stream, byte b) throws IOException
	{
		Stream.put(b);
	}

	public static void SaveByte(ByteBuffer Stream, byte[] b) throws IOException
	{
		for (int i = 0; i < b.length; ++i)
		{
			SaveByte(Stream, b[i]);
		}
	}

	public static byte LoadByte(DataInputStream Stream) throws IOException  
	{
		return Stream.readByte();
	}

	public static void LoadByte(DataInputStream Stream, byte[] b) throws IOException  
	{
		for (int i = 0; i < b.length; ++i)
		{
			b[i] = LoadByte(Stream);
		}
	}

	public static byte LoadByte(ByteBuffer Stream) throws IOException  
	{
		return Stream.get();
	}

	public static void LoadByte(ByteBuffer Stream, byte[] b) throws IOException  
	{
		for (int i = 0; i < b.length; ++i)
		{
			b[i] = LoadByte(Stream);
		}
	}

	public static int GetShortLength(short s)
	{
		return Short.SIZE / Byte.SIZE;
	}

	/**
	 * Two bytes per element, e.g. four shorts take 8 bytes.
	 */
	public static int GetShortLength(short[] s)
	{
		return (Short.SIZE / Byte.SIZE) * s.length;
	}

	public static void SaveShort(DataOutputStream Stream, short s) throws IOException
	{
		Stream.writeShort(s);
	}

	public static void SaveShort(DataOutputStream Stream, short[] s) throws IOException
	{
		for (int i = 0; i < s.length; ++i)
		{
			SaveShort(Stream, s[i]);
		}
	}

	public static void SaveShort(ByteBuffer Stream, short s) throws IOException
	{
		Stream.putShort(s);
	}

	public static void SaveShort(ByteBuffer Stream, short[] s) throws IOException
	{
		for (int i = 0; i < s.length; ++i)
		{
			SaveShort(Stream, s[i]);
		}
	}

	public static short LoadShort(DataInputStream Stream) throws IOException  
	{
		return Stream.readShort();
	}

	public static void LoadShort(DataInputStream Stream, short[] s) throws IOException
	{
		for (int i = 0; i < s.length; ++i)
		{
			s[i] = LoadShort(Stream);
		}
	}

	public static short LoadShort(ByteBuffer Stream) throws IOException  
	{
		return Stream.getShort();
	}

	public static void LoadShort(ByteBuffer Stream, short[] s) throws IOException
	{
		for (int i = 0; i < s.length; ++i)
		{
			s[i] = LoadShort(Stream);
		}
	}

	public static int GetIntLength(int n)
	{
		return Integer.SIZE / Byte.SIZE;
	}

	/**
	 * Four bytes per element, e.g. three ints take 12 bytes.
	 */
	public static int GetIntLength(int[] n)
	{
		return (Integer.SIZE / Byte.SIZE) * n.length;
	}

	public static void SaveInt(DataOutputStream Stream, int n) throws IOException
	{
		Stream.writeInt(n);
	}

	public static void SaveInt(DataOutputStream Stream, int[] n) throws IOException
	{
		for (int i = 0; i < n.length; ++i)
		{
			SaveInt(Stream, n[i]);
		}
	}

	public static void SaveInt(ByteBuffer Stream, int n) throws IOException
	{
		Stream.putInt(n);
	}

	public static void SaveInt(ByteBuffer Stream, int[] n) throws IOException
	{
		for (int i = 0; i < n.length; ++i)
		{
			SaveInt(Stream, n[i]);
		}
	}

	public static int LoadInt(DataInputStream Stream) throws IOException  
	{
		return Stream.readInt();
	}

	public static void LoadInt(DataInputStream Stream, int[] n) throws IOException
	{
		for (int i = 0; i < n.length; ++i)
		{
			n[i] = LoadInt(Stream);
		}
	}

	public static int LoadInt(ByteBuffer Stream) throws IOException  
	{
		return Stream.getInt();
	}

	public static void LoadInt(ByteBuffer Stream, int[] n) throws IOException
	{
		for (int i = 0; i < n.length; ++i)
		{
			n[i] = LoadInt(Stream);
		}
	}

	public static int GetLongLength(long l)
	{
		return Long.SIZE / Byte.SIZE;
	}

	/**
	 * Eight bytes per element, e.g. two longs take 16 bytes.
	 */
	public static int GetLongLength(long[] l)
	{
		return (Long.SIZE / Byte.SIZE) * l.length;
	}

	public static void SaveLong(DataOutputStream Stream, long l) throws IOException
	{
		Stream.writeLong(l);
	}

	public static void SaveLong(DataOutputStream Stream, long[] l) throws IOException
	{
		for (int i = 0; i < l.length; ++i)
		{
			SaveLong(Stream, l[i]);
		}
	}

	public static void SaveLong(ByteBuffer Stream, long l) throws IOException
	{
		Stream.putLong(l);
	}

	public static void SaveLong(ByteBuffer Stream, long[] l) throws IOException
	{
		for (int i = 0; i < l.length; ++i)
		{
			SaveLong(Stream, l[i]);
		}
	}

	public static long LoadLong(DataInputStream Stream) throws IOException  
	{
		return Stream.readLong();
	}

	public static void LoadLong(DataInputStream Stream, long[] l) throws IOException
	{
		for (int i = 0; i < l.length; ++i)
		{
			l[i] = LoadLong(Stream);
		}
	}

	public static long LoadLong(ByteBuffer Stream) throws IOException  
	{
		return Stream.getLong();
	}

	public static void LoadLong(ByteBuffer Stream, long[] l) throws IOException
	{
		for (int i = 0; i < l.length; ++i)
		{
			l[i] = LoadLong(Stream);
		}
	}

	public static int GetFloatLength(float f)
	{
		return Float.SIZE / Byte.SIZE;
	}

	/**
	 * Four bytes per element, the IEEE 754 single-precision bit pattern.
	 */
	public static int GetFloatLength(float[] f)
	{
		return (Float.SIZE / Byte.SIZE) * f.length;
	}

	public static void SaveFloat(DataOutputStream Stream, float f) throws IOException
	{
		Stream.writeFloat(f);
	}

	public static void SaveFloat(DataOutputStream Stream, float[] f) throws IOException
	{
		for (int i = 0; i < f.length; ++i)
		{
			SaveFloat(Stream, f[i]);
		}
	}

	public static void SaveFloat(ByteBuffer Stream, float f) throws IOException
	{
		Stream.putFloat(f);
	}

	public static void SaveFloat(ByteBuffer Stream, float[] f) throws IOException
	{
		for (int i = 0; i < f.length; ++i)
		{
			SaveFloat(Stream, f[i]);
		}
	}

	public static float LoadFloat(DataInputStream Stream) throws IOException  
	{
		return Stream.readFloat();
	}

	public static void LoadFloat(DataInputStream Stream, float[] f) throws IOException
	{
		for (int i = 0; i < f.length; ++i)
		{
			f[i] = LoadFloat(Stream);
		}
	}

	public static float LoadFloat(ByteBuffer Stream) throws IOException  
	{
		return Stream.getFloat();
	}

	public static void LoadFloat(ByteBuffer Stream, float[] f) throws IOException
	{
		for (int i = 0; i < f.length; ++i)
		{
			f[i] = LoadFloat(Stream);
		}
	}

	public static int GetDoubleLength(double d)
	{
		return Double.SIZE / Byte.SIZE;
	}

	/**
	 * Eight bytes per element, the IEEE 754 double-precision bit pattern.
	 */
	public static int GetDoubleLength(double[] d)
	{
		return (Double.SIZE / Byte.SIZE) * d.length;
	}

	public static void SaveDouble(DataOutputStream Stream, double d) throws IOException
	{
		Stream.writeDouble(d);
	}

	public static void SaveDouble(DataOutputStream Stream, double[] d) throws IOException
	{
		for (int i = 0; i < d.length; ++i)
		{
			SaveDouble(Stream, d[i]);
		}
	}

	public static void SaveDouble(ByteBuffer Stream, double d) throws IOException
	{
		Stream.putDouble(d);
	}

	public static void SaveDouble(ByteBuffer Stream, double[] d) throws IOException
	{
		for (int i = 0; i < d.length; ++i)
		{
			SaveDouble(Stream, d[i]);
		}
	}

	public static double LoadDouble(DataInputStream Stream) throws IOException  
	{
		return Stream.readDouble();
	}

	public static void LoadDouble(DataInputStream Stream, double[] d) throws IOException
	{
		for (int i = 0; i < d.length; ++i)
		{
			d[i] = LoadDouble(Stream);
		}
	}

	public static double LoadDouble(ByteBuffer Stream) throws IOException  
	{
		return Stream.getDouble();
	}

	public static void LoadDouble(ByteBuffer Stream, double[] d) throws IOException
	{
		for (int i = 0; i < d.length; ++i)
		{
			d[i] = LoadDouble(Stream);
		}
	}

	public static int GetStringLength(String strValue)
	{
		// The empty encoding name means the default charset, but only if this call creates the
		// thread's encoder.
		return GetStringLength(strValue, "");
	}

	/**
	 * Gets the exact count by actually encoding the string, so it costs as much as a save; "héllo"
	 * in UTF-8 is 6 bytes, giving 4 + 6 = 10.
	 */
	public static int GetStringLength(String strValue, String encodingType)
	{
		if (strValue == null || strValue.length() == 0)
		{
			// Null and empty strings take only the four-byte zero count that SaveString writes for
			// them.
			return Integer.SIZE / Byte.SIZE;
		}

		StringEncoder enc = (StringEncoder) deref(encoder);
		if (enc == null)
		{
			enc = new StringEncoder(encodingType);
			set(encoder, enc);
		}
		return (Integer.SIZE / Byte.SIZE) + enc.Encode(strValue).position();
	}

	public static int GetStringLength(String[] strValue)
	{
		return GetStringLength(strValue, "");
	}

	public static int GetStringLength(String[] strValue, String encodingType)
	{
		int length = 0;
		for (int i = 0; i < strValue.length; ++i)
		{
			length += GetStringLength(strValue[i], encodingType);
		}
		return length;
	}

	public static int GetStringMaxLength(String strValue)
	{
		return GetStringMaxLength(strValue, "");
	}

	/**
	 * Four bytes of count plus the encoder's upper bound for the chars, which is cheaper than
	 * encoding but may exceed the bytes actually written.
	 */
	public static int GetStringMaxLength(String strValue, String encodingType)
	{
		if (strValue == null || strValue.length() == 0)
		{
			return Integer.SIZE / Byte.SIZE;
		}

		StringEncoder enc = (StringEncoder) deref(encoder);
		if (enc == null)
		{
			enc = new StringEncoder(encodingType);
			set(encoder, enc);
		}
		return (Integer.SIZE / Byte.SIZE) + enc.getMaxLength(strValue);
	}

	public static int GetStringMaxLength(String[] strValue)
	{
		return GetStringLength(strValue, "");
	}

	/**
	 * Sums the exact encoded length of each element through GetStringLength, each including its
	 * own four-byte count.
	 */
	public static int GetStringMaxLength(String[] strValue, String encodingType)
	{
		int length = 0;
		for (int i = 0; i < strValue.length; ++i)
		{
			length += GetStringLength(strValue[i], encodingType);
		}
		return length;
	}

	public static void SaveString(DataOutputStream Stream, String strValue) throws IOException
	{
		SaveString(Stream, strValue, "");
	}

	/**
	 * Encodes into the thread's shared destination array, writes the byte count taken from the
	 * buffer's position, then those bytes from the start of the array.
	 */
	public static void SaveString(DataOutputStream Stream, String strValue, String encodingType) throws IOException
	{
		if (strValue == null || strValue.length() == 0)
		{
			Stream.writeInt(0);
			return;
		}

		StringEncoder enc = (StringEncoder) deref(encoder);
		if (enc == null)
		{
			enc = new StringEncoder(encodingType);
			set(encoder, enc);
		}

		ByteBuffer bbuff = enc.Encode(strValue);
		Stream.writeInt(bbuff.position());
		// array() works here because both Encode paths return buffers that wrap a heap byte array.
		Stream.write(bbuff.array(), 0, bbuff.position());
	}

	public static void SaveString(DataOutputStream Stream, String[] strValue) throws IOException
	{
		SaveString(Stream, strValue, "");
	}

	public static void SaveString(DataOutputStream Stream, String[] strValue, String encodingType) throws IOException
	{
		for (int i = 0; i < strValue.length; ++i)
		{
			SaveString(Stream, strValue[i], encodingType);
		}
	}

	public static void SaveString(ByteBuffer Stream, String strValue) throws IOException
	{
		SaveString(Stream, strValue, "");
	}

	/**
	 * Unlike the stream form, this encodes straight into the caller's buffer, reserving and then
	 * back-filling the four-byte count.
	 */
	public static void SaveString(ByteBuffer Stream, String strValue, String encodingType) throws IOException
	{
		if (strValue == null || strValue.length() == 0)
		{
			Stream.putInt(0);
			return;
		}

		StringEncoder enc = (StringEncoder) deref(encoder);
		if (enc == null)
		{
			enc = new StringEncoder(encodingType);
			set(encoder, enc);
		}
		enc.Encode(Stream, strValue);
	}

	public static void SaveString(ByteBuffer Stream, String[] strValue) throws IOException
	{
		SaveString(Stream, strValue, "");
	}

	public static void SaveString(ByteBuffer Stream, String[] strValue, String encodingType) throws IOException
	{
		for (int i = 0; i < strValue.length; ++i)
		{
			SaveString(Stream, strValue[i], encodingType);
		}
	}

	public static String LoadString(DataInputStream Stream) throws IOException  
	{
		return LoadString(Stream, "");
	}

	/**
	 * A positive count reads exactly that many bytes and decodes them with the given encoding
	 * name, not the cached encoder's charset; zero or a negative count yields an empty string, and
	 * a null encoding name throws NullPointerException on length().
	 */
	public static String LoadString(DataInputStream Stream, String encodingType) throws IOException  
	{
		int nLength = Stream.readInt();
		if (nLength > 0)
		{
			byte[] byteValue = readBytes(Stream, nLength);

			String strValue;
			if (encodingType.length() > 0)
				strValue = new String(byteValue, encodingType);
			else
				strValue = new String(byteValue);
			return strValue;
		}
		else
		{
			return new String();
		}
	}

	/**
	 * Reads in chunks of at most 8192 bytes, so memory grows with data actually received instead
	 * of being allocated up front from the count; e.g. 20000 bytes arrive as 8192, 8192 and 3616.
	 * readFully throws EOFException if the stream ends early.
	 */
	private static byte[] readBytes(DataInputStream Stream, int nLength) throws IOException
	{
		byte[] chunk = new byte[Math.min(nLength, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
		int remaining = nLength;
		while (remaining > 0)
		{
			int count = Math.min(remaining, chunk.length);
			Stream.readFully(chunk, 0, count);
			out.write(chunk, 0, count);
			remaining -= count;
		}
		return out.toByteArray();
	}

	public static void LoadString(DataInputStream Stream, String[] strValue) throws IOException
	{
		LoadString(Stream, strValue, "");
	}

	public static void LoadString(DataInputStream Stream, String[] strValue, String encodingType) throws IOException
	{
		for (int i = 0; i < strValue.length; ++i)
		{
			strValue[i] = LoadString(Stream, encodingType);
		}
	}

	public static String LoadString(ByteBuffer Stream) throws IOException  
	{
		return LoadString(Stream, "");
	}

	/**
	 * Decodes directly from the backing array using the position as an index, which lines up only
	 * when the buffer is array-backed with an array offset of zero.
	 */
	public static String LoadString(ByteBuffer Stream, String encodingType) throws IOException  
	{
		int nLength = Stream.getInt();
		if (nLength > 0)
		{
			byte[] byteValue = Stream.array();
			int nPos = Stream.position();

			String strValue;
			if (encodingType.length() > 0)
				strValue = new String(byteValue, nPos, nLength, encodingType);
			else
				strValue = new String(byteValue, nPos, nLength);

			// Reading through the array does not move the buffer, so the position is advanced past
			// the string bytes by hand for the next read.
			Stream.position(nPos + nLength); 
			
			return strValue;
		}
		else
		{
			return new String();
		}
	}

	public static void LoadString(ByteBuffer Stream, String[] strValue) throws IOException
	{
		LoadString(Stream, strValue, "");
	}

	public static void LoadString(ByteBuffer Stream, String[] strValue, String encodingType) throws IOException
	{
		for (int i = 0; i < strValue.length; ++i)
		{
			strValue[i] = LoadString(Stream, encodingType);
		}
	}

	/**
	 * Sets the message's sub-message flag to true only while measuring it, then restores the
	 * caller's value.
	 */
	public static int GetMessageLength(IMessage Message) throws XDRException
	{
		boolean bFlag = Message.GetSubMessageFlag();
		Message.SetSubMessageFlag(true);
		int nLength = Message.GetLength();
		Message.SetSubMessageFlag(bFlag);
		return nLength;
	}

	public static int GetMessageLength(IMessage[] Message) throws XDRException
	{
		int nLength = 0;
		for (int i = 0; i < Message.length; ++i)
		{
			// The total is the sum of each message measured as a sub-message.
			nLength += GetMessageLength(Message[i]);
		}
		return nLength;
	}

	public static void SaveMessage(DataOutputStream Stream, IMessage Message) throws IOException, XDRException
	{
		// The flag is set to true for the save and restored in the finally block, so the message
		// keeps its prior setting even when Save throws.
		boolean bFlag = Message.GetSubMessageFlag();
		Message.SetSubMessageFlag(true);
		try
		{
			Message.Save(Stream);
		}
		finally
		{
			Message.SetSubMessageFlag(bFlag);
		}
	}

	public static void SaveMessage(DataOutputStream Stream, IMessage[] Message) throws IOException, XDRException
	{
		for (int i = 0; i < Message.length; ++i)
		{
			SaveMessage(Stream, Message[i]);
		}
	}

	public static void SaveMessage(ByteBuffer Stream, IMessage Message) throws IOException, XDRException
	{
		boolean bFlag = Message.GetSubMessageFlag();
		Message.SetSubMessageFlag(true);
		try
		{
			// Message.Save() returns the encoded bytes, which are copied in at the buffer's
			// position and advance it.
			Stream.put(Message.Save());
		}
		finally
		{
			Message.SetSubMessageFlag(bFlag);
		}
	}

	public static void SaveMessage(ByteBuffer Stream, IMessage[] Message) throws IOException, XDRException
	{
		for (int i = 0; i < Message.length; ++i)
		{
			SaveMessage(Stream, Message[i]);
		}
	}
	
	public static void LoadMessage(DataInputStream Stream, IMessage Message) throws IOException, XDRException  
	{
		boolean bFlag = Message.GetSubMessageFlag();
		Message.SetSubMessageFlag(true);
		try
		{
			Message.Load(Stream);
		}
		finally
		{
			Message.SetSubMessageFlag(bFlag);
		}
	}

	public static void LoadMessage(DataInputStream Stream, IMessage[] Message) throws IOException, XDRException
	{
		for (int i = 0; i < Message.length; ++i)
		{
			LoadMessage(Stream, Message[i]);
		}
	}

	public static void LoadMessage(ByteBuffer Stream, IMessage Message) throws IOException, XDRException  
	{
		boolean bFlag = Message.GetSubMessageFlag();
		Message.SetSubMessageFlag(true);
		try
		{
			// Load parses from the backing array at the current position and returns how many
			// bytes it consumed, which then advances the buffer; as with strings, the position is
			// used as an array index.
			int bytes = Message.Load(Stream.array(), Stream.position());
			Stream.position(Stream.position() + bytes);
		}
		finally
		{
			Message.SetSubMessageFlag(bFlag);
		}
	}

	public static void LoadMessage(ByteBuffer Stream, IMessage[] Message) throws IOException, XDRException
	{
		for (int i = 0; i < Message.length; ++i)
		{
			// Fills each message already present in the caller's array in order; none are created
			// here.
			LoadMessage(Stream, Message[i]);
		}
	}
}
