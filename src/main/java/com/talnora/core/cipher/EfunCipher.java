package com.talnora.core.cipher;

/**
 * The SDK's decoder of its hidden strings. It is not part of this build: nothing here may decode
 * them, so every call fails.
 */
public class EfunCipher {

	/**
	 * Always throws, whatever data is, so no caller gets a value back.
	 */
	public static String decryptEfunData(String data) {
		throw new UnsupportedOperationException("EfunCipher is not part of this build");
	}
}
