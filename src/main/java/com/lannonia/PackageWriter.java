/*
 * Collects items in memory through image, sound and component calls and encodes them only when
 * write runs. Component children refer to other items by name and are resolved through find while
 * the bodies are encoded. Every string written passes through a shared interning table, so the
 * string block can be built only after the sprite and item blocks have filled it. The result is
 * one record of blocks behind a fixed header, with each item, sprite, controller and child
 * prefixed by its length.
 */
package com.lannonia;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectIntMap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Writes a UI package in the layout ResourceDescriptor reads: name.fui with its images packed into
 * name_atlasN.png and its sounds copied to name_&lt;id&gt;&lt;extension&gt; beside it. Items are found by
 * name ("img/bg"); components hold controllers with named pages and children (images, texts,
 * loaders, lists and instances of other components, plain or with a Button, Label or ProgressBar
 * extension), each with name, position, size and data JSON.
 */
public class PackageWriter {
    final String id, name;
    /**
     * Holds items in the order they were added; write emits them in this order, after the atlas
     * items.
     */
    private final Array<Item> items = new Array<>();
    /**
     * Maps each interned string to its table index; stringList holds the same strings by index,
     * and both persist across write calls.
     */
    private final ObjectIntMap<String> strings = new ObjectIntMap<>();
    private final Array<String> stringList = new Array<>();
    private int nextId;

    private static class Item {
        PackageItemType type;
        String id, name, file;
        int width, height;
        Pixmap pixmap;
        FileHandle source;
        Component component;
        boolean music;
    }

    /**
     * A package's id is 8 characters, as "ui://" urls take the id from characters 5 to 13.
     */
    public PackageWriter(String name, String id) {
        if (id.length() != 8) throw new FuiException("package id must have 8 characters: " + id);
        this.name = name;
        this.id = id;
    }

    public void image(String itemName, Pixmap pixmap) {
        // Only the size is taken now; the pixmap is kept by reference and packed when write runs,
        // so it must stay undisposed until then.
        Item it = add(PackageItemType.Image, itemName, pixmap.getWidth(), pixmap.getHeight());
        it.pixmap = pixmap;
    }

    /**
     * A sound item whose data is copied from the file, keeping its extension; music is streamed.
     */
    public void sound(String itemName, FileHandle file, boolean music) {
        Item it = add(PackageItemType.Sound, itemName, 0, 0);
        it.source = file;
        // The copied file is named from the item id: id "3" with an .ogg source gives "3.ogg",
        // written beside the package as name_3.ogg.
        it.file = it.id + "." + file.extension();
        it.music = music;
    }

    public Component component(String itemName, int width, int height) {
        Component c = new Component();
        Item it = add(PackageItemType.Component, itemName, width, height);
        it.component = c;
        c.id = it.id;
        return c;
    }

    private Item add(PackageItemType type, String itemName, int width, int height) {
        Item it = new Item();
        it.type = type;
        // Ids come in base 36 from a counter that is never reset: 0 gives "0", 35 gives "z" and 36
        // gives "10".
        it.id = Integer.toString(nextId++, 36);
        it.name = itemName;
        it.width = width;
        it.height = height;
        items.add(it);
        return it;
    }

    private Item find(String itemName) {
        // Scans linearly: with duplicate names the first added item wins, and an unknown name
        // throws FuiException.
        for (int i = 0; i < items.size; i++) if (items.get(i).name.equals(itemName)) return items.get(i);
        throw new FuiException("no item " + itemName + " in package " + name);
    }

    public static class Component {
        /** The item id; with the package id it is the scope of the component's language texts. */
        public String id;
        /**
         * Null keeps a plain component, encoded as extension byte 0; sound is written only for a
         * Button.
         */
        ObjectType extension;
        String sound;
        /**
         * Each entry holds the controller name at index 0, followed by its page names; a page's id
         * is its position among the pages.
         */
        final Array<String[]> controllers = new Array<>();
        final Array<Child> children = new Array<>();

        public Component button(String clickSound) {
            extension = ObjectType.Button;
            sound = clickSound;
            return this;
        }

        public Component label() {
            extension = ObjectType.Label;
            return this;
        }

        public Component progressBar() {
            extension = ObjectType.ProgressBar;
            return this;
        }

        /**
         * A controller and its pages; the first page is selected.
         */
        public Component controller(String controllerName, String... pages) {
            String[] c = new String[pages.length + 1];
            c[0] = controllerName;
            System.arraycopy(pages, 0, c, 1, pages.length);
            controllers.add(c);
            return this;
        }

        Child child(ObjectType type, String src, String childName, float x, float y) {
            Child c = new Child();
            c.type = type;
            c.src = src;
            c.name = childName;
            c.x = x;
            c.y = y;
            children.add(c);
            return c;
        }

        /** An image item of this package. */
        public Child image(String childName, String imageItem, float x, float y) {
            return child(ObjectType.Image, imageItem, childName, x, y);
        }

        public Child text(String childName, String text, float x, float y, float width, float height, int fontSize) {
            Child c = child(ObjectType.Text, null, childName, x, y).size(width, height);
            c.text = text;
            c.fontSize = fontSize;
            return c;
        }

        /** A loader showing the item at url ("package/item"). */
        public Child loader(String childName, String url, float x, float y, float width, float height) {
            Child c = child(ObjectType.Loader, null, childName, x, y).size(width, height);
            c.url = url;
            return c;
        }

        /**
         * A vertically scrolling list that starts with instances of the given component items of this
         * package.
         */
        public Child list(String childName, float x, float y, float width, float height, String... urls) {
            Child c = child(ObjectType.List, null, childName, x, y).size(width, height);
            // These urls are item names; child prefixes them with the package name when encoding.
            c.listItems = urls;
            return c;
        }

        /**
         * An instance of another component of this package; a Button or Label takes text as its
         * title and url as its icon, a ProgressBar value as its value of 100.
         */
        public Child component(String childName, String componentItem, float x, float y) {
            // componentItem must name a component item of this package, because child reads the
            // extension from the item it finds.
            return child(ObjectType.Component, componentItem, childName, x, y);
        }
    }

    public static class Child {
        ObjectType type;
        String src, name, data, text, url, gearController, tabController, tabPage;
        String[] listItems, gearPages;
        /**
         * A width or height of -1 means the source item's size, or 0 when there is no source item;
         * a pivotX of -1 means no pivot is written.
         */
        float x, y, width = -1, height = -1, pivotX = -1, pivotY;
        int fontSize, value, align;
        boolean visible = true, fill, vars;

        public Child size(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Child data(String json) {
            data = json;
            return this;
        }

        public Child text(String text) {
            this.text = text;
            return this;
        }

        public Child url(String url) {
            this.url = url;
            return this;
        }

        public Child value(int value) {
            this.value = value;
            return this;
        }

        /** The point of the child, as fractions of its size, that its position places. */
        public Child pivot(float x, float y) {
            pivotX = x;
            pivotY = y;
            return this;
        }

        /** An image drawn in part from the left, as a progress bar's bar is. */
        public Child fill() {
            fill = true;
            return this;
        }

        /** A text centred in its box. */
        public Child center() {
            // Written as both the horizontal and the vertical alignment byte of the text block;
            // otherwise the default 0 is written.
            align = 1;
            return this;
        }

        public Child visible(boolean visible) {
            this.visible = visible;
            return this;
        }

        /** A text whose {name} placeholders the code fills in. */
        public Child vars() {
            vars = true;
            return this;
        }

        /** A button that, when clicked, turns a controller of its parent to the given page. */
        public Child selects(String controller, String page) {
            tabController = controller;
            tabPage = page;
            return this;
        }

        /** Shows the child only on the given pages of a controller of its parent. */
        public Child showOn(String controller, String... pages) {
            gearController = controller;
            gearPages = pages;
            return this;
        }
    }

    /**
     * Writes dir/name.fui and the files beside it.
     */
    public void write(FileHandle dir) {
        Array<String> atlasFiles = new Array<>();
        // Every image goes onto 2048 by 2048 RGBA8888 pages with 2 pixels of padding and no
        // duplicated border, keyed by its item id.
        PixmapPacker packer = new PixmapPacker(2048, 2048, Pixmap.Format.RGBA8888, 2, false);
        for (Item it : items) if (it.pixmap != null) packer.pack(it.id, it.pixmap);
        Out sprites = new Out();
        int spriteCount = 0;
        for (int page = 0; page < packer.getPages().size; page++) {
            String file = "atlas" + page + ".png";
            atlasFiles.add(file);
            PixmapIO.writePNG(dir.child(name + "_" + file), packer.getPages().get(page).getPixmap());
            for (Item it : items) {
                // getRects knows only the images on this page, so each sprite is emitted once,
                // under the page that holds it.
                Rectangle r = it.pixmap != null ? packer.getPages().get(page).getRects().get(it.id) : null;
                if (r == null) continue;
                // A sprite entry holds the item id, the atlas id and the rectangle on the page
                // truncated to ints; each entry is prefixed with its byte length as a short.
                Out s = new Out().str(it.id).str("atlas" + page).i((int) r.x).i((int) r.y).i((int) r.width).i((int) r.height).bool(false);
                sprites.s(s.size()).raw(s);
                spriteCount++;
            }
        }
        // Disposing the packer frees its page pixmaps, so this must come after the PNG writes
        // above.
        packer.dispose();
        for (Item it : items) if (it.source != null) it.source.copyTo(dir.child(name + "_" + it.file));

        // The count includes the atlas pages, since each page is written as an Atlas item ahead of
        // the user items.
        Out itemBlock = new Out().s(items.size + atlasFiles.size);
        for (int page = 0; page < atlasFiles.size; page++) {
            Out o = new Out().b(PackageItemType.Atlas.ordinal()).str("atlas" + page).str("atlas" + page).str("").str(atlasFiles.get(page)).bool(false).i(0).i(0);
            itemBlock.i(o.size()).raw(o);
        }
        for (Item it : items) {
            // The common item header holds the type ordinal, id, name, an empty string, file and
            // size; only sounds have a file, so other items write the null marker here.
            Out o = new Out().b(it.type.ordinal()).str(it.id).str(it.name).str("").str(it.file).bool(true).i(it.width).i(it.height);
            if (it.type == PackageItemType.Image) o.b(0);
            if (it.type == PackageItemType.Sound) o.bool(it.music);
            if (it.type == PackageItemType.Component) {
                byte[] body = componentBody(it.component, it);
                o.b(it.component.extension != null ? it.component.extension.ordinal() : 0).i(body.length).raw(body);
            }
            itemBlock.i(o.size()).raw(o);
        }
        // Built after all other blocks, so every string they interned is present; the indexes
        // follow stringList order.
        Out stringBlock = new Out().i(stringList.size);
        for (String s : stringList) stringBlock.utf(s);
        // Block 3 is passed as null, so the table records 0 for it and no bytes follow.
        byte[] body = record(new Out().s(0).bytes(), itemBlock.bytes(), new Out().s(spriteCount).raw(sprites).bytes(), null, stringBlock.bytes());

        // The header holds a fixed magic int, version 2, a false flag, the id and name as
        // length-prefixed UTF-8, and 20 zero bytes before the body.
        Out file = new Out().i(0x46475549).i(2).bool(false).utf(id).utf(name).raw(new byte[20]).raw(body);
        dir.child(name + ".fui").writeBytes(file.bytes(), false);
    }

    private byte[] componentBody(Component c, Item it) {
        // Each controller is its own record: its name and an int 0, then its pages as id and name
        // pairs, then a short 0. A page's id is its index as text, so the second page is "1".
        Out controllers = new Out().s(c.controllers.size);
        for (String[] ctrl : c.controllers) {
            Out pages = new Out().s(ctrl.length - 1);
            for (int p = 1; p < ctrl.length; p++) pages.str(Integer.toString(p - 1)).str(ctrl[p]);
            byte[] r = record(new Out().str(ctrl[0]).i(0).bytes(), pages.bytes(), new Out().s(0).bytes());
            // Controller and child records are prefixed with their length as a short, so each must
            // stay under 65536 bytes.
            controllers.s(r.length).raw(r);
        }
        Out children = new Out().s(c.children.size);
        for (int i = 0; i < c.children.size; i++) {
            byte[] r = child(c, c.children.get(i), i);
            children.s(r.length).raw(r);
        }
        // A Label or plain component leaves block 6 null, so the record marks that block absent.
        byte[] extension = null;
        if (c.extension == ObjectType.Button) extension = new Out().b(0).str(c.sound).f(1).b(0).f(0).bytes();
        if (c.extension == ObjectType.ProgressBar) extension = new Out().b(0).bool(false).bytes();
        return record(new Out().i(it.width).i(it.height).bool(false).bool(false).bool(false).b(0).bool(false).bytes(),
                controllers.bytes(), children.bytes(), new Out().b(0).bytes(),
                new Out().str(null).bool(true).s(-1).bytes(), new Out().s(0).bytes(), extension);
    }

    private byte[] child(Component parent, Child c, int index) {
        // Texts, loaders and lists have no source item; for images and components, an unknown name
        // throws from find.
        Item src = c.src != null ? find(c.src) : null;
        // For example, an image child with no size whose source pixmap is 100 by 40 is written as
        // 100 by 40.
        float w = c.width >= 0 ? c.width : src != null ? src.width : 0;
        float h = c.height >= 0 ? c.height : src != null ? src.height : 0;
        // Each child gets the id "n" + index + "_" + package id, so index 2 gives "n2_" followed
        // by the package id; positions and sizes are truncated to ints.
        Out b0 = new Out().b(c.type.ordinal()).str(src != null ? src.id : null).str(null)
                .str("n" + index + "_" + id).str(c.name).i((int) c.x).i((int) c.y).bool(true).i((int) w).i((int) h)
                .bool(false).bool(false).bool(false).bool(c.pivotX >= 0);
        if (c.pivotX >= 0) b0.f(c.pivotX).f(c.pivotY).bool(true);
        b0.f(1).f(0).bool(c.visible).bool(true).bool(false).b(0).b(0).str(c.data);
        Out gears = new Out().s(c.gearController != null ? 1 : 0);
        if (c.gearController != null) {
            // The gear stores the controller by its index among the parent's controllers, followed
            // by the page names as given.
            int ctrl = controller(parent, c.gearController);
            Out g = new Out().b(ButtonData.Type.Display.ordinal()).s(ctrl).s(c.gearPages.length);
            for (String page : c.gearPages) g.str(page);
            g.bool(false).bool(false);
            gears.s(g.size()).raw(g);
        }
        byte[] b5 = null, b6 = null;
        switch (c.type) {
            case Image:
                // The fill variant writes the Horizontal fill method and a float 1; the plain
                // variant writes only the first three bytes.
                b5 = c.fill ? new Out().bool(false).b(0).b(FillMethod.Horizontal.ordinal()).b(0).bool(false).f(1).bytes()
                        : new Out().bool(false).b(0).b(0).bytes();
                break;
            case Text:
                b5 = new Out().str(null).s(c.fontSize).i(c.fontSize).b(c.align).b(c.align).s(3).s(0).bool(false).b(0)
                        .bool(false).bool(false).bool(false).bool(false).bool(false).bool(false).bool(c.vars).bytes();
                b6 = new Out().str(c.text).bytes();
                break;
            case Loader:
                b5 = new Out().str(c.url).b(1).b(1).b(1).bool(true).bool(false).bool(false).bool(false).i(0).bool(false).b(0).bytes();
                break;
            case List: {
                // Matches, byte for byte, what ListViewData.readFrom expects: a single column, no
                // padding, and Scroll overflow with vertical scrolling and bounce back.
                b5 = new Out().b(ListLayoutType.SingleColumn.ordinal()).b(0).b(0).i(0).i(0).s(0).s(0).bool(false).bool(false)
                        .b(OverflowType.Scroll.ordinal()).b(ScrollType.Vertical.ordinal()).bool(true).bool(false).bool(false)
                        .s(0).s(0).s(0).s(0).bytes();
                Out items = new Out().s(c.listItems.length);
                // Each starting item becomes the url "package/item"; item "row" in package "main"
                // gives "main/row".
                for (String url : c.listItems) items.str(name + "/" + url).str(null).str(null);
                b6 = items.bytes();
                break;
            }
            case Component: {
                ObjectType ext = src.component.extension;
                if (ext == ObjectType.Button) {
                    int ctrl = c.tabController != null ? controller(parent, c.tabController) : -1;
                    // Index 0 of the stored array is the controller name, so indexOf minus 1 gives
                    // the page id that componentBody writes: with pages a and b, page b gives "1".
                    String page = ctrl < 0 ? null : Integer.toString(Arrays.asList(parent.controllers.get(ctrl)).indexOf(c.tabPage) - 1);
                    b6 = new Out().b(ext.ordinal()).str(c.text).str(null).str(c.url).str(null).bool(false).i(0).s(ctrl).str(page)
                            .str(null).bool(false).bool(false).bytes();
                } else if (ext == ObjectType.Label) {
                    b6 = new Out().b(ext.ordinal()).str(c.text).str(c.url).bool(false).bytes();
                } else if (ext == ObjectType.ProgressBar) {
                    b6 = new Out().b(ext.ordinal()).i(c.value).i(100).bytes();
                }
                break;
            }
        }
        return record(b0.bytes(), new Out().str(null).s(-1).bytes(), gears.bytes(), new Out().b(0).bytes(),
                new Out().s(-1).s(0).bytes(), b5, b6);
    }

    private static int controller(Component parent, String name) {
        // The name must belong to one of the parent's controllers; otherwise the loop runs past
        // the last one and Array.get throws.
        int ctrl = 0;
        while (!parent.controllers.get(ctrl)[0].equals(name)) ctrl++;
        return ctrl;
    }

    /**
     * A record: the block table (count, a 0 for int offsets, one offset per block or 0 for an
     * absent block), then the blocks.
     */
    private byte[] record(byte[]... blocks) {
        // The second byte, 0, tells DataReader.seek that the offsets are ints.
        Out out = new Out().b(blocks.length).b(0);
        // Offsets count from the start of the table: with blocks of 3 bytes, null and 5 bytes, the
        // table is 14 bytes long, so the offsets are 14, 0 and 17.
        int pos = 2 + 4 * blocks.length;
        for (byte[] b : blocks) {
            out.i(b != null ? pos : 0);
            if (b != null) pos += b.length;
        }
        for (byte[] b : blocks) if (b != null) out.raw(b);
        return out.bytes();
    }

    private int stringIndex(String s) {
        // These two markers match DataReader.readString, so the indexes of real strings must stay
        // below 65533.
        if (s == null) return 65534;
        if (s.isEmpty()) return 65533;
        int i = strings.get(s, -1);
        // A string seen before reuses its index, so each distinct string is stored only once.
        if (i == -1) {
            i = stringList.size;
            strings.put(s, i);
            stringList.add(s);
        }
        return i;
    }

    /**
     * Big-endian output; str writes a string table index.
     */
    private class Out {
        private final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        /**
         * DataOutputStream writes straight through to buf, so its ints and the direct byte writes
         * stay in call order and size counts both.
         */
        private final DataOutputStream out = new DataOutputStream(buf);

        Out b(int v) {
            buf.write(v);
            return this;
        }

        Out bool(boolean v) {
            return b(v ? 1 : 0);
        }

        Out s(int v) {
            // Writes the high byte first and keeps only the low 16 bits: 300 gives 0x01 0x2C, and
            // -1 gives 0xFF 0xFF, which an unsigned read returns as 65535.
            buf.write(v >> 8);
            buf.write(v);
            return this;
        }

        Out i(int v) {
            try {
                out.writeInt(v);
            } catch (IOException e) {
                throw new FuiException(e.getMessage());
            }
            return this;
        }

        Out f(float v) {
            return i(Float.floatToIntBits(v));
        }

        Out str(String v) {
            return s(stringIndex(v));
        }

        Out utf(String v) {
            // The prefix counts UTF-8 bytes, not characters, because DataReader.readUtf reads it
            // that way.
            byte[] b = v.getBytes(StandardCharsets.UTF_8);
            return s(b.length).raw(b);
        }

        Out raw(byte[] b) {
            buf.write(b, 0, b.length);
            return this;
        }

        Out raw(Out o) {
            return raw(o.bytes());
        }

        int size() {
            return buf.size();
        }

        byte[] bytes() {
            return buf.toByteArray();
        }
    }
}
