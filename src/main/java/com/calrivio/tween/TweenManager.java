/*
 * Keeps every active tween in one doubly linked list for per-frame updates, and also in each
 * target's tweens map keyed by tweenId, so tweens can be removed per element. update advances each
 * tween and removes the ones that complete. A tween can be removed while another tween's update is
 * running, for example from a callback, and unlink handles this by moving the iteration cursors.
 */
package com.calrivio.tween;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongMap;
import com.lannonia.UiElement;

public class TweenManager
{
	private Tween head=null,tail=null,current=null,next=null;
	private int count=0;
	private long nextId=1;//use 0 as invalid id

	private void unlink(Tween tw)
	{
		Tween prev=tw.prevTween,next=tw.nextTween;
		tw.tweenId=0;

		if (prev!=null) prev.nextTween=next;
		if (next!=null) next.prevTween=prev;
		if (head==tw) head=next;
		if (tail==tw) tail=prev;
		if (current==tw) this.next=current=next;//caution : current moves forward here !
		// If the saved successor is itself removed, the loop resumes at the tween after it.
		if (this.next==tw) this.next=next;

		tw.nextTween=tw.prevTween=null;
		tw.detach();
		count--;
	}

	public TweenManager()
	{
		new Array<Tween>(Tween.class);
	}
	public Tween add(Tween tw,UiElement target)
	{
		// Re-adding a tween that is still registered first removes it from its old target and from
		// the list.
		if (tw.tweenId!=0 && tw.target!=null) removeFromTarget(tw);

		if (head==null)
		{
			head=tw;
			tail=tw;
		}
		else
		{
			tw.prevTween=tail;
			tail.nextTween=tw;
			tail=tw;
		}

		// attach comes before start, so onAttach hooks read the target before onStart changes it.
		// The target must not be null, because its tweens map is used next.
		tw.attach(target);
		tw.tweenId=nextId;
		LongMap<Tween> tweens=target.tweens;
		if (tweens==null)
		{
			tweens=new LongMap<Tween>();
			target.tweens=tweens;
		}
		tweens.put(tw.tweenId,tw);
		nextId++;
		count++;
		tw.start();

		return tw;
	}

	public void removeIfTarget(UiElement target,Tween tw)
	{
		if (tw.target==target) removeFromTarget(tw);
	}

	public void removeAll(UiElement target)
	{
		LongMap<Tween> tweens=target.tweens;
		if (tweens!=null)
		{
			if (tweens.size>0)
			for(LongMap.Entry<Tween> e : tweens.entries())
			{
				// Entries are not removed one by one; the whole map is dropped after the loop.
				unlink(e.value);
				e.value.nextTween=e.value.prevTween=null;
			}
			target.tweens=null;
		}
	}

	public void removeByType(UiElement target,int type)
	{
		LongMap<Tween> tweens=target.tweens;
		if (tweens==null || tweens.size<=0) return;
		LongMap.Entries<Tween> it=tweens.entries();
		while (it.hasNext())
		{
			Tween tw=it.next().value;
			// A type of -1 removes every tween. Removing through the iterator keeps the walk over
			// the map valid while unlink runs.
			if (type==-1 || type==tw.getTag() ) {it.remove();unlink(tw);}
		}
	}

	private void removeFromTarget(Tween tw)
	{
		if (tw.tweenId==0) return;
		UiElement target=tw.target;
		if (target==null) return;
		LongMap<Tween> tweens=target.tweens;
		if (tweens==null) return;
		tweens.remove(tw.tweenId);
		unlink(tw);
	}

	public void update(float tdelta)
	{
		for(Tween tw=head;tw!=null;)
		{
			current=tw;
			next=tw.nextTween;
			if (tw.tweenId!=0)
			{
				tw.update(tdelta);
				if (tw.isComplete()) {tw.stop();removeFromTarget(tw);}
			}
			tw=next;
		}
		current=next=null;
	}

}
