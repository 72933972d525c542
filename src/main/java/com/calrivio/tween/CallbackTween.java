/*
 * Runs a TweenCallback, a Runnable or both once its delay has counted down, then restarts itself
 * when repeating.
 */
package com.calrivio.tween;

public class CallbackTween extends TimedTween
{
    TweenCallback callback;
    Runnable runnable;

        public CallbackTween(float s,TweenCallback v)
        {
            initialDelay=s;delayRemaining=s;
            callback=v;
        }

        public CallbackTween(float s,Runnable v)
        {
            initialDelay=s;delayRemaining=s;
            runnable=v;
        }

        public void detach()
        {
            callback=null;
            runnable=null;
            super.detach();
        }

        public void update(float tdelta)
        {
            // The callbacks fire on the first update that drives the delay to zero or below. With
            // zero delay that is the very first update, and TweenManager checks isComplete
            // straight after, so a non-repeating instance is removed in the frame it fires.
            delayRemaining-=tdelta;
            if (delayRemaining<=0)
            {
                delayRemaining=0;
                if (callback!=null) callback.onComplete(this);
                if (runnable!=null) runnable.run();
                if (repeating)
                {
                    start();
                    repeatCount++;
                }
            }
        }

    public boolean isFinished()
    {
        return delayRemaining<=0;
    }

}
