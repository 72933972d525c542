/*
 * Only counts its delay down. It is finished once the delay reaches 0, and restarts itself when
 * repeating.
 */
package com.calrivio.tween;

public class WaitTween extends TimedTween
{
	public WaitTween(float s)
	{
		initialDelay=s;delayRemaining=s;
	}

	public void update(float tdelta)
	{
		delayRemaining-=tdelta;
		if (delayRemaining<=0)
		{
			delayRemaining=0;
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
