/*
 * Shows a result image that can pulse on demand. showAnimation scales the image to 1.3 and back on
 * both axes at once, and the view listens to its own animator set. The isAnimation flag is true
 * from the call until the set ends or is cancelled, so callers can poll whether a pulse is
 * running.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScratchResultView extends AppCompatImageView implements Animator.AnimatorListener{

    private boolean isAnimation = false;

    public ScratchResultView(Context context) {
        this(context,null);
    }

    public ScratchResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    public boolean isAnimation(){
        return isAnimation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        isAnimation = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        isAnimation = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        isAnimation = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void showAnimation(){
        // Set before start() so the flag already reads true when this method returns, without
        // waiting for onAnimationStart.
        isAnimation = true;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this,"scaleX",1,1.3f,1);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this,"scaleY",1,1.3f,1);

        animator1.setDuration(500);

        animator2.setDuration(500);

        // A repeat count of 2 gives three runs of 500 ms, so a pulse lasts about 1500 ms before
        // onAnimationEnd clears the flag.
        animator1.setRepeatCount(2);

        animator2.setRepeatCount(2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1,animator2);
        animatorSet.addListener(this);
        animatorSet.start();
    }

}
