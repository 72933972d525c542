/*
 * Moves the target's alpha to a chosen end value. delta is recomputed on start and whenever the
 * end value changes, so a change made before start still takes effect.
 */
package com.calrivio.tween;

public class TargetValueTween extends ValueTween
{
	public TargetValueTween(float duration, float endValue)
	{
		this.duration = duration;
		this.endValue = endValue;
	}
	
	@Override
	public Tween setEndValue(float endValue)
	{
		this.endValue=endValue;
		delta= this.endValue -startValue;
		return this;
	}

	@Override
	public void onStart()
	{
	    target.setAlpha(startValue);
	    delta= this.endValue -startValue;
	}
}
