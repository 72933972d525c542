/*
 * Shared state for delay, repeat and yoyo, plus the attach and start steps. Through
 * TweenManager.add these call the onAttach hook first and the onStart hook second.
 */
package com.calrivio.tween;

import com.lannonia.UiElement;

public class TimedTween extends Tween
{
	protected int repeatLimit=0,repeatCount=0;
	protected boolean yoyo=false, reversed=false;
	protected float delayRemaining=0,initialDelay=0;
	protected int yoyoLimit=0,yoyoCount=0;
	protected boolean repeating=false;

    public Tween setDelay(float delay)
    {
        delayRemaining=delay;
		initialDelay=delay;
        return this;
    }
    public Tween attach(UiElement e)
    {
        target=e;
		onAttach();
        return this;
    }
	
	// a limit of -1 repeats forever
	public boolean isComplete()
	{
		// The count must exceed the limit, and subclasses restart before they increment. With a
		// limit of 2, the third finish raises repeatCount to 3 and the tween completes after three
		// full passes.
		if(yoyo) return (yoyoLimit==-1 ? false : yoyoCount> yoyoLimit);
		if(repeating) return (repeatLimit==-1 ? false : repeatCount> repeatLimit);
		return isFinished();
	}

    public Tween start()
    {
        time=0;state=1;
		// A zero initial delay leaves delayRemaining as it is.
		if (initialDelay!=0) delayRemaining=initialDelay;
		onStart();
        return this;
    }

	public void flipYoyo()
	{
		time=0;
		state = 1;
		reversed=!reversed;
		yoyoCount++;
	}

    public Tween setRepeat(int i)
	{
		if (i==0)
		{
			repeating=false;
		}
		else
		{
			repeatLimit=i;
			repeatCount=0;
			repeating=true;
			yoyo=false;
		}
		return this;
    }

    public void stop()
    {
        state=0;
    }

	public boolean isFinished()
	{
		throw null;
	}

	protected void onStart() {}
	public void onAttach() {}

}
