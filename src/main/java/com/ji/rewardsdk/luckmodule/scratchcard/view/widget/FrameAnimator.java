/*
 * Plays an array of drawable resource ids as the background of an ImageView, one frame every
 * frameDelay milliseconds, by having each posted runnable post the next one. The constructor
 * starts the chain at frame 0. At the last index it either wraps to 0 and reports onCycleComplete,
 * or stops and reports onFinished. onCycleStart fires whenever frame 0 is shown.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.view.widget;

import android.widget.ImageView;

/**
 * 使用图片帧动画方式进行动画实现
 */
public class FrameAnimator {

    private ImageView imageView;
    private int[] frames;
    private int frameDelay;
    private int lastFrame;
    private FrameListener listener;
    private boolean loop;

    private boolean paused;
    private int pendingState;
    private int pendingFrame;

    public FrameAnimator(ImageView imageView, int[] frames, int frameDelay, boolean loop) {
        super();

        this.imageView = imageView;
        this.frames = frames;
        this.frameDelay = frameDelay;
        // Index at which a cycle ends; five frames give 4.
        this.lastFrame = frames.length - 1;
        this.loop = loop;

        // Playback starts in the constructor, so frame 0 appears after one delay; a listener set
        // afterwards still gets its first onCycleStart because the field is read only when the
        // runnable runs.
        showFrame(0);
    }

    public void setListener(FrameListener listener) {
        this.listener = listener;
    }

    private void showFrame(final int frame) {
        // Only one runnable is queued at a time, since the next frame is posted from inside the
        // current one.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        pendingState = 4;
                        pendingFrame = frame;
                    }

                    return;
                }

                if (frame == 0 && listener != null) {
                    listener.onCycleStart();
                }

                try {
                    // If decoding a frame runs out of memory, the animation ends: onFinished is
                    // reported and no further frame is posted.
                    imageView.setBackgroundResource(frames[frame]);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFinished();
                    }
                    return;
                }

                // At the last frame, looping posts frame 0 again; otherwise the chain simply ends.
                if (frame == lastFrame) {
                    if (loop) {
                        if (listener != null) {
                            listener.onCycleComplete();
                        }

                        showFrame(0);
                    } else if (listener != null) {
                        listener.onFinished();
                    }
                } else {
                    showFrame(frame + 1);
                }
            }
        }, frameDelay);
    }

    public interface FrameListener {
        void onCycleComplete();

        void onFinished();

        void onCycleStart();
    }
}
