package com.velleto.util;

import java.security.MessageDigest;

/**
 * Derives the hex AES key for a secret: the MD5 digest in hex (128 bits).
 */
public class KeyUtils {

    public static String deriveKey(String secret) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(secret.getBytes("utf-8"));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
