/*
 * Holds the state of one drawable item: its images and texts, style values such as colors, scale
 * and margins, and its placement (left, top, posX, posY, height). It also keeps flags for loaded,
 * visible, cacheable, enabled and animating, plus a ResultListener reference. Setters store values
 * without checks, except priority, which is restricted, and enabled, which clears content.
 * isWithin serves FloatRangeChecker callers by testing a point against the item's left and top.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class DrawItem implements FloatRangeChecker {
    public Drawable icon;
    public int index;
    public Bitmap bitmap;
    public CharSequence title;
    public CharSequence description;
    public int alpha;

    /**
     * Starts at -1 until setLeft is called, so an item that was never placed has a negative origin
     * in isWithin.
     */
    private float left = -1;
    public int gravity;
    private float posX;

    private int posY;
    private int height;
    /**
     * Defaults to 50, one of the only two values setPriority accepts.
     */
    private int priority = 50;
    private boolean visible;
    private boolean cacheable = true;

    private boolean loaded;
    private boolean enabled = true;
    public Bitmap thumbnail;
    public int padding;
    public float scale;
    public float descriptionScale;
    public int tint;
    public int titleColor;
    public int descriptionColor;
    public int iconSize;
    public int width;

    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    private boolean animating;

    private int loadState;

    public boolean showOnLoad = true;

    /**
     * Like left, starts at -1 until setTop is called.
     */
    private float top = -1;

    private ResultListener adData;

    private int showCount;

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Disabling drops the images and the ResultListener before the flag changes. Enabling again
     * does not restore them, so callers must reload the content.
     */
    public void setEnabled(boolean enabled) {
        if (!enabled) {
            clear();
        }
        this.enabled = enabled;
    }

    public int getHeight() {
        return height;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public int getPriority() {
        return priority;
    }

    public float getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * Only the bitmap, thumbnail, icon and ResultListener are released. Texts, placement and flags
     * keep their values.
     */
    public void clear() {
        bitmap = null;
        thumbnail = null;
        icon = null;
        adData = null;
    }

    public boolean isAnimating() {
        return animating;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public ResultListener getAdData() {
        return adData;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Any value other than 50 or 100 throws and leaves the previous priority in place. For
     * example, 75 throws, and priority stays 50.
     */
    public void setPriority(int priority) {
        if (priority != 50 && priority != 100) {
            throw new IllegalArgumentException("there's no such number of priority");
        }
        this.priority = priority;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public int getShowCount() {
        return showCount;
    }

    /**
     * Every bound is inclusive. With top 10 and height 20, any y from 10 to 30 passes the vertical
     * check.
     */
    @Override
    public boolean isWithin(float x, float y) {
        return x >= getLeft() && x <= getLeft() + getPosY() && y >= getTop() && y <= getTop() + getHeight();
    }

    public void setTop(float top) {
        this.top = top;
    }
}
