/*
 * Receives the CallbackTween that fired, giving access to its target.
 */
package com.calrivio.tween;

public interface TweenCallback
{
	public void onComplete(Tween tween);
}
