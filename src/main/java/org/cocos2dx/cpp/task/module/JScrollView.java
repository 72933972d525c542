/*
 * A ScrollView that also feeds touch events to an optional external GestureDetector before its own
 * scrolling. A child carousel can therefore still see flings that the scroll view would otherwise
 * take for itself.
 */
package org.cocos2dx.cpp.task.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/*
 * 触摸事件同时交给外部设置的手势检测器处理
 */
public class JScrollView extends ScrollView {
    private GestureDetector gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The task page (JiPageView) shares this layout and sets no detector.
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        super.dispatchTouchEvent(event);
        // Reports the event as consumed whatever the normal dispatch returned, so after
        // ACTION_DOWN the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // With no detector the event counts as handled; with one, the detector's result decides
        // the return value.
        return gestureDetector == null || gestureDetector.onTouchEvent(event);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public JScrollView(Context context) {
        super(context);
    }

    public JScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
