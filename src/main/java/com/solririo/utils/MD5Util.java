/*
 * Computes MD5 digests of a file's bytes or of a string's UTF-8 bytes, and toHex renders both as
 * 32 lower-case hex characters. newDigest supplies a fresh MessageDigest on each call, so calls
 * share no digest state.
 */
package com.solririo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex.
 */
public class MD5Util {

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest digest = newDigest();
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[64 * 1024];
			// Feeds the file in 64 KiB chunks until read returns -1. On each pass only the first
			// len bytes of the buffer are valid.
			for (int len; (len = in.read(buffer)) != -1; ) {
				digest.update(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return toHex(digest.digest());
	}

	public static String getMD5String(String s) {
		try {
			return toHex(newDigest().digest(s.getBytes("UTF-8")));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Writes the high nibble, then the low nibble, each as a lower-case digit: byte 0x0a
			// gives "0a" and byte -1 (0xff) gives "ff".
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
