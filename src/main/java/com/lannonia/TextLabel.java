/*
 * Lays out a string with a bitmap font atlas and draws it as one textured quad per visible
 * character. Text arrives through setText, handleEvent or detach, and each of these ends in
 * setTextInternal. That method counts the drawable characters, maps each character to a glyph in
 * rebuildGlyphs, then measures the lines in layoutText, which may also resize the element. Later,
 * syncDepth writes the vertex array: colors when the element is dirty, and UVs plus world and
 * projected positions when the glyphs or the transform version change. onRender then submits the
 * whole array in one draw call. Choosing a font only marks the glyphs dirty, so the new font takes
 * effect only when text is set afterwards.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ObjectMap;

public class TextLabel extends UiElement
{
	/**
	 * Value 1 centers the text and 2 pushes it toward the far edge of the pivotX/pivotY box. Any
	 * other value leaves it at the padding origin. Both aligns are used only in sizing modes 0 and
	 * 3.
	 */
	private byte horizontalAlign = 0;
	private byte verticalAlign = 0;
	private String fontName;
	private Texture texture;
	private FontAtlas font;
	/**
	 * Holds 20 floats per visible glyph, one quad of four vertices with five floats each.
	 */
	private float[] vertices = new float[0];
	private float textWidth;
	private float textHeight;
	/**
	 * Holds one entry per line, and each entry is that line's tallest glyph lineHeight in unscaled
	 * font units, not a width.
	 */
	private FloatArray lineWidths = new FloatArray();
	private FontGlyph[] glyphs = new FontGlyph[0];
	String text2 = "";
	private boolean glyphsDirty = false;
	private int glyphCount = 0;
	/**
	 * Counts only characters that are neither space nor newline, which is the number of quads in
	 * vertices.
	 */
	private int visibleGlyphCount = 0;
	public boolean hasVariables;
	public ObjectMap<String, Object> variables;
	private boolean useLocale;
	private int localeParam1;
	private int localeParam2;
	/**
	 * Holds the template text, in which detach replaces each {key} with a value from variables.
	 */
	String rawText;
	private float lineSpacing = 3f;
	private float targetFontSize = 24f;
	private int srcBlend = GL20.GL_SRC_ALPHA;
	private int dstBlend = GL20.GL_ONE_MINUS_SRC_ALPHA;
	/**
	 * Value 1 sizes the element to the padded text, 2 sets only its height, and 0 or 3 keep the
	 * size and shrink the glyphs in syncDepth to fit pivotX.
	 */
	private int sizingMode = 1;
	UiScreenManager.TextEntry state;

	public TextLabel()
	{
	}

	/**
	 * Builds one glyph per character of text2 and sizes lineWidths to the line count. It does
	 * nothing until a font is set.
	 */
	private void rebuildGlyphs()
	{
		if (font == null)
		{
			return;
		}

		int capacityDiff = glyphCount - glyphs.length;
		// The array is reallocated when it is too small or has more than 16 spare slots; leftover
		// tail slots are never read, because loops stop at glyphCount.
		if (capacityDiff > 0 || capacityDiff < -16)
		{
			glyphs = new FontGlyph[glyphCount];
		}
		int lines = 1;

		for (int i = 0; i < glyphCount; i++)
		{
			char c = text2.charAt(i);
			FontGlyph g = font.glyphs.get(c);

			if (g == null)
			{
				g = font.nullGlyph;
				if (LayoutUtils.debug)
				{
					LayoutUtils.log("TextField", new Object[]{"lost:" + text2.charAt(i)});
				}
			}
			// Every newline adds a line, so lineWidths gets one slot per line that layoutText
			// writes.
			if (g.code == '\n')
			{
				lines++;
			}
			glyphs[i] = g;
		}
		lineWidths.setSize(lines);
	}

	/**
	 * Measures textWidth, already scaled, and textHeight in display units, then applies the sizing
	 * mode.
	 */
	private void layoutText()
	{
		FontAtlas bmFont = font;

		if (bmFont == null)
		{
			return;
		}

		int lineIndex = 0;
		float lineY = 0;
		float lineW = 0;
		float totalWidth = 0;
		int lineGlyphCount = 0;
		float scale = targetFontSize / bmFont.fontSize;
		// Scale maps atlas units to targetFontSize; for example, a 32-unit atlas at target 24
		// gives a scale of 0.75.
		float spaceExtra = bmFont.spaceGlyph.advance * scale;

		if (!bmFont.dynamic)
		{
			spaceExtra = (float) Math.ceil(bmFont.spaceGlyph.advance * scale * scale);
		}
		for (int i = 0; i < glyphCount; i++)
		{
			FontGlyph g = glyphs[i];
			char c = g.code;

			if (c == '\n')
			{
				//换行
				if (lineY == 0)
				{
					// An empty line has no glyph heights, so it takes the font's own size.
					lineY = font.fontSize;
				}
				lineWidths.items[lineIndex] = lineY;
				lineIndex++;
				lineY = 0;
				lineW = 0;
				lineGlyphCount = 0;
				continue;
			}
			float yOff = g.lineHeight;
			// The first glyph on a line is pulled left by its offsetX; every later glyph moves by
			// the previous glyph's advance plus kerning, or by spaceExtra after a space.
			float xOff = lineGlyphCount == 0 ? (g.ignoreOffset ? 0 : (-g.offsetX * scale)) : ((glyphs[i - 1].code == ' ') ? spaceExtra : ((glyphs[i - 1].advance + glyphs[i - 1].getKerning(c)) * scale));
			// the last glyph also counts its own advance
			if (i == glyphCount - 1)
			{
				xOff += g.code == ' ' ? spaceExtra : g.advance * scale;
			}
			lineW += xOff;

			if (lineW > totalWidth)
			{
				totalWidth = lineW;
			}
			//行高取大值
			if (yOff > lineY)
			{
				lineY = yOff;
			}
			lineGlyphCount++;
		}
		lineWidths.items[lineIndex] = lineY;

		// The spacing is divided by scale so that it stays unscaled once lineY is multiplied back.
		// For example, two 30-unit lines with spacing 3 at scale 0.75 give (60 + 4) × 0.75 = 48,
		// which is 45 + 3.
		if (lineIndex != 0)
		{
			int i = 0;
			float totalHeight = 0;
			int s = lineWidths.size;
			while (i < s)
			{
				totalHeight += lineWidths.items[i];
				i++;
			}
			lineY = totalHeight + (s - 1) * lineSpacing / scale;
		}
		textWidth = totalWidth;
		textHeight = lineY * scale;
		float totalWidth2 = (totalWidth + font.paddingX * 2);
		float totalHeight2 = (textHeight + font.paddingY * 2);

		if (sizingMode == 1)
		{
			setSize(totalWidth2, totalHeight2);
		}
		else if (sizingMode == 2)
		{
			setHeight(totalHeight2);
		}
	}

	/**
	 * Swaps the font only when the item's name differs from the current one, and only flags the
	 * glyphs dirty; glyph rebuilding is left to the caller.
	 */
	private void applyFontData(PackageItem pi)
	{
		if (pi == null)
		{
			return;
		}

		if (fontName == null || !fontName.equals(pi.name))
		{
			fontName = pi.name;
			font = pi.font;
			texture = font.texture;
			glyphsDirty = true;
		}
	}

	private void loadFont(String fontName)
	{
		if (this.fontName == null || !this.fontName.equals(fontName))
		{
			applyFontData(screen.resourceLoader.getItem(fontName));
		}
	}

	/**
	 * Each vertex has five floats: x and y at offsets 0 and 1, packed color at 2, and two more
	 * written by writeUv.
	 */
	private final static int VERT_STRIDE = 20;

	@Override
	public void syncDepth()
	{
		// New glyphs need a reallocated array and fresh colors, so dirty is forced. Reallocation
		// happens when the array is too small or has more than 8 spare quads.
		if (glyphsDirty)
		{
			int capacityDiff = visibleGlyphCount - vertices.length / VERT_STRIDE;
			if (capacityDiff > 0 || capacityDiff < -8)
			{
				vertices = new float[visibleGlyphCount * VERT_STRIDE];
			}
			dirty = true;
		}

		// Writes the packed cachedColor into all four vertices of every visible quad.
		if (dirty)
		{
			dirty = false;
			float[] vertices = this.vertices;
			FontAtlas font = this.font;

			if (font != null)
			{
				for (int i = 0; i < visibleGlyphCount; i++)
				{
					int startIndex = i * VERT_STRIDE;
					float color = Float.intBitsToFloat(cachedColor);
					vertices[2 + startIndex] = color;
					vertices[7 + startIndex] = color;
					vertices[12 + startIndex] = color;
					vertices[17 + startIndex] = color;
				}
			}
		}
		// depth caches the transform version, so positions are rebuilt only when the transform
		// moves or the glyphs change.
		if (depth != transform.version || glyphsDirty)
		{
			depth = transform.version;
			float[] vertices = this.vertices;
			FontAtlas bmFont = this.font;

			if (glyphsDirty)
			{
				glyphsDirty = false;
				if (bmFont != null)
				{
					// k counts only drawn glyphs, so UV slots line up with the quads written
					// below.
					for (int i = 0, k = 0; i < glyphCount; i++)
					{
						if (glyphs[i].code != ' ' && glyphs[i].code != '\n')
						{
							glyphs[i].page.writeUv(vertices, k * VERT_STRIDE);
							k++;
						}
					}
				}
			}
			if (visibleGlyphCount < 0 || (bmFont == null))
			{
				return;
			}
			AffineMatrix m = transform.worldMatrix;
			float scale = targetFontSize / bmFont.fontSize;
			float spaceExtra = bmFont.spaceGlyph.advance * scale;

			if (!bmFont.dynamic)
			{
				spaceExtra = (float) Math.ceil(bmFont.spaceGlyph.advance * scale * scale);
			}

			int i, k;
			float m00 = m.m00;
			float m10 = m.m10;
			float m01 = m.m01;
			float m11 = m.m11;
			float m02 = m.m02;
			float m12 = m.m12;
			float paddingX = bmFont.paddingX;
			float paddingY = bmFont.paddingY;

			//打包类调整字体大小
			if (sizingMode == 3 || sizingMode == 0)
			{
				// When the text is wider than pivotX minus both paddings, scale and space width
				// shrink by the same ratio.
				float availableWidth = pivotX - font.paddingX * 2;
				float ratio = 1;
				if (textWidth > availableWidth)
				{
					ratio = availableWidth / textWidth;
					scale *= ratio;
					spaceExtra *= ratio;
				}
				// For example, with pivotX 200, paddingX 2 and textWidth 100, centering shifts the
				// origin by (200 - 4 - 100) / 2 = 48, and the far-edge case shifts it by 98.
				if (horizontalAlign == 1)
				{
					float hL = (this.pivotX - font.paddingX * 2 - textWidth * ratio) / 2;
					paddingX += hL;
				}
				else if (horizontalAlign == 2)
				{
					float hL = (this.pivotX - font.paddingX * 2 - textWidth * ratio + font.paddingX);
					paddingX += hL;
				}
				if (verticalAlign == 1)
				{
					float vL = (this.pivotY - font.paddingY * 2 - textHeight * ratio) / 2;
					paddingY += vL;
				}
				else if (verticalAlign == 2)
				{
					float vL = (this.pivotY - font.paddingY * 2 - textHeight * ratio + font.paddingY);
					paddingY += vL;
				}
			}
			float totalWidth = paddingX;
			float totalHeight = paddingY;
			int quadIndex = 0;

			// The pen starts at the padded origin; k tracks the current line, so its height is
			// read from lineWidths.
			for (i = 0, k = 0; i < glyphCount; i++)
			{
				FontGlyph g = glyphs[i];

				//行高
				float lineHeight = lineWidths.items[k];
				char c = g.code;

				if (c == '\n')
				{
					// Moves down by the scaled line height plus the unscaled spacing, then returns
					// to the left padding.
					totalHeight += lineHeight * scale + lineSpacing;
					totalWidth = paddingX;
					k++;
					continue;
				}
				// Only glyph 0 uses the offsetX rule; every other glyph, including one after a
				// newline, advances by its predecessor.
				totalWidth += (i == 0 ? (g.ignoreOffset ? 0 : (-g.offsetX * scale)) : ((glyphs[i - 1].code == ' ') ? spaceExtra : ((glyphs[i - 1].advance + glyphs[i - 1].getKerning(c)) * scale)));

				// A space moves the pen but emits no quad, which keeps quadIndex equal to k from
				// the UV pass.
				if (g.code == ' ')
				{
					continue;
				}
				// The corners are the glyph's offset box: v1 is the top-left and v2 is the
				// bottom-right.
				float v1_x = totalWidth + g.offsetX * scale;
				float v2_x = v1_x + g.width * scale;
				float v1_y = totalHeight + g.offsetY * scale;
				float v2_y = v1_y + g.height * scale;
				int startIndex = quadIndex * VERT_STRIDE;
				// Each corner goes through the affine world matrix: x' = x·m00 + y·m01 + m02 and
				// y' = x·m10 + y·m11 + m12.
				vertices[startIndex + 0] = v1_x * m00 + v1_y * m01 + m02;
				vertices[startIndex + 1] = v1_x * m10 + v1_y * m11 + m12;

				//2
				vertices[startIndex + 5] = v2_x * m00 + v1_y * m01 + m02;
				vertices[startIndex + 6] = v2_x * m10 + v1_y * m11 + m12;

				//3
				vertices[startIndex + 10] = v2_x * m00 + v2_y * m01 + m02;
				vertices[startIndex + 11] = v2_x * m10 + v2_y * m11 + m12;

				vertices[startIndex + 15] = v1_x * m00 + v2_y * m01 + m02;
				vertices[startIndex + 16] = v1_x * m10 + v2_y * m11 + m12;
				// The screen projection is applied to the quad in place after the world transform.
				LayoutUtils.transformQuad(vertices, startIndex, screen.renderer.projection);
				quadIndex++;
			}
		}
	}

	/**
	 * Does nothing without a variables map; otherwise it substitutes into rawText, so "Hi {n}"
	 * with n = 5 becomes "Hi 5".
	 */
	public TextLabel detach()
	{
		if (variables == null)
		{
			return this;
		}
		String s = rawText;

		for (ObjectMap.Entry<String, Object> entry : variables)
		{
			s = s.replace("{" + entry.key + "}", entry.value.toString());
		}
		setTextInternal(s);
		return this;
	}

	public String getText()
	{
		return text2;
	}

	/**
	 * Sets the target size to the font's native size, so the layout scale starts at 1.
	 */
	@Override
	void applyDisplayData(PackageItem pi)
	{
		applyFontData(pi);
		targetFontSize = font.fontSize;
	}

	@Override
	public void setTitle(String s)
	{
		setText(s);
	}

	/**
	 * Unlike applyFontData alone, this rebuilds the glyphs and layout right away.
	 */
	public void setFontName(String fontName)
	{
		loadFont(fontName);
		rebuildGlyphs();
		layoutText();
	}

	/**
	 * Looks up the font config for a key, such as a language code, and falls back to the default
	 * font. With locale enabled, it loads the locale-specific variant instead.
	 */
	public void setKey(String key)
	{
		UiScreenManager.FontConfig config = screen.fontConfigs.get(key);

		if (config == null)
		{
			config = screen.defaultFont;
		}

		PackageItem pi = screen.resourceLoader.getItem(config.fontName);

		if (useLocale)
		{
			String fontName = LayoutUtils.localeFontName(config.fontStem, config.fontSize, localeParam1, localeParam2);
			pi = screen.resourceLoader.getItem(fontName);
		}
		applyFontData(pi);
	}

	/**
	 * A null argument becomes an empty string, and equal text returns early. With a stored entry,
	 * the entry is re-applied, and it may replace this text with localized text.
	 */
	public void setText(String s)
	{
		if (s == null)
		{
			s = "";
		}

		if (text2 != null && text2.equals(s))
		{
			return;
		}
		setTextInternal(s);
		if (state != null)
		{
			rawText = s;
			handleEvent(state, false);
		}
	}

	/**
	 * This is the shared path that always rebuilds glyphs and layout and marks the vertices for
	 * rewrite.
	 */
	void setTextInternal(String s)
	{
		text2 = s;
		glyphCount = s.length();
		glyphsDirty = true;
		visibleGlyphCount = 0;

		for (int i = 0; i < glyphCount; i++)
		{
			char c = s.charAt(i);
			if (c != ' ' && c != '\n')
			{
				visibleGlyphCount++;
			}
		}
		rebuildGlyphs();
		layoutText();
	}

	@Override
	void applyConfig(ObjectData data)
	{
		super.applyConfig(data);
		ObjectReader reader = data.component;
		if (reader == null)
		{
			return;
		}
		TextItemData config = (TextItemData) reader;
		// The config's underline flag enables the variables map, and hasShadow, shadowOffset and
		// shadowColor control locale font lookup.
		hasVariables = config.underline;
		if (hasVariables)
		{
			variables = new ObjectMap<>();
		}
		//多语言
		useLocale = config.hasShadow;
		localeParam1 = config.shadowOffset;
		localeParam2 = config.shadowColor;
		PackageItem pi = null;
		// Without a name, the default font is used, or its locale variant; a named dynamic font
		// switches to its locale variant at the same size.
		if (config.name == null)
		{
			UiScreenManager.FontConfig fc = screen.defaultFont;
			String fontName = fc.fontName;

			if (useLocale)
			{
				fontName = LayoutUtils.localeFontName(fc.fontStem, fc.fontSize, localeParam1, localeParam2);
			}

			pi = screen.resourceLoader.getItem(fontName);
		}
		else
		{
			pi = screen.resourceLoader.getItem(config.name);
			if (pi != null)
			{
				if (pi.font.dynamic)
				{
					if (config.name != null)
					{
						if (useLocale)
						{
							String fontName = LayoutUtils.localeFontName(config.name, (int) pi.font.fontSize, localeParam1, localeParam2);
							pi = screen.resourceLoader.getItem(fontName);
						}
					}
					else
					{
						UiScreenManager.FontConfig fc = screen.defaultFont;
						if (useLocale)
						{
							String fontName = LayoutUtils.localeFontName(fc.fontStem, fc.fontSize, localeParam1, localeParam2);
							pi = screen.resourceLoader.getItem(fontName);
						}
					}
				}
			}
		}
		// Any failed lookup falls back to the default font item.
		if (pi == null)
		{
			pi = screen.resourceLoader.getItem(screen.defaultFont.fontName);
		}
		applyFontData(pi);
		targetFontSize = config.flags;
		lineSpacing = config.width;
		short fixedWidth = config.height;
		boolean bold = config.bold;
		sizingMode = config.style;
		rawText = config.text;
		horizontalAlign = config.align;
		verticalAlign = config.vertAlign;
		// The transform size is seeded from pivotX and pivotY before setText can resize the
		// element.
		transform.width = pivotX;
		transform.height = pivotY;
		if (font != null && font.resizable)
		{
			setHeight(config.fontSize);
		}
		setText(config.text);
		// The size is reassigned after setText's layout for labels that use variables.
		if (hasVariables)
		{
			transform.width = pivotX;
			transform.height = pivotY;
		}
	}

	/**
	 * Swaps the inherited text field to the grayed shader, and restores lastText when ungrayed.
	 */
	@Override
	protected void onGrayedChanged()
	{
		if (grayed)
		{
			text = screen.renderer.grayedShader;
		}
		else
		{
			//恢复
			text = lastText;
		}
	}

	/**
	 * Only the scale changes, so the glyph objects stay as they are; the dirty flag makes
	 * syncDepth rewrite UVs and positions.
	 */
	public void setFontSize(float size)
	{
		if (targetFontSize != size)
		{
			targetFontSize = size;
			glyphsDirty = true;
			layoutText();
		}
	}

	/**
	 * A null or empty font name means the screen's default font.
	 */
	public TextLabel(String fontName, String text)
	{
		if (fontName == null || fontName.isEmpty())
		{
			fontName = screen.defaultFont.fontName;
		}
		applyDisplayData(screen.resourceLoader.getItem(fontName));
		setText(text);
	}

	/**
	 * The factors are used by onRender's draw call.
	 */
	@Override
	public void setBlendMode(BlendMode mode)
	{
		srcBlend = mode.source;
		dstBlend = mode.dest;
	}

	/**
	 * Values are stored only if applyConfig created the map, and they take effect on the next
	 * detach.
	 */
	public TextLabel putVariable(String name, Object variable)
	{
		if (variables != null)
		{
			variables.put(name, variable);
		}
		return this;
	}

	/**
	 * A null entry reuses the stored state; with focusThis, the entry becomes the stored state.
	 * Returns true only when text for the current language code was applied.
	 */
	@Override
	public boolean handleEvent(UiScreenManager.TextEntry entry, boolean focusThis)
	{
		if (entry == null)
		{
			entry = state;
		}
		else if (focusThis)
		{
			state = entry;
			scheduleUpdateLater();
		}
		if (entry != null)
		{
			String languageCode = screen.getLanguageCode();
			String text = entry.attributes.get(languageCode);

			// Mode 1 prefers the shared commonText table, keyed by rawText, when it has the
			// current language.
			if (entry.mode == 1)
			{
				if (screen.commonText != null && rawText != null)
				{
					ObjectMap<String, String> commonText = screen.commonText.get(rawText);
					if (commonText != null && commonText.containsKey(languageCode))
					{
						text = commonText.get(languageCode);
					}
				}
			}

			if (text != null)
			{
				// Switches to the language's font before the text is rebuilt, so the glyphs come
				// from the new atlas.
				setKey(languageCode);
				if (entry.mode == 0)
				{
					rawText = text;
				}
				text2 = null;
				if (hasVariables && variables != null)
				{
					if (entry.mode == 1)
					{
						rawText = text;
					}
					detach();
				}
				else
				{
					// setTextInternal is used rather than setText, which would call back into
					// handleEvent.
					setTextInternal(text);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws nothing until there is at least one visible glyph and a texture.
	 */
	@Override
	public void onRender(ShaderBatch target)
	{
		if (visibleGlyphCount > 0 && texture != null)
		{
			target.setRenderer(target.currentBatch);
			target.currentBatch.draw(texture, text, srcBlend, dstBlend, vertices, visibleGlyphCount * VERT_STRIDE);
		}
	}
}
