/*
 * Moves a view to each PointF a ValueAnimator produces, so the view follows the animated path.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

/**
 * 更新View位置
 */
public class ViewPositionUpdater implements ValueAnimator.AnimatorUpdateListener {
    private View view;

    public ViewPositionUpdater(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield PointF values, or this cast throws.
        PointF point = (PointF) animation.getAnimatedValue();
        view.setX(point.x);
        view.setY(point.y);
    }

}
