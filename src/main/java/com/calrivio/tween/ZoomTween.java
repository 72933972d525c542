package com.calrivio.tween;

/**
 * Scales the target uniformly from scale to scale times factor.
 */
public class ZoomTween extends EasedTween
{
	private float scale,factor;

	public ZoomTween(float duration, float scale, float factor)
	{
		this.duration=duration;
		this.scale=scale;this.factor=factor;
	}

	@Override
	protected void applyProgress(float t)
	{
		// Example: scale 2, factor 1.5 grows 2 to 3, and is 2.5 at t 0.5.
		target.setUniformScale(scale*(1+(factor-1)*t));
	}
}
