package com.airbnb.lottie;

/**
 * Stand-in for Lottie's LottieDrawable (com.airbnb.android:lottie, an AAR): the repeat count of an
 * animation that never ends.
 */
public class LottieDrawable {
    public static final int INFINITE = -1;
}
