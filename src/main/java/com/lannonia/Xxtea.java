/*
 * Encrypts and decrypts byte arrays by packing them into little-endian 32-bit words and mixing all
 * words together over several rounds with an int key. encrypt appends the byte length as an extra
 * word before mixing, and decrypt reads that word back to trim the padding. The key is indexed by
 * (p & 3) ^ e, so it needs at least four ints.
 */
package com.lannonia;

public final class Xxtea {
	private static int mix(int sum, int y, int z, int p, int e, int[] key) {
		return (sum ^ y) + (key[(p & 0x3 ^ e)] ^ z) ^ (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4);
	}

	public static final byte[] encrypt(byte[] data, int[] key) {
		if (data.length == 0) {
			return data;
		}
		// Example: 5 bytes pack into 2 data words plus a length word, so 12 bytes come back.
		return toByteArray(encodeWords(toIntArray(data, true), key), false);
	}

	public static final byte[] decrypt(byte[] data, int[] key) {
		if (data.length == 0) {
			return data;
		}
		// Returns null when the trailing length word does not fit the word count.
		return toByteArray(decodeWords(toIntArray(data, false), key), true);
	}

	private static int[] encodeWords(int[] v, int[] key) {
		int n = v.length - 1;
		// Arrays with fewer than two words are returned unchanged.
		if (n < 1) {
			return v;
		}

		int DELTA = -1640531527;
		// Example: 3 words give n 2 and 6 + 52/3 = 23 rounds.
		int rounds = 6 + 52 / (n + 1);
		int sum = 0;
		int z = v[n];

		do {
			sum += DELTA;
			int e = sum >>> 2 & 0x3;
			int p;
			int y;
			for (p = 0; p < n; p++) {
				y = v[(p + 1)];
				z = v[p] += mix(sum, y, z, p, e, key);
			}
			y = v[0];
			z = v[n] += mix(sum, y, z, p, e, key);
		} while (--rounds > 0);

		return v;
	}

	private static int[] decodeWords(int[] v, int[] key) {
		int n = v.length - 1;
		if (n < 1) {
			return v;
		}

		int DELTA = -1640531527;

		int rounds = 6 + 52 / (n + 1);
		// Starts from the final sum of encoding and steps back down to 0 in int arithmetic,
		// undoing the rounds in reverse order.
		int sum = rounds * DELTA;
		int y = v[0];

		do {
			int e = sum >>> 2 & 0x3;
			int p;
			int z;
			for (p = n; p > 0; p--) {
				z = v[(p - 1)];
				y = v[p] -= mix(sum, y, z, p, e, key);
			}
			z = v[n];
			y = v[0] -= mix(sum, y, z, p, e, key);
			sum -= DELTA;
		} while (sum != 0);

		return v;
	}

	public static int[] toIntArray(byte[] data, boolean includeLength) {
		int n;
		if ((data.length & 0x3) == 0) {
			n = data.length >>> 2;
		} else {
			n = (data.length >>> 2) + 1;
		}

		int[] result;
		if (includeLength) {
			result = new int[n + 1];
			result[n] = data.length;
		} else {
			result = new int[n];
		}

		n = data.length;
		for (int i = 0; i < n; i++) {
			// Byte i fills bits 8*(i&3) of word i/4, so the last word is zero-padded.
			result[(i >>> 2)] |= (data[i] & 0xFF) << ((i & 0x3) << 3);
		}

		return result;
	}

	private static byte[] toByteArray(int[] data, boolean includeLength) {
		int n = data.length << 2;

		int m;
		if (includeLength) {
			m = data[(data.length - 1)];
			n -= 4;
			// The stored length must lie within the last data word: with 3 words, n is 8, so m
			// must be 5 to 8.
			if ((m < n - 3) || (m > n)) {
				return null;
			}
			n = m;
		} else {
			m = n;
		}

		byte[] result = new byte[n];
		for (int i = 0; i < n; i++) {
			result[i] = ((byte) (data[(i >>> 2)] >>> ((i & 0x3) << 3)));
		}

		return result;
	}
}
