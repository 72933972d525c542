/*
 * Computes the lowercase hex MD5 of a byte array: a MessageDigest is fetched, the bytes are
 * hashed, and each digest byte becomes two hex characters.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignUtils {
    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked exception, so callers need no checked
            // handling.
            throw new IllegalStateException("Could not find MessageDigest with algorithm \"" + algorithm + "\"", e);
        }
    }

    private static byte[] digest3(String algorithm, byte[] bytes) {
        return getDigest(algorithm).digest(bytes);
    }

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static char[] toHex(byte[] bytes) {
        char[] result = new char[bytes.length * 2];

        // Each byte fills two chars. The & 0xf mask keeps both nibbles in 0 to 15 even for
        // negative bytes, so 0xA7 gives 'a' then '7'.
        for (int i = 0; i < result.length; i += 2) {
            byte b = bytes[i / 2];
            result[i] = HEX_DIGITS[(b >>> 4) & 0xf];
            result[i + 1] = HEX_DIGITS[b & 0xf];
        }
        return result;
    }

    public static String sign(byte[] bytes) {
        return hashString("MD5", bytes);
    }

    private static String hashString(String algorithm, byte[] bytes) {
        return new String(hashToHex(algorithm, bytes));
    }

    private static char[] hashToHex(String algorithm, byte[] bytes) {
        return toHex(digest3(algorithm, bytes));
    }

}
