package com.calrivio.tween;

/**
 * Moves the target from the position it has when attached to an end point.
 */
public class PointTween extends EasedTween
{
	protected float startX,startY,endX,endY,deltaX,deltaY;

	/**
	 * End values stay 0,0 until set.
	 */
	public PointTween() {}

	public PointTween(float duration, float x, float y)
	{
		this.duration = duration;
		endX=x;endY=y;
	}

	@Override
	public void onAttach()
	{
		// The start is taken at attach, not at start, so a restart replays from the same point.
		startX=target.getX();startY=target.getY();
	}

	@Override
	protected void onStart()
	{
		deltaX=endX-startX;
		deltaY=endY-startY;
	}

	@Override
	protected void applyProgress(float t)
	{
		target.setPosition(startX+deltaX*t, startY+deltaY*t);
	}
}
