package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for Lottie's LottieAnimationView (com.airbnb.android:lottie, an AAR): an ImageView that
 * shows its image; there is no Lottie renderer, so playing leaves the image still (it only counts
 * as animating until cancelled).
 */
public class LottieAnimationView extends ImageView {
    private boolean animating;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        animating = true;
    }

    public void cancelAnimation() {
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setFrame(int frame) {
    }

    public void setAnimation(String assetName) {
    }

    public void setImageAssetsFolder(String folder) {
    }

    public void setRepeatCount(int count) {
    }
}
