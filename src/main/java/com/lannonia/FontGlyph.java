package com.lannonia;

/**
 * Metrics for one font glyph, with an optional kerning table keyed by the next character.
 */
class FontGlyph {
  public float width = 0;

  public float height = 0;

  public float offsetX = 0;

  public float offsetY = 0;

  public float advance = 0;

  public float lineHeight = 0;

  public char code;

  public SpriteRegion page = null;

  public boolean hasKerning = false;

  /** Set when the glyph starts a line at its origin instead of at minus offsetX. */
  public boolean ignoreOffset = false;

  public byte[][] pageBitmaps;

  FontGlyph() {}

  FontGlyph(char _char, SpriteRegion _page) {
    code = _char;
    page = _page;
  }

  // Two-level table: the high bits pick the block, the low 9 bits the entry.
  public int getKerning(char ch) {
    if (pageBitmaps != null) {
      byte[] bitmap = pageBitmaps[ch >>> 9];
      return bitmap != null ? bitmap[ch & 511] : 0;
    }
    return 0;
  }

  @Override
  public String toString() {
    return "GFontGlyph: code="
        + (int) code
        + ",width="
        + width
        + ",height="
        + height
        + "offsetX="
        + offsetX
        + ",offsetY="
        + offsetY
        + ",advance="
        + advance
        + ",lineHeight="
        + lineHeight;
  }
}
