package com.ixrorio.hsp.util;

import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {
	public AESCrypto() {}
	
	/**
	 * Prepends four random bytes to the input before encrypting, so the output is always four
	 * bytes longer than the input (10 bytes in, 14 out). Null or empty input returns null before
	 * any cipher work.
	 */
	public static byte[] encrypt(byte[] key,byte[] iv,byte[] clear) throws Exception {
		
		byte[] padding = new byte[4];
		Arrays.fill(padding, (byte) 0x11);
		
		Random random = new Random();
		random.nextBytes(padding);

		// null 값 예외처리
		if ((clear == null) || (clear.length == 0)) {
			return null;
		}
		
		// 암호화할 원본 값을 저장할 변수
		byte[] encSrcData = new byte[clear.length + 4];
		
		// 암호화를 하기 전에 4개의 패딩값을 붙임
		System.arraycopy(padding, 0, encSrcData, 0, padding.length);
		System.arraycopy(clear, 0, encSrcData, padding.length, clear.length);
		
		// 사용할 알고리즘과 패딩 지정
		Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
		
		// Java API의 키 및 IV 객체 Wrapping
		SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
		// AES needs a 16, 24 or 32 byte key and a 16 byte IV, otherwise init throws.
		IvParameterSpec ivSpec = new IvParameterSpec(iv);
		
		// 암호화
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
		return cipher.doFinal(encSrcData);
	}
}
