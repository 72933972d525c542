package com.lannonia;

/**
 * Big-endian reader over part of a UI package. Positions are relative to the part's start.
 * Strings are unsigned shorts indexing the package's string table; 65534 stands for null and
 * 65533 for the empty string. A record with blocks starts with a table: the block count byte, a
 * byte that is 1 when the offsets are shorts (else ints), then one offset per block, relative to
 * the table and 0 for an absent block.
 */
class DataReader {
    final byte[] data;
    final int offset;
    final int length;
    String[] stringTable;
    private int pos;

    DataReader(byte[] data, int offset, int length, String[] stringTable) {
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.stringTable = stringTable;
    }

    /**
     * A reader over the next length bytes, sharing the string table; this reader moves past them.
     */
    DataReader sub(int length) {
        DataReader r = new DataReader(data, offset + pos, length, stringTable);
        // The sub-reader starts at the current position, and its own positions count from 0.
        pos += length;
        return r;
    }

    int position() {
        return pos;
    }

    void seek(int pos) {
        this.pos = pos;
    }

    /**
     * Moves to the given block of the record whose table is at tablePos; when the block is absent
     * the position stays and false is returned.
     */
    boolean seek(int tablePos, int block) {
        // The position is restored when the block is absent, so callers can carry on reading where
        // they were.
        int back = pos;
        pos = tablePos;
        int count = readByte();
        if (block < count) {
            boolean shortOffsets = readByte() == 1;
            int blockPos;
            if (shortOffsets) {
                pos += 2 * block;
                // Short offsets are read unsigned, from 0 to 65535.
                blockPos = readShort() & 0xFFFF;
            } else {
                pos += 4 * block;
                blockPos = readInt();
            }
            // An offset of 0 marks an absent block.
            if (blockPos > 0) {
                pos = tablePos + blockPos;
                return true;
            }
        }
        pos = back;
        return false;
    }

    boolean enterBlock(int tablePos, int block) {
        return seek(tablePos, block);
    }

    void skip(int count) {
        pos += count;
    }

    void skipInt() {
        pos += 4;
    }

    byte readByte() {
        // Reads are bounded by this part's length, not by the whole array, so a sub-reader cannot
        // read into the next part.
        if (pos >= length) throw new FuiException("read past the end of the data");
        return data[offset + pos++];
    }

    boolean readBool() {
        return readByte() == 1;
    }

    boolean readBoolean() {
        return readBool();
    }

    short readShort() {
        // Big-endian: the bytes 0x12 and 0x34 give 0x1234.
        return (short) (((readByte() & 0xFF) << 8) | (readByte() & 0xFF));
    }

    int readInt() {
        return ((readShort() & 0xFFFF) << 16) | (readShort() & 0xFFFF);
    }

    float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    String readString() {
        int index = readShort() & 0xFFFF;
        if (index == 65534) return null;
        if (index == 65533) return "";
        // Any other index must lie within the string table.
        return stringTable[index];
    }

    /**
     * Reads red, green, blue and alpha bytes and returns 0xRRGGBB.
     */
    int readColor() {
        int rgba = readInt();
        // The alpha byte is dropped: 0x11223344 gives 0x112233.
        return rgba >>> 8;
    }

    /**
     * Reads a short length and that many UTF-8 bytes; the header and the string table hold these.
     */
    String readUtf() {
        // The length is unsigned, from 0 to 65535 bytes.
        int len = readShort() & 0xFFFF;
        String s = new String(data, offset + pos, len, java.nio.charset.StandardCharsets.UTF_8);
        pos += len;
        return s;
    }
}
