package com.calrivio.tween;

/**
 * Scales the target from its scale when attached to the end scale.
 */
public class ScaleTween extends EasedTween
{
	protected float startX,startY,endX,endY;

	public ScaleTween(float duration, float scaleX, float scaleY)
	{
		this.duration=duration;
		endX=scaleX;endY=scaleY;
	}

	@Override
	public void onAttach()
	{
		// The start values are taken at attach, so a restart without reattaching replays from
		// them.
		startX=target.getPivotX();startY=target.getPivotY();
	}

	@Override
	protected void applyProgress(float t)
	{
		target.setPivot(startX+(endX-startX)*t, startY+(endY-startY)*t);
	}
}
