/*
 * Moves the target along a cubic Bézier curve from a start point to an end point, with both inner
 * control points fixed in the constructor. applyProgress evaluates the curve on each axis at the
 * eased progress that EasedTween supplies.
 */
package com.calrivio.tween;

public class CubicBezierTween extends EasedTween
{

    private float startX,startY,endX,endY, control1X,control1Y,control2X,control2Y;

    // each control point sits at pos along the start-end line, pushed sideways by offset
    public CubicBezierTween(float duration, float startX, float startY, float endX, float endY, float pos1, float offset1, float pos2, float offset2, int side)
    {
        this.duration = duration;
        this.startX=startX;this.startY=startY;
        this.endX=endX;this.endY=endY;

        float dx=endX-startX, dy=endY-startY;
        float px=0,py=0;
        px=startX+dx*pos1;
        py=startY+dy*pos1;
        if (side>=0)
        {
            // The control point is pushed perpendicular to the start-end line and scaled by its
            // length. For start (0,0), end (10,0), pos1 0.25, offset1 0.5 and side 1, dx is 10 and
            // dy is 0, so the point is (2.5, 5); a negative side mirrors it to (2.5, -5).
            px+=-dy*offset1;py+=dx*offset1;
        }
        else
        {
            px+=dy*offset1;py+=-dx*offset1;
        }
        this.control1X=px;this.control1Y=py;

        px=startX+dx*pos2;
        py=startY+dy*pos2;
        if (side>=0)
        {
            px+=-dy*offset2;py+=dx*offset2;
        }
        else
        {
            px+=dy*offset2;py+=-dx*offset2;
        }
        this.control2X=px;this.control2Y=py;
    }
    private float cubicPoint(float p0,float p1, float p2,float p3 , float t)
    {
        // In this Bernstein form, t 0 returns p0 and t 1 returns p3 exactly.
        return (float)(Math.pow(1-t,3)*p0+3*t*Math.pow(1-t,2)*p1+3*Math.pow(t,2)*(1-t)*p2+Math.pow(t,3)*p3);
    }

	@Override
	protected void applyProgress(float t)
	{
        float x=cubicPoint(startX,control1X,control2X,endX,t);
        float y=cubicPoint(startY,control1Y,control2Y,endY,t);
		target.setPosition(x,y);
	}
	
	@Override
	protected void onStart()
	{
	    target.setPosition(startX,startY);
	}

    public Tween setTarget(float x,float y)
    {
        // Only the end point moves; the control points keep the positions computed in the
        // constructor.
        endX=x;endY=y;
        return this;
    }

	@Override
	public void onAttach()
	{
	}
}
