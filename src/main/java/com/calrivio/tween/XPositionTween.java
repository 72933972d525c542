/*
 * Slides the target's x between two fixed values by eased progress t; y stays.
 */
package com.calrivio.tween;

public class XPositionTween extends EasedTween
{
	private float startX,endX;

	public XPositionTween(float duration, float x0, float x1)
	{
		this.duration=duration;
		startX=x0;endX=x1;
	}

	@Override
	protected void applyProgress(float t)
	{
		target.setX(startX+(endX-startX)*t);
	}
}
