package com.calrivio.tween;

/**
 * Resizes the target from its size when attached to a square of the given side.
 */
public class SizeTween extends EasedTween
{
	private float startW,startH,endSize;

	public SizeTween(float duration, float size)
	{
		this.duration=duration;
		endSize=size;
	}

	@Override
	public void onAttach()
	{
		startW=target.getWidth();startH=target.getHeight();
	}

	@Override
	protected void applyProgress(float t)
	{
		target.setSize(startW+(endSize-startW)*t, startH+(endSize-startH)*t);
	}
}
