/*
 * Base for tweens that turn elapsed time into a 0-to-1 progress, pass it through an ease function
 * and hand the result to applyProgress. It also drives yoyo flips and repeats.
 */
package com.calrivio.tween;

public class EasedTween extends TimedTween
{
    public float duration = 0;
    protected EaseFunction ease=Easing.LINEAR;

    public Tween setEase(EaseType e)
	{
		this.ease=(e==null?Easing.LINEAR:Easing.EASES[e.ordinal()]);
    	return this;
    }

    @Override
	public void update(float timeDelta)
	{
		if (target==null || state<=0) return;
		if (delayRemaining>0)
		{
            delayRemaining -= timeDelta;
            if (delayRemaining<=0) delayRemaining=0;
            // The update that ends the delay only clears it; the leftover time is not carried into
            // progress.
            return;
        }

		float t;
        // A zero duration jumps straight to the end, or to the start when reversed, and isFinished
        // stays true because time 0 is not less than 0.
        if (duration==0) t=(reversed?0:1);
        else
        {
            time+=timeDelta;
			if (time > duration) time=duration;
			t=time/duration;
            if (ease==null)
			{
			    t=(t<1?0:1);
			    if (reversed) t=1-t;
			}
			else
            {
                if (reversed) t=1-t;
                t=(float)ease.ease(t);
            }
		}

		applyProgress(t);
        // flipYoyo zeroes time, so the repeat check below runs only when yoyo is off or the
        // duration is zero.
        if (isFinished() && yoyo) flipYoyo();
		if (isFinished() && repeating)
		{
			start();
			repeatCount++;
		}
	}

    @Override
    public boolean isFinished()
    {
        return time>=duration;
    }

	protected void applyProgress(float t)
	{
		throw null;
	}

}
