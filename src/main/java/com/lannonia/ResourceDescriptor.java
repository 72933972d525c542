/*
 * Parses a package's header and blocks into item and sprite tables in the constructor, then
 * resolves items lazily through getItem, getItemByName and load. load works by item type: images
 * become regions cut from their atlas texture, clips read frames from their own buffer, components
 * read their body, and atlases and sounds go through the asset loader. The asset loader field must
 * be assigned before the first lookup that reaches an atlas or sound. Lookups by id and by name
 * share the same item objects, so an item loads once whichever map finds it.
 */
package com.lannonia;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

/**
 * One UI package read from a .fui file (big-endian). Header: the int 0x46475549, the version, a
 * compressed flag (the rest is then deflated), id and name (each a short length and UTF-8 bytes)
 * and 20 reserved bytes, followed by the table of blocks: 0 dependencies, 1 items, 2 sprites,
 * 3 hit tests, 4 the string table. Items are built when read and loaded on first lookup. Files
 * named by atlas and sound items sit beside the package as "path_file"; atlases and sounds other
 * than music (whose item is flagged, and which is streamed) are queued in deps.
 */
public class ResourceDescriptor {
    public static class Deps {
        /**
         * Receives the file of each Atlas item, in item order.
         */
        public Array<String> textures = new Array<>(String.class);
        /**
         * Receives the file of each Sound item not flagged as music.
         */
        public Array<String> sounds = new Array<>(String.class);
        public Array<String> atlases = new Array<>(String.class);
    }

    public String id;
    public String name;
    /**
     * Not set by the constructor; it must be assigned before any lookup that loads an atlas, a
     * sound or an image.
     */
    public ResourceLoader assetManager;
    /** The loaded packages, found by the id a child record names. */
    final ObjectMap<String, ResourceDescriptor> packages;
    public final Deps deps = new Deps();
    /**
     * Both item maps hold the same objects; a later item with a duplicate id or file name replaces
     * the earlier entry.
     */
    private final ObjectMap<String, PackageItem> itemsById = new ObjectMap<>();
    private final ObjectMap<String, PackageItem> itemsByName = new ObjectMap<>();
    /**
     * Keyed by sprite id: an image item's id, or a clip frame's sprite id.
     */
    private final ObjectMap<String, AtlasSpriteEntry> sprites = new ObjectMap<>();

    public ResourceDescriptor(String path, FileHandle file, ObjectMap<String, ResourceDescriptor> loaded) {
        // Holds the caller's map itself, so packages loaded later are visible through it.
        packages = loaded;
        byte[] bytes = file.readBytes();
        DataReader header = new DataReader(bytes, 0, bytes.length, null);
        if (header.readInt() != 0x46475549) throw new FuiException("not a UI package: " + path);
        // Version, read only to move past it.
        header.readInt();
        boolean compressed = header.readBool();
        id = header.readUtf();
        name = header.readUtf();
        header.skip(20);
        DataReader buf = header;
        if (compressed) {
            // The deflated body starts right after the reserved bytes, so block offsets count from
            // the start of the inflated data.
            byte[] body = inflate(bytes, header.position());
            buf = new DataReader(body, 0, body.length, null);
        } else {
            buf = header.sub(bytes.length - header.position());
        }
        // The string table is read and attached first because the item and sprite fields below are
        // read with readString.
        buf.seek(0, 4);
        String[] strings = new String[buf.readInt()];
        for (int i = 0; i < strings.length; i++) strings[i] = buf.readUtf();
        buf.stringTable = strings;

        // For example "ui/Main.fui" gives the prefix "ui/Main", so an atlas file "atlas0.png"
        // becomes "ui/Main_atlas0.png".
        String prefix = path.endsWith(".fui") ? path.substring(0, path.length() - 4) : path;
        buf.seek(0, 1);
        int count = buf.readShort();
        for (int i = 0; i < count; i++) {
            // Each item record starts with its length; seeking to next at the end skips any fields
            // this loop does not read.
            int len = buf.readInt();
            int next = buf.position() + len;
            PackageItem pi = new PackageItem();
            pi.owner = this;
            // The type byte is an enum ordinal; a value past the last constant throws
            // ArrayIndexOutOfBoundsException.
            pi.type = PackageItemType.values()[buf.readByte()];
            pi.id = buf.readString();
            pi.fileName = buf.readString();
            pi.name = pi.fileName;
            pi.namePrefix = buf.readString();
            String f = buf.readString();
            buf.readBool();
            pi.width = buf.readInt();
            pi.height = buf.readInt();
            // Image, MovieClip, Font and Component items keep this package URL; the other types
            // replace it with a file path below.
            pi.file = "ui://" + id + pi.id;
            pi.branch = pi.type.name();
            switch (pi.type) {
                case Image: {
                    int scaleOption = buf.readByte();
                    // Option 1 reads a nine-slice grid, option 2 turns on smoothing, and any other
                    // value sets neither.
                    if (scaleOption == 1) {
                        pi.pivot = new FloatBox();
                        pi.pivot.left = buf.readInt();
                        pi.pivot.top = buf.readInt();
                        pi.pivot.right = buf.readInt();
                        pi.pivot.bottom = buf.readInt();
                        pi.branch = "Scale9Sprite";
                    }
                    pi.smoothing = scaleOption == 2;
                    break;
                }
                case MovieClip:
                case Font:
                    // The clip or font data is kept as its own reader and parsed only when the
                    // item is loaded.
                    pi.buffer = buf.sub(buf.readInt());
                    break;
                case Component: {
                    int extension = buf.readByte();
                    // Extension 0 keeps the branch "Component"; higher values are ObjectType
                    // ordinals.
                    if (extension > 0) pi.branch = ObjectType.values()[extension].name();
                    pi.buffer = buf.sub(buf.readInt());
                    pi.component = new ComponentData();
                    pi.component.readExtra(extension, pi.buffer);
                    break;
                }
                case Atlas:
                    pi.file = prefix + "_" + f;
                    deps.textures.add(pi.file);
                    break;
                case Sound:
                    pi.file = prefix + "_" + f;
                    // Music items are not queued; load streams them as Music, and the rest load as
                    // Sound.
                    if (buf.readBool()) pi.branch = "Music";
                    else deps.sounds.add(pi.file);
                    break;
                default:
                    pi.file = prefix + "_" + f;
            }
            itemsById.put(pi.id, pi);
            itemsByName.put(pi.fileName, pi);
            buf.seek(next);
        }

        buf.seek(0, 2);
        count = buf.readShort();
        for (int i = 0; i < count; i++) {
            // readShort runs before position, so the record length counts from just after the
            // length short.
            int next = buf.readShort() + buf.position();
            String itemId = buf.readString();
            AtlasSpriteEntry sprite = new AtlasSpriteEntry();
            // The entry points at the atlas item holding the sprite, looked up by id among the
            // items read above.
            sprite.sprite = itemsById.get(buf.readString());
            sprite.offsetX = buf.readInt();
            sprite.offsetY = buf.readInt();
            sprite.originalWidth = buf.readInt();
            sprite.originalHeight = buf.readInt();
            sprite.rotated = buf.readBool();
            sprites.put(itemId, sprite);
            buf.seek(next);
        }
    }

    private static byte[] inflate(byte[] data, int offset) {
        // true selects raw deflate data with no zlib header or checksum.
        Inflater inflater = new Inflater(true);
        inflater.setInput(data, offset, data.length - offset);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                // Stops when the input runs out before the stream ends, returning what was
                // inflated so far instead of looping.
                if (n == 0 && inflater.needsInput()) break;
                out.write(chunk, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new FuiException("bad package data: " + e.getMessage());
        } finally {
            // Frees the inflater's native memory on both the success and the error path.
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * Throws FuiException for an unknown id; otherwise returns the item, loading it on first
     * request.
     */
    public PackageItem getItem(String itemId) {
        PackageItem pi = itemsById.get(itemId);
        if (pi == null) throw new FuiException("could not found item:" + itemId + " in package " + name);
        return load(pi);
    }

    public PackageItem getItemById(String itemId) {
        return getItem(itemId);
    }

    /**
     * Looks up by file name, the key itemsByName uses.
     */
    public PackageItem getItemByName(String itemName) {
        PackageItem pi = itemsByName.get(itemName);
        if (pi == null) throw new FuiException("could not found item:" + itemName + " in package " + name);
        return load(pi);
    }

    /**
     * Checks presence only and does not load the item.
     */
    public boolean hasItem(String itemName) {
        return itemsByName.containsKey(itemName);
    }

    public boolean hasImage(String itemName) {
        PackageItem pi = itemsByName.get(itemName);
        return pi != null && pi.type == PackageItemType.Image;
    }

    private PackageItem load(PackageItem pi) {
        if (pi.loaded) return pi;
        // Marked before the switch so a nested lookup of the same item during loading returns it
        // rather than loading it again.
        pi.loaded = true;
        // Font items and any other type return with only the flag set.
        switch (pi.type) {
            case Image:
                pi.atlas = region(pi.id);
                break;
            case MovieClip:
                pi.bitmapFont = readFrames(pi);
                break;
            case Component:
                pi.component.readBody(pi.buffer, this);
                break;
            case Atlas:
                pi.texture = asset(pi.file, Texture.class);
                break;
            case Sound:
                if (pi.branch.equals("Music")) pi.music = asset(pi.file, Music.class);
                else pi.sound = asset(pi.file, Sound.class);
                break;
        }
        return pi;
    }

    private <T> T asset(String file, Class<T> type) {
        // finishLoadingAsset blocks until this one file is loaded, so the get below finds it.
        if (!assetManager.isLoaded(file, type)) {
            assetManager.load(file, type);
            assetManager.finishLoadingAsset(file);
        }
        return assetManager.get(file, type);
    }

    private SpriteRegion region(String spriteId) {
        AtlasSpriteEntry s = sprites.get(spriteId);
        // Returns null when no sprite entry has this id.
        if (s == null) return null;
        // Loading the atlas item fetches its texture through the asset loader on first use.
        Texture texture = load(s.sprite).texture;
        return new SpriteRegion(texture, s.offsetX, s.offsetY, s.originalWidth, s.originalHeight, s.rotated);
    }

    /**
     * Movie clip data: block 0 the frame interval in ms, a swing flag and the loop delay in ms;
     * block 1 the frames, each x, y, width, height, an added delay in ms and the sprite id (null:
     * the item id, "_" and the frame index).
     */
    private Frames readFrames(PackageItem pi) {
        DataReader buf = pi.buffer;
        Frames f = new Frames();
        buf.seek(0, 0);
        // Millisecond ints become seconds, so 100 gives 0.1.
        float interval = buf.readInt() / 1000f;
        // The swing flag is read only to move past it.
        buf.readBool();
        f.repeatDelay = buf.readInt() / 1000f;
        f.repeat = true;
        buf.seek(0, 1);
        f.frames = new Frames.Frame[buf.readShort()];
        for (int i = 0; i < f.frames.length; i++) {
            int next = buf.readShort() + buf.position();
            Frames.Frame frame = f.frames[i] = new Frames.Frame();
            frame.x = buf.readInt();
            frame.y = buf.readInt();
            frame.width = buf.readInt();
            frame.height = buf.readInt();
            // With a 100 ms interval and a frame value of 50, the delay is 0.15 s.
            frame.delay = interval + buf.readInt() / 1000f;
            String spriteId = buf.readString();
            // For item id "ab12", frame 3 with no sprite id uses "ab12_3".
            frame.region = region(spriteId != null ? spriteId : pi.id + "_" + i);
            buf.seek(next);
        }
        return f;
    }

    @Override
    public String toString() {
        return name;
    }
}
