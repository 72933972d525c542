package com.lannonia;

import com.calrivio.tween.EaseType;
import com.calrivio.tween.Tweener;

class TweenInfo {
    EaseType easeType;
    Tweener tweener;
    int repeatCount;
    boolean yoyo;
    String label;
    Object startValue;
    Object endValue;

    TweenInfo() {
    }
}
