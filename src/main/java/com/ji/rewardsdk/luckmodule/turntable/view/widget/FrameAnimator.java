/*
 * Plays a frame-by-frame animation on an ImageView by chaining delayed runnables. Each step sets
 * one drawable as the background, then posts the step for the next index, wrapping to 0 when
 * looping. The shared stopped flag ends the chain the next time a step runs. The first step is
 * posted from the constructor, so a listener set right after construction still hears the first
 * onFirstFrame.
 */
package com.ji.rewardsdk.luckmodule.turntable.view.widget;

import android.widget.ImageView;

/**
 * 桢动画
 */
public class FrameAnimator
{
    public interface FrameListener
    {
        void onLoopRestart();

        void onFirstFrame();

        void onFailed();
    }

    private ImageView imageView;
    private int[] frames;
    private boolean stopped;
    private FrameListener listener;
    private int frameDelay;
    private int pendingState;
    private int pendingFrame;
    private int lastFrameIndex;
    private boolean looping;

    public FrameAnimator(ImageView imageView, int[] animationResourceArray, int frameDelayMillis, boolean shouldLoop)
    {
        this.imageView = imageView;
        this.frames = animationResourceArray;
        this.frameDelay = frameDelayMillis;
        lastFrameIndex = animationResourceArray.length - 1;
        this.looping = shouldLoop;
        showFrame(0);
    }

    private void showFrame(final int frameIndex)
    {
        // Only one step is pending at a time, because each run posts at most one successor after
        // frameDelay ms; 10 frames at 100 ms take about a second per pass.
        imageView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // stop() leaves the posted runnable in place, so the pending step sees the flag
                // here, stores its index in pendingFrame and ends the chain.
                if (stopped) {
                    if (stopped) {
                        pendingState = 4;
                        pendingFrame = frameIndex;
                    }
                    return;
                }

                if (frameIndex == 0 && listener != null) {
                    listener.onFirstFrame();
                }

                // An OutOfMemoryError while loading a frame reports onFailed and schedules no
                // further steps.
                try {
                    imageView.setBackgroundResource(frames[frameIndex]);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                if (frameIndex == lastFrameIndex) {
                    if (looping) {
                        if (listener != null) {
                            listener.onLoopRestart();
                        }
                        showFrame(0);
                    } else {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                } else {
                    showFrame(frameIndex + 1);
                }
            }
        }, frameDelay);
    }

    public void stopAnimation()
    {
        stop();
    }

    public void setListener(FrameListener listener)
    {
        this.listener = listener;
    }

    public void stop()
    {
        stopped = true;
    }

}
