package com.calrivio.tween;

/**
 * Turns the target from one fixed angle to another.
 */
public class AngleTween extends EasedTween
{
	private float from,to;

	public AngleTween(float duration, float from, float to)
	{
		this.duration=duration;
		this.from=from;this.to=to;
	}

	@Override
	protected void applyProgress(float t)
	{
		// from is fixed at construction, so the target's current rotation is ignored.
		target.setRotation(from+(to-from)*t);
	}
}
