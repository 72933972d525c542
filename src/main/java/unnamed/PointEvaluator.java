package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves a point along the quadratic Bezier curve from the start to the end value that bends
 * towards the control point.
 */
public class PointEvaluator implements TypeEvaluator<PointF> {
    private final PointF control;

    public PointEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        // A new PointF each call, so the animator's earlier values stay unchanged.
        float u = 1 - t;
        // u²·start + 2tu·control + t²·end: at t 0.5 with start 0, control 10 and end 0 this gives
        // 5.
        return new PointF(u * u * start.x + 2 * t * u * control.x + t * t * end.x,
                u * u * start.y + 2 * t * u * control.y + t * t * end.y);
    }
}
