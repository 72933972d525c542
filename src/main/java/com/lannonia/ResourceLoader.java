/*
 * Extends the libGDX asset manager with project-specific loading: particle configs by .json or
 * .plist suffix, fonts by .ttf or .otf, textures with linear filtering, and named UiAsset loaders
 * that handle their own files. Named loaders are attached to this manager when added and looked up
 * by name in addResource. dispose releases the managed assets first and then every named loader.
 */
package com.lannonia;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.Iterator;

public class ResourceLoader extends AssetManager {
    /**
     * Keyed by each loader's getName, so adding a second loader with the same name replaces the
     * first entry; dispose walks the entries in insertion order.
     */
    OrderedMap<String, UiAsset> loaders = new OrderedMap();
    private final TextureLoader.TextureParameter textureParams;
    public UiAsset currentLoader;
    /** The loader registered as "spine", which SpineView asks for skeletons. */
    public UiAsset spineExtension;
    /** Font items made by FontLoader, by font key, font file and font tag. */
    final ObjectMap<String, PackageItem> fonts = new ObjectMap<>();

    ResourceLoader() {
        this.textureParams = new TextureLoader.TextureParameter();
        this.textureParams.minFilter = this.textureParams.magFilter = Texture.TextureFilter.Linear;
        // Separate instances serve the two suffixes; each checks the file name again in load to
        // choose plist or JSON parsing.
        this.setLoader(ParticleEmitterConfig.class, ".json", new ParticleConfigLoader());
        this.setLoader(ParticleEmitterConfig.class, ".plist", new ParticleConfigLoader());
        this.setLoader(FontAtlas.class, ".ttf", new FontLoader());
        this.setLoader(FontAtlas.class, ".otf", new FontLoader());
    }

    public void addLoader(UiAsset loader) {
        loader.attach(this);
        this.loaders.put(loader.getName(), loader);
    }

    public void loadParticles(String file) {
        if (!file.startsWith("res/particles")) {
            file = "res/particles/" + file;
        }

        this.load(file, ParticleEmitterConfig.class);
    }

    public void addSound(String file) {
        this.load(file, Sound.class);
    }

    public String addTexture(String file) {
        // Returns the file name, which is the key the manager stores the texture under.
        this.load(file, Texture.class, this.textureParams);
        return file;
    }

    public synchronized void dispose() {
        super.dispose();
        if (!this.loaders.isEmpty()) {
            Iterator iterator = this.loaders.iterator();

            while(iterator.hasNext()) {
                ObjectMap.Entry<String, UiAsset> e = (ObjectMap.Entry)iterator.next();
                ((UiAsset)e.value).dispose();
            }

            this.loaders.clear();
        }

    }

    public void addResource(String loader, String file) {
        UiAsset l = this.loaders.get(loader);
        if (l == null) {
            // An unregistered loader name is an error rather than a skipped file.
            throw new FuiException("could not found asset loader:" + loader + ", with file:" + file);
        } else {
            l.load(file);
        }
    }

    public PackageItem getItem(String fontName) {
        return fonts.get(fontName);
    }

    public void addAtlas(String file) {
        this.load(file, TextureAtlas.class);
    }

    /**
     * Loads a font file at the default font size, with no stroke.
     */
    public void addFont(String file) {
        addFontConfig(new UiScreenManager.FontConfig(file, 60), null);
    }

    public void loadMusic(String file) {
        this.load(file, Music.class);
    }

    public void addFontConfig(UiScreenManager.FontConfig sprite, UIPackage pkg) {
        String fontName = sprite.fontName;
        if (!fontName.startsWith("res/")) {
            fontName = "res/" + fontName;
        }

        FontLoader.FontParameters param = new FontLoader.FontParameters(pkg);
        param.width = sprite.width;
        // packed 0xRRGGBB colour
        int col = sprite.height;
        // For example 0xFF8000 gives r 255, g 128 and b 0, so the font colour becomes (1, about
        // 0.5, 0, 1).
        float r = (float)((16711680 & col) >> 16);
        float g = (float)((65280 & col) >> 8);
        float b = (float)(255 & col);
        param.color = new Color(r / 255.0F, g / 255.0F, b / 255.0F, 1.0F);
        param.fontKey = sprite.fontKey;
        param.fontSize = sprite.fontSize;
        param.fontTag = sprite.fontTag;
        param.fontStem = sprite.fontStem;
        // The asset name joins fontKey and fontPath with "#", so the same font path can appear
        // under several keys as separate assets with their own parameters.
        this.load(sprite.fontKey + "#" + sprite.fontPath, FontAtlas.class, param);
    }

    public interface UiAsset {
        void attach(ResourceLoader manager);

        void load(String file);

        String getName();

        void dispose();

        Object parse(String file);
    }

    public interface UiAssetFactory {
        UiAsset create();
    }
}
