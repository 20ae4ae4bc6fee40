package com.ixrorio.hsp.util;

import java.util.Vector;

/**
 * Byte helpers for the message layer: big-endian reads, hex text, and the Vector of Byte that XDR
 * array fields hold.
 */
public class ByteUtil {

	/**
	 * Big-endian: bytes 01 02 03 04 give 0x01020304. Each byte is masked with 0xFF so that a
	 * negative byte does not sign-extend over the higher bits.
	 */
	public static int getInt(byte[] b, int offset) {
		return ((b[offset] & 0xFF) << 24) | ((b[offset + 1] & 0xFF) << 16)
				| ((b[offset + 2] & 0xFF) << 8) | (b[offset + 3] & 0xFF);
	}

	public static long getLong(byte[] b, int offset) {
		// The low word is masked to 32 bits. Without the mask, a low int with its top bit set
		// would sign-extend and wipe out the high word.
		return ((long) getInt(b, offset) << 32) | (getInt(b, offset + 4) & 0xFFFFFFFFL);
	}

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte each : b) {
			sb.append(Character.forDigit((each >> 4) & 0xF, 16));
			sb.append(Character.forDigit(each & 0xF, 16));
		}
		return sb.toString();
	}

	/**
	 * Text of digits in the given radix, two per byte for radix 16 (the inverse of toHexString).
	 */
	public static byte[] toBytes(String s, int radix) {
		// Other radixes use as many digits as 255 takes, e.g. 3 for radix 10 and 8 for radix 2, so
		// every byte must be written at that fixed width.
		int digits = (radix == 16) ? 2 : Integer.toString(0xFF, radix).length();
		// A trailing partial group is dropped: five hex digits give two bytes.
		byte[] b = new byte[s.length() / digits];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(i * digits, (i + 1) * digits), radix);
		}
		return b;
	}

	public static byte[] toByte(Vector v) {
		byte[] b = new byte[v.size()];
		for (int i = 0; i < b.length; i++) {
			b[i] = ((Byte) v.elementAt(i)).byteValue();
		}
		return b;
	}

	public static Vector toVector(byte[] b) {
		Vector<Byte> v = new Vector<Byte>(b.length);
		for (byte each : b) {
			v.addElement(Byte.valueOf(each));
		}
		return v;
	}
}
