/*
 * Stacks a scratch layer over a result layer and relays scratch progress to a weakly held
 * listener. After inflation, both layers are created in code, each one third of the screen high,
 * with the scratch layer drawn on top. updateNext stores a result and refreshes both layers: with
 * no result the scratch layer is locked and the result layer is cleared. Touches go through
 * dispatchTouchEvent, where the listener can swallow a whole gesture at its first touch. When the
 * scratch layer reports it is finished, the result layer animates and the listener is told 1200 ms
 * later.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ji.rewardsdk.common.utils.DensityUtils;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;

import java.lang.ref.WeakReference;

public class ScratchCardView extends ConstraintLayout implements ScratchTopView.ScratchTopListener {

    /**
     * Created in onFinishInflate and added after the bottom view, so it draws above it; it stays
     * null until then, which every null check here allows for.
     */
    private ScratchTopView mScratchTopView;

    private ScratchBottomResultView mScratchBottomResultView;

    /**
     * Result for the current round; null means the card is locked and no prizes are shown.
     */
    private ScratchCardResult data;

    /**
     * Set on each ACTION_DOWN from the listener and kept for the rest of that gesture; if no
     * listener is reachable at the down, the value from the previous gesture stays.
     */
    private boolean shouldochIntercept = false;

    /**
     * Held weakly so this view does not keep the listener alive, which is why every use checks
     * get() for null.
     */
    private WeakReference<ScratchCardListener> mListener;

    public ScratchCardView(Context context) {
        super(context);
    }
    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void refreshUI(){
        if(mScratchTopView != null){
            // The two layers are driven by the same null test, so a null result gives a locked top
            // and an empty bottom list together.
            if(data == null){
                mScratchTopView.updateUI(ScratchTopView.UIType.LOCK);
            }else {
                mScratchTopView.updateUI(ScratchTopView.UIType.SCRATCH);
            }
        }
        if(mScratchBottomResultView != null){
            if(data != null){
                mScratchBottomResultView.updateData(data.getResultUIList());
            }else {
                mScratchBottomResultView.updateData(null);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(mListener != null && mListener.get() != null){
                    // Asked once per gesture; the answer then governs the MOVE and UP events that
                    // follow.
                    shouldochIntercept = mListener.get().onTochIntercept();
                }
                if(shouldochIntercept){
                    // Returning true marks the event as handled without passing it to the
                    // children, so the scratch layer never sees this gesture.
                    return true;
                }
                // Keeps ancestors such as a scrolling parent from taking over the gesture while
                // the card is being scratched.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if(shouldochIntercept){
                    return true;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                if(shouldochIntercept){
                    return true;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Other actions, such as ACTION_CANCEL, skip the flag check and always reach the children.
        return super.dispatchTouchEvent(ev);
    }

    public boolean isHasTouch(){
        if(mScratchTopView != null){
            return mScratchTopView.isStarted();
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // For example, a 1920 px high screen gives layers 640 px high.
        int height = DensityUtils.getScreenHeight(getContext())/3;
        mScratchTopView = new ScratchTopView(getContext());
        mScratchBottomResultView = new ScratchBottomResultView(getContext());
        // A width of 0 with both start and end tied to the parent makes the layer span the
        // parent's width; the height is set just below.
        LayoutParams mBottomResultParams = new LayoutParams(0,0);
        mBottomResultParams.startToStart = LayoutParams.PARENT_ID;
        mBottomResultParams.endToEnd = LayoutParams.PARENT_ID;
        mBottomResultParams.topToTop = LayoutParams.PARENT_ID;
        mBottomResultParams.bottomToBottom = LayoutParams.PARENT_ID;
        mBottomResultParams.height = height;
        addView(mScratchBottomResultView,mBottomResultParams);

        LayoutParams mTopResultParams = new LayoutParams(0,0);
        mTopResultParams.startToStart = LayoutParams.PARENT_ID;
        mTopResultParams.endToEnd = LayoutParams.PARENT_ID;
        mTopResultParams.topToTop = LayoutParams.PARENT_ID;
        mTopResultParams.bottomToBottom = LayoutParams.PARENT_ID;
        mTopResultParams.height = height;
        // Added second so it lies over the result view and hides it until scratched.
        addView(mScratchTopView,mTopResultParams);

        mScratchTopView.setmScratchListener(this);
    }

    @Override
    public void onScartchFinish() {
        if(mScratchBottomResultView != null){
            mScratchBottomResultView.showAnimation();
        }
        // The listener hears about the finish 1200 ms after the result animation starts, so the
        // animation can be seen before the caller reacts.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mListener != null && mListener.get() != null){
                    mListener.get().onScratchCardFinish();
                }
            }
        },1200);
    }

    @Override
    public void onScartchStart() {
        if(mListener != null && mListener.get() != null){
            mListener.get().onScratchCardStart();
        }
    }

    public void setScratchCardListener(ScratchCardListener l){
        mListener = new WeakReference<>(l);
    }

    public void updateNext(ScratchCardResult result){
        this.data = result;
        refreshUI();
    }

    /**
     * onTochIntercept is asked at every ACTION_DOWN; the start and finish calls are forwarded from
     * the scratch layer's own callbacks.
     */
    public interface ScratchCardListener{
        //返回true时拦截本次触摸事件
        boolean onTochIntercept();

        void onScratchCardStart();

        void onScratchCardFinish();
    }

}
