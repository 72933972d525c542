package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for AndroidX ConstraintLayout (an AAR): a FrameLayout, so children keep their own size
 * and gravity; constraints are not solved, except that a size of 0 (match constraint) between both
 * parent edges fills the parent.
 */
public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
                if (params.width == 0 && params.startToStart == LayoutParams.PARENT_ID && params.endToEnd == LayoutParams.PARENT_ID) {
                    params.width = LayoutParams.MATCH_PARENT;
                }
                if (params.height == 0 && params.topToTop == LayoutParams.PARENT_ID && params.bottomToBottom == LayoutParams.PARENT_ID) {
                    params.height = LayoutParams.MATCH_PARENT;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public int startToStart = -1;
        public int endToEnd = -1;
        public int topToTop = -1;
        public int bottomToBottom = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
