package unnamed;

import android.util.Base64;

/**
 * The A/B protocol's body encoding: the text's bytes in the given charset, as Base64 without
 * line breaks. The local A/B server reads and writes the same form.
 */
public class CryptoUtil {

    /**
     * Throws when the charset isn't supported; NO_WRAP keeps the Base64 on one line.
     */
    public static String encrypt(String text, String charset) throws Exception {
        return Base64.encodeToString(text.getBytes(charset), Base64.NO_WRAP);
    }

    /**
     * Malformed Base64 throws IllegalArgumentException instead of returning text.
     */
    public static String decrypt(String text, String charset) throws Exception {
        return new String(Base64.decode(text, Base64.NO_WRAP), charset);
    }
}
