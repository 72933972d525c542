package androidx.constraintlayout.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX ConstraintSet (an AAR): keeps the widths set per child id and applies them
 * to the children's layout params. Width 0 (match constraint) fills the parent; a percent width
 * is taken of the parent's current width.
 */
public class ConstraintSet {
    private final Map<Integer, Integer> widths = new HashMap<>();
    private final Map<Integer, Float> percents = new HashMap<>();

    public void clone(ConstraintLayout layout) {
        widths.clear();
        percents.clear();
    }

    public void constrainWidth(int viewId, int width) {
        widths.put(viewId, width);
    }

    public void constrainPercentWidth(int viewId, float percent) {
        percents.put(viewId, percent);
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
            child.setLayoutParams(params);
        }
    }
}
