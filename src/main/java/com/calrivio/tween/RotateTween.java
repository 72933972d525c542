package com.calrivio.tween;

/**
 * Turns the target from its rotation when attached to an end angle.
 */
public class RotateTween extends EasedTween
{
	private float startValue,endValue;

	public RotateTween(float duration, float angle)
	{
		this.duration=duration;
		endValue=angle;
	}

	@Override
	public Tween setEndValue(float v)
	{
		// endValue is read every frame, so a change takes effect even mid-run.
		endValue=v;
		return this;
	}

	@Override
	public void onAttach()
	{
		// A restart without reattaching turns from this same angle.
		startValue=target.getRotation();
	}

	@Override
	protected void applyProgress(float t)
	{
		target.setRotation(startValue+(endValue-startValue)*t);
	}
}
