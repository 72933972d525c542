/*
 * Holds the glyph table and texture pages for one font, keyed by character code. Both constructors
 * seed the table with a newline glyph. load builds the rest from a TTF through FreeType: it copies
 * each generated glyph's metrics and UV rectangle into a FontGlyph with its own SpriteRegion, then
 * makes sure a space glyph exists. fontSize is read by load and addSpaceGlyph, so it must be set
 * before either is called. setTexture keeps the null and newline glyphs pointing at the current
 * texture.
 */
package com.lannonia;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntMap;

public class FontAtlas {

    /**
     * Pixel size handed to FreeType; it also sets the synthetic space width and the minimum line
     * height.
     */
    public float fontSize = 0;
    public float ascent = 0;
    public float descent = 0;
    public boolean ready = false;
    public boolean loaded = false;
    public Texture texture = null;
    public final IntMap<FontGlyph> glyphs = new IntMap<>();
    /**
     * Code-0 glyph with an empty region; only its page texture is updated, by setTexture.
     */
    public final FontGlyph nullGlyph = new FontGlyph((char) 0, new SpriteRegion());
    public FontGlyph spaceGlyph;
    public float paddingX = 2;
    public float paddingY = 2;
    /** Made from a TTF by load, at any text size. */
    public boolean dynamic = false;
    /** A bitmap font that may be drawn at sizes other than its own; none is made here. */
    public boolean resizable = false;
    /**
     * Seeds the table with a newline glyph whose region is empty.
     */
    public FontAtlas(PackageItem item) {

        String fontFaceName = "ui://" + item.owner.id + item.id;
        char newlineChar = '\n';
        glyphs.put(newlineChar, new FontGlyph(newlineChar, new SpriteRegion()));

    }

    /**
     * The newline entry is fetched by key; a reference comparison skips the work when the same
     * texture is set again.
     */
    void setTexture(Texture tex) {
        if (this.texture != tex) {
            this.texture = tex;
            nullGlyph.page.texture = tex;
            glyphs.get((int) '\n').page.texture = tex;
        }
    }

    /**
     * Example: fontSize 24 gives a space 12 wide, 24 high, advancing 12. A space already taken
     * from the font is kept.
     */
    void addSpaceGlyph() {
        if (spaceGlyph == null) {
            spaceGlyph = new FontGlyph();
            spaceGlyph.code = ' ';
            spaceGlyph.width = fontSize / 2;
            spaceGlyph.height = fontSize;
            spaceGlyph.advance = spaceGlyph.width;
            glyphs.put(spaceGlyph.code, spaceGlyph);
        }
    }

    public void load(FileHandle ttf, FreeTypeFontGenerator.FreeTypeFontParameter parameter) {
        CharArray dd = new CharArray();

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(ttf);
        // The size is truncated, so a fontSize of 15.7 requests 15.
        parameter.size = (int) (fontSize);

        parameter.magFilter = parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.borderGamma = 0.8f;
        parameter.mono = false;
        parameter.gamma = 1;
        // flip makes the generated font use y-down coordinates.
        parameter.flip = true;
        // Pages are 2048 by 2048 RGBA with 2 pixels of padding between packed glyphs and no
        // duplicated borders.
        parameter.packer = new PixmapPacker(2048, 2048, Pixmap.Format.RGBA8888, 2, false);

        BitmapFont font = generator.generateFont(parameter);
        // The generator can be disposed here because the BitmapFont keeps its own page textures.
        generator.dispose();
        texture = font.getRegion().getTexture();
        ascent = font.getData().ascent;
        paddingX = 0;
        paddingY = 0;
        dynamic = true;

        // The font stores glyphs in pages of an array of arrays, and absent pages and absent
        // entries are null, so both loops skip nulls.
        BitmapFont.Glyph[][] glyphs = (((BitmapFont.BitmapFontData) font.getData())).glyphs;
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] == null) continue;
            for (int j = 0; j < glyphs[i].length; j++) {
                BitmapFont.Glyph ng = glyphs[i][j];
                if (ng == null) continue;
                FontGlyph glyph = new FontGlyph();
                glyph.advance = ng.xadvance;
                glyph.offsetX = ng.xoffset;
                glyph.offsetY = ng.yoffset;
                glyph.code = (char) ng.id;
                glyph.width = ng.width;
                glyph.height = ng.height;
                // Example with fontSize 20: a glyph 14 high gets line height 20, one 26 high keeps
                // 26.
                glyph.lineHeight = ng.height < fontSize ? fontSize : ng.height;
                glyph.pageBitmaps = ng.kerning;

                SpriteRegion page = new SpriteRegion();
                page.texture = font.getRegion(ng.page).getTexture();
                page.textureWidth = page.texture.getWidth();
                page.textureHeight = page.texture.getHeight();
                page.origWidth = (int) page.textureWidth;
                page.origHeight = (int) page.textureHeight;
                // Pixel origin comes from the normalized u, v: u 0.25 on a 1024-wide page gives
                // srcX 256.
                page.srcX = (int) (ng.u * page.textureWidth);
                page.srcY = (int) (ng.v * page.textureHeight);
                page.regionWidth = ng.width;
                page.regionHeight = ng.height;
                page.uStart = ng.u;
                page.uEnd = ng.u2;
                page.vStart = ng.v;
                page.vEnd = ng.v2;
                glyph.page = page;
                // Stored under the full int id while code holds the id cast to char.
                this.glyphs.put(ng.id, glyph);
                // A space from the font becomes spaceGlyph, so the addSpaceGlyph call below adds
                // nothing.
                if (glyph.code == ' ') {
                    spaceGlyph = glyph;
                }
            }
        }
        addSpaceGlyph();
    }

    /**
     * Seeds only the newline glyph; no package item is involved.
     */
    public FontAtlas() {
        glyphs.put('\n', new FontGlyph('\n', new SpriteRegion()));
    }

}
