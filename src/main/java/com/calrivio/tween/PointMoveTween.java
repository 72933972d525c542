/*
 * Eased move to a fixed end point. onStart places the target at startX/startY and derives the
 * deltas, and setTarget re-derives them for a new end point.
 */
package com.calrivio.tween;

public class PointMoveTween extends PointTween
{
	public PointMoveTween(float duration, float x, float y)
	{
		this.duration = duration;
		this.endX = x;
		this.endY = y;
	}
    public Tween setTarget(float x,float y)
    {
        endX=x;endY=y;
        deltaX=endX-startX;deltaY=endY-startY;
        return this;
    }

	@Override
	public void onStart()
	{
		target.setPosition(startX, startY);
		deltaX=endX-startX;
		deltaY=endY-startY;
	}
}
