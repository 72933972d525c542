/*
 * Decodes a component description from a DataReader into plain fields: size limits, pivot,
 * margins, side specs, transitions, child objects, JSON metadata, scroll settings and timelines.
 * readBody drives the decoding block by block, calling readFlags, readTransitions and readItems in
 * a fixed order, while readExtra separately fills a type-specific extra record. Transitions are
 * read before the children because each child binds its package items against that array, and each
 * timeline groups its tracks against this whole object once read. Length-prefixed records end with
 * a seek to their recorded end, so the stream stays aligned whatever each reader consumes.
 */
package com.lannonia;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

class ComponentData {
    int maxWidth;
    int maxHeight;
    /**
     * A value of -1 means no hasScroll boolean follows in the stream.
     */
    short scrollOffset;
    int width,height;
    boolean pivotAsAnchor;
    float pivotX,pivotY;

    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;


    boolean hasScroll;


    ObjectData[] children;
    SideSpec[] sides;
    AtlasData[] transitions;
    TimelineData[] controllers;
    /**
     * Stays null when the JSON string read from the stream is null.
     */
    JsonValue json;

    /**
     * Set only when the flag byte read by readFlags equals 1.
     */
    boolean hidden;

    /**
     * Reads in stream order: the mode byte, the title, one float that is discarded, a color taken
     * from a single byte, then the font size.
     */
    static class ButtonExtra implements ExtraReader {
        int mode;
        String title;
        int titleColor;
        float fontSize = 0f;

        @Override
        public void read(DataReader u)
        {
            mode = u.readByte();
            title = u.readString();
            u.readFloat();
            this.titleColor = u.readByte();
            this.fontSize = u.readFloat();
        }
    }

    /**
     * Advances the reader past a title-type byte and a boolean; that byte must index a
     * ProgressTitleType constant, or values() throws an ArrayIndexOutOfBoundsException.
     */
    static class ProgressExtra implements ExtraReader {
        @Override
        public void read(DataReader u)
        {
            ProgressTitleType titleType = ProgressTitleType.values()[u.readByte()];
            u.readBoolean();
        }
    }

    ObjectType objectType;
    ExtraReader extra;

    /**
     * Flag 2 introduces a record whose fields are read and dropped, after which the reader seeks
     * back to the position just after the flag byte; flag 1 marks the component hidden; any other
     * value reads nothing more.
     */
    private void readFlags(DataReader u) {
        byte flag = u.readByte();
        if (flag == 2) {
            int checkPoint = u.position();
            u.enterBlock(0, 7);
            u.readByte();
            u.readByte();
            u.readInt();
            // The four ints are present only when this boolean is true.
            if (u.readBoolean()) {
                u.readInt();
                u.readInt();
                u.readInt();
                u.readInt();
            }
            u.readString();
            u.readString();
            u.readString();
            u.readString();
            u.seek(checkPoint);
        }else if(flag == 1){
            hidden = true;
        }
    }
    /**
     * A count of zero or less leaves transitions null.
     */
    void readTransitions(DataReader u) {
        u.enterBlock(0, 1);
        short count = u.readShort();
        if (count <= 0) {
            return;
        }
        transitions = new AtlasData[count];
        for (int i = 0; i < count; i++) {
            // The length short is measured from just after itself: reading 40 at position 100
            // leaves the reader at 102, so nextPos is 142.
            int nextPos = u.readShort() + u.position();
            AtlasData ttl = new AtlasData();
            ttl.read(u);
            transitions[i] = ttl;
            u.seek(nextPos);
        }
    }
    /**
     * Each optional group is guarded by a boolean: size limits, pivot, margins, and eight bytes
     * that are skipped.
     */
    void readBody(DataReader u, ResourceDescriptor context) {
        u.enterBlock(0, 0);
        width = u.readInt();
        height = u.readInt();
        boolean hasExt = u.readBoolean();
        if(hasExt) {
            // Of the four ints, only the second and fourth are kept, as maxWidth and maxHeight.
            u.readInt();
            maxWidth = u.readInt();
            u.readInt();
            maxHeight = u.readInt();
        }
        hasExt = u.readBoolean();
        if(hasExt){
            pivotX = u.readFloat();
            pivotY = u.readFloat();
            pivotAsAnchor = u.readBoolean();
        }
        hasExt = u.readBoolean();
        if(hasExt){
            marginLeft = u.readInt();
            marginTop = u.readInt();
            marginRight = u.readInt();
            marginBottom = u.readInt();
        }
        readFlags(u);
        hasExt = u.readBoolean();
        if(hasExt){
            u.skip(8);
        }

        // Transitions must be read before readItems, which passes this array to every child's
        // bindPackageItems.
        readTransitions(u);
        u.enterBlock(0, 3);

        // A count of zero or less, including byte values read as negative, leaves sides null.
        byte sideCount = u.readByte();
        if(sideCount > 0){
            sides = new SideSpec[sideCount];
            for(int i=0;i<sideCount;i++)
            {
                sides[i] = new SideSpec();
                sides[i].read(u);
            }
        }
        readItems(u, context);
        u.enterBlock(0, 4);
        String jsonTxt = u.readString();
        if(jsonTxt != null){
            json = new JsonReader().parse(jsonTxt);
        }
        // Block 4 is entered a second time for the scroll fields, and two bytes and a boolean are
        // skipped before scrollOffset.
        u.enterBlock(0, 4);
        u.skip(2);
        u.readBoolean();
        scrollOffset=u.readShort();
        if(scrollOffset != -1) {
            hasScroll = u.readBoolean();
        }

        u.enterBlock(0, 5);
        int count = u.readShort();
        if (count > 0) {
            controllers = new TimelineData[count];
            for (int i = 0; i < count; i++) {
                // Same length-prefixed layout as transitions; groupTracks runs after sides and
                // children are already filled in.
                int nextPos = u.readShort() + u.position();
                TimelineData m = new TimelineData();
                m.read(u);
                m.groupTracks(this);
                controllers[i] = m;
                u.seek(nextPos);
            }
        }
    }

    private void readItems(DataReader u, ResourceDescriptor owner) {
        u.enterBlock(0, 2);
        int count = u.readShort();
        if (count <= 0) {
            return;
        }
        ObjectType[] types = ObjectType.values();
        children = new ObjectData[count];
        for (int i = 0; i < count; i++) {
            ObjectData b = new ObjectData();
            children[i] = b;
            // itemSize counts bytes from itemPos, the position just after this short; the final
            // seek uses it to reach the next child whatever readFrom consumed.
            short itemSize = u.readShort();
            int itemPos = u.position();
            u.enterBlock(itemPos, 0);
            ObjectType v = types[u.readByte()];
            String packageName = u.readString();
            String itemName = u.readString();
            PackageItem item = null;
            // A null packageName leaves packageItem null; otherwise a non-null itemName selects a
            // descriptor from owner.packages, a null one means the owner itself, and an unknown
            // key throws FuiException.
            if (packageName != null) {
                ResourceDescriptor sub = null;
                if (itemName != null) {
                    sub = owner.packages.get(itemName);
                } else {
                    sub = owner;
                }
                if (sub == null) {
                    throw new FuiException("not found UIPackage:" + itemName);
                }
                item = sub.getItem(packageName);
            }
            b.packageItem = item;
            b.type = v;
            b.className = v.name();
            b.readFrom(u, itemPos);
            b.bindPackageItems(transitions);
            u.seek(itemPos + itemSize);
        }
    }
    /**
     * Descriptor 0 clears both fields. Other values index ObjectType.values(), and only Button and
     * ProgressBar read a record from block 6; for any other type objectType is updated but extra
     * keeps whatever it held before.
     */
    void readExtra(int descriptor, DataReader u) {
        if (descriptor == 0) {
            objectType = null;
            extra = null;
            return;
        }
        ObjectType type = ObjectType.values()[descriptor];
        objectType = type;
        if (type == ObjectType.Button) {
            u.enterBlock(0, 6);
            extra = new ButtonExtra();
            extra.read(u);
        }  else if (type == ObjectType.ProgressBar) {
            u.enterBlock(0, 6);
            extra = new ProgressExtra();
            extra.read(u);
        }
    }

    interface ExtraReader {
        void read(DataReader u);
    }
}
