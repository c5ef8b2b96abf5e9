package com.lannovia;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The ANSI X9.9 MAC: single DES in CBC mode from a zero IV, the last block kept.
 */
public class MACDecrypt {

	/**
	 * @param msg the message; its first len bytes are signed, zero-padded to whole blocks
	 * @param key the 16 hex digits of the 8-byte DES key
	 * @return the MAC as 16 upper-case hex characters
	 */
	public byte[] ansi99c_internal(byte[] msg, int len, byte[] key) {
		byte[] desKey = new byte[8];
		for (int i = 0; i < 8; i++) {
			desKey[i] = (byte) Integer.parseInt(new String(key, i * 2, 2, StandardCharsets.US_ASCII), 16);
		}
		byte[] data = Arrays.copyOf(msg, (len + 7) / 8 * 8);
		Arrays.fill(data, len, data.length, (byte) 0);
		try {
			Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey, "DES"), new IvParameterSpec(new byte[8]));
			byte[] encrypted = cipher.doFinal(data);
			StringBuilder mac = new StringBuilder(16);
			for (int i = encrypted.length - 8; i < encrypted.length; i++) {
				mac.append(String.format("%02X", encrypted[i]));
			}
			return mac.toString().getBytes(StandardCharsets.US_ASCII);
		} catch (Exception e) {
			throw new IllegalStateException("DES is not available", e);
		}
	}
}
