/*
 * Reads two strings and a flag from a DataReader, then an int size only when that flag is true.
 */
package com.lannonia;

class LabelData implements ObjectReader {
    String text;
    String url;
    boolean hasSize;
    int size;

    LabelData() {
    }

    @Override
    public void readFrom(DataReader reader, int dataOffset) {
        ObjectType type = ObjectType.Label;
        this.text = reader.readString();
        this.url = reader.readString();
        this.hasSize = reader.readBoolean();
        if (this.hasSize) {
            this.size = reader.readInt();
        }
    }
}
