/*
 * Fills one object's description from a DataReader record. readFrom reads several sections of the
 * record at the given index: base fields, an optional JSON config, children, transitions and, for
 * components, name/index pairs. It then picks a component reader by object type and lets that
 * reader read its own data. bindPackageItems later resolves each transition's frame labels against
 * atlas data. type must be set before readFrom, and packageItem too for components whose record
 * has section 6.
 */
package com.lannonia;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.Iterator;

class ObjectData {
    String itemId;
    String objectId;
    float positionX = 0f;
    float positionY = 0f;
    Vector2 pivot;
    IntBox colorFilter = null;
    boolean locked = false;
    ObjectType type;
    float scaleX = 1;
    float scaleY = 0;
    boolean visible = true;
    boolean grayed = false;
    BlendMode blendMode = BlendMode.Normal;
    String className;
    int childCount;
    Vector2 sizeDelta;
    Vector2 anchor;
    SideSpec[] childrenData;
    ButtonData[] transitions;
    PackageItem packageItem;
    ObjectReader component;
    Vector2 skewOffset;
    String[] componentNames;
    int[] componentIndexes;

    String config;
    ItemProperties extraProps;

    static class ItemProperties {
        String fileName;
        Float repeatDelay;
        Boolean autoRemove;
        Boolean debug;
        String className;

        JsonValue json;
    }

    void readFrom(DataReader reader, int index) {
        // Section 0 holds the base fields; its first 5 bytes are skipped unread.
        reader.seek(index, 0);
        reader.skip(5);
        itemId = reader.readString();
        objectId = reader.readString();
        // Positions and pivot are stored as ints and widened to float.
        positionX = reader.readInt();
        positionY = reader.readInt();
        if (reader.readBool()) {
            pivot = new Vector2(reader.readInt(), reader.readInt());
        }
        if (reader.readBool()) {
            colorFilter = new IntBox();
            colorFilter.left = reader.readInt();
            colorFilter.top = reader.readInt();
            colorFilter.right = reader.readInt();
            colorFilter.bottom = reader.readInt();
        }
        if (reader.readBool()) {
            sizeDelta = new Vector2(reader.readFloat(), reader.readFloat());
        }
        if (reader.readBool()) {
            anchor = new Vector2(reader.readFloat(), reader.readFloat());
        }
        // locked is present in the data, and read, only when a skew offset comes before it.
        if (reader.readBool()) {
            skewOffset = new Vector2(reader.readFloat(), reader.readFloat());
            locked = reader.readBool();
        }
        scaleX = reader.readFloat();
        scaleY = reader.readFloat();
        visible = reader.readBool();
        // This flag is read only to keep the stream aligned.
        reader.readBool();
        grayed = reader.readBool();
        // The blend mode byte is an ordinal into BlendMode.values().
        blendMode = BlendMode.values()[reader.readByte()];
        if (reader.readByte() == 1) {
            // Four floats follow a marker byte of 1 and are read only to step over them.
            reader.readFloat();
            reader.readFloat();
            reader.readFloat();
            reader.readFloat();
        }

        config = reader.readString();

        // A null config leaves extraProps null. Otherwise every JSON member is scanned, only the
        // five known names are copied, and the parsed tree is kept in json.
        if (config != null) {
            JsonReader jsonReader = new JsonReader();
            JsonValue json = jsonReader.parse(config);
            extraProps = new ItemProperties();
            extraProps.json = json;
            Iterator<JsonValue> iterator = json.iterator();
            while (iterator.hasNext()) {
                JsonValue jValue = iterator.next();
                switch (jValue.name) {
                    case "className":
                        extraProps.className = jValue.asString();
                        break;
                    case "repeatDelay":
                        extraProps.repeatDelay = jValue.asFloat();
                        break;
                    case "fileName":
                        extraProps.fileName = jValue.asString();
                        break;
                    case "debug":
                        extraProps.debug = jValue.asBoolean();
                        break;

                    case "autoRemove":
                        extraProps.autoRemove = jValue.asBoolean();
                        break;
                }
            }

            // A className given in the config overrides the field.
            if (extraProps.className != null)
                this.className = extraProps.className;
        }

        reader.seek(index, 3);
        // The child count is a signed byte, so zero or a negative value leaves childrenData null.
        byte count = reader.readByte();
        if (count > 0) {
            this.childrenData = new SideSpec[count];
            for (int i = 0; i < count; i++) {
                this.childrenData[i] = new SideSpec();
                childrenData[i].read(reader);
            }
        }
        // Section 1 supplies the child count after a string that is skipped.
        reader.seek(index, 1);
        reader.readString();
        this.childCount = reader.readShort();
        reader.seek(index, 2);
        short count2 = reader.readShort();
        if (count2 > 0) {
            this.transitions = new ButtonData[count2];
            for (int i = 0; i < count2; i++) {
                // Each transition is prefixed by its length, counted from the position after that
                // length. Seeking to nextPos steps past whatever ButtonData.read leaves unread. A
                // length of 12 whose read ends at position 102 resumes at 114.
                int nextPos = reader.readShort() + reader.position();
                ButtonData buttonData = new ButtonData();
                this.transitions[i] = buttonData;
                buttonData.read(reader, 0);
                reader.seek(nextPos);
            }
        }
        if (type == ObjectType.Component) {
            reader.seek(index, 4);
            reader.readShort();
            short count3 = reader.readShort();
            if (count3 > 0) {
                componentNames = new String[count3];
                componentIndexes = new int[count3];
                for (int i = 0; i < count3; i++) {
                    componentNames[i] = reader.readString();
                    // Indexes are stored as strings; a non-numeric one makes parseInt throw
                    // NumberFormatException.
                    componentIndexes[i] = Integer.parseInt(reader.readString());
                }
            }
        }
        // The reader choice starts from the object's own type. A component instead takes the type
        // byte from section 6, when that section exists, and keeps it only if it matches the
        // package item's component type. Otherwise -1 suppresses the component reader.
        int componentReset = type.ordinal();
        if (type == ObjectType.Component) {
            if (reader.seek(index, 6)) {
                componentReset = reader.readByte();
                ObjectType componentResetType = packageItem.component.objectType;
                if (componentResetType == null || componentResetType.ordinal() != componentReset) {
                    componentReset = -1;
                }
            }
        }
        if (componentReset != -1) {
            ObjectType componentResetType = ObjectType.values()[componentReset];
            // Types with no case here, Component included, leave component unset, and nothing more
            // is read.
            switch (componentResetType) {
                case Image:
                    this.component = new ImageSettings();
                    break;
                case Loader:
                    this.component = new LoaderData();
                    break;
                case Text:
                    this.component = new TextItemData();
                    break;
                case MovieClip:
                    this.component = new ChangeInfo();
                    break;
                case Button:
                    this.component = new ButtonItem();
                    break;
                case Label:
                    this.component = new LabelData();
                    break;
                case List:
                    this.component = new ListViewData();
                    break;
                case ProgressBar:
                    this.component = new ProgressBarItem();
                    break;
                case Group:
                    this.component = new GroupTypeWriter();
                    break;
            }
            if (this.component != null)
                component.readFrom(reader, index);

        }
    }

    /**
     * Needs the transitions from readFrom; does nothing when either array is null.
     */
    void bindPackageItems(AtlasData[] atlasDatas) {
        if (atlasDatas == null) {
            return;
        }

        if (transitions == null) {
            return;
        }

        for (int i = 0; i < transitions.length; i++) {
            ButtonData specialTransition = transitions[i];
            // startIndex picks the atlas entry whose key count becomes count.
            AtlasData item = atlasDatas[specialTransition.startIndex];
            specialTransition.count = item.keys.length;
            if (specialTransition.frameIndexes != null) {
                for (int kk = 0; kk < specialTransition.frameIndexes.length; kk++) {
                    String showOn = specialTransition.labels[kk];
                    // Each label maps to its key index, or to -1 when the atlas has no such key.
                    specialTransition.frameIndexes[kk] = item.keyIndex.get(showOn, -1);
                }
            }
        }
    }
}
