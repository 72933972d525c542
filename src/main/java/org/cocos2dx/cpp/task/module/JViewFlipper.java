/*
 * A ViewFlipper that turns horizontal flings into page changes. A GestureDetector fed from
 * dispatchTouchEvent and onTouchEvent calls showNext for a leftward fling of more than 50 px and
 * showPrevious for a rightward one, using slide animations built once at construction. The flung
 * flag is set by onFling and cleared on each down. It lets onInterceptTouchEvent take the
 * ACTION_UP that ends a fling, so a child doesn't treat that release as a tap. After each page
 * change a registered FlipListener is told which way the flipper moved.
 */
package org.cocos2dx.cpp.task.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.calrero.fwk.utils.LogUtils;

public class JViewFlipper extends ViewFlipper {
    /**
     * Public because GameZhuanPageView hands this detector to its JScrollView, which then feeds it
     * events as well.
     */
    public GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener;

    private int animDuration = 500;
    private FlipListener flipListener;
    private Animation slideInNext;
    private Animation slideOutNext;
    private Animation slideInPrev;
    private Animation slideOutPrev;
    /**
     * True from a fling until the next ACTION_DOWN; it is read only when intercepting touch
     * events.
     */
    private boolean flung = false;

    public interface FlipListener {
        void onFlipPrevious(JViewFlipper flipper);

        void onFlipNext(JViewFlipper flipper);
    }

    public JViewFlipper(Context context) {
        this(context, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new gesture starts here, so any fling from the previous gesture must no longer cause
        // interception.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            flung = false;
        } else {
            if (flung && ev.getAction() == MotionEvent.ACTION_UP) {
                // 滑动切换之后拦截抬起事件，不再交给子view
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setOnFlipListener(FlipListener listener) {
        this.flipListener = listener;
    }

    /**
     * super runs first, so the listener already sees the new getDisplayedChild. The forward slide
     * pair is then set again, so later automatic flips also slide right to left.
     */
    @Override
    public void showNext() {
        super.showNext();
        if (hasFlipListener()) {
            flipListener.onFlipNext(this);
        }
        setInAnimation(slideInNext);
        setOutAnimation(slideOutNext);
    }

    @Override
    public void showPrevious() {
        // As in showNext, the listener sees the already moved index.
        super.showPrevious();
        if (hasFlipListener()) {
            flipListener.onFlipPrevious(this);
        }
        // Restores the forward pair after a backward move, so the next automatic flip slides
        // forward again.
        setInAnimation(slideInNext);
        setOutAnimation(slideOutNext);
    }

    public JViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    private void initAnimations() {
        this.gestureListener = new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }


            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onDown(MotionEvent e) {
                flung = false;
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                LogUtils.d("JViewFlipper", "onFling e1.getX=" + e1.getX() + "  e2.getX=" + e2.getX() + "  差值=" + (e1.getX() - e2.getX()));
                flung = true;
                // The gap is measured in pixels: down at x=300 and release at x=200 gives 100 >
                // 50, so the next page shows. A fling that moves 50 px or less changes nothing,
                // yet flung stays true, so its ACTION_UP is still intercepted.
                if (e1.getX() - e2.getX() > 50) {
                    setInAnimation(slideInNext);
                    setOutAnimation(slideOutNext);
                    showNext();
                    return true;
                } else if (e1.getX() - e2.getX() < -50) {
                    // slideOutPrev moves from -1 to 0 of the parent width, so the incoming page
                    // enters from the left. slideInPrev moves from 0 to 1, so the outgoing page
                    // leaves to the right.
                    setInAnimation(slideOutPrev);
                    setOutAnimation(slideInPrev);
                    showPrevious();
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }
        };
        this.gestureDetector = new GestureDetector(gestureListener);

        // Offsets are fractions of the parent's width. slideInNext enters from 1.0 (the right
        // edge) to 0, and slideOutNext leaves from 0 to -1, each over animDuration, which is 500
        // ms.
        slideInNext = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInNext.setDuration(animDuration);
        slideOutNext = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOutNext.setDuration(animDuration);
        slideInPrev = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideInPrev.setDuration(animDuration);
        slideOutPrev = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        slideOutPrev.setDuration(animDuration);

        setLongClickable(false);
        setClickable(false);
    }

    private boolean hasFlipListener() {
        return flipListener != null;
    }
}
