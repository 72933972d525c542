/*
 * Maps a rectangle of a texture to normalized texture coordinates and writes them into quad vertex
 * arrays. Every writer assumes five floats per vertex, with u at +3 and v at +4, and four vertices
 * per quad, so one quad spans 20 floats. writeUv sets a whole quad. The flip, setCoordinate and
 * scale methods each rewrite only some of those slots, so they depend on writeUv's layout and
 * corner order. The rotated flag turns the coordinates a quarter turn and swaps the reported
 * region size.
 */
package com.lannonia;

import com.badlogic.gdx.graphics.Texture;

public class SpriteRegion {
	public int srcX = 0;
	public int srcY = 0;
	public int regionWidth = 0;
	public int regionHeight = 0;
	public float uStart = 0;
	public float vStart = 0;
	public float uEnd = 0;
	public float vEnd = 0;
	public boolean rotated = false;
	public Texture texture;
	private boolean wrapSet;

	/**
	 * The region size as given to the constructor, before the rotated swap; the cropping formulas
	 * use it because it matches the texture's own axes.
	 */
	public float origWidth;

	public float origHeight;
	public SpriteRegion() {}

	/**
	 * Non-rotated corners run (uStart,vStart), (uEnd,vStart), (uEnd,vEnd), (uStart,vEnd); the
	 * rotated case shifts this list by one corner, which turns the image a quarter turn.
	 */
	public void writeUv(float[] vertices, int offset) {
		if (rotated) {
			vertices[(offset + 3)] = this.uStart;
			vertices[(offset + 4)] = this.vEnd;
			vertices[(offset + 8)] = this.uStart;
			vertices[(offset + 9)] = this.vStart;
			vertices[(offset + 13)] = this.uEnd;
			vertices[(offset + 14)] = this.vStart;
			vertices[(offset + 18)] = this.uEnd;
			vertices[(offset + 19)] = this.vEnd;
		} else {
			vertices[(offset + 3)] = this.uStart;
			vertices[(offset + 4)] = this.vStart;
			vertices[(offset + 8)] = this.uEnd;
			vertices[(offset + 9)] = this.vStart;
			vertices[(offset + 13)] = this.uEnd;
			vertices[(offset + 14)] = this.vEnd;
			vertices[(offset + 18)] = this.uStart;
			vertices[(offset + 19)] = this.vEnd;
		}
	}

	/**
	 * Rewrites one axis only, v when not rotated and u when rotated. With modifyX true it reverses
	 * that axis relative to writeUv; with false it restores writeUv's values. The other axis must
	 * already be set.
	 */
	public void writeFlippedUv(float[] vertices, int offset, boolean modifyX) {
		if (modifyX) {
			if (rotated) {
				vertices[(offset + 3)] = this.uEnd;
				vertices[(offset + 8)] = this.uEnd;
				vertices[(offset + 13)] = this.uStart;
				vertices[(offset + 18)] = this.uStart;
			} else {
				vertices[(offset + 4)] = this.vEnd;
				vertices[(offset + 9)] = this.vEnd;
				vertices[(offset + 14)] = this.vStart;
				vertices[(offset + 19)] = this.vStart;
			}
		} else {
			if (rotated) {
				vertices[(offset + 3)] = this.uStart;
				vertices[(offset + 8)] = this.uStart;
				vertices[(offset + 13)] = this.uEnd;
				vertices[(offset + 18)] = this.uEnd;
			} else {
				vertices[(offset + 4)] = this.vStart;
				vertices[(offset + 9)] = this.vStart;
				vertices[(offset + 14)] = this.vEnd;
				vertices[(offset + 19)] = this.vEnd;
			}
		}
	}

	/**
	 * Example: a 256x128 texture with srcX 64, srcY 32 and a 32x16 region gives u 0.25 to 0.375
	 * and v 0.25 to 0.375.
	 */
	public SpriteRegion(Texture texture, int srcX, int srcY, int regionWidth, int regionHeight, boolean rotated) {
		this.texture = texture;
		this.textureWidth = texture.getWidth();
		this.textureHeight = texture.getHeight();
		double invTexWidth = 1.0D / this.textureWidth;
		double invTexHeight = 1.0D / this.textureHeight;
		this.srcX = srcX;
		this.srcY = srcY;
		this.uStart = (float) (srcX * invTexWidth);
		this.vStart = (float) (srcY * invTexHeight);
		this.uEnd = (float) ((srcX + regionWidth) * invTexWidth);
		this.vEnd = (float) ((srcY + regionHeight) * invTexHeight);
		this.origWidth = regionWidth;
		this.origHeight = regionHeight;
		this.regionWidth = regionWidth;
		this.regionHeight = regionHeight;
		this.rotated = rotated;
		// Only the reported size swaps; the uv bounds stay in texture axes.
		if (rotated) {
			this.regionWidth = regionHeight;
			this.regionHeight = regionWidth;
		}
	}

	/**
	 * Counterpart to writeFlippedUv for the other axis: u when not rotated, v when rotated. With
	 * modifyX true it reverses writeUv's values, and with false it restores them.
	 */
	public void writeFlippedUvAlt(float[] vertices, int offset, boolean modifyX) {
		if (modifyX) {
			if (rotated) {
				vertices[(offset + 4)] = this.vStart;
				vertices[(offset + 9)] = this.vEnd;
				vertices[(offset + 14)] = this.vEnd;
				vertices[(offset + 19)] = this.vStart;
			} else {
				vertices[(offset + 3)] = this.uEnd;
				vertices[(offset + 8)] = this.uStart;
				vertices[(offset + 13)] = this.uStart;
				vertices[(offset + 18)] = this.uEnd;
			}
		} else {
			if (rotated) {
				vertices[(offset + 4)] = this.vEnd;
				vertices[(offset + 9)] = this.vStart;
				vertices[(offset + 14)] = this.vStart;
				vertices[(offset + 19)] = this.vEnd;
			} else {
				vertices[(offset + 3)] = this.uStart;
				vertices[(offset + 8)] = this.uEnd;
				vertices[(offset + 13)] = this.uEnd;
				vertices[(offset + 18)] = this.uStart;
			}
		}
	}

	/**
	 * Moves one edge of the quad's texture span to a fraction of the region. In every branch a
	 * value of 1 reproduces writeUv's coordinate, and 0 collapses that edge onto the opposite one.
	 * argb 0 moves the end-side vertices; any other value moves the start-side ones.
	 */
	public void setCoordinate(float[] vertices, int argb, int index, float value) {
		if (argb == 0) {
			if (rotated) {
				float v = (srcX + origWidth * value) / textureWidth;
				vertices[(index + 13)] = v;
				vertices[(index + 18)] = v;
			} else {
				// Example: srcY 32, origHeight 16, textureHeight 128 and value 0.25 give 36/128 =
				// 0.28125; the else branch gives (32+16-4)/128 = 0.34375.
				float v = (srcY + origHeight * value) / textureHeight;
				vertices[(index + 14)] = v;
				vertices[(index + 19)] = v;
			}
		} else {
			if (rotated) {
				float v = (srcX + origWidth - origWidth * value) / textureWidth;
				vertices[(index + 3)] = v;
				vertices[(index + 8)] = v;
			} else {
				float v = (srcY + origHeight - origHeight * value) / textureHeight;
				vertices[(index + 4)] = v;
				vertices[(index + 9)] = v;
			}
		}
	}

	/**
	 * Same cropping as setCoordinate on the other axis. Value 1 again restores writeUv's
	 * coordinate for the touched vertices, whichever branch is taken.
	 */
	public void setCoordinateAlt(float[] vertices, int argb, int index, float value) {
		if (argb == 0) {
			if (rotated) {
				float v = (srcY + origHeight - origHeight * value) / textureHeight;
				vertices[(index + 9)] = v;
				vertices[(index + 14)] = v;
			} else {
				float v = (srcX + origWidth * value) / textureWidth;
				vertices[(index + 8)] = v;
				vertices[(index + 13)] = v;
			}
		} else {
			if (rotated) {
				float v = (srcY + origHeight * value) / textureHeight;
				vertices[(index + 4)] = v;
				vertices[(index + 19)] = v;
			} else {
				float v = (srcX + origWidth - origWidth * value) / textureWidth;
				vertices[(index + 3)] = v;
				vertices[(index + 18)] = v;
			}
		}
	}

	// Fills the texture coordinates of a 3x3 grid of quads (9 quads, 20 floats each).
	public void writeVertexUvs(float[] vertices, float originX, float togglePulseDirection, float centerX, float distanceY) {
		// Needs at least 180 floats. Four u values and four v values bound the grid's columns and
		// rows, each offset inward from the region edge by a texel distance divided by the texture
		// size. The rotated branch assigns the arguments to the opposite axes and measures v back
		// from vEnd.
		if (rotated) {
			float normDistX = originX / textureHeight;
			float normCenterX = centerX / textureHeight;
			float normDistY = distanceY / textureWidth;
			float uv0 = uStart;
			vertices[48] = vertices[43] = vertices[28] = vertices[23] = vertices[8] = vertices[3] = uv0;
			float uv1 = uv0 + togglePulseDirection / textureWidth;
			vertices[108] = vertices[103] = vertices[88] = vertices[83] = vertices[68] = vertices[63] = uv1;
			vertices[53] = vertices[58] = vertices[33] = vertices[38] = vertices[13] = vertices[18] = uv1;
			float uv2 = uv0 + normDistY;
			vertices[168] = vertices[163] = vertices[148] = vertices[143] = vertices[128] = vertices[123] = uv2;
			vertices[113] = vertices[118] = vertices[93] = vertices[98] = vertices[73] = vertices[78] = uv2;
			vertices[173] = vertices[178] = vertices[153] = vertices[158] = vertices[133] = vertices[138] = uEnd;
			float v0 = vStart;
			vertices[174] = vertices[169] = vertices[114] = vertices[109] = vertices[54] = vertices[49] = v0;
			float v1 = vEnd - normDistX;
			vertices[159] = vertices[144] = vertices[99] = vertices[84] = vertices[39] = vertices[24] = v1;
			vertices[134] = vertices[129] = vertices[74] = vertices[69] = vertices[14] = vertices[9] = v1;
			float v2 = vEnd - normCenterX;
			vertices[179] = vertices[164] = vertices[119] = vertices[104] = vertices[59] = vertices[44] = v2;
			vertices[154] = vertices[149] = vertices[94] = vertices[89] = vertices[34] = vertices[29] = v2;
			vertices[139] = vertices[124] = vertices[79] = vertices[64] = vertices[19] = vertices[4] = vEnd;
		} else {
			float normDistX = togglePulseDirection / textureHeight;
			float normCenterY = centerX / textureWidth;
			float normDistY = distanceY / textureHeight;
			float uv0 = uStart;
			vertices[138] = vertices[123] = vertices[78] = vertices[63] = vertices[18] = vertices[3] = uv0;
			// Quads 0, 3 and 6 form the left column and quads 0 to 2 the top row; example: uStart
			// 0.25, originX 8 and texture width 256 give 0.28125.
			float uv1 = originX / textureWidth + uv0;
			vertices[158] = vertices[143] = vertices[98] = vertices[83] = vertices[38] = vertices[23] = uv1;
			vertices[133] = vertices[128] = vertices[73] = vertices[68] = vertices[13] = vertices[8] = uv1;
			float uv2 = uv0 + normCenterY;
			vertices[178] = vertices[163] = vertices[118] = vertices[103] = vertices[58] = vertices[43] = uv2;
			vertices[153] = vertices[148] = vertices[93] = vertices[88] = vertices[33] = vertices[28] = uv2;
			vertices[173] = vertices[168] = vertices[113] = vertices[108] = vertices[53] = vertices[48] = uEnd;
			float v0 = vStart;
			vertices[49] = vertices[44] = vertices[29] = vertices[24] = vertices[9] = vertices[4] = v0;
			float v1 = v0 + normDistX;
			vertices[109] = vertices[104] = vertices[89] = vertices[84] = vertices[69] = vertices[64] = v1;
			vertices[54] = vertices[59] = vertices[34] = vertices[39] = vertices[14] = vertices[19] = v1;
			float v2 = v0 + normDistY;
			vertices[169] = vertices[164] = vertices[149] = vertices[144] = vertices[129] = vertices[124] = v2;
			vertices[114] = vertices[119] = vertices[94] = vertices[99] = vertices[74] = vertices[79] = v2;
			vertices[174] = vertices[179] = vertices[154] = vertices[159] = vertices[134] = vertices[139] = vEnd;
		}
	}

	/**
	 * Same corner order as writeUv, with every u multiplied by scaleX and every v by scaleY.
	 * Values past the region only tile the texture if the wrap mode is Repeat, which setRepeatWrap
	 * sets.
	 */
	public void scaleUv(float[] vertices, int offset, float scaleX, float scaleY) {
		if (rotated) {
			vertices[(offset + 3)] = (uStart * scaleX);
			vertices[(offset + 4)] = (vEnd * scaleY);
			vertices[(offset + 8)] = (uStart * scaleX);
			vertices[(offset + 9)] = (vStart * scaleY);
			vertices[(offset + 13)] = (uEnd * scaleX);
			vertices[(offset + 14)] = (vStart * scaleY);
			vertices[(offset + 18)] = (uEnd * scaleX);
			vertices[(offset + 19)] = (vEnd * scaleY);
		} else {
			vertices[(offset + 3)] = (uStart * scaleX);
			vertices[(offset + 4)] = (vStart * scaleY);
			vertices[(offset + 8)] = (uEnd * scaleX);
			vertices[(offset + 9)] = (vStart * scaleY);
			vertices[(offset + 13)] = (uEnd * scaleX);
			vertices[(offset + 14)] = (vEnd * scaleY);
			vertices[(offset + 18)] = (uStart * scaleX);
			vertices[(offset + 19)] = (vEnd * scaleY);
		}
	}

	/**
	 * Only the texture constructor sets these two fields. They are divisors in setCoordinate,
	 * setCoordinateAlt, writeVertexUvs and normalizeVertexUvs.
	 */
	public float textureWidth;

	public float textureHeight;

	/**
	 * The wrap mode belongs to the Texture, so it also applies to every other region drawing from
	 * the same texture; wrapSet limits the call to once per region object.
	 */
	public void setRepeatWrap() {
		if (!this.wrapSet) {
			this.wrapSet = true;
			this.texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		}
	}

	/**
	 * Converts count vertices, whose u and v are pixel offsets inside the region, into normalized
	 * texture coordinates in place. Example: srcX 64, texture width 256 and u 16 give 0.3125.
	 */
	public void normalizeVertexUvs(float[] vertices, int offset, int count) {
		int offsetX = this.srcX;
		int offsetY = srcY;
		if (rotated) {
			for (int i = 0; i < count; ) {
				int uIndex = i * 5 + offset + 3;
				float u = vertices[uIndex];
				float v = vertices[(uIndex + 1)];
				vertices[uIndex] = ((offsetX + v) / textureWidth);
				// Rotated input swaps axes: pixel v moves along texture x, and pixel u is mirrored
				// against the displayed width, regionWidth, before it moves along texture y.
				vertices[(uIndex + 1)] = ((offsetY + (regionWidth - u)) / textureHeight);
				i++;
			}
		} else {
			for (int i = 0; i < count; ) {
				int uIndex = i * 5 + offset + 3;
				float u = vertices[uIndex];
				float v = vertices[(uIndex + 1)];
				vertices[uIndex] = ((offsetX + u) / textureWidth);
				vertices[(uIndex + 1)] = ((offsetY + v) / textureHeight);
				i++;
			}
		}
	}
}
