package com.welrevik.commons;

//Default constants shared through interface inheritance
public interface FundamentalConstants {
	/**
	 * Divisor for every bits-to-bytes size in CryptoConstants, e.g. 256 / 8 = 32.
	 */
	public static final int BITS_PER_BYTE = 8;
}
