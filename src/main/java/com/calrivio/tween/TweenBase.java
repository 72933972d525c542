package com.calrivio.tween;

import com.lannonia.UiElement;

/**
 * Base of tweens that play keyed tracks: a delay before playback, then loopLimit passes (-1 plays
 * forever). The tween is complete once its state drops to 0.
 */
public class TweenBase extends Tween
{
	protected float elapsed=0,delay=0;
	protected int loopCounter=0,loopLimit=0;

	/**
	 * Only records the target; no onAttach hook runs here.
	 */
	public Tween attach(UiElement e){target=e;return this;}
	public Tween setDelay(float delay){this.delay=delay;return this;}
	/**
	 * Resets the counter so the new limit counts from zero.
	 */
	public Tween setRepeat(int limit){loopLimit=limit;loopCounter=0;return this;}
	/**
	 * Completes the tween at once and resets the loop count.
	 */
	public void finish(){state=0;loopCounter=0;}
	public boolean isComplete(){return state==0;}
	public boolean isFinished(){return state==0;}
	public void updateShake(){}
	public void resetState(){}
}
