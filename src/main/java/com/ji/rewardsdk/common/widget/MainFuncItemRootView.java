/*
 * A FrameLayout whose height is always derived from its width through a ratio, with child clipping
 * turned off so children can draw past its bounds.
 */
package com.ji.rewardsdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ji.rewardsdk.R;

public class MainFuncItemRootView extends FrameLayout {


    private float ratio;

    public MainFuncItemRootView(Context context) {
        this(context,null);

    }

    public MainFuncItemRootView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        // The one- and two-argument constructors both read the attribute here, so ratio defaults
        // to 1.25; a direct three-argument call leaves ratio at 0.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.MainFuncItemRootView);
        ratio = typedArray.getFloat(R.styleable.MainFuncItemRootView_ratio, 1.25f);
        typedArray.recycle();
        setClipChildren(false);
    }
    public MainFuncItemRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed through unchanged, and the height becomes exact: a 500 px width
        // with ratio 1.25 gives a 400 px height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / ratio), MeasureSpec.EXACTLY));
    }

    public void setRatio(float ratio){
        this.ratio = ratio;
    }


}
