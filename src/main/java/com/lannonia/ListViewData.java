/*
 * Decodes a list child's settings from a DataReader, moving between blocks through the record's
 * block table. The read order must match the bytes PackageWriter writes for a list child, as
 * nothing in the data marks where one field ends.
 */
package com.lannonia;

/**
 * List settings of a child record: block 5 holds the layout and, for a scrolling list, its scroll
 * settings; block 6 holds the items the list starts with.
 */
class ListViewData implements ObjectReader {
    static class ScrollData {
        ScrollType scrollType;
        boolean bounceBack;
        boolean pageMode;
        boolean loop;
        int pageCountX;
        int pageCountY;
        int stepWidth;
        int stepHeight;
    }

    static class ItemData {
        String url;
        String title;
        String text;
    }

    ListLayoutType layout;
    AlignType align;
    VertAlignType vertAlign;
    int lineGap;
    int columnGap;
    short lineCount;
    short columnCount;
    boolean autoResizeItem;
    boolean hasPadding;
    int paddingTop, paddingBottom, paddingLeft, paddingRight;
    OverflowType overflow;
    ScrollData scroll;
    ItemData[] items;

    @Override
    public void readFrom(DataReader reader, int index) {
        reader.seek(index, 5);
        // Each enum comes from its stored ordinal, so reordering an enum changes how existing
        // package data is read.
        layout = ListLayoutType.values()[reader.readByte()];
        align = AlignType.values()[reader.readByte()];
        vertAlign = VertAlignType.values()[reader.readByte()];
        lineGap = reader.readInt();
        columnGap = reader.readInt();
        lineCount = reader.readShort();
        columnCount = reader.readShort();
        autoResizeItem = reader.readBool();
        hasPadding = reader.readBool();
        // Padding is stored only when the flag is set; otherwise the four fields keep 0.
        if (hasPadding) {
            paddingTop = reader.readInt();
            paddingBottom = reader.readInt();
            paddingLeft = reader.readInt();
            paddingRight = reader.readInt();
        }
        overflow = OverflowType.values()[reader.readByte()];
        // For Visible and Hidden lists, scroll stays null and the data carries no scroll bytes.
        if (overflow == OverflowType.Scroll) {
            scroll = new ScrollData();
            scroll.scrollType = ScrollType.values()[reader.readByte()];
            scroll.bounceBack = reader.readBool();
            scroll.pageMode = reader.readBool();
            scroll.loop = reader.readBool();
            scroll.pageCountX = reader.readShort();
            scroll.pageCountY = reader.readShort();
            scroll.stepWidth = reader.readShort();
            scroll.stepHeight = reader.readShort();
        }
        // Block 6 is optional: when it is absent, items stays null rather than becoming an empty
        // array.
        if (reader.seek(index, 6)) {
            // The count is a signed short; for example, 2 gives two items of three string indexes
            // each: url, title and text.
            items = new ItemData[reader.readShort()];
            for (int i = 0; i < items.length; i++) {
                ItemData item = items[i] = new ItemData();
                item.url = reader.readString();
                item.title = reader.readString();
                item.text = reader.readString();
            }
        }
    }
}
