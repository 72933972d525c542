/*
 * digest resets the chaining words and bit count, feeds the input bytes to update, which fills
 * 64-byte blocks and runs processBlock on each, then finish appends padding and the bit length and
 * writes the four words little-endian into digestBytes, which become 32 hex digits. Words are kept
 * in longs, with each step cut to 32 bits before its rotation. An instance carries this state
 * between calls, so md5Hex uses a fresh one each time and lowercases the uppercase text that
 * digest returns.
 */
package unnamed;

/**
 * MD5 hash of strings, returned as hex text.
 */
public class Md5 {
    /**
     * finish feeds between 1 and 64 bytes of this as the MD5 padding.
     */
    static final byte[] PADDING = {
            -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Uppercase result of the last digest call, rebuilt each time.
     */
    public String hexDigest;
    private long[] state = new long[4];
    /**
     * Message length in bits, low part first; finish writes both parts as the final 8 bytes.
     */
    private long[] count = new long[2];
    /**
     * Holds the bytes of a block not yet full; their number is count[0] / 8 mod 64.
     */
    private byte[] buffer = new byte[64];
    private byte[] digestBytes = new byte[16];

    public Md5() {
        this.reset();
    }

    /**
     * Byte value as 0..255, e.g. -128 becomes 128 and 5 stays 5.
     */
    public static long toUnsigned(byte b) {
        return (long) (b < 0 ? b & 255 : b);
    }

    /**
     * Takes y's bits where x is set and z's where it is clear.
     */
    private long auxF(long x, long y, long z) {
        return ~x & z | y & x;
    }

    /**
     * Adds the round function, message word, constant and a, truncates the sum to 32 bits, rotates
     * it left by s and adds b; ggStep, hhStep and iiStep differ only in the function.
     */
    private long ffStep(long a, long b, long c, long d, long x, long s, long ac) {
        // rotation is done on the low 32 bits
        int sum = (int) (this.auxF(b, c, d) + x + ac + a);
        return (sum >>> (int) (32L - s) | sum << (int) s) + b;
    }

    /**
     * The bit count is encoded before padding because update changes count. Example: a 3-byte
     * input leaves index 3, so 53 padding bytes plus 8 length bytes complete one block; with index
     * 60 it takes 120 - 60 = 60 pad bytes and the length spills into a second block.
     */
    private void finish() {
        byte[] bits = new byte[8];
        this.encodeLittleEndian(bits, this.count, 8);
        int index = (int) (this.count[0] >>> 3 & 63L);
        int length = index < 56 ? 56 - index : 120 - index;
        this.update(PADDING, length);
        this.update(bits, 8);
        this.encodeLittleEndian(this.digestBytes, this.state, 16);
    }

    /**
     * Runs the four MD5 rounds of 16 steps over the block's 16 little-endian words, each round
     * with its own function, word order, shifts and constants as the standard defines, then adds
     * the results into state.
     */
    private void processBlock(byte[] buffer) {
        long a = this.state[0];
        long b = this.state[1];
        long c = this.state[2];
        long d = this.state[3];
        long[] x = new long[16];
        this.decodeLittleEndian(x, buffer, 64);
        a = this.ffStep(a, b, c, d, x[0], 7L, 3614090360L);
        d = this.ffStep(d, a, b, c, x[1], 12L, 3905402710L);
        c = this.ffStep(c, d, a, b, x[2], 17L, 606105819L);
        b = this.ffStep(b, c, d, a, x[3], 22L, 3250441966L);
        a = this.ffStep(a, b, c, d, x[4], 7L, 4118548399L);
        d = this.ffStep(d, a, b, c, x[5], 12L, 1200080426L);
        c = this.ffStep(c, d, a, b, x[6], 17L, 2821735955L);
        b = this.ffStep(b, c, d, a, x[7], 22L, 4249261313L);
        a = this.ffStep(a, b, c, d, x[8], 7L, 1770035416L);
        d = this.ffStep(d, a, b, c, x[9], 12L, 2336552879L);
        c = this.ffStep(c, d, a, b, x[10], 17L, 4294925233L);
        b = this.ffStep(b, c, d, a, x[11], 22L, 2304563134L);
        a = this.ffStep(a, b, c, d, x[12], 7L, 1804603682L);
        d = this.ffStep(d, a, b, c, x[13], 12L, 4254626195L);
        c = this.ffStep(c, d, a, b, x[14], 17L, 2792965006L);
        b = this.ffStep(b, c, d, a, x[15], 22L, 1236535329L);
        a = this.ggStep(a, b, c, d, x[1], 5L, 4129170786L);
        d = this.ggStep(d, a, b, c, x[6], 9L, 3225465664L);
        c = this.ggStep(c, d, a, b, x[11], 14L, 643717713L);
        b = this.ggStep(b, c, d, a, x[0], 20L, 3921069994L);
        a = this.ggStep(a, b, c, d, x[5], 5L, 3593408605L);
        d = this.ggStep(d, a, b, c, x[10], 9L, 38016083L);
        c = this.ggStep(c, d, a, b, x[15], 14L, 3634488961L);
        b = this.ggStep(b, c, d, a, x[4], 20L, 3889429448L);
        a = this.ggStep(a, b, c, d, x[9], 5L, 568446438L);
        d = this.ggStep(d, a, b, c, x[14], 9L, 3275163606L);
        c = this.ggStep(c, d, a, b, x[3], 14L, 4107603335L);
        b = this.ggStep(b, c, d, a, x[8], 20L, 1163531501L);
        a = this.ggStep(a, b, c, d, x[13], 5L, 2850285829L);
        d = this.ggStep(d, a, b, c, x[2], 9L, 4243563512L);
        c = this.ggStep(c, d, a, b, x[7], 14L, 1735328473L);
        b = this.ggStep(b, c, d, a, x[12], 20L, 2368359562L);
        a = this.hhStep(a, b, c, d, x[5], 4L, 4294588738L);
        d = this.hhStep(d, a, b, c, x[8], 11L, 2272392833L);
        c = this.hhStep(c, d, a, b, x[11], 16L, 1839030562L);
        b = this.hhStep(b, c, d, a, x[14], 23L, 4259657740L);
        a = this.hhStep(a, b, c, d, x[1], 4L, 2763975236L);
        d = this.hhStep(d, a, b, c, x[4], 11L, 1272893353L);
        c = this.hhStep(c, d, a, b, x[7], 16L, 4139469664L);
        b = this.hhStep(b, c, d, a, x[10], 23L, 3200236656L);
        a = this.hhStep(a, b, c, d, x[13], 4L, 681279174L);
        d = this.hhStep(d, a, b, c, x[0], 11L, 3936430074L);
        c = this.hhStep(c, d, a, b, x[3], 16L, 3572445317L);
        b = this.hhStep(b, c, d, a, x[6], 23L, 76029189L);
        a = this.hhStep(a, b, c, d, x[9], 4L, 3654602809L);
        d = this.hhStep(d, a, b, c, x[12], 11L, 3873151461L);
        c = this.hhStep(c, d, a, b, x[15], 16L, 530742520L);
        b = this.hhStep(b, c, d, a, x[2], 23L, 3299628645L);
        a = this.iiStep(a, b, c, d, x[0], 6L, 4096336452L);
        d = this.iiStep(d, a, b, c, x[7], 10L, 1126891415L);
        c = this.iiStep(c, d, a, b, x[14], 15L, 2878612391L);
        b = this.iiStep(b, c, d, a, x[5], 21L, 4237533241L);
        a = this.iiStep(a, b, c, d, x[12], 6L, 1700485571L);
        d = this.iiStep(d, a, b, c, x[3], 10L, 2399980690L);
        c = this.iiStep(c, d, a, b, x[10], 15L, 4293915773L);
        b = this.iiStep(b, c, d, a, x[1], 21L, 2240044497L);
        a = this.iiStep(a, b, c, d, x[8], 6L, 1873313359L);
        d = this.iiStep(d, a, b, c, x[15], 10L, 4264355552L);
        c = this.iiStep(c, d, a, b, x[6], 15L, 2734768916L);
        b = this.iiStep(b, c, d, a, x[13], 21L, 1309151649L);
        a = this.iiStep(a, b, c, d, x[4], 6L, 4149444226L);
        d = this.iiStep(d, a, b, c, x[11], 10L, 3174756917L);
        c = this.iiStep(c, d, a, b, x[2], 15L, 718787259L);
        b = this.iiStep(b, c, d, a, x[9], 21L, 3951481745L);
        long[] state = this.state;
        state[0] += a;
        state = this.state;
        state[1] += b;
        state = this.state;
        state[2] += c;
        state = this.state;
        state[3] += d;
    }

    /**
     * Adds length * 8 to the bit count, then completes the partial block. Example: with 60 bytes
     * buffered and 10 new ones, the first 4 fill and process the block, no whole 64-byte chunk
     * remains, and the last 6 go to the start of buffer.
     */
    private void update(byte[] buffer, int length) {
        byte[] sbuf = new byte[64];
        int index = (int) (this.count[0] >>> 3 & 63L);
        this.count[0] += (long) (length << 3);
        if (this.count[0] < (long) (length << 3)) {
            ++this.count[1];
        }

        this.count[1] += (long) (length >>> 29);
        int firstRead = 64 - index;
        int inputIndex;
        if (length >= firstRead) {
            this.copyBytes(this.buffer, buffer, index, 0, firstRead);
            this.processBlock(this.buffer);

            // Whole 64-byte chunks are copied to sbuf and processed without touching the
            // partial-block buffer.
            for (inputIndex = firstRead; inputIndex + 64 - 1 < length; inputIndex += 64) {
                this.copyBytes(sbuf, buffer, 0, inputIndex, 64);
                this.processBlock(sbuf);
            }

            index = 0;
        } else {
            inputIndex = 0;
        }

        this.copyBytes(this.buffer, buffer, index, inputIndex, length - inputIndex);
    }

    private void copyBytes(byte[] buf1, byte[] buf2, int outPos, int inPos, int len) {
        for (int i = 0; i < len; ++i) {
            buf1[outPos + i] = buf2[inPos + i];
        }

    }

    /**
     * Writes the low 4 bytes of each long, least significant first; length counts output bytes, so
     * 16 covers all four state words.
     */
    private void encodeLittleEndian(byte[] buffer, long[] source, int length) {
        int i = 0;

        for (int j = 0; j < length; j += 4) {
            buffer[j] = (byte) ((int) (source[i] & 255L));
            buffer[j + 1] = (byte) ((int) (source[i] >>> 8 & 255L));
            buffer[j + 2] = (byte) ((int) (source[i] >>> 16 & 255L));
            buffer[j + 3] = (byte) ((int) (source[i] >>> 24 & 255L));
            ++i;
        }

    }

    /**
     * Builds each word from 4 bytes, the first being the least significant.
     */
    private void decodeLittleEndian(long[] target, byte[] buffer, int length) {
        int targetIndex = 0;

        for (int index = 0; index < length; index += 4) {
            target[targetIndex] = toUnsigned(buffer[index]) | (toUnsigned(buffer[index + 1]) << 8) | (toUnsigned(buffer[index + 2]) << 16) | (toUnsigned(buffer[index + 3]) << 24);
            ++targetIndex;
        }

    }

    /**
     * Takes x's bits where z is set and y's where it is clear.
     */
    private long auxG(long x, long y, long z) {
        return x & z | y & ~z;
    }

    private long ggStep(long a, long b, long c, long d, long x, long s, long ac) {
        int sum = (int) (this.auxG(b, c, d) + x + ac + a);
        return (sum >>> (int) (32L - s) | sum << (int) s) + b;
    }

    /**
     * Two uppercase hex digits; the sign-extended shift is masked, so -1 gives "FF".
     */
    public static String toHex(byte b) {
        char[] hexDigit = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] array = new char[]{hexDigit[b >>> 4 & 15], hexDigit[b & 15]};
        return new String(array);
    }

    /**
     * Null input returns null instead of hashing.
     */
    public static String md5Hex(String source) {
        if (source == null) {
            return null;
        } else {
            Md5 md5 = new Md5();
            return md5.digest(source).toLowerCase();
        }
    }

    /**
     * Loads the standard MD5 initial chaining values and zeroes the length; buffer needs no
     * clearing since count tells how much of it is valid.
     */
    private void reset() {
        this.count[0] = 0L;
        this.count[1] = 0L;
        this.state[0] = 1732584193L;
        this.state[1] = 4023233417L;
        this.state[2] = 2562383102L;
        this.state[3] = 271733878L;
    }

    private long auxH(long x, long y, long z) {
        return x ^ y ^ z;
    }

    private long hhStep(long a, long b, long c, long d, long x, long s, long ac) {
        int sum = (int) (this.auxH(b, c, d) + x + ac + a);
        return (sum >>> (int) (32L - s) | sum << (int) s) + b;
    }

    private long auxI(long x, long y, long z) {
        return (x | ~z) ^ y;
    }

    private long iiStep(long a, long b, long c, long d, long x, long s, long ac) {
        int sum = (int) (this.auxI(b, c, d) + x + ac + a);
        return (sum >>> (int) (32L - s) | sum << (int) s) + b;
    }

    /**
     * getBytes uses the platform default charset, so non-ASCII text can hash differently on
     * systems with different defaults.
     */
    public String digest(String input) {
        this.reset();
        byte[] bytes = input.getBytes();
        this.update(bytes, bytes.length);
        this.finish();
        this.hexDigest = "";

        // 16 bytes give 32 hex characters.
        for (int i = 0; i < 16; ++i) {
            this.hexDigest = this.hexDigest + toHex(this.digestBytes[i]);
        }

        return this.hexDigest;
    }
}
