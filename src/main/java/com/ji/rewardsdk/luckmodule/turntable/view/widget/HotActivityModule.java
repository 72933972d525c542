/*
 * Inflates the hot-activity layout into itself and, when CommonUtils.isRapidClick() returns true
 * at the start of a touch, takes the gesture away from its children.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.turnsdk.R;

public class HotActivityModule extends ConstraintLayout {

    public HotActivityModule(@NonNull Context context) {
        this(context, null);
    }

    public HotActivityModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotActivityModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the layout's views become direct children of this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.ji_turn_layout_ji_hotactivity_view, this, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true on ACTION_DOWN keeps every child from receiving this gesture; its later
        // events go to this view's own onTouchEvent.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && CommonUtils.isRapidClick()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
