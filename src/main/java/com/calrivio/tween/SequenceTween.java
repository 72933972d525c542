package com.calrivio.tween;

/**
 * Runs its children one after another on the group's target; a child starts on the update in
 * which the one before it completes.
 */
public class SequenceTween extends TimedTween
{
	Tween[] children;
	int index=0;

	public SequenceTween(Tween[] children)
	{
		this.children=children;
	}

	public void detach()
	{
		if (target!=null)
		{
			// state is zeroed first, then every child is detached, not just the running one.
			state=0;
			for(Tween tw : children) tw.detach();
		}
		super.detach();
	}

	@Override
	public Tween start()
	{
		super.start();
		index=0;
		// With no children the sequence is finished at once. If it repeats, it restarts on every
		// update.
		startChild();
		return this;
	}

	private void startChild()
	{
		if (index<children.length)
		{
			children[index].attach(target);
			children[index].start();
		}
	}

	@Override
	public void update(float timeDelta)
	{
		if (target==null || state<=0) return;
		time+=timeDelta;
		while (index<children.length)
		{
			Tween tw=children[index];
			tw.update(timeDelta);
			// Time left over in the frame is not carried into the next child.
			timeDelta=0;
			if (!tw.isComplete()) break;
			tw.stop();
			// A child that completes with zero delta lets the next one start in the same update.
			index++;
			startChild();
		}
		if (isFinished() && repeating)
		{
			start();
			// repeatCount is raised after the restart.
			repeatCount++;
		}
	}

	public boolean isFinished(){return index>=children.length;}
}
