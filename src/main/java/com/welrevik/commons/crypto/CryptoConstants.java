/*
 * Cipher names and sizes for AES-256 in GCM mode without padding. Each byte size is derived from
 * its bit size using BITS_PER_BYTE, which comes from the parent interface.
 */
package com.welrevik.commons.crypto;

import com.welrevik.commons.FundamentalConstants;

public interface CryptoConstants extends FundamentalConstants {

	// Crypto
	public final String KEY_ALGORITHM_NAME = "AES";
	public static final String MODE_NAME = "GCM";
	public static final String PADDING_NAME = "NoPadding";
	public static final String SHA_256_ALGORITHM_NAME = "SHA-256";
	/**
	 * Built from the three names when the interface is initialized, so renaming any of them
	 * changes this transform string too.
	 */
	public static final String CIPHER_TRANSFORM = String.format("%s/%s/%s", KEY_ALGORITHM_NAME, MODE_NAME, PADDING_NAME); //AES/GCM/NoPadding

	public static final int KEY_SIZE_BITS = 256;
	/**
	 * Integer division: 256 / 8 = 32 bytes here, the IV gives 96 / 8 = 12, and block and tag each
	 * give 128 / 8 = 16. A bit size that is not a multiple of 8 would be truncated.
	 */
	public static final int KEY_SIZE_BYTES = KEY_SIZE_BITS / BITS_PER_BYTE;
	public static final int IV_SIZE_BITS = 96; // 12 byte default for GCM
	public static final int IV_SIZE_BYTES = IV_SIZE_BITS / BITS_PER_BYTE;
	public static final int AES_BLOCK_SIZE_BITS = 128;
	public static final int AES_BLOCK_SIZE_BYTES = AES_BLOCK_SIZE_BITS / BITS_PER_BYTE;
	public static final int TAG_SIZE_BITS = 128;
	public static final int TAG_SIZE_BYTES = TAG_SIZE_BITS / BITS_PER_BYTE;

	public static final int TOKEN_SIZE_BITS = 256;
	public static final int TOKEN_SIZE_BYTES = TOKEN_SIZE_BITS / BITS_PER_BYTE;
	public static final int MAGIC_BLOCK_SIZE_BYTES = 2;

}
