package com.calrivio.tween;

/**
 * Resizes the target from its size when attached to the end width and height (or a square of the
 * given side).
 */
public class SizeTween extends EasedTween
{
	private float startW,startH,endW,endH;

	public SizeTween(float duration, float size)
	{
		// A single size gives a square end size.
		this(duration,size,size);
	}

	public SizeTween(float duration, float width, float height)
	{
		this.duration=duration;
		endW=width;endH=height;
	}

	@Override
	public void onAttach()
	{
		// Start size is read at attach; a restart replays from it.
		startW=target.getWidth();startH=target.getHeight();
	}

	@Override
	protected void applyProgress(float t)
	{
		target.setSize(startW+(endW-startW)*t, startH+(endH-startH)*t);
	}
}
