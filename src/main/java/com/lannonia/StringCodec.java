/*
 * Converts strings between plain text and encoded forms. encrypt turns UTF-8 bytes into Xxtea
 * output and then Base64 text, and decrypt reverses that. The Base64 pair encodes or decodes text
 * without encryption. Each method returns its input unchanged when the work fails, and the Base64
 * pair also passes null or empty strings through.
 */
package com.lannonia;

import com.badlogic.gdx.utils.Base64Coder;

public class StringCodec {

    public static String decrypt(String s) {
        try {
            // key placeholder
            int[] key = {0, 0, 0, 0};
            byte[] base64toBin = Base64Coder.decode(s);
            byte[] ret = Xxtea.decrypt(base64toBin, key);
            return new String(ret, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as malformed Base64 input, prints the stack trace and lands here.
        return s;
    }

    /**
     * 加密
     */
    public static String encrypt(String s) {
        try {
            // key placeholder
            int[] key = {0, 0, 0, 0};
            byte[] ret = Xxtea.encrypt(s.getBytes("UTF-8"), key);
            char[] bintoBase64 = Base64Coder.encode(ret);
            return new String(bintoBase64);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String decodeBase64(String s) {
        if (s != null && !s.isEmpty())
            try {
                return Base64Coder.decodeString(s);
            } catch (Exception e) {
                return s;
            }
        else
            return s;
    }

    public static String encodeBase64(String s) {
        if (s != null && !s.isEmpty())
            try {
                return Base64Coder.encodeString(s);
            } catch (Exception e) {
                return s;
            }
        else
            return s;
    }

}
