/*
 * Reads a loader's settings from block 5 at startPos, in a fixed order: the URL, the alignments,
 * the fill type, keep-ratio and auto-size. Two booleans and an int are discarded. A frame value
 * follows only when hasFrame is true, and three fill parameters are skipped unless fillMethod is
 * None.
 */
package com.lannonia;

class LoaderData implements ObjectReader {
    String url;
    FillType fillType;
    AlignType alignX;
    VertAlignType alignY;
    boolean keepRatio;
    boolean autoSize;
    boolean hasFrame;
    int frameValue;
    FillMethod fillMethod;

    @Override
    public void readFrom(DataReader u, int startPos) {
        u.enterBlock(startPos, 5);
        url = u.readString();
        alignX=AlignType.values()[u.readByte()];
        alignY=VertAlignType.values()[u.readByte()];

        fillType = FillType.values()[u.readByte()];
        keepRatio=u.readBoolean();
        autoSize = u.readBoolean();
        u.readBoolean();
        u.readBoolean();
        u.readInt();

        hasFrame=u.readBoolean();
        if(hasFrame){
            frameValue = u.readInt();
        }
        fillMethod = FillMethod.values()[u.readByte()];
        if(fillMethod != FillMethod.None){
            u.readByte();
            u.readBoolean();
            u.readFloat();
        }
    }
}
