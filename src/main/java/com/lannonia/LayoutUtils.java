package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Helpers shared by the runtime: logging, vertex projection, element bounds and alignment, and
 * font keys. Bounds are in the parent's space and ignore rotation; an element's pivot point sits
 * at its position when the pivot is an anchor, otherwise the position is its unscaled top-left.
 */
public class LayoutUtils {
    public static boolean enabled = false;
    public static boolean debug = false;

    public static void log(String tag, Object... args) {
        // Nothing is built when logging is off; arguments are joined with no separator.
        if (!enabled) return;
        StringBuilder sb = new StringBuilder();
        for (Object a : args) sb.append(a);
        Gdx.app.log(tag, sb.toString());
    }

    public static void info(String tag, Object... args) {
        log(tag, args);
    }

    public static Object newInstance(Class type) {
        try {
            return ClassReflection.newInstance(type);
        } catch (Exception e) {
            // Any reflection failure becomes a FuiException carrying the cause's message.
            throw new FuiException("could not create " + type.getName() + ": " + e.getMessage());
        }
    }

    /**
     * Projects count vertices of 5 floats, starting at offset, into clip space.
     */
    static void transform(float[] v, int offset, int count, Matrix4 m) {
        float[] p = m.val;
        // Each vertex is 5 floats; only x and y change, z is ignored and the other three floats
        // stay as they are.
        for (int i = 0; i < count; i++, offset += 5) {
            float x = v[offset], y = v[offset + 1];
            v[offset] = p[Matrix4.M00] * x + p[Matrix4.M01] * y + p[Matrix4.M03];
            v[offset + 1] = p[Matrix4.M10] * x + p[Matrix4.M11] * y + p[Matrix4.M13];
        }
    }

    public static void transformQuad(float[] v, int offset, Matrix4 m) {
        transform(v, offset, 4, m);
    }

    public static void transformEdge(float[] v, int offset, Matrix4 m) {
        transform(v, offset, 2, m);
    }

    /**
     * Packs red, green and blue channels into 0xRRGGBB.
     */
    public static int packRgb(short[] rgb) {
        // Each channel must be 0 to 255, or it spills into the next one. Example: {255, 128, 0}
        // gives 0xFF8000.
        return (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];
    }

    /**
     * The window-pixel rectangle of a design-space rectangle drawn with the given projection.
     */
    public static void calculateScissors(float x, float y, float width, float height, Matrix4 projection, Rectangle out) {
        // Two opposite corners, laid out as 5-float vertices so transform can project them.
        float[] v = {x, y, 0, 0, 0, x + width, y + height, 0, 0, 0};
        transform(v, 0, 2, projection);
        float w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
        // Clip space -1..1 maps to 0..buffer size: with a 1000-pixel buffer, -0.5 becomes 250.
        float x0 = (v[0] + 1) * 0.5f * w, x1 = (v[5] + 1) * 0.5f * w;
        float y0 = (v[1] + 1) * 0.5f * h, y1 = (v[6] + 1) * 0.5f * h;
        // min and abs keep the size positive when the projection flips an axis.
        out.set(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /**
     * Whether a touch point (top-left origin) falls inside the viewport's screen area.
     */
    public static boolean isInViewport(Viewport vp, int sx, int sy) {
        // Flips y to a bottom-left origin: in a window 600 high, touch y 0 becomes 599.
        int y = Gdx.graphics.getHeight() - 1 - sy;
        return sx >= vp.getScreenX() && sx < vp.getScreenX() + vp.getScreenWidth()
                && y >= vp.getScreenY() && y < vp.getScreenY() + vp.getScreenHeight();
    }

    public static float getLeft(UiElement e) {
        ActorTransform t = e.transform;
        float px = t.pivotX * t.width;
        // Example: posX 50, width 100, pivotX 0.5, scaleX 2 give a left of -50 when noPivot is
        // set, else 0.
        return t.posX - px * t.scaleX + (t.noPivot ? 0 : px);
    }

    public static float getTop(UiElement e) {
        ActorTransform t = e.transform;
        float py = t.pivotY * t.height;
        return t.posY - py * t.scaleY + (t.noPivot ? 0 : py);
    }

    public static float getRight(UiElement e) {
        return getLeft(e) + e.transform.width * e.transform.scaleX;
    }

    public static float getBottom(UiElement e) {
        return getTop(e) + e.transform.height * e.transform.scaleY;
    }

    /**
     * Moves the element so that its left and top edges lie at x and y.
     */
    public static void setPosition(UiElement e, float x, float y) {
        // Shifts by the gap between each current edge and its target, so pivot and scale are kept.
        e.setPosition(x + e.transform.posX - getLeft(e), y + e.transform.posY - getTop(e));
    }

    /**
     * Puts the element's pivot point at x and y.
     */
    public static void moveTo(UiElement e, float x, float y) {
        ActorTransform t = e.transform;
        // Without noPivot the pivot offset is subtracted, placing the pivot point at x and y.
        if (t.noPivot) e.setPosition(x, y);
        else e.setPosition(x - t.pivotX * t.width, y - t.pivotY * t.height);
    }

    /** The left edge that centres the element on x. */
    public static float centerX(UiElement e, float x) {
        return x - e.transform.width * e.transform.scaleX * 0.5f;
    }

    /** The left edge that puts the element's right edge on x. */
    public static float rightX(UiElement e, float x) {
        return x - e.transform.width * e.transform.scaleX;
    }

    /** The top edge that centres the element on y. */
    public static float middleY(UiElement e, float y) {
        return y - e.transform.height * e.transform.scaleY * 0.5f;
    }

    /** The top edge that puts the element's bottom edge on y. */
    public static float bottomY(UiElement e, float y) {
        return y - e.transform.height * e.transform.scaleY;
    }

    /** The right edge the element would have with its left edge at x. */
    public static float rightEdgeAt(UiElement e, float x) {
        return x + e.transform.width * e.transform.scaleX;
    }

    /** The bottom edge the element would have with its top edge at y. */
    public static float bottomEdgeAt(UiElement e, float y) {
        return y + e.transform.height * e.transform.scaleY;
    }

    /**
     * The key of a font configuration: stem, size, stroke width and stroke colour.
     */
    public static String localeFontName(String family, int size, int strokeWidth, int strokeColor) {
        // Drops "res/", ".otf" and ".ttf" wherever they occur. Example: ("res/Main.ttf", 24, 2, 0)
        // gives "Main|24|2|0".
        family = family.replace("res/", "").replace(".otf", "").replace(".ttf", "");
        return family + "|" + size + "|" + strokeWidth + "|" + strokeColor;
    }

    /**
     * The element's bounds in the local space of another element (world space when null).
     */
    public static void computeBounds(Rectangle out, UiElement e, UiElement space) {
        Vector2 a = e.localToParent(0, 0), b = e.localToParent(1, 1);
        if (space != null) {
            space.transform.worldMatrix.inverseTransformInto(a.x, a.y, a);
            space.transform.worldMatrix.inverseTransformInto(b.x, b.y, b);
        }
        // min and abs keep the size positive when a transform flips an axis.
        out.set(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.abs(b.x - a.x), Math.abs(b.y - a.y));
    }

    /**
     * The element's world bounds scaled about their centre.
     */
    public static void computeScaledBounds(Rectangle out, UiElement e, float scaleX, float scaleY) {
        computeBounds(out, e, null);
        float w = out.width * scaleX, h = out.height * scaleY;
        // Example: a box 100 wide at x 0, scaled by 0.5, becomes 50 wide at x 25.
        out.set(out.x + (out.width - w) * 0.5f, out.y + (out.height - h) * 0.5f, w, h);
    }

    public static float overlapArea(Rectangle a, Rectangle b) {
        float w = Math.min(a.x + a.width, b.x + b.width) - Math.max(a.x, b.x);
        float h = Math.min(a.y + a.height, b.y + b.height) - Math.max(a.y, b.y);
        // Rectangles that only touch or do not meet give 0.
        return w > 0 && h > 0 ? w * h : 0;
    }

    /**
     * Seconds as "mm:ss" for the format "m:s", or "hh:mm:ss" for "h:m:s".
     */
    public static String formatTime(int seconds, String format) {
        // Any format starting with "h" shows hours; every other format gives mm:ss.
        if (format.startsWith("h")) {
            // Hours are not capped, and mm:ss does not wrap minutes: 3725 seconds give "01:02:05"
            // or "62:05".
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
