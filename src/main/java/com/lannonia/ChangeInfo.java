package com.lannonia;

/**
 * Movie clip settings of a child record (block 5): an optional colour, then the flip.
 */
class ChangeInfo implements ObjectReader {
    boolean hasColor;
    int color;
    FlipType flip;

    @Override
    public void readFrom(DataReader reader, int index) {
        reader.seek(index, 5);
        hasColor = reader.readBool();
        if (hasColor) color = reader.readColor();
        flip = FlipType.values()[reader.readByte()];
    }
}
