/*
 * Plain holder of tween settings with package-private fields and no behaviour.
 */
package com.lannonia;

import com.calrivio.tween.EaseType;
import com.calrivio.tween.EaseFunction;

class TweenInfo {
    EaseType easeType;
    EaseFunction tweener;
    int repeatCount;
    boolean yoyo;
    String label;
    Object startValue;
    Object endValue;

    TweenInfo() {
    }
}
