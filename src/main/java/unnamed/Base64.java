/*
 * Decodes Base64 text into bytes, either for a whole string or for a slice of it. Both methods
 * share one static lookup table. Each method trims invalid characters from both ends, counts the
 * trailing '=' padding and sizes the output. It then unpacks four characters into three bytes per
 * step and finishes any partial tail group. Input wrapped into 76-character lines ending in "\r\n"
 * is handled by skipping two characters after every 19 groups.
 */
package unnamed;

import java.util.Arrays;

/**
 * Base64 解码：忽略首尾的非法字符，并支持每 76 个字符带 "\r\n" 换行的输入。
 */
public class Base64 {
    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    /**
     * Maps each character code below 256 to its 6-bit value, or to -1 for characters outside the
     * alphabet.
     */
    public static final int[] DECODE_TABLE = new int[256];

    static {
        Arrays.fill(DECODE_TABLE, -1);
        int i = 0;
        for (int length = ALPHABET.length; i < length; i++) {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
        // '=' maps to 0, so trimming treats padding as valid and it adds zero bits if it is ever
        // read.
        DECODE_TABLE[61] = 0;
    }

    /**
     * Decodes only encoded[rangeOffset .. rangeOffset+rangeLen-1]; a zero length returns an empty
     * array.
     */
    public static final byte[] decodeRange(String encoded, int rangeOffset, int rangeLen) {
        int separatorLen;
        if (rangeLen == 0) {
            return new byte[0];
        }
        int rangeEnd = (rangeLen + rangeOffset) - 1;
        int padding = 0;
        int pointer = rangeOffset;
        while (pointer < rangeEnd && DECODE_TABLE[encoded.charAt(pointer)] < 0) {
            pointer++;
        }
        // The trailing trim stops at index 0, so rangeEnd ends on the last alphabet or '='
        // character.
        while (rangeEnd > 0 && DECODE_TABLE[encoded.charAt(rangeEnd)] < 0) {
            rangeEnd--;
        }
        // One or two '=' at the end each remove one output byte.
        if (encoded.charAt(rangeEnd) == '=') {
            padding = encoded.charAt(rangeEnd - 1) == '=' ? 2 : 1;
        }
        int validLen = rangeEnd - pointer + 1;
        // Line breaks are detected only by a '\r' at index 76. Each full 78-character line (76
        // data characters plus CRLF) adds two characters that carry no data.
        if (rangeLen > 76) {
            separatorLen = (encoded.charAt(76) == '\r' ? validLen / 78 : 0) << 1;
        } else {
            separatorLen = 0;
        }
        // Every 4 valid characters give 3 bytes. For "TWE=", validLen is 4, len is 3 and padding
        // is 1, so retLen is 2.
        int len = ((validLen - separatorLen) * 6) >> 3;
        int retLen = len - padding;
        byte[] decoded = new byte[retLen];
        // The loop decodes whole 3-byte groups only; the remaining one or two bytes come from the
        // tail block.
        int stopAt = (retLen / 3) * 3;
        int i = 0;
        int j = 0;
        int[] decodeTable = DECODE_TABLE;
        while (i < stopAt) {
            int next1 = pointer + 1;
            int byte0 = decodeTable[encoded.charAt(pointer)] << 18;
            int next2 = next1 + 1;
            int byte1 = byte0 | (decodeTable[encoded.charAt(next1)] << 12);
            int next3 = next2 + 1;
            int byte2 = byte1 | (decodeTable[encoded.charAt(next2)] << 6);
            pointer = next3 + 1;
            int bits = byte2 | decodeTable[encoded.charAt(next3)];
            int out1 = i + 1;
            decoded[i] = (byte) (bits >> 16);
            int out2 = out1 + 1;
            decoded[out1] = (byte) (bits >> 8);
            int out3 = out2 + 1;
            decoded[out2] = (byte) bits;
            // After 19 groups (76 characters), the pointer jumps over the CRLF.
            if (separatorLen > 0) {
                int lineCount = j + 1;
                if (lineCount == 19) {
                    pointer += 2;
                    lineCount = 0;
                }
                j = lineCount;
            }
            i = out3;
        }
        if (i < retLen) {
            int tailBits = 0;
            int charCount = 0;
            // For "TWE=", this reads T, W and E into bit positions 18, 12 and 6 and stops before
            // '='. The output loop then takes bytes at shifts 16 and 8.
            while (pointer <= rangeEnd - padding) {
                tailBits |= decodeTable[encoded.charAt(pointer)] << (18 - (charCount * 6));
                charCount++;
                pointer++;
            }
            int shift = 16;
            while (i < retLen) {
                decoded[i] = (byte) (tailBits >> shift);
                shift -= 8;
                i++;
            }
        }
        return decoded;
    }

    /**
     * Uses the same algorithm as decodeRange over the whole string. Here the trim loops mask each
     * character to 8 bits before the table lookup.
     */
    public static final byte[] decode(String encoded) {
        int padding;
        int length = encoded.length();
        if (length == 0) {
            return new byte[0];
        }
        int rangeEnd = length - 1;
        int pointer = 0;
        while (pointer < rangeEnd && DECODE_TABLE[encoded.charAt(pointer) & 255] < 0) {
            pointer++;
        }
        while (rangeEnd > 0 && DECODE_TABLE[encoded.charAt(rangeEnd) & 255] < 0) {
            rangeEnd--;
        }
        if (encoded.charAt(rangeEnd) == '=') {
            padding = encoded.charAt(rangeEnd - 1) == '=' ? 2 : 1;
        } else {
            padding = 0;
        }
        int validLen = (rangeEnd - pointer) + 1;
        int separatorLen = length > 76 ? (encoded.charAt(76) == '\r' ? validLen / 78 : 0) << 1 : 0;
        int len = (((validLen - separatorLen) * 6) >> 3) - padding;
        byte[] decoded = new byte[len];
        int stopAt = (len / 3) * 3;
        int i = 0;
        int j = 0;
        int[] decodeTable = DECODE_TABLE;
        while (i < stopAt) {
            int next1 = pointer + 1;
            int byte0 = decodeTable[encoded.charAt(pointer)] << 18;
            int next2 = next1 + 1;
            int byte1 = byte0 | (decodeTable[encoded.charAt(next1)] << 12);
            int next3 = next2 + 1;
            int byte2 = byte1 | (decodeTable[encoded.charAt(next2)] << 6);
            pointer = next3 + 1;
            int bits = byte2 | decodeTable[encoded.charAt(next3)];
            int out1 = i + 1;
            decoded[i] = (byte) (bits >> 16);
            int out2 = out1 + 1;
            decoded[out1] = (byte) (bits >> 8);
            i = out2 + 1;
            decoded[out2] = (byte) bits;
            if (separatorLen > 0) {
                int lineCount = j + 1;
                if (lineCount == 19) {
                    pointer += 2;
                    lineCount = 0;
                }
                j = lineCount;
            }
        }
        if (i < len) {
            int tailBits = 0;
            int charCount = 0;
            while (pointer <= rangeEnd - padding) {
                tailBits |= decodeTable[encoded.charAt(pointer)] << (18 - (charCount * 6));
                charCount++;
                pointer++;
            }
            int shift = 16;
            while (i < len) {
                decoded[i] = (byte) (tailBits >> shift);
                shift -= 8;
                i++;
            }
        }
        return decoded;
    }
}
