package com.lannonia;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Loads a TTF or OTF file into a FontAtlas at a given size, with an optional stroke. The asset
 * name is "fontKey#file". The font becomes a PackageItem that ResourceLoader.getItem finds by
 * font key, by file (the first font made from it) and by tag, and the UI package by font key.
 */
public class FontLoader extends SynchronousAssetLoader<FontAtlas, FontLoader.FontParameters> {

    public static class FontParameters extends AssetLoaderParameters<FontAtlas> {
        final UIPackage pkg;
        /** Stroke width in pixels; 0 draws none. */
        public int width;
        public Color color;
        public String fontKey;
        public int fontSize;
        public String fontTag;
        public String fontStem;

        public FontParameters(UIPackage pkg) {
            this.pkg = pkg;
        }
    }

    public FontLoader() {
        super(new InternalFileHandleResolver());
    }

    @Override
    public FileHandle resolve(String fileName) {
        // Only the part after '#' is a path; a name without '#' is used whole.
        return super.resolve(fileName.substring(fileName.indexOf('#') + 1));
    }

    @Override
    public FontAtlas load(AssetManager manager, String fileName, FileHandle file, FontParameters param) {
        FontAtlas atlas = new FontAtlas();
        atlas.fontSize = param.fontSize;
        FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Latin-1 and Cyrillic cover the game's seven languages; the coin panel shows '≈'.
        StringBuilder chars = new StringBuilder(FreeTypeFontGenerator.DEFAULT_CHARS).append('≈');
        // Adds U+0400 to U+045F, the basic Cyrillic block.
        for (char c = '\u0400'; c <= '\u045f'; c++) chars.append(c);
        p.characters = chars.toString();
        // A width of 0 or less leaves the font without a border.
        if (param.width > 0) {
            p.borderWidth = param.width;
            p.borderColor = param.color;
        }
        atlas.load(file, p);
        PackageItem pi = new PackageItem();
        pi.type = PackageItemType.Font;
        pi.name = param.fontKey;
        pi.fileName = param.fontStem;
        pi.font = atlas;
        pi.loaded = true;
        // The manager must be a ResourceLoader; any other manager fails this cast.
        ObjectMap<String, PackageItem> fonts = ((ResourceLoader) manager).fonts;
        // The font key always maps to the latest load under that key.
        fonts.put(param.fontKey, pi);
        String path = fileName.substring(fileName.indexOf('#') + 1);
        // The first font made from a file keeps the file key; later sizes of the same file do not
        // replace it.
        if (!fonts.containsKey(path)) fonts.put(path, pi);
        if (param.fontTag != null) fonts.put(param.fontTag, pi);
        if (param.pkg != null) param.pkg.putItem(param.fontKey, pi);
        return atlas;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, FontParameters param) {
        // Fonts need no other assets to be loaded first.
        return null;
    }
}
