/*
 * Sets alpha to its value at attach plus delta times progress; delta stays 0 unless a subclass
 * sets it.
 */
package com.calrivio.tween;

public class ValueTween extends EasedTween
{
	float endValue = 0;
	float startValue = 0;
	float delta =0;

	@Override
	protected void applyProgress(float t)
	{
		target.setAlpha(startValue + delta*t );
	}

	@Override
	public void onAttach()
	{
		startValue=target.getSelfAlpha();
	}
}
