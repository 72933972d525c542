/*
 * Slides the target's y between two fixed values by eased progress t; x stays.
 */
package com.calrivio.tween;

public class YPositionTween extends EasedTween
{
	private float startY,endY;

	public YPositionTween(float duration, float y0, float y1)
	{
		this.duration=duration;
		startY=y0;endY=y1;
	}

	@Override
	protected void applyProgress(float t)
	{
		target.setY(startY+(endY-startY)*t);
	}
}
