/*
 * Draws a texture as one quad, or for Radial360 as up to four quads holding 16 vertices of an arc,
 * cropped by fillAmount horizontally, vertically or radially. Vertices use 5 floats each, with the
 * packed color at index 2. Setters and applyConfig only raise the dirty, uvDirty and fillDirty
 * flags, and syncDepth consumes them lazily. syncDepth rebuilds positions through buildVertices
 * when transform.version differs from the stored depth. onRender then draws the main vertices and
 * one offset copy per slice with the same vertexCount.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.lannonia.UiScreenManager.TextEntry;

public class FillImage extends UiElement {

	/**
	 * 0 keeps the low edge (x0 or y0) fixed while cropping; any other value keeps the opposite
	 * edge fixed.
	 */
	private int fillOrigin = 0;
	/**
	 * Fraction of the image shown, e.g. 0.5 with pivotX 100 gives a 50-unit-wide horizontal fill.
	 */
	private float fillAmount = 1;
	private boolean fillDirty = false;
	private boolean flipH = false;
	private boolean flipV = false;
	private boolean uvDirty = false;
	private boolean useGlobalTransform = false;

	private FillMethod fillMethod;
	private boolean tiled = false;

	private SpriteRegion region;

	/**
	 * One quad of 4 vertices; applyConfig replaces it with a 16 * 5 array for Radial360.
	 */
	private float[] vertices = new float[5 * 4];
	/**
	 * Number of floats passed to draw: 20 for a quad, len * 20 for a radial arc.
	 */
	private int vertexCount = 20;

	/**
	 * When true the arc comes from buildArcClockwise, otherwise from buildArcCounter.
	 */
	private boolean counterClockwise = false;

	private String textureName;
	private int blendSrc = GL20.GL_SRC_ALPHA;
	private int blendDst = GL20.GL_ONE_MINUS_SRC_ALPHA;
	TextEntry localized;

	public static class Slice {
		/**
		 * syncDepth copies slice.vertices.length floats from the main array, so this array must be
		 * no longer than it.
		 */
		private float[] vertices;

		float offsetX;
		float offsetY;
	}
	/**
	 * Null means no extra copies are built or drawn.
	 */
	Array<Slice> slices;

	public FillImage() {
	}

	@Override
	protected void onDispose() {
		if (slices != null) {
			slices.clear();
			slices = null;
		}
	}

	@Override
	public void syncDepth() {
		if (dirty) {
			dirty = false;
			float[] vertices = this.vertices;
			// Clears bit 24 before reinterpreting the packed int as a float, the same masking
			// libGDX applies to packed colors.
			float colorBits = Float.intBitsToFloat(cachedColor & 0xfeffffff);

			// Radial360 stores 16 vertices, so all of them take the color; other methods only have
			// 4.
			if (fillMethod == FillMethod.Radial360) {
				for (int i = 0; i < 16; i++) {
					int idx = i * 5;
					vertices[idx + 2] = colorBits;
				}
			} else {
				vertices[2] = colorBits;
				vertices[2 + 5] = colorBits;
				vertices[2 + 5 * 2] = colorBits;
				vertices[2 + 5 * 3] = colorBits;
			}
		}

		// Flips requested by applyConfig are written once here, after the region exists.
		if (uvDirty) {
			uvDirty = false;
			region.writeFlippedUvAlt(vertices, 0, flipH);
			region.writeFlippedUv(vertices, 0, flipV);
		}

		// applyDisplayData and loadTexture set depth to -1, forcing this rebuild on the next call.
		if (depth != transform.version || fillDirty) {
			if (fillDirty) {
				if (fillMethod == FillMethod.Horizontal) {
					region.setCoordinateAlt(vertices, fillOrigin, 0, fillAmount);
				} else if (fillMethod == FillMethod.Vertical) {
					region.setCoordinate(vertices, fillOrigin, 0, fillAmount);
				} else if (fillMethod == FillMethod.Radial360) {
					int len;
					if (counterClockwise) {
						len = ArcGeometry.buildArcClockwise(vertices, 3, 0, 0, region.regionWidth, region.regionHeight,
								fillAmount);
					} else {
						len = ArcGeometry.buildArcCounter(vertices, 3, 0, 0, region.regionWidth, region.regionHeight,
								fillAmount);
					}
					// The arc is written starting at offset 3, after the color slot, and then
					// rescaled over len * 4 entries.
					region.normalizeVertexUvs(vertices, 0, len * 4);
				}
				fillDirty = false;
			}
			// Tiling repeats the texture by the ratio of displayed size to region size, e.g. width
			// 200 on a 50-wide region gives 4 repeats.
			if (tiled) {
				region.scaleUv(vertices, 0,
						transform.width / region.regionWidth, transform.height / region.regionHeight);
			}
			// Stored before building, so later calls skip the rebuild until the transform version
			// changes again.
			this.depth = transform.version;
			buildVertices(0, 0, vertices);
			if (slices != null) {
				for (int i = 0; i < slices.size; i++) {
					Slice slice = slices.items[i];
					// Copies color and texture coordinates; buildVertices then overwrites only the
					// positions.
					System.arraycopy(vertices, 0, slice.vertices, 0, slice.vertices.length);
					float px = transform.pivotX * transform.width;
					float py = transform.pivotY * transform.height;
					AffineMatrix m = transform.localMatrix;
					// Subtracts the pivot point mapped through the local matrix's linear part,
					// e.g. pivot 0.5 of width 100 with an identity matrix gives offsetX - 50, then
					// + 50 again unless noPivot.
					float tx = slice.offsetX - (m.m00 * px + m.m01 * py);
					float ty = slice.offsetY - (m.m10 * px + m.m11 * py);
					if (!transform.noPivot) {
						tx += px;
						ty += py;
					}
					buildVertices(tx, ty, slice.vertices);
				}
			}
		}
	}

	@Override
	void applyDisplayData(PackageItem it) {
		textureName = it.file;
		region = it.atlas;
		// pivotX and pivotY hold the unscaled size that buildVertices divides the transform size
		// by.
		pivotX = it.width;
		pivotY = it.height;

		transform.width = pivotX;
		transform.height = pivotY;

		region.writeUv(vertices, 0);
		depth = -1;

		// The item's smoothing flag switches on tiling, which needs a repeat wrap on the texture.
		tiled = it.smoothing;
		if (tiled)
			region.setRepeatWrap();
	}

	@Override
	protected void onGrayedChanged() {
		if (grayed) {
			// The grayed shader replaces the current one, and lastText restores it.
			text = screen.renderer.grayedShader;
		} else {
			text = lastText;
		}
	}

	@Override
	public void onTextChanged(String s) {
		// A null value leaves the current texture in place.
		if (s != null)
			this.setTexture(s);
	}

	public void setUseGlobalTransform(boolean b) {
		useGlobalTransform = b;
	}

	public void setTexture(String texture) {
		loadTexture(texture, false);
	}

	/**
	 * Horizontal and Vertical update texture coordinates at once; Radial360 only marks the fill
	 * for syncDepth. Any other fill method ignores the call and keeps the old amount. The H/V
	 * branches need a non-null region.
	 */
	public void setFillAmount(float f) {
		if (fillMethod == FillMethod.Horizontal) {
			this.fillAmount = f;
			region.setCoordinateAlt(vertices, fillOrigin, 0, f);
			fillDirty = true;
		} else if (fillMethod == FillMethod.Vertical) {
			this.fillAmount = f;
			region.setCoordinate(vertices, fillOrigin, 0, f);
			fillDirty = true;
		} else if (fillMethod == FillMethod.Radial360) {
			this.fillAmount = f;
			fillDirty = true;
		}
	}

	@Override
	public String getUrl() {
		return textureName;
	}

	@Override
	void applyConfig(ObjectData cfg) {
		super.applyConfig(cfg);

		ObjectReader comp = cfg.component;

		if (comp != null) {
			ImageSettings imgCfg = (ImageSettings) comp;
			if (imgCfg.hasIndex) {
				setColor(imgCfg.index);
			}
			fillMethod = imgCfg.fillMethod;
			fillOrigin = imgCfg.fillParam;
			if ((comp = cfg.component) != null) {
				imgCfg = (ImageSettings) comp;
				// Flips are only ever switched on here, never cleared.
				switch (imgCfg.flip) {
				case Horizontal:
					flipH = true;
					break;
				case Vertical:
					flipV = true;
					break;
				case Both:
					flipH = true;
					flipV = true;
					break;
				default:
				}
				uvDirty = true;
			}

			// Radial360 needs room for 16 vertices, four quads of 4, and rebuilds its arc on the
			// next syncDepth.
			if (fillMethod == FillMethod.Radial360) {
				vertices = new float[16 * 5];
				fillDirty = true;
				fillAmount = imgCfg.fillAmount;
				counterClockwise = imgCfg.fillFlag;
			}
		}
	}

	public FillImage(String texture) {
		setTexture(texture);
	}

	public void loadTexture(String texture, boolean keepSize) {
		// The size is captured before loading so keepSize can restore it afterwards.
		float e = getWidth(), f = getHeight();
		PackageItem it = this.screen.resourceRegistry.getItem(texture);
		if (it != null) {
			// A registry item is reapplied only when its file differs from the current one.
			if (textureName == null || !textureName.equals(it.file)) {
				applyDisplayData(it);
				depth = -1;
			}
		} else if (textureName == null || !textureName.equals(texture)) {
			textureName = texture;
			Texture tex = this.screen.resourceLoader.get(texture, Texture.class);
			// Without a registry item, the whole texture becomes the region and its pixel size
			// becomes the natural size.
			region = new SpriteRegion(tex, 0, 0, tex.getWidth(), tex.getHeight(), false);
			pivotX = region.regionWidth;
			pivotY = region.regionHeight;
			transform.width = pivotX;
			transform.height = pivotY;

			region.writeUv(vertices, 0);
			region.writeFlippedUvAlt(vertices, 0, flipH);
			region.writeFlippedUv(vertices, 0, flipV);

			depth = -1;
		}
		if (keepSize)
			setSize(e, f);
	}

	void buildVertices(float dx, float dy, float[] vertices) {

		// Scale from natural to displayed size, e.g. width 200 over pivotX 100 gives sx 2.
		float sx = transform.width / pivotX;
		float sy = transform.height / pivotY;
		AffineMatrix m = transform.worldMatrix;
		if (useGlobalTransform)
			m = screen.transform.worldMatrix;

		if (fillMethod == FillMethod.Radial360) {
			// Radial arc vertices are built in region units, so they are scaled from region size
			// to displayed size.
			sx = transform.width / region.regionWidth;
			sy = transform.height / region.regionHeight;
		}

		float m00 = sx * m.m00, m10 = sx * m.m10;
		float m01 = sy * m.m01, m11 = sy * m.m11;
		float tx = m.m02, ty = m.m12;
		tx += dx;
		ty += dy;
		float x0 = 0, y0 = 0, x1 = pivotX, y1 = pivotY;

		if (fillMethod == FillMethod.Radial360) {
			int len;
			if (counterClockwise) {
				len = ArcGeometry.buildArcClockwise(vertices, 0, 0, 0, region.regionWidth, region.regionHeight, fillAmount);
			} else {
				len = ArcGeometry.buildArcCounter(vertices, 0, 0, 0, region.regionWidth, region.regionHeight, fillAmount);
			}
			// Only len quads of the 16 vertices are drawn, although all 16 are transformed below.
			vertexCount = len * 5 * 4;
			for (int i = 0; i < 16; i++) {
				int idx = i * 5;
				float x = vertices[idx + 0];
				float y = vertices[idx + 1];
				vertices[idx + 0] = m00 * x + m01 * y + tx;
				vertices[idx + 1] = m10 * x + m11 * y + ty;
			}

			for (int i = 0; i < 4; i++) {
				int idx = i * 5 * 4;
				// Projection is applied per quad of 4 vertices, hence four passes over 20 floats
				// each.
				LayoutUtils.transformQuad(vertices, idx, screen.renderer.projection);
			}
		} else {
			vertexCount = 20;
			if (fillMethod == FillMethod.Horizontal) {
				// For example fillOrigin 1, fillAmount 0.25 and pivotX 100 give x0 = 75 and x1 =
				// 100.
				if (fillOrigin == 0)
					x1 = x0 + pivotX * fillAmount;
				else
					x0 = x1 - pivotX * fillAmount;
			} else if (fillMethod == FillMethod.Vertical) {
				if (fillOrigin == 0)
					y1 = y0 + pivotY * fillAmount;
				else
					y0 = y1 - pivotY * fillAmount;
			}
			float x00 = m00 * x0, x10 = m00 * x1;
			float y00 = m01 * y0, y10 = m01 * y1;
			float x01 = m10 * x0, x11 = m10 * x1;
			float y01 = m11 * y0, y11 = m11 * y1;

			// Corners are written in the order (x0,y0), (x1,y0), (x1,y1), (x0,y1).
			vertices[0] = x00 + y00 + tx;
			vertices[1] = x01 + y01 + ty;

			vertices[5 + 0] = y00 + x10 + tx;
			vertices[5 + 1] = y01 + x11 + ty;

			vertices[10 + 0] = x10 + y10 + tx;
			vertices[10 + 1] = x11 + y11 + ty;

			vertices[15 + 0] = x00 + y10 + tx;
			vertices[15 + 1] = x01 + y11 + ty;
			LayoutUtils.transformQuad(vertices, 0, screen.renderer.projection);

		}
	}

	@Override
	public void onRender(ShaderBatch batch) {
		// Nothing is drawn until a texture has been applied.
		if (region == null)
			return;
		batch.setRenderer(batch.currentBatch);
		batch.currentBatch.draw(region.texture, this.text,
				blendSrc, blendDst, vertices, vertexCount);
		if (slices != null) {
			for (int i = 0; i < slices.size; i++) {
				Slice slice = slices.items[i];
				batch.currentBatch.draw(region.texture, this.text,
						blendSrc, blendDst, slice.vertices, vertexCount);
			}
		}
		// Tiled images flush the batch right after their own draws.
		if (tiled)
			batch.flush();
	}

	@Override
	public void setBlendMode(BlendMode mode) {
		this.blendSrc = mode.source;
		this.blendDst = mode.dest;
	}

	@Override
	public boolean handleEvent(TextEntry tei, boolean gen) {
		if (tei == null) {
			// A null entry re-applies the stored localization entry.
			tei = localized;
		} else {
			if (gen) {
				localized = tei;
				// Seeds the English entry with the current texture so the fallback below has a
				// value.
				if (!tei.attributes.containsKey("en") && textureName != null)
					tei.attributes.put("en", textureName);
				scheduleUpdateLater();
			}
		}

		if (tei != null) {
			String lang = screen.getLanguageCode();
			String s = tei.attributes.get(lang);
			// fall back to English
			if (s == null) {
				s = tei.attributes.get("en");
			}
			if (s == null)
				return false;
			float w = getWidth();
			onTextChanged(s);
			// Keeps the width and derives the height from the new texture's aspect, e.g. width 120
			// with a 60x30 texture gives height 60.
			setSize(w, w / pivotX * pivotY);
			return true;
		}
		return false;
	}
}
