package com.airbnb.lottie;

/**
 * Stand-in for Lottie's LottieDrawable (an AAR): the repeat-count constant.
 */
public class LottieDrawable {
    public static final int INFINITE = -1;
}
