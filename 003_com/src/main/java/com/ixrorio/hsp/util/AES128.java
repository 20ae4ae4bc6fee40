package com.ixrorio.hsp.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 over text with a seed: the key is the MD5 of the seed, the answer hex text. The same seed
 * and text always give the same cipher text, so callers can find stored values by encrypting again.
 */
public class AES128 {

	/**
	 * ECB uses no IV, which is why the output depends only on the seed and the text.
	 */
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	public static String encrypt(String seed, String clearText) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, getKey(seed));
		// The hex form doubles the length. 5 characters of text pad to one 16-byte block, which is
		// 32 hex characters.
		return ByteUtil.toHexString(cipher.doFinal(clearText.getBytes("UTF-8")));
	}

	public static String decrypt(String seed, String cipherText) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, getKey(seed));
		return new String(cipher.doFinal(ByteUtil.toBytes(cipherText, 16)), "UTF-8");
	}

	private static SecretKeySpec getKey(String seed) throws Exception {
		// MD5 always gives 16 bytes, the exact size of an AES-128 key, whatever the seed's length.
		byte[] key = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
		return new SecretKeySpec(key, "AES");
	}
}
