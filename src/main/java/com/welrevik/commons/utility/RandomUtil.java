/*
 * Generators of random test data, all sharing one SecureRandom. They produce zero-padded digit
 * strings shaped like card, identity and phone numbers, picks from fixed word lists, and random
 * base64 text.
 */
package com.welrevik.commons.utility;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

public interface RandomUtil {

	public final static SecureRandom RANDOM = new SecureRandom();

	public final static List<String> NAMES =
			Arrays.asList("Albert", "Beethoven", "Cherry", "Derrek",
					"Einstein", "Frank", "Gina", "Hank",
					"Igor", "Janice", "Kelly", "Lisa",
					"Mike", "Nancy", "Olga", "Perry",
					"Quincy", "Randy", "Sid", "Tracy",
					"Ursula", "Victoria", "Wendy", "Xin",
					"Yanni", "Zack");
	public final static List<String> ITEMS =
			Arrays.asList("Apples", "Ball", "Cellphone",
					"DVD player", "Ear covers", "Firewood",
					"Glasses", "Headset", "Ink",
					"Jam", "Keyboard", "Lens Cover",
					"Magazine", "Notebook", "Oranges",
					"Pail", "Quiver", "Raincoat",
					"Saddle", "Truffles", "Underwater camera",
					"Visor", "Xbox", "Yams",
					"Zebra");

	/**
	 * Every group is zero-padded, so a nextInt(10000) result of 42 prints as 0042, and the result
	 * is always 19 characters long.
	 */
	public static String randomCC() {
		return String.format("%04d-%04d-%04d-%04d",
				RANDOM.nextInt(10000),
				RANDOM.nextInt(10000),
				RANDOM.nextInt(10000),
				RANDOM.nextInt(10000));
	}

	public static String randomSSN() {
		return String.format("%03d-%02d-%04d",
				RANDOM.nextInt(1000),
				RANDOM.nextInt(100),
				RANDOM.nextInt(10000));
	}

	public static String randomPhone() {
		return String.format("%03d-%03d-%04d",
				RANDOM.nextInt(1000),
				RANDOM.nextInt(1000),
				RANDOM.nextInt(10000));
	}

	public static String randomPIN() {
		return String.format("%s-%04d",
				randomListItem(Arrays.asList("Alpha", "Bravo", "Charlie", "Echo")),
				RANDOM.nextInt(10000));
	}

	/**
	 * Picks a uniformly random index. An empty list makes nextInt throw IllegalArgumentException.
	 */
	public static String randomListItem(List<String> list) {
		return list.get(RANDOM.nextInt(list.size()));
	}

	public static String randomName() {
		return randomListItem(NAMES);
	}

	public static String randomItem() {
		return randomListItem(ITEMS);
	}

	/**
	 * Base64 of n bytes has 4*ceil(n/3) characters, which is never fewer than n, so the substring
	 * stays in range. For length 5, the 8 encoded characters are cut to 5, and length 0 gives an
	 * empty string.
	 */
	public static String randomString(int length) {
		byte[] bytes = new byte[length];
		RANDOM.nextBytes(bytes);
		return DatatypeConverter.printBase64Binary(bytes).substring(0, length);
	}
}
