package androidx.constraintlayout.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX ConstraintSet (an AAR): keeps the sizes set per child id and applies them
 * to the children's layout params. Size 0 (match constraint) fills the parent; a percent width
 * is taken of the parent's current width. Connections and ratios are not solved.
 */
public class ConstraintSet {
    public static final int PARENT_ID = 0;
    public static final int MATCH_CONSTRAINT = 0;
    public static final int START = 6;
    public static final int END = 7;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    private final Map<Integer, Integer> widths = new HashMap<>();
    private final Map<Integer, Integer> heights = new HashMap<>();
    private final Map<Integer, Float> percents = new HashMap<>();

    public void clone(ConstraintLayout layout) {
        widths.clear();
        heights.clear();
        percents.clear();
    }

    public void constrainWidth(int viewId, int width) {
        widths.put(viewId, width);
    }

    public void constrainHeight(int viewId, int height) {
        heights.put(viewId, height);
    }

    public void constrainPercentWidth(int viewId, float percent) {
        percents.put(viewId, percent);
    }

    public void connect(int startId, int startSide, int endId, int endSide) {
    }

    public void setDimensionRatio(int viewId, String ratio) {
    }

    public void applyTo(ConstraintLayout layout) {
        for (Map.Entry<Integer, Integer> entry : widths.entrySet()) {
            View child = layout.findViewById(entry.getKey());
            if (child == null) {
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            Float percent = percents.get(entry.getKey());
            if (percent != null && layout.getWidth() > 0) {
                params.width = (int) (layout.getWidth() * percent);
            } else {
                params.width = entry.getValue() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : entry.getValue();
            }
            Integer height = heights.get(entry.getKey());
            if (height != null) {
                params.height = height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height;
            }
            child.setLayoutParams(params);
        }
    }
}
