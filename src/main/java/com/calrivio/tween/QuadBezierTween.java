package com.calrivio.tween;

/**
 * Moves the target along a quadratic curve from its position when started to the destination;
 * the control point sits at the middle of the line, pushed sideways by offset times its length.
 */
public class QuadBezierTween extends EasedTween
{
	private float startX,startY,endX,endY,controlX,controlY,offset;
	private int side;

	public QuadBezierTween(float duration, float destX, float destY, float offset, int side)
	{
		this.duration=duration;
		endX=destX;endY=destY;
		this.offset=offset;this.side=side;
	}

	@Override
	protected void onStart()
	{
		startX=target.getX();startY=target.getY();
		float dx=endX-startX, dy=endY-startY;
		// side 0 counts as positive.
		float s=side>=0?offset:-offset;
		// Example: start (0,0), end (100,0), offset 0.2, side 1 gives control (50,20); a negative
		// side gives (50,-20).
		controlX=startX+dx*0.5f-dy*s;
		controlY=startY+dy*0.5f+dx*s;
	}

	@Override
	protected void applyProgress(float t)
	{
		float u=1-t;
		target.setPosition(u*u*startX+2*u*t*controlX+t*t*endX, u*u*startY+2*u*t*controlY+t*t*endY);
	}
}
