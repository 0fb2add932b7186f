/*
 * Encrypts text to an uppercase hex string and decrypts hex back to text with AES in CBC mode with
 * PKCS5 padding. The key arrives as hex and is turned into bytes by hexToBytes. encrypt encodes
 * the text as UTF-8, runs encryptBytes and hex-encodes the result, and decrypt reverses those
 * steps. Both directions build the same IV, so decrypt undoes only output made with the same key.
 */
package com.velleto.user.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesHexCipher {

	public static String encrypt(String hexKey, String text) throws Exception {
		byte[] encrypted = encryptBytes(hexToBytes(hexKey), text.getBytes("utf-8"));
		String hexText = bytesToHex(encrypted);
		return hexText;
	}

	public static String decrypt(String hexKey, String text) throws Exception {
		byte[] decrypted = decryptBytes(hexToBytes(hexKey), hexToBytes(text));
		String string = new String(decrypted);
		return string;

	}

	/**
	 * Reads two hex chars per byte in either case. An odd trailing char is dropped, and a non-hex
	 * pair throws NumberFormatException. For example "AF" gives 175, stored as byte -81.
	 */
	public static byte[] hexToBytes(String hexString) {
		byte[] ret = new byte[hexString.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			int b = Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16);
			ret[i] = (byte) b;
		}
		return ret;
	}

	private static byte[] decryptBytes(byte[] key, byte[] text) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The key must decode to 16, 24 or 32 bytes, that is 32, 48 or 64 hex chars, or init
		// throws.
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
		byte[] decrypted = cipher.doFinal(text);
		return decrypted;
	}

	private static byte[] encryptBytes(byte[] key, byte[] text) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
		byte[] encrypted = cipher.doFinal(text);
		return encrypted;
	}

	private final static String digits = "0123456789ABCDEF";

	/**
	 * Converts a byte array into a string of hexadecimal characters
	 *
	 * @param bytes
	 *            an array of bytes to convert to a hex-string
	 * @return generated hex string
	 */
	public static String bytesToHex(byte bytes[]) {
		if (bytes == null)
			return "";
		StringBuffer buf = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			appendHexByte(buf, bytes[i]);
		}
		return buf.toString();
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		// The mask after the shift strips sign extension: byte -81 gives 10 and then 15, so "AF".
		buf.append(digits.charAt((b >> 4) & 0x0f)).append(digits.charAt(b & 0x0f));
	}

}
