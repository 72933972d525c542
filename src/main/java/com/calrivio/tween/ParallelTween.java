/*
 * Runs several child tweens at once on the same target. start attaches and starts every child, and
 * update advances the active children and stops each one that completes. The group counts as
 * finished once every child has completed or is stopped.
 */
package com.calrivio.tween;

public class ParallelTween extends TimedTween
{
	Tween[] children;
	boolean allDone=false;

	public ParallelTween(Tween[] children)
	{
		this.children=children;
	}
	public void detach()
	{
		if (target!=null)
		{
			state=0;
			for(Tween tw : children) tw.detach();
		}
		super.detach();
	}


	@Override
	public void update(float timeDelta)
	{
		if (target==null || state<=0) return;
		time+=timeDelta;
		// allDone becomes true only inside update, so a fresh group does not report finished
		// before its first update.
		allDone=true;
		for(Tween tw : children)
		{
			if (tw.state==0) continue;
			tw.update(timeDelta);
			if (tw.isComplete()) tw.stop();
			else allDone=false;
		}
		if (isFinished() && repeating)
		{
			start();
			repeatCount++;
		}
	}

	@Override
	public Tween start()
	{
		super.start();
		if (children!=null)
        for(Tween tw : children)
        {
            tw.attach(target);
            tw.start();
        }
		return this;
	}

    public boolean isFinished(){return allDone;}
}
