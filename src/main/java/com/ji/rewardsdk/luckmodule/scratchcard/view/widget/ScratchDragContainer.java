/*
 * Hosts the draggable scratch entrance icon. The constructor inflates a layout into this frame,
 * leaves the frame itself neither focusable nor clickable and gives it a transparent background,
 * so only the inflated content reacts to touches.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ji.scard.R;

public class ScratchDragContainer extends FrameLayout {
    /**
     * Chains to the three-argument constructor, which is the only one that calls setupView.
     */
    public ScratchDragContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupView(Context context) {
        setFocusable(false);
        setClickable(false);
        LayoutInflater.from(context).inflate(R.layout.ji_scard_view_drag_scratch, this, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ScratchDragView srView = findViewById(R.id.scratch_drag);
    }

    public ScratchDragContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
    }
}
