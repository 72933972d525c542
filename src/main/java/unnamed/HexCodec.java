/*
 * Converts between bytes and uppercase hexadecimal text, using two digits per byte. The string
 * helpers encode or decode text with the platform default charset. Null or empty strings pass
 * through those helpers unchanged, and a null byte array becomes an empty string.
 */
package unnamed;

import android.text.TextUtils;

public class HexCodec {

    private static final String HEX = "0123456789ABCDEF";

    /**
     * 将16进制编码的字节数组转换成字符串
     *
     * @param hex    : 待转换的16进制编码的字节数组字符串
     * @return 字节数组转换成的字符串
     */
    public static String hexToString(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return hex;
        }
        return new String(hexToBytes(hex));
    }


    /**
     * 将字节数组转换成16进制编码的字符串
     *
     * @param the_bytes 待转换的字节数组
     * @return 字节数组转换成的16进制编码的字符串
     */
    public static String bytesToHex(byte[] the_bytes) {
        if (the_bytes == null) {
            return "";
        } else {
            // Exact capacity is known up front: two characters for each byte.
            StringBuffer sb = new StringBuffer(the_bytes.length * 2);
            for (int i = 0; i < the_bytes.length; i++) {
                appendHexByte(sb, the_bytes[i]);
            }
            return sb.toString();
        }
    }


    private static void appendHexByte(StringBuffer sb, byte b) {
        // Shifting and then masking keeps the index within 0-15 for negative bytes. For example,
        // 0xAB (-85) gives 10, which is 'A', and the low nibble gives 11, which is 'B'.
        sb.append(HEX.charAt((b >> 4) & 0x0f));
        sb.append(HEX.charAt(b & 0x0f));
    }

    /**
     * 将16进制编码的字节数组字符串转换成字节数组
     *
     * @param hex    : 待转换的16进制编码的字节数组字符串
     * @return 字节数组字符串转换成的字节数组
     */
    public static byte[] hexToBytes(String hex) {
        // An odd length drops the last digit: "ABC" yields the single byte 0xAB. Lowercase digits
        // also parse, non-hex pairs throw NumberFormatException, and a null string is not checked
        // here.
        byte[] byts = new byte[hex.length() / 2];
        for (int i = 0; i < byts.length; i++) {
            byts[i] = (Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16)).byteValue();
        }
        return byts;
    }

    /**
     * 将字符串转换成16进制编码的字符串
     *
     * @param str 待转换的字符串
     * @return 字符串转换成的16进制编码的字符串
     */
    public static String stringToHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return bytesToHex(str.getBytes());
    }
}
